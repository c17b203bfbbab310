/*
 * Builds and handles a 27-slot menu for editing one part of the mob in a player's editor, laid out
 * according to the editor state's edit type. open() draws two background bands. For BODY, SKIN and
 * ARMOR it then places a modify button in slot 0; for the head and limb types it places a rotation
 * button in slot 0 and a modify button in slot 1, each tagged with an action under STRINGS[18].
 * onEditorClick reads that action back to go back, close, queue an EDIT_ROTATION chat request, or
 * open CreatorEditItem. The constructor must run first, because open() reads the title from the
 * static instance.
 */
package net.jalrobex.pets.impl.customMobs.creator.gui;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.creator.MobCreation;
import net.jalrobex.pets.impl.customMobs.creator.MobCreatorHandler;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputRequest;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputType;
import net.jalrobex.pets.impl.customMobs.creator.states.EditType;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartType;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.items.ItemBuilder;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class CreatorEditPart extends CreatorMenu {
    private static CreatorMenu instance;
    private static final String[] STRINGS;

    // Decodes the text table from two packed blocks of length-prefixed segments
    static {
        // Twenty slots, filled in segment order across both blocks.
        String[] strings = new String[20];
        int count = 0;
        String[] blocks = {"", ""};
        int[] firstLengths = {22, 6};
        int[] keys = {104, 2};
        for (int block = 0; block < blocks.length; block++) {
            String data = blocks[block];
            int segmentLength = firstLengths[block];
            int pos = 0;
            while (true) {
                // After the first segment, whose length comes from firstLengths, the char
                // following each segment gives the next segment's length and is skipped.
                strings[count++] = decode(keys[block], toCharArrayPadded(data.substring(pos, pos + segmentLength)));
                pos += segmentLength;
                if (pos >= data.length()) break;
                segmentLength = data.charAt(pos++);
            }
        }
        STRINGS = strings;
    }

    public CreatorEditPart(JavaPlugin plugin) {
        super(plugin);
        instance = this;
        setInvName(STRINGS[7]);
    }

    @Override
    void onEditorClick(CreatorClickEvent e) {
        Player p = e.getPlayer();
        ItemStack clicked = e.getCurrentItem();
        // This is looked up before the action is known, and only the rotation branch uses it;
        // there it must be non-null.
        MobCreation c = MobCreatorHandler.getHandler().getEditor(p.getUniqueId());

        String action = NBTapi.get(STRINGS[18],clicked);
        // Clicks on untagged items, such as the background panes open() places, do nothing.
        if (action == null) return;
        if (action.equalsIgnoreCase(STRINGS[14])) {
            CreatorPartsMenu.open(p);
            return;
        }

        if (action.equalsIgnoreCase(STRINGS[13])) {
            p.closeInventory();
            return;
        }else if (action.equalsIgnoreCase(STRINGS[8])) {
            p.closeInventory();
            c.addChatRequest(new ChatInputRequest(p.getUniqueId(), ChatInputType.EDIT_ROTATION,
                    STRINGS[2]
                            +c.getState().getPart()+STRINGS[11]
                            +c.getState().getEditType().name()+STRINGS[9]
                            +c.getMob().getPart(c.getState().getPart()).getOffset(PartType.valueOf(c.getState().getEditType().name())).getEulerStringRotation()+STRINGS[3]
            ));
        }

        // This check is separate from the chain above; the modify action tagged by open() on slot
        // 0 or slot 1 opens the item editor.
        if (action.equalsIgnoreCase(STRINGS[17])) {
            CreatorEditItem.open(p);
        }
    }

    public static void open(Player p) {
        AdvancedEffect[] ae = CreatorMenu.getEffects();
        MobCreatorHandler h = MobCreatorHandler.getHandler();
        MobCreation c = h.getEditor(p.getUniqueId());

        Inventory inv = Bukkit.createInventory(null, 27,color(instance.getInvName()));

        int x = 0;
        // Slots 0-17 get one background material and slots 18-26 another; the buttons placed later
        // overwrite slots 0 and 1.
        while (x < 18) {
            inv.setItem(x, new ItemStack(ASManager.matchMaterial(STRINGS[16],1,15)));

            x++;
            if (ae == null) break;
        }
        while (x < 27) {
            inv.setItem(x,ASManager.matchMaterial(STRINGS[15],1,0));

            x++;
            if (ae == null) break;
        }

        EditType e = c.getState().getEditType();
        // The edit type decides the layout. For the body types, the break is taken while the
        // effects table is non-null; otherwise control falls into the part layout, which
        // overwrites slot 0.
        switch (e) {
            case BODY: case SKIN: case ARMOR:
                ItemStack modifyItem = new ItemBuilder(ASManager.matchMaterial(STRINGS[4],1,3))
                        .setName(color(STRINGS[5])).toItemStack();
                modifyItem = NBTapi.addNBTTag(STRINGS[18], STRINGS[17], modifyItem);
                inv.setItem(0, modifyItem);
                if (ae != null) break;
                // without the effects table this falls through to the part layout
            case HEAD: case LEFT_HAND: case RIGHT_HAND: case LEFT_LEG: case RIGHT_LEG:
                // This needs a PartType constant named like the edit type, or valueOf throws; the
                // rotation lore then shows that offset's Euler rotation string.
                PartType partType = PartType.valueOf(e.name());

                ItemStack editRotation = new ItemBuilder(Material.COMPASS)
                        .setName(color(STRINGS[10])).setLore(color(STRINGS[0]+c.getMob().getPart(c.getState().getPart()).getOffset(partType).getEulerStringRotation())).toItemStack();
                editRotation = NBTapi.addNBTTag(STRINGS[18], STRINGS[8], editRotation);
                inv.setItem(0, editRotation);
                ItemStack modifyItem2 = new ItemBuilder(ASManager.matchMaterial(STRINGS[4],1,3))
                        .setName(color(STRINGS[1])).toItemStack();
                modifyItem2 = NBTapi.addNBTTag(STRINGS[18], STRINGS[17], modifyItem2);
                inv.setItem(1, modifyItem2);
                // When the effects table is null, the method returns here and the menu is never
                // shown.
                if (ae == null) return;
                break;
            // Any other edit type returns before anything is opened, so the player sees no menu.
            default:
                return;
        }


        CreatorEditItem.miniMenuController(p,inv,color(STRINGS[6]), color(STRINGS[19]), color(STRINGS[12]));


        p.openInventory(inv);
    }

    /**
     * Only a one-char segment is changed here, and this file masks it with 33; toCharArray gives
     * decode a fresh array to overwrite.
     */
    private static char[] toCharArrayPadded(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        // single-character segments get an extra mask on their only char
        if (chars.length < 2) {
            char c = (char) (chars[i] ^ 33);
            chars[i] = c;
        }
        return chars;
    }

    /**
     * The mask cycles every seven chars as key XOR a per-position constant. With key 104 (0x68),
     * for example, index 0 uses 0x68^0x7f = 0x17. The result is interned.
     */
    private static String decode(int key, char[] chars) {
        for (int l = 0; l < chars.length; l++) {
            char c = chars[l];
            switch (l % 7) {
                case 0:
                    c = (char) (c ^ (key ^ 0x7f));
                    break;
                case 1:
                    c = (char) (c ^ (key ^ 0x25));
                    break;
                case 2:
                    c = (char) (c ^ (key ^ 0x12));
                    break;
                case 3:
                    c = (char) (c ^ (key ^ 0x6d));
                    break;
                case 4:
                    c = (char) (c ^ (key ^ 0x69));
                    break;
                case 5:
                    c = (char) (c ^ (key ^ 0x1c));
                    break;
                default:
                    c = (char) (c ^ (key ^ 0x21));
                    break;
            }
            chars[l] = c;
        }
        return new String(chars).intern();
    }

}
