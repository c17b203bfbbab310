/*
 * Grants or removes invulnerability for living entities. Each affected UUID is kept in an instance
 * list, which the onDamage handler checks to cancel damage events. With a permanent builder, the
 * effect switches invulnerability on, or off once the builder is marked removed. Otherwise it
 * works as a toggle, steered by the shared flow counter in ApplyPotionEffect. Every path returns
 * true.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class InvincibleEffect extends AdvancedEffect {
    /**
     * Shared by executeEffect and onDamage. The permanent path adds a UUID only when it is absent,
     * but the toggle path adds without checking.
     */
    private final List<UUID> invincibleEntities = new ArrayList<>();
    private static final String[] decodedStrings;

    public InvincibleEffect(JavaPlugin plugin) {
        super(plugin,
                decodedStrings[2],
                decodedStrings[0],
                decodedStrings[1]

        );
    }

    // Decodes the obfuscated string table.
    static {
        String[] strings = new String[3];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u001d';
        int position = -1;
        while (true) {
            position++;
            String decoded = decode(82, prepareChars(encoded.substring(position, position + chunkLength)));
            strings[count++] = decoded;
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        decodedStrings = strings;
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] argumentList) {
        // This is read once and used only by the toggle branch, to decide whether the entity is
        // switched back on after being switched off.
        int flowFlag = ApplyPotionEffect.getFlowFlag();
        // A permanent builder sets a fixed state instead of toggling; isRemoved chooses the off
        // state.
        if (executionTask.getBuilder().isPermanent()) {
            if (executionTask.getBuilder().isRemoved()) {
                livingEntity.setInvulnerable(false);
                invincibleEntities.remove(livingEntity.getUniqueId());
                return true;
            }
            livingEntity.setInvulnerable(true);
            if (!invincibleEntities.contains(livingEntity.getUniqueId()))
                invincibleEntities.add(livingEntity.getUniqueId());
            return true;
        }

        // With the flag at 0, an invulnerable entity is switched off and the method returns. With
        // any other value, the entity is switched off and then straight back on below, so it ends
        // up invulnerable.
        if (livingEntity.isInvulnerable()) {
            livingEntity.setInvulnerable(false);
            invincibleEntities.remove(livingEntity.getUniqueId());
            if (flowFlag == 0) {
                return true;
            }
        }
        livingEntity.setInvulnerable(true);
        invincibleEntities.add(livingEntity.getUniqueId());
        return true;
    }

    /**
     * This runs only if this instance is registered as a Bukkit listener. It cancels every damage
     * cause for tracked entities, even when their invulnerable flag has been cleared elsewhere.
     */
    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        // The list lookup is a linear scan over the tracked UUIDs.
        if (!invincibleEntities.contains(e.getEntity().getUniqueId())) return;
        e.setCancelled(true);
    }

    /**
     * A one-character chunk gets this extra XOR before decode.
     */
    private static char[] prepareChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x40;
        }
        return chars;
    }

    /**
     * Each character is XORed with seed ^ key, with key chosen by index % 7, and the result is
     * interned.
     */
    private static String decode(int seed, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 37;
                    break;
                case 4:
                    key = 81;
                    break;
                case 5:
                    key = 100;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }
}
