// Stand-in for Bukkit's Wither entity type.
package org.bukkit.entity;

public interface Wither extends LivingEntity {
}
