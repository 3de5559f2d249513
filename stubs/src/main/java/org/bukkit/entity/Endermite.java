// Stand-in for Bukkit's Endermite entity type.
package org.bukkit.entity;

public interface Endermite extends LivingEntity {
}
