package net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.AdvancedTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.utils.GetAllRollItems;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.CropUtils;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.HooksHandler;
import net.jalrobex.pets.impl.utils.hooks.plugins.ItemsAdderHook;
import net.jalrobex.pets.impl.utils.hooks.plugins.McMMOHook;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class MiningTrigger extends AdvancedTrigger {
    private static final String[] STRINGS;

    // Decodes the class's string table
    static {
        String[] decoded = new String[24];
        int index = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0005';
        int offset = -1;
        outer: while (true) {
            int key = 63;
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
                        STRINGS = decoded;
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
                key = 102;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    public MiningTrigger() {
        super(STRINGS[8]);
        setDescription(STRINGS[12]);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Player player =  event.getPlayer();
        if(player.isDead() || !player.isValid()) return;

        Block block = event.getBlock();
        if(!event.isDropItems()) {
            if (!HooksHandler.isEnabled(HookPlugin.ITEMSADDER))
                return;

            ItemsAdderHook itemsAdderHook = (ItemsAdderHook) HooksHandler.getHook(HookPlugin.ITEMSADDER);
            if (!itemsAdderHook.isCustomBlock(block))
                return;
        }

        if(block.hasMetadata(STRINGS[21]))
            return;

        if(HooksHandler.isEnabled(HookPlugin.MCMMO)) {
            McMMOHook mcMMOHook = (McMMOHook) HooksHandler.getHook(HookPlugin.MCMMO);
            if (mcMMOHook.isFakeBlockBreak(event))
                return;
        }

        if(block.hasMetadata(STRINGS[15])) {
            event.setCancelled(true);
            return;
        }

        if(block.hasMetadata(STRINGS[17])) {
            block.removeMetadata(STRINGS[17], EffectsHandler.getInstance());
            event.setCancelled(true);
            return;
        }

        Optional<ItemStack> drop = block.getDrops(player.getItemInHand()).stream().findFirst();
        Material type = drop.orElse(new ItemStack(Material.AIR)).getType();

        String dropName = type.name();
        if (dropName.equals(STRINGS[18]) || dropName.equals(STRINGS[6])) {
            type = !MinecraftVersion.isNew() ? Material.valueOf(STRINGS[0]) : Material.WHEAT_SEEDS;
        } else if (dropName.equals(STRINGS[11])) {
            type = Material.valueOf(STRINGS[10]);
        } else if (dropName.equals(STRINGS[3])) {
            type = Material.valueOf(STRINGS[7]);
        } else if (dropName.equals(STRINGS[5])) {
            type = Material.valueOf(STRINGS[13]);
        } else if (dropName.equals(STRINGS[2])) {
            type = Material.valueOf(STRINGS[19]);
        }

        for (StackItem item : GetAllRollItems.getMainItems(event.getPlayer())) {
            if(item.getRollItemType() == RollItemType.OFFHAND) continue;
            List<ItemStack> drops = new ArrayList<>(block.getDrops(item.getItem()));
            if(type == Material.POTATO || type == Material.CARROT) {
                if(drops.size() == 2)
                    drops.remove(1);
            }
            executionBuilder().setAttacker(event.getPlayer())
                    .setAttackerMain(true)
                    .setBlock(event.getBlock())
                    .addDrops(event.getBlock(), drops)
                    .setEvent(event)
                    .setStackItem(item)
                    .processVariables(
                            STRINGS[1] + ASManager.getBlockMaterial(event.getBlock()),
                            STRINGS[4] + CropUtils.isCrop(event.getBlock().getType()),
                            STRINGS[23] + CropUtils.isFullyGrown(event.getBlock()),
                            STRINGS[20] + type,
                            STRINGS[16] + block.getX(),
                            STRINGS[22] + block.getY(),
                            STRINGS[9] + block.getZ(),
                            STRINGS[14] +
                                    (block.getX() + 0.5) +
                                    "" +
                                    (block.getY() + 0.5) +
                                    "" +
                                    (block.getZ() + 0.5))
                    .setItemType(item.getRollItemType())
                    .setItem(item.getItem())
                    .buildAndExecute();
        }

    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x42;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int position = 0; position < chars.length; position++) {
            int mask;
            switch (position % 7) {
                case 0:
                    mask = 102;
                    break;
                case 1:
                    mask = 39;
                    break;
                case 2:
                    mask = 51;
                    break;
                case 3:
                    mask = 6;
                    break;
                case 4:
                    mask = 115;
                    break;
                case 5:
                    mask = 67;
                    break;
                default:
                    mask = 66;
                    break;
            }
            chars[position] = (char) (chars[position] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
