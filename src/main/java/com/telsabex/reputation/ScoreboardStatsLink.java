/*
 * Exposes each player's reputation to the ScoreboardStats plugin as the variable %rep% by
 * registering this replacer under the name Reputation. It reads values from the shared plugin's
 * rep collection, keyed by player name.
 */
package com.telsabex.reputation;

import com.github.games647.scoreboardstats.ScoreboardStats;
import com.github.games647.scoreboardstats.variables.Replaceable;
import com.github.games647.scoreboardstats.variables.UnsupportedPluginException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ScoreboardStatsLink implements Replaceable{
 
     //global link
    private Reputation reputation;

    ScoreboardStatsLink (Reputation reputationPlugin, ScoreboardStats sbs) {
        Bukkit.getLogger().info("registering " + reputationPlugin);
        // A null ScoreboardStats stops construction with UnsupportedPluginException before
        // anything is stored or registered.
        if (sbs == null) {
            throw new UnsupportedPluginException("Couldn't find Scoreboard plugin");
        }
        
        this.reputation = reputationPlugin;
        // register this replacer with the scoreboard
        sbs.getScoreboardManager().getReplaceManager().register(this, "Reputation");
    }
    
    @Override
    public int getScoreValue(Player player, String variable) {
        if ("%rep%".equals(variable)) {
            return reputation.rep.get(player.getName());
        } // unknown variable
        // Any other variable name, null included, gets this sentinel.
        return -1337;
    }
}
