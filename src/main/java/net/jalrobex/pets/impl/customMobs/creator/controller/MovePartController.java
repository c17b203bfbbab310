package net.jalrobex.pets.impl.customMobs.creator.controller;

import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.creator.MobCreation;
import net.jalrobex.pets.impl.customMobs.creator.MobCreatorHandler;
import net.jalrobex.pets.impl.customMobs.creator.gui.CreatorMenu;
import net.jalrobex.pets.impl.customMobs.creator.requests.ChatInputType;
import net.jalrobex.pets.impl.customMobs.entityBuilders.subclass.PartType;
import net.jalrobex.pets.impl.utils.SkullCreator;
import net.jalrobex.pets.impl.utils.items.ItemBuilder;
import net.jalrobex.pets.impl.utils.nbt.NBTapi;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class MovePartController implements Listener {


    @EventHandler
    public void onRightClick(PlayerInteractAtEntityEvent event) {
        int[] currentMarker = getMarker();
        PlayerInteractEvent interactEvent = new PlayerInteractEvent(event.getPlayer(), Action.RIGHT_CLICK_BLOCK,
                event.getPlayer().getItemInHand(),
                event.getPlayer().getLocation().getBlock(),
                BlockFace.DOWN
        );
        onRightClick(interactEvent);
        if (interactEvent.isCancelled()) event.setCancelled(true);
        if (currentMarker != null) {
            AdvancedEffect.setMarker(new AdvancedEffect[1]);
        }
    }


    @EventHandler
    public void onRightClick(PlayerInteractEvent event) {
        if (!event.getAction().equals(Action.RIGHT_CLICK_AIR)
                && !event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) return;
        Player player = event.getPlayer();
        MobCreation mobCreation = MobCreatorHandler.getHandler().getEditor(player.getUniqueId());
        if (mobCreation == null) return;
        ItemStack itemStack = event.getItem();
        if (itemStack == null) return;
        if (!mobCreation.getState().isEditingMoving()) return;

        // Cancel the interaction while the move editor is active.
        event.setCancelled(true);
        String actionType = NBTapi.get(strings[27], itemStack);
        String constAction = NBTapi.get(strings[20], itemStack);
        if (constAction != null && constAction.equalsIgnoreCase((strings[28]))) {
            mobCreation.openEditor(player);
            player.sendMessage(CreatorMenu.color(strings[15]));
            return;
        }

        if (actionType == null) return;
        actionType = actionType.split("")[0];

        // Decide at what extent to move; finer steps while sneaking.
        double rate = player.isSneaking() ? 0.01 : 0.1;
        double value = 0;
        String type = null;
        if (actionType.equals(strings[16])) {
            value = mobCreation.getMob().getPart(mobCreation.getState().getPart()).getOffset(PartType.BODY).getZ() - rate;
            type = strings[6];
        } else if (actionType.equals(strings[14])) {
            value = mobCreation.getMob().getPart(mobCreation.getState().getPart()).getOffset(PartType.BODY).getZ() + rate;
            type = strings[6];
        } else if (actionType.equals(strings[10])) {
            value = mobCreation.getMob().getPart(mobCreation.getState().getPart()).getOffset(PartType.BODY).getY() + rate;
            type = strings[3];
        } else if (actionType.equals(strings[12])) {
            value = mobCreation.getMob().getPart(mobCreation.getState().getPart()).getOffset(PartType.BODY).getY() - rate;
            type = strings[3];
        } else if (actionType.equals(strings[7])) {
            value = mobCreation.getMob().getPart(mobCreation.getState().getPart()).getOffset(PartType.BODY).getX() + rate;
            type = strings[13];
        } else if (actionType.equals(strings[37])) {
            value = mobCreation.getMob().getPart(mobCreation.getState().getPart()).getOffset(PartType.BODY).getX() - rate;
            type = strings[13];
        }

        mobCreation.set(ChatInputType.EDIT_MOVE, type + "" + value);
    }

    /**
     * Allow moving body parts.
     */
    public static void toggleForPlayer(Player player) {
        MobCreation mobCreation = MobCreatorHandler.getHandler().getEditor(player.getUniqueId());
        getMarker();
        // If the mob is already in movement mode, just resume the editor.
        if (mobCreation.getState().isEditingMoving()) {
            mobCreation.openEditor(player);
            return;
        }
        // Set state to edit.
        mobCreation.getState().setMovePartEditor(true);
        player.sendMessage(CreatorMenu.color(strings[18]));
        // Create themed inventory.
        player.getInventory().setItem(0, NBTapi.addNBTTag(strings[27], strings[8], new ItemBuilder(SkullCreator.itemFromBase64(strings[23]))
                        .setName(CreatorMenu.color(strings[32])).addLoreLine(CreatorMenu.color(strings[25])).toItemStack()));
        player.getInventory().setItem(1, NBTapi.addNBTTag(strings[27], strings[5], new ItemBuilder(SkullCreator.itemFromBase64(strings[29]))
                        .setName(CreatorMenu.color(strings[33])).addLoreLine(CreatorMenu.color(strings[24])).toItemStack()));
        player.getInventory().setItem(2, NBTapi.addNBTTag(strings[27], strings[9], new ItemBuilder(SkullCreator.itemFromBase64(strings[2]))
                        .setName(CreatorMenu.color(strings[26])).addLoreLine(CreatorMenu.color(strings[19])).toItemStack()));
        player.getInventory().setItem(3, NBTapi.addNBTTag(strings[27], strings[34], new ItemBuilder(SkullCreator.itemFromBase64(strings[36]))
                        .setName(CreatorMenu.color(strings[1])).addLoreLine(CreatorMenu.color(strings[19])).toItemStack()));
        player.getInventory().setItem(4, NBTapi.addNBTTag(strings[27], strings[4], new ItemBuilder(SkullCreator.itemFromBase64(strings[31]))
                        .setName(CreatorMenu.color(strings[21])).addLoreLine(CreatorMenu.color(strings[19])).toItemStack()));
        player.getInventory().setItem(5, NBTapi.addNBTTag(strings[27], strings[30], new ItemBuilder(SkullCreator.itemFromBase64(strings[11]))
                        .setName(CreatorMenu.color(strings[17])).addLoreLine(CreatorMenu.color(strings[19])).toItemStack()));
        player.getInventory().setItem(6, NBTapi.addNBTTag(strings[20], strings[0], new ItemBuilder(Material.PAPER)
                .setName(CreatorMenu.color(strings[35])).toItemStack()));
        player.getInventory().setItem(8, NBTapi.addNBTTag(strings[20], strings[28], new ItemBuilder(Material.BARRIER)
                .setName(CreatorMenu.color(strings[22])).toItemStack()));


        if (AdvancedEffect.getMarker() != null) setMarker(new int[2]);
    }

    public static void setMarker(int[] marker) {
        MovePartController.marker = marker;
    }
    public static int[] getMarker() {
        return marker;
    }

    private static int[] marker;

    private static final String[] strings;

    static {
        String[] decoded = new String[38];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u0004';
        int position = -1;
        setMarker(null);
        outer:
        while (true) {
            int key = 72;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String value = decrypt(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = encoded.charAt(position);
                            continue outer;
                        }
                        encoded = "";
                        length = "".length();
                        chunkLength = '\u01e4';
                        position = -1;
                        break;
                }
                key = 82;
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1e;
        }
        return chars;
    }

    // XORs each character with the key and a position-dependent mask.
    private static String decrypt(int key, char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 15;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 2;
                    break;
                case 3:
                    mask = 15;
                    break;
                case 4:
                    mask = 121;
                    break;
                case 5:
                    mask = 5;
                    break;
                default:
                    mask = 30;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
