// Stand-in for Essentials (net.ess3.api.IUser), written from this plug-in's calls.
package net.ess3.api;

import org.bukkit.entity.Player;

public interface IUser {
    Player getBase();
}
