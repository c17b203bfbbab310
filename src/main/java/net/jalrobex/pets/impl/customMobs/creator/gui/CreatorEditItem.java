/*
 * Builds and handles a 36-slot editor menu for choosing the item shown on one part of a custom mob
 * being created. `open` reads the player's MobCreation from MobCreatorHandler, fills the grid with
 * filler items, and shows the current item at slot 1. It puts four action buttons at slots 4–7, up
 * to seven saved skins in slots 19–25, and back/finish controls through miniMenuController. Each
 * button carries an NBT tag whose value onEditorClick matches case-insensitively to pick an
 * action. Some actions update creator state and rebuild the menu; others close it to wait for chat
 * input or hand off to another menu.
 */
package net.jalrobex.pets.impl.customMobs.creator.gui;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.jalrobex.pets.impl.customMobs.creator.MobCreation;
import net.jalrobex.pets.impl.customMobs.creator.MobCreatorHandler;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputRequest;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputType;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.ItemProperty;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartType;
import net.jalrobex.pets.impl.utils.SkullCreator;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.items.ItemBuilder;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class CreatorEditItem extends CreatorMenu {
    /**
     * Set by the constructor and read by the static open for the inventory title, so an instance
     * must be constructed before open is first called.
     */
    private static CreatorMenu instance;

    public CreatorEditItem(JavaPlugin main) {
        super(main);
        instance = this;
        setInvName(labels[4]);
    }

    private static final int[] skinSlots;
    /**
     * Filled once by the static block; indexes are fixed by decoding order and serve as NBT keys,
     * action values, names and lore across this class.
     */
    private static final String[] labels;

    static {
        // Walks the data in length-prefixed chunks, turning each through unmask and decode into
        // the next array entry. It runs two passes with different key and first chunk length, and
        // lastPart stops the loop after the second pass.
        String[] decoded = new String[40];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\r';
        int offset = -1;
        int key = 102;
        boolean lastPart = false;
        while (true) {
            // Offset starts at -1 so the first chunk begins at 0; afterwards it sits on a length
            // char and this step moves past it.
            offset++;
            decoded[count++] = decode(key, unmask(data.substring(offset, offset + chunkLength)));
            // Jump past the chunk just read; if data remains, the char now under offset gives the
            // next chunk's length.
            if ((offset += chunkLength) < dataLength) {
                // each chunk is preceded by its length
                chunkLength = data.charAt(offset);
                continue;
            }
            // Reaching the end of the first pass resets the cursor, key and length for the second,
            // and the flag ends the loop after that.
            if (lastPart) {
                break;
            }
            // second block of encoded strings
            data = "";
            dataLength = data.length();
            chunkLength = '#';
            offset = -1;
            key = 44;
            lastPart = true;
        }
        labels = decoded;

        // Seven consecutive slots in the third row; the first entry also serves as the base for
        // turning a slot into a 0-based skin index.
        skinSlots = new int[]{19, 20, 21, 22, 23, 24, 25};
    }


    @Override
    void onEditorClick(CreatorClickEvent event) {
        // Items without the action tag, such as fillers, make the handler return without doing
        // anything.
        Player p = event.getPlayer();
        ItemStack clicked = event.getCurrentItem();
        String action = NBTapi.get(labels[19], clicked);
        if (action == null) return;
        if (action.equalsIgnoreCase(labels[26])) {
            CreatorEditPart.open(p);
        } else if (action.equalsIgnoreCase(labels[15])) {
            p.closeInventory();
        } else if (action.equalsIgnoreCase(labels[16])) {
            p.closeInventory();
            // The inventory is closed first so the player can type, and the request type tells the
            // creator how to apply the reply.
            event.getCreator().addChatRequest(new ChatInputRequest(p.getUniqueId(), ChatInputType.EDIT_ITEM, labels[24]));
        } else if (action.equalsIgnoreCase(labels[25])) {
            // Skin buttons carry their base64 value under a second tag, which is stored as
            // EDIT_SKIN before the menu is rebuilt.
            String skin = NBTapi.get(labels[33], clicked);
            event.getCreator().set(ChatInputType.EDIT_SKIN, skin);
            open(p);
        } else if (action.equalsIgnoreCase(labels[12])) {
            // Reads back the owner tag that open wrote onto the item at slot 1.
            ItemStack buffer = event.getInventory().getItem(1);
            String givenSkin = NBTapi.get(labels[0], buffer);
            event.getCreator().set(ChatInputType.SAVE_SKIN, givenSkin);
            open(p);
        } else if (action.equalsIgnoreCase(labels[7])) {
            p.closeInventory();
            event.getCreator().addChatRequest(new ChatInputRequest(p.getUniqueId(), ChatInputType.CUSTOM_SKIN, labels[11]));
        } else if (action.equalsIgnoreCase(labels[3])) {
            // Clearing the item makes the rebuilt menu show the barrier placeholder with no owner.
            event.getCreator().set(ChatInputType.EDIT_ITEM, null);
            open(p);
        } else if (action.equalsIgnoreCase(labels[21])) {
            p.closeInventory();
            HeadsMainMenu.open(p);
        }
    }


    public static void open(Player p) {
        MobCreation creator = MobCreatorHandler.getHandler().getEditor(p.getUniqueId());
        // The edit type's name must match a PartType constant, or valueOf throws
        // IllegalArgumentException.
        ItemProperty property = creator.getMob().getPart(creator.getState().getPart())
                .getItem(PartType.valueOf(creator.getState().getEditType().name()).getArmorType());
        ItemStack currentItem = property.getItem();

        ItemStack shownItem = Optional.ofNullable(currentItem).orElse(new ItemStack(Material.BARRIER));

        // An owner is only recorded when the property actually has an item.
        String owner = property.getItem() == null ? null : property.getOwner();

        shownItem = NBTapi.addNBTTag(labels[0], owner, shownItem);

        Inventory inv = Bukkit.createInventory(null, 36, color(instance.getInvName()));

        // Slots 0–26 and 27–35 get two filler kinds; the later setItem calls overwrite the button
        // and skin slots.
        for (int i = 0; i < 27; i++)
            inv.setItem(i, new ItemStack(ASManager.matchMaterial(labels[30], 1, 15)));

        for (int i = 27; i < 36; i++)
            inv.setItem(i, ASManager.matchMaterial(labels[27], 1, 0));

        inv.setItem(1, new ItemBuilder(shownItem).setName(color(labels[8])).toItemStack());

        // For this 36-slot inventory the controls land at slots 34 and 31.
        miniMenuController(p, inv, color(labels[20]), color(labels[13]), color(labels[37]));

        // One placeholder stack is reused for every unfilled skin slot, with its amount changed
        // per slot.
        ItemStack empty = NBTapi.addNBTTag(labels[19], labels[12], new ItemBuilder(ASManager.matchMaterial(labels[1], 1, 3))
                .setName(color(labels[34]))
                .addLoreLine(color(labels[32]))
                .toItemStack());

        ItemStack defaultHead = NBTapi.addNBTTag(labels[19], labels[21], new ItemBuilder(org.bukkit.Material.CHEST)
                .setName(color(labels[22]))
                .addLoreLine(color(labels[38]))
                .addLoreLine(color(labels[39]))
                .toItemStack());

        ItemStack uploadSkinHead = NBTapi.addNBTTag(labels[19], labels[3], new ItemBuilder(SkullCreator.itemFromBase64(labels[14]))
                .setName(color(labels[2]))
                .addLoreLine(color(labels[31]))
                .toItemStack());

        ItemStack loadCustomHead = NBTapi.addNBTTag(labels[19], labels[16], new ItemBuilder(ASManager.matchMaterial(labels[9], 1, 0))
                .setName(color(labels[23]))
                .addLoreLine(color(labels[5]))
                .addLoreLine(color(labels[36]))
                .toItemStack());

        ItemStack loadSkinupHead = NBTapi.addNBTTag(labels[19], labels[7], new ItemBuilder(ASManager.matchMaterial(labels[28],1,0))
                .setName(color(labels[17]))
                .addLoreLine(color(labels[29]))
                .addLoreLine(color(labels[10]))
                .toItemStack());

        inv.setItem(4, uploadSkinHead);
        inv.setItem(5, loadCustomHead);
        inv.setItem(6, defaultHead);
        inv.setItem(7, loadSkinupHead);


        // At most seven names are taken, in the iteration order of the skin map's key set.
        List<String> skinNames = creator.getMob().getSkinMap().keySet().stream().
                limit(skinSlots.length).collect(Collectors.toList());

        for (int j : skinSlots) {
            // Slot 19 gives index 0 and slot 25 gives 6. With two skins, slot 21 (index 2) fails
            // the size check and shows the placeholder with amount 3.
            j = j - skinSlots[0];
            if (skinNames.size() < j + 1) {
                empty.setAmount(j + 1);
                inv.setItem(j + skinSlots[0], empty);
                continue;
            }
            String value = creator.getMob().getSkin(skinNames.get(j));
            // Each skin head is tagged with both the action and its base64 value, and its amount
            // j+1 numbers its position.
            inv.setItem(j + skinSlots[0], NBTapi.addNBTTag(labels[19], labels[25],
                    NBTapi.addNBTTag(labels[33], value, new ItemBuilder(SkullCreator.itemFromBase64
                                    (value))
                            .setName(color(labels[18] + skinNames.get(j)))
                            .addLoreLine(color(labels[35]))
                            .setAmount(j + 1)
                            .toItemStack())));


        }


        p.openInventory(inv);
    }

    /**
     * Places a back button (handled as CreatorEditPart.open) at the second-to-last slot and a
     * finish anvil (handled as closing) five slots from the end.
     */
    static void miniMenuController(Player player, Inventory inv,
                                   String returnText, String returnLore, String finishText) {
        inv.setItem(inv.getSize() - 2,
                NBTapi.addNBTTag(labels[19],
                        labels[26], new ItemBuilder(ASManager.matchMaterial(labels[6], 1, 0))
                                .setName(returnText)
                                .addLoreLine(returnLore)
                                .toItemStack()));
        inv.setItem(inv.getSize() - 5,
                NBTapi.addNBTTag(labels[19],
                        labels[15],
                        new ItemBuilder(org.bukkit.Material.ANVIL).setName(finishText).toItemStack()));


    }

    /**
     * A chunk shorter than two chars gets its first char XORed with 0x7c; longer chunks are
     * returned unchanged.
     */
    private static char[] unmask(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7c;
        }
        return chars;
    }

    // XORs each char with the key and a position-dependent mask
    private static String decode(int key, char[] chars) {
        // The mask repeats every seven positions and each char is XORed with key^mask; for
        // example, position 8 gives i%7=1 and mask 23, and with key 102 that is 102^23 = 113.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 32;
                    break;
                case 1:
                    mask = 23;
                    break;
                case 2:
                    mask = 46;
                    break;
                case 3:
                    mask = 63;
                    break;
                case 4:
                    mask = 45;
                    break;
                case 5:
                    mask = 106;
                    break;
                default:
                    mask = 124;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        // Interning lets equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
