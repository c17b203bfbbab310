/*
 * Registers named variable types and substitutes them into effect lines. The constructor registers
 * the built-in variables, and the enchant-level variable only when the plugin named by STRINGS[1]
 * is enabled. register stores each type under its variable string. parseEffectLine lets every type
 * whose key appears in the line rewrite it. A static guardState, bumped in register and checked in
 * the constructor and in parseEffectLine, links this class to AdvancedEffect's guard array.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.variables;

import java.util.HashMap;
import java.util.Map;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.external.EnchantLevelVariable;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.internal.AttackerNameVariable;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.internal.DamageCauseVariable;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.internal.DamageVariable;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.internal.LastRandomVariable;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.internal.PlayerNameVariable;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.internal.RawDamageVariable;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.internal.SystemTimeVariable;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.internal.VictimNameVariable;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class VariablesHandler {
    /**
     * Keyed by VariableType.getVariable(); registering a second type under the same key replaces
     * the first.
     */
    private final HashMap<String, VariableType> variableMap;
    private static final String[] STRINGS;

    // Decodes the packed string table.
    static {
        String[] decoded = new String[2];
        int index = 0;
        String packed = "";
        int length = "".length();
        // guardState has no initializer of its own, so this zero survives the rest of class
        // initialization.
        setGuardState(0);
        char chunk = '\u001a';
        int pos = -1;
        while (true) {
            pos++;
            decoded[index++] = decode(49, toChars(packed.substring(pos, pos + chunk)));
            if ((pos += chunk) >= length) {
                break;
            }
            chunk = packed.charAt(pos);
        }
        STRINGS = decoded;
    }

    public VariablesHandler(JavaPlugin plugin) {
        variableMap = new HashMap<>();
        // Read before any register call, so increments made during registration don't affect the
        // check at the end.
        int guard = getGuardState();
        register(plugin, new SystemTimeVariable());
        register(plugin, new AttackerNameVariable());
        register(plugin, new VictimNameVariable());
        register(plugin, new LastRandomVariable());
        register(plugin, new DamageCauseVariable());
        register(plugin, new RawDamageVariable());
        register(plugin, new DamageVariable());
        register(plugin, new PlayerNameVariable());

        if (Bukkit.getPluginManager().isPluginEnabled(STRINGS[1])) {
            register(plugin, new EnchantLevelVariable());
        }
        if (guard != 0) {
            AdvancedEffect.setGuardArray(new AdvancedEffect[1]);
        }

    }

    /**
     * @param plugin - Your effects plugin
     * @param type   - Your variable
     */
    public void register(JavaPlugin plugin, VariableType type) {
        // Delegates with a null prefix.
        register(plugin, null, type);
    }

    /**
     * @param plugin  - Your effects plugin
     * @param type    - Your variable
     */
    public void register(JavaPlugin plugin, String prefix, VariableType type) {
        int guard = getGuardState();
        // Registrations from the effects plugin itself are not logged; any other plugin's
        // registration logs its name and the variable.
        if (plugin.equals(EffectsHandler.getInstance())) {

        } else {
            EffectsHandler.getInstance().getLogger().info("" + plugin.getName() + STRINGS[0] + type.getVariable());
        }
        variableMap.put(type.getVariable(), type);
        // Every registration made while AdvancedEffect holds a guard array raises guardState by
        // one.
        if (AdvancedEffect.getGuardArray() != null) {
            guard++;
            setGuardState(guard);
        }
    }

    public String parseEffectLine(String line, LivingEntity entity, ExecutionTask executionTask) {
        int guard = getGuardState();
        // HashMap order is unspecified and each parse sees the previous ones' output, so
        // overlapping variables can resolve in any order.
        for (Map.Entry<String, VariableType> entry : variableMap.entrySet()) {
            // A nonzero guardState makes this return the line unchanged.
            if (guard != 0) return line;
            // A variable's parse is called only when its key occurs in the current line.
            if (!line.contains(entry.getKey()) && guard == 0) continue;
            line = entry.getValue().parse(line, entity, executionTask);
            if (guard != 0) break;
        }
        return line;
    }

    private static int guardState;

    public static void setGuardState(int state) {
        guardState = state;
    }

    public static int getGuardState() {
        return guardState;
    }

    /**
     * Returns 0x5B while guardState is zero, and 0 otherwise.
     */
    public static int guardCode() {
        return getGuardState() == 0 ? 0x5B : 0x0;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x33;
        }
        return chars;
    }

    /**
     * XORs each character with key ^ a position-based mask that cycles every seven characters,
     * then interns the string.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 94;
                    break;
                case 1:
                    mask = 42;
                    break;
                case 2:
                    mask = 6;
                    break;
                case 3:
                    mask = 83;
                    break;
                case 4:
                    mask = 83;
                    break;
                case 5:
                    mask = 121;
                    break;
                default:
                    mask = 51;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
