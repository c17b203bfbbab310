package net.jalrobex.pets.impl.customMobs.skinPacks;

import java.io.File;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class SkinPackHandler {
    private static AdvancedEffect[] effects;
    private static final String[] decodedStrings;

    // Builds the string table used by this class from two encoded parts
    static {
        String[] decoded = new String[6];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        setEffects((AdvancedEffect[]) null);
        char chunkLength = '\t';
        int offset = -1;
        outer:
        while (true) {
            int key = 39;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int part = -1;
            while (true) {
                String value = decode(key, prepare(chunk));
                switch (part) {
                    case 0:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        decodedStrings = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '\u0007';
                        offset = -1;
                        break;
                }
                key = 121;
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                part = 0;
            }
        }
    }

    public SkinPackHandler() {
    }

    public static void load(JavaPlugin instance) {
        int loaded = 0;
        AdvancedEffect[] currentEffects = getEffects();
        File skinPackFolder = new File(instance.getDataFolder(), decodedStrings[0]);
        if (!skinPackFolder.isDirectory()) {
            skinPackFolder.mkdirs();
            return;
        }

        File[] files = skinPackFolder.listFiles();
        int i = 0;
        int fileCount = files.length;

        fileLoop:
        while (i < fileCount) {
            File file = files[i];
            FileConfiguration yamlConfiguration = new YamlConfiguration();
            boolean readKeys = true;

            try {
                yamlConfiguration.load(file);
                if (currentEffects != null) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (currentEffects != null) {
                    AdvancedEffect.setEffects(new AdvancedEffect[1]);
                } else {
                    readKeys = false;
                }
            }

            if (readKeys) {
                String mobType = file.getName().split(decodedStrings[3])[0];

                for (String key : yamlConfiguration.getKeys(false)) {
                    try {
                        CustomEntityHandler.getCustomEntityHandler().getBase(mobType)
                                .cacheSkins(yamlConfiguration.getConfigurationSection(key), key);

                        ++loaded;
                        if (currentEffects != null) {
                            break fileLoop;
                        }
                    } catch (Exception e) {
                        instance.getLogger().warning(decodedStrings[5] + file.getName() + decodedStrings[1]);
                    }

                    if (currentEffects != null) {
                        break;
                    }
                }
            }

            ++i;
            if (currentEffects != null) {
                break;
            }
        }

        instance.getLogger().info(decodedStrings[4] + loaded + decodedStrings[2]);
    }

    public static void setEffects(AdvancedEffect[] effects) {
        SkinPackHandler.effects = effects;
    }

    public static AdvancedEffect[] getEffects() {
        return effects;
    }

    private static char[] prepare(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x6a;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 100;
                    break;
                case 1:
                    mask = 39;
                    break;
                case 2:
                    mask = 109;
                    break;
                case 3:
                    mask = 82;
                    break;
                case 4:
                    mask = 64;
                    break;
                case 5:
                    mask = 111;
                    break;
                default:
                    mask = 106;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
