package net.jalrobex.pets.utils.econ;

import net.jalrobex.pets.Core;
import net.jalrobex.pets.api.econ.PetEconomy;
import net.jalrobex.pets.api.econ.PetPurchaseEvent;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.utils.ASManager;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServiceRegisterEvent;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultEcon {

    private static Economy econ = null;
    private static final String[] labels;
    private static AdvancedEffect[] effects;

    // Decodes the length-prefixed encoded chunks into the label table
    static {
        String[] decoded = new String[2];
        int index = 0;
        AdvancedEffect[] initialEffects = new AdvancedEffect[1];
        String encoded = "";
        int length = "".length();
        setEffects(initialEffects);
        char chunkLength = '\u0005';
        int pos = -1;
        while (true) {
            pos++;
            String label = decryptString(15, prepareChars(encoded.substring(pos, pos + chunkLength)));
            decoded[index++] = label;
            if ((pos += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(pos);
        }
        labels = decoded;
        econ = null;
    }

    public static void register() {
        final AdvancedEffect[] currentEffects = getEffects();
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onServiceRegister(ServiceRegisterEvent event) {
                if (event.getProvider().getService() == Economy.class) econ = (Economy) event.getProvider().getProvider();
            }
        }, ASManager.getInstance());

        if (setupEconomy())
            Core.getEconomyHandler().register(Core.getInstance(), labels[1], new PetEconomy() {
                @Override
                public boolean onPetPurchase(PetPurchaseEvent event) {
                    getEffects();
                    final boolean success = econ.withdrawPlayer(event.getBuyer(), (int) event.getPrice()).transactionSuccess();
                    if (AdvancedEffect.getEffects() != null)
                        setEffects(new AdvancedEffect[4]);
                    return success;
                }

                @Override
                public int getBalance(Player player) {
                    return (int) econ.getBalance(player);
                }
            });

        if (currentEffects == null) {
            AdvancedEffect.setEffects(new AdvancedEffect[4]);
        }
    }

    private static boolean setupEconomy() {
        if (Bukkit.getServer().getPluginManager().getPlugin(labels[0]) == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    public static void setEffects(AdvancedEffect[] effects) {
        VaultEcon.effects = effects;
    }

    public static AdvancedEffect[] getEffects() {
        return effects;
    }

    private static char[] prepareChars(String chars) {
        char[] charArray = chars.toCharArray();
        if (charArray.length < 2) charArray[0] ^= '?';
        return charArray;
    }


    private static String decryptString(int k, char[] strings) {
        int l = strings.length;

        for (int i = 0; l > i; i++) {

            int mask = switch (i % 7) {
                case 0 -> '\u0006';
                case 1 -> 'H';
                case 2 -> ';';
                case 3 -> 'p';
                case 4 -> 'T';
                case 5 -> 'q';
                default -> '?';
            };
            strings[i] = (char) (strings[i] ^ (k ^ mask));
        }

        return new String(strings).intern();
    }

}
