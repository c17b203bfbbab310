/*
 * Starts the pets plug-in and holds its parts in static fields that the rest of the code reads
 * through the static getters. onEnable builds the parts that live until shutdown, namely player
 * data, the economy registry, live pets and the effect engine. It then calls init for the parts a
 * reload rebuilds, registers listeners and the command, and hooks Vault. onDisable saves online
 * players, removes every live pet and unloads the custom entities. The getters return null until
 * the step that sets their field has run.
 */
package net.jalrobex.pets;

import net.jalrobex.pets.abilities.AbilitiesHandler;
import net.jalrobex.pets.commands.AdvancedPets;
import net.jalrobex.pets.handlers.LocaleHandler;
import net.jalrobex.pets.handlers.PetEconomyHandler;
import net.jalrobex.pets.handlers.PetNamesHandler;
import net.jalrobex.pets.handlers.PetRenameHandler;
import net.jalrobex.pets.handlers.PetsHandler;
import net.jalrobex.pets.impl.commons.effects.EffectsHandler;
import net.jalrobex.pets.impl.commons.effects.effects.internal.LavaWalkerEffect;
import net.jalrobex.pets.impl.customMobs.CustomEntityHandler;
import net.jalrobex.pets.impl.customMobs.skinPacks.SkinPackHandler;
import net.jalrobex.pets.listeners.etc.LightningFix;
import net.jalrobex.pets.listeners.etc.VanillaPetFix;
import net.jalrobex.pets.listeners.etc.VanishListener;
import net.jalrobex.pets.listeners.menu.PetMenuClick;
import net.jalrobex.pets.listeners.menu.PetShopMenuClick;
import net.jalrobex.pets.listeners.menu.PetSkinPacksMenuClick;
import net.jalrobex.pets.listeners.menu.PetsMainMenuClick;
import net.jalrobex.pets.listeners.menu.UpgradesMenuClick;
import net.jalrobex.pets.listeners.pets.ForceRegionSpawn;
import net.jalrobex.pets.listeners.pets.PetDamageEntityListener;
import net.jalrobex.pets.listeners.pets.PetRenameListener;
import net.jalrobex.pets.listeners.pets.PetRideListener;
import net.jalrobex.pets.listeners.pets.PetTargetChangeListener;
import net.jalrobex.pets.listeners.pets.PunchPetListener;
import net.jalrobex.pets.listeners.pets.RightClickPetListener;
import net.jalrobex.pets.listeners.player.PetOwnerWorldChangeListener;
import net.jalrobex.pets.listeners.player.PlayerJoinListener;
import net.jalrobex.pets.listeners.player.PlayerLeaveListener;
import net.jalrobex.pets.menu.PetMenu;
import net.jalrobex.pets.menu.PetShopMenu;
import net.jalrobex.pets.menu.PetSkinPacksMenu;
import net.jalrobex.pets.menu.PetsMainMenu;
import net.jalrobex.pets.menu.UpgradesMenu;
import net.jalrobex.pets.objects.PlayerPet;
import net.jalrobex.pets.upgrades.UpgradesHandler;
import net.jalrobex.pets.users.UserDataHandler;
import net.jalrobex.pets.utils.EntityMatcher;
import net.jalrobex.pets.utils.econ.VaultEcon;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

    /**
     * Assigned first thing in onEnable; it is null before the server enables the plug-in.
     */
    public static Core instance;
    private static boolean autoLoader;

    // read and written by the licence task (Core$1)
    String label = "";
    String version;
    boolean verified;
    /**
     * Starts true; the fields above it start with their Java defaults, apart from label, which
     * starts as an empty string.
     */
    boolean firstCheck = true;

    // kept over a reload: the live pets, the cached player data and the economies other plug-ins registered
    private static PetsHandler petsHandler;
    private static UserDataHandler userDataHandler;
    private static PetEconomyHandler economyHandler;
    // made again by every init()
    private static LocaleHandler localeHandler;
    private static CustomEntityHandler entityHandler;
    private static EntityMatcher matcher;
    private static AbilitiesHandler abilitiesHandler;
    private static UpgradesHandler upgradesHandler;
    private static PetNamesHandler petNamesHandler;
    private static PetRenameHandler petRenameHandler;
    private static PetsMainMenu petsMainMenu;
    private static PetShopMenu petShopMenu;
    private static PetMenu petMenu;
    private static UpgradesMenu upgradesMenu;
    private static PetSkinPacksMenu petSkinPacksMenu;

    @Override
    public void onEnable() {
        // Set before anything else so that code run from the constructors below can already reach
        // the plug-in through getInstance.
        instance = this;
        // The delay is 0 ticks and the period is 20 * 60 * 60 = 72000 ticks, which is one hour at
        // 20 ticks per second; the task runs off the main thread.
        new Core$1(this).runTaskTimerAsynchronously(this, 0L, 20L * 60 * 60);

        // Writes the bundled config.yml only when none exists, so the reloadConfig call in init
        // always finds a file to read.
        saveDefaultConfig();
        // These three are built here, not in init, so a reload keeps them; onDisable also treats a
        // null userDataHandler as a sign that enabling never got this far.
        userDataHandler = new UserDataHandler(this);
        economyHandler = new PetEconomyHandler();
        petsHandler = new PetsHandler(this);
        // the engine registers its triggers, HealCommandEvent and NoCheatPlusHook itself; made once, as a reload would register them twice
        new EffectsHandler(this);

        // Listeners are registered only after init returns, so no event can reach them before the
        // menus and handlers they read through the getters exist.
        init();

        PluginManager pm = getServer().getPluginManager();
        registerAll(pm, new PlayerJoinListener(), new PlayerLeaveListener(), new PetOwnerWorldChangeListener(),
                new PetsMainMenuClick(), new PetShopMenuClick(), new PetMenuClick(), new PetSkinPacksMenuClick(),
                new UpgradesMenuClick(), new RightClickPetListener(), new PunchPetListener(), new PetRideListener(),
                new PetRenameListener(), new PetDamageEntityListener(), new PetTargetChangeListener(),
                new ForceRegionSpawn(), new LightningFix(), new VanillaPetFix());
        // getPlugin returns null when no plug-in by that name is loaded, so the vanish listener is
        // added only alongside Essentials.
        if (pm.getPlugin("Essentials") != null) {
            pm.registerEvents(new VanishListener(), this);
        }
        // getCommand returns null for a command missing from plugin.yml, so "pets" must be
        // declared there or this line throws.
        getCommand("pets").setExecutor(new AdvancedPets());
        VaultEcon.register();
    }

    /**
     * Registers each listener with this plug-in, in the order the arguments are given.
     */
    private void registerAll(PluginManager pm, Listener... listeners) {
        for (Listener listener : listeners) {
            pm.registerEvents(listener, this);
        }
    }

    /** Reads the config and the plug-in's files again; the reload sub-command calls it. */
    public void init() {
        // Runs first so that every handler built below reads the current file; PetRenameHandler is
        // handed the freshly reloaded configuration directly.
        reloadConfig();
        localeHandler = new LocaleHandler(this);
        entityHandler = new CustomEntityHandler(this, "advancedPets");
        SkinPackHandler.load(this);
        matcher = new EntityMatcher();
        abilitiesHandler = new AbilitiesHandler(this);
        upgradesHandler = new UpgradesHandler(this);
        petNamesHandler = new PetNamesHandler(this);
        petRenameHandler = new PetRenameHandler(getConfig());
        petsMainMenu = new PetsMainMenu(this);
        petShopMenu = new PetShopMenu(this);
        petMenu = new PetMenu(this);
        // Takes the upgradesHandler built a few lines above, so it has to stay after that line.
        upgradesMenu = new UpgradesMenu(upgradesHandler);
        petSkinPacksMenu = new PetSkinPacksMenu(this);
    }

    @Override
    public void onDisable() {
        // Guards against a shutdown after a failed or partial enable, where the handlers below
        // would still be null.
        if (userDataHandler == null) {
            return;
        }
        // Saves only the players who are online; data of anyone who already left is not written
        // here.
        for (Player player : getServer().getOnlinePlayers()) {
            userDataHandler.getUserData(player.getUniqueId()).save();
        }
        // Pets are removed after the save, so the data written above is collected while the pets
        // still exist.
        petsHandler.getPets().forEach(PlayerPet::remove);
        entityHandler.unload();
        // Empties the static queue of the lava-walker effect so nothing queued carries over into a
        // reload of the plug-in.
        LavaWalkerEffect.clearQueue();
    }

    public static Core getInstance() {
        return instance;
    }

    /**
     * Package-private; the field starts as false and this class never assigns it.
     */
    static boolean isAutoLoader() {
        return autoLoader;
    }

    public static PetsHandler getPetsHandler() {
        return petsHandler;
    }

    public static UserDataHandler getUserDataHandler() {
        return userDataHandler;
    }

    public static PetEconomyHandler getEconomyHandler() {
        return economyHandler;
    }

    /**
     * From here on, every getter returns an object that each init call replaces; a caller that
     * keeps an old reference keeps using the instance from before the reload.
     */
    public static LocaleHandler getLocaleHandler() {
        return localeHandler;
    }

    public static CustomEntityHandler getEntityHandler() {
        return entityHandler;
    }

    public static EntityMatcher getMatcher() {
        return matcher;
    }

    public static AbilitiesHandler getAbilitiesHandler() {
        return abilitiesHandler;
    }

    public static UpgradesHandler getUpgradesHandler() {
        return upgradesHandler;
    }

    public static PetNamesHandler getPetNamesHandler() {
        return petNamesHandler;
    }

    public static PetRenameHandler getPetRenameHandler() {
        return petRenameHandler;
    }

    public static PetsMainMenu getPetsMainMenu() {
        return petsMainMenu;
    }

    public static PetShopMenu getPetShopMenu() {
        return petShopMenu;
    }

    public static PetMenu getPetMenu() {
        return petMenu;
    }

    public static UpgradesMenu getUpgradesMenu() {
        return upgradesMenu;
    }

    public static PetSkinPacksMenu getPetSkinPacksMenu() {
        return petSkinPacksMenu;
    }
}
