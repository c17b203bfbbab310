// Plain working Player for the Bukkit stand-in: a living entity with inventories, permissions, flight, food and experience.
package org.bukkit.plain;

import java.util.UUID;
import java.util.function.BiConsumer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

public class PlainPlayer extends PlainLivingEntity implements Player {
    /** Where every player's chat messages go (set by the host). */
    public static BiConsumer<Player, String> messageSink;

    private final String name;
    private final PlainPlayerInventory inventory;
    private final PlainInventory enderChest;
    private InventoryView openView;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean op;
    private boolean online = true;
    private boolean playedBefore;
    private boolean sneaking;
    private boolean blocking;
    private boolean allowFlight;
    private boolean flying;
    private int foodLevel = 20;
    private float exp;
    private int level;
    private final Player.Spigot spigot = new Player.Spigot() {
        @Override
        public void respawn() {
            // Only clears the dead flag and restores health; the server's respawn also moves the
            // player to a spawn point.
            if (isDead()) {
                dead = false;
                setHealth(getMaxHealth());
            }
        }

        @Override
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            deliver(TextComponent.toLegacyText(components));
        }
    };

    public PlainPlayer(String name, UUID id, Location location) {
        super(EntityType.PLAYER, location == null ? new Location(null, 0, 0, 0) : location, id, 1.62, 0.1);
        this.name = name;
        this.inventory = new PlainPlayerInventory();
        setEquipment(inventory);
        this.enderChest = new PlainInventory(InventoryType.ENDER_CHEST, 27, "Ender Chest");
        this.openView = craftingView();
        if (location != null && location.getWorld() instanceof PlainWorld) {
            ((PlainWorld) location.getWorld()).addEntity(this);
        }
    }

    private InventoryView craftingView() {
        return new PlainInventoryView(new PlainInventory(InventoryType.CRAFTING, 5, "Crafting"), inventory, this, "Crafting");
    }

    private void deliver(String message) {
        if (messageSink != null) {
            messageSink.accept(this, message);
        }
    }

    @Override
    public String getName() { return name; }

    @Override
    public void sendMessage(String message) { deliver(message); }

    @Override
    public Player.Spigot spigot() { return spigot; }

    @Override
    public boolean hasPermission(String permission) {
        // Operators get every permission and others none, unlike Bukkit, which also checks
        // attached permissions and each permission's default.
        return op;
    }

    @Override
    public boolean isOp() { return op; }

    @Override
    public boolean isOnline() { return online; }

    public void setOnline(boolean online) { this.online = online; }

    @Override
    public boolean hasPlayedBefore() { return playedBefore; }

    public void setPlayedBefore(boolean playedBefore) { this.playedBefore = playedBefore; }

    @Override
    public PlayerInventory getInventory() { return inventory; }

    @Override
    public Inventory getEnderChest() { return enderChest; }

    @Override
    public InventoryView getOpenInventory() { return openView; }

    @Override
    public InventoryView openInventory(Inventory inv) {
        closeInventory();
        String title = inv instanceof PlainInventory ? ((PlainInventory) inv).getTitle() : "";
        openView = new PlainInventoryView(inv, inventory, this, title);
        return openView;
    }

    @Override
    public InventoryView openWorkbench(Location location, boolean force) {
        return openInventory(new PlainInventory(InventoryType.WORKBENCH, 10, "Crafting"));
    }

    @Override
    public void closeInventory() {
        openView = craftingView();
    }

    /**
     * Does nothing in this stub; on the server it resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    @Override
    public ItemStack getItemInHand() { return inventory.getItemInMainHand(); }

    /**
     * Ignored in this stub, unlike Bukkit, which puts the item on the player's cursor.
     */
    @Override
    public void setItemOnCursor(ItemStack item) { }

    @Override
    public GameMode getGameMode() { return gameMode; }

    @Override
    public boolean isBlocking() { return blocking; }

    @Override
    public boolean isSneaking() { return sneaking; }

    @Override
    public boolean getAllowFlight() { return allowFlight; }

    @Override
    public void setAllowFlight(boolean flight) {
        if (!flight) {
            flying = false;
        }
        this.allowFlight = flight;
    }

    @Override
    public boolean isFlying() { return flying; }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        this.flying = value;
    }

    @Override
    public void setFlySpeed(float value) {
        // Only the range is checked; the speed is not stored, unlike Bukkit, where it changes the
        // player's flight speed.
        if (value < -1 || value > 1) {
            throw new IllegalArgumentException(value + " is too high");
        }
    }

    @Override
    public int getFoodLevel() { return foodLevel; }

    @Override
    public void setFoodLevel(int value) { this.foodLevel = value; }

    @Override
    public float getExp() { return exp; }

    @Override
    public void setExp(float exp) {
        if (exp < 0 || exp > 1) {
            throw new IllegalArgumentException("Experience progress must be between 0.0 and 1.0 (" + exp + ")");
        }
        this.exp = exp;
    }

    @Override
    public int getLevel() { return level; }

    @Override
    public void setLevel(int level) { this.level = level; }
}
