// Stand-in for ScoreboardStats' scoreboard manager: holds the replace manager.
package com.github.games647.scoreboardstats;

import com.github.games647.scoreboardstats.variables.ReplaceManager;

public class SbManager {
    private final ReplaceManager replaceManager = new ReplaceManager();

    public ReplaceManager getReplaceManager() {
        return replaceManager;
    }
}
