// Stand-in for Bukkit's static Bukkit class: hands on to the running server.
package org.bukkit;

import java.util.logging.Logger;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** Set by the host as it starts; a later server replaces an earlier one. */
    public static void setServer(Server running) {
        server = running;
    }

    public static Logger getLogger() {
        return server.getLogger();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.getScoreboardManager();
    }
}
