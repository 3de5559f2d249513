// Stand-in for WorldEdit's Location: the world a position lies in.
package com.sk89q.worldedit.util;

import org.bukkit.World;

public class Location {
    private final World world;

    public Location(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
