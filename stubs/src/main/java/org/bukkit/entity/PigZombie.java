// Stand-in for Bukkit's PigZombie entity type.
package org.bukkit.entity;

public interface PigZombie extends Zombie {
}
