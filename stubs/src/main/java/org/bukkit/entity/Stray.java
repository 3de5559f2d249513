// Stand-in for Bukkit's Stray entity type.
package org.bukkit.entity;

public interface Stray extends Skeleton {
}
