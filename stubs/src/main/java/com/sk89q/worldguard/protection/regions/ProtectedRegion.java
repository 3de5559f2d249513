// Stand-in for WorldGuard's ProtectedRegion: the state flags set on a region.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.protection.flags.StateFlag;
import java.util.HashMap;
import java.util.Map;

public class ProtectedRegion {
    private final Map<StateFlag, StateFlag.State> flags = new HashMap<>();

    public void setFlag(StateFlag flag, StateFlag.State state) {
        flags.put(flag, state);
    }

    /** The state set for the flag, or null when it is not set. */
    public StateFlag.State getFlag(StateFlag flag) {
        return flags.get(flag);
    }
}
