// Stand-in for Bukkit's Ocelot entity type.
package org.bukkit.entity;

public interface Ocelot extends Tameable {
}
