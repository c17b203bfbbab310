package net.jalrobex.pets.impl.customMobs.entityBuilders;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.ItemProperty;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartArmorType;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartOffset;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartType;
import net.jalrobex.pets.impl.utils.ASManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;

public class PartProperty {

    private final String partName;
    private ImmutableMap<PartType, PartOffset> offsetMap;
    private ImmutableMap<PartArmorType, ItemProperty> itemProperties;
    private boolean visible, mini, returnToOriginalPose;

    private final EntityBase base;
    private static final String[] STRINGS;

    // Decodes the class's string table
    static {
        String[] decoded = new String[17];
        int index = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0006';
        int position = -1;
        outer: while (true) {
            int key = 92;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < dataLength) {
                            chunkLength = data.charAt(position);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\u0007';
                        position = -1;
                        break;
                }
                key = 118;
                position++;
                chunk = data.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    public PartProperty(String partName, ConfigurationSection configurationSection, EntityBase base) {
        this.partName = partName;
        this.base = base;
        visible = configurationSection.getBoolean(STRINGS[9]);
        mini = configurationSection.getBoolean(STRINGS[6]);
        returnToOriginalPose = !configurationSection.isSet(STRINGS[3]);

        cacheOffsets(configurationSection);
        cacheItemProperties(configurationSection, base);
    }

    public boolean shouldReturnToOriginalPose() {
        return returnToOriginalPose;
    }

    public boolean isMini() {
        return mini;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getPartName() {
        return partName;
    }

    private void cacheItemProperties(ConfigurationSection configurationSection, EntityBase base) {
        Map<PartArmorType, ItemProperty> itemPropertyMap = new HashMap<>();
        for (PartArmorType value : PartArmorType.values()) {
            ItemProperty property = getProperty(value, configurationSection, base);
            itemPropertyMap.put(value, property);
        }
        this.itemProperties = ImmutableMap.copyOf(itemPropertyMap);
    }

    public ItemProperty getProperty(PartArmorType type, ConfigurationSection configurationSection, EntityBase base) {
        String data = configurationSection.getString(type.name().toLowerCase(Locale.ROOT) + STRINGS[10]);

        ItemProperty property = new ItemProperty(null, base);
        if (data == null) return property;
        if (data.contains(STRINGS[11])) {
            String[] split = data.toLowerCase(Locale.ROOT).split(" ");
            for (String s : split) {
                String[] split1 = s.split("");
                String key = split1[0];
                if (key.equals(STRINGS[7])) {
                    property.setOwner(split1[1]);
                } else if (key.equals(STRINGS[16])) {
                    property.setColor(split1[1]);
                } else if (key.equals(STRINGS[1])) {
                    property.setCustomModelData(Integer.parseInt(split1[1]));
                } else if (key.equals(STRINGS[0])) {
                    property.setDamage(Integer.parseInt(split1[1]));
                } else if (key.equals(STRINGS[11])) {
                    try {
                        int attrib = Integer.parseInt((String) ASManager.extractFromDataArray(data, STRINGS[0], "", ""));
                        property.setMaterial(ASManager.matchMaterial(split1[1].toUpperCase(Locale.ROOT), 1, attrib).getType());
                    } catch (Exception ignored) {
                        // an invalid material entry is skipped
                    }
                } else {
                    Bukkit.getLogger().info(STRINGS[8] + split1[0] + STRINGS[2] + type.name() + STRINGS[14]);
                }
            }

            return property;
        }

        // no attributes: the whole value is taken as the owner
        property.setOwner(data);
        return property;
    }

    public ItemProperty getItem(PartArmorType partArmorType) {
        return itemProperties.get(partArmorType);
    }

    private void cacheOffsets(ConfigurationSection configurationSection) {
        Map<PartType, PartOffset> offsetMap = new HashMap<>();
        for (PartType partType : PartType.values()) {
            PartOffset offset = getOffset(partType, configurationSection, partName, base);
            offsetMap.put(partType, offset);
        }
        this.offsetMap = ImmutableMap.copyOf(offsetMap);
    }

    public static PartOffset getOffset(PartType partType, ConfigurationSection configurationSection, String partName, EntityBase base) {
        PartOffset offset = new PartOffset();

        if (partType.equals(PartType.BODY)) {
            offset.setX(configurationSection.getDouble(STRINGS[12]));
            offset.setY(configurationSection.getDouble(STRINGS[5]));
            offset.setZ(configurationSection.getDouble(STRINGS[13]));
            return offset;
        }

        String string = configurationSection.getString(partType.name().toLowerCase(Locale.ROOT) + STRINGS[4]);
        if (string != null) {
            if (string.equals(STRINGS[15])) {
                PartProperty part = base.getPart(partName);
                return part.getOffset(partType);
            }

            String[] split = string.split("");
            offset.setX(Double.parseDouble(split[0]));
            offset.setY(Double.parseDouble(split[1]));
            offset.setZ(Double.parseDouble(split[2]));
        }

        return offset;
    }

    public PartOffset getOffset(PartType partType) {
        return offsetMap.get(partType);
    }

    public ImmutableMap<PartType, PartOffset> getOffsetMap() {
        return offsetMap;
    }

    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            char[] single = chars;
            single[0] = (char)(single[0] ^ 0xE);
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        int mask;
        double length = chars.length;
        double keyValue = key;
        int position = 0;
        while (length > (double)position) {
            char c = chars[position];
            double slot = position % 7;
            if (slot != 0.0) {
                if (slot != 1.0) {
                    if (slot != 2.0) {
                        if (slot != 3.0) {
                            if (slot != 4.0) {
                                if (slot != 5.0) {
                                    mask = 14;
                                } else {
                                    mask = 18;
                                }
                            } else {
                                mask = 23;
                            }
                        } else {
                            mask = 38;
                        }
                    } else {
                        mask = 59;
                    }
                } else {
                    mask = 94;
                }
            } else {
                mask = 126;
            }
            chars[position] = (char)(c ^ ((int)keyValue ^ mask));
            ++position;
        }
        return new String(chars).intern();
    }
}
