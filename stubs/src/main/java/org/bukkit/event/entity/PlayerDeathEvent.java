// Stand-in for the Bukkit API (org.bukkit.event.entity.PlayerDeathEvent), written from this plug-in's calls.
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityDeathEvent {
    private String deathMessage;
    private boolean keepInventory;
    private boolean keepLevel;

    public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage) {
        super(player, drops, droppedExp);
        this.deathMessage = deathMessage;
        this.keepInventory = false;
        this.keepLevel = false;
    }

    @Override
    public Player getEntity() {
        return (Player) entity;
    }

}
