// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryType), written from this plug-in's calls.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27),
    ENDER_CHEST(27),
    WORKBENCH(10),
    PLAYER(41),
    CRAFTING(5);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public enum SlotType {
        RESULT,
        CRAFTING,
        ARMOR,
        CONTAINER,
        QUICKBAR,
        OUTSIDE
    }
}
