/*
 * Builds the shared effect engine and keeps it in static fields that other engine classes reach
 * through the static getters. The constructor loads hooks, creates the damage, economy, trigger,
 * target and function handlers, and fills the last three. It then creates the variable, pointer
 * and protection handlers, registers a few listeners, adds the pets reader and finally registers
 * every effect. Effects are stored under their lower-cased names, and ActionExecution asks the
 * readers, in list order, for the abilities to run. The constructor has to run exactly once: every
 * static field stays null until it does, and each run appends another reader.
 */
package net.jalrobex.pets.impl.commons.effects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.jalrobex.pets.abilities.APetsAbilities;
import net.jalrobex.pets.abilities.custom.PetLevelVariable;
import net.jalrobex.pets.abilities.custom.PetOtherTarget;
import net.jalrobex.pets.abilities.custom.PetOwnerTarget;
import net.jalrobex.pets.abilities.custom.PetTrigger;
import net.jalrobex.pets.impl.commons.effects.actions.handlers.DamageHandler;
import net.jalrobex.pets.impl.commons.effects.effects.AdvancedEffect;
import net.jalrobex.pets.impl.commons.effects.effects.external.ae.AddEnchantEffect;
import net.jalrobex.pets.impl.commons.effects.effects.external.ae.AddSoulsEffect;
import net.jalrobex.pets.impl.commons.effects.effects.external.ae.RemoveEnchantEffect;
import net.jalrobex.pets.impl.commons.effects.effects.external.ae.RemoveSoulsEffect;
import net.jalrobex.pets.impl.commons.effects.effects.external.mcmmo.AddExpMcmmoEffect;
import net.jalrobex.pets.impl.commons.effects.effects.internal.*;
import net.jalrobex.pets.impl.commons.effects.effects.utils.TridentShootHandler;
import net.jalrobex.pets.impl.commons.effects.hook.AntiCheatHook;
import net.jalrobex.pets.impl.commons.effects.hook.type.NoCheatPlusHook;
import net.jalrobex.pets.impl.commons.effects.mechanics.functions.FunctionsHandler;
import net.jalrobex.pets.impl.commons.effects.mechanics.functions.internal.*;
import net.jalrobex.pets.impl.commons.effects.mechanics.pointers.PointersHandler;
import net.jalrobex.pets.impl.commons.effects.mechanics.protection.ProtectionHandler;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.TargetsHandler;
import net.jalrobex.pets.impl.commons.effects.mechanics.targets.internal.*;
import net.jalrobex.pets.impl.commons.effects.mechanics.triggers.TriggerHandler;
import net.jalrobex.pets.impl.commons.effects.mechanics.triggers.internal.*;
import net.jalrobex.pets.impl.commons.effects.mechanics.variables.VariablesHandler;
import net.jalrobex.pets.impl.commons.effects.reader.AbilitiesReader;
import net.jalrobex.pets.impl.commons.patches.HealCommandEvent;
import net.jalrobex.pets.impl.utils.economy.EconomyHandler;
import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.HooksHandler;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class EffectsHandler {

    /**
     * The plug-in handed to the constructor.
     */
    private static JavaPlugin instance;
    private static String key;
    /**
     * Keyed by lower-cased effect name; a second effect registered under the same name replaces
     * the first.
     */
    private static final HashMap<String, AdvancedEffect> effects = new HashMap<>();
    /**
     * Kept in insertion order; ActionExecution asks each reader in turn for abilities, so a reader
     * added twice is asked twice per trigger.
     */
    private static final List<AbilitiesReader> readers = new ArrayList<>();
    /**
     * Nothing in this class puts entries here; the getter hands out the live map for other code to
     * fill and read.
     */
    private static final HashMap<String, AntiCheatHook> antiCheatHooks = new HashMap<>();
    private static TriggerHandler triggerHandler;
    private static TargetsHandler targetsHandler;
    private static FunctionsHandler functionsHandler;
    private static VariablesHandler variablesHandler;
    private static PointersHandler pointersHandler;
    private static ProtectionHandler protection;
    private static DamageHandler damageHandler;
    private static EconomyHandler economyHandler;

    public EffectsHandler(JavaPlugin plugin) {
        instance = plugin;
        key = plugin.getName();
        // Must come before registerEffects, whose mcMMO check reads the hook state.
        HooksHandler.loadHooks();
        // These handlers are created before the register methods below run, since those methods
        // call them and would otherwise hit null fields.
        damageHandler = new DamageHandler();
        economyHandler = new EconomyHandler(plugin);
        triggerHandler = new TriggerHandler();
        targetsHandler = new TargetsHandler();
        functionsHandler = new FunctionsHandler();

        registerTriggers(plugin);
        registerTargets();
        registerFunctions();
        // Created after triggers, targets and functions are registered, and the pet-level variable
        // is added to it at once.
        variablesHandler = new VariablesHandler(plugin);
        variablesHandler.register(plugin, new PetLevelVariable());
        pointersHandler = new PointersHandler(plugin);
        protection = new ProtectionHandler(plugin);

        // These listeners are registered under the plug-in passed in, not under each object's own
        // plug-in.
        Bukkit.getPluginManager().registerEvents(new TridentShootHandler(), plugin);
        Bukkit.getPluginManager().registerEvents(new KeepOnDeathEffect(), plugin);
        Bukkit.getPluginManager().registerEvents(new HealCommandEvent(), plugin);
        new NoCheatPlusHook().register();

        // The first reader in the list, so its abilities run before those of any reader added
        // later through registerReader.
        readers.add(new APetsAbilities());
        // Runs last, once every handler the static getters return has been set.
        registerEffects(plugin);
    }

    /**
     * Registers each trigger with the given plug-in through triggerHandler; the pets-specific
     * PetTrigger is added after the generic ones.
     */
    private void registerTriggers(JavaPlugin plugin) {
        triggerHandler.register(plugin, new ArmorWearTrigger());
        triggerHandler.register(plugin, new ArrowHitTrigger());
        triggerHandler.register(plugin, new AttackMobTrigger());
        triggerHandler.register(plugin, new AttackTrigger());
        triggerHandler.register(plugin, new BowFireTrigger());
        triggerHandler.register(plugin, new CatchFishTrigger());
        triggerHandler.register(plugin, new DeathTrigger());
        triggerHandler.register(plugin, new DefenseMobProjectileTrigger());
        triggerHandler.register(plugin, new DefenseMobTrigger());
        triggerHandler.register(plugin, new DefenseProjectileTrigger());
        triggerHandler.register(plugin, new DefenseTrigger());
        triggerHandler.register(plugin, new EatTrigger());
        triggerHandler.register(plugin, new ElytraFlyTrigger());
        triggerHandler.register(plugin, new HoldItemTrigger());
        triggerHandler.register(plugin, new HookEntityTrigger());
        triggerHandler.register(plugin, new ItemBreakTrigger());
        triggerHandler.register(plugin, new JoinTrigger());
        triggerHandler.register(plugin, new JumpTrigger());
        triggerHandler.register(plugin, new KillMobTrigger());
        triggerHandler.register(plugin, new KillPlayerTrigger());
        triggerHandler.register(plugin, new MiningTrigger());
        triggerHandler.register(plugin, new PassiveDeathTrigger());
        triggerHandler.register(plugin, new RightClickEntityTrigger());
        triggerHandler.register(plugin, new ShieldBlockTrigger());
        triggerHandler.register(plugin, new ShootMobTrigger());
        triggerHandler.register(plugin, new ShootTrigger());
        triggerHandler.register(plugin, new StruckTrigger());
        triggerHandler.register(plugin, new SwingTrigger());
        triggerHandler.register(plugin, new PetTrigger());
    }

    private void registerTargets() {
        targetsHandler.register(new AOETarget());
        targetsHandler.register(new AddTarget());
        targetsHandler.register(new AttackerTarget());
        targetsHandler.register(new BlockInDistanceTarget());
        targetsHandler.register(new BlockTarget());
        targetsHandler.register(new EyeHeightTarget());
        targetsHandler.register(new NearestPlayerTarget());
        targetsHandler.register(new SelfTarget());
        targetsHandler.register(new TrenchTarget());
        targetsHandler.register(new VeinTarget());
        targetsHandler.register(new VictimTarget());
        targetsHandler.register(new PetOwnerTarget());
        targetsHandler.register(new PetOtherTarget());
    }

    /**
     * These are applied to every effect line by functionsHandler.parseEffectLine, after pointers
     * and variables have been replaced.
     */
    private void registerFunctions() {
        functionsHandler.register(new ChanceFunction());
        functionsHandler.register(new ConditionFunction());
        functionsHandler.register(new IfEndsFunction());
        functionsHandler.register(new IfStartsFunction());
        functionsHandler.register(new MathFunction());
        functionsHandler.register(new NiceFormatFunction());
        functionsHandler.register(new RandomNumberFunction());
        functionsHandler.register(new RandomWordFunction());
        functionsHandler.register(new RoundFunction());
    }

    /**
     * Each effect is built with the plug-in and passed to registerEffect; the four from the ae
     * package are always registered.
     */
    private void registerEffects(JavaPlugin plugin) {
        registerEffect(new ActionbarEffect(plugin));
        registerEffect(new AddDurabilityArmorEffect(plugin));
        registerEffect(new AddDurabilityCurrentItemEffect(plugin));
        registerEffect(new AddDurabilityItemEffect(plugin));
        registerEffect(new AddFoodEffect(plugin));
        registerEffect(new BleedEffect(plugin));
        registerEffect(new BloodEffect(plugin));
        registerEffect(new BoostEffect(plugin));
        registerEffect(new ConsoleCommandEffect(plugin));
        registerEffect(new CureEffect(plugin));
        registerEffect(new CurePermanentEffect(plugin));
        registerEffect(new DecreaseDamageEffect(plugin));
        registerEffect(new DeleteItemEffect(plugin));
        registerEffect(new DisableActivationEffect(plugin));
        registerEffect(new DisableKnockbackEffect(plugin));
        registerEffect(new DisarmEffect(plugin));
        registerEffect(new DoHarmEffect(plugin));
        registerEffect(new DoubleDamageEffect(plugin));
        registerEffect(new DropHeadEffect(plugin));
        registerEffect(new DropHeldItemEffect(plugin));
        registerEffect(new DropItemEffect(plugin));
        registerEffect(new ExpEffect(plugin));
        registerEffect(new ExplodeEffect(plugin));
        registerEffect(new ExtinguishEffect(plugin));
        registerEffect(new FireballEffect(plugin));
        registerEffect(new FlyEffect(plugin));
        registerEffect(new FlySpeedEffect(plugin));
        registerEffect(new IgnoreArmorDamageEffect(plugin));
        registerEffect(new IgnoreArmorProtectionEffect(plugin));
        registerEffect(new IncreaseDamageEffect(plugin));
        registerEffect(new InvertVariableEffect(plugin));
        registerEffect(new InvincibleEffect(plugin));
        registerEffect(new LavaWalkerEffect(plugin));
        registerEffect(new LightningEffect(plugin));
        registerEffect(new MessageEffect(plugin));
        registerEffect(new MoreDropsEffect(plugin));
        registerEffect(new NegateDamageEffect(plugin));
        registerEffect(new OpenCraftingTableEffect(plugin));
        registerEffect(new OpenEnderChestEffect(plugin));
        registerEffect(new ParticleEffect(plugin));
        registerEffect(new ParticleLineEffect(plugin));
        registerEffect(new PermissionEffect(plugin));
        registerEffect(new PlantSeedsEffect(plugin));
        registerEffect(new PlaySoundEffect(plugin));
        registerEffect(new PlaySoundOutloudEffect(plugin));
        registerEffect(new PlayerCommandEffect(plugin));
        registerEffect(new PotionOverrideEffect(plugin));
        registerEffect(new ProjectileEffect(plugin));
        registerEffect(new RemoveHealthEffect(plugin));
        registerEffect(new RemoveHealthTotemEffect(plugin));
        registerEffect(new RemoveMoneyEffect(plugin));
        registerEffect(new RemoveRandomArmorEffect(plugin));
        registerEffect(new RepairEffect(plugin));
        registerEffect(new ResetComboEffect(plugin));
        registerEffect(new ReviveEffect(plugin));
        registerEffect(new SetAirEffect(plugin));
        registerEffect(new SetBlockEffect(plugin));
        registerEffect(new SetMaxCatchTimeEffect(plugin));
        registerEffect(new SetMinCatchTimeEffect(plugin));
        registerEffect(new SetVariableEffect(plugin));
        registerEffect(new ShuffleHotbarEffect(plugin));
        registerEffect(new SmeltEffect(plugin));
        registerEffect(new SnowblindEffect(plugin));
        registerEffect(new SpawnArrowsEffect(plugin));
        registerEffect(new SpawnBlocksEffect(plugin));
        registerEffect(new SpawnEntityEffect(plugin));
        registerEffect(new TakeAwayEffect(plugin));
        registerEffect(new TeleportBehindEffect(plugin));
        registerEffect(new TeleportEffect(plugin));
        registerEffect(new TitleEffect(plugin));
        registerEffect(new TntEffect(plugin));
        registerEffect(new TotemEffect(plugin));
        registerEffect(new AddEnchantEffect(plugin));
        registerEffect(new AddSoulsEffect(plugin));
        registerEffect(new RemoveEnchantEffect(plugin));
        registerEffect(new RemoveSoulsEffect(plugin));
        // Without the mcMMO hook this effect never enters the map, so a line naming it finds
        // nothing and goes to task.reportIssue in ActionExecution.
        if (HooksHandler.isEnabled(HookPlugin.MCMMO)) {
            registerEffect(new AddExpMcmmoEffect(plugin));
        }
    }

    /**
     * Public so other code can add effects later. Locale.ROOT keeps the key independent of the
     * server's locale, so "Message" and "MESSAGE" both land on "message". Effects that are also
     * listeners get their events registered under their own getPlugin().
     */
    public static void registerEffect(AdvancedEffect effect) {
        effects.put(effect.getName().toLowerCase(Locale.ROOT), effect);
        if (effect instanceof Listener) {
            Bukkit.getPluginManager().registerEvents((Listener) effect, effect.getPlugin());
        }
    }

    /**
     * Returns null for an unknown name, and throws on a null name because of the toLowerCase call.
     */
    public static AdvancedEffect getEffect(String name) {
        return effects.get(name.toLowerCase(Locale.ROOT));
    }

    /**
     * Appends with no duplicate check; the new reader runs after all earlier ones.
     */
    public static void registerReader(AbilitiesReader reader) {
        readers.add(reader);
    }

    /**
     * Returns the live list, so changes a caller makes affect every later execution.
     */
    public static List<AbilitiesReader> getReaders() {
        return readers;
    }

    /**
     * Null until the constructor has run.
     */
    public static JavaPlugin getInstance() {
        return instance;
    }

    /** Prefix of the metadata keys the engine puts on entities. */
    public static String getKey() {
        return key;
    }

    public static TriggerHandler getTriggerHandler() {
        return triggerHandler;
    }

    public static TargetsHandler getTargetsHandler() {
        return targetsHandler;
    }

    public static FunctionsHandler getFunctionsHandler() {
        return functionsHandler;
    }

    public static VariablesHandler getVariablesHandler() {
        return variablesHandler;
    }

    public static PointersHandler getPointersHandler() {
        return pointersHandler;
    }

    public static ProtectionHandler getProtection() {
        return protection;
    }

    public static DamageHandler getDamageHandler() {
        return damageHandler;
    }

    public static EconomyHandler getEconomyHandler() {
        return economyHandler;
    }

    /**
     * Returns the live map, not a copy.
     */
    public static HashMap<String, AntiCheatHook> getAntiCheatHooks() {
        return antiCheatHooks;
    }
}
