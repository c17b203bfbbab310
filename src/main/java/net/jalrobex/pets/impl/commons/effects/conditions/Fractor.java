package net.jalrobex.pets.impl.commons.effects.conditions;

import java.util.Locale;
import java.util.logging.Level;
import java.util.regex.Pattern;

import net.jalrobex.pets.impl.commons.effects.actions.ActionExecution;
import net.jalrobex.pets.impl.commons.effects.variables.Variables;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.ColorUtils;
import net.jalrobex.pets.utils.MathUtils;
import net.jalrobex.pets.impl.utils.text.Text;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class Fractor {

	private static ConditionType getOriginalCondition(String condition) {
		if(condition.contains(strings[6])) return ConditionType.STOP;
		if(condition.contains(strings[0])) return ConditionType.FORCE;
		if(condition.contains(strings[15])) return ConditionType.CONTINUE;
		if(condition.contains(strings[5])) return ConditionType.ALLOW;
		if(condition.contains("")){ 
			if(condition.contains(strings[8])) return ConditionType.REMOVE;
		} else if(condition.contains("")){
			if(condition.contains(strings[8])) {
				if(!StringUtils.isNumeric(condition.replaceAll(" ", "").replace(strings[8], "").replace("", ""))) return ConditionType.NONE;
			return ConditionType.ADD;
			}
		}
		return ConditionType.NONE;
	}

	
	public static ConResult getResult(String condition, LivingEntity attacker, LivingEntity effectTarget, ActionExecution effectData) {

		// Drop the marker character at either end.
		if(condition.startsWith("")) condition = condition.substring(1);
		if(condition.endsWith("")) condition = condition.substring(0, condition.length()-1);

		// Parse condition to replace variables
		try {
			condition = condition.toLowerCase(Locale.ROOT);
			debug(strings[13]);
			if(attacker!=null) debug(strings[24] + attacker.getType());
			debug(strings[27] + ( effectTarget == null ? strings[9] : effectTarget.getType()));
			debug(strings[26] + condition + "");
			ConResult conResult = parseCondition(condition, attacker, effectTarget, effectData);
			if(conResult!=null) debug(strings[17] + conResult.getCondition());
			debug(strings[13]);
			return conResult;
			
		}catch(Exception e) {
			ASManager.reportIssue(e, strings[1] + condition);
		}
		
		return new ConResult(ConditionType.STOP, "", ConditionType.STOP);
	}
	
	
	/**
	 * Parse the input, and return a consequence.
	 * @param input
	 * @param attacker
	 * @param victim
	 * @param effectData
	 * @return the consequence if one. ConditionType.NONE if the conditions isn't met
	 */
	private static ConResult parseCondition(String input, LivingEntity attacker, LivingEntity victim, ActionExecution effectData) {
		if(attacker==null && victim==null) {
			Bukkit.getLogger().log(Level.SEVERE,strings[4] + input);
			return null;
		}
		if(victim==null) victim = attacker;
		if(attacker==null) attacker = victim;
		input = Variables.replaceVariables(input,attacker,victim, effectData);
		
		debug(strings[20] + input + "");
		
		// PARSE VALUES
		String[] parsedCondition = input.split(strings[19]);	
		String firstPart = parsedCondition[0];
		if(parsedCondition.length<2) {
			Bukkit.getLogger().warning(strings[1]+input+strings[23]);
			if((attacker instanceof Player) && (attacker.isOp())) {
				((Player)attacker).sendMessage(Text.modify(strings[25]+input+strings[23]));
			}
			return new ConResult(ConditionType.STOP,0,getOriginalCondition(input));
		}
		
		String lastPart;
		parsedCondition[0] = parsedCondition[0].replace(" ", "");
		parsedCondition[1] = parsedCondition[1].replace(" ", "");
		lastPart = parsedCondition[1];
		if(firstPart.contains(strings[18])) {
			for(String part : firstPart.split(strings[18])) {
				if(!read(part, attacker)) {
					return new ConResult(ConditionType.NONE, null, getOriginalCondition(input)); // condition not met
				}
			}
			// if everything if checked, we use lastPart.
			
			return getEnding(lastPart, attacker);
		}
		else if(firstPart.contains(strings[12])) {
			for(String part : firstPart.split(strings[21])) {
				if(read(part, attacker)) {
					return getEnding(lastPart, attacker);
				}
			}
		} else {
			if(read(firstPart, attacker)) return getEnding(lastPart, attacker);
			return new ConResult(ConditionType.NONE, null, getOriginalCondition(input)); // condition not met
		}
		return new ConResult(ConditionType.NONE, null, getOriginalCondition(input)); // condition not met
	}
	
	/**
	 * Get ending consequence.
	 * @param endingStr
	 * @param entity
	 * @return Consequence
	 */
	private static ConResult getEnding(String endingStr, LivingEntity entity) {
		ConResult conResult = null;

		if(endingStr.contains(strings[6])) {
			conResult = new ConResult(ConditionType.STOP,0,getOriginalCondition(endingStr));
		} else if(endingStr.contains(strings[0])) {
			conResult = new ConResult(ConditionType.FORCE,0,getOriginalCondition(endingStr));
		} else if(endingStr.contains(strings[15])) {
			conResult = new ConResult(ConditionType.CONTINUE,0,getOriginalCondition(endingStr));
		} else if(endingStr.contains(strings[5])) {
			conResult = new ConResult(ConditionType.ALLOW,0,getOriginalCondition(endingStr));
		} else if(endingStr.contains("")) {
			if(endingStr.contains(strings[8])) {
				String amountText = endingStr.replaceAll(" ", "").replace(strings[8], "").replace("", "");
				if(!StringUtils.isNumeric(amountText)){
					// It's not numeric
					if((entity instanceof Player) && (entity.isOp())) {
						((Player)entity).sendMessage(ColorUtils.format(strings[16]+amountText+strings[11]));
					}
					return new ConResult(ConditionType.NONE,null,getOriginalCondition(amountText));
				}
				int amount = ASManager.parseInt(amountText.split("")[1].replace("", ""));
				conResult = new ConResult(ConditionType.REMOVE,amount,getOriginalCondition(amountText));
			}
		} else if(endingStr.contains("")) {
			if(endingStr.contains(strings[8])) {
				String amountText = endingStr.replaceAll(" ", "").replace(strings[8], "").replace("", "");
				if(!StringUtils.isNumeric(amountText)){
					// It's not numeric
					if((entity instanceof Player) && (entity.isOp())) {
						((Player)entity).sendMessage(ColorUtils.format(strings[16]+amountText+strings[3]));
					}
					return new ConResult(ConditionType.NONE,null,getOriginalCondition(amountText));
				}
				int amount = ASManager.parseInt(amountText);
				conResult = new ConResult(ConditionType.ADD,amount,getOriginalCondition(amountText));
			}
		}
		
		return conResult;
	}
	
	/**
	 * Read the input parameter and check if the condition is true
	 * @param input
	 * @return true if conditions are met else false
	 */
	private static boolean read(String input, LivingEntity entity) {
		
		boolean result = false;
		
		if (input.contains(strings[10])) {
            String[] split = input.replaceAll(" ", "").split(strings[10]);
            if (!MathUtils.isDouble(split[0]) || !MathUtils.isDouble(split[1])) {
                if (entity instanceof Player) {
                    if (entity.isOp()) {
                        ((Player) entity).sendMessage(ColorUtils.format(strings[16] + input + strings[3]));
                    }
                }
                return false;
            }
            return Double.parseDouble(split[0]) >= Double.parseDouble(split[1]);
        }
		
		if (input.contains(strings[14])) {
            String[] split = input.replaceAll(" ", "").split(strings[14]);
            if (!MathUtils.isDouble(split[0]) || !MathUtils.isDouble(split[1])) {
                if (entity instanceof Player) {
                    if (entity.isOp()) {
                        ((Player) entity).sendMessage(ColorUtils.format(strings[16] + input + strings[3]));
                    }
                }
                return false;
            }
            return Double.parseDouble(split[0]) <= Double.parseDouble(split[1]);
        }
		
		if (input.contains("")) {
            String[] split = input.replaceAll(" ", "").split("");
            if (!MathUtils.isDouble(split[0]) || !MathUtils.isDouble(split[1])) {
                if (entity instanceof Player) {
                    if (entity.isOp()) {
                        ((Player) entity).sendMessage(ColorUtils.format(strings[16] + input + strings[3]));
                    }
                }
                return false;
            }
            return Double.parseDouble(split[0]) > Double.parseDouble(split[1]);
        }
		
		if (input.contains("")) {
            String[] split = input.replaceAll(" ", "").split("");
            if (!MathUtils.isDouble(split[0]) || !MathUtils.isDouble(split[1])) {
            	
                if (entity instanceof Player) {
                    if (entity.isOp()) {
                        ((Player) entity).sendMessage(ColorUtils.format(strings[16] + input + strings[3]));
                    }
                }
                return false;
                
            }
            return Double.parseDouble(split[0]) < Double.parseDouble(split[1]);
        }
		
		if (input.contains(strings[7])) {
            String[] split = input.replaceAll(" ", "").split(strings[7]);
            if (!MathUtils.isDouble(split[0]) || !MathUtils.isDouble(split[1])) {
                return !split[0].equalsIgnoreCase(split[1]);
            }
            return Double.parseDouble(split[0]) != Double.parseDouble(split[1]);
        }
		
		if (input.contains("")) {
            String[] split = input.replaceAll(" ", "").split("");
            if (!MathUtils.isDouble(split[0]) || !MathUtils.isDouble(split[1])) {
                return split[0].equalsIgnoreCase(split[1]);
            }
            return Double.parseDouble(split[0]) == Double.parseDouble(split[1]);
        }
		
		if(input.contains(strings[2])) { // regex comparison
			String[] split = input.split(strings[2]);
			result = Pattern.compile(split[1],Pattern.CASE_INSENSITIVE).matcher(split[0]).find();
			return result;
		}
		
		if(input.contains(strings[22])) { // string contains
			String[] split = input.replaceAll(" ", "").toLowerCase(Locale.ROOT).split(strings[22]);
			result = split[0].contains(split[1]);
		}
		
		return result;
	}

	private static void debug(String message) {
		ASManager.debug(message);
	}

	private static final String[] strings;

	// Decode the constant strings: two encoded blocks, each made of length-prefixed parts.
	static {
		String[] decrypt = new String[28];
		int decryptIndex = 0;
		String encrypted = "";
		int length = "".length();
		char partLength = '\u0007';
		int position = -1;
		int seed = 41;
		while (true) {
			position++;
			char[] charset = encrypted.substring(position, position + partLength).toCharArray();
			int charIndex = 0;
			do {
				int key;
				switch (charIndex % 7) {
				case 0:
					key = 80;
					break;
				case 1:
					key = 41;
					break;
				case 2:
					key = 107;
					break;
				case 3:
					key = 16;
					break;
				case 4:
					key = 64;
					break;
				case 5:
					key = 116;
					break;
				default:
					key = 106;
					break;
				}
				charset[charIndex] = (char) (charset[charIndex] ^ (seed ^ key));
				charIndex++;
			} while (charIndex < charset.length);
			decrypt[decryptIndex++] = new String(charset).intern();
			if ((position += partLength) < length) {
				partLength = encrypted.charAt(position);
				continue;
			}
			if (seed == 17) {
				break;
			}
			// switch to the second block
			encrypted = "";
			length = "".length();
			partLength = '\u000f';
			position = -1;
			seed = 17;
		}
		strings = decrypt;
	}
	
}
