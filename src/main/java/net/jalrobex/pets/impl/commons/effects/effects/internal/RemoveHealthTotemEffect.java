/*
 * Removes health from an entity by an integer amount, but lets a player survive a hit that would
 * leave zero or less health by using a held totem of undying. Non-players, and players who would
 * keep positive health, take the damage at once, ignoring armor. For a lethal hit the off-hand is
 * checked before the main hand. If a totem is found, TotemUndying.playEffect runs on that slot,
 * and one totem is taken from the stack only when it returns true; otherwise the damage is
 * applied. The constructor's three strings come from the static initializer and are passed in the
 * order 1, 2, 0.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.actions.handlers.DamageHandler;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.TotemUndying;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.java.JavaPlugin;

public class RemoveHealthTotemEffect extends AdvancedEffect {
    private static final String[] effectStrings;

    public RemoveHealthTotemEffect(JavaPlugin plugin) {
        super(plugin, effectStrings[1], effectStrings[2], effectStrings[0]);

        addArgument(0, Integer.class);
    }

    @Override
    public boolean executeEffect(final ExecutionTask task, LivingEntity entity, final String[] args) {
        DamageHandler handler = task.getDamageHandler();
        // Parsed once and reused by every damage branch below.
        int take = ASManager.parseInt(args[0]);
        // Non-players never reach the totem logic.
        if (!(entity instanceof Player)) {
            handler.damageIgnoringArmor(entity, entity, getOtherEntity(entity, task),
                    take);
            return true;
        }
        // Lethal check: with 6 health and take 6, 6 - 6 = 0 is not above zero, so the totem path
        // runs; with take 5 the damage is applied directly.
        if (entity.getHealth() - take > 0) {
            handler.damageIgnoringArmor(entity, entity, getOtherEntity(entity, task),
                    take);
            return true;
        }

        EntityEquipment equipment = entity.getEquipment();

        // Without equipment the method returns before applying any damage or totem.
        if (equipment == null) return true;
        // The off-hand takes priority, so if both hands hold a totem only the off-hand one is
        // used.
        if (equipment.getItemInOffHand().getType() == Material.TOTEM_OF_UNDYING) {
            TotemUndying totemEffect = new TotemUndying();
            // The numeric arguments go straight to TotemUndying; a false result falls back to the
            // ordinary damage.
            if (!totemEffect.playEffect(entity, EquipmentSlot.OFF_HAND, 900, 800, 100, true)) {
                handler.damageIgnoringArmor(entity, entity, getOtherEntity(entity, task),
                        take);
                return true;
            }
            // One item is removed from the off-hand stack after the effect played, and no damage
            // is applied in this branch.
            equipment.getItemInOffHand().setAmount(equipment.getItemInOffHand().getAmount() - 1);
        } else if (equipment.getItemInMainHand().getType() == Material.TOTEM_OF_UNDYING) {
            TotemUndying totemEffect = new TotemUndying();
            if (!totemEffect.playEffect(entity, EquipmentSlot.HAND, 900, 800, 100, true)) {
                handler.damageIgnoringArmor(entity, entity, getOtherEntity(entity, task),
                        take);
                return true;
            }
            // One item is removed from the main-hand stack after the effect played, and no damage
            // is applied in this branch.
            equipment.getItemInMainHand().setAmount(equipment.getItemInMainHand().getAmount() - 1);
        } else {
            // A lethal hit with no totem in either hand is applied as normal damage.
            handler.damageIgnoringArmor(entity, entity, getOtherEntity(entity, task),
                    take);
            return true;
        }

        return true;
    }

    static {
        String[] effectString = new String[3];
        int count = 0;
        String s2 = "";
        int pos = s2.length();
        char c = (char) 11;
        int id = -1;
        // each chunk is followed by the length of the next one
        while (true) {
            id++;
            // The first chunk is 11 chars long, each later chunk's length is the char just before
            // it, and every chunk is decoded with seed 38.
            effectString[count++] = decode(38, toChars(s2.substring(id, id + c)));
            if ((id += c) >= pos) break;
            c = s2.charAt(id);
        }

        effectStrings = effectString;
    }

    private static char[] toChars(String s) {
        char[] data = s.toCharArray();
        // A one-char chunk gets an extra XOR mask before decoding.
        if (data.length < 2) data[0] ^= 0x45;
        return data;
    }

    private static String decode(int seed, char[] data) {
        // The key cycles with the position modulo 7 and is XORed with the seed; index 7 reuses the
        // case 0 key.
        for (int n2 = 0; n2 < data.length; n2++) {
            int c2;
            switch (n2 % 7) {
                case 0: {
                    c2 = 48;
                    break;
                }
                case 1: {
                    c2 = 68;
                    break;
                }
                case 2: {
                    c2 = 27;
                    break;
                }
                case 3: {
                    c2 = 110;
                    break;
                }
                case 4: {
                    c2 = 100;
                    break;
                }
                case 5: {
                    c2 = 87;
                    break;
                }
                default: {
                    c2 = 69;
                }
            }
            data[n2] = ((char) (data[n2] ^ (seed ^ c2)));
        }
        return new String(data).intern();
    }
}
