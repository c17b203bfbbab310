/*
 * Builds and handles an 18-slot inventory menu that lists the base flags set on the mob a player
 * is editing, and turns clicks into navigation or a chat prompt for a new value. open() fills two
 * background rows, places one item per set flag from slot 0, hands the inventory to
 * CreatorEditItem.miniMenuController and shows it. onEditorClick runs when CreatorMenu.onClick
 * matches the view title to this menu's name, and reads back the tags that open() wrote. The
 * constructor must run before open(), because open() reads the title from the static instance it
 * stores.
 */
package net.jalrobex.pets.impl.customMobs.creator.gui;

import java.util.Locale;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.creator.MobCreation;
import net.jalrobex.pets.impl.customMobs.creator.MobCreatorHandler;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputRequest;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputType;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.EntityBaseFlag;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.items.ItemBuilder;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class CreatorEditMobSettings extends CreatorMenu {

    /**
     * Set by the constructor; the static open() reads the inventory title through it.
     */
    private static CreatorMenu instance;
    private static final String[] STRINGS;

    // Decodes the text table from two packed blocks of length-prefixed segments
    static {
        // Each decoded segment takes the next index across both blocks in turn, so the block order
        // fixes which index holds which text.
        String[] strings = new String[16];
        int count = 0;
        String[] blocks = {"", ""};
        int[] firstLengths = {4, 42};
        int[] keys = {55, 25};
        for (int block = 0; block < blocks.length; block++) {
            String data = blocks[block];
            int segmentLength = firstLengths[block];
            int pos = 0;
            while (true) {
                // The first segment's length comes from firstLengths; after each segment, the char
                // that follows gives the next segment's length, and the position steps past that
                // length char.
                strings[count++] = decode(keys[block], toCharArrayPadded(data.substring(pos, pos + segmentLength)));
                pos += segmentLength;
                if (pos >= data.length()) break;
                segmentLength = data.charAt(pos++);
            }
        }
        STRINGS = strings;
    }

    public CreatorEditMobSettings(JavaPlugin plugin) {
        super(plugin);
        instance = this;
        setInvName(STRINGS[9]);
    }

    @Override
    void onEditorClick(CreatorClickEvent e) {
        Player p = e.getPlayer();
        ItemStack clicked = e.getCurrentItem();
        // Flag items built by open() carry only the flag tag, so an absent or empty action means a
        // flag item was clicked.
        String action = NBTapi.get(STRINGS[3],clicked);
        String flagName = NBTapi.get(STRINGS[6],clicked);
        if (action == null || action.isEmpty()) {
            if (flagName == null) return;
            // valueOf throws IllegalArgumentException if the tag holds a name that no
            // EntityBaseFlag constant has.
            EntityBaseFlag flag = EntityBaseFlag.valueOf(flagName);
            Object defaultValue = flag.getDef();
            // The chosen flag is kept in the editor state so the later EDIT_SETTING chat answer
            // can be applied to it; the prompt shows the flag's default value.
            e.getCreator().getState().setBaseFlag(flag);
            e.getCreator().addChatRequest(new ChatInputRequest(p.getUniqueId(), ChatInputType.EDIT_SETTING, STRINGS[14] + defaultValue+""));
            p.closeInventory();
            return;
        }

        // Both of these actions end the editing session, one after reopening the main menu and one
        // after closing the inventory; the checks below still run afterwards against the same
        // action.
        if (action.equalsIgnoreCase(STRINGS[2])) {
            CreatorMainMenu.open(p);
            MobCreatorHandler.getHandler().stopEditing(p.getUniqueId());
        }else if (action.equalsIgnoreCase(STRINGS[0])) {
            p.closeInventory();
            MobCreatorHandler.getHandler().stopEditing(p.getUniqueId());
        }

        if (action.equalsIgnoreCase(STRINGS[12])) {
            CreatorEditMob.open(p);
            return;
        }else if (action.equalsIgnoreCase(STRINGS[5])) {
            p.closeInventory();
        }
    }

    public static void open(Player p) {
        // The effects array is only tested for null; while it is non-null, each loop fills its
        // whole range and every flag with a value is listed.
        AdvancedEffect[] ae = CreatorMenu.getEffects();
        Inventory inv = Bukkit.createInventory(null, 18, color(instance.getInvName()));
        MobCreatorHandler h = MobCreatorHandler.getHandler();
        MobCreation editor = h.getEditor(p.getUniqueId());
        int x = 0;
        // Slots 0-8 get one background material and slots 9-17 another; the flag items placed next
        // overwrite the first row starting at slot 0.
        while (x < 9) {
            inv.setItem(x, new ItemStack(ASManager.matchMaterial(STRINGS[15],1,15)));
            x++;
            if (ae == null) break;
        }
        while (x < 18) {
            inv.setItem(x, ASManager.matchMaterial(STRINGS[11],1,0));
            x++;
            if (ae == null) break;
        }
        x = 0;
        // x restarts at 0 and advances only for flags that have a value on the mob, so set flags
        // fill consecutive slots with no gaps.
        for (EntityBaseFlag f : EntityBaseFlag.values()) {
            Object o = editor.getMob().getBaseFlag(f);
            if (ae == null) return;
            if (o != null || ae == null) {
                // The display name capitalizes only the first letter of the lower-cased constant
                // name, so a constant named MAX_HEALTH would show as Max_health; the lore appends
                // the current value by string concatenation.
                ItemStack i = new ItemBuilder(ASManager.matchMaterial(STRINGS[10],x+1,0))
                        .setName(color(STRINGS[4] + StringUtils.capitalize(f.name().toLowerCase(Locale.ROOT))))
                        .addLoreLine(color("")
                        ).addLoreLine(color(STRINGS[1]+o))
                        .toItemStack();
                // Stores the constant name so that onEditorClick can map the click back to the
                // flag with valueOf.
                i = NBTapi.addNBTTag(STRINGS[6], f.name(), i);
                inv.setItem(x,i);
                x++;
            }
        }

        // Runs after the flag items are placed and before the inventory is shown, so anything it
        // sets appears in the opened view.
        CreatorEditItem.miniMenuController(p,inv,color(STRINGS[13]), color(STRINGS[7]), color(STRINGS[8]));




        p.openInventory(inv);
    }

    /**
     * XORs each char in place with key XOR one of seven constants, chosen by the index mod 7. With
     * key 55, for example, index 0 uses 55^0x56 = 0x61. The result is interned so equal texts
     * share one String.
     */
    private static String decode(int key, char[] chars) {
        for (int l = 0; l < chars.length; l++) {
            char c = chars[l];
            switch (l % 7) {
                case 0:
                    c = (char) (c ^ (key ^ 0x56));
                    break;
                case 1:
                    c = (char) (c ^ (key ^ 0x4b));
                    break;
                case 2:
                    c = (char) (c ^ (key ^ 0x48));
                    break;
                case 3:
                    c = (char) (c ^ (key ^ 0x41));
                    break;
                case 4:
                    c = (char) (c ^ (key ^ 0x68));
                    break;
                case 5:
                    c = (char) (c ^ (key ^ 0x12));
                    break;
                default:
                    c = (char) (c ^ (key ^ 0x8));
                    break;
            }
            chars[l] = c;
        }
        return new String(chars).intern();
    }

    /**
     * toCharArray returns a fresh array, so decode can overwrite it in place without touching the
     * segment string.
     */
    private static char[] toCharArrayPadded(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        // single-character segments get an extra mask on their only char
        if (chars.length < 2) {
            char c = (char) (chars[i] ^ 8);
            chars[i] = c;
        }
        return chars;
    }

}
