/*
 * Expands calls to registered functions inside an effect line. Each pass replaces, for every
 * function, its last call in the line with the string the function returns. Passes repeat until
 * one makes no replacement.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.functions;

import java.util.HashMap;
import java.util.Map;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;

import org.bukkit.entity.LivingEntity;

public class FunctionsHandler {

    /**
     * Keyed by exact, case-sensitive name. Registering the same name again replaces the earlier
     * function.
     */
    private final HashMap<String, FunctionType> functions = new HashMap<>();

    public void register(FunctionType type) {
        functions.put(type.getName(), type);
    }

    /**
     * Replaces each call "name(argument)" of a registered function by what the function gives back,
     * innermost calls first (a call whose argument holds no further call).
     */
    public String parseEffectLine(String line, LivingEntity entity, ExecutionTask task) {
        // Example with function a: "a(a(x))" first turns into "a(" plus the result of a("x") plus
        // ")". The next pass expands the outer call. Because the map is a HashMap, the order in
        // which different functions are tried within a pass is not fixed.
        boolean found = true;
        while (found) {
            found = false;
            for (Map.Entry<String, FunctionType> entry : functions.entrySet()) {
                String open = entry.getKey() + "(";
                int start = line.lastIndexOf(open);
                if (start < 0) continue;
                // The first ')' after the call closes it, so an argument cannot itself contain
                // ')'. Expanding inner calls first keeps this true for nested calls. A call with
                // no ')' is left unexpanded.
                int end = line.indexOf(')', start + open.length());
                if (end < 0) continue;
                String argument = line.substring(start + open.length(), end);
                line = line.substring(0, start) + entry.getValue().parse(argument, entity, task) + line.substring(end + 1);
                found = true;
            }
        }
        return line;
    }
}
