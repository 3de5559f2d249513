// Stand-in for WorldGuard's ApplicableRegionSet: the regions that apply at one location.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.List;

public class ApplicableRegionSet {
    private final List<ProtectedRegion> regions;

    public ApplicableRegionSet(List<ProtectedRegion> regions) {
        this.regions = regions;
    }

    /** False when one of the regions denies one of the flags; the subject is not looked at. */
    public boolean testState(Object subject, StateFlag... flags) {
        for (ProtectedRegion region : regions) {
            for (StateFlag flag : flags) {
                if (region.getFlag(flag) == StateFlag.State.DENY) {
                    return false;
                }
            }
        }
        return true;
    }
}
