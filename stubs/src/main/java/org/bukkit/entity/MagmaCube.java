// Stand-in for Bukkit's MagmaCube entity type.
package org.bukkit.entity;

public interface MagmaCube extends Slime {
}
