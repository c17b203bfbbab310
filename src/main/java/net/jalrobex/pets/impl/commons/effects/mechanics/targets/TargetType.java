package net.jalrobex.pets.impl.commons.effects.mechanics.targets;

import java.util.HashMap;
import java.util.Locale;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;

public abstract class TargetType {
    private final String name;

    public TargetType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * @param targetString - the whole target as written in the effect line
     * @param arguments    - the target's arguments, or null if it has none
     * @param task         - execution information
     */
    public abstract TargetResults getTargets(String targetString, String arguments, ExecutionTask task);

    /**
     * Splits "key=value" pairs (separated by ',' or ';') into their arguments; keys are the argument names.
     */
    protected HashMap<TargetArgument, String> classifyTarget(String arguments) {
        HashMap<TargetArgument, String> values = new HashMap<>();
        if (arguments == null) return values;
        for (String part : arguments.split("[,;]")) {
            int split = part.indexOf('=');
            if (split < 0) continue;
            String key = part.substring(0, split).trim().toUpperCase(Locale.ROOT);
            for (TargetArgument argument : TargetArgument.values()) {
                if (argument.name().equals(key)) {
                    values.put(argument, part.substring(split + 1).trim());
                }
            }
        }
        return values;
    }

    public TargetResults noTarget() {
        return TargetResults.builder().build();
    }
}
