package net.jalrobex.pets.abilities;

import java.util.Collections;
import java.util.List;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.abilities.AdvancedAbility;
import net.jalrobex.pets.impl.commons.effects.actions.ActionExecutionBuilder;
import net.jalrobex.pets.impl.commons.effects.reader.AbilitiesReader;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.objects.PlayerPet;

import org.bukkit.entity.Player;

public class APetsAbilities implements AbilitiesReader {

    @Override
    public List<AdvancedAbility> getRawAbilities(ActionExecutionBuilder actionExecutionBuilder) {
        if (!(actionExecutionBuilder.getMain() instanceof Player)) return null;
        String eventName = actionExecutionBuilder.getType();

        PlayerPet pet = Core.getPetsHandler().getPet(actionExecutionBuilder.getMain().getUniqueId());
        ASManager.debug(STRINGS[0]+eventName+STRINGS[2]+pet);

        if (pet == null) return null;

        PetAbilities abilities = Core.getAbilitiesHandler().getAbilities(pet.getPet().getBase().getName());
        ASManager.debug(STRINGS[3]+eventName+STRINGS[2]+abilities);
        if (abilities == null) return null;

        AdvancedAbility effect = abilities.getEffects(eventName);

        if (effect == null) return null;

        ASManager.debug(STRINGS[1]+eventName+STRINGS[2]+abilities);
        return Collections.singletonList(effect);
    }

    private static final String[] STRINGS;


    // Decodes the class's string table
    static {
        final String[] decoded = new String[4];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\u0013';
        int position = -1;
        outer:
        while (true) {
            int key = 117;
            position++;
            String part = encoded.substring(position, position + partLength);
            int stage = -1;
            while (true) {
                String value = decodeString(key, toDecodeChars(part));
                switch (stage) {
                    case 0: {
                        decoded[count++] = value;
                        if ((position += partLength) < length) {
                            partLength = encoded.charAt(position);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    }
                    default: {
                        decoded[count++] = value;
                        if ((position += partLength) < length) {
                            partLength = encoded.charAt(position);
                            continue outer;
                        }
                        // Second block of encoded strings, decoded with another key
                        encoded = "";
                        length = "".length();
                        partLength = '\u0007';
                        position = -1;
                        break;
                    }
                }
                key = 69;
                position++;
                part = encoded.substring(position, position + partLength);
                stage = 0;
            }
        }
    }

    private static char[] toDecodeChars(final String chars) {
        final char[] decodedChars = chars.toCharArray();
        if (decodedChars.length < "  ".length()) {
            final int n = "".length();
            decodedChars[n] ^= 0x70;
        }
        return decodedChars;
    }

    private static String decodeString(int decodeKey, final char[] encodedChars) {
        for (int i = "".length(); i < encodedChars.length; ++i) {
            int charKey;
            switch (i % 7) {
                case 0: {
                    charKey = 27;
                    break;
                }
                case 1: {
                    charKey = 66;
                    break;
                }
                case 2: {
                    charKey = 120;
                    break;
                }
                case 3: {
                    charKey = 103;
                    break;
                }
                case 4: {
                    charKey = 6;
                    break;
                }
                case 5: {
                    charKey = 91;
                    break;
                }
                default: {
                    charKey = 112;
                    break;
                }
            }
            encodedChars[i] ^= (char) (decodeKey ^ charKey);
        }
        return new String(encodedChars).intern();
    }
}
