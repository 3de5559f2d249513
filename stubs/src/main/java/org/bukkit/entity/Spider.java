// Stand-in for Bukkit's Spider entity type.
package org.bukkit.entity;

public interface Spider extends LivingEntity {
}
