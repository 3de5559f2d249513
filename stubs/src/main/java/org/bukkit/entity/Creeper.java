// Stand-in for Bukkit's Creeper entity type.
package org.bukkit.entity;

public interface Creeper extends LivingEntity {
}
