/*
 * Collects a connected vein of blocks that share the type of the block an ability acts on.
 * getTargets checks the ability's whitelist, then findBlocks starts a recursive flood fill in
 * findBlock that gathers same-type neighbours into a set capped at 75 entries. The start block is
 * dropped from the result, and blocks carrying the strings[2] metadata are left out. findBlock
 * reads VictimTarget's shared effects array to decide whether to follow the SELF face.
 */
package net.jalrobex.pets.impl.commons.effects.mechanics.targets.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetResults;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetType;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.text.Text;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class VeinTarget extends TargetType {
    private static final String[] strings;

    // Decodes the class's string constants.
    static {
        String[] decoded = new String[3];
        int index = 0;
        String data = "";
        int length = ""
                .length();
        char chunk = '\u00af';
        int pos = -1;
        while (true) {
            pos++;
            String value = decode(59, toChars(data.substring(pos, pos + chunk)));
            decoded[index++] = value;
            if ((pos += chunk) >= length) {
                break;
            }
            chunk = data.charAt(pos);
        }
        strings = decoded;
    }

    public VeinTarget() {
        super(strings[1]);
    }

    @Override
    public TargetResults getTargets(String targetString, String arguments, ExecutionTask task) {
        // An empty whitelist can match no block, so the player who triggered the task is told, the
        // same text is logged as debug, and no targets are returned.
        if (task.getAbility().getWhitelist().isEmpty()) {
            task.getBuilder().getMain().sendMessage(Text.modify(strings[0]));
            ASManager.debug(Text.modify(strings[0]));
            return noTarget();
        }

        // The whitelist is matched against the block type's name string.
        if (!task.getAbility().getWhitelist().contains(task.getBuilder().getBlock().getType().name())) {
            return noTarget();
        }
        List<Location> targets = new ArrayList<>();

        Block block = task.getBuilder().getBlock();

        // A start block that already carries the strings[2] metadata yields no vein.
        if (!block.hasMetadata(strings[2]))
            targets.addAll(findBlocks(block, 75));
        targets.remove(task.getBuilder().getBlock().getLocation());
        // Found blocks carrying that same metadata are dropped too.
        targets = targets.stream().filter(location -> !location.getBlock().hasMetadata(strings[2])).collect(Collectors.toList());

        return TargetResults.builder()
                .targetLocations(targets)
                .build();
    }

    /**
     * The start block always enters the set first, since its type equals itself. With amount 75,
     * the set holds it plus at most 74 others, so up to 74 locations are returned once it is
     * removed.
     */
    private List<Location> findBlocks(Block block, int amount) {
        HashSet<Location> located = new HashSet<>();
        HashSet<Location> visited = new HashSet<>();
        findBlock(block, block.getType(), located, amount, visited);
        located.remove(block.getLocation());
        return new ArrayList<>(located);
    }

    /**
     * Depth-first search: a branch ends on a block that is already collected, once the cap is
     * reached, or on a different type. Each neighbour goes into visited before the recursive call,
     * so no location is entered twice through a neighbour.
     */
    private void findBlock(Block block, Material type, HashSet<Location> locations, int amount, HashSet<Location> visited) {
        AdvancedEffect[] effects = VictimTarget.getEffects();

        if (locations.contains(block.getLocation())) return;
        if (locations.size() >= amount) return;
        if (block.getType() != type) return;

        if (block.getType().equals(type)) locations.add(block.getLocation());

        // BlockFace.values() includes diagonal compass faces as well as UP and DOWN, so a vein can
        // link blocks that do not share a face.
        for (BlockFace face : BlockFace.values()) {
            // SELF points back at the same block and is skipped only while
            // VictimTarget.getEffects() is non-null.
            if (face.equals(BlockFace.SELF) && effects != null) continue;
            Block next = block.getRelative(face);
            if (visited.contains(next.getLocation())) continue;
            visited.add(next.getLocation());
            findBlock(next, type, locations, amount, visited);
        }
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1a;
        }
        return chars;
    }

    /**
     * Each char is XORed with key ^ mask, where mask cycles over seven values by position, and the
     * result is interned.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 79;
                    break;
                case 1:
                    mask = 79;
                    break;
                case 2:
                    mask = 31;
                    break;
                case 3:
                    mask = 45;
                    break;
                case 4:
                    mask = 18;
                    break;
                case 5:
                    mask = 47;
                    break;
                default:
                    mask = 26;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
