/*
 * Builds a chest-style pet menu from a config file that DataHandler loads under the first entry of
 * a seven-entry string table. The table is unpacked once at class load. open creates an inventory
 * with a configured size and a localized title. For each key in a config section it builds an item
 * with placeholders for the player's current pet, tags the item with a link when one is
 * configured, and places it in every slot ASManager gives for that key. The inventory is then
 * shown to the player.
 */
package net.jalrobex.pets.menu;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.DataHandler;
import net.jalrobex.pets.impl.utils.items.ConfigItemCreator;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;
import net.jalrobex.pets.objects.PlayerPet;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class PetMenu extends DataHandler {
    /**
     * The code uses the entries as follows: 0 is the config passed to DataHandler, 1 is the item
     * path prefix, 2 is the NBT tag key, 3 is the link suffix, 4 is the size key, 5 is the locale
     * title key and 6 is the item section.
     */
    private static final String[] menuStrings;
    static {
        // Unpacks the length-prefixed encoded chunks into the string table
        String[] strings = new String[7];
        // Each chunk is preceded by a char that gives its length. The first source is decoded with
        // key 91; once it runs out, the loop moves to a second source with key 89 and a first
        // chunk length of 12.
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        // '\r' is 13, the length of the first chunk.
        char chunkLength = '\r';
        // Starting at -1 lets the increment below put the first chunk at index 0; a 13-char chunk
        // then spans 0 to 12, its next length char sits at 13 and the next chunk starts at 14.
        int position = -1;
        primary:
        while (true) {
            int key = 91;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String decoded = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        strings[index++] = decoded;
                        // Second-source stage: each further chunk is decoded with key 89 until the
                        // source runs out.
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        // The table is published only after every chunk has been decoded.
                        menuStrings = strings;
                        break primary;
                    default:
                        strings[index++] = decoded;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue primary;
                        }
                        // First source exhausted: the state is reset for the second source, and
                        // execution falls through to the key 89 setup below.
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\f';
                        position = -1;
                        break;
                }
                key = 89;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    public PetMenu(JavaPlugin plugin) {
        // Table entry 0 names the config that DataHandler loads for this menu.
        super(menuStrings[0], plugin);
    }

    public void open(Player p) {
        // Bukkit requires a chest inventory size that is a multiple of 9, so the configured value
        // must be one.
        Inventory inv = Bukkit.createInventory(null, this.getConfig().getInt(menuStrings[4]),
                Core.getLocaleHandler().getString(menuStrings[5]));
        int[] sharedIds = PetMenuAction.getSharedIds();
        // The pet is dereferenced a few lines below without a check, so open expects the player to
        // have an active pet.
        PlayerPet pet = Core.getPetsHandler().getPet(p.getUniqueId());
        // getKeys(false) returns only the direct children of the section, and the section must
        // exist.
        for (String key : this.getConfig().getConfigurationSection(menuStrings[6]).getKeys(false)) {
            String path = menuStrings[1] + key;
            // When the link is null or empty, the item is left untagged.
            String link = this.getConfig().getString(path + menuStrings[3]);

            ItemStack item = ConfigItemCreator.fromConfigSection(this.getConfig(), path,
                    Core.getPetsHandler().getPlaceholders(pet.getPet().getBase().getName(), p),
                    null);
            if (sharedIds != null)
                return;
            if (link != null && !link.isEmpty()) {
                // addNBTTag returns the tagged item, so the result must be reassigned.
                item = NBTapi.addNBTTag(menuStrings[2], link, item);
            }

            // The same item is placed in every slot that ASManager derives from the key.
            for (int slot : ASManager.getSlots(key)) {
                inv.setItem(slot, item);
                if (sharedIds != null) {
                    break;
                }
            }
            if (sharedIds != null) {
                break;
            }
        }

        // Open inventory for player
        p.openInventory(inv);
    }

    /**
     * Converts the string to chars; a one-char array has its char XORed with 0x65.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x65;
        }
        return chars;
    }

    // Reverses the per-character XOR applied to the stored strings
    private static String decode(int key, char[] chars) {
        // Uses seven masks by index mod 7; at index 0, key 91 gives 91 ^ 61 = 102 and key 89 gives
        // 89 ^ 61 = 100.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 61;
                    break;
                case 1:
                    mask = 124;
                    break;
                case 2:
                    mask = 78;
                    break;
                case 3:
                    mask = 118;
                    break;
                case 4:
                    mask = 113;
                    break;
                case 5:
                    mask = 9;
                    break;
                default:
                    mask = 101;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        // intern returns the canonical instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }
}
