/*
 * Finds the living entities within a radius of the task's main entity, filtered by a target
 * category and capped at a count. getTargets turns the argument text into a map keyed by
 * TargetArgument using classifyTarget, reads the radius, limit and category from it, and asks
 * AreaUtils for matching entities around the main entity before trimming the list. Absent
 * arguments or an unknown category are reported on the task and give an empty result. The static
 * block fills strings once at class load, and both the constructor and getTargets read from it by
 * index.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.targets.internal;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetArgument;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetResults;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetType;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.AreaUtils;

import org.bukkit.entity.LivingEntity;

public class AOETarget extends TargetType {
    /**
     * Looked up by index: entry 3 names this target type, 0 is the issue text for absent
     * arguments, 1 is the default category and 2 is the default limit.
     */
    private static final String[] strings;

    static {
        // Decodes the packed strings chunk by chunk; the second block uses another key
        String[] decoded = new String[4];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        int chunkLength = 15;
        int offset = -1;
        int key = 66;
        boolean secondBlock = false;
        while (true) {
            offset++;
            // The pre-increment skips the length char that sits before each chunk, so the chunk
            // starts right after it.
            String chunk = encoded.substring(offset, offset + chunkLength);
            decoded[count++] = AOETarget.decode(key, AOETarget.toKeyChars(chunk));
            if ((offset += chunkLength) < encodedLength) {
                // The char that follows a chunk gives the length of the next chunk.
                chunkLength = encoded.charAt(offset);
                continue;
            }
            // When the first source runs out, the loop switches once to a second source with key
            // 112 and a starting chunk length of 2, then stops when that source also runs out.
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            encoded = "";
            encodedLength = "".length();
            chunkLength = 2;
            offset = -1;
            key = 112;
        }
        strings = decoded;
    }

    public AOETarget() {
        super(strings[3]);
    }

    @Override
    public TargetResults getTargets(String targetString, String arguments, ExecutionTask task) {
        if (arguments == null) {
            task.reportIssue(targetString, strings[0]);
            return TargetResults.builder().build();
        }
        HashMap<TargetArgument, String> values = classifyTarget(arguments);
        int radius = ASManager.parseInt(values.getOrDefault(TargetArgument.RADIUS, ""));
        int limit = ASManager.parseInt(values.getOrDefault(TargetArgument.LIMIT, strings[2]));
        AreaUtils.RadiusTarget radiusTarget;
        try {
            // Enum valueOf matches constant names exactly, so upper-casing with Locale.ROOT lets
            // lower-case config values match without locale-specific case rules.
            radiusTarget = AreaUtils.RadiusTarget.valueOf(values.getOrDefault(TargetArgument.TARGET, strings[1]).toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            task.reportIssue(targetString, values.get(TargetArgument.TARGET));
            return TargetResults.builder().build();
        }
        List<LivingEntity> list = AreaUtils.getEntitiesInRadius(radius, task.getBuilder().getMain(), radiusTarget);
        // Math.min keeps the end index inside the list: with 10 entities and limit 3 the first 3
        // are kept, and with 2 entities and limit 3 both are kept.
        return TargetResults.builder().targetList(list.subList(0, Math.min(list.size(), limit))).build();
    }

    private static char[] toKeyChars(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            int first = 0;
            // Only a chunk of fewer than two chars gets its first char XORed with 82 before
            // decode.
            chars[first] = (char)(chars[first] ^ 82);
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
            // The extra mask repeats every seven positions, so index 8 (8 % 7 = 1) is XORed with
            // the key and 12, and the array is changed in place.
            buffer[position] = (char)(buffer[position] ^ key ^ (index % 7 == 0 ? 43 : index % 7 == 1 ? 12 : index % 7 == 2 ? 99 : index % 7 == 3 ? 46 : index % 7 == 4 ? 118 : index % 7 == 5 ? 126 : 82));
            ++index;
        }
        // Interning makes equal decoded strings share a single instance.
        return new String(chars).intern();
    }
}
