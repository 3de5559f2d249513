// Stand-in for Bukkit's ElderGuardian entity type.
package org.bukkit.entity;

public interface ElderGuardian extends Guardian {
}
