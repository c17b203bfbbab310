/*
 * Decides whether a player may break a block by firing a fake block-break event and checking
 * whether anything cancelled it. Attacks are never restricted and no location reports as
 * protected. canBreak marks the block with metadata, fires the event, then reads the result. Its
 * own NORMAL-priority listener cancels any uncancelled fake event and tags the block with a second
 * key, so a cancellation carrying that tag is not counted as a denial. The static block fills the
 * three-entry key table before any instance is used.
 */
package net.jalrobex.pets.impl.utils.protection.internal;

import net.jalrobex.pets.impl.commons.effects.actions.execution.ExecutionTask;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.commons.effects.mechanics.protection.ProtectionType;
import net.jalrobex.pets.impl.commons.api.FakeAdvancedBlockBreakEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class GlobalProtCheck implements ProtectionType, Listener {
    private static final String[] strings;
    private static boolean fakeBreakActive;

    static {
        setFakeBreakActive(false);
        // XOR-encoded string table: the first chunk is 7 chars long, every later chunk is preceded by its length
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = 7;
        int index = -1;
        while (true) {
            index++;
            char[] chars = packed.substring(index, index + chunkLength).toCharArray();
            int pos = 0;
            do {
                int key;
                switch (pos % 7) {
                    case 0:
                        key = 113;
                        break;
                    case 1:
                        key = 10;
                        break;
                    case 2:
                        key = 104;
                        break;
                    case 3:
                        key = 95;
                        break;
                    case 4:
                        key = 51;
                        break;
                    case 5:
                        key = 68;
                        break;
                    default:
                        key = 90;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (105 ^ key));
                pos++;
            } while (pos < chars.length);
            // Chunks fill the slots in order, so the chunk order decides which index each string
            // ends up at.
            decoded[count++] = new String(chars).intern();
            index += chunkLength;
            if (index >= packedLength) {
                break;
            }
            // The char after a chunk is read as a number, the length of the next chunk, not as
            // text.
            chunkLength = packed.charAt(index);
        }
        strings = decoded;
    }

    public GlobalProtCheck() {
        boolean wasActive = getFakeBreakActive();
        // The listener must be registered before canBreak runs, because only onFakeBlockBreak sets
        // the tag that canBreak looks for.
        Bukkit.getPluginManager().registerEvents(this, ASManager.getInstance());
        if (AdvancedEffect.getFlags() != null) {
            setFakeBreakActive(!wasActive);
        }
    }

    @Override
    public String getName() {
        return strings[0];
    }

    @Override
    public boolean canAttack(Player damager, Player entity, ExecutionTask task) {
        return true;
    }

    @Override
    public boolean canBreak(Player player, Location location, ExecutionTask task) {
        Block block = location.getBlock();
        // The block carries this marker while the event runs, so listeners can tell the break is a
        // probe.
        block.setMetadata(strings[1], new FixedMetadataValue(ASManager.getInstance(), true));
        BlockBreakEvent event = new FakeAdvancedBlockBreakEvent(block, player);
        // callEvent runs every listener before it returns, so the cancel state and the tag are
        // final on the next lines.
        Bukkit.getPluginManager().callEvent(event);
        boolean active = getFakeBreakActive();
        // If another listener cancels at LOW, onFakeBlockBreak is skipped, no tag is set, blocked
        // is true and canBreak returns false. If nothing cancels before NORMAL, our handler
        // cancels and tags the block, blocked is false and it returns true.
        boolean blocked = event.isCancelled() && !block.hasMetadata(strings[2]);
        // Both keys are removed so that neither marker stays on the block and skews a later check.
        if (block.hasMetadata(strings[1])) {
            block.removeMetadata(strings[1], ASManager.getInstance());
        }
        if (block.hasMetadata(strings[2])) {
            block.removeMetadata(strings[2], ASManager.getInstance());
        }
        if (active) {
            AdvancedEffect.setFlags(new int[4]);
        }
        return !blocked;
    }

    @Override
    public boolean isProtected(Location location) {
        return false;
    }

    /**
     * ignoreCancelled means this runs only if no earlier listener has cancelled the event.
     * Cancelling stops the fake break from taking effect.
     */
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    private void onFakeBlockBreak(FakeAdvancedBlockBreakEvent event) {
        event.setCancelled(true);
        event.getBlock().setMetadata(strings[2], new FixedMetadataValue(ASManager.getInstance(), true));
    }

    public static void setFakeBreakActive(boolean fakeBreakActive) {
        GlobalProtCheck.fakeBreakActive = fakeBreakActive;
    }

    public static boolean getFakeBreakActive() {
        return fakeBreakActive;
    }

    public static boolean isFakeBreakIdle() {
        return !getFakeBreakActive();
    }

}
