/*
 * Sorts the region at a player's current location into a small integer code by testing three
 * WorldGuard flags in a fixed order. The first flag found denied sets the code: LIGHTNING gives 1,
 * SOIL_DRY 2 and LEAF_DECAY 3. The code is 0 when WorldGuard use is switched off or none of those
 * flags is denied. With debug on, the result is logged with the player's name.
 */
package com.telsabex.reputation;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/*
WorldGuard region lookup
*/

public class WorldGuard {
    int WorldGuardRegion (Player p, Boolean worldGuardEnabled, Boolean debug) {
             // This 0 is returned unchanged when worldGuardEnabled is false; a null Boolean throws
             // on unboxing.
             int  val = 0; 
            if (worldGuardEnabled) {
                RegionContainer container = com.sk89q.worldguard.WorldGuard.getInstance().getPlatform().getRegionContainer();
                RegionQuery query = container.createQuery();

                // The lookup uses the player's Bukkit location converted through BukkitAdapter to
                // the form WorldGuard expects.
                ApplicableRegionSet arSet = query.getApplicableRegions(BukkitAdapter.adapt(p.getLocation()));

                // denied vanilla flags mark the reputation behaviour of a region
                if (!arSet.testState(null, new StateFlag[]{Flags.LIGHTNING})) {
                    val = 1;
                    if (debug)
                        Bukkit.getLogger().info(p.getName() + " in no reputation region ");
                } else {
                    // This is checked only when LIGHTNING is not denied, so a region that denies
                    // both still reports 1.
                    if (!arSet.testState(null, new StateFlag[]{Flags.SOIL_DRY})) {
                        val = 2;
                        if (debug)
                            Bukkit.getLogger().info(p.getName() + " in reputation sensitive region ");
                    } else {
                        // LEAF_DECAY counts only when both earlier flags are allowed.
                        if (!arSet.testState(null, new StateFlag[]{Flags.LEAF_DECAY})) {
                            val = 3;
                            if (debug)
                                Bukkit.getLogger().info(p.getName() + " in bad region ");
                        } else {
                            if (debug)
                                Bukkit.getLogger().info(p.getName() + " not in region ");
                        }
                    }
                }
        }
            
        return val;
    }
}
