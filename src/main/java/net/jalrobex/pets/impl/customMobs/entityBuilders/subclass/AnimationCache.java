package net.jalrobex.pets.impl.customMobs.entityBuilders.subclass;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.entityBuilders.EntityBase;
import net.jalrobex.pets.impl.customMobs.entityBuilders.PartProperty;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.util.EulerAngle;

public class AnimationCache {

    private ImmutableMap<Integer, ImmutableMap<String, PartProperty>> animationParts;

    private final EntityBase base;
    private final int animationCount;
    private final int smoothness;
    private final HashMap<Integer, AnimationSubStep> animationsByFrames = new HashMap<>();
    private static final String[] STRINGS;

    // Decodes the packed string table.
    static {
        String[] decoded = new String[12];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = ':';
        int position = -1;
        outer:
        while (true) {
            int key = 84;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int pass = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[index++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0005';
                        position = -1;
                        break;
                }
                key = 121;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                pass = 0;
            }
        }
    }

    public AnimationCache(FileConfiguration configuration, EntityBase base) {
        this.base = base;

        if(configuration.contains(STRINGS[7])) {
            cache(configuration, base);

            this.animationCount = configuration.getConfigurationSection(STRINGS[7]).getKeys(false).size();

            this.smoothness = base.getAnimationFrequency();
            try {
                Bukkit.getScheduler().runTask(
                        CustomEntityHandler.getCustomEntityHandler().getPluginInstance(), () -> planSteps(configuration, base));
            } catch (Exception ex) {
                ASManager.getInstance().getLogger().severe(STRINGS[11] + base.getName() + "");
                ex.printStackTrace();
            }
        } else {
            this.smoothness = -1;
            this.animationCount = 0;
        }
    }

    private void cache(FileConfiguration configuration, EntityBase base) {
        HashMap<Integer, ImmutableMap<String, PartProperty>> animationParts = new HashMap<>();

        for(String frame : Objects.requireNonNull(configuration.getConfigurationSection(STRINGS[7])).getKeys(false)) {
            HashMap<String, PartProperty> parts = new HashMap<>();
            for(String part : Objects.requireNonNull(configuration.getConfigurationSection(STRINGS[4] + frame)).getKeys(false)) {
                parts.put(part, new PartProperty(part, Objects.requireNonNull(
                        configuration.getConfigurationSection(STRINGS[4] + frame + "" + part)), base));
            }

            animationParts.put(Integer.parseInt(frame), ImmutableMap.copyOf(parts));
        }

        this.animationParts = ImmutableMap.copyOf(animationParts);
    }

    public PartProperty getFrame(String partName, Integer frame) {
        PartProperty part = animationParts.get(frame).get(partName);

        // Part not found with the current frame.
        // Check the earlier frames.
        if (part == null) {
            for (int i = frame; i >= 1; i--) {
                part = animationParts.get(i).get(partName);
                if (part != null)
                    break;
            }

            if(part == null) { // Part never found. Use base model to potentially fix and print error.
                part = base.getPart(partName);
            }
        }

        if(part == null) {
            ASManager.getInstance().getLogger().warning(STRINGS[5] + partName + STRINGS[2] + frame + STRINGS[1] + base.getName());
        }

        return part;
    }

    public int getStepCount() {
        return animationsByFrames.size();
    }

    public boolean isEnabled() {
        return smoothness != -1;
    }

    private void planSteps(FileConfiguration configuration, EntityBase base) {
        int step = 1;
        int stepCounter = 0;

        final boolean[] shouldReturnToOriginalPose = new boolean[]{true};
        animationParts.forEach((i, parts) -> parts.values().forEach(part -> {
            if(!part.shouldReturnToOriginalPose()) {
                shouldReturnToOriginalPose[0] = false;
            }
        }));

        int frame = 0;
        HashSet<String> parts = new HashSet<>();
        HashMap<String, Integer> partLastSection = new HashMap<>();
        for(String frameSection : Objects.requireNonNull(configuration.getConfigurationSection(STRINGS[7])).getKeys(false)) {
            frame = Integer.parseInt(frameSection);
            for(String partKey : Objects.requireNonNull(configuration.getConfigurationSection(STRINGS[4] + frame)).getKeys(false)) {
                partLastSection.remove(partKey);
                String section = STRINGS[4] + frameSection + "" + partKey;
                parts.add(partKey);

                stepCounter = addNewStep(smoothness, stepCounter, partKey, configuration, section, step, base, frame - 1);

                if (frame != animationCount)
                    partLastSection.put(partKey, frame);
            }
            step++;
        }

        // Parts whose last definition is in the final frame are moved to their reset pose.
        for(String partKey : Objects.requireNonNull(configuration.getConfigurationSection(STRINGS[10])).getKeys(false)) {
            if (!parts.contains(partKey) || partLastSection.containsKey(partKey)) continue;
            String section = STRINGS[8] + partKey;

            stepCounter = addNewStep(smoothness, stepCounter, partKey, configuration, section, step, base, frame);
        }

    }

    private int addNewStep(int smoothness, int stepCounter, String partKey, FileConfiguration configuration, String section, int step, EntityBase base, int frame) {
        String guard = PartType.getGuard();
        for(PartType type : PartType.values()) {
            try {
                ConfigurationSection animationSection = configuration.getConfigurationSection(section);

                PartOffset offset = PartProperty.getOffset(type, animationSection, partKey, base);
                if(!offset.isModified()
                        || type == PartType.BODY) {// If the part is not modified, skip it
                    // Doesn't matter what frame it is, if we're not modifying anything, skip!
                    continue;
                }

                PartOffset oldModification = null;
                if(step == 1) {
                    oldModification = base.getPart(partKey).getOffset(type);
                } else {
                    oldModification = getFrame(partKey, frame).getOffset(type);
                }
                EulerAngle[] paths = calculatePath(oldModification.getEuler(),
                        offset.getEuler(),
                        smoothness,
                        partKey);

                for (int i = 0; i < paths.length; i++) {
                    EulerAngle angle = paths[i];

                    AnimationSubStep substep = getSubStep((step - 1) * smoothness + i);
                    substep.add(partKey, type, angle);
                    stepCounter++;
                }

            } catch (Exception ex) {
                ASManager.getInstance().getLogger().severe(STRINGS[11] + base.getName() + STRINGS[3] + partKey + STRINGS[6]);
                ex.printStackTrace();
            }
            if(guard == null) {
                break;
            }
        }
        return stepCounter;
    }

    public AnimationSubStep getSubStep(Integer i) {
        return animationsByFrames.computeIfAbsent(i, k -> new AnimationSubStep());
    }

    private String debugEuler(EulerAngle euler) {
        return Math.toDegrees(euler.getX()) + "" + Math.toDegrees(euler.getY()) + "" + Math.toDegrees(euler.getZ());
    }

    private EulerAngle[] calculatePath(EulerAngle fromPos, EulerAngle toPos, double smoothness, String part) {
        if(fromPos == null || toPos == null) {
            ASManager.getInstance().getLogger().warning(STRINGS[0] + base.getName() + STRINGS[3] + part + STRINGS[9]);
            return new EulerAngle[]{ fromPos != null ? fromPos : toPos };
        }

        EulerAngle[] paths = new EulerAngle[(int) smoothness];

        double x1 = Math.toDegrees(fromPos.getX());
        double y1 = Math.toDegrees(fromPos.getY());
        double z1 = Math.toDegrees(fromPos.getZ());

        double x2 = Math.toDegrees(toPos.getX());
        double y2 = Math.toDegrees(toPos.getY());
        double z2 = Math.toDegrees(toPos.getZ());

        double speedPerTickX = (x2 - x1) / smoothness;
        double speedPerTickY = (y2 - y1) / smoothness;
        double speedPerTickZ = (z2 - z1) / smoothness;

        boolean shouldPump = speedPerTickX < 0
                || speedPerTickY < 0
                || speedPerTickZ < 0;

        for(int i = 0; i < smoothness; i++) {
            double xP = x1 + (speedPerTickX * i);
            double yP = y1 + (speedPerTickY * i);
            double zP = z1 + (speedPerTickZ * i);

            xP = Math.toRadians(xP);
            yP = Math.toRadians(yP);
            zP = Math.toRadians(zP);

            paths[i] = new EulerAngle(xP, yP, zP);
        }

        return paths;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x17;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 18;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 40;
                    break;
                case 3:
                    mask = 117;
                    break;
                case 4:
                    mask = 24;
                    break;
                case 5:
                    mask = 120;
                    break;
                default:
                    mask = 23;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
