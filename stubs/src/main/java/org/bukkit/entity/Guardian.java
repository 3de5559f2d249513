// Stand-in for Bukkit's Guardian entity type.
package org.bukkit.entity;

public interface Guardian extends LivingEntity {
}
