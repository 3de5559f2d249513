// Stand-in for Bukkit's NPC entity type.
package org.bukkit.entity;

public interface NPC extends LivingEntity {
}
