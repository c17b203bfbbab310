/*
 * Collects the static helpers the plugin shares: number parsing and rounding, text formatting,
 * slot and page arithmetic, logging, item and inventory handling, block and tool checks, and zip
 * extraction. The methods keep no state of their own, and the logging ones reach the plugin
 * through getInstance.
 */
package net.jalrobex.pets.impl.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.udojava.evalex.Expression;

import net.jalrobex.pets.Core;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.apache.commons.lang.WordUtils;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class ASManager {

    /**
     * Returns the Core plugin instance; debug and reportIssue log through its logger.
     */
    public static JavaPlugin getInstance() {
        return Core.getInstance();
    }

    public static int parseInt(String string) {
        return parseInt(string, 0);
    }

    /**
     * Tries an integer first, then a double cut toward zero, and falls back to def on null or
     * unreadable text. Examples: " 42 " gives 42, "3.9" gives 3, "-2.7" gives -2 and "abc" gives
     * def.
     */
    public static int parseInt(String string, int def) {
        if (string == null) return def;
        try {
            return Integer.parseInt(string.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(string.trim());
            } catch (NumberFormatException e1) {
                return def;
            }
        }
    }

    /**
     * Evaluates arithmetic text with EvalEx; for example "2+3*4" gives 14.0. Errors the library
     * raises on bad input reach the caller.
     */
    public static double parseThroughCalculator(String string) {
        return new Expression(string).eval().doubleValue();
    }

    /**
     * BigDecimal.valueOf works from the double's decimal text, so round(2.345, 2) gives 2.35 under
     * HALF_UP.
     */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Turns '&' followed by a code character into the chat colour code; for example "&a" becomes
     * green.
     */
    public static String color(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    public static String capitalize(String string) {
        return WordUtils.capitalizeFully(string);
    }

    /**
     * Example: "DIAMOND_SWORD" becomes "Diamond Sword". Locale.ROOT keeps the lowercasing the same
     * under every server locale.
     */
    public static String formatMaterialName(String string) {
        return WordUtils.capitalizeFully(string.replace('_', ' ').toLowerCase(Locale.ROOT));
    }

    public static String join(String[] array, String separator) {
        return String.join(separator, array);
    }

    /**
     * Matches ignoring case, so "Stone" matches "STONE"; a null string matches nothing.
     */
    public static boolean contains(String string, Collection<String> list) {
        for (String s : list) {
            if (s.equalsIgnoreCase(string)) return true;
        }
        return false;
    }

    /**
     * Both separators are regular expressions, as String.split reads them. Each entry splits only
     * once, so the value keeps any later value separators. Example: data "a:1;b:2:3" with key "B"
     * and separators ";" and ":" gives "2:3". The first matching key wins, and no match gives
     * null.
     */
    public static Object extractFromDataArray(String data, String key, String entrySeparator, String valueSeparator) {
        for (String entry : data.split(entrySeparator)) {
            String[] split = entry.split(valueSeparator, 2);
            if (split.length == 2 && split[0].equalsIgnoreCase(key)) return split[1];
        }
        return null;
    }

    /**
     * Reads comma-separated slots and inclusive ranges; for example "0-2, 5" gives [0, 1, 2, 5]. A
     * range whose start is above its end adds nothing, and unreadable parts count as 0.
     */
    public static List<Integer> getSlots(String string) {
        List<Integer> slots = new ArrayList<>();
        for (String part : string.split(",")) {
            part = part.trim();
            if (part.contains("-")) {
                String[] range = part.split("-");
                for (int i = parseInt(range[0]); i <= parseInt(range[1]); i++) slots.add(i);
            } else {
                slots.add(parseInt(part));
            }
        }
        return slots;
    }

    /**
     * Returns at least one page even for an empty list: size 0 gives 1, and size 10 with 4 per
     * page gives 3.
     */
    public static int getPages(int size, int perPage) {
        return Math.max(1, (int) Math.ceil(size / (double) perPage));
    }

    /**
     * Pages are zero-based. With 10 items and 4 per page, page 2 starts at index 8 and returns
     * items 8 and 9. A page out of range gives an empty list, and the result is a copy, so editing
     * it leaves the source list untouched.
     */
    public static <T> List<T> getItemsInPage(List<T> list, int page, int perPage) {
        int from = page * perPage;
        if (from >= list.size() || from < 0) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + perPage)));
    }

    /**
     * Logged at FINE, which shows only when the logger's level lets FINE through.
     */
    public static void debug(Object object) {
        getInstance().getLogger().fine(String.valueOf(object));
    }

    /**
     * The message goes to the plugin log as severe, and the stack trace goes to standard error.
     */
    public static void reportIssue(Exception e, String message) {
        getInstance().getLogger().severe(message);
        e.printStackTrace();
    }

    /**
     * An unknown name gives null; data is narrowed to a short and passed as the stack's damage
     * value.
     */
    public static ItemStack matchMaterial(String name, int amount, int data) {
        Material material = Material.matchMaterial(name);
        if (material == null) return null;
        return new ItemStack(material, amount, (short) data);
    }

    public static Material getMaterial(String name) {
        return Material.matchMaterial(name);
    }

    /**
     * A null stack reads as AIR, so callers can compare types without a null check.
     */
    public static Material getMaterial(ItemStack item) {
        return item == null ? Material.AIR : item.getType();
    }

    public static Material getBlockMaterial(Block block) {
        return block.getType();
    }

    /**
     * Water and lava map to their buckets, and every other material comes back unchanged.
     */
    public static Material getItemFromBlock(Material material) {
        if (material == Material.WATER) return Material.WATER_BUCKET;
        if (material == Material.LAVA) return Material.LAVA_BUCKET;
        return material;
    }

    /**
     * Only Material.AIR counts as empty here, whereas isAir below matches every type name ending
     * in AIR, such as CAVE_AIR.
     */
    public static boolean isValid(ItemStack item) {
        return item != null && item.getType() != Material.AIR && item.getAmount() > 0;
    }

    /**
     * A null block counts as air.
     */
    public static boolean isAir(Block block) {
        return block == null || block.getType().name().endsWith("AIR");
    }

    /**
     * Compares block coordinates, which floor the exact position, so (1.2, 64, 3.9) and (1.8, 64,
     * 3.0) fall in the same block. A null target gives false, and the worlds are compared with
     * Objects.equals.
     */
    public static boolean sameBlock(Location from, Location to) {
        return to != null && Objects.equals(from.getWorld(), to.getWorld()) && from.getBlockX() == to.getBlockX()
                && from.getBlockY() == to.getBlockY() && from.getBlockZ() == to.getBlockZ();
    }

    /**
     * Returns (2r+1)^2 blocks on the centre's layer, by x and then by z. Radius 1 gives 9 blocks,
     * and a negative radius gives none.
     */
    public static List<Block> getBlocksFlat(Block center, int radius) {
        List<Block> blocks = new ArrayList<>();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                blocks.add(center.getRelative(x, 0, z));
            }
        }
        return blocks;
    }

    /**
     * True when any single axis exceeds 4 in magnitude; (3, 3, 3) passes even though its length is
     * above 5.
     */
    public static boolean isExcessVelocity(Vector vector) {
        return Math.abs(vector.getX()) > 4 || Math.abs(vector.getY()) > 4 || Math.abs(vector.getZ()) > 4;
    }

    public static void playEffect(String particle, double radius, int count, Location location) {
        // The name is uppercased and looked up with Particle.valueOf, which throws for unknown
        // names. Radius sets the spread on all three axes, and the extra speed is 0.
        location.getWorld().spawnParticle(Particle.valueOf(particle.toUpperCase(Locale.ROOT)), location, count, radius, radius, radius, 0);
    }

    public static void sendActionBar(String message, Player player) {
        // The legacy text conversion keeps the colour codes that color produces in the action bar.
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
    }

    public static void dropItem(Location location, ItemStack... items) {
        // Skips null, air and zero-amount stacks, and drops each valid stack at the location with
        // natural scatter.
        for (ItemStack item : items) {
            if (isValid(item)) location.getWorld().dropItemNaturally(location, item);
        }
    }

    public static void giveItem(Player player, ItemStack item) {
        // addItem returns the parts that did not fit; they are dropped at the player's feet so
        // nothing is lost.
        HashMap<Integer, ItemStack> left = player.getInventory().addItem(item);
        left.values().forEach(stack -> dropItem(player.getLocation(), stack));
    }

    public static void giveItemAtSlot(Player player, ItemStack item, int slot) {
        // Overwrites whatever the slot already holds.
        player.getInventory().setItem(slot, item);
    }

    public static int getEmptySlotOtherThan(int slot, Player player) {
        // Scans slots 0 to 35, the hotbar and main storage, skipping the given slot. Returns the
        // first empty slot, or -1 when there is none.
        for (int i = 0; i < 36; i++) {
            if (i != slot && !isValid(player.getInventory().getItem(i))) return i;
        }
        return -1;
    }

    public static boolean hasTotem(Player player) {
        return player.getInventory().getItemInMainHand().getType() == Material.TOTEM_OF_UNDYING
                || player.getInventory().getItemInOffHand().getType() == Material.TOTEM_OF_UNDYING;
    }

    public static int getAmount(Player player, Material material) {
        int amount = 0;
        // Adds up stack sizes of the material over getContents, so several partial stacks are
        // counted together.
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == material) amount += item.getAmount();
        }
        return amount;
    }

    public static boolean hasAmount(Player player, Material material, int amount) {
        return getAmount(player, material) >= amount;
    }

    public static void removeItems(Inventory inventory, Material material, int amount) {
        // Takes from slots in order until the amount is met. Stacks of 10 and 5 with amount 12
        // clear the first and leave 3 in the second. If too few exist, all of them are taken and
        // the rest of the amount is ignored.
        for (int i = 0; i < inventory.getSize() && amount > 0; i++) {
            ItemStack item = inventory.getItem(i);
            if (item == null || item.getType() != material) continue;
            int take = Math.min(amount, item.getAmount());
            amount -= take;
            if (take == item.getAmount()) inventory.clear(i);
            else item.setAmount(item.getAmount() - take);
        }
    }

    public static void removeItems(Inventory inventory, ItemStack match, int amount) {
        for (int i = 0; i < inventory.getSize() && amount > 0; i++) {
            ItemStack item = inventory.getItem(i);
            // Same walk as above, but a slot matches when isSimilar holds, which ignores stack
            // size.
            if (item == null || !item.isSimilar(match)) continue;
            int take = Math.min(amount, item.getAmount());
            amount -= take;
            if (take == item.getAmount()) inventory.clear(i);
            else item.setAmount(item.getAmount() - take);
        }
    }

    // Puts the changed item where the entity holds the original one
    public static void setByMatching(ItemStack original, ItemStack changed, LivingEntity entity) {
        EntityEquipment equipment = entity.getEquipment();
        if (equipment == null) return;
        // Slots are checked main hand, off hand, helmet, chestplate, leggings, then boots, and
        // only the first equal one is replaced; with no match nothing changes. ItemStack.equals
        // also compares amounts.
        if (original.equals(equipment.getItemInMainHand())) equipment.setItemInMainHand(changed);
        else if (original.equals(equipment.getItemInOffHand())) equipment.setItemInOffHand(changed);
        else if (original.equals(equipment.getHelmet())) equipment.setHelmet(changed);
        else if (original.equals(equipment.getChestplate())) equipment.setChestplate(changed);
        else if (original.equals(equipment.getLeggings())) equipment.setLeggings(changed);
        else if (original.equals(equipment.getBoots())) equipment.setBoots(changed);
    }

    public static boolean isTool(Material material) {
        // Decides by material name suffix or exact name; _SPADE covers the older shovel names.
        String name = material.name();
        return name.endsWith("_PICKAXE") || name.endsWith("_AXE") || name.endsWith("_SHOVEL") || name.endsWith("_SPADE")
                || name.endsWith("_HOE") || name.endsWith("_SWORD") || name.equals("SHEARS") || name.equals("FISHING_ROD")
                || name.equals("BOW") || name.equals("CROSSBOW") || name.equals("TRIDENT") || name.equals("FLINT_AND_STEEL");
    }

    // Whether the held tool is the kind that mines this block
    public static boolean isCorrectTool(ItemStack item, Material block) {
        // A null item is never correct. Otherwise the check uses names only, trying pickaxe, axe,
        // shovel, then hoe. For example DIAMOND_PICKAXE on IRON_ORE is true and on OAK_LOG is
        // false, and any block name ending in _BLOCK counts for pickaxes.
        if (item == null) return false;
        String tool = item.getType().name();
        String name = block.name();
        if (tool.endsWith("_PICKAXE"))
            return name.contains("STONE") || name.contains("ORE") || name.contains("BRICK") || name.contains("DEEPSLATE")
                    || name.contains("NETHERRACK") || name.contains("OBSIDIAN") || name.contains("TERRACOTTA")
                    || name.contains("CONCRETE") || name.endsWith("_BLOCK") || name.contains("ANDESITE")
                    || name.contains("DIORITE") || name.contains("GRANITE") || name.contains("BASALT");
        if (tool.endsWith("_AXE"))
            return name.contains("LOG") || name.contains("WOOD") || name.contains("PLANKS") || name.contains("STEM")
                    || name.contains("HYPHAE");
        if (tool.endsWith("_SHOVEL") || tool.endsWith("_SPADE"))
            return name.contains("DIRT") || name.contains("GRASS") || name.contains("SAND") || name.contains("GRAVEL")
                    || name.contains("CLAY") || name.contains("SNOW") || name.contains("MYCELIUM") || name.contains("PODZOL")
                    || name.contains("SOUL_SOIL") || name.contains("FARMLAND");
        if (tool.endsWith("_HOE"))
            return name.contains("LEAVES") || name.contains("HAY") || name.contains("WART") || name.contains("SCULK");
        return false;
    }

    public static void unZip(File zip, File into) throws IOException {
        // Writes each entry under the target folder by its entry name, creating directories as
        // needed and copying in 8 KB chunks. Existing files are overwritten, and an IOException
        // stops extraction with the files already written left in place.
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : java.util.Collections.list(zipFile.entries())) {
                File out = new File(into, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) os.write(buffer, 0, read);
                }
            }
        }
    }
}
