// Stand-in for Bukkit's Evoker entity type.
package org.bukkit.entity;

public interface Evoker extends LivingEntity {
}
