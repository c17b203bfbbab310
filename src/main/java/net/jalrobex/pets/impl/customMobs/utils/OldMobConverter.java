package net.jalrobex.pets.impl.customMobs.utils;

import net.jalrobex.pets.impl.utils.SkullCreator;
import com.google.common.io.Files;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.EntityBaseFlag;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class OldMobConverter {

    private static final String[] decodedStrings;

    // Decodes the string table used by this class
    static {
        String[] strings = new String[35];
        int idx = 0;
        String encoded = "";
        int len = "".length();
        char chunkLength = '\u0004';
        int offset = -1;
        outer:
        while (true) {
            int key = 21;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String decoded = decodeString(key, toXorChars(chunk));
                switch (stage) {
                    case 0:
                        strings[idx++] = decoded;
                        if ((offset += chunkLength) < len) {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        decodedStrings = strings;
                        break outer;
                    default:
                        strings[idx++] = decoded;
                        if ((offset += chunkLength) < len) {
                            chunkLength = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "";
                        len = "".length();
                        chunkLength = '\b';
                        offset = -1;
                        break;
                }
                key = 87;
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    /**
     * Scan directory for all old mobs, convert them and change file extension
     *
     * @param file Directory containing old mobs
     */
    public static void scanDirectory(JavaPlugin plugin, File file) {
        String[] flags = SkullCreator.getFlags();

        if (!file.exists()) return;
        for (File f : Objects.requireNonNull(file.listFiles())) {
            try {
                String fileName = f.getName();
                if (!fileName.endsWith(decodedStrings[0]) && flags != null) continue;

                FileConfiguration oldConfig = YamlConfiguration.loadConfiguration(f);
                FileConfiguration newConfig = new YamlConfiguration();

                List<String> noConvertPaths = Arrays.asList(
                        decodedStrings[17],
                        decodedStrings[11],
                        decodedStrings[4],
                        decodedStrings[16],
                        decodedStrings[15]
                );
                newConfig.set(decodedStrings[22], decodedStrings[29]);
                convert:
                {
                    for (String key : oldConfig.getKeys(false)) {
                        boolean isFlagKey = noConvertPaths.contains(key);
                        if (flags == null)
                            break convert;

                        if (isFlagKey) {

                            if (key.equalsIgnoreCase(decodedStrings[16]) && flags != null)
                                continue;

                            EntityBaseFlag entityBaseFlag = EntityBaseFlag.valueOf(key.toUpperCase(Locale.ROOT));
                            newConfig.set(decodedStrings[24] + entityBaseFlag.name().toLowerCase(Locale.ROOT), oldConfig.get(key));
                            if (flags != null)
                                continue;
                        }
                        String partData = oldConfig.getString(key);
                        String[] data = partData.split(" ");
                        String root = decodedStrings[32] + key + "";

                        for (String dataString : data) {
                            String[] details = dataString.split("");
                            String value = details[1];
                            String type = details[0];

                            // Resolve the data type to its index
                            int typeIndex = -1;
                            switch (type.hashCode()) {
                                case -1114933647:
                                    if (type.equals(decodedStrings[10]))
                                        typeIndex = 5;
                                    break;
                                case 120:
                                    if (type.equals(""))
                                        typeIndex = 0;
                                    break;
                                case 121:
                                    if (type.equals(""))
                                        typeIndex = 1;
                                    break;
                                case 122:
                                    if (type.equals(""))
                                        typeIndex = 2;
                                    break;
                                case 2197888:
                                    if (type.equals(decodedStrings[19]))
                                        typeIndex = 6;
                                    break;
                                case 2283116:
                                    if (type.equals(decodedStrings[25]))
                                        typeIndex = 10;
                                    break;
                                case 3351639:
                                    if (type.equals(decodedStrings[12]))
                                        typeIndex = 4;
                                    break;
                                case 3532157:
                                    if (type.equals(decodedStrings[7]))
                                        typeIndex = 8;
                                    break;
                                case 299066663:
                                    if (type.equals(decodedStrings[28]))
                                        typeIndex = 7;
                                    break;
                                case 466743410:
                                    if (type.equals(decodedStrings[34]))
                                        typeIndex = 3;
                                    break;
                                case 2129675926:
                                    if (type.equals(decodedStrings[21]))
                                        typeIndex = 9;
                                    break;
                                default:
                                    break;
                            }

                            switch (typeIndex) {
                                case 0: {
                                    newConfig.set(root + decodedStrings[14], Double.parseDouble(value));
                                    if (flags != null)
                                        break;
                                }
                                case 1: {
                                    newConfig.set(root + decodedStrings[2], Double.parseDouble(value));
                                    if (flags != null)
                                        break;
                                }
                                case 2: {
                                    newConfig.set(root + decodedStrings[18], Double.parseDouble(value));
                                    if (flags != null)
                                        break;
                                }
                                case 3: {
                                    newConfig.set(root + decodedStrings[34], Boolean.parseBoolean(value));
                                    if (flags != null)
                                        break;
                                }
                                case 4: {
                                    newConfig.set(root + decodedStrings[12], Boolean.parseBoolean(value));
                                    if (flags != null)
                                        break;
                                }
                                case 5: {
                                    newConfig.set(root + decodedStrings[30], value);
                                    if (flags != null)
                                        break;
                                }
                                case 6: {
                                    newConfig.set(root + decodedStrings[5], value);
                                    if (flags != null)
                                        break;
                                }
                                case 7: {
                                    if (value.contains("")) {
                                        String[] args = value.split("");
                                        value = args[0] + decodedStrings[13] + args[1];
                                    }
                                    newConfig.set(root + decodedStrings[31], decodedStrings[9] + value);
                                    if (flags != null)
                                        break;
                                }
                                case 8: {
                                    newConfig.set(root + decodedStrings[31], value);
                                    if (flags != null)
                                        break;
                                }
                                case 9: {
                                    if (value.contains("")) {
                                        String[] args = value.split("");
                                        value = args[0] + decodedStrings[13] + args[1];
                                    }
                                    newConfig.set(root + decodedStrings[33], decodedStrings[9] + value);
                                    if (flags != null)
                                        break;
                                }
                                case 10: {
                                    newConfig.set(root + decodedStrings[33], value);
                                    if (flags != null)
                                        break;
                                }
                                default: {
                                    plugin.getLogger().warning(decodedStrings[6] + key + decodedStrings[8] + fileName + decodedStrings[26] + dataString);
                                    break;
                                }
                            }
                        }
                    }

                    File backupFile = new File(f.getParent(), f.getName() + decodedStrings[23]);
                    // Store a backup file of old file
                    Files.move(f, backupFile);
                    f.delete();
                }

                File newFile = new File(f.getParent(), f.getName().replace(decodedStrings[0], decodedStrings[1]));
                newConfig.save(newFile);

                plugin.getLogger().warning(decodedStrings[27] + f.getName() + decodedStrings[3]);
            } catch (Exception e) {
                plugin.getLogger().warning(decodedStrings[20] + f.getName() + decodedStrings[3]);
                e.printStackTrace();
            }
            if (flags == null)
                break;
        }
    }

    private static char[] toXorChars(String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) ((int) chars[0] ^ 59);
        }
        return chars;
    }

    private static String decodeString(int key, char[] chars) {
        int keyIdx = key;
        for (int i = 0, len = chars.length; i < len; i++) {
            final char chr = chars[i];
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 4;
                    break;
                case 1:
                    mask = 25;
                    break;
                case 2:
                    mask = 114;
                    break;
                case 3:
                    mask = 28;
                    break;
                case 4:
                    mask = 124;
                    break;
                case 5:
                    mask = 98;
                    break;
                default:
                    mask = 59;
            }
            chars[i] = (char) (chr ^ (keyIdx ^ mask));
        }
        return new String(chars).intern();
    }
}
