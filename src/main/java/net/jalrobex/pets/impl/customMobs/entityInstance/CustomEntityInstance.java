/*
 * Builds a custom mob from an invisible living base entity and a set of armor stands that carry
 * the visible model. spawn() creates the base, a name-tag stand and one stand per part, then
 * starts a repeating task that runs processAnimation() to step through pose frames. move() places
 * every stand around the base, rotated by the base's yaw. kill() removes the entities and cancels
 * the task. initializeCustomEntities() must run before any instance is constructed, because the
 * constructor and the metadata tagging read the static fields it sets.
 */
package net.jalrobex.pets.impl.customMobs.entityInstance;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.entityBuilders.EntityBase;
import net.jalrobex.pets.impl.customMobs.entityBuilders.PartProperty;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.EntityBaseFlag;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartArmorType;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartOffset;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartType;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.SoundType;
import net.jalrobex.pets.impl.customMobs.entityInstance.meta.CustomEntityMeta;
import net.jalrobex.pets.impl.customMobs.entityInstance.meta.EntityAnimation;
import net.jalrobex.pets.impl.customMobs.utils.ArmorStandLocation;
import net.jalrobex.pets.impl.customMobs.utils.ChunkUnloadCustomMobs;
import net.jalrobex.pets.impl.customMobs.utils.CustomFollow;
import net.jalrobex.pets.impl.customMobs.utils.PlaySound;
import net.jalrobex.pets.impl.utils.nbt.backend.NBTEntity;
import net.jalrobex.pets.impl.utils.nbt.utils.MinecraftVersion;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Silverfish;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

public class CustomEntityInstance {

    /**
     * Set by initializeCustomEntities; used as the metadata key on the base, the top stand and
     * every part stand, and also as the custom name of each new stand.
     */
    private static String METADATA_KEY;
    /**
     * Read only by the constructor; getBase() looks bases up through
     * CustomEntityHandler.getCustomEntityHandler() instead.
     */
    private static CustomEntityHandler entityHandler;
    private static JavaPlugin pluginInstance;
    private static String marker;

    /**
     * Kept in insertion order: "topArmorStand" is put first in spawn(), then each part in the
     * order of base.getParts().values(), so move() positions the stands in that order. remove()
     * sets this to null.
     */
    private LinkedHashMap<String, ArmorStandLocation> parts = new LinkedHashMap<>();
    private CustomEntityMeta entityMeta;
    /**
     * Id of the repeating animation task started in spawn(); kill() cancels it.
     */
    private int taskId;
    private EntityAnimation animation;
    private ChunkUnloadCustomMobs chunkUnloadCustomMobs;

    private EntityBase base;

    /**
     * Passed to each part item's getItem() in transform(), which runs only inside spawn(), so a
     * change affects stands created afterwards.
     */
    private String skinPack = "default";


    /**
     * Null until spawn() has created the base entity.
     */
    private UUID uuid;

    /**
     * Needs initializeCustomEntities to have run, since entityHandler is dereferenced here.
     */
    public CustomEntityInstance(String customEntityType) {
        this.base = entityHandler.getBase(customEntityType);
        this.animation = new EntityAnimation();
        this.entityMeta = new CustomEntityMeta(customEntityType);
    }

    public UUID getBaseUUID(){
        return this.uuid;
    }

    public CustomEntityMeta getEntityMeta() {
        return entityMeta;
    }
    

    /**
     * Kills the mob if the base is gone; otherwise plays the ambient sound, syncs the name tag and
     * teleports each stand to its rotated offset around the base.
     */
    public void move() {
        if(entityMeta.getBaseEntity() == null || entityMeta.getBaseEntity().isDead()){
            kill();
            return;
        }
        LivingEntity baseEntity = entityMeta.getBaseEntity();
        if (!base.isHostile() && !base.isCustomAI()) {
            CustomFollow.follow(baseEntity, null);
        }
        // The counter grows by one per call and the sound plays once it exceeds 100; starting from
        // 0 that is every 102nd call, after which it restarts at 0.
        if (entityMeta.getLastSound() > 100) {
            entityMeta.setLastSound(0);
            PlaySound.play(getEntityMeta().getLastLocation(),
                getBase().getSound(SoundType.AMBIENT)
            );
        } else {
            entityMeta.increaseLastSound();
        }
        // The name is copied only while visible, so hiding the base's name leaves the top stand
        // with whatever it last had.
        if(baseEntity.isCustomNameVisible()) {
            entityMeta.getTopArmorStand().setCustomName(baseEntity.getCustomName());
            entityMeta.getTopArmorStand().setCustomNameVisible(baseEntity.isCustomNameVisible());
        }
        // The yaw is negated before conversion, and sin and cos are computed once and shared by
        // all parts of this call.
        Location loc = baseEntity.getLocation();
        double angle = loc.getYaw();
        double radians = Math.toRadians(-angle);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        for (Map.Entry<String, ArmorStandLocation> entry : parts.entrySet()) { // Iterate over the pairs
            ArmorStand stand = entry.getValue().getArmorStand();
            // A missing stand tears down the whole mob through kill(), but the loop still goes on
            // over the remaining entries.
            if(stand == null) {
                kill();
                continue;
            }
            // Only the horizontal offset is rotated and y is added as is. Example: yaw 90 gives
            // radians -π/2, cos 0, sin -1, so offset (1, 0, 0) becomes (0, 0, 1).
            Vector rotated = rotateAroundAxisY(new Vector(entry.getValue().x, 0.0, entry.getValue().z), sin, cos);
            // Built from the base location, so each stand also takes the base's yaw and pitch.
            Location newLoc = baseEntity.getLocation().clone().add(new Vector(rotated.getX(), entry.getValue().y, rotated.getZ()));
            if(baseEntity instanceof Silverfish) {
                Silverfish silver = (Silverfish) baseEntity;
                // Only a silverfish base with a target turns its "head" part toward that target.
                // Example: a direction of (1, 0, 0) gives atan2 = 90°, so yaw = |90 − 180| + 180 =
                // 270.
                if(base.shouldHeadFollow() && entry.getKey().equalsIgnoreCase("head") && silver.getTarget() != null) {
                    Vector direction = getVector(silver.getTarget()).subtract(getVector(stand)).normalize();
                    newLoc.setYaw((Math.abs(toDegree(Math.atan2(direction.getX(), direction.getZ()))-180)+180));
                }
            }
            stand.teleport(newLoc);
        }
    }
    private float toDegree(double angle) {
        return (float) Math.toDegrees(angle);
    }

    /**
     * Players are measured from eye height, other entities from their feet.
     */
    private Vector getVector(Entity entity) {
        if (entity instanceof Player) {
            return ((Player) entity).getEyeLocation().toVector();
        }
        return entity.getLocation().toVector();
    }

    /**
     * The death sound is played even for display mobs. The task is cancelled at the end whether
     * removal succeeded or failed.
     */
    public void kill() {
        PlaySound.play(getEntityMeta().getLastLocation(), getBase().getSound(SoundType.DEATH));

        try {
            // Display mobs keep their stands in the world; setAsDisplay removes the base and top
            // stand itself.
            if(!entityMeta.isDisplay()) {
                if(entityMeta.getBaseEntity() != null) {
                    entityMeta.getBaseEntity().removeMetadata(METADATA_KEY, pluginInstance);
                    entityMeta.getBaseEntity().remove();
                }
                if(entityMeta.getTopArmorStand() != null) {
                    entityMeta.getTopArmorStand().removeMetadata(METADATA_KEY, pluginInstance);
                    entityMeta.getTopArmorStand().removeMetadata("noStack", pluginInstance);

                    entityMeta.getTopArmorStand().remove();
                }
                if(parts != null) {
                    for (ArmorStandLocation loc : parts.values()) {
                        ArmorStand as = loc.getArmorStand();
                        if (as != null) {
                            as.removeMetadata(METADATA_KEY, pluginInstance);
                            as.remove();
                        }
                    }
                }
                try {
                    // Any exception here is swallowed, including the one raised when spawn() never
                    // created the handler.
                    chunkUnloadCustomMobs.unregister(false);
                } catch (Exception ignored) {}
            }
        } catch (Exception ev){
            // On any failure during removal, it logs, falls back to remove() and prints the stack
            // trace.
            CustomEntityHandler.getCustomEntityHandler().getPluginInstance().getLogger().warning("Failed to remove a custom mob.");
            try {
                remove();
            } catch (Exception ignored) {}
            ev.printStackTrace();
        }
        Bukkit.getScheduler().cancelTask(taskId);
    }

    /**
     * Scheduled by spawn(); it does nothing while animations are disabled on the base.
     */
    public void processAnimation(){
        if(base.getAnimations().isEnabled()) {
            processAnimation(getEntityMeta().getBaseEntity());
        }

    }


    private void processAnimation(LivingEntity baseEntity){
        boolean parseAnimation = true;
        // In walking-only mode, an unchanged location (exact coordinates, yaw and pitch) stops
        // animation. A moving base updates the stored location instead.
        if(base.isWalkingOnlyAnimation()) {
            if (entityMeta.getLastLocation() != null && baseEntity != null && baseEntity.getLocation().equals(entityMeta.getLastLocation())) {
                parseAnimation = false;
            } else {
                if (baseEntity != null) {
                    entityMeta.setLastLocation(baseEntity.getLocation().clone());
                }
            }
        }
        int frame = animation.getCurrentAnimationFrame();
        // A standing mob still finishes the current cycle; it freezes only once the frame is back
        // at 0.
        if(!parseAnimation && frame == 0) return;

        // Each sub-step maps a part name to poses per PartType. A name with no matching stand
        // throws inside the try, so only that part is skipped.
        for (Map.Entry<String, HashMap<PartType, EulerAngle>> entry : base.getAnimations().getSubStep(frame).getOffsetMap().entrySet()) { // Iterate over the pairs
            try {
                entry.getValue().entrySet().forEach(angles -> applyOffset(angles.getKey(), angles.getValue(), parts.get(entry.getKey()).getArmorStand()));
            } catch (Exception ignored) {}
        }

        // Wraps to 0 after the last step, e.g. with 4 steps frame 3 goes to 0.
        animation.setCurrentAnimationFrame(frame+1 >= base.getAnimations().getStepCount() ? 0 : frame+1);
    }

    /**
     * The base is spawned at yaw 0 so the initial offsets are unrotated. The real facing in tpTo
     * is applied three ticks later.
     */
    public void spawn(Location location) {
        Location tpTo = location.clone();
        location = location.clone();
        location.setYaw(0);

        // The cast requires the configured mob type to be a living entity.
        entityMeta.setBaseEntity((LivingEntity)location.getWorld().spawnEntity(location, getBase().getMobType()));
        uuid = entityMeta.getBaseEntity().getUniqueId();
        entityMeta.getBaseEntity().setAI(base.isAIEnabled());
        entityMeta.getBaseEntity().setSilent(true);
        // An infinite, ambient invisibility effect without particles hides the base so that only
        // the stands show.
        entityMeta.getBaseEntity().addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 2, true, false));

        // The walking speed is a multiplier, taken from the flag or from the flag's default.
        Double walkingSpeed;
        if(getBase().containsFlag(EntityBaseFlag.WALKINGSPEED)) {
            walkingSpeed= (double) getBase().getBaseFlag(EntityBaseFlag.WALKINGSPEED);
        } else {
            walkingSpeed= (double) EntityBaseFlag.WALKINGSPEED.getDef();
        }
        // Example: a current speed of 0.25 with a multiplier of 0.5 gives a base value of 0.125.
        if(MinecraftVersion.isNew()) {
            double newValue = entityMeta.getBaseEntity().getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getValue()*walkingSpeed;
            entityMeta.getBaseEntity().getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(newValue);
        } else {
            if(getBase().containsFlag(EntityBaseFlag.WALKINGSPEED)) {
                // Older versions use potion levels instead, truncated toward zero. For 0.5, (1 −
                // 0.5) × 2 = 1 gives Slowness amplifier 1; for 1.5, −1 is negated to Speed
                // amplifier 1; 0.8 or 1.2 give amplifier 0.
                int movementPotionLevel = (int) ((1 - walkingSpeed) * 2.0);
                if (walkingSpeed < 1) {
                    entityMeta.getBaseEntity().addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, movementPotionLevel, true, false));
                } else {
                    entityMeta.getBaseEntity().addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, -movementPotionLevel, true, false));
                }
            }
        }

        entityMeta.setLastLocation(entityMeta.getBaseEntity().getLocation().clone());
        uuid = entityMeta.getBaseEntity().getUniqueId();
        // The name-tag stand is invisible and small, placed nameTagHeight above the spawn point.
        entityMeta.setTopArmorStand(getNewArmorStand(location.clone().add(0, base.getNameTagHeight(), 0), false, true));



        entityMeta.getBaseEntity().setMetadata(METADATA_KEY, new FixedMetadataValue(pluginInstance, entityMeta.getBaseEntity().getUniqueId()));
        entityMeta.getTopArmorStand().setMetadata(METADATA_KEY, new FixedMetadataValue(pluginInstance, entityMeta.getBaseEntity().getUniqueId()));


        // Registered as a part so that move() keeps it following the base.
        parts.put("topArmorStand", new ArmorStandLocation(
           entityMeta.getTopArmorStand(), entityMeta.getBaseEntity()
        ));

        chunkUnloadCustomMobs = new ChunkUnloadCustomMobs(entityMeta.getBaseEntity(), this);

        // A health of 0 means no stored health, so the max comes from the base. Either way the
        // base starts at full max health.
        if(entityMeta.getHealth() == 0) {
            entityMeta.setMaxHealth(base.getHealth());
        }
        entityMeta.getBaseEntity().setMaxHealth(getEntityMeta().getMaxHealth());
        entityMeta.getBaseEntity().setHealth(getEntityMeta().getMaxHealth());


        // Each part starts at its BODY offset without rotation; the move() call below puts it in
        // its rotated place.
        for(PartProperty part : base.getParts().values()) {
            PartOffset offset = part.getOffset(PartType.BODY);
            ArmorStand armorStand = getNewArmorStand(entityMeta.getBaseEntity().getLocation().clone().add(offset.getX(), offset.getY(), offset.getZ()), part.isVisible(), part.isMini());
            transform(part, armorStand);

            parts.put(part.getPartName(), new ArmorStandLocation(armorStand, entityMeta.getBaseEntity()));
        }

        // Runs on the main thread every animationSpeed ticks. The id is kept so that kill() can
        // cancel it.
        this.taskId = Bukkit.getScheduler().runTaskTimer(CustomEntityHandler.getCustomEntityHandler().getPluginInstance(), this::processAnimation, base.getAnimationSpeed(), base.getAnimationSpeed()).getTaskId();
        move();

        // Restores the requested facing and re-places the stands. The guard covers a mob torn down
        // during the delay.
        Bukkit.getScheduler().runTaskLater(pluginInstance, ()-> {
            if(getEntityMeta() != null && getEntityMeta().getBaseEntity() != null) {

                getEntityMeta().getBaseEntity().teleport(tpTo);
                move();
            }
        }, 3L);

    }

    /**
     * Name of the glowing part. Glowing is applied only on versions where isNew() is true.
     */
    private String currentHighlight = null;
    public void highlightPart (String partName) {
        if(MinecraftVersion.isNew()) {
            if (currentHighlight != null) {
                parts.get(currentHighlight).getArmorStand().setGlowing(false);
            }
            // A null or unknown name just clears the glow, but the old name stays stored and is
            // un-glowed again on the next call.
            if (partName == null || parts.get(partName) == null) return;

            parts.get(partName).getArmorStand().setGlowing(true);
            currentHighlight = partName;
        }
    }

    /**
     * Removes the stands and their ArmorStandLocation entries and dumps the meta. After this parts
     * is null, which kill() checks before iterating.
     */
    public void remove() {
        if(parts != null && parts.values() != null) {
            for (ArmorStandLocation loc : parts.values()) {
                try {
                    if(loc == null) continue;
                    ArmorStand as = loc.getArmorStand();
                    if (as != null) {
                        as.remove();
                    }
                    loc.remove();
                } catch (Exception ev) {
                    ev.printStackTrace();
                }
            }
        }
        entityMeta.dump();
        this.parts = null;
        this.chunkUnloadCustomMobs = null;
    }

    public void setAsDisplay(Location loc) {
        // Setting the display flag first makes the kill() at the end keep the stands; kill() still
        // plays the death sound and cancels the animation task.
        entityMeta.setDisplay(true);
        if(loc != null) {
            getEntityMeta().getBaseEntity().teleport(loc);
            move();
        }
        for (ArmorStandLocation value : parts.values()) {
            value.getArmorStand().teleport(value.getArmorStand());
            // Renames each stand to the metadata key plus "displayMob".
            value.getArmorStand().setCustomName(CustomEntityHandler.getMetadataKey()+"displayMob");
        }
        entityMeta.getBaseEntity().remove();
        entityMeta.getTopArmorStand().remove();
        kill();
    }

    /**
     * Applies the part's pose offsets, then its equipment for the current skin pack. The off hand
     * is set only on newer versions.
     */
    private void transform(PartProperty part, ArmorStand armorStand) {
        part.getOffsetMap().forEach((key, value) -> applyOffset(key, value, armorStand));

        armorStand.setHelmet(part.getItem(PartArmorType.HEAD).getItem(skinPack));
        armorStand.setItemInHand(part.getItem(PartArmorType.HAND).getItem(skinPack));

        if(MinecraftVersion.isNew()) {
            armorStand.getEquipment().setItemInOffHand(part.getItem(PartArmorType.OFFHAND).getItem(skinPack));
        }
        armorStand.setChestplate(part.getItem(PartArmorType.CHESTPLATE).getItem(skinPack));
        armorStand.setLeggings(part.getItem(PartArmorType.LEGGINGS).getItem(skinPack));
        armorStand.setBoots(part.getItem(PartArmorType.BOOTS).getItem(skinPack));
    }

    private void applyOffset(PartType type, PartOffset offset, ArmorStand armorStand) {
        if(offset == null) return;

        applyOffset(type, offset.getEuler(), armorStand);
    }

    /**
     * Pose types without a case here leave the stand unchanged.
     */
    private void applyOffset(PartType type, EulerAngle euler, ArmorStand armorStand) {
        switch (type) {
            case HEAD:
                armorStand.setHeadPose(euler);
                break;
            case LEFT_HAND:
                armorStand.setLeftArmPose(euler);
                break;
            case RIGHT_HAND:
                armorStand.setRightArmPose(euler);
                break;
            case LEFT_LEG:
                armorStand.setLeftLegPose(euler);
                break;
            case RIGHT_LEG:
                armorStand.setRightLegPose(euler);
                break;
        }
    }


    /**
     * The base entity must already exist, since its UUID tags the stand. Size ends up as mini
     * because setSmall(mini) runs last. The NBT Silent tag is set on every version.
     */
    private ArmorStand getNewArmorStand(Location location, boolean visible, boolean mini) {
        ArmorStand as = Objects.requireNonNull(location.getWorld()).spawn(location, ArmorStand.class);

        as.setSmall(true);
        if(MinecraftVersion.isNew()) {
            as.setSilent(true);
        }
        NBTEntity ent = new NBTEntity(as);
        ent.setBoolean("Silent", true);
        as.setBasePlate(false);
        as.setArms(true);
        as.setVisible(visible);
        as.setCanPickupItems(false);
        as.setGravity(false);
        as.setSmall(mini);
        as.setCustomName(METADATA_KEY);
        as.setMetadata(METADATA_KEY, new FixedMetadataValue(pluginInstance, entityMeta.getBaseEntity().getUniqueId()));
        return as;
    }

    /**
     * Shows block-break particles. With the custom animation enabled, helmets whose type name
     * contains "HEAD" are swapped for red terracotta and restored from clones after the given
     * ticks, unless the base is gone by then.
     */
    public void showFakeDamage(int ticks) {
        getEntityMeta().getBaseEntity().getWorld().playEffect(getEntityMeta().getBaseEntity().getLocation().add(0,1,0), Effect.STEP_SOUND, Material.RED_TERRACOTTA);
        if (CustomEntityHandler.getCustomEntityHandler().customDamageAnimation()) {
            HashMap<String, ItemStack> savedItems = new HashMap<>();
            ItemStack damageIndicatorItem = new ItemStack(Material.matchMaterial("RED_TERRACOTTA"));

            for (Map.Entry<String, ArmorStandLocation> part : parts.entrySet()) {
                ArmorStand s = part.getValue().getArmorStand();
                ItemStack helmet = s.getEquipment().getHelmet();
                if (helmet != null && helmet.getType().name().contains("HEAD")) {
                    savedItems.put(part.getKey(), helmet.clone());
                    s.getEquipment().setHelmet(damageIndicatorItem);
                }
            }
            if (!savedItems.isEmpty())
                Bukkit.getScheduler().runTaskLater(getPluginInstance(), () -> {
                    if (entityMeta.getBaseEntity() == null) return;

                    for (Map.Entry<String, ItemStack> item : savedItems.entrySet()) {
                        getPart(item.getKey()).getEquipment().setHelmet(item.getValue());
                    }

                }, ticks);
        }
    }

    /**
     * Rotation in the XZ plane: x' = x·cos + z·sin, z' = −x·sin + z·cos. It mutates and returns v.
     */
    private Vector rotateAroundAxisY(Vector v, double sin, double cos) {
        final double x = v.getX() * cos + v.getZ() * sin;
        final double z = v.getX() * -sin + v.getZ() * cos;
        return v.setX(x).setZ(z);
    }


    /**
     * @param handler pet plugin handler.
     * @param plugin plugin.
     * @param metadataKey metadata key used to tag spawned entities.
     */
    public static void initializeCustomEntities(CustomEntityHandler handler,
                                                JavaPlugin plugin,
                                                String metadataKey) {
        // Must run before any instance is constructed or spawned.
        CustomEntityInstance.entityHandler = handler;
        CustomEntityInstance.pluginInstance = plugin;
        CustomEntityInstance.METADATA_KEY = metadataKey;

    }

    /**
     * Looked up again on every call by the meta's entity type, not read from the base field.
     */
    public EntityBase getBase() {
        return CustomEntityHandler.getCustomEntityHandler().getBase(getEntityMeta().getEntityType());
    }

    public ArmorStand getPart(String partName) {
        // An unknown name makes parts.get return null, so the call fails with a
        // NullPointerException.
        return parts.get(partName).getArmorStand();
    }



    public void setSkinPack(String skinPack) {
        this.skinPack = skinPack;
    }

    public static JavaPlugin getPluginInstance() {
        return pluginInstance;
    }

    public static String getMarker() {
        return marker;
    }

    public static void setMarker(String value) {
        marker = value;
    }

    public boolean isValid() {
        // True only while the base exists and the server still reports it valid.
        return getEntityMeta().getBaseEntity() != null && getEntityMeta().getBaseEntity().isValid();
    }

    public LivingEntity getBaseEntity() {
        return getEntityMeta().getBaseEntity();
    }



}
