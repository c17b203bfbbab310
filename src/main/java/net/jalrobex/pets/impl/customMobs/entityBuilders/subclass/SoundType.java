/*
 * Sound name patterns in a newer ENTITY_ form and an older form. Filling %s with ZOMBIE gives
 * ENTITY_ZOMBIE_HURT or ZOMBIE_HURT.
 */
package net.jalrobex.pets.impl.customMobs.entityBuilders.subclass;

public enum SoundType {

    HURT("ENTITY_%s_HURT", "%s_HURT"),
    DEATH("ENTITY_%s_DEATH", "%s_DEATH"),
    /**
     * The older ambient pattern ends in IDLE, not AMBIENT.
     */
    AMBIENT("ENTITY_%s_AMBIENT", "%s_IDLE"),
    ;

    private String newFormat;
    private String oldFormat;

    SoundType(String newFormat, String oldFormat) {
        this.newFormat = newFormat;
        this.oldFormat = oldFormat;
    }

    public String getNewFormat() {
        return newFormat;
    }

    public String getOldFormat() {
        return oldFormat;
    }
}
