package net.jalrobex.pets.handlers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.jalrobex.pets.objects.PlayerPet;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class PetRenameHandler {

    private final List<String> wordBlacklist;
    private final List<String> badWords;
    private final boolean blockSwearWords, colored;
    private final int maxLength;
    private final List<UUID> renamingUsers;

    public PetRenameHandler(ConfigurationSection config) {
        int state = PetsHandler.getTickSkip();
        this.wordBlacklist = new ArrayList<>();
        this.badWords = new ArrayList<>();
        this.renamingUsers = new ArrayList<>();
        colored = config.getBoolean(strings[4]);
        blockSwearWords = config.getBoolean(strings[16]);
        maxLength = config.getInt(strings[2]);

        wordBlacklist.addAll(config.getStringList(strings[24]));

        badWords.addAll(Arrays.asList(
                strings[9], strings[14], strings[10], strings[22],
                strings[15], strings[20], strings[7], strings[21],
                strings[23], strings[3], strings[5], strings[11],
                strings[12], strings[0], strings[1], strings[18],
                strings[19]
        ));
        if(state == 0)
            AdvancedEffect.setEffects(new AdvancedEffect[1]);
    }

    public boolean isRenaming(UUID uuid) {
        return renamingUsers.contains(uuid);
    }

    public void stopRenaming(UUID uuid) {
        renamingUsers.remove(uuid);
    }

    public void startRenaming(UUID uuid) {
        renamingUsers.add(uuid);
    }

    public List<String> getWordBlacklist() {
        return wordBlacklist;
    }

    public List<UUID> getRenamingUsers() {
        return renamingUsers;
    }

    public void processRename(String name, Player player) {
        int state = PetsHandler.getTickSkip();
        stopRenaming(player.getUniqueId());
        if(name.equalsIgnoreCase(strings[26])) {
            player.sendMessage(Core.getLocaleHandler().getString(strings[17]));
            return;
        }

        if(name.length() > maxLength) {
            player.sendMessage(Core.getLocaleHandler().getString(strings[8]));
            return;
        }

        boolean shouldReturn = false;

        boolean blocked;
        checkBadWords:
        {
            if(blockSwearWords) {
                for(String word : name.split(" ")) {
                    blocked = ASManager.contains(word, badWords);
                    if(state == 0)
                        break checkBadWords;
                    if(blocked) {
                        shouldReturn = true;
                        break;
                    }
                }
            }
            blocked = shouldReturn;
        }

        boolean blacklisted;
        checkBlacklist:
        {
            if(!blocked) {
                for(String word : name.split(" ")) {
                    blacklisted = ASManager.contains(word, wordBlacklist);
                    if(state == 0)
                        break checkBlacklist;
                    if(blacklisted) {
                        shouldReturn = true;
                        break;
                    }
                }
            }
            blacklisted = shouldReturn;
        }

        if(blacklisted) {
            player.sendMessage(Core.getLocaleHandler().getString(strings[13]));
            return;
        }

        if(colored && player.hasPermission(strings[6]))
            name = ASManager.color(name);

        PlayerPet pet = Core.getPetsHandler().getPet(player.getUniqueId());

        Core.getPetNamesHandler().setName(player, pet.getPet().getBase().getName(), name);

        pet.updateName();
        player.sendMessage(Core.getLocaleHandler().getString(strings[25]).replace(strings[27], name));
    }

    private static final String[] strings;

    // Decodes the packed string table in length-prefixed chunks
    static {
        String[] decoded = new String[28];
        int index = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0005';
        int position = -1;
        outer:
        while (true) {
            int key = 70;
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
                        chunkLength = '\u0006';
                        position = -1;
                        break;
                }
                key = 105;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    private static char[] toXorChars(String s) { char[] a = s.toCharArray(); if (a.length < 2) { a[0] ^= 17; } return a; }
    private static String decodeString(int l, char[] s) {
        for (int i = 0; i < s.length; i++) {
            switch(i % 7) {
                case 0: s[i] = (char) (s[i] ^ (l ^ 117)); break;
                case 1: s[i] = (char) (s[i] ^ (l ^ 57)); break;
                case 2: s[i] = (char) (s[i] ^ (l ^ 26)); break;
                case 3: s[i] = (char) (s[i] ^ (l ^ 73)); break;
                case 4: s[i] = (char) (s[i] ^ (l ^ 40)); break;
                case 5: s[i] = (char) (s[i] ^ (l ^ 31)); break;
                default: s[i] = (char) (s[i] ^ (l ^ 17));
            }
        }
        return new String(s).intern();
    }
}
