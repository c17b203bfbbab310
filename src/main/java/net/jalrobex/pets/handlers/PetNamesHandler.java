package net.jalrobex.pets.handlers;

import java.util.HashMap;
import java.util.UUID;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.DataHandler;
import net.jalrobex.pets.objects.PetNames;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PetNamesHandler extends DataHandler {

    private final HashMap<UUID, PetNames> names;

    public PetNamesHandler(JavaPlugin plugin) {
        super(strings[6], plugin);
        this.names = new HashMap<>();
        loadNames();
    }

    private void loadNames() {
        int stateCode = PetsHandler.computeTickSkip();
        for(String key : getKeys(strings[3])) {
            UUID uuid = UUID.fromString(key);
            HashMap<String, String> petNameMap = sectionToMap(strings[2] + key, String.class);
            PetNames petNames = new PetNames(uuid);
            petNames.setNames(petNameMap);
            names.put(uuid, petNames);
            if(stateCode != 0)
                break;
        }
    }

    public String getName(Player player, String petIdentifier) {
        try {
            return names.get(player.getUniqueId()).getPetName(petIdentifier);
        } catch (Exception e) {
            return Core.getLocaleHandler()
                    .getString(strings[5])
                    .replace(strings[4], player.getName())
                    .replace(strings[1], petIdentifier)
                    .replace(strings[0],
                            Core.getUserDataHandler().getUserData(player.getUniqueId()).getConfig()
                                    .getInt(strings[7] + petIdentifier, 1) + "");
        }
    }

    public void setName(Player player, String petIdentifier, String newName) {
        names.computeIfAbsent(player.getUniqueId(), (u) -> {
            return new PetNames(player.getUniqueId());
        }).setName(petIdentifier, newName);

        int state = PetsHandler.getTickSkip();
        getConfig().set(strings[2] + player.getUniqueId() + "" + petIdentifier, newName);
        saveAsync();
        if(AdvancedEffect.getEffects() != null) {
            state++;
            PetsHandler.setTickSkip(state);
        }
    }

    private static final String[] strings;

    // Decodes the packed string table in length-prefixed chunks
    static {
        String[] decoded = new String[8];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0007';
        int position = -1;
        outer:
        while (true) {
            int key = 39;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String value = decodeString(key, toXorChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\r';
                        position = -1;
                        break;
                }
                key = 3;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }
    private static char[] toXorChars(String s) { char[] a = s.toCharArray(); if (a.length < 2) { a[0] ^= 80; } return a; }
    private static String decodeString(int l, char[] s) {
        for (int i = 0; i < s.length; i++) {
            switch(i % 7) {
                case 0: s[i] = (char) (s[i] ^ (l ^ 117)); break;
                case 1: s[i] = (char) (s[i] ^ (l ^ 120)); break;
                case 2: s[i] = (char) (s[i] ^ (l ^ 103)); break;
                case 3: s[i] = (char) (s[i] ^ (l ^ 17)); break;
                case 4: s[i] = (char) (s[i] ^ (l ^ 84)); break;
                case 5: s[i] = (char) (s[i] ^ (l ^ 46)); break;
                default: s[i] = (char) (s[i] ^ (l ^ 80));
            }
        }
        return new String(s).intern();
    }
}
