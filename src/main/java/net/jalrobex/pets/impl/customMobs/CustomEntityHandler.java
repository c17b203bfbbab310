/*
 * Keeps two registries: mob configurations (EntityBase) read from .amob and .mpet files in the
 * plugin's customMobs folder, and live custom entity instances keyed by the UUID of their base
 * living entity. The constructor publishes itself and the metadata key in static fields, registers
 * the listeners, loads the configurations and starts the movement tasks, so the static getters
 * return null until one handler exists. A repeating task moves every non-display instance once per
 * activationTickCount ticks. It drops instances whose base entity is gone or dead after firing a
 * despawn event. Spawning checks the chunk cap and the difficulty, picks an instance class from
 * the configuration, and registers the result through addEntity.
 */
package net.jalrobex.pets.impl.customMobs;

import com.ticxo.modelengine.api.ModelEngineAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import net.jalrobex.pets.impl.customMobs.creator.MobCreatorHandler;
import net.jalrobex.pets.impl.customMobs.creator.headsData.HeadsHandler;
import net.jalrobex.pets.impl.customMobs.entityBuilders.EntityBase;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.EntityBaseFlag;
import net.jalrobex.pets.impl.customMobs.entityInstance.CustomEntityInstance;
import net.jalrobex.pets.impl.customMobs.entityInstance.ModelEngineEntityInstance;
import net.jalrobex.pets.impl.customMobs.entityInstance.VanillaEntityInstance;
import net.jalrobex.pets.impl.customMobs.events.CustomEntityDespawnEvent;
import net.jalrobex.pets.impl.customMobs.listeners.CustomEntityAttackListener;
import net.jalrobex.pets.impl.customMobs.listeners.CustomEntityPunchListener;
import net.jalrobex.pets.impl.customMobs.listeners.CustomEntityRightClickListener;
import net.jalrobex.pets.impl.customMobs.listeners.SilverfishDisappearEvent;
import net.jalrobex.pets.impl.customMobs.listeners.TargetListener;
import net.jalrobex.pets.impl.customMobs.utils.OldMobConverter;
import net.jalrobex.pets.impl.customMobs.utils.PetsConverter;
import net.jalrobex.pets.impl.utils.text.Text;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class CustomEntityHandler {
    /**
     * Rebuilt from the plugin identification plus "mob" in every constructor; its earlier value is
     * how the constructor tells a first construction from a repeat one.
     */
    private static String METADATA_KEY = null;
    private final JavaPlugin pluginInstance;
    private static HeadsHandler headsHandler;
    private static CustomEntityHandler customEntityHandler;
    /**
     * Filled by addEntity, pruned by the movement task and emptied by clearCache.
     */
    private final HashMap<UUID, CustomEntityInstance> entityHashMap = new HashMap<>();
    /**
     * Kept in load order, and getBase returns the first case-insensitive name match, so with
     * duplicate names the earlier file wins.
     */
    private final List<EntityBase> baseList = new ArrayList<>();
    private boolean customDamageAnimation = true;
    private boolean customTargeting = true;
    /**
     * One-tick runs between movement passes; recomputed every ten seconds from the live instance
     * count.
     */
    private int activationTickCount = 3;
    /**
     * Compared against instances whose last known location lies in the target chunk.
     */
    private int mobLimitPerChunk = 50;
    private final boolean modelEngineEnabled;
    private boolean foundPremiumModels = false;
    private boolean disableMobAI = false;

    public CustomEntityHandler(JavaPlugin plugin, String pluginIdentification) {
        // The key is captured before it is overwritten: null means no handler was built before,
        // and only then are the heads handler and mob creator created.
        String oldKey = METADATA_KEY;
        METADATA_KEY = pluginIdentification + "mob";
        this.pluginInstance = plugin;
        customEntityHandler = this;

        // Runs before readMobs scans the same folder.
        OldMobConverter.scanDirectory(plugin, new File(plugin.getDataFolder(), "customMobs"));

        if(oldKey == null)
            headsHandler = new HeadsHandler(plugin);

        plugin.getServer().getPluginManager().registerEvents(new SilverfishDisappearEvent(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new CustomEntityPunchListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new CustomEntityRightClickListener(), plugin);
        plugin.getServer().getPluginManager().registerEvents(new CustomEntityAttackListener(), plugin);
        CustomEntityInstance.initializeCustomEntities(this, plugin, getMetadataKey());
        // Set before readMobs because loadMobFile reads it to skip ModelEngine-based
        // configurations.
        modelEngineEnabled = plugin.getServer().getPluginManager().isPluginEnabled("ModelEngine");
        readMobs(plugin);

        initMovement();

        if(oldKey == null)
            new MobCreatorHandler();

        // Checked 20 ticks later, so setCustomTargeting(false) called right after construction
        // still keeps the target listener unregistered.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            if(customTargeting) {
                plugin.getServer().getPluginManager().registerEvents(new TargetListener(), plugin);
            }
        }, 20L);

        // Forty ticks after start, a warning is logged for each of the three named mobs that has a
        // configuration but whose model cannot be created, or when ModelEngine is disabled; names
        // without a configuration are skipped.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            for(String b :  Arrays.asList("Bear", "Reindeer", "Mammoth")) {
                EntityBase base = getBase(b);
                if(base == null) continue;
                String model = (String) base.getBaseFlag(EntityBaseFlag.MODELENGINE);
                if(!modelEngineEnabled || ModelEngineAPI.createActiveModel(model) == null) {
                    pluginInstance.getLogger().warning("Failed to load mob " + model + " - this model belongs to Premium Mobs Pack. Download it here: https://plugin-docs.example/premium-mobs-pack");
                }
            }
        }, 40L);
    }

    public static HeadsHandler getHeadsHandler() {
        return headsHandler;
    }

    /**
     * Only stops the mob creator editors; tracked instances and scheduled tasks are left as they
     * are.
     */
    public void unload() {
        MobCreatorHandler.getHandler().stopAllEditors();
    }

    public void readMobs(JavaPlugin plugin) {
        // Both caches are cleared, so reloading also forgets every tracked live instance, not only
        // old configurations.
        clearCache();
        // ---- Load mobs
        File mobsFolder = new File(plugin.getDataFolder(), "customMobs/");

        if(!mobsFolder.isDirectory())
            mobsFolder.mkdirs();

        // Files ending in .mpet are converted and then loaded; .amob files are parsed as YAML; any
        // other file is ignored. A conversion failure only prints its stack trace.
        for(File mobFile : mobsFolder.listFiles()) {

            if(mobFile.getName().endsWith(".mpet")) {
                try {
                    loadMobFile(mobFile, PetsConverter.convertFromMPet(mobFile, mobsFolder));
                } catch(Exception ev) {
                    ev.printStackTrace();
                }
            }

            if(mobFile.getName().endsWith(".amob")) {
                loadMobFile(mobFile, plugin, mobFile.getName());
            }
        }

        // Counts only configurations that reached baseList; skipped or failing files are not
        // included.
        pluginInstance.getLogger().info("Loaded " + baseList.size() + " mob configurations.");
    }

    public void clearCache() {
        entityHashMap.clear();
        baseList.clear();
    }

    /**
     * A YAML read or parse error is logged with the given file name and stack trace, and nothing
     * is added.
     */
    public void loadMobFile(File mobFile, JavaPlugin plugin, String fileName) {
        try {
            FileConfiguration fc = new YamlConfiguration();
            fc.load(mobFile);
            loadMobFile(mobFile, fc);
        } catch(Exception ev) {
            plugin.getLogger().severe("Failed to load " + fileName + " mob. " + "Check your configuration first.");
            ev.printStackTrace();
        }
    }

    public void setCustomDamageAnimation(boolean b) {
        this.customDamageAnimation = b;
    }

    public boolean customDamageAnimation() {
        return this.customDamageAnimation;
    }

    public void loadMobFile(File mobFile, FileConfiguration fc) {
        try {
            // The mob name is the file name up to its first dot: "wolf.amob" gives "wolf", and
            // "big.wolf.amob" gives "big".
            EntityBase base = new EntityBase(mobFile.getName().split("\\.")[0], fc);
            base.setFile(mobFile);

            if(base.isModelEngineModel() && !modelEngineEnabled) {
                pluginInstance.getLogger().info(mobFile.getName() + " model wasn't loaded - it requires ModelEngine: https://plugin-docs.example/supported-plugins/modelengine ");
                return;
            }
            // Sets foundPremiumModels only when one of the three named mobs carries the
            // ModelEngine flag.
            if(base.containsFlag(EntityBaseFlag.MODELENGINE)) {
                String model = base.getBaseFlag(EntityBaseFlag.MODELENGINE) + "";
                if (model != null
                        && !model.isEmpty()
                        && (base.getName().equalsIgnoreCase("bear") || base.getName().equalsIgnoreCase("reindeer") || base.getName().equalsIgnoreCase("mammoth"))) {
                    foundPremiumModels = true;
                }
            }
            baseList.add(base);
        } catch(Exception ev) {
            pluginInstance.getLogger().info(mobFile.getName() + " couldn't be loaded, error will be printed below");
            ev.printStackTrace();
        }
    }

    /**
     * Starts two repeating tasks: a one-tick movement loop that does nothing while no instance is
     * tracked, and a ten-second task that retunes how often that loop actually moves mobs.
     */
    private void initMovement() {
        BukkitRunnable runnable = new BukkitRunnable() {
            int ticksSinceLast = 0;
            @Override
            public void run() {
                if(entityHashMap.isEmpty())
                    return;

                ticksSinceLast++;

                // With activationTickCount at 3 the counter runs 1, 2, 3, a pass happens on the
                // third tick, and the counter restarts at 0.
                if(ticksSinceLast >= getTickCount()) {
                    ticksSinceLast = 0;

                    Iterator<Map.Entry<UUID, CustomEntityInstance>> mobIteration = entityHashMap.entrySet().iterator();
                    while(mobIteration.hasNext()) {
                        try {
                            Map.Entry<UUID, CustomEntityInstance> entry = mobIteration.next();
                            // Display instances are never moved or pruned here. A false from move
                            // means the despawn event has already fired, so the instance is
                            // killed, dropped through the iterator to avoid a concurrent
                            // modification of the map, and then removed.
                            if(!entry.getValue().getEntityMeta().isDisplay() && !move(entry.getValue())) {
                                if (entry.getValue() != null) {
                                    entry.getValue().kill();
                                }
                                mobIteration.remove();
                                assert entry.getValue() != null;
                                entry.getValue().remove();
                            }
                        } catch (Exception ignored) {
                            try{
                                mobIteration.remove();
                            } catch (Exception e) {}
                            break;
                        }
                    }
                }
            }
        };
        runnable.runTaskTimer(pluginInstance, 1, 1).getTaskId();

        // Adjust the movement interval to the number of active mobs
        Bukkit.getScheduler().runTaskTimer(pluginInstance, () -> {
            int count = getEntities().size();
            // More than 50 live instances gives 3, 21 to 50 gives 2, and up to 20 gives 1; for
            // example, 30 instances means a movement pass every second tick. The first adjustment
            // happens after 200 ticks.
            activationTickCount = (count>50?3:(count>20?2:1));
        }, 20*10L, 20*10L);
    }

    public boolean isCustomTargeting() {
        return this.customTargeting;
    }

    public void setCustomTargeting(boolean customTargeting) {
        this.customTargeting = customTargeting;
    }

    public int getTickCount() {
        return this.activationTickCount;
    }

    public JavaPlugin getPluginInstance() {
        return this.pluginInstance;
    }

    public static String getMetadataKey() {
        return METADATA_KEY;
    }

    /**
     * Linear, case-insensitive scan that returns null when no configuration has that name.
     */
    public EntityBase getBase(String entityName) {
        return baseList
                .stream()
                .filter(b -> b.getName().equalsIgnoreCase(entityName))
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns true only after moving an instance whose base entity exists and is alive. Otherwise
     * the cause is KILL when the meta is marked dead, DEAD when the base entity exists with health
     * at most half its maximum, and DESPAWN in all other cases. For example, health 8 of 20 fails
     * 8 > 10, so the cause is DEAD; a null base entity that is not marked dead gives DESPAWN.
     */
    private boolean move(CustomEntityInstance entity) {
        try {
            if(entity.getEntityMeta().getBaseEntity() != null && !entity.getEntityMeta().getBaseEntity().isDead()) {
                entity.move();
                return true;
            }

            LivingEntity base = entity.getEntityMeta().getBaseEntity();
            CustomEntityDespawnEvent.CustomDeathCause cause = base != null && !(base.getHealth() > (base.getMaxHealth()/2D)) || entity.getEntityMeta().isDead() ?
                    (entity.getEntityMeta().isDead() ? CustomEntityDespawnEvent.CustomDeathCause.KILL : CustomEntityDespawnEvent.CustomDeathCause.DEAD)
                    : CustomEntityDespawnEvent.CustomDeathCause.DESPAWN;

            Bukkit.getPluginManager().callEvent(new CustomEntityDespawnEvent(entity, entity.getEntityMeta().getLastLocation(), cause));
        } catch(Exception ev) {
            ev.printStackTrace();
        }
        // Also reached when the checks throw, so a failing instance is treated as gone.
        return false;
    }
    public List<EntityBase> getBaseList() {
        return this.baseList;
    }

    /**
     * Picks a configuration name uniformly at random; the list must not be empty.
     */
    public String getRandom() {
        return new ArrayList<EntityBase>(this.baseList).get(ThreadLocalRandom.current().nextInt(this.baseList.size())).getName();
    }

    /**
     * Spawns entity.
     * @param l Location
     * @param customEntityType Entity Name
     * @param skinPack skin pack (leave null to use the default pack)
     * @return CustomEntityInstance if successfully spawned. Returns null if the chunk limit is reached, the difficulty is peaceful, or an exception occurred
     */
    public CustomEntityInstance spawnEntity(Location l, String customEntityType, String skinPack) {
        try {
            // The tracked count plus the new mob must stay within the cap: with a cap of 50,
            // spawning works while 49 or fewer are in the chunk.
            if (getCustomEntitiesInChunk(l) + 1 > mobLimitPerChunk) {
                return null;
            }
            if (l.getWorld().getDifficulty().equals(Difficulty.PEACEFUL)) {
                // The message goes to every online player, and nothing is spawned.
                Bukkit.broadcastMessage(Text.modify("&4[Custom Mob Spawn Error] &cDifficulty must be at least EASY for custom mobs to spawn."));
                return null;
            }
            EntityBase base = getBase(customEntityType);

            // A ModelEngine flag wins; otherwise any mob type other than silverfish uses the
            // vanilla instance, and silverfish uses the plain custom instance. An unknown name
            // leaves base null, and the resulting exception is caught below and returns null.
            CustomEntityInstance ce;
            if(base.getBaseFlag(EntityBaseFlag.MODELENGINE) != null)
                ce = new ModelEngineEntityInstance(customEntityType);
            else if( !base.getMobType().equals(EntityType.SILVERFISH) )
                ce = new VanillaEntityInstance(customEntityType);
            else
                ce = new CustomEntityInstance(customEntityType);
            if(skinPack != null) {
                ce.setSkinPack(skinPack);
            }
            // The overload spawns and registers; the second addEntity puts the same instance under
            // the same UUID again and passes a null result through as null.
            ce = spawnEntity(l, ce);
            return addEntity(ce);
        } catch(Exception ev) {
            ev.printStackTrace();
            return null;
        }
    }

    /**
     * Uses each instance's last known location rather than its base entity's current position.
     */
    private int getCustomEntitiesInChunk(Location l) {
        Chunk c = l.getChunk();
        return (int) getEntities().stream()
                .filter(s -> s.getEntityMeta().getLastLocation().getChunk().equals(c))
                .count();
    }

    public CustomEntityInstance spawnEntity(Location l, String customEntityType) {
        return spawnEntity(l, customEntityType, null);
    }

    public CustomEntityInstance spawnEntity(Location l, CustomEntityInstance entity) {
        try {
            entity.spawn(l);
            return addEntity(entity);
        } catch(Exception ev) {
            ev.printStackTrace();
            return null;
        }
    }

    /**
     * Instances without meta or a base entity are rejected with null; an instance with an already
     * tracked UUID replaces the earlier one.
     */
    public CustomEntityInstance addEntity(CustomEntityInstance entity) {
        if(entity == null || entity.getEntityMeta() == null || entity.getEntityMeta().getBaseEntity() == null) {
            return null;
        }

        entityHashMap.put(entity.getEntityMeta().getBaseEntity().getUniqueId(), entity);
        return entity;
    }

    /**
     * Returns the map's live values view, so later registrations and removals show through it.
     */
    public Collection<CustomEntityInstance> getEntities() {
        return this.entityHashMap.values();
    }

    /**
     * Scans the values rather than looking up the key, skipping instances with no meta or base
     * entity; null when nothing matches.
     */
    public CustomEntityInstance matchEntity(UUID uuid) {
        return getEntities()
                .stream()
                .filter(ent -> (ent != null
                        && ent.getEntityMeta() != null
                        && ent.getEntityMeta().getBaseEntity() != null
                        && ent.getEntityMeta().getBaseEntity().getUniqueId().equals(uuid)
                ))
                .findFirst()
                .orElse(null);
    }

    public CustomEntityInstance matchEntity(Entity entity) {
        if(entity == null) {
            return null;
        }

        if(!entity.hasMetadata(getMetadataKey())) {
            return null;
        }

        // The first metadata value under the key must be a UUID string; a malformed value makes
        // UUID.fromString throw.
        String uuid = entity.getMetadata(getMetadataKey()).get(0).asString();
        return matchEntity(UUID.fromString(uuid));
    }

    /**
     * Coordinates are truncated toward zero by the int cast, so x = -0.5 compares as 0, not -1;
     * the first match wins.
     */
    public CustomEntityInstance matchEntityByPos(int x, int y, int z) {
        return getEntities().stream().filter(ent -> (
                (int) ent.getEntityMeta().getBaseEntity().getLocation().getX() == x
                        && (int) ent.getEntityMeta().getBaseEntity().getLocation().getY() == y
                        && (int) ent.getEntityMeta().getBaseEntity().getLocation().getZ() == z
        )).findFirst().orElse(null);
    }

    /**
     * Scans armor stands in every loaded world. Stands named with "MobDisplay" are removed unless
     * they carry spawnerHead metadata. Untagged stands that are invisible and have no base plate
     * are removed when their visible, color-stripped name contains any configuration name, or when
     * their hidden name equals the key, ignoring case.
     */
    public void removeBuggedArmorStands() {
        String key = getMetadataKey();
        for(World w : Bukkit.getWorlds()) {
            List<Entity> stands =
                w.getEntities()
                .stream()
                .filter(r -> r.getType().equals(EntityType.ARMOR_STAND))
                .collect(Collectors.toList());
            for(Entity ent : stands) {
                if(ent.getCustomName() != null && ent.getCustomName().contains("MobDisplay") && !ent.hasMetadata("spawnerHead")) {
                    ent.remove();
                } else if(!ent.hasMetadata(key)) {
                    ArmorStand stand = (ArmorStand)ent;
                    if(!stand.isVisible() && !stand.hasBasePlate()) {
                        if(ent.isCustomNameVisible()) {
                            String name = ChatColor.stripColor(ent.getCustomName());
                            if(name == null) continue;
                            for (EntityBase entityBase : customEntityHandler.getBaseList()) {
                                if (name.contains(entityBase.getName()))
                                    ent.remove();
                            }
                        } else {
                            if(key.equalsIgnoreCase(ent.getCustomName())) {
                                ent.remove();
                            }
                        }
                    }
                }
            }
        }
    }

    public int getMobLimitPerChunk() {
        return mobLimitPerChunk;
    }

    /**
     * Only affects later spawn checks; mobs already over the cap stay.
     */
    public void setMobLimitPerChunk(int mobLimitPerChunk) {
        this.mobLimitPerChunk = mobLimitPerChunk;
    }

    public static CustomEntityHandler getCustomEntityHandler() {
        return customEntityHandler;
    }

    public void disableMobAI() {
        this.disableMobAI = true;
    }
}
