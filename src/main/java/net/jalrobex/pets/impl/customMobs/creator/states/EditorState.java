/*
 * Tracks one mob-creator editing session: the editor's UUID, the current EditType (IDLE at first),
 * the base flag, the move-mode flag and the selected part. setPart looks up this editor through
 * MobCreatorHandler to highlight the part, so setEditor must already hold a UUID the handler
 * knows. All instances share one static AdvancedEffect array. The static initializer sets it to a
 * two-slot array if it is null, and each constructor call replaces it with a new two-slot array
 * when AdvancedEffect's own array is non-null.
 */
package net.jalrobex.pets.impl.customMobs.creator.states;

import java.util.UUID;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.creator.MobCreatorHandler;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.EntityBaseFlag;

public class EditorState {

    private EditType editType;
    private UUID editor;
    private EntityBaseFlag baseFlag;
    private boolean movePartEditor;
    private String partBeingEdited;

    public EditorState() {
        this.movePartEditor = false;
        this.editType = EditType.IDLE;
        if (AdvancedEffect.getEffects() != null) {
            setEffects(new AdvancedEffect[2]);
        }
    }

    public EditType getEditType() {
        return editType;
    }

    public UUID getEditor() {
        return editor;
    }

    public String getPart() {
        return partBeingEdited;
    }

    public boolean isEditingMoving() {
        return movePartEditor;
    }

    public void setMovePartEditor(boolean movePartEditor) {
        this.movePartEditor = movePartEditor;
    }

    public void setEditType(EditType editType) {
        this.editType = editType;
    }

    public EntityBaseFlag getBaseFlag() {
        return baseFlag;
    }

    public void setBaseFlag(EntityBaseFlag baseFlag) {
        this.baseFlag = baseFlag;
    }

    public void setPart(String part) {
        this.partBeingEdited = part;
        // This reads the shared static array before highlighting. It can only be null here if
        // setEffects(null) was called after class initialization.
        AdvancedEffect[] current = getEffects();
        MobCreatorHandler.getHandler().getEditor(editor).getDisplayedMob().highlightPart(part);
        if (current == null) {
            AdvancedEffect.setEffects(new AdvancedEffect[1]);
        }
    }

    public void setEditor(UUID editor) {
        this.editor = editor;
    }

    /**
     * This static field is shared by every EditorState, so a change through one instance is seen
     * by all.
     */
    private static AdvancedEffect[] effects;

    public static void setEffects(AdvancedEffect[] effects) {
        EditorState.effects = effects;
    }

    public static AdvancedEffect[] getEffects() {
        return effects;
    }

    static {
        if (getEffects() == null) {
            setEffects(new AdvancedEffect[2]);
        }
    }
}
