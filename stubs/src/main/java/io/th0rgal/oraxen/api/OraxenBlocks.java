// Stand-in for Oraxen (io.th0rgal.oraxen.api.OraxenBlocks), written from this plug-in's Oraxen hook.
// The stand-in's worlds hold no Oraxen block (nothing the plug-in calls places one), so no block carries a mechanic.
package io.th0rgal.oraxen.api;

import io.th0rgal.oraxen.mechanics.provided.gameplay.noteblock.NoteBlockMechanic;
import io.th0rgal.oraxen.mechanics.provided.gameplay.stringblock.StringBlockMechanic;

import org.bukkit.block.Block;

public class OraxenBlocks {

    public static boolean isOraxenBlock(Block block) {
        return getNoteBlockMechanic(block) != null || getStringMechanic(block) != null;
    }

    // null when the block is no Oraxen note block
    public static NoteBlockMechanic getNoteBlockMechanic(Block block) {
        return null;
    }

    // null when the block is no Oraxen string block
    public static StringBlockMechanic getStringMechanic(Block block) {
        return null;
    }
}
