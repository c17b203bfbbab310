/*
 * Describes a pet entity by name. It looks the name up in the plugin's entity handler and keeps
 * any custom EntityBase it finds. Otherwise it falls back to the given name. The entity type
 * starts as SILVERFISH and can be changed with setEntityType. A static flag is set to true when
 * the class loads. Each constructor that finds the flag false replaces AdvancedEffect's static
 * effects with an array of three slots.
 */
package net.jalrobex.pets.entities;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.entityBuilders.EntityBase;

import org.bukkit.entity.EntityType;

public class AdvancedEntity {
    private static boolean initialized;
    private String entityName;
    private EntityType entityType;
    private EntityBase entityBase;

    public AdvancedEntity(String name) {
        // Read before the lookup. Because the static block already set the flag, this is false
        // unless setInitialized(false) has run since.
        boolean notInitialized = isNotInitialized();

        this.entityBase = Core.getEntityHandler().getBase(name);
        this.entityType = EntityType.SILVERFISH;
        // A custom base supplies its own name; otherwise the lookup key itself is kept.
        this.entityName = entityBase != null ? entityBase.getName() : name;
        if(notInitialized)
            AdvancedEffect.setEffects(new AdvancedEffect[3]);
    }
    
    public String getName() {
        return entityName;
    }

    /**
     * True straight after construction because the type is preset, and only setEntityType(null)
     * makes it false.
     */
    public boolean isValid(){
        return entityType != null;
    }

    public boolean isCustom(){
        return entityBase != null;
    }
    
    public EntityBase getEntityBase() {
        return entityBase;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    public static void setInitialized(boolean initialized) {
        AdvancedEntity.initialized = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isNotInitialized() {
        return !isInitialized();
    }
    
    static {
        if(isNotInitialized()) setInitialized(true);
    }
}
