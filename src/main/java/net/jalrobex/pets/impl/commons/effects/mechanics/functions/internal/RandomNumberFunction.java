/*
 * Produces an integer from a bound or range matched in the input, stores it in the shared
 * lastRandom field and returns it as text. A static enabled flag is shared with ChanceFunction and
 * ConditionFunction through isNotForced and setEnabled; while it is set, a range collapses to its
 * lower bound. The static block fills the string table and clears the flag before each instance
 * compiles its pattern from that table.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.functions.internal;

import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.mechanics.functions.FunctionType;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.LivingEntity;

public class RandomNumberFunction implements FunctionType {
    @Override
    public String getName() {
        return decodedStrings[0];
    }

    /**
     * Static, so one flag covers all instances and the other functions that read it.
     */
    private static boolean enabled;
    /**
     * Holds the result of the latest parse on any instance; it is 0 when nothing matched or
     * parsing failed.
     */
    public static int lastRandom;
    private static final String[] decodedStrings;

    // Unpacks the length-prefixed, XOR-encoded string table.
    static {
        String[] strings = new String[2];
        int index = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\r';
        // Results are random from class load until some caller enables the flag.
        setEnabled(false);
        int position = -1;
        while (true) {
            position++;
            strings[index++] = decode(39, prepare(packed.substring(position, position + chunkLength)));
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        decodedStrings = strings;
        lastRandom = 0;
    }

    @Override
    public String parse(String string, LivingEntity livingEntity, ExecutionTask executionTask) {
        // Group 1 is the lower bound; group 2, when present, is the upper bound.
        Matcher matcher = pattern.matcher(string);
        int random = 0;
        boolean isNotForced = isNotForced();
        if (matcher.find()) {
            try {
                int min = ASManager.parseInt(matcher.group(1));
                // With no second group the result is just the lower bound; for example, groups "7"
                // and null give 7.
                int theRandom = min;

                String secondGroup = matcher.group(2);
                if (secondGroup != null) {
                    int max = ASManager.parseInt(secondGroup);
                    // Adding one makes max inclusive, so groups 5 and 10 give 5 to 10. If max is
                    // below min, or max + 1 overflows, nextInt throws and the result stays 0.
                    theRandom = (ThreadLocalRandom.current().nextInt(min, max + 1));
                    // When the flag is set, the draw is discarded, so groups 5 and 10 give 5.
                    if (!isNotForced) {
                        theRandom = min;
                    }
                }
                random = theRandom;
            } catch (Exception ignored) {
                if (!isNotForced) {
                    random = 0;
                }
            }
        }
        lastRandom = random;
        return Integer.toString(random);
    }

    /**
     * Compiled per instance, after the static block has filled decodedStrings.
     */
    Pattern pattern = Pattern.compile(decodedStrings[1]);

    public static void setEnabled(boolean enabled) {
        RandomNumberFunction.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isNotForced() {
        return !isEnabled();
    }

    private static char[] prepare(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x18;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 115;
                    break;
                case 1:
                    mask = 99;
                    break;
                case 2:
                    mask = 80;
                    break;
                case 3:
                    mask = 44;
                    break;
                case 4:
                    mask = 12;
                    break;
                case 5:
                    mask = 122;
                    break;
                default:
                    mask = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
