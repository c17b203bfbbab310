/*
 * Plain input-to-output checks of MathUtils, the calculator and MinecraftVersion; only the last
 * needs a server installed.
 */
package net.jalrobex.pets.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;
import org.bukkit.Bukkit;
import org.bukkit.plain.PlainServer;
import org.junit.jupiter.api.Test;

class UtilsTest {

    @Test
    void clampKeepsValuesInRangeAndGivesMaxWhenMinIsAboveMax() {
        assertEquals(5, MathUtils.clamp(9, 1, 5));
        assertEquals(1, MathUtils.clamp(-3, 1, 5));
        assertEquals(2.5, MathUtils.clamp(2.5, 1.0, 5.0));
        // Min 7 is above max 3, so both the double and the long form give max 3.
        assertEquals(3.0, MathUtils.clamp(4.0, 7.0, 3.0));
        assertEquals(3L, MathUtils.clamp(4L, 7L, 3L));
    }

    @Test
    void closestIntIsTheNearestListEntry() {
        // 7 is 2 from 5 and 3 from 10, so 5 wins.
        assertEquals(5, MathUtils.getClosestInt(7, Arrays.asList(1, 5, 10)));
        assertEquals(10, MathUtils.getClosestInt(9, Arrays.asList(1, 5, 10)));
        // An empty list hands back the input, 4.
        assertEquals(4, MathUtils.getClosestInt(4, Arrays.asList()));
    }

    @Test
    void calculatorEvaluatesEffectLineArithmetic() {
        // Multiplication comes first: 1 + 6 = 7.
        assertEquals(7.0, ASManager.parseThroughCalculator("1+2*3"));
        // The brackets come first: 5 / 2 = 2.5.
        assertEquals(2.5, ASManager.parseThroughCalculator("(10-5)/2"));
    }

    @Test
    void minecraftVersionComesFromTheServersBukkitVersion() {
        Bukkit.setServer(new PlainServer(System.out));
        // Expects the server to report 1.20.4, which getVersionNumber joins as "1" + "20" + "4" =
        // 1204. The number and version are cached statics, so the first read in the JVM decides
        // them.
        assertEquals(1204, MinecraftVersion.getVersionNumber());
        // MC1_20_R3 starts at 1203, the last start at or below 1204; MC1_20_R4 starts at 1205.
        assertEquals(MinecraftVersion.MC1_20_R3, MinecraftVersion.getVersion());
        assertTrue(MinecraftVersion.isNew());
        assertTrue(MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_13_R1));
        // MC1_21_R1 comes after MC1_20_R3 in declaration order.
        assertFalse(MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_21_R1));
    }
}
