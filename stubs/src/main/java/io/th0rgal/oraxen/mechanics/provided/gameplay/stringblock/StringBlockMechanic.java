// Stand-in for Oraxen (io.th0rgal.oraxen.mechanics.provided.gameplay.stringblock.StringBlockMechanic), written from this plug-in's Oraxen hook.
package io.th0rgal.oraxen.mechanics.provided.gameplay.stringblock;

import io.th0rgal.oraxen.utils.drops.Drop;

public abstract class StringBlockMechanic {
    public abstract Drop getDrop();
}
