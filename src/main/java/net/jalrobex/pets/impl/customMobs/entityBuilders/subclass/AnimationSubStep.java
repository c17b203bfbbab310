/*
 * Holds one sub-step's angles, keyed by part name and then part type, so a later add for the same
 * part and type replaces the earlier angle.
 */
package net.jalrobex.pets.impl.customMobs.entityBuilders.subclass;

import java.util.HashMap;

import org.bukkit.util.EulerAngle;

public class AnimationSubStep {

    private HashMap<String, HashMap<PartType, EulerAngle>> offsetMap = new HashMap<>();

    public void add(String partKey, PartType type, EulerAngle angle) {
        HashMap<PartType, EulerAngle> partMap = offsetMap.computeIfAbsent(partKey, k -> new HashMap<>());
        partMap.put(type, angle);
    }

    /**
     * Creates and stores an empty map for an unknown part, so this never returns null.
     */
    public HashMap<PartType, EulerAngle> getSteps(String bodyPart) {
        return offsetMap.computeIfAbsent(bodyPart, k -> new HashMap<>());
    }

    public HashMap<String, HashMap<PartType, EulerAngle>> getOffsetMap() {
        return offsetMap;
    }
}
