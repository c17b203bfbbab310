/*
 * Collects what one ability run needs through chained setters: the trigger type, attacker and
 * victim and which of them is main, the event, the rolled item and its slot, a block, drops,
 * variables, and the permanent and removal flags. buildAndExecute then hands the whole builder to
 * a new ActionExecution, which reads it back through the getters. Setters overwrite, so the last
 * call wins. The drops handler and variable list are created with the builder and only ever grow,
 * so repeated add calls pile up.
 */
package net.jalrobex.pets.impl.commons.effects.actions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.jalrobex.pets.impl.commons.effects.actions.handlers.DropsHandler;
import net.jalrobex.pets.impl.commons.effects.actions.utils.RollItemType;
import net.jalrobex.pets.impl.commons.effects.actions.utils.StackItem;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class ActionExecutionBuilder {

    /**
     * The trigger's name, which AdvancedTrigger.executionBuilder passes in. Final, so one builder
     * serves one type.
     */
    private final String type;
    private LivingEntity attacker;
    private LivingEntity victim;
    /**
     * False unless set, so getMain returns the victim by default.
     */
    private boolean attackerMain;
    private Event event;
    private StackItem stackItem;
    private RollItemType itemType;
    private ItemStack item;
    private Block block;
    private final DropsHandler drops = new DropsHandler();
    private final List<String> variables = new ArrayList<>();
    /**
     * Only setRemoval sets this, and it always sets it to true. Any run that calls setRemoval
     * counts as permanent, even with false.
     */
    private boolean permanent;
    private boolean removed;
    private boolean soulboundOnly;

    public ActionExecutionBuilder(String type) {
        this.type = type;
    }

    public ActionExecutionBuilder setAttacker(LivingEntity attacker) {
        this.attacker = attacker;
        return this;
    }

    public ActionExecutionBuilder setVictim(LivingEntity victim) {
        this.victim = victim;
        return this;
    }

    public ActionExecutionBuilder setAttackerMain(boolean attackerMain) {
        this.attackerMain = attackerMain;
        return this;
    }

    public ActionExecutionBuilder setEvent(Event event) {
        this.event = event;
        return this;
    }

    public ActionExecutionBuilder setStackItem(StackItem stackItem) {
        this.stackItem = stackItem;
        return this;
    }

    public ActionExecutionBuilder setItemType(RollItemType itemType) {
        this.itemType = itemType;
        return this;
    }

    public ActionExecutionBuilder setItem(ItemStack item) {
        this.item = item;
        return this;
    }

    public ActionExecutionBuilder setBlock(Block block) {
        this.block = block;
        return this;
    }

    public ActionExecutionBuilder addDrops(Block block, List<ItemStack> items) {
        // The block's location is the key in the drops map, so drops added for the same location
        // join one collection. A null block or list throws NullPointerException here.
        drops.addDrops(block.getLocation(), items.toArray(new ItemStack[0]));
        return this;
    }

    public ActionExecutionBuilder addDrops(Location location, ItemStack... items) {
        drops.addDrops(location, items);
        return this;
    }

    public ActionExecutionBuilder processVariables(String... variables) {
        // Appends in the given order and keeps duplicates. Calling it with no arguments adds
        // nothing.
        this.variables.addAll(Arrays.asList(variables));
        return this;
    }

    /** Marks a permanent ability run (applied while it lasts): true when it is being taken away. */
    public ActionExecutionBuilder setRemoval(boolean removed) {
        // Set before the removed flag. Example: ArmorWearTrigger calls setRemoval(true) for the
        // piece taken off and setRemoval(false) for the piece put on, and both runs become
        // permanent.
        this.permanent = true;
        this.removed = removed;
        return this;
    }

    public ActionExecutionBuilder setSoulboundOnly(boolean soulboundOnly) {
        this.soulboundOnly = soulboundOnly;
        return this;
    }

    public void buildAndExecute() {
        // A fresh ActionExecution is built on each call. Running the same builder again reuses the
        // drops and variables already collected.
        new ActionExecution(this).execute();
    }

    public String getType() {
        return type;
    }

    public LivingEntity getMain() {
        // Example: with attacker A, victim V and setAttackerMain(true), the result is A. Without
        // that call it is V, which is null if no victim was set.
        return attackerMain ? attacker : victim;
    }

    public LivingEntity getAttacker() {
        return attacker;
    }

    public LivingEntity getVictim() {
        return victim;
    }

    public Event getEvent() {
        return event;
    }

    public RollItemType getItemType() {
        return itemType;
    }

    public ItemStack getItem() {
        return item;
    }

    public Block getBlock() {
        return block;
    }

    public DropsHandler getDrops() {
        return drops;
    }

    public List<String> getVariables() {
        // Returns the builder's own list, not a copy, so changes made by callers show up here.
        return variables;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public boolean isRemoved() {
        return removed;
    }
}
