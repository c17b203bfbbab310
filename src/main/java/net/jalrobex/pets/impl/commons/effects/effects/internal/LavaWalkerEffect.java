package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.Pair;
import net.jalrobex.pets.impl.utils.ReallyFastBlockHandler;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.HooksHandler;
import net.jalrobex.pets.impl.utils.hooks.factions.FactionsPluginHook;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public class LavaWalkerEffect extends AdvancedEffect {

    private final HashSet<UUID> activatedUsers = new HashSet<>();

    private static final String[] strings;
    public LavaWalkerEffect(JavaPlugin plugin) {
        super(plugin, strings[0], strings[6], strings[4]);
    }

    @Override
    public boolean executeEffect(ExecutionTask executionTask, LivingEntity livingEntity, String[] args) {
        if (!executionTask.getBuilder().isPermanent()) {
            warn(getName() + strings[1]);
            return false;
        }
        if (executionTask.getBuilder().isRemoved()) {
            activatedUsers.remove(livingEntity.getUniqueId());
            return true;
        }
        activatedUsers.add(livingEntity.getUniqueId());
        return true;
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if (activatedUsers.isEmpty()) {
            return;
        }
        if (event.getPlayer().getGameMode() == GameMode.SPECTATOR) {
            return;
        }
        if (event.getPlayer().isFlying()) {
            return;
        }
        if (event.getFrom().getBlock().equals(event.getTo().getBlock())) {
            return;
        }
        if (ASManager.sameBlock(event.getFrom(), event.getTo())) {
            return;
        }
        if (!activatedUsers.contains(event.getPlayer().getUniqueId())) {
            return;
        }

        scanBlocks(event.getPlayer(), event.getTo());
    }

    private void scanBlocks(Player player, Location to) {
        Location below = to.clone().subtract(0, 1, 0);
        Block currentBlock = below.getBlock();
        int radius = 2;
        List<Block> blocks = new ArrayList<>();
        if (radius<=2) {
            blocks.add(currentBlock);
            blocks.add(currentBlock.getRelative(BlockFace.NORTH));
            blocks.add(currentBlock.getRelative(BlockFace.EAST));
            blocks.add(currentBlock.getRelative(BlockFace.SOUTH));
            blocks.add(currentBlock.getRelative(BlockFace.WEST));
            checkAndSet(player, blocks, strings[5]);
            return;
        }

        int cx = below.getBlockX();
        int cy = below.getBlockY();
        int cz = below.getBlockZ();
        World w = below.getWorld();
        int radiusSquared = radius * radius;

        for(int x = cx - radius; x <= cx + radius; ++x) {
            for(int z = cz - radius; z <= cz + radius; ++z) {
                int distanceSquared = (cx - x) * (cx - x) + (cz - z) * (cz - z);
                if (distanceSquared <= radiusSquared) {
                    blocks.add(w.getBlockAt(x, cy, z));
                }
            }
        }

        checkAndSet(player, blocks, strings[5]);
    }

    private void checkAndSet(Player player, List<Block> blocks, String type) {
        if (HooksHandler.isEnabled(HookPlugin.FACTIONS)) {
            String relation = ((FactionsPluginHook)HooksHandler.getHook(HookPlugin.FACTIONS)).getRelationOfLand(player);
            if (!relation.equalsIgnoreCase(strings[3]) && !relation.equalsIgnoreCase(strings[8]) && !relation.equalsIgnoreCase(strings[7])) {
                return;
            }
        }
        blocks.removeIf(b -> !b.isLiquid() || !b.getType().name().endsWith(type) || b.getData() != 0 || !EffectsHandler.getProtection().canBreak(b.getLocation(), player, null));

        if (blocks.isEmpty()) {
            return;
        }

        for (Block block : blocks) {
            block.setMetadata(strings[2], new FixedMetadataValue(EffectsHandler.getInstance(), true));
        }
        Block[] blockArr = blocks.toArray(new Block[0]);
        removeBlockLater(blockArr, blocks.get(0).getType());
        ReallyFastBlockHandler.getForWorld(player.getWorld())
                .setType(Material.OBSIDIAN, blockArr);
    }

    private void removeBlockLater(Block[] blocks, Material type) {
        int taskId = Bukkit.getScheduler().runTaskLater(EffectsHandler.getInstance(), () -> {
            ReallyFastBlockHandler.getForWorld(blocks[0].getWorld())
                    .setType(type, blocks);
            for (Block block : blocks) {
                block.removeMetadata(strings[2], EffectsHandler.getInstance());
            }
            removalTasks.values().removeIf(pair -> pair.getKey() == blocks);
        }, 100L).getTaskId();

        removalTasks.put(taskId, new Pair<>(blocks, type));
    }

    public static void clearQueue() {
        removalTasks.forEach((taskId, pair) -> {
            Bukkit.getScheduler().cancelTask(taskId);
            ReallyFastBlockHandler.getForWorld(pair.getKey()[0].getWorld())
                    .setType(pair.getValue(), pair.getKey());
        });
    }

    private static final Map<Integer, Pair<Block[], Material>> removalTasks = new HashMap<>();

    // Decodes the packed string table in two passes with different keys
    static {
        String[] decoded = new String[9];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u000b';
        int offset = -1;
        outer: while (true) {
            int key = 91;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0007';
                        offset = -1;
                        break;
                }
                key = 53;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x19;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 33;
                    break;
                case 1:
                    mask = 62;
                    break;
                case 2:
                    mask = 110;
                    break;
                case 3:
                    mask = 109;
                    break;
                case 4:
                    mask = 98;
                    break;
                case 5:
                    mask = 105;
                    break;
                default:
                    mask = 25;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
