// Stand-in for WorldEdit (com.sk89q.worldedit.util.Location), written from this plug-in's WorldGuard hook: a position as region queries take it.
package com.sk89q.worldedit.util;

public class Location {
}
