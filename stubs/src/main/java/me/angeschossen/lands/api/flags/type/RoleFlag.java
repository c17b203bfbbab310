// Stand-in for Lands (me.angeschossen.lands.api.flags.type.RoleFlag), written from this plug-in's Lands hook: an action a land's roles allow or deny.
package me.angeschossen.lands.api.flags.type;

public class RoleFlag {
}
