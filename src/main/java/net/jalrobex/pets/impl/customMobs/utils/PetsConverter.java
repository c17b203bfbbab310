/*
 * Converts a zipped pet archive into one FileConfiguration keyed by EntityBaseFlag names and
 * per-animation paths. convertFromMPet unzips the archive into a temporary directory and copies
 * chosen top-level values under a base path. It then turns an effects file into a map from effect
 * key to a descriptor string, and walks each animation file and each pose file to write formatted
 * pose values and resolved effect strings. The greatest height found among animation files becomes
 * the nametag height. Every key and path segment is taken from a string table decoded once when
 * the class loads, and setIfPresent and computeIfPresent guard each copy so that a missing source
 * key writes nothing.
 */
package net.jalrobex.pets.impl.customMobs.utils;

import com.google.common.io.Files;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import lombok.SneakyThrows;

import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.EntityBaseFlag;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Color;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Has only static members, so it is used without an instance and all calls share the one decoded
 * string table.
 */
public class PetsConverter {

    /**
     * Filled during class initialization, before any method runs; each key and path fragment below
     * is an index into this array, so changing an entry changes every path built from it.
     */
    private static final String[] strings = decodeStrings();

    @SneakyThrows
    public static FileConfiguration convertFromMPet(File file, File placeTo) {
        // The part of the archive's file name before the first match of this regex names the main
        // config inside the unzipped folder; split takes a regex, so special characters in the
        // separator are not literal.
        String mobName = file.getName().split(strings[12])[0];

        final FileConfiguration main = new YamlConfiguration();

        // The archive is extracted here, and all later source files (main config, effects,
        // animations, poses) are resolved against this folder.
        final File temp = Files.createTempDir();
        ASManager.unZip(file, temp);

        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(temp,mobName + strings[3]));
        final File animationsFile = new File(temp, strings[36]);
        final File poseFile = new File(temp, strings[44]);

        double petHeight = 0;

        // Always written, even when nothing else is found, so the result always carries this flag
        // as an empty string.
        main.set(strings[6]+ EntityBaseFlag.SOUNDS.getName(), "");
        setIfPresent(strings[5], strings[6]+ EntityBaseFlag.WALKINGSPEED.getName(),config,main);
        setIfPresent(strings[57], strings[6]+ EntityBaseFlag.MODELENGINE.getName(),config,main);
        setIfPresent(strings[46], strings[6]+ EntityBaseFlag.ANIMATIONSPEED.getName(),config,main);
        setIfPresent(strings[30], strings[6]+ EntityBaseFlag.ANIMATIONSMOOTHNESS.getName(),config,main);
        setIfPresent(strings[62], strings[6]+ EntityBaseFlag.DISPLAYITEM.getName(),config,main);
        // Unlike the lines above, this path uses the enum constant's name lowercased with
        // Locale.ROOT rather than getName, which keeps the key stable under locales such as
        // Turkish.
        setIfPresent(strings[2], strings[6]+ EntityBaseFlag.PERMISSION.name().toLowerCase(Locale.ROOT),config,main);

        HashMap<String, String> effectName = new HashMap<>();

        FileConfiguration effectConfig = YamlConfiguration.loadConfiguration(new File(temp,strings[25]));
        // Only top-level keys are walked; each one is an effect id that animation files refer to
        // later through effectName.
        for(String key : effectConfig.getKeys(false)) {
            String effectType = effectConfig.getString(key + strings[43]);

            StringBuilder r = new StringBuilder();
            if (effectType == null) continue;
            // These two types store a plain name (the first sub-key, falling back to the second)
            // instead of a built descriptor.
            if (effectType.equalsIgnoreCase(strings[47]) || effectType.equalsIgnoreCase(strings[66])) {
                effectName.put(key, effectConfig.getString(key+strings[14],effectConfig.getString(key+strings[28])));
                continue;
            }

            r.append(strings[31]+effectType+" ");
            // If both alternatives exist, the first wins because it is read first and the second
            // is only its default.
            if (effectConfig.contains(key+strings[45]) || effectConfig.contains(key+strings[32])) r.append(strings[49]+effectConfig.get(key+strings[45],effectConfig.get(key+strings[32]))+" ");
            if (effectConfig.contains(key+strings[33])) r.append(strings[63]+effectConfig.get(key+strings[33])+" ");
            if (effectConfig.contains(key+strings[61])) {
                // Color.fromRGB throws IllegalArgumentException for values outside 0 to 0xFFFFFF;
                // the parts are appended with no separator, so 0xFF0080 gives 2550128.
                Color color = Color.fromRGB(effectConfig.getInt(key + strings[61]));
                r.append(strings[8] + color.getRed() + "" + color.getGreen() + "" + color.getBlue() + " ");
            }
            effectName.put(key,r.toString());
        }

        // A missing or non-directory animations folder gives an empty array; listFiles returning
        // null on an I/O error ends in a NullPointerException here.
        File[] animFiles = animationsFile.isDirectory() ? Objects.requireNonNull(animationsFile.listFiles()) : new File[0];

        for(File file1 : animFiles) {
            YamlConfiguration config1 = YamlConfiguration.loadConfiguration(file1);
            // The animation name is the file name before the same suffix that names the main
            // config, and it becomes the path segment under strings[7].
            String anim = file1.getName().split(strings[3])[0];

            setIfPresent(strings[1], strings[7]+anim+strings[13],config1,main);
            setIfPresent(strings[4], strings[7]+anim+strings[26],config1,main);

            boolean heightProb = config1.contains(strings[17]);
            if(heightProb) {
                // Values that are not numbers are skipped
                try {
                    // Both height keys write to the same target path, so when both exist the
                    // second overwrites the first in the output, while petHeight keeps the larger;
                    // if the first value is not a Number the cast throws and the second is never
                    // read.
                    Number newHeight = (Number) setIfPresent(strings[19], strings[7]+anim+strings[11],config1,main);

                    if(newHeight != null && newHeight.doubleValue() > petHeight) petHeight = newHeight.doubleValue();
                    newHeight = (Number) setIfPresent(strings[20], strings[7]+anim+strings[11],config1,main);
                    if(newHeight != null && newHeight.doubleValue() > petHeight) petHeight = newHeight.doubleValue();
                } catch (Exception ignored) {
                }
                setIfPresent(strings[50], strings[7]+anim+strings[16],config1,main);
                setIfPresent(strings[38], strings[7]+anim+strings[9],config1,main);
            }

            // Each present pose key is stripped by formatPoseCorrectly before being stored under
            // this animation's path.
            computeIfPresent(config1.contains(strings[21]),()->{
                main.set(strings[7]+anim+strings[55], formatPoseCorrectly(config1.getString(strings[21])));
            });

            computeIfPresent(config1.contains(strings[35]),()->{
                main.set(strings[7]+anim+strings[15], formatPoseCorrectly(config1.getString(strings[35])));
            });

            computeIfPresent(config1.contains(strings[27]),()->{
                main.set(strings[7]+anim+strings[52], formatPoseCorrectly(config1.getString(strings[27])));
            });

            computeIfPresent(config1.contains(strings[39]),()->{
                main.set(strings[7]+anim+strings[34], formatPoseCorrectly(config1.getString(strings[39])));
            });

            computeIfPresent(config1.contains(strings[18]),()->{
                main.set(strings[7]+anim+strings[56], formatPoseCorrectly(config1.getString(strings[18])));
            });

            computeIfPresent(config1.contains(strings[69]),()->{
                main.set(strings[7]+anim+strings[10], formatPoseCorrectly(config1.getString(strings[69])));
            });

            // Effect references are looked up in effectName; an unknown id gives null, and
            // Bukkit's set with null removes the path instead of storing a value.
            computeIfPresent(config1.contains(strings[40]),()->{
                main.set(strings[7]+anim+strings[65], effectName.get(config1.getString(strings[40])));
            });

            computeIfPresent(config1.contains(strings[48]),()->{
                main.set(strings[7]+anim+strings[64], effectName.get(config1.getString(strings[48])));
            });

            computeIfPresent(config1.contains(strings[60]),()->{
                main.set(strings[7]+anim+strings[29], effectName.get(config1.getString(strings[60])));
            });

            // The same source key feeds two different target paths here and in the next block.
            computeIfPresent(config1.contains(strings[70]),()->{
                main.set(strings[7]+anim+strings[51], effectName.get(config1.getString(strings[70])));
            });
            computeIfPresent(config1.contains(strings[70]),()->{
                main.set(strings[7]+anim+strings[41], effectName.get(config1.getString(strings[70])));
            });

            computeIfPresent(config1.contains(strings[54]),()->{
                main.set(strings[7]+anim+strings[0], effectName.get(config1.getString(strings[54])));
            });

            computeIfPresent(config1.contains(strings[37]),()->{
                main.set(strings[7]+anim+strings[68], effectName.get(config1.getString(strings[37])));
            });
        }

        // Pose files are numbered from 1 in the order listFiles returns them, which the platform
        // does not guarantee, so a file's number can differ between runs.
        if(poseFile.isDirectory()) {
            int counter = 1;
            for(File pose : Objects.requireNonNull(poseFile.listFiles())) {
                YamlConfiguration config1 = YamlConfiguration.loadConfiguration(pose);
                String anim = strings[67]+counter+"";

                // Each top-level key is a part name, and its sub-values are written under the
                // numbered prefix followed by that key.
                for(String key : config1.getKeys(false)) {

                    computeIfPresent(config1.contains(key+strings[59]),()->{
                        main.set(anim+""+key+strings[55], formatPoseCorrectly(config1.getString(key+strings[59])));
                    });

                    computeIfPresent(config1.contains(key+strings[53]),()->{
                        main.set(anim+""+key+strings[15], formatPoseCorrectly(config1.getString(key+strings[53])));
                    });

                    computeIfPresent(config1.contains(key+strings[23]),()->{
                        main.set(anim+""+key+strings[52], formatPoseCorrectly(config1.getString(key+strings[23])));
                    });

                    computeIfPresent(config1.contains(key+strings[24]),()->{
                        main.set(anim+""+key+strings[34], formatPoseCorrectly(config1.getString(key+strings[24])));
                    });

                    computeIfPresent(config1.contains(key+strings[22]),()->{
                        main.set(anim+""+key+strings[56], formatPoseCorrectly(config1.getString(key+strings[22])));
                    });

                    computeIfPresent(config1.contains(key+strings[42]),()->{
                        main.set(anim+""+key+strings[10], formatPoseCorrectly(config1.getString(key+strings[42])));
                    });
                }
                counter++;
            }
        }

        //Nametag height is the largest height found across the animation files
        main.set(strings[6]+ EntityBaseFlag.NAMETAGHEIGHT.getName(),petHeight);

        // The temporary directory is left on disk and the placeTo argument is not read.
        return main;
    }

    /**
     * Removes every space and every match of the regex in strings[58]; a null input throws
     * NullPointerException.
     */
    private static String formatPoseCorrectly(String input) {
        return input.replaceAll("", "")
                .replaceAll(" ","")
                .replaceAll(strings[58],"")
                .replaceAll("","");
    }

    /**
     * Runs callback.call only when present is true, so a lambda's set runs only after its contains
     * check passed.
     */
    public static void computeIfPresent(boolean present, Callback callback) {
        if(present) callback.call();
    }

    /**
     * Returns the source value even when nothing was copied, which is null for a missing key in a
     * configuration loaded without defaults; callers use this to read heights.
     */
    private static Object setIfPresent(String key, String path, FileConfiguration source, FileConfiguration target) {
        if(source.contains(key)) target.set(path,source.get(key));
        return source.get(key);
    }

    // Decodes the string table used throughout this class
    private static String[] decodeStrings() {

        // Splits a packed string into length-prefixed chunks: a chunk of factor characters is
        // decoded, then the character after it gives the next chunk's length. The first source is
        // decoded with key 82 and an initial length of 9 ('\t'), the second with key 3 and length
        // 12 ('\f'), and slots are filled in order.
        String[] array = new String[71];
        int number = 0;
        String hash = "";
        int length = "".length();
        char factor = '\t';
        int index = -1;

        outer:
        while (true) {
            int value = 82;
            index++;
            String chunk = hash.substring(index, index + factor);
            int pass = -1;
            while (true) {
                String decoded = decodeString(value, toXoredChars(chunk));
                switch (pass) {
                    case 0:
                        // Second source: the method returns once its index runs past the end.
                        array[number++] = decoded;
                        if ((index += factor) < length) {
                            factor = hash.charAt(index);
                            break;
                        }
                        return array;
                    default:
                        array[number++] = decoded;
                        if ((index += factor) < length) {
                            factor = hash.charAt(index);
                            continue outer;
                        }
                        // First source exhausted: state is reset for the second source and the
                        // inner loop continues with key 3.
                        hash = "";
                        length = "".length();
                        factor = '\f';
                        index = -1;
                        break;
                }
                value = 3;
                index++;
                chunk = hash.substring(index, index + factor);
                pass = 0;
            }
        }
    }

    private static char[] toXoredChars(String string) {
        char[] chars = string.toCharArray();
        // Only a single-character chunk gets this extra XOR with 108, applied before decodeString.
        if (chars.length < 2) chars[0] ^= 108;
        return chars;
    }

    /**
     * Each character is XORed with key ^ temp, where temp cycles through seven constants by
     * position; with key 82, position 0 uses 82 ^ 20 = 70 and position 1 uses 82 ^ 41 = 123.
     * Results are interned, so equal entries share one String instance.
     */
    private static String decodeString(int key, char[] chars) {

        for (int ind = 0; ind < chars.length; ind++) {
            int temp;
            switch (ind % 7) {
                case 0:
                    temp = 20;
                    break;

                case 1: temp = 41;break;

                case 2:
                    temp = 99;
                    break;

                case 3: temp = 51;break;

                case 4: temp = 50;break;

                case 5: { temp = 77;break;}

                default:
                    temp = 108;
                    break;

            }
            chars[ind] = (char) (chars[ind] ^ (key ^ temp));
        }
        return new String(chars).intern();
    }

}
