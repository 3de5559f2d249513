// Stand-in for Bukkit's Server.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    Logger getLogger();

    PluginManager getPluginManager();

    ScoreboardManager getScoreboardManager();

    BukkitScheduler getScheduler();

    Collection<? extends Player> getOnlinePlayers();

    /** The online player of that name, whatever its case, or null. */
    Player getPlayer(String name);

    CommandSender getConsoleSender();

    boolean dispatchCommand(CommandSender sender, String commandLine);
}
