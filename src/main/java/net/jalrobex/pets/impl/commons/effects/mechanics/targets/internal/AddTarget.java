/*
 * Builds one target location by offsetting the main entity's position by x, y and z values taken
 * from the arguments. An absent axis falls back to strings[0]. getTargets reads each axis through
 * classifyTarget, adds the offset to a cloned location and wraps the result. It also touches the
 * static effects array shared through VictimTarget: when AdvancedEffect.getMarker() is non-null,
 * it replaces that array with a new two-slot one. The static block decodes two strings with key
 * 62. The constructor passes strings[1] as the type name.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.targets.internal;

import java.util.Collections;
import java.util.HashMap;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetArgument;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetResults;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetType;

import org.bukkit.Location;

public class AddTarget
extends TargetType {
    /**
     * Entry 1 names the type and entry 0 is the default value for each axis.
     */
    private static final String[] strings;

    static {
        // Decodes the packed strings chunk by chunk
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        int chunkLength = 3;
        int offset = -1;
        while (true) {
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            decoded[count++] = AddTarget.decode(62, AddTarget.toKeyChars(chunk));
            // Decoding ends once the offset reaches the end of the source, and otherwise the char
            // at the offset gives the next chunk's length.
            if ((offset += chunkLength) >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(offset);
        }
        strings = decoded;
    }

    public AddTarget() {
        super(strings[1]);
    }

    @Override
    public TargetResults getTargets(String targetString, String arguments, ExecutionTask task) {
        HashMap<TargetArgument, String> values = classifyTarget(arguments);
        // Double.parseDouble throws NumberFormatException on text that is not a number, and
        // nothing here catches it, so it reaches the caller.
        double x = Double.parseDouble(values.getOrDefault(TargetArgument.X, strings[0]));
        // classifyTarget runs again for each axis, parsing the same argument text each time.
        double y = Double.parseDouble(classifyTarget(arguments).getOrDefault(TargetArgument.Y, strings[0]));
        VictimTarget.getEffects();
        double z = Double.parseDouble(classifyTarget(arguments).getOrDefault(TargetArgument.Z, strings[0]));
        // Cloning keeps add() from changing the location that was read. For example, main at (10,
        // 64, -5) with x=1, y=2, z=0 gives (11, 66, -5).
        Location location = task.getBuilder().getMain().getLocation().clone().add(x, y, z);
        TargetResults targetResults = TargetResults.builder().targetLocations(Collections.singletonList(location)).build();
        if (AdvancedEffect.getMarker() != null) {
            // This runs after the result is built, so the returned value is unaffected, but other
            // readers of VictimTarget's effects see the new array.
            VictimTarget.setEffects(new AdvancedEffect[2]);
        }
        return targetResults;
    }

    private static char[] toKeyChars(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            int first = 0;
            // Only single-char chunks get their first char XORed with 0x30.
            chars[first] = (char)(chars[first] ^ 0x30);
        }
        return chars;
    }

    // XORs each char with the key and a position-dependent value
    private static String decode(int key, char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char[] buffer = chars;
            int position = index;
            // The mask cycles every seven positions: index 7 uses the same value (9) as index 0.
            buffer[position] = (char)(buffer[position] ^ key ^ (index % 7 == 0 ? 9 : index % 7 == 1 ? 36 : index % 7 == 2 ? 113 : index % 7 == 3 ? 48 : index % 7 == 4 ? 42 : index % 7 == 5 ? 107 : 48));
            ++index;
        }
        return new String(chars).intern();
    }
}
