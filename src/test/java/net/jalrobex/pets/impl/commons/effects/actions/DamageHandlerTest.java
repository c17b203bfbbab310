/*
 * Each test builds silverfish through PlainLivingEntity and reads the victim's health after
 * calling DamageHandler directly, with no event fired through a server.
 */
package net.jalrobex.pets.impl.commons.effects.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;

import net.jalrobex.pets.impl.commons.effects.actions.handlers.DamageHandler;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plain.PlainLivingEntity;
import org.bukkit.plain.PlainWorld;
import org.junit.jupiter.api.Test;

/**
 * Damage the effects deal through DamageHandler.
 */
class DamageHandlerTest {

    private static final PlainWorld world = new PlainWorld("world");

    private static PlainLivingEntity silverfish() {
        return new PlainLivingEntity(EntityType.SILVERFISH, new Location(world, 0, 64, 0), 0.13, 0.25);
    }

    @Test
    void armorIgnoringDamageIsTakenFromTheVictimsHealth() {
        PlainLivingEntity victim = silverfish();
        PlainLivingEntity attacker = silverfish();
        // The attacker is at 10 so its health differs from the victim's.
        attacker.setHealth(10);

        new DamageHandler().damageIgnoringArmor(victim, attacker, attacker, 4);

        // Expects the full 4 off the victim's health, with no armor cut.
        assertEquals(16, victim.getHealth());
    }

    @Test
    void ignoreArmorFlagBypassesTheArmorOfTheVictim() {
        // a victim whose armour halves the damage dealt to it the usual way
        PlainLivingEntity victim = new PlainLivingEntity(EntityType.SILVERFISH, new Location(world, 0, 64, 0), 0.13, 0.25) {
            @Override
            public void damage(double amount, Entity source) {
                // Halves any damage dealt the usual way, so 8 would take off only 4.
                super.damage(amount / 2, source);
            }
        };
        EntityDamageEvent event = new EntityDamageEvent(victim, EntityDamageEvent.DamageCause.CUSTOM,
                Collections.singletonMap(EntityDamageEvent.DamageModifier.BASE, 8D));

        new DamageHandler().damage(event, 8, true);

        // 12 is 20 less the full 8; the halving path would have left 16, so the flag has to cut
        // the health directly.
        assertEquals(12, victim.getHealth());
    }
}
