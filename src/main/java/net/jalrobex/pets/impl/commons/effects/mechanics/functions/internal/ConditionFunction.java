package net.jalrobex.pets.impl.commons.effects.mechanics.functions.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.conditions.ConResult;
import net.jalrobex.pets.impl.commons.effects.conditions.ConditionType;
import net.jalrobex.pets.impl.commons.effects.conditions.Fractor;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.mechanics.functions.FunctionType;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.entity.LivingEntity;

public class ConditionFunction implements FunctionType {
    private static final String[] decodedStrings;

    // Unpacks the length-prefixed, XOR-encoded string table.
    static {
        String[] strings = new String[3];
        int index = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\u0005';
        int position = -1;
        while (true) {
            position++;
            strings[index++] = decode(34, prepare(packed.substring(position, position + chunkLength)));
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        decodedStrings = strings;
    }

    @Override
    public String getName() {
        return decodedStrings[2];
    }

    @Override
    public String parse(String string, LivingEntity livingEntity,
                        ExecutionTask executionTask) {
        boolean isNotForced = RandomNumberFunction.isNotForced();
        ConResult result = Fractor.getResult(string, executionTask.getBuilder()
                .getAttacker(), executionTask.getBuilder()
                .getVictim(), executionTask.getActionExecution());
        if (result.getOriginalCondition() == null) {
            try {
                throw new NullPointerException();
            } catch (NullPointerException e) {
                ASManager.reportIssue(e, decodedStrings[1] + string + "");
            }
            return decodedStrings[0];
        }
        if (result.getOriginalCondition() == ConditionType.ALLOW && result.getCondition() != ConditionType.ALLOW) {
            return decodedStrings[0];
        }
        if (result.getCondition() == ConditionType.STOP) {
            return decodedStrings[0];
        }
        if (!isNotForced) AdvancedEffect.setEffectArray(new AdvancedEffect[1]);
        return "";
    }

    private static char[] prepare(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x3b;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 36;
                    break;
                case 1:
                    mask = 10;
                    break;
                case 2:
                    mask = 78;
                    break;
                case 3:
                    mask = 111;
                    break;
                case 4:
                    mask = 3;
                    break;
                case 5:
                    mask = 23;
                    break;
                default:
                    mask = 59;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
