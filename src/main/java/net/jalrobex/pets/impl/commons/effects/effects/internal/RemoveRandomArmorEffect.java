/*
 * Strips armor from an entity using one random draw and returns the removed item to its owner or
 * drops it. The draw picks the starting slot by quarter: helmet, chestplate, leggings, then boots.
 * The control flag from ApplyPotionEffect decides whether only that slot is cleared or every later
 * slot as well. The item left in removed is reported to ArmorWearTrigger so worn-armor tracking
 * sees an empty slot. It is then given to a player and/or dropped at the entity's location.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.concurrent.ThreadLocalRandom;

import net.jalrobex.pets.impl.commons.armorutils.ArmorType;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal.ArmorWearTrigger;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class RemoveRandomArmorEffect extends AdvancedEffect {
    private static final String[] effectStrings;

    public RemoveRandomArmorEffect(JavaPlugin plugin) {
        super(plugin, effectStrings[1], effectStrings[0], effectStrings[2]);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        // Read once per execution; zero stops after the first cleared slot and, for players, after
        // giving the item.
        int flag = ApplyPotionEffect.getControlFlag();

        ItemStack removed;

        // The draw is in [0, 1): 0.6 skips helmet and chestplate and starts at leggings, and 0.9
        // reaches only the boots.
        double random = ThreadLocalRandom.current().nextDouble();
        EntityEquipment equipment = entity.getEquipment();

        // with a zero flag only the first matching slot is emptied
        removal:
        {
            // With a non-zero flag the checks fall through, so a draw of 0.2 clears all four slots
            // and removed ends holding the boots.
            if (random <= 0.25) {
                removed = equipment.getHelmet();
                equipment.setHelmet(new ItemStack(Material.AIR));
                if (flag == 0) break removal;
            }
            if (random <= 0.5) {
                removed = equipment.getChestplate();
                equipment.setChestplate(new ItemStack(Material.AIR));
                if (flag == 0) break removal;
            }
            if (random <= 0.75) {
                removed = equipment.getLeggings();
                equipment.setLeggings(new ItemStack(Material.AIR));
                if (flag == 0) break removal;
            }
            // Reached when the draw is above 0.75, or when a non-zero flag lets the earlier
            // branches fall through, so removed is assigned on every path out of the block.
            removed = equipment.getBoots();
            equipment.setBoots(new ItemStack(Material.AIR));
        }

        // ArmorType.matchType tells the trigger which slot changed, and air is passed as the new
        // item.
        if (removed != null)  ArmorWearTrigger.getArmorWearTrigger().updateWornArmor(entity, removed, new ItemStack(Material.AIR),
                ArmorType.matchType(removed));

        // ASManager.isValid decides whether there is an item to hand back.
        if (ASManager.isValid(removed)) {
            if (entity instanceof Player) {
                ASManager.giveItem((Player) entity, removed);
                // With a non-zero flag the code goes on after giveItem and also drops the item at
                // the entity's location.
                if (flag == 0) return true;
            }
            // Non-players always have the item dropped at their location.
            ASManager.dropItem(entity.getLocation(), removed);
        }

        return true;
    }

    static {
        String[] effectString = new String[3];
        int count = 0;
        String s2 = "";
        int pos = s2.length();
        char c = (char) 27;
        int id = -1;
        // each chunk is followed by the length of the next one
        while (true) {
            id++;
            // The first chunk is 27 chars, each later length is the char before its chunk, and the
            // seed is 50.
            effectString[count++] = decode(50, toChars(s2.substring(id, id + c)));
            if ((id += c) >= pos) break;
            c = s2.charAt(id);
        }

        effectStrings = effectString;
    }

    private static char[] toChars(String s) {
        char[] data = s.toCharArray();
        // A one-char chunk gets an extra XOR mask before decoding.
        if (data.length < 2) data[0] ^= 0x2e;
        return data;
    }

    private static String decode(int seed, char[] data) {
        // The key cycles with the position modulo 7 and is XORed with the seed.
        for (int n2 = 0; n2 < data.length; n2++) {
            int c2;
            switch (n2 % 7) {
                case 0: {
                    c2 = 18;
                    break;
                }
                case 1: {
                    c2 = 23;
                    break;
                }
                case 2: {
                    c2 = 98;
                    break;
                }
                case 3: {
                    c2 = 48;
                    break;
                }
                case 4: {
                    c2 = 46;
                    break;
                }
                case 5: {
                    c2 = 72;
                    break;
                }
                default: {
                    c2 = 46;
                }
            }
            data[n2] = ((char) (data[n2] ^ (seed ^ c2)));
        }
        return new String(data).intern();
    }
}
