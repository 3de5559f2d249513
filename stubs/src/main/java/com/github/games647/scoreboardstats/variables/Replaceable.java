// Stand-in for ScoreboardStats' Replaceable: gives a player's value of a scoreboard variable.
package com.github.games647.scoreboardstats.variables;

import org.bukkit.entity.Player;

public interface Replaceable {
    int getScoreValue(Player player, String variable);
}
