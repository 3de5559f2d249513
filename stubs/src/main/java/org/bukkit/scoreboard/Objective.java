// Stand-in for Bukkit's Objective: a titled list of entries and their scores.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
    private final String name;
    private String displayName;
    private DisplaySlot slot;
    private final Map<String, Score> scores = new LinkedHashMap<>();

    Objective(String name) {
        this.name = name;
        this.displayName = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public DisplaySlot getDisplaySlot() {
        return slot;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        this.slot = slot;
    }

    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, e -> new Score());
    }

    /** The entries and their scores, in the order they were added. */
    public Map<String, Score> getScores() {
        return scores;
    }
}
