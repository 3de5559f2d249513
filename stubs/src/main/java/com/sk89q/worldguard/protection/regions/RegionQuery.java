// Stand-in for WorldGuard's RegionQuery.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import java.util.List;

public class RegionQuery {
    private final RegionContainer container;

    RegionQuery(RegionContainer container) {
        this.container = container;
    }

    /** The regions at that location: its world's global region. */
    public ApplicableRegionSet getApplicableRegions(Location location) {
        return new ApplicableRegionSet(List.of(container.getGlobalRegion(location.getWorld())));
    }
}
