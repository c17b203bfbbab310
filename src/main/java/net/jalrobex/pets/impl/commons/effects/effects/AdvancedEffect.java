/*
 * Base for effects. Each effect holds its plugin, name, description, usage and a map from argument
 * index to expected type. Subclasses override one of the two executeEffect methods. The entity
 * form hands the entity's location to the location form, and the location form returns false
 * unless overridden. There are helpers to log a warning, find the other entity of the run and put
 * a changed item back in its slot. A set of static arrays and values is shared by every effect
 * through static accessors.
 */
package net.jalrobex.pets.impl.commons.effects.effects;

import java.util.HashMap;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Listener;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class AdvancedEffect implements Listener {

    private final JavaPlugin plugin;
    private final String name;
    private final String description;
    private final String usage;
    /**
     * One type per index. A second addArgument for the same index replaces the first.
     */
    private final HashMap<Integer, Class<?>> arguments = new HashMap<>();
    /**
     * False until setBlockEffect(true) is called.
     */
    private boolean blockEffect;

    /**
     * Static, so they are shared by every effect instance, and each starts as null. A setter
     * stores the array reference it is given, so later changes to that array show here.
     */
    private static AdvancedEffect[] effects;
    private static AdvancedEffect[] effectArray;
    private static AdvancedEffect[] cachedEffects;
    private static AdvancedEffect[] sharedEffects;
    private static AdvancedEffect[] markers;
    private static AdvancedEffect[] flowMarker;
    private static AdvancedEffect[] guard;
    private static AdvancedEffect[] guardArray;
    private static AdvancedEffect[] instances;
    private static AdvancedEffect[] flag;
    private static AdvancedEffect[] branchEffects;
    private static AdvancedEffect[] activeEffects;
    private static AdvancedEffect[] guardMarker;
    private static int[] flags;
    private static int[] flowGuard;
    private static int[] scratch;
    private static Object marker;

    public AdvancedEffect(JavaPlugin plugin, String name, String description, String usage) {
        this.plugin = plugin;
        this.name = name;
        this.description = description;
        this.usage = usage;
    }

    /** Runs the effect on an entity; an effect made for places runs where the entity stands. */
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        // Subclasses that override this method skip the location path. A null entity throws here.
        return executeEffect(task, entity.getLocation(), args);
    }

    public boolean executeEffect(ExecutionTask task, Location location, String[] args) {
        // Default for effects that override neither form, so running them reports false.
        return false;
    }

    public AdvancedEffect addArgument(int index, Class<?> type) {
        // Returns this, so several argument types can be added in one chain.
        arguments.put(index, type);
        return this;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isBlockEffect() {
        return blockEffect;
    }

    public void setBlockEffect(boolean blockEffect) {
        this.blockEffect = blockEffect;
    }

    protected void warn(String message) {
        plugin.getLogger().warning(message);
    }

    /** The entity of the execution that is not the given one (attacker against victim). */
    protected LivingEntity getOtherEntity(LivingEntity entity, ExecutionTask task) {
        LivingEntity attacker = task.getBuilder().getAttacker();
        // Compared by reference. Example: passing the victim gives the attacker, and passing the
        // attacker gives the victim. Any other entity also gives the attacker.
        return entity == attacker ? task.getBuilder().getVictim() : attacker;
    }

    /** Puts the changed item back in the slot it was rolled from. */
    protected void updateItem(LivingEntity entity, ItemStack item, RollItemType type) {
        EntityEquipment equipment = entity.getEquipment();
        // Entities without equipment, and calls without a type, leave everything unchanged.
        if (equipment == null || type == null) return;
        equipment.setItem(type.getSlot(), item);
    }

    /**
     * Each getter returns the stored array itself, not a copy.
     */
    public static AdvancedEffect[] getEffects() { return effects; }
    public static void setEffects(AdvancedEffect[] value) { effects = value; }
    public static AdvancedEffect[] getEffectArray() { return effectArray; }
    public static void setEffectArray(AdvancedEffect[] value) { effectArray = value; }
    public static AdvancedEffect[] getCachedEffects() { return cachedEffects; }
    public static void setCachedEffects(AdvancedEffect[] value) { cachedEffects = value; }
    public static AdvancedEffect[] getSharedEffects() { return sharedEffects; }
    public static void setSharedEffects(AdvancedEffect[] value) { sharedEffects = value; }
    public static AdvancedEffect[] getMarkers() { return markers; }
    public static void setMarkers(AdvancedEffect[] value) { markers = value; }
    public static AdvancedEffect[] getFlowMarker() { return flowMarker; }
    public static void setFlowMarker(AdvancedEffect[] value) { flowMarker = value; }
    public static AdvancedEffect[] getGuard() { return guard; }
    public static void setGuard(AdvancedEffect[] value) { guard = value; }
    public static AdvancedEffect[] getGuardArray() { return guardArray; }
    public static void setGuardArray(AdvancedEffect[] value) { guardArray = value; }
    public static AdvancedEffect[] getInstances() { return instances; }
    public static void setInstances(AdvancedEffect[] value) { instances = value; }
    public static void setFlag(AdvancedEffect[] value) { flag = value; }
    public static AdvancedEffect[] getBranchEffects() { return branchEffects; }
    public static void setBranchEffects(AdvancedEffect[] value) { branchEffects = value; }
    public static AdvancedEffect[] getActiveEffects() { return activeEffects; }
    public static AdvancedEffect[] getGuardMarker() { return guardMarker; }
    public static int[] getFlags() { return flags; }
    public static void setFlags(int[] value) { flags = value; }
    public static int[] getFlowGuard() { return flowGuard; }
    public static int[] getScratch() { return scratch; }
    public static Object getMarker() { return marker; }
    public static void setMarker(Object value) { marker = value; }
}
