// Stand-in for Bukkit's Husk entity type.
package org.bukkit.entity;

public interface Husk extends Zombie {
}
