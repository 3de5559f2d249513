// Stand-in for Bukkit's Phantom entity type.
package org.bukkit.entity;

public interface Phantom extends LivingEntity {
}
