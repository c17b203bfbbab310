package net.jalrobex.pets.menu;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.customMobs.entityBuilders.EntityBase;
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

public class PetsMainMenu extends DataHandler {
    private static Integer[] petSlots;
    private static final String[] menuStrings;

    // decodes the menu's strings from length-prefixed chunks
    static {
        String[] decoded = new String[15];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\b';
        int index = -1;
        decode:
        while (true) {
            int key = 31;
            index++;
            String chunk = data.substring(index, index + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += chunkLength) < dataLength) {
                            chunkLength = data.charAt(index);
                            break;
                        }
                        menuStrings = decoded;
                        break decode;
                    default:
                        decoded[count++] = value;
                        if ((index += chunkLength) < dataLength) {
                            chunkLength = data.charAt(index);
                            continue decode;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\u0006';
                        index = -1;
                        break;
                }
                key = 79;
                index++;
                chunk = data.substring(index, index + chunkLength);
                stage = 0;
            }
        }
    }

    public PetsMainMenu(JavaPlugin plugin) {
        super(menuStrings[10], plugin);

        petSlots = getConfig().getIntegerList(menuStrings[11]).toArray(new Integer[0]);
    }

    public void open(Player player) {
        open(player, 1);
    }

    @SuppressWarnings("unchecked")
    public void open(Player player, int page) {
        // guard array that cuts the menu building short when set
        int[] flowGuard = PetMenuAction.getFlowGuard();
        String[] strings = menuStrings;
        Inventory inventory = Bukkit.createInventory(null, getInt(strings[14]), Core.getLocaleHandler().getString
                (strings[4]));

        PlayerPet pet = Core.getPetsHandler().getPet(player.getUniqueId());
        boolean isHavingPetActive = pet != null;

        // normal loop
        Object ownedPets;
        Iterator<String> keys = getKeys(menuStrings[8]).iterator();
        while (true) {
            if (keys.hasNext()) {
                String key = keys.next();
                try {
                    String path = new StringBuilder().append(menuStrings[6]).append(key).toString();
                    String action = getConfig().getString(path + menuStrings[1]);
                    if (flowGuard != null) {
                        ownedPets = action;
                        break;
                    }
                    if (action != null && action.equalsIgnoreCase(menuStrings[13]) && !isHavingPetActive) {
                        continue;
                    }
                    ItemStack item = ConfigItemCreator.fromConfigSection(getConfig(), path, Core.getPetsHandler()
                            .getPlaceholders(pet != null ? pet.getPet().getBase().getName() : null, player), null);
                    if (action != null && !action.isEmpty()) {
                        item = NBTapi.addNBTTag(strings[7], action, item);
                        item = NBTapi.addNBTTag(strings[0], page + "", item);
                    }
                    for (int slot : ASManager.getSlots(key)) {
                        inventory.setItem(slot, item);
                    }
                } catch (Exception e) {
                    Core.getInstance().getLogger().warning(menuStrings[2] + key + "");
                    player.sendMessage(menuStrings[2] + key + "");
                    e.printStackTrace();
                }
                if (flowGuard == null) continue;
            }

            // pet slots
            ownedPets = Core.getEntityHandler().getBaseList().stream().filter(base -> Core.getUserDataHandler().getUserData(player.getUniqueId()).doesOwn(base.getName())).collect(Collectors.toList());
            break;
        }
        List<EntityBase> baseList = (List<EntityBase>) ownedPets;

        int until = petSlots.length * page;
        int fromIndex = petSlots.length * (page - 1);
        if (baseList.size() < fromIndex) {
            return; // page out of range
        }

        List<EntityBase> pageBases = baseList.subList(fromIndex, Math.min(until,
                baseList.size()));
        if (pageBases.isEmpty() && page != 1) return; // page empty, do not open

        boolean openMenu = true;
        int startSlot = 0, endSlot = pageBases.size();
        for (int i = startSlot; i < endSlot; i++) {
            int slot = petSlots[i];
            EntityBase base = pageBases.get(i);
            ItemStack item = base.getDisplayitem();
            try {
                item = ConfigItemCreator.fromConfigSection(Core.getLocaleHandler().getFile().getLocaleConfig(), item, menuStrings[5], Core.getPetsHandler().getPlaceholders(base.getName(), player), null);
                item = NBTapi.addNBTTag(menuStrings[3], base.getName(), item);
                if (flowGuard != null) {
                    openMenu = false;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Core.getInstance().getLogger().warning(menuStrings[9] + base.getName() + menuStrings[12]);
                if (flowGuard == null) continue;
            }

            inventory.setItem(slot, item);
            if (flowGuard != null) break;
        }

        if (openMenu) {
            player.openInventory(inventory);
        }
        if (AdvancedEffect.getFlowGuard() != null) {
            PetMenuAction.setFlowGuard(new int[5]);
        }
    }

    private static char[] toChars(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x41;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 50;
                    break;
                case 1:
                    mask = 90;
                    break;
                case 2:
                    mask = 96;
                    break;
                case 3:
                    mask = 18;
                    break;
                case 4:
                    mask = 27;
                    break;
                case 5:
                    mask = 122;
                    break;
                default:
                    mask = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
