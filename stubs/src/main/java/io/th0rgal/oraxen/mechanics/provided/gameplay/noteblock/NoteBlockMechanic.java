// Stand-in for Oraxen (io.th0rgal.oraxen.mechanics.provided.gameplay.noteblock.NoteBlockMechanic), written from this plug-in's Oraxen hook.
package io.th0rgal.oraxen.mechanics.provided.gameplay.noteblock;

import io.th0rgal.oraxen.utils.drops.Drop;

public abstract class NoteBlockMechanic {
    public abstract Drop getDrop();
}
