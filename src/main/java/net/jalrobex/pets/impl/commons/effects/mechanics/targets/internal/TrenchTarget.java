package net.jalrobex.pets.impl.commons.effects.mechanics.targets.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetArgument;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetResults;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetType;
import net.jalrobex.pets.impl.commons.effects.settings.SettingValues;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.HooksHandler;
import net.jalrobex.pets.impl.utils.hooks.plugins.ItemsAdderHook;
import net.jalrobex.pets.impl.utils.hooks.plugins.OraxenHook;
import net.jalrobex.pets.impl.utils.hooks.plugins.ProtectionStonesHook;
import net.jalrobex.pets.impl.utils.hooks.plugins.SlimeFunHook;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.metadata.FixedMetadataValue;

public class TrenchTarget extends TargetType {
    private static final String[] strings;

    // Decodes the class's string constants in two passes.
    static {
        String[] decoded = new String[8];
        int index = 0;
        String data = "";
        int length = ""
                .length();
        char chunk = '\u0010';
        int pos = -1;
        outer:
        while (true) {
            int key = 91;
            pos++;
            String part = data.substring(pos, pos + chunk);
            int pass = -1;
            while (true) {
                String value = decode(key, toChars(part));
                switch (pass) {
                    case 0:
                        decoded[index++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        length = "".length();
                        chunk = '\u000b';
                        pos = -1;
                        break;
                }
                key = 44;
                pos++;
                part = data.substring(pos, pos + chunk);
                pass = 0;
            }
        }
    }

    public TrenchTarget() {
        super(strings[5]);
    }

    @Override
    public TargetResults getTargets(String targetString, String arguments, ExecutionTask task) {
        Map<TargetArgument, String> args = classifyTarget(arguments);
        int blockSize = ASManager.parseInt(args.getOrDefault(TargetArgument.RADIUS, ""));

        AdvancedEffect[] effects = VictimTarget.getEffects();

        if (blockSize == 0) {
            blockSize = 3;
        }
        blockSize = (blockSize - 1) / 2;
        int xSize = blockSize;
        int ySize = blockSize;
        int zSize = blockSize;

        List<Location> result = new ArrayList<>();
        Block initial = task.getBuilder().getBlock();

        if (initial.getType().name().equalsIgnoreCase(strings[3])) {
            return TargetResults.builder().targetLocations(result).build();
        }

        Location startBlock = initial.getLocation();
        World world = startBlock.getWorld();

        for (int x = startBlock.getBlockX() - xSize; x <= startBlock.getBlockX() + xSize; x++) {
            for (int z = startBlock.getBlockZ() - zSize; z <= startBlock.getBlockZ() + zSize; z++) {
                for (int y = startBlock.getBlockY() - ySize; y <= startBlock.getBlockY() + ySize; y++) {
                    Block block = world.getBlockAt(x, y, z);
                    if (HooksHandler.isEnabled(HookPlugin.ITEMSADDER)) {
                        ItemsAdderHook itemsAdder = (ItemsAdderHook) HooksHandler.getHook(HookPlugin.ITEMSADDER);

                        if (itemsAdder.isCustomBlock(block)) {
                            // check for tool for item
                            if (itemsAdder.canBeBrokenWith(task.getBuilder().getItem(), block)) {
                                block.setMetadata(strings[1], new FixedMetadataValue(EffectsHandler.getInstance(), true));

                                if (block.equals(startBlock.getBlock())) {
                                    initial.setMetadata(strings[7], new FixedMetadataValue(EffectsHandler.getInstance(), true));
                                    if (effects != null) continue;
                                    AdvancedEffect.setEffects(new AdvancedEffect[5]);
                                }
                                result.add(block.getLocation());
                                if (effects != null) continue;
                            }
                            // a custom block the held tool cannot break stays out of the trench
                            continue;
                        }
                    }

                    if (HooksHandler.isEnabled(HookPlugin.ORAXEN)) {
                        OraxenHook oraxen = (OraxenHook) HooksHandler.getHook(HookPlugin.ORAXEN);

                        if (oraxen.isCustomBlock(block)) {
                            // check for tool for item
                            if (oraxen.canBeBrokenWith(task.getBuilder().getItem(), block)) {
                                if (block.equals(startBlock.getBlock())) {
                                    initial.setMetadata(strings[0], new FixedMetadataValue(EffectsHandler.getInstance(), true));
                                }
                                block.setMetadata(strings[1], new FixedMetadataValue(EffectsHandler.getInstance(), true));
                                result.add(block.getLocation());
                                if (effects != null) continue;
                            }
                            // a custom block the held tool cannot break stays out of the trench
                            continue;
                        }
                    }

                    if (block.equals(startBlock.getBlock())
                            || block.getType().name().equals(strings[4])
                            || (block.isLiquid() && effects != null)
                            || (HooksHandler.isEnabled(HookPlugin.SLIMEFUN)
                            && ((SlimeFunHook) HooksHandler.getHook(HookPlugin.SLIMEFUN)).isSlimefunItem(block) && effects != null)
                            || (HooksHandler.isEnabled(HookPlugin.PROTECTIONSTONES)
                            && ((ProtectionStonesHook) HooksHandler.getHook(HookPlugin.PROTECTIONSTONES)).isProtectionStone(block) && effects != null)
                            || (!ASManager.isCorrectTool(task.getBuilder().getItem(), block.getType()) && effects != null)
                            || block.hasMetadata(strings[6])
                            || (SettingValues.getTrenchBlacklist().contains(block.getType()) && effects != null)
                            || block.getType().name().contains(strings[2])) {
                        continue;
                    }
                    result.add(block.getLocation());
                }
            }
        }

        return TargetResults.builder()
                .targetLocations(result)
                .build();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x34;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 122;
                    break;
                case 1:
                    mask = 43;
                    break;
                case 2:
                    mask = 43;
                    break;
                case 3:
                    mask = 90;
                    break;
                case 4:
                    mask = 82;
                    break;
                case 5:
                    mask = 13;
                    break;
                default:
                    mask = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
