/*
 * All tests share one PlainServer and world and one reader registered once on EffectsHandler,
 * which logs each trigger type it is asked for and hands the engine a copy of offered, or null
 * when offered is empty. Each test fills offered, fires a trigger and counts the runs an ability
 * logged in getEffects.
 */
package net.jalrobex.pets.impl.commons.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import net.jalrobex.pets.impl.commons.effects.abilities.AdvancedAbility;
import net.jalrobex.pets.impl.commons.effects.actions.ActionExecution;
import net.jalrobex.pets.impl.commons.effects.actions.ActionExecutionBuilder;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plain.PlainPlayer;
import org.bukkit.plain.PlainServer;
import org.bukkit.plain.PlainWorld;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs abilities through the engine (ActionExecutionBuilder.buildAndExecute -> ActionExecution) with a reader
 * registered on EffectsHandler. An ability records each time the engine gets as far as reading its effect lines,
 * which it only does once the chance, cooldown and disabled-ability rules let the ability run.
 */
class EngineTest {

    /** Abilities the registered reader hands to the engine, per trigger type. */
    private static final List<AdvancedAbility> offered = new ArrayList<>();
    /**
     * Stays empty when the engine stops before asking any reader.
     */
    private static final List<String> askedTypes = new ArrayList<>();
    /**
     * Static because setUpEngine runs once for the class and every test reuses the server and
     * world it builds.
     */
    private static PlainServer server;
    private static PlainWorld world;

    static final class RecordingAbility extends AdvancedAbility {
        final List<String> runs = new ArrayList<>();

        /**
         * Passes the name, the single trigger ATTACK, the chance and the cooldown; the remaining
         * lists are empty.
         */
        RecordingAbility(String name, int chance, int cooldown) {
            super(name, Collections.singletonList("ATTACK"), new ArrayList<>(), new ArrayList<>(), chance, cooldown,
                    new ArrayList<>(), new ArrayList<>());
        }

        /**
         * Logs the run and returns no effect lines, so a run does nothing else and runs.size()
         * counts the passes the engine let through.
         */
        @Override
        public List<String> getEffects() {
            runs.add(getName());
            return Collections.emptyList();
        }
    }

    @BeforeAll
    static void setUpEngine() {
        server = new PlainServer(System.out);
        Bukkit.setServer(server);
        world = new PlainWorld("world");
        server.addWorld(world);
        EffectsHandler.registerReader(builder -> {
            askedTypes.add(builder.getType());
            // The copy means clearing or refilling offered later cannot change a list the engine
            // already holds.
            return offered.isEmpty() ? null : new ArrayList<>(offered);
        });
    }

    /**
     * Needed because the lists and the registered reader outlive each test; without it one test's
     * abilities would be offered and counted in the next.
     */
    @BeforeEach
    void clear() {
        offered.clear();
        askedTypes.clear();
    }

    /**
     * Each call gets a fresh random UUID, so cooldowns or disabled abilities kept for one entity
     * never carry over to another player or test.
     */
    private static PlainPlayer player(String name) {
        return new PlainPlayer(name, UUID.randomUUID(), new Location(world, 0, 64, 0));
    }

    /**
     * attackerMain picks the side whose cooldowns and disabled abilities are checked.
     */
    private static void fire(LivingEntity attacker, LivingEntity victim, boolean attackerMain) {
        new ActionExecutionBuilder("ATTACK").setAttacker(attacker).setVictim(victim).setAttackerMain(attackerMain)
                .buildAndExecute();
    }

    @Test
    void chanceDecidesWhetherAnAbilityRuns() {
        RecordingAbility always = new RecordingAbility("Always", 100, 0);
        RecordingAbility never = new RecordingAbility("Never", 0, 0);
        offered.add(always);
        offered.add(never);
        PlainPlayer attacker = player("Steve");
        PlainPlayer victim = player("Alex");

        for (int i = 0; i < 5; i++) {
            fire(attacker, victim, true);
        }

        // Chance 100 runs on all five fires and chance 0 on none.
        assertEquals(5, always.runs.size());
        assertEquals(0, never.runs.size());
        // The reader is asked once per fire, giving five ATTACK entries.
        assertEquals(Collections.nCopies(5, "ATTACK"), askedTypes);
    }

    @Test
    void cooldownBlocksRepeatRunsForTheMainEntityOnly() {
        // Cooldown 60, so a second fire straight after the first falls inside it.
        RecordingAbility ability = new RecordingAbility("Slow", 100, 60);
        offered.add(ability);
        PlainPlayer steve = player("Steve");
        PlainPlayer alex = player("Alex");

        fire(steve, alex, true);
        fire(steve, alex, true);
        assertEquals(1, ability.runs.size(), "second run within the cooldown must be skipped");

        // The victim is the main entity now: its own cooldown has not started.
        fire(steve, alex, false);
        // One run from Steve plus Alex's first run as main makes 2.
        assertEquals(2, ability.runs.size());
        fire(steve, alex, false);
        // Alex's second fire falls inside Alex's own cooldown, so the count stays 2.
        assertEquals(2, ability.runs.size());

        // Abilities without a cooldown are not held back.
        RecordingAbility free = new RecordingAbility("Free", 100, 0);
        // Only Free is offered from here, so Slow, still cooling down for Steve, plays no part.
        offered.clear();
        offered.add(free);
        fire(steve, alex, true);
        fire(steve, alex, true);
        // Cooldown 0 lets both of Steve's fires run, making 2.
        assertEquals(2, free.runs.size());
    }

    @Test
    void aDisabledAbilityIsSkippedForThatEntity() {
        RecordingAbility ability = new RecordingAbility("Lifesteal", 100, 0);
        offered.add(ability);
        PlainPlayer steve = player("Steve");
        PlainPlayer alex = player("Alex");

        // Disabled by its lower-case name, with a 100% chance of staying disabled.
        ActionExecution.addDisabledAbility(steve.getUniqueId(), "lifesteal", 100);
        fire(steve, alex, true);
        // Steve is main and disabled at 100%, so nothing runs.
        assertEquals(0, ability.runs.size());

        // Alex is main now and has nothing disabled, so the entry under Steve's UUID does not
        // apply.
        fire(alex, steve, true);
        assertEquals(1, ability.runs.size(), "another entity still runs the ability");

        // A 0% chance of staying disabled lets it run again.
        ActionExecution.addDisabledAbility(steve.getUniqueId(), "lifesteal", 0);
        fire(steve, alex, true);
        // After the 0% entry Steve's fire runs, adding to Alex's run for 2.
        assertEquals(2, ability.runs.size());
    }

    @Test
    void nothingRunsWithoutAMainEntity() {
        RecordingAbility ability = new RecordingAbility("Any", 100, 0);
        offered.add(ability);

        // The victim is main but missing: the readers are not even asked.
        fire(player("Steve"), null, false);

        assertEquals(0, ability.runs.size());
        // Zero asked types shows the engine stopped before reaching any reader.
        assertEquals(0, askedTypes.size());
    }

    @Test
    void anEffectsOwnEventHandlerIsRegisteredWithTheEffect() {
        JavaPlugin plugin = new JavaPlugin() {
        };
        // The smallest description Bukkit accepts: a name, a version and a main class.
        String yml = "name: Pets\nversion: 1.0\nmain: test.Pets\n";
        plugin.init(server, new PluginDescriptionFile(new ByteArrayInputStream(yml.getBytes(StandardCharsets.UTF_8))),
                new File("target/pets"), Logger.getAnonymousLogger());
        // Enabled first so the effect has an enabled owner to register its handlers under.
        server.getPluginManager().enablePlugin(plugin);
        List<String> quits = new ArrayList<>();
        EffectsHandler.registerEffect(new AdvancedEffect(plugin, "QUIT_WATCH", "", "") {
            @EventHandler
            public void onQuit(PlayerQuitEvent event) {
                quits.add(event.getPlayer().getName());
            }
        });

        // Called through the Bukkit manager, so only a handler registered with the effect can
        // record it.
        Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(player("Steve"), ""));

        assertEquals(Collections.singletonList("Steve"), quits);
    }

    /**
     * The builder is made before the ability so getEffects can change its drop settings mid-run,
     * much as an effect line would.
     */
    @Test
    void collectedDropsFallMultipliedInPlaceOfTheBrokenBlock() {
        Block block = world.getBlockAt(5, 64, 5);
        block.setType(Material.STONE);
        // The block gets one collected drop: a stack of 2 stone.
        ActionExecutionBuilder builder = new ActionExecutionBuilder("MINING").setAttacker(player("Steve"))
                .setAttackerMain(true).setBlock(block)
                .addDrops(block, Collections.singletonList(new ItemStack(Material.STONE, 2)));
        // Does what a "more drops" effect line does for a mined block: break it, three times the drops.
        offered.add(new AdvancedAbility("MoreDrops", Collections.singletonList("MINING"), new ArrayList<>(),
                new ArrayList<>(), 100, 0, new ArrayList<>(), new ArrayList<>()) {
            @Override
            public List<String> getEffects() {
                builder.getDrops().getSettings().setBreakBlocks(true);
                builder.getDrops().getSettings().setDropsMultiplier(3);
                return Collections.emptyList();
            }
        });

        builder.buildAndExecute();

        // setBreakBlocks turned the stone to air.
        assertEquals(Material.AIR, block.getType());
        List<String> dropped = new ArrayList<>();
        // Keeps only item entities in the block's column at x 5.
        world.getEntities().stream().filter(e -> e instanceof Item && e.getLocation().getBlockX() == 5)
                .forEach(e -> dropped.add(((Item) e).getItemStack().getType() + " x" + ((Item) e).getItemStack().getAmount()));
        // A multiplier of 3 drops the 2-stone stack three times, not one stack of 6.
        assertEquals(Collections.nCopies(3, "STONE x2"), dropped);
    }
}
