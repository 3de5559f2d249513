// Stand-in for Bukkit's Scoreboard.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
    private final List<Objective> objectives = new ArrayList<>();

    /** The criteria is not kept; an objective name may be registered once per board. */
    public Objective registerNewObjective(String name, String criteria) {
        for (Objective objective : objectives) {
            if (objective.getName().equals(name)) {
                throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
            }
        }
        Objective objective = new Objective(name);
        objectives.add(objective);
        return objective;
    }

    /** The objective shown in that slot, or null. */
    public Objective getObjective(DisplaySlot slot) {
        for (Objective objective : objectives) {
            if (objective.getDisplaySlot() == slot) {
                return objective;
            }
        }
        return null;
    }
}
