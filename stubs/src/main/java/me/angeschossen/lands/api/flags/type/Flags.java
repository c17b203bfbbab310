// Stand-in for Lands (me.angeschossen.lands.api.flags.type.Flags), written from this plug-in's Lands hook: Lands' own flags.
package me.angeschossen.lands.api.flags.type;

public final class Flags {

    public static RoleFlag BLOCK_BREAK = new RoleFlag();
}
