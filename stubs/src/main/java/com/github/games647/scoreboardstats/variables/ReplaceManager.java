// Stand-in for ScoreboardStats' replace manager: keeps the Replaceables that plugins register.
package com.github.games647.scoreboardstats.variables;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReplaceManager {
    private final Map<String, Replaceable> replacers = new LinkedHashMap<>();

    public void register(Replaceable replaceable, String pluginName) {
        replacers.put(pluginName, replaceable);
    }

    /** The registered Replaceables by the name of the plugin that registered each. */
    public Map<String, Replaceable> getReplacers() {
        return replacers;
    }
}
