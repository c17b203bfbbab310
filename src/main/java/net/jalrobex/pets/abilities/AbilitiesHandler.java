package net.jalrobex.pets.abilities;

import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.abilities.AdvancedAbility;
import net.jalrobex.pets.impl.commons.effects.converter.EffectsConverter;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class AbilitiesHandler {

    private static int flag;
    private final ImmutableMap<String, PetAbilities> abilitiesMap;
    private final boolean convertFromOld;

    public AbilitiesHandler(Core plugin) {
        int flag = getFlag();

        // Convert from old
        this.convertFromOld = Core.getInstance().getConfig().getInt(STRINGS[3],"".length()) < " ".length();
        if (convertFromOld) {
            plugin.getConfig().set(STRINGS[3], " ".length());
            plugin.saveConfig();
            plugin.getLogger().severe(STRINGS[6]);
            plugin.getLogger().severe(STRINGS[9]);
            plugin.getLogger().severe(STRINGS[4]);
        }


        this.abilitiesMap = this.readAbilities(plugin);
        if (flag == 0) {
            AdvancedEffect.setEffectArray(new AdvancedEffect[5]);
        }
    }

    private ImmutableMap<String, PetAbilities> readAbilities(Core plugin) {
        try {
            int flagCheck = getFlagCheck();
            final HashMap<String, PetAbilities> map = new HashMap<String, PetAbilities>();
            loading: {
                if (new File(plugin.getDataFolder(), STRINGS[15]).isDirectory()) {
                    for (final File file : new File(plugin.getDataFolder(), STRINGS[15]).listFiles()) {
                        try {
                            if (flagCheck != 0) {
                                break loading;
                            }
                        }
                        catch (Exception e) {
                            throw passThrough(e);
                        }
                        try {
                            if (file == null || !file.getName().endsWith(STRINGS[11])) {
                                plugin.getLogger().warning(STRINGS[12] + file.getName() + STRINGS[0]);
                                if (flagCheck == 0) {
                                    continue;
                                }
                            }
                        }
                        catch (Exception e) {
                            throw passThrough(e);
                        }
                        YamlConfiguration yamlConfiguration = new YamlConfiguration();
                        boolean loaded = true;
                        try {
                            yamlConfiguration.load(file);
                        }
                        catch (Exception ex) {
                            loaded = false;
                            plugin.getLogger().warning(STRINGS[12] + file.getName() + STRINGS[16]);
                            ex.printStackTrace();
                        }
                        // a file that did not load is not converted, so it is never saved over
                        if (this.convertFromOld && loaded) {
                            final EffectsConverter effectsConverter = new EffectsConverter();
                            effectsConverter.getTypeChanges().put(STRINGS[5], STRINGS[14]);
                            for (String sectionKey : yamlConfiguration.getConfigurationSection("").getKeys(""
                    .length()
                    != 0)) {
                                if (sectionKey.equalsIgnoreCase(STRINGS[1])) {
                                    continue;
                                }
                                if (effectsConverter.getTypeChanges().containsKey(sectionKey)) {
                                    final ConfigurationSection configurationSection = yamlConfiguration.getConfigurationSection(sectionKey);
                                    yamlConfiguration.set(sectionKey, null);
                                    yamlConfiguration.set(effectsConverter.getTypeChanges().get(sectionKey), configurationSection);
                                    sectionKey = effectsConverter.getTypeChanges().get(sectionKey);
                                }
                                yamlConfiguration.set(sectionKey + STRINGS[10], effectsConverter.convertEffects(yamlConfiguration.getStringList(sectionKey + STRINGS[10])));
                                if (flagCheck != 0) {
                                    break;
                                }
                            }
                            try {
                                yamlConfiguration.save(file);
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        final String petName = file.getName().split(STRINGS[11])[0];
                        try {
                            if (Core.getEntityHandler().getBase(petName) == null) {
                                plugin.getLogger().warning(STRINGS[12] + file.getName() + STRINGS[13] + petName);
                                if (flagCheck == 0) {
                                    continue;
                                }
                            }
                        }
                        catch (Exception e) {
                            throw passThrough(e);
                        }
                        final PetAbilities abilities = new PetAbilities(petName);
                        abilities.setDescription(yamlConfiguration.getString(STRINGS[1], Core.getLocaleHandler().getString(STRINGS[2])));
                        for (final String key : yamlConfiguration.getKeys("".
                    length()
                            != 0)) {
                            final String eventName = key.toUpperCase(Locale.ROOT);
                            if (eventName.equalsIgnoreCase(STRINGS[1]) || (flagCheck == 0 && (eventName.equalsIgnoreCase(STRINGS[1]) || flagCheck != 0))) {
                                continue;
                            }
                            abilities.addEvent(eventName, AdvancedAbility.readFromConfig(eventName, Collections.singletonList(eventName), yamlConfiguration.getConfigurationSection(key)));
                            if (flagCheck != 0) {
                                break;
                            }
                        }
                        map.put(petName, abilities);
                        if (flagCheck == 0) {
                            continue;
                        }
                        break;
                    }
                }
                plugin.getLogger().info(STRINGS[8] + map.size() + STRINGS[7]);
            }
            return ImmutableMap.copyOf(map);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public PetAbilities getAbilities(final String petName) {
        return this.abilitiesMap.getOrDefault(petName, null);
    }

    public static void setFlag(final int flag) {
        AbilitiesHandler.flag = flag;
    }

    public static int getFlag() {
        return AbilitiesHandler.flag;
    }

    public static int getFlagCheck() {
        if (getFlag() == 0) {
            return 6;
        }
        return 0;
    }

    private static Exception passThrough(final Exception ex) {
        return ex;
    }

    private static char[] toDecodeChars(final String chars) {
        final char[] decodedChars = chars.toCharArray();
        if (decodedChars.length < "  ".length()) {
            final int n = "".length();
            decodedChars[n] ^= 0x6e;
        }
        return decodedChars;
    }

    private static String decodeString(int decodeKey, final char[] encodedChars) {
        for (int i = "".length(); i < encodedChars.length; ++i) {
            int charKey;
            switch (i % 7) {
                case 0: {
                    charKey = 57;
                    break;
                }
                case 1: {
                    charKey = 11;
                    break;
                }
                case 2: {
                    charKey = 46;
                    break;
                }
                case 3: {
                    charKey = 8;
                    break;
                }
                case 4: {
                    charKey = 53;
                    break;
                }
                case 5: {
                    charKey = 99;
                    break;
                }
                default: {
                    charKey = 110;
                    break;
                }
            }
            encodedChars[i] ^= (char) (decodeKey ^ charKey);
        }
        return new String(encodedChars).intern();
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final String[] STRINGS;

    // Decodes the class's string table
    static {
        final String[] decoded = new String[17];
        int count = 0;
        String encoded = "";
        int length = ""
                .length();
        char partLength = '\u000b';
        int position = -1;
        setFlag(88);
        outer:
        while (true) {
            int key = 41;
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
                        length = ""
                                .length();
                        partLength = '\n';
                        position = -1;
                        break;
                    }
                }
                key = 127;
                position++;
                part = encoded.substring(position, position + partLength);
                stage = 0;
            }
        }
    }
}
