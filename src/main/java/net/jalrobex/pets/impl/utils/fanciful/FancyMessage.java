/*
 * Builds one chat component from text with legacy colour codes. suggest and tooltip attach click
 * and hover actions and return the message for chaining, and send delivers rich text to players
 * and flattened legacy text to other senders.
 */
package net.jalrobex.pets.impl.utils.fanciful;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

// A chat line that can suggest a command on click and show a tooltip on hover
public class FancyMessage {
    private final TextComponent component;

    public FancyMessage(String text) {
        this.component = new TextComponent(TextComponent.fromLegacyText(text));
    }

    public FancyMessage suggest(String command) {
        // Clicking puts the command into the player's chat box without sending it; a later call
        // replaces the earlier click action.
        component.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, command));
        return this;
    }

    public FancyMessage tooltip(String... lines) {
        // The lines are joined with newlines, so tooltip("a", "b") shows two lines.
        component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                new BaseComponent[]{new TextComponent(TextComponent.fromLegacyText(String.join("\n", lines)))}));
        return this;
    }

    public void send(CommandSender sender) {
        if (sender instanceof Player) {
            ((Player) sender).spigot().sendMessage(component);
        } else {
            // Other senders cannot show click or hover actions, so only the coloured text is sent.
            sender.sendMessage(component.toLegacyText());
        }
    }
}
