// Stand-in for Bukkit's Ghast entity type.
package org.bukkit.entity;

public interface Ghast extends LivingEntity {
}
