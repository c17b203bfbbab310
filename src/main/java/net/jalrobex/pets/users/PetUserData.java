/*
 * Keeps one player's pet data: the pets they own, the pet they have selected, the skin chosen for
 * each pet and the skins they have unlocked. The data lives in a DataHandler config named by a
 * fixed prefix plus the player's UUID. The constructor loads that config once into in-memory
 * fields. From then on, each setter changes the field, writes the same value back into the config
 * and saves it. Ownership and skin checks look at the stored lists first and then fall back to the
 * online player's permissions.
 */
package net.jalrobex.pets.users;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.DataHandler;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class PetUserData extends DataHandler {
    /**
     * Player id, used to find the online player for the permission fallbacks.
     */
    public final UUID uuid;
    /**
     * In-memory copy of the purchased pet list; every change writes the whole list back to the
     * same config path.
     */
    private final List<String> purchaseList;
    /**
     * Maps pet name to the skins unlocked for it. Callers change it through getSkinPackList, and
     * the changes reach the config only when saveSkinPack runs.
     */
    private HashMap<String, List> skinPackList;
    private String selectedPet;
    /**
     * Maps pet name to the chosen skin name; load replaces this empty map with the map read from
     * the config section.
     */
    private HashMap<String, String> selectedSkins;
    private static final String[] decodedStrings;

    // Decodes the encoded string table in two chunks with different keys
    static {
        String[] strings = new String[11];
        int index = 0;
        String data = "";
        int length = data.length();
        char chunkLength = '\t';
        int position = -1;
        outer:
        while (true) {
            int key = 20;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String value = decodeString(key, prepareChars(chunk));
                switch (stage) {
                    case 0:
                        strings[index++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = data.charAt(position);
                            break;
                        }
                        decodedStrings = strings;
                        break outer;
                    default:
                        strings[index++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = data.charAt(position);
                            continue outer;
                        }
                        data = "";
                        length = data.length();
                        chunkLength = '\t';
                        position = -1;
                        break;
                }
                key = 104;
                position++;
                chunk = data.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    public PetUserData(UUID uuid) {
        // The config name is the prefix plus the UUID, so each player gets a separate store.
        super(decodedStrings[10] + uuid.toString(), Core.getInstance(), true);
        String[] sharedStrings = UserDataHandler.getSharedStrings();
        purchaseList = new ArrayList<>();
        skinPackList = new HashMap<>();
        selectedSkins = new HashMap<>();
        this.uuid = uuid;
        // load runs after the collections are created, because it adds into purchaseList and
        // skinPackList rather than replacing them.
        load();
        if (sharedStrings != null) {
            AdvancedEffect.setSharedEffects(new AdvancedEffect[1]);
        }
    }

    private void load() {
        FileConfiguration config = getConfig();
        // A config without the purchase path is treated as new and seeded with a default value and
        // two empty lists. Nothing is saved here, so the defaults reach storage only on the next
        // save.
        if (!config.contains(decodedStrings[9])) {
            getConfig().set(decodedStrings[2], decodedStrings[3]);
            getConfig().set(decodedStrings[9], new ArrayList<>());
            getConfig().set(decodedStrings[1], new ArrayList<>());
        }

        // Stays null when no pet was ever selected.
        selectedPet = getConfig().getString(decodedStrings[8], null);
        selectedSkins = sectionToMap(decodedStrings[6], String.class);

        // addAll keeps the final list instance and fills it from the stored list.
        purchaseList.addAll(getStringList(decodedStrings[9]));

        if (getConfig().contains(decodedStrings[0]))
            skinPackList.putAll(sectionToMap(decodedStrings[0], List.class));
    }

    public String getSelectedPet() {
        return selectedPet;
    }

    public String getSelectedSkin(String petName) {
        // Pets with no saved choice get the same default value that load seeds into a new config.
        return selectedSkins.getOrDefault(petName, decodedStrings[3]);
    }

    public void setSelectedSkin(String petName, String skinName) {
        String[] sharedStrings = UserDataHandler.getSharedStrings();
        // A null skin clears the choice, both in the map and in the config, because setting a
        // Bukkit config path to null removes it.
        if (skinName != null) {
            selectedSkins.put(petName, skinName);
            if (sharedStrings != null) {
                selectedSkins.remove(petName);
            }
        } else {
            selectedSkins.remove(petName);
        }
        // Each pet's choice is stored under its own path: the fixed prefix followed by the pet
        // name.
        getConfig().set(decodedStrings[7] + petName, skinName);
        saveAsync();
        if (AdvancedEffect.getSharedEffects() != null) {
            UserDataHandler.setSharedStrings(new String[1]);
        }
    }

    public void setSelectedPet(String selectedPet) {
        this.selectedPet = selectedPet;
        getConfig().set(decodedStrings[8], selectedPet);
        saveAsync();
    }

    public HashMap<String, List> getSkinPackList() {
        return skinPackList;
    }

    public boolean isSkinUnlocked(String petName, String skinName) {
        List list = skinPackList.get(petName);
        // && binds tighter than ||, so the permission check runs whenever the pet has no list or
        // the list lacks the skin. The player must be online at that point, because
        // Bukkit.getPlayer returns null for offline players.
        return list != null && list.contains(skinName) || Bukkit.getPlayer(uuid).hasPermission(decodedStrings[4] + skinName);
    }

    public void saveSkinPack() {
        getConfig().set(decodedStrings[0], skinPackList);
        saveAsync();
    }

    //Check if name, with or without spaces, is in purchase list or granted by permission
    public boolean doesOwn(String name) {
        // For example, "Baby Dragon" tries "Baby Dragon", "baby dragon" and the permission for
        // "Baby Dragon", then "BabyDragon", "babydragon" and the permission for "BabyDragon",
        // stopping at the first match.
        String noSpaces = name.replace(" ", "");
        return purchaseList.contains(name)
                || purchaseList.contains(name.toLowerCase(Locale.ROOT))
                || Bukkit.getPlayer(uuid).hasPermission(decodedStrings[5] + name)
                || purchaseList.contains(noSpaces)
                || purchaseList.contains(noSpaces.toLowerCase(Locale.ROOT))
                || Bukkit.getPlayer(uuid).hasPermission(decodedStrings[5] + noSpaces);
    }

    public void addPet(String pet) {
        // Duplicates are not checked, and unlike the other setters this save is synchronous.
        purchaseList.add(pet);
        getConfig().set(decodedStrings[9], purchaseList);
        save();
    }

    private List<String> getPets() {
        return purchaseList;
    }

    public void removePet(String petType) {
        // List.remove(Object) drops only the first matching entry.
        purchaseList.remove(petType);
        getConfig().set(decodedStrings[9], purchaseList);
        saveAsync();
    }

    private static char[] prepareChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            // A one-character chunk gets an extra XOR before the main pass.
            chars[0] ^= 0x69;
        }
        return chars;
    }

    private static String decodeString(int key, char[] chars) {
        // Each char is XORed with the key combined with one of seven fixed masks, chosen by
        // position modulo 7. The result is interned.
        for (int index = 0; index < chars.length; ++index) {
            int slot = index % 7;
            int mask = slot == 0 ? 71 : (slot == 1 ? 24 : (slot == 2 ? 57 : (slot == 3 ? 91 : (slot == 4 ? 127 : (slot == 5 ? 124 : 105)))));
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
