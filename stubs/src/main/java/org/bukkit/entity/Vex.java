// Stand-in for Bukkit's Vex entity type.
package org.bukkit.entity;

public interface Vex extends LivingEntity {
}
