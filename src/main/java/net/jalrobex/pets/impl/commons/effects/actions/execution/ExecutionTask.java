/*
 * Pairs one ActionExecution with the ability it runs. Effects reach the execution's builder
 * through it, along with the damage handler shared through EffectsHandler and a way to log
 * problems in an ability line.
 */
package net.jalrobex.pets.impl.commons.effects.actions.execution;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.abilities.AdvancedAbility;
import net.jalrobex.pets.impl.commons.effects.actions.ActionExecution;
import net.jalrobex.pets.impl.commons.effects.actions.ActionExecutionBuilder;
import net.jalrobex.pets.impl.commons.effects.actions.handlers.DamageHandler;

public class ExecutionTask {

    private final ActionExecution actionExecution;
    private final AdvancedAbility ability;

    public ExecutionTask(ActionExecution actionExecution, AdvancedAbility ability) {
        this.actionExecution = actionExecution;
        this.ability = ability;
    }

    public ActionExecutionBuilder getBuilder() {
        return actionExecution.getBuilder();
    }

    public ActionExecution getActionExecution() {
        return actionExecution;
    }

    public AdvancedAbility getAbility() {
        return ability;
    }

    public DamageHandler getDamageHandler() {
        return EffectsHandler.getDamageHandler();
    }

    public void reportIssue(String line, String issue) {
        // Example: ability "Heal", line "x" and issue "y" log the warning "Heal: x: y" through the
        // EffectsHandler instance's logger.
        EffectsHandler.getInstance().getLogger().warning(ability.getName() + ": " + line + ": " + issue);
    }
}
