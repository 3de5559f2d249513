// Stand-in for WorldGuard's RegionContainer: one global region per world.
package com.sk89q.worldguard.protection.regions;

import java.util.Map;
import java.util.WeakHashMap;
import org.bukkit.World;

public class RegionContainer {
    private final Map<World, ProtectedRegion> regions = new WeakHashMap<>();

    public RegionQuery createQuery() {
        return new RegionQuery(this);
    }

    /** The world's global region, made with no flags set the first time it is asked for. */
    public ProtectedRegion getGlobalRegion(World world) {
        return regions.computeIfAbsent(world, w -> new ProtectedRegion());
    }
}
