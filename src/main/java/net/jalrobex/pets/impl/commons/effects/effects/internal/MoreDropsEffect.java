package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.ArrayList;
import java.util.List;

import net.jalrobex.pets.impl.commons.armorutils.ArmorType;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.actions.handlers.DropsHandler;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.abilities.DropsSettings;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.HooksHandler;
import net.jalrobex.pets.impl.utils.hooks.plugins.MythicMobsHook;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MoreDropsEffect extends AdvancedEffect {

    private static final String[] strings;

    public MoreDropsEffect(JavaPlugin plugin) {
        super(plugin, strings[3], strings[1], strings[0]);
        addArgument(0, Integer.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] args) {
        if (executionTask.getBuilder().getEvent() instanceof EntityDeathEvent) {
            EntityDeathEvent event = (EntityDeathEvent) executionTask.getBuilder().getEvent();
            if (HooksHandler.isEnabled(HookPlugin.MYTHICMOBS)) {
                MythicMobsHook mythicmobs = (MythicMobsHook) HooksHandler.getHook(HookPlugin.MYTHICMOBS);
                if (mythicmobs.isMythicMob(event.getEntity())) {
                    return true;
                }
            }

            List<ItemStack> items = new ArrayList<>(event.getDrops());

            for (ItemStack drop : event.getDrops()) {
                if (ArmorType.matchType(drop) != null) continue;
                if (ASManager.isTool(drop.getType())) continue;
                if (drop.getType().name().contains(strings[4])) continue;
                for (int i = 0; i < ASManager.parseInt(args[0]); i++) {
                    items.add(drop);
                }
            }

            event.getDrops().clear();
            ASManager.dropItem(event.getEntity().getLocation(), items.toArray(new ItemStack[0]));
            return true;
        }
        DropsSettings settings = executionTask.getBuilder().getDrops().getSettings();
        if (executionTask.getBuilder().getEvent() instanceof PlayerFishEvent) {
            settings.setDropsMultiplier(ASManager.parseInt(args[0]));
            return true;
        }
        Block block = executionTask.getBuilder().getBlock();
        if (block == null) {
            return true;
        }
        settings.setBreakBlocks(true);
        try {
            if (!block.hasMetadata(strings[2])) {
                settings.setDropsMultiplier(ASManager.parseInt(args[0]));
                return true;
            }
            block.removeMetadata(strings[2], getPlugin());
            return true;
        } catch (Exception ignored) {}
        return true;
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, Location location, String[] args) {
        String type = location.getBlock().getType().name();
        if (executionTask.getAbility().getWhitelist() != null && ! executionTask.getAbility().getWhitelist().isEmpty()) {
            if (! ASManager.contains(type, executionTask.getAbility().getWhitelist())) {
                return true;
            }
        }
        if (executionTask.getAbility().getBlacklist() != null && ! executionTask.getAbility().getBlacklist().isEmpty()) {
            if (ASManager.contains(type, executionTask.getAbility().getBlacklist())) {
                return true;
            }
        }
        DropsHandler drops = executionTask.getBuilder().getDrops();
        drops.getSettings().setDropsMultiplier(ASManager.parseInt(args[0]));
        drops.getSettings().setBreakBlocks(true);
        return true;
    }

    // Decodes the packed string table in two passes with different keys
    static {
        String[] decoded = new String[5];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u000b';
        int offset = -1;
        outer: while (true) {
            int key = 7;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\n';
                        offset = -1;
                        break;
                }
                key = 100;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x65;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 71;
                    break;
                case 1:
                    mask = 5;
                    break;
                case 2:
                    mask = 94;
                    break;
                case 3:
                    mask = 76;
                    break;
                case 4:
                    mask = 48;
                    break;
                case 5:
                    mask = 99;
                    break;
                default:
                    mask = 101;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
