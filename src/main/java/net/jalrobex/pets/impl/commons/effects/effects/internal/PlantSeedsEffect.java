package net.jalrobex.pets.impl.commons.effects.effects.internal;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.stream.Collectors;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.effects.utils.PlantSeedsType;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.ReallyFastBlockHandler;
import net.jalrobex.pets.utils.SchedulerUtils;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PlantSeedsEffect extends AdvancedEffect {
    public PlantSeedsEffect(JavaPlugin plugin) {
        super(plugin, strings[1], strings[3], strings[0]);
        addArgument(0, Integer.class);
        addArgument(1, Material.class);
    }

    @Override
    public boolean executeEffect(ExecutionTask task, LivingEntity entity, String[] args) {
        if (!(entity instanceof Player)) return false;
        SchedulerUtils.runTaskLater(() -> {
            // Guard value; the extra checks below only change the flow when it is zero
            int flag = ApplyPotionEffect.getFlowFlag();
            Player player = (Player)entity;
            Event event = task.getBuilder().getEvent();
            PlantSeedsType plantSeedsType = args.length > 1 ? PlantSeedsType.matchType(args[1].replace(strings[2], "")) : PlantSeedsType.SEEDS;
            if (plantSeedsType == null)
                return;
            Block block = null;
            if (event instanceof BlockBreakEvent) {
                block = ((BlockBreakEvent) event).getBlock();
            } else if (event instanceof PlayerInteractEvent) {
                block = ((PlayerInteractEvent) event).getClickedBlock();
            }
            if (block == null) {
                block = player.getLocation().getBlock();
            }
            int radius = ASManager.parseInt(args[0]);
            int amount = ASManager.getAmount(player, plantSeedsType.getSeedsMaterial());
            Set<Block> blocksToPlant = new HashSet<>();
            int planted = 1;
            Iterator<Block> blockIterator = ASManager.getBlocksFlat(block, radius).iterator();
            int blocksPlanted;
            while (true) {
                if (blockIterator.hasNext()) {
                    Block candidate = blockIterator.next();
                    blocksPlanted = planted;
                    if (flag == 0)
                        break;
                    if (planted <= amount || flag == 0) {
                        Block toPlant;
                        resolve: {
                            if (candidate.getType() == plantSeedsType.getBlockRequired()) {
                                toPlant = candidate.getRelative(BlockFace.UP);
                                if (flag != 0)
                                    break resolve;
                            }
                            if (candidate.getRelative(BlockFace.DOWN).getType() != plantSeedsType.getBlockRequired())
                                continue;
                            toPlant = candidate; // Block we want to plant
                        }
                        if (!ASManager.isAir(toPlant) && flag != 0)
                            continue;
                        if (plantSeedsType != PlantSeedsType.NETHER_WART && toPlant.getLightLevel() < 9 && flag != 0) // Not nether_wart and light too low
                            continue;
                        blocksToPlant.add(toPlant);
                        planted++;
                        if (flag != 0)
                            continue;
                    }
                }

                blocksToPlant = blocksToPlant.stream().filter(plantBlock -> EffectsHandler.getProtection().canBreak(plantBlock.getLocation(), player, task))
                        .collect(Collectors.toSet());
                blocksPlanted = blocksToPlant.size();
                break;
            }

            if (blocksPlanted != 0 && ASManager.hasAmount(player, plantSeedsType.getSeedsMaterial(), blocksPlanted)) {
                ASManager.removeItems(player.getInventory(), plantSeedsType.getSeedsMaterial(), blocksPlanted);
                ReallyFastBlockHandler.getForWorld(player.getWorld()).setType(plantSeedsType.getNewBlockType(), blocksToPlant.toArray(new Block[0]));
            }
        });
        return true;
    }

    // ======= LANG ====== //
    private static final String[] strings;
    static {
        String[] decoded = new String[4];
        int index = 0;
        String source = "";
        int sourceLength = source.length();
        char segmentLength = '\u0013';
        int position = -1;
        // First table: length-prefixed segments decoded with key 40
        while (true) {
            position++;
            decoded[index++] = decode(40, toChars(source.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= sourceLength)
                break;
            segmentLength = source.charAt(position);
        }
        // Second table: length-prefixed segments decoded with key 82
        source = "";
        sourceLength = source.length();
        segmentLength = '\u0006';
        position = -1;
        while (true) {
            position++;
            decoded[index++] = decode(82, toChars(source.substring(position, position + segmentLength)));
            if ((position += segmentLength) >= sourceLength)
                break;
            segmentLength = source.charAt(position);
        }
        strings = decoded;
    }

    private static char[] toChars(String segment) {
        char[] chars = segment.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x33;
        }
        return chars;
    }

    // Decodes one segment of the packed string table
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 71;
                    break;
                case 1:
                    mask = 67;
                    break;
                case 2:
                    mask = 96;
                    break;
                case 3:
                    mask = 105;
                    break;
                case 4:
                    mask = 72;
                    break;
                case 5:
                    mask = 5;
                    break;
                default:
                    mask = 51;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
