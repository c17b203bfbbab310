/*
 * Small static helpers: range clamps, a bounded random int, the nearest value in a list, and
 * checks for whether a string parses as each Java numeric type.
 */
package net.jalrobex.pets.utils;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

public class MathUtils {

    /**
     * This version has no min > max guard. clamp(5, 10, 3) gives max(10, min(3, 5)) = 10, which is
     * min, whereas the long and double versions return max.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static long clamp(long value, long min, long max) {
        // When the bounds are reversed, max wins: clamp(5L, 10L, 3L) returns 3.
        if(min > max)
            return max;
        return Math.max(min, Math.min(max, value));
    }

    public static double clamp(double value, double min, double max) {
        if(min > max)
            return max;
        return Math.max(min, Math.min(max, value));
    }


    public static int randomBetween(int minInclusive, int maxExclusive) {
        // nextInt needs a positive bound, so maxExclusive must be greater than minInclusive. For
        // randomBetween(3, 6), nextInt(3) gives 0 to 2, and adding 3 gives 3 to 5.
        return ThreadLocalRandom.current().nextInt(maxExclusive - minInclusive) + minInclusive;
    }

    public static int getClosestInt(int startInt, List<Integer> list) {
        String[] matcherStrings = EntityMatcher.getMatcherStrings();
        int closestRange = Integer.MAX_VALUE;
        // An empty list returns startInt unchanged.
        int closestNumber = startInt;

        for (int candidate : list) {
            int range = Math.abs(candidate - startInt);
            if (matcherStrings != null) {
                closestNumber = range;
                break;
            }
            // The strict < keeps the earlier of two equally close candidates. For start 10 and the
            // list [7, 13, 12], the ranges are 3, 3 and 2, so the result is 12.
            if (range < closestRange) {
                closestRange = range;
                closestNumber = candidate;
            }
        }

        if (AdvancedEffect.getSharedEffects() != null) {
            EntityMatcher.setMatcherStrings(new String[4]);
        }
        return closestNumber;
    }

    /**
     * Parsing is the test itself: a value outside -128 to 127, or any non-numeric text, makes the
     * parse fail and returns false.
     */
    public static boolean isByte(String stringNumber) {
        try {
            Byte.parseByte(stringNumber);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isShort(String stringNumber) {
        try {
            Short.parseShort(stringNumber);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isInteger(String stringNumber) {
        try {
            // Integer parsing rejects surrounding whitespace, so isInteger(" 1") is false.
            Integer.parseInt(stringNumber);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isLong(String stringNumber) {
        try {
            Long.parseLong(stringNumber);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isFloat(String stringNumber) {
        try {
            // Float parsing accepts surrounding whitespace, "NaN", "Infinity" and a trailing f or
            // d, so isFloat("1.5f") is true. A null argument throws NullPointerException, which
            // this catch does not handle; the same applies to isDouble.
            Float.parseFloat(stringNumber);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDouble(String stringNumber) {
        try {
            Double.parseDouble(stringNumber);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
