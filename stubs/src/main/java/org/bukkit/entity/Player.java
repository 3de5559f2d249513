// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Bukkit's Player extends HumanEntity, not LivingEntity directly.
 */
public interface Player extends LivingEntity {
    String getDisplayName();

    void setPlayerListName(String name);

    int getFoodLevel();

    void setFoodLevel(int level);

    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);

    void sendTitle(String title, String subtitle);

    void setScoreboard(Scoreboard scoreboard);
}
