/*
 * Adds raw mcMMO skill experience to a player by skill name and tells mcMMO's fake block-break
 * events apart from real ones.
 */
package net.jalrobex.pets.impl.utils.hooks.plugins;

import com.gmail.nossr50.api.ExperienceAPI;
import com.gmail.nossr50.events.fake.FakeBlockBreakEvent;

import net.jalrobex.pets.impl.utils.hooks.HookPlugin;
import net.jalrobex.pets.impl.utils.hooks.PluginHookInstance;

import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;

public class McMMOHook extends PluginHookInstance {

    public McMMOHook() {
        super(HookPlugin.MCMMO);
    }

    public void addSkillExperience(Player player, String skill, int exp) {
        // The skill name is passed through as given, and the XP source is given as "UNKNOWN".
        ExperienceAPI.addRawXP(player, skill, exp, "UNKNOWN");
    }

    // mcMMO fires its own block breaks (tree feller and the like) as fake events
    public boolean isFakeBlockBreak(BlockBreakEvent event) {
        return event instanceof FakeBlockBreakEvent;
    }
}
