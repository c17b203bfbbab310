package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.HashMap;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.variables.DynamicVariable;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class InvertVariableEffect extends AdvancedEffect {
    private static final String[] decodedStrings;

    public InvertVariableEffect(JavaPlugin plugin) {
        super(plugin,
                decodedStrings[6],
                decodedStrings[4],
                decodedStrings[2]

        );
    }

    // Decodes the obfuscated string table, read from two encoded blocks.
    static {
        String[] strings = new String[7];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u0004';
        int position = -1;
        chunks:
        while (true) {
            int seed = 99;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String decoded = decode(seed, prepareChars(chunk));
                switch (stage) {
                    case 0:
                        strings[count++] = decoded;
                        if ((position += chunkLength) < length) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        break chunks;
                    default:
                        strings[count++] = decoded;
                        if ((position += chunkLength) < length) {
                            chunkLength = encoded.charAt(position);
                            continue chunks;
                        }
                        encoded = "";
                        length = "".length();
                        chunkLength = '\u001c';
                        position = -1;
                        break;
                }
                seed = 46;
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                stage = 0;
            }
        }
        decodedStrings = strings;
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] argumentList) {
        String variableName = argumentList[0];
        HashMap<String, String> customVariables = DynamicVariable.getCustomVariables();
        String currentValue = customVariables.getOrDefault(variableName, decodedStrings[1]);
        if (!currentValue.equalsIgnoreCase(decodedStrings[0]) & !currentValue.equalsIgnoreCase(decodedStrings[1])) {
            warn(decodedStrings[3] + ASManager.join(argumentList, "") + decodedStrings[5]);
            return true;
        }
        DynamicVariable.getCustomVariables().put(variableName, !Boolean.parseBoolean(currentValue) + "");
        return true;
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, Location location, String[] argumentList) {
        return executeEffect(executionTask, executionTask.getBuilder().getMain(), argumentList);
    }

    private static char[] prepareChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x41;
        }
        return chars;
    }

    private static String decode(int seed, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 67;
                    break;
                case 4:
                    key = 38;
                    break;
                case 5:
                    key = 106;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }
}
