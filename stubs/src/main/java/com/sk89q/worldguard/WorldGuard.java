// Stand-in for WorldGuard's entry point.
package com.sk89q.worldguard;

public final class WorldGuard {
    private static final WorldGuard INSTANCE = new WorldGuard();
    private final WorldGuardPlatform platform = new WorldGuardPlatform();

    private WorldGuard() {
    }

    public static WorldGuard getInstance() {
        return INSTANCE;
    }

    /**
     * In this stub the platform exists from the start, whereas in WorldGuard getPlatform fails
     * until the WorldGuard plugin has set a platform.
     */
    public WorldGuardPlatform getPlatform() {
        return platform;
    }
}
