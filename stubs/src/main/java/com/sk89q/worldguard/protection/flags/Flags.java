// Stand-in for WorldGuard's Flags: the state flags the plugin tests.
package com.sk89q.worldguard.protection.flags;

import java.util.List;

public final class Flags {
    public static final StateFlag VINE_GROWTH = new StateFlag("vine-growth");
    public static final StateFlag SNOW_MELT = new StateFlag("snow-melt");
    public static final StateFlag LIGHTNING = new StateFlag("lightning");
    public static final StateFlag SOIL_DRY = new StateFlag("soil-dry");
    public static final StateFlag LEAF_DECAY = new StateFlag("leaf-decay");

    private Flags() {
    }

    /** The flag of that name, or null; for the host's rg console line. */
    public static StateFlag byName(String name) {
        for (StateFlag flag : List.of(VINE_GROWTH, SNOW_MELT, LIGHTNING, SOIL_DRY, LEAF_DECAY)) {
            if (flag.getName().equals(name)) {
                return flag;
            }
        }
        return null;
    }
}
