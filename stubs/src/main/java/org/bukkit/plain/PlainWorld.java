// Plain working World for the Bukkit stand-in: holds its entities and blocks.
package org.bukkit.plain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Difficulty;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Silverfish;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Creates blocks and chunks in maps on first lookup, keeps entities in a list, and builds only
 * five entity kinds in spawn. Sounds, particles, effects and explosions do nothing.
 */
public class PlainWorld implements World {
    private final String name;
    private Difficulty difficulty = Difficulty.NORMAL;
    private final Map<List<Integer>, PlainBlock> blocks = new HashMap<>();
    private final Map<List<Integer>, PlainChunk> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public PlainWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() { return name; }

    @Override
    public Difficulty getDifficulty() { return difficulty; }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new PlainBlock(this, x, y, z));
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public Block getHighestBlockAt(Location location) {
        int x = location.getBlockX();
        int z = location.getBlockZ();
        int top = 0;
        for (PlainBlock b : blocks.values()) {
            if (b.getX() == x && b.getZ() == z && !b.isEmpty() && b.getY() > top) {
                top = b.getY();
            }
        }
        return getBlockAt(x, top, z);
    }

    public Chunk getChunkAt(int x, int z) {
        return chunks.computeIfAbsent(List.of(x, z), k -> new PlainChunk(this));
    }

    @Override
    public Chunk getChunkAt(Location location) {
        return getChunkAt(location.getBlockX() >> 4, location.getBlockZ() >> 4);
    }

    @Override
    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            Location l = e.getLocation();
            if (Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) {
                found.add(e);
            }
        }
        return found;
    }

    /** Puts an entity into this world (spawned entities and joined players come here). */
    public void addEntity(Entity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        if (!type.isSpawnable()) {
            throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
        }
        return spawn(location, type.getEntityClass());
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        Location at = location.clone();
        at.setWorld(this);
        PlainEntity entity;
        if (clazz == ArmorStand.class) {
            entity = new PlainArmorStand(at);
        } else if (clazz == Silverfish.class) {
            entity = new PlainSilverfish(at);
        } else if (clazz == Arrow.class) {
            entity = new PlainArrow(at);
        } else if (clazz == Fireball.class) {
            entity = new PlainFireball(at);
        } else if (clazz == ExperienceOrb.class) {
            entity = new PlainExperienceOrb(at);
        } else {
            throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
        }
        addEntity(entity);
        return clazz.cast(entity);
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        Location at = location.clone();
        at.setWorld(this);
        PlainItem drop = new PlainItem(at, item.clone());
        addEntity(drop);
        return drop;
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // Unlike Bukkit, which moves a naturally dropped item by a small random offset, this stub
        // drops it exactly at the location.
        return dropItem(location, item);
    }

    @Override
    public Arrow spawnArrow(Location location, Vector direction, float speed, float spread) {
        Arrow arrow = spawn(location, Arrow.class);
        arrow.setVelocity(direction.clone().normalize().multiply(speed));
        return arrow;
    }

    @Override
    public FallingBlock spawnFallingBlock(Location location, BlockData data) {
        Location at = location.clone();
        at.setWorld(this);
        PlainFallingBlock block = new PlainFallingBlock(at);
        addEntity(block);
        return block;
    }

    @Override
    public LightningStrike strikeLightningEffect(Location location) {
        Location at = location.clone();
        at.setWorld(this);
        PlainLightningStrike strike = new PlainLightningStrike(at);
        addEntity(strike);
        return strike;
    }

    @Override
    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        return true;
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    @Override
    public <T> void playEffect(Location location, Effect effect, T data) {
    }

    @Override
    public String toString() {
        return "PlainWorld{name=" + name + "}";
    }
}
