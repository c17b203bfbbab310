package net.jalrobex.pets.impl.commons.effects.hook;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public interface AntiCheatHook {
    boolean isPresent();

    boolean isRunning();

    /** Adds the hook to the handler's hooks when its plugin runs */
    void register();

    boolean exemptDebug(@NotNull Player player);

    boolean exempt(@NotNull Player player);

    void nonExempt(@NotNull Player player);

    AntiCheatHook getHook();
}
