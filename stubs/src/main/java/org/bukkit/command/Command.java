// Stand-in for the Bukkit API (org.bukkit.command.Command), written from this plug-in's calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final List<String> aliases = new ArrayList<>();
    private String usageMessage = "";

    /**
     * Unlike Bukkit, the name is discarded rather than stored.
     */
    protected Command(String name) {
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public List<String> getAliases() {
        return aliases;
    }

    public String getUsage() {
        return usageMessage;
    }

    public Command setUsage(String usage) {
        this.usageMessage = usage == null ? "" : usage;
        return this;
    }
}
