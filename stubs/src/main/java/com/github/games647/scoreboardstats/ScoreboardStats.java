// Stand-in for the ScoreboardStats plugin.
package com.github.games647.scoreboardstats;

import org.bukkit.plugin.java.JavaPlugin;

public class ScoreboardStats extends JavaPlugin {
    private final SbManager scoreboardManager = new SbManager();

    public SbManager getScoreboardManager() {
        return scoreboardManager;
    }
}
