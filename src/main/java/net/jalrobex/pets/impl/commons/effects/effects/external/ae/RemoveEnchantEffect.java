package net.jalrobex.pets.impl.commons.effects.effects.external.ae;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.jalrobex.ae.api.AEAPI;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.effects.internal.KeepOnDeathEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.Pair;
import net.jalrobex.pets.impl.utils.VanillaEnchants;
import net.jalrobex.pets.utils.SchedulerUtils;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class RemoveEnchantEffect extends AdvancedEffect {
    private static final String[] decodedStrings;

    // Splits the encoded constant into length-prefixed chunks and decodes each one
    static {
        String[] strings = new String[3];
        int index = 0;
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = '\u000e';
        int offset = -1;
        while (true) {
            offset++;
            strings[index++] = decode(121, toChars(encoded.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(offset);
        }
        decodedStrings = strings;
    }

    public RemoveEnchantEffect(JavaPlugin plugin) {
        super(plugin, decodedStrings[0], decodedStrings[2], decodedStrings[1]);
    }
    public static final Map<UUID, List<Pair<ItemStack, ItemStack>>> respawnRemoveAddItems = new HashMap<>();

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        ItemStack item = task.getBuilder().getItem();
        String[] cachedArgs = RemoveSoulsEffect.getCachedArgs();
        ItemStack oldCopy = item.clone();

        String enchant = args[0];
        Enchantment real = VanillaEnchants.displayNameToEnchant(enchant);
        if (real != null) {
            ItemMeta im = item.getItemMeta();
            im.removeEnchant(real);
            item.setItemMeta(im);
        }

        if (real == null || cachedArgs == null) {
            if (!AEAPI.isAnEnchantment(enchant))
                return false;

            item = AEAPI.removeEnchantment(item, enchant);
        }

        // A lethal hit defers the item swap until the player respawns; a player who survives the hit gets it next tick
        if (task.getBuilder().getEvent() instanceof EntityDamageEvent
                && ((EntityDamageEvent) task.getBuilder().getEvent()).getEntity() instanceof Player
                && ((Player) ((EntityDamageEvent) task.getBuilder().getEvent()).getEntity()).getHealth()
                - ((EntityDamageEvent) task.getBuilder().getEvent()).getFinalDamage() <= 0) {
            Player player;
            player = (Player) ((EntityDamageEvent) task.getBuilder().getEvent()).getEntity();

            Pair<ItemStack, ItemStack> swap = new Pair<>(oldCopy, item);
            respawnRemoveAddItems.computeIfAbsent(player.getUniqueId(), k -> new ArrayList<>())
                    .add(swap);
            SchedulerUtils.runTaskLater(() -> {
                List<Pair<ItemStack, ItemStack>> queued = respawnRemoveAddItems.get(player.getUniqueId());
                if (player.isDead() || queued == null || !queued.remove(swap))
                    return;
                if (queued.isEmpty())
                    respawnRemoveAddItems.remove(player.getUniqueId());
                updateItem(entity, swap.getValue(), task.getBuilder().getItemType());
            }, 1L);
            return true;
        } else {
            updateItem(entity, item, task.getBuilder().getItemType());
        }

        if (AdvancedEffect.getCachedEffects()!=null)
            RemoveSoulsEffect.setCachedArgs(new String[4]);

        return true;
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.LOW)
    private void onPlayerRespawn(PlayerRespawnEvent e) {
        Player player = e.getPlayer();
        if (!respawnRemoveAddItems.containsKey(player.getUniqueId()))
            return;

        {
            List<ItemStack> keepOnDeath = KeepOnDeathEffect.returnItems.get(player.getUniqueId());
            if (keepOnDeath != null) {
                respawnRemoveAddItems.get(player.getUniqueId()).forEach(swap -> keepOnDeath.remove(swap.getKey()));
                KeepOnDeathEffect.returnItems.put(player.getUniqueId(), keepOnDeath);
            }
        }

        respawnRemoveAddItems.get(player.getUniqueId()).forEach(swap -> {
            player.getInventory().removeItem(swap.getKey());
            ASManager.giveItem(player, swap.getValue());
        });
        respawnRemoveAddItems.remove(player.getUniqueId());
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    private void onPlayerDeath(PlayerDeathEvent e) {
        if (!respawnRemoveAddItems.containsKey(e.getEntity().getUniqueId()))
            return;

        respawnRemoveAddItems.get(e.getEntity().getUniqueId()).forEach(v -> e.getDrops().remove(v.getKey()));
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5e;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 122;
                    break;
                case 1:
                    mask = 50;
                    break;
                case 2:
                    mask = 113;
                    break;
                case 3:
                    mask = 49;
                    break;
                case 4:
                    mask = 79;
                    break;
                case 5:
                    mask = 10;
                    break;
                default:
                    mask = 94;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
