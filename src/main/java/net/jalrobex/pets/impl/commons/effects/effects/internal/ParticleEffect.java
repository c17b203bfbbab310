/*
 * Spawns a configured particle at an entity or a location. The constructor declares the argument
 * types in order (particle, count, radius), and the entity overload forwards to the location
 * overload using the entity's position, so all spawning goes through one path. Static
 * initialization decodes the three strings handed to the superclass.
 */
package net.jalrobex.pets.impl.commons.effects.effects.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class ParticleEffect extends AdvancedEffect {

    private static final String[] decodedStrings;

    // XOR keys cycled by character position
    static final int[] _U = new int[]{108, 69, 13, 20, 8, 25, 86};

    // Decodes the strings passed to the super constructor; each chunk after the first is prefixed by its length
    static {
        StringBuilder decodedStringsBuilder = new StringBuilder();
        int decodedStringsIndex = 0;
        {
            decodedStringsBuilder.append("");
        }
        String[] decodedStringsPlaintext = new String[3];
        int i = decodedStringsBuilder.toString().length();
        int _tmpIndex = 0;
        int _length = 8;
        while (true) {
            decodedStringsPlaintext[decodedStringsIndex++] = decode(124, decrypt(decodedStringsBuilder.substring(_tmpIndex, _tmpIndex + _length)));
            // Stops once the cursor reaches or passes the builder's length; otherwise the next
            // character is read as a length.
            if ((_tmpIndex += _length) >= i) {
                break;
            }
            _length = decodedStringsBuilder.charAt(_tmpIndex++);
        }
        decodedStrings = decodedStringsPlaintext;
    }

    private static String decode(int key, char[] chars) {
        int i = 0;
        int length = chars.length;
        while (true) {
            if (length <= i) {
                return new String(chars).intern();
            }
            int j = _U[i % 7];

            chars[i] = (char) (chars[i] ^ j ^ key);
            i++;
        }

    }

    private static char[] decrypt(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length < 2) {
            int x = chars[0] ^ 'V';
            chars[0] = (char) x;
        }
        return chars;
    }

    public ParticleEffect(JavaPlugin plugin) {
        super(plugin, decodedStrings[0], decodedStrings[1],decodedStrings[2]);
        // Argument positions here must match the args indices read in executeEffect.
        addArgument(0, Particle.class);
        addArgument(1, Integer.class);
        addArgument(2, Double.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity to, String[] args) {
        // Uses the entity's base location rather than its eye location.
        executeEffect(task,to.getLocation(),args);
        return true;
    }

    @Override
    public boolean executeEffect(ExecutionTask task, Location location, String[] args) {
        String particle = args[0];
        int count = ASManager.parseInt(args[1]);
        // Declared as Double but parsed as a float, so a value like 0.5 is accepted while a
        // non-numeric one throws NumberFormatException.
        float radius = Float.parseFloat(args[2]);

        // Note the call order: the radius comes before the count here.
        ASManager.playEffect(particle,radius,count,location);
        return true;
    }
}
