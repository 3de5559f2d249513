// Stand-in for Bukkit's Shulker entity type.
package org.bukkit.entity;

public interface Shulker extends LivingEntity {
}
