package net.jalrobex.pets.impl.customMobs.entityBuilders;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.AnimationCache;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.EntityBaseFlag;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.EntityBaseFlagValue;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.ItemProperty;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartArmorType;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartOffset;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartType;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.SkinPack;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.SoundType;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class EntityBase {
    private ImmutableMap<String, PartProperty> parts;
    private ImmutableMap<EntityBaseFlag, EntityBaseFlagValue> baseFlags;
    private ImmutableMap<String, SkinPack> skinPacks;
    private AnimationCache animations;
    private String name;
    private File mobFile;
    private FileConfiguration fc;
    private String modelEngine = null;
    private boolean customAI = false;
    private boolean ai = true;
    private double outermostPartDistance = 0;
    private ItemStack displayItem;

    public EntityBase(String name, FileConfiguration fc) {
        this.name = name;
        this.fc = fc;
        init();
    }

    public void init() {
        if(fc == null) return;
        this.parts = null;
        this.baseFlags = null;
        this.skinPacks = ImmutableMap.<String, SkinPack>builder().build();
        this.animations = null;

        cacheSkins(fc);

        cacheParts(fc);

        cacheFlags(fc);

        this.animations = new AnimationCache(fc, this);

        updateOpd();
    }

    public AnimationCache getAnimations() {
        return animations;
    }
    public PartProperty getPart(String name) {
        return parts.get(name);
    }
    public Object getBaseFlag(EntityBaseFlag flag) {
        EntityBaseFlagValue val = baseFlags.get(flag);
        return val == null ? null : val.getObject();
    }
    public Sound getSound(SoundType soundType) {
        String currentVal = (String) getBaseFlag(EntityBaseFlag.SOUNDS);
        if(currentVal == null) return null;
        if(currentVal.equalsIgnoreCase(strings[6]) && !MinecraftVersion.isNew())
            currentVal = strings[5];
        String format = MinecraftVersion.isNew() ? soundType.getNewFormat() : soundType.getOldFormat();
        String soundName = String.format(format, currentVal).toUpperCase(Locale.ROOT);
        Sound sound;
        try {
            sound = Sound.valueOf(soundName);
        } catch (Exception ignored) {
            if(soundName.endsWith(strings[7])) {
                try {
                    sound = Sound.valueOf(String.format(strings[1], currentVal).toUpperCase(Locale.ROOT));
                } catch (Exception ignored1) {
                    sound = null;
                }
            } else {
                sound = null;
            }
        }
        return sound;
    }
    public List<String> getBiomes() {
        return (List<String>) getBaseFlag(EntityBaseFlag.BIOMES);
    }
    public ImmutableMap<String, PartProperty> getParts() {
        return parts;
    }
    public String getName() {
        return name;
    }

    public int getHealth() {
        return Integer.parseInt((getOrDefault(EntityBaseFlag.HEALTH) + ""));
    }
    public Double getDamage() {
        return Double.parseDouble((getOrDefault(EntityBaseFlag.DAMAGE) + ""));
    }
    public boolean isHostile() {
        return (boolean) getOrDefault(EntityBaseFlag.HOSTILE);
    }
    public boolean isWalkingOnlyAnimation() {
        return (boolean) getOrDefault(EntityBaseFlag.ANIMATEONWALKING);
    }
    public int getAnimationFrequency() {
        return Integer.parseInt((getOrDefault(EntityBaseFlag.ANIMATIONSMOOTHNESS) + ""));
    }
    public int getAnimationSpeed() {
        return Integer.parseInt((getOrDefault(EntityBaseFlag.ANIMATIONSPEED) + ""));
    }
    public Double getNameTagHeight() {
        return Double.parseDouble((getOrDefault(EntityBaseFlag.NAMETAGHEIGHT) + ""));
    }
    private Object getOrDefault(EntityBaseFlag key) {
        EntityBaseFlagValue val = baseFlags.get(key);
        return val == null ? key.getDef() : val.getObject();
    }
    public EntityType getMobType() {
        if(getBaseFlag(EntityBaseFlag.MOBTYPE) == null) return EntityType.SILVERFISH;
        else return EntityType.fromName((getBaseFlag(EntityBaseFlag.MOBTYPE)) + "");
    }
    public String getSounds() {
        return ((String) getOrDefault(EntityBaseFlag.SOUNDS));
    }

    public String getSkin(String itemID) {
        return getSkin(itemID, strings[10]);
    }
    public boolean isSkinPack(String packName) {
        return skinPacks.containsKey(packName);
    }
    public String getSkin(String itemID, String skinPackName) {

        try {
            return skinPacks.get(skinPackName).getSkin(itemID);
        } catch(Exception ex) {
            return strings[10];
        }
    }
    public ImmutableMap<String, SkinPack> getSkinPacks() {
        return skinPacks;
    }
    public ImmutableMap<String, String> getSkinMap() {
        return getSkinMap(strings[10]);
    }
    public ImmutableMap<String, String> getSkinMap(String packName) {
        return skinPacks.get(packName).getSkinMap();
    }

    private void cacheParts(FileConfiguration fc) {
        Map<String, PartProperty> modifiablePartsMap = new LinkedHashMap<>();
        if(fc.isConfigurationSection(strings[4])) {
            for(String key : Objects.requireNonNull(fc.getConfigurationSection(strings[4])).getKeys(false)) {
                PartProperty part = new PartProperty(key, Objects.requireNonNull(fc.getConfigurationSection(strings[8]+key)), this);
                modifiablePartsMap.put(key, part);
            }
        }
        parts = ImmutableMap.copyOf(modifiablePartsMap);
    }
    private void cacheFlags(FileConfiguration fc) {
        Map<EntityBaseFlag, EntityBaseFlagValue> modifiableFlagsMap = new HashMap<>();
        for(String key : Objects.requireNonNull(fc.getConfigurationSection(strings[2])).getKeys(false)) {
            EntityBaseFlag flag = EntityBaseFlag.valueOf(key.toUpperCase(Locale.ROOT));
            EntityBaseFlagValue val = new EntityBaseFlagValue().setValue(fc.get(strings[9]+key));
            modifiableFlagsMap.put(flag, val);
        }
        baseFlags = ImmutableMap.copyOf(modifiableFlagsMap);

    }

    public void cacheSkins(ConfigurationSection fc) {
        cacheSkins(fc, strings[10]);
    }

    public void cacheSkins(ConfigurationSection section, String packName) {
        Map<String,String> modifiableSkinMap = new HashMap<>();
        if(section.isConfigurationSection(strings[11])) {
            for(String key : Objects.requireNonNull(section.getConfigurationSection(strings[11])).getKeys(false)) {
                String val = section.getString(strings[3]+key);
                modifiableSkinMap.put(key, val);
            }
        }
        SkinPack pack = new SkinPack(packName);
        pack.addAllSkins(modifiableSkinMap);

        ImmutableMap.Builder<String, SkinPack> builder = ImmutableMap.<String, SkinPack>builder();
            builder.putAll(skinPacks);
            builder.put(packName, pack);
        skinPacks = builder.build();

        if (AdvancedEffect.getScratch() != null) {
            setScratch(new int[4]);
        }
    }

    public void setFile(File file) {
        mobFile = file;
    }

    public File getMobFile() {
        return mobFile;
    }

    public void reloadFile() {
        if(fc != null) {
            try {
                fc.save(getMobFile());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fc = new YamlConfiguration();
        try {
            fc.load(getMobFile());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public FileConfiguration getConfig() {
        return fc;
    }

    public boolean containsFlag(EntityBaseFlag flag) {
        return baseFlags.containsKey(flag);
    }

    public void setHostile(boolean value) {
        Map<EntityBaseFlag, EntityBaseFlagValue> modifiableBaseFlagMap = Maps.newHashMap(baseFlags);
        modifiableBaseFlagMap.remove(EntityBaseFlag.HOSTILE);
        baseFlags = ImmutableMap.<EntityBaseFlag, EntityBaseFlagValue>builder().putAll(modifiableBaseFlagMap).put(EntityBaseFlag.HOSTILE, new EntityBaseFlagValue().setValue(value)).build();
    }

    public boolean isCustomAI() {
        return customAI;
    }

    public void setCustomAI(boolean customAI) {
        this.customAI = customAI;
    }

    public double getOpd() {
        return outermostPartDistance;
    }

    private void updateOpd() {
        for(PartProperty part : parts.values()) {
            PartOffset bodyOffset = part.getOffset(PartType.BODY);
            double x = Math.abs(bodyOffset.getX()); double z = Math.abs(bodyOffset.getZ());
            if(x > outermostPartDistance) outermostPartDistance = x;
            if(z > outermostPartDistance) outermostPartDistance = z;
        }
    }

    public ItemStack getDisplayitem() {
        if(displayItem != null) return displayItem;
        ItemStack item = null;
        try {
            ItemProperty itemProperty = null;
            if (getBaseFlag(EntityBaseFlag.DISPLAYITEM) != null) {
                itemProperty = getPart(getBaseFlag(EntityBaseFlag.DISPLAYITEM).toString()).getItem(PartArmorType.HEAD);
            }
            if(itemProperty == null && ((getBaseFlag(EntityBaseFlag.DISPLAYITEM) == null || !getBaseFlag(EntityBaseFlag.DISPLAYITEM).equals(strings[0]))
            && getPart(strings[0]) != null)) {
                itemProperty = getPart(strings[0]).getItem(PartArmorType.HEAD);
            }
            if(itemProperty == null && getPart(strings[0]) != null) {
                itemProperty = getPart(strings[0]).getItem(PartArmorType.HAND);
            }
            if(itemProperty == null && !isModelEngineModel()) {
                itemProperty = getParts().values().stream().filter(part -> part.getItem(PartArmorType.HEAD) != null).findFirst().get().getItem(PartArmorType.HEAD);
            }
            if(itemProperty != null && itemProperty.getItem() != null) {
                item = itemProperty.getItem();
            }
        } catch (Exception ignored) {
            // missing parts or flags fall back to the default item below
        }
        if(item == null) {
            item = ASManager.matchMaterial(strings[12], 1, 0);
        }
        displayItem = item;
        return item;
    }
    public boolean shouldHeadFollow() {
        return (boolean) getOrDefault(EntityBaseFlag.HEADFOLLOW);
    }
    public boolean isModelEngineModel() {
        return getBaseFlag(EntityBaseFlag.MODELENGINE) != null;
    }
    public boolean isAIEnabled() {
        return ai;
    }
    public void setAIEnabled(boolean active) {
        this.ai = active;
    }
    public boolean isVanillaMob() {
        return !this.getMobType().equals(EntityType.SILVERFISH);
    }
    public Double getWalkingSpeed() {

        if(containsFlag(EntityBaseFlag.WALKINGSPEED)) {
            return (Double) getBaseFlag(EntityBaseFlag.WALKINGSPEED);
        }
        return (Double) EntityBaseFlag.WALKINGSPEED.getDef();
    }

    public String getNiceName() {
        return ASManager.capitalize(name.replace("_", " "));
    }

    private static int[] scratch;

    @SuppressWarnings("Same_parameter_value")
    public static void setScratch(int[] scratch) {
        EntityBase.scratch = scratch;
    }

    public static int[] getScratch() {
        return scratch;
    }

    private static final String[] strings;

    // decodes the packed string table used by this class
    static {
        String[] decoded = new String[13];
        int[] initialScratch = new int[1];
        int index = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u0004';
        setScratch(initialScratch);
        int position = -1;

        outer:
        while (true) {
            int key = 50;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String value = decodeChunk(key, prepareChunk(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = encoded.charAt(position);
                            continue outer;
                        }
                        encoded = "";
                        length = "".length();
                        chunkLength = '\u0005';
                        position = -1;
                        break;
                }
                key = 104;
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                stage = 0;
            }
        }

        strings = decoded;
    }

    private static char[] prepareChunk(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x3a;
        }
        return chars;
    }

    private static String decodeChunk(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 115;
                    break;
                case 1:
                    mask = 104;
                    break;
                case 2:
                    mask = 27;
                    break;
                case 3:
                    mask = 57;
                    break;
                case 4:
                    mask = 34;
                    break;
                case 5:
                    mask = 8;
                    break;
                default:
                    mask = 58;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
