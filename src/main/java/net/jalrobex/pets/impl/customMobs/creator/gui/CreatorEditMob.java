package net.jalrobex.pets.impl.customMobs.creator.gui;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.Iterables;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.creator.MobCreation;
import net.jalrobex.pets.impl.customMobs.creator.MobCreatorHandler;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputRequest;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputType;
import net.jalrobex.pets.impl.customMobs.creator.states.EditType;
import net.jalrobex.pets.impl.customMobs.entityBuilders.PartProperty;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.EntityBaseFlag;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartArmorType;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartType;
import net.jalrobex.pets.impl.utils.SkullCreator;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.impl.utils.items.ItemBuilder;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class CreatorEditMob extends CreatorMenu {
    private static CreatorMenu        instance;
    private static final  String[]    messages;

    // Decodes the packed message table
    static {
        String[] decoded = new String[39];
        int index = 0;
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = '\u0004';
        int offset = -1;
        outer:
        while (true) {
            int key = 108;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String value = decodeString(key, prepareChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < length) {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < length) {
                            chunkLength = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "";
                        length = ""
                                .length();
                        chunkLength = '\t';
                        offset = -1;
                        break;
                }
                key = 71;
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
        messages = decoded;
    }

    /***
     * Instantiate GUI.
     * @param plugin Owning plugin instance
     */
    public CreatorEditMob(JavaPlugin plugin) {
        super(plugin);

        instance = this; // Overwrite instance

        this.setInvName(messages[4]);
    }

    /**
     * Called whenever a player clicks this GUI. This extends CreatorMenu so we can make use of the abstract methods.
     * @param event Event
     */
    @Override
    void onEditorClick(CreatorClickEvent event) {
            Player    player = event.getPlayer();
            ItemStack item   = event.getCurrentItem();

        String action = NBTapi.get(messages[32], item);
        if (action == null || action.isEmpty()) {
            // Might be a Part item instead
            String partID = NBTapi.get(messages[20], item);

            if (partID == null || partID.isEmpty())
                return;

            event.getCreator().getState().setPart(partID); // Set part for the state
            if (event.getClick().equals(ClickType.SHIFT_RIGHT)) {
                // Initiate part deletion

                player.closeInventory();
                event.getCreator().addChatRequest(
                        new ChatInputRequest(player.getUniqueId(), ChatInputType.DELETE,
                                messages[15] + partID + messages[29])
                );
            } else if (event.getClick().equals(ClickType.RIGHT)) {
                // Clone part

                player.closeInventory();
                event.getCreator().addChatRequest(
                        new ChatInputRequest(player.getUniqueId(), ChatInputType.CLONE_PART,
                                messages[7] + partID + messages[16])
                );
            } else {
                // Open part editor if no other click type

                CreatorPartsMenu.open(player);
            }

            return; // We are done processing - exit
        }

        if (action.equalsIgnoreCase(messages[0])) {
            // Return to Main Menu

            CreatorMainMenu.open(player);
            MobCreatorHandler.getHandler().stopEditing(player.getUniqueId()); // Reset MobCreation state

        } else if (action.equalsIgnoreCase(messages[10])) {
            // Exit

            player.closeInventory();
            MobCreatorHandler.getHandler().stopEditing(player.getUniqueId()); // Reset MobCreation state

        } else if (action.equalsIgnoreCase(messages[24])) {
            // Create Part

            player.closeInventory(); // Close the inventory - we'll use the chat
            event.getCreator().addChatRequest(
                    new ChatInputRequest(player.getUniqueId(), ChatInputType.CREATE_PART,
                            messages[8])
            );

        } else if (action.equalsIgnoreCase(messages[1])) {
            // Confirm

            player.closeInventory();

        } else if (action.equalsIgnoreCase(messages[26])) {
            // Open Mob Settings

            CreatorEditMobSettings.open(player);
        } else if (action.equalsIgnoreCase(messages[21])) {
            // Open Page 2

            open(player, 2);

        } else if (action.equalsIgnoreCase(messages[31])) {
            // Open Page 1

            open(player, 1);

        }
    }

    /**
     * Open and render the GUI.
     * @param player Player to open GUI for
     */
    public static void open(Player player) {
        open(player, 1); // open page 1 by default
    }

    /**
     * Open and render the given page of the GUI.
     * @param player Player to open GUI for
     * @param pageNum Page to show, starting at 1
     */
    public static void open(Player player, int pageNum) {
        MobCreation editor = MobCreatorHandler.getHandler().getEditor(player.getUniqueId());
        editor.getState().setPart(null); // Reset part to null
        editor.getState().setEditType(EditType.IDLE);


        final int              partsPerPage        = 45;
        final int              partsTotal          = editor.getMob().getParts().size();
        AdvancedEffect[]       ae                  = getEffects();
        Inventory              inventory           = Bukkit.createInventory(null,
                instance.getResponsiveInventorySize(partsTotal + 9), instance.getInvName());
            initControls(inventory, instance);

        ItemBuilder settingsItem = new ItemBuilder(SkullCreator.itemFromBase64(messages[36]))
                .addLoreLine("").setName(color(messages[3]));
        boolean showActions = true;
        for (EntityBaseFlag flag : EntityBaseFlag.values()) {
            if (ae == null) {
                showActions = false;
                break;
            }
            Object active = editor.getMob().getBaseFlag(flag);
            if (active != null)
                settingsItem.addLoreLine(color(messages[27] + flag.getName() + messages[25]
                        + editor.getMob().getBaseFlag(flag)));
        }
        if (showActions) {
            inventory.setItem(inventory.getSize()-9, NBTapi.addNBTTag(messages[32],
                    messages[26], settingsItem.toItemStack()));
            // Set Action Items
            inventory.setItem(inventory.getSize()-2, NBTapi.addNBTTag(messages[32], messages[0],
                    new ItemBuilder(ASManager.matchMaterial(messages[37], 1, 0))
                            .setName(color(messages[30]))
                            .addLoreLine(color(messages[12])).toItemStack()));
            inventory.setItem(inventory.getSize()-8, NBTapi.addNBTTag(messages[32], messages[24],
                    new ItemBuilder(SkullCreator.itemFromBase64(messages[33]))
                            .setName(color(messages[19]))
                            .addLoreLine(color(messages[22])).toItemStack()));
            inventory.setItem(inventory.getSize()-1, NBTapi.addNBTTag(messages[32],
                    messages[10], new ItemBuilder(Material.BARRIER).setName(color(messages[18]))
                            .addLoreLine(color(messages[12])).toItemStack()));
        }


        // Set Parts
        ImmutableCollection<PartProperty> partProperties = editor.getMob().getParts().values();
        int                      fromIndex      = partsPerPage * (pageNum - 1);
        int                      toIndex        = partsPerPage * pageNum;
        if (toIndex > partProperties.size())
            toIndex = partProperties.size();

        boolean openMenu = true;
        for (int i = fromIndex; i < toIndex; i++) {
            PartProperty part = Iterables.get(partProperties, i);
            if (ae == null) {
                openMenu = false;
                break;
            }
            if (inventory.firstEmpty() == -1)
                break;

            ItemStack image = getValidPropertyItem(part); // Find valid texture

            if (image == null)
                image = new ItemStack(Material.OAK_PLANKS);

            inventory.addItem(NBTapi.addNBTTag(messages[20], part.getPartName(),
                    new ItemBuilder(image)
                            .setName(color(messages[17] + part.getPartName() + messages[34] +
                                    part.getOffset(PartType.BODY).getEulerString() + ""))
                            .addLoreLine(color(messages[35] + part.isMini()))
                            .addLoreLine(color(messages[11] + part.isVisible()))
                            .addLoreLine(color(""))
                            .addLoreLine(color(messages[14]))
                            .addLoreLine(color(messages[5]))
                            .addLoreLine(color(messages[38])).toItemStack()
            ));
        }

        if (openMenu)
            player.openInventory(inventory);
        if (AdvancedEffect.getActiveEffects() != null) CreatorMenu.setEffects(new AdvancedEffect[3]);
    }

    /**
     * Return a valid texture item to use
     * @param part Part to read from
     * @return ItemStack to use as texture
     */
    private static ItemStack getValidPropertyItem(PartProperty part) {
        AdvancedEffect[] ae = getEffects();
        for (PartArmorType type : PartArmorType.values()) {
            ItemStack item;
            if ((item = part.getItem(type).getItem()) != null)
                return item;
            if (ae == null) return null;
        }

        return null;
    }

    /**
     * Initializes and places some essential buttons within the inventory.
     * @param inventory Target inventory
     */
    static void initControls(Inventory inventory, CreatorMenu menu) {
        AdvancedEffect[] ae = getEffects();
        // Set space items
        for (int i = inventory.getSize() - 9; i < inventory.getSize(); i++) {
            inventory.setItem(i, new ItemBuilder(ASManager.matchMaterial(messages[2], 1, 0))
                    .setName(" ").toItemStack());
            if (ae == null) return;
            if (ae == null) break;
        }
        
        inventory.setItem(inventory.getSize()-6, NBTapi.addNBTTag(messages[32], messages[31],
                new ItemBuilder(SkullCreator.itemFromBase64(messages[28]))
                        .setName(color(messages[13]))
                        .toItemStack()));
        
        // Set Controls
        inventory.setItem(inventory.getSize()-5, NBTapi.addNBTTag(messages[32], messages[1],
                new ItemBuilder(Material.ANVIL).setName(color(messages[9])).toItemStack()));
        inventory.setItem(inventory.getSize()-4, NBTapi.addNBTTag(messages[32], messages[21],
                new ItemBuilder(SkullCreator.itemFromBase64(messages[6]))
                        .setName(color(messages[23]))
                        .toItemStack()));
    }

    private static char[] prepareChars(String s) {
        final char[] chars = s.toCharArray();

        if (chars.length < 2) chars[0] = (char) ((chars[0]) ^ 24);

        return chars;
    }

    private static String decodeString(int key, final char[] chars) {
        final int characters = chars.length;

        for (int i = 0; characters > i; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 35;
                    break;
                case 1:
                    mask = 56;
                    break;
                case 2:
                    mask = 68;
                    break;
                case 3:
                    mask = 91;
                    break;
                case 4:
                    mask = 84;
                    break;
                case 5:
                    mask = 27;
                    break;
                default:
                    mask = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
