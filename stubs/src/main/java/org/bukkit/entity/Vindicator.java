// Stand-in for Bukkit's Vindicator entity type.
package org.bukkit.entity;

public interface Vindicator extends LivingEntity {
}
