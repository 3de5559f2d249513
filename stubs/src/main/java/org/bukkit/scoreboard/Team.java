// Stand-in for Bukkit's Team: the plugin declares a field of this type and never uses it.
package org.bukkit.scoreboard;

public interface Team {
}
