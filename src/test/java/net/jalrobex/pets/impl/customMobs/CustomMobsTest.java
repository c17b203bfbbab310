/*
 * Checks that ignoreNextAttack blocks just one attack: the first canAttack after it gives false
 * and the next gives true.
 */
package net.jalrobex.pets.impl.customMobs;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalrobex.pets.impl.customMobs.entityInstance.meta.CustomEntityMeta;
import org.junit.jupiter.api.Test;

class CustomMobsTest {

    @Test
    void ignoredAttackIsIgnoredOnlyOnce() {
        CustomEntityMeta meta = new CustomEntityMeta("wolf");
        // Sets the last damage to 0 before the mark, so the second canAttack is expected to be
        // true.
        meta.setLastDamage(0);
        meta.ignoreNextAttack();
        assertFalse(meta.canAttack());
        assertTrue(meta.canAttack());
    }
}
