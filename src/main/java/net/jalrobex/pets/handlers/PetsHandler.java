package net.jalrobex.pets.handlers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.abilities.PetAbilities;
import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.objects.PlayerPet;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PetsHandler {

    private static int tickSkip;
    private HashMap<UUID, PlayerPet> pets;

    public PetsHandler(JavaPlugin plugin) {
        this.pets = new HashMap<>();

        new BukkitRunnable() {

            @Override
            public void run() {
                int tickSkip = PetsHandler.computeTickSkip();
                Iterator<PlayerPet> iterator = PetsHandler.this.pets.values().iterator();
                while (iterator.hasNext()) {
                    PlayerPet pet;
                    try {
                        pet = iterator.next();
                        if (!pet.isActive()) {
                            iterator.remove();
                            PetsHandler.this.pets.remove(pet.getOwner());
                            if (tickSkip == 0) {
                                continue;
                            }
                        }
                    } catch (Exception e) {
                        if (tickSkip != 0) {
                            break;
                        }
                        continue;
                    }
                    try {
                        pet.tick();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                            iterator.remove();
                            PetsHandler.this.pets.remove(pet.getOwner());
                        } catch (Exception e2) {
                            if (tickSkip != 0) {
                                break;
                            }
                        }
                    }
                }
            }
        }.runTaskTimer(plugin, 20L, 10L);

        new BukkitRunnable() {
            int ticksSinceLast = 0;

            public void run() {
                int tickSkip = PetsHandler.getTickSkip();
                if (!PetsHandler.this.pets.isEmpty()) {
                    this.ticksSinceLast++;
                    if (this.ticksSinceLast >= Core.getEntityHandler().getTickCount()) {
                        this.ticksSinceLast = 0;
                        if (tickSkip != 0) {
                            for (PlayerPet playerPet : new ArrayList<>(PetsHandler.this.pets.values())) {
                                try {
                                    playerPet.rideTick();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    PetsHandler.this.pets.remove(playerPet.getOwner());
                                }
                                if (tickSkip == 0) {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }.runTaskTimer(plugin, 1L, 1L);
    }


    public PlayerPet getPet(UUID uuid) {
        return this.pets.get(uuid);
    }

    public PlayerPet matchPetByBaseUUID(UUID uuid) {
        return this.pets.values().stream().filter(pet -> pet.getBaseEntityUUID().equals(uuid)).findAny().orElse(null);
    }

    public void spawnPet(Player player, String petId) {
        PlayerPet pet = new PlayerPet(player.getUniqueId(), petId);
        this.pets.put(player.getUniqueId(), pet);
        pet.spawn(player.getLocation(), petId);
    }

    public PlayerPet removePet(UUID uuid) {
        return this.pets.remove(uuid);
    }

    public Collection<PlayerPet> getPets() {
        return this.pets.values();
    }

    public HashMap<String, String> getPlaceholders(String petId, Player player) {
        HashMap<String, String> placeholders = new HashMap<>();
        if (petId != null) {
            String name = Core.getEntityHandler().getBase(petId).getName();
            placeholders.put(placeholderKeys[0], name);
            PetAbilities abilities = Core.getAbilitiesHandler().getAbilities(name);
            PlayerPet pet = getPet(player.getUniqueId());
            placeholders.put(placeholderKeys[5], pet != null ? Core.getPetNamesHandler().getName(player, name) : name);
            placeholders.put(placeholderKeys[12], pet != null ? pet.getLevel() + "" : "");
            placeholders.put(placeholderKeys[7], pet != null ? pet.getLevel() + "" : "");
            placeholders.put(placeholderKeys[2], abilities != null ? EffectsHandler.getFunctionsHandler().parseEffectLine(abilities.getDescription().replaceAll(placeholderKeys[7], Core.getUserDataHandler().getUserData(player.getUniqueId()).getConfig().getInt(placeholderKeys[3] + petId, 1) + ""), player, null) : Core.getLocaleHandler().getString(placeholderKeys[10]));
            if (Core.getPetShopMenu().getPetPrices().containsKey(name.toLowerCase(Locale.ROOT))) {
                long price = Core.getPetShopMenu().getPetPrices().get(name.toLowerCase(Locale.ROOT));
                placeholders.put(placeholderKeys[8], (Core.getUserDataHandler().getUserData(player.getUniqueId()).doesOwn(name) ? Core.getLocaleHandler().getString(placeholderKeys[1]) : Core.getLocaleHandler().getString(placeholderKeys[4])).replace(placeholderKeys[11], NumberFormat.getInstance(Locale.ROOT).format(price)));
            }
        }
        placeholders.put(placeholderKeys[6], player.getName());
        placeholders.put(placeholderKeys[9], player.getName());
        return placeholders;
    }

    public boolean hasPet(UUID uuid) {
        return !Objects.isNull(getPet(uuid));
    }

    public static void setTickSkip(int tickSkip) {
        PetsHandler.tickSkip = tickSkip;
    }

    public static int getTickSkip() {
        return PetsHandler.tickSkip;
    }

    public static int computeTickSkip() {
        if (getTickSkip() == 0) {
            return 64;
        }
        return 0;
    }

    private static final String[] placeholderKeys;

    // Decodes the placeholder keys from length-prefixed encoded chunks
    static {
        String[] keys = new String[13];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u000b';
        setTickSkip(65);
        int position = -1;
        outer:
        while (true) {
            int key = 2;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String decoded = decodeString(key, prepareChars(chunk));
                switch (stage) {
                    case 0:
                        keys[index++] = decoded;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        placeholderKeys = keys;
                        break outer;
                    default:
                        keys[index++] = decoded;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '\u0007';
                        position = -1;
                        break;
                }
                key = 103;
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    private static char[] prepareChars(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x3b;
        }
        return chars;
    }

    private static String decodeString(final int key, final char[] chars) {
        for (int j = 0; j < chars.length; j++) {
            int mask;
            switch (j % 7) {
                case 0:
                    mask = 115;
                    break;
                case 1:
                    mask = 105;
                    break;
                case 2:
                    mask = 6;
                    break;
                case 3:
                    mask = 14;
                    break;
                case 4:
                    mask = 91;
                    break;
                case 5:
                    mask = 55;
                    break;
                default:
                    mask = 59;
                    break;
            }
            chars[j] = (char) (chars[j] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
