// Stand-in for Bukkit's Entity, with the metadata test of Metadatable folded in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    World getWorld();

    Location getLocation();

    boolean hasMetadata(String key);
}
