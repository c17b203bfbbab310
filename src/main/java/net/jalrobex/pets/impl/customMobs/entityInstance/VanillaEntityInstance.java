/*
 * Runs a pet as an ordinary living mob. Spawning makes it visible, invulnerable and permanently
 * fire resistant, and every move clears any burning left over. Display mode does not place the mob
 * and only broadcasts a fixed message. Text literals are restored with the same unmask and
 * position-salted XOR scheme used elsewhere, here with key 1.
 */
package net.jalrobex.pets.impl.customMobs.entityInstance;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class VanillaEntityInstance extends CustomEntityInstance {

    private static final String broadcastText = decodeString(1, unmask(""));

    public VanillaEntityInstance(String ident) {
        super(ident);
    }

    @Override
    public void spawn(Location loc) {
        super.spawn(loc);
        LivingEntity base = getEntityMeta().getBaseEntity();
        // Any invisibility effect on the base entity is removed so the mob shows.
        base.removePotionEffect(PotionEffectType.INVISIBILITY);
        base.setInvulnerable(true);
        // A duration of Integer.MAX_VALUE keeps the effect in place, and the two false flags turn
        // off the ambient style and the particles.
        base.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, Integer.MAX_VALUE, 10, false, false));
        base.setVisualFire(false);
    }

    @Override
    public void move() {
        super.move();

        // This runs after the superclass move, so fire picked up during that move is also cleared
        // on each call.
        getEntityMeta().getBaseEntity().setFireTicks(0);
    }

    @Override
    public void kill() {
        super.kill();
    }

    @Override
    public void setAsDisplay(Location loc) {
        // Sends the fixed message to every online player, and loc is not used.
        Bukkit.broadcastMessage(broadcastText);
    }

    @Override
    public void processAnimation() {
    }

    // Restores the masked text literals of this class.
    private static char[] unmask(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            // Only texts shorter than two characters are changed here.
            chars[0] ^= 0x54;
        }
        return chars;
    }

    /**
     * The salt repeats every seven characters, and each character is XORed with key XOR salt.
     */
    private static String decodeString(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int salt;
            switch (i % 7) {
                case 0:
                    salt = 8;
                    break;
                case 1:
                    salt = 9;
                    break;
                case 2:
                    salt = 108;
                    break;
                case 3:
                    salt = 96;
                    break;
                case 4:
                    salt = 76;
                    break;
                case 5:
                    salt = 10;
                    break;
                default:
                    salt = 84;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ salt));
        }
        return new String(chars).intern();
    }
}
