// Stand-in for ScoreboardStats' UnsupportedPluginException.
package com.github.games647.scoreboardstats.variables;

public class UnsupportedPluginException extends RuntimeException {
    public UnsupportedPluginException(String message) {
        super(message);
    }
}
