/*
 * Runs one trigger: for each reader registered in EffectsHandler, fetches the matching abilities
 * and runs each through a disable check, a cooldown check, its conditions and a percent roll. A
 * passing ability's effect lines are expanded and dispatched to targets. The two static maps are
 * keyed by entity UUID and shared by every execution, so a cooldown started here blocks that
 * ability for the same entity in all later triggers. Drops are applied once at the end.
 */
package net.jalrobex.pets.impl.commons.effects.actions;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.abilities.AdvancedAbility;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.conditions.ConResult;
import net.jalrobex.pets.impl.commons.effects.conditions.ConditionType;
import net.jalrobex.pets.impl.commons.effects.conditions.Fractor;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetResults;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetType;
import net.jalrobex.pets.impl.commons.effects.reader.AbilitiesReader;
import net.jalrobex.pets.impl.commons.effects.variables.Variables;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

/**
 * One run of a trigger: reads the abilities for it and runs their effect lines.
 * An effect line is "EFFECT:argument:argument" optionally followed by " @Target" or " @Target{arguments}".
 */
public class ActionExecution {

    // Abilities an effect has disabled for an entity, with the chance (percent) that they stay disabled
    private static final HashMap<UUID, HashMap<String, Integer>> disabledAbilities = new HashMap<>();
    // Time (ms) until which an entity's ability is cooling down
    private static final HashMap<UUID, HashMap<String, Long>> cooldowns = new HashMap<>();

    private final ActionExecutionBuilder builder;

    public ActionExecution(ActionExecutionBuilder builder) {
        this.builder = builder;
    }

    public static void addDisabledAbility(UUID uuid, String ability, int chance) {
        // Re-adding replaces the chance. The name is stored as given, but run looks it up
        // lower-cased, so only lower-case names ever match.
        disabledAbilities.computeIfAbsent(uuid, id -> new HashMap<>()).put(ability, chance);
    }

    public ActionExecutionBuilder getBuilder() {
        return builder;
    }

    public void execute() {
        LivingEntity main = builder.getMain();
        // With no main entity, nothing runs and the drops are not applied either.
        if (main == null) return;
        for (AbilitiesReader reader : EffectsHandler.getReaders()) {
            List<AdvancedAbility> abilities = reader.getRawAbilities(builder);
            if (abilities == null) continue;
            for (AdvancedAbility ability : abilities) {
                run(ability, main);
            }
        }
        // Runs once, after every reader's abilities have had their turn.
        builder.getDrops().applyDrops(builder.getBlock());
    }

    private void run(AdvancedAbility ability, LivingEntity main) {
        HashMap<String, Integer> disabled = disabledAbilities.get(main.getUniqueId());
        if (disabled != null) {
            Integer chance = disabled.get(ability.getName().toLowerCase(Locale.ROOT));
            // A stored chance of 70 skips the ability on about 70 runs out of 100; the entry stays
            // in place and is rolled again on every run.
            if (chance != null && roll(chance)) return;
        }

        long now = System.currentTimeMillis();
        // computeIfAbsent creates the entity's map even when the ability then fails its conditions
        // or roll.
        HashMap<String, Long> entityCooldowns = cooldowns.computeIfAbsent(main.getUniqueId(), id -> new HashMap<>());
        Long until = entityCooldowns.get(ability.getName());
        // The cooldown key is the name exactly as written, so case matters here, unlike in the
        // disable check.
        if (until != null && until > now) return;

        int chance = ability.getChance();
        boolean forced = false;
        for (String condition : ability.getConditions()) {
            ConResult result = Fractor.getResult(condition, builder.getAttacker(), builder.getVictim(), this);
            if (result == null) continue;
            // An ALLOW condition whose evaluation turned into anything else abandons the ability.
            if (result.getOriginalCondition() == ConditionType.ALLOW && result.getCondition() != ConditionType.ALLOW) return;
            switch (result.getCondition()) {
                case STOP:
                    // STOP returns at once, so any later conditions are never evaluated.
                    return;
                case FORCE:
                    forced = true;
                    break;
                case ADD:
                    // Example: a base of 40 with ADD 25 gives 65; a REMOVE of 80 would bring it to
                    // -15, which never passes unless a condition forces it.
                    chance += (Integer) result.getResult();
                    break;
                case REMOVE:
                    chance -= (Integer) result.getResult();
                    break;
                default:
                    break;
            }
        }
        // FORCE skips the roll entirely, whatever the chance has become.
        if (!forced && !roll(chance)) return;

        if (ability.getCooldown() > 0) {
            // A cooldown of 3 gives now + 3000 ms. It is set only after the roll passes and before
            // the effects run, so a failed roll never starts one.
            entityCooldowns.put(ability.getName(), now + ability.getCooldown() * 1000L);
        }

        // One task is shared by every line of this ability, so all of them report issues through
        // the same object.
        ExecutionTask task = new ExecutionTask(this, ability);
        for (String line : ability.getEffects()) {
            runLine(line, main, task);
        }
    }

    private void runLine(String line, LivingEntity main, ExecutionTask task) {
        // Pointers are replaced first; a line that comes back empty is dropped without any issue
        // being reported.
        String parsed = EffectsHandler.getPointersHandler().parseEffectLine(line, builder.getType(), task);
        if (parsed.isEmpty()) return;
        parsed = EffectsHandler.getVariablesHandler().parseEffectLine(parsed, main, task);
        parsed = Variables.replaceVariables(parsed, builder.getAttacker(), builder.getVictim(), this);
        // Functions run last, after both variable steps have rewritten the line.
        parsed = EffectsHandler.getFunctionsHandler().parseEffectLine(parsed, main, task);

        String target = null;
        // Splits at the first " @": for "MESSAGE:hi:there @Victim{a=1}", the target is
        // "Victim{a=1}" and the effect part is "MESSAGE:hi:there".
        int at = parsed.indexOf(" @");
        if (at >= 0) {
            target = parsed.substring(at + 2).trim();
            parsed = parsed.substring(0, at);
        }
        // That effect part splits into ["MESSAGE", "hi", "there"]; the first element names the
        // effect and the rest become args.
        String[] split = parsed.trim().split(":");
        AdvancedEffect effect = EffectsHandler.getEffect(split[0]);
        if (effect == null) {
            // An unknown effect name is reported against the original, unexpanded line, and the
            // line is skipped.
            task.reportIssue(line, split[0]);
            return;
        }
        String[] args = Arrays.copyOfRange(split, 1, split.length);

        TargetResults results;
        if (target != null) {
            results = getTargets(target, task);
            if (results == null) return;
        } else if (effect.isBlockEffect() && builder.getBlock() != null) {
            results = new TargetResults(Collections.emptyList(), Collections.singletonList(builder.getBlock().getLocation()));
        } else {
            // Any other effect without a target acts on the main entity.
            results = new TargetResults(Collections.singletonList(main));
        }

        if (results.getTargetList() != null) {
            for (Entity entity : results.getTargetList()) {
                // Entities that are not living are skipped.
                if (entity instanceof LivingEntity) {
                    effect.executeEffect(task, (LivingEntity) entity, args);
                }
            }
        }
        // A target may return both entities and locations, and the effect runs for each of them.
        if (results.getTargetLocations() != null) {
            for (Location location : results.getTargetLocations()) {
                effect.executeEffect(task, location, args);
            }
        }
    }

    private TargetResults getTargets(String target, ExecutionTask task) {
        String name = target;
        String arguments = null;
        int open = target.indexOf('{');
        if (open >= 0) {
            name = target.substring(0, open);
            int close = target.lastIndexOf('}');
            // "Victim{a=1}" gives the name "Victim" and the arguments "a=1"; without a closing
            // brace, the arguments run to the end, so "Victim{a=1" also gives "a=1".
            arguments = target.substring(open + 1, close > open ? close : target.length());
        }
        TargetType type = EffectsHandler.getTargetsHandler().getTarget(name.trim());
        if (type == null) {
            // An unknown target is reported, and the null return makes runLine skip the line.
            task.reportIssue(target, name);
            return null;
        }
        // The full target text is passed along with the arguments that were cut out of it.
        return type.getTargets(target, arguments, task);
    }

    private static boolean roll(int chance) {
        // nextInt(100) yields 0 to 99, so a chance of 25 passes on 25 of the 100 values.
        return ThreadLocalRandom.current().nextInt(100) < chance;
    }
}
