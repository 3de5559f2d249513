// Stand-in server: an online player. What the player is sent is printed behind the player's name.
package standin;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class StandInPlayer extends StandInEntity implements Player {
    private final StandInServer server;
    private int foodLevel = 20;
    private ItemStack itemInHand;
    private String listName;
    private Scoreboard scoreboard;

    StandInPlayer(StandInServer server, String name, World world) {
        super(name, world);
        this.server = server;
        this.listName = name;
    }

    @Override
    public void sendMessage(String message) {
        server.print(getName() + "> " + message);
    }

    @Override
    public void sendTitle(String title, String subtitle) {
        // Bukkit sends no title for a null title or subtitle; here null is printed as the word
        // null.
        server.print(getName() + "> title \"" + title + "\" subtitle \"" + subtitle + "\"");
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    @Override
    public void setPlayerListName(String name) {
        // Bukkit resets the tab-list name to the player's name on null; this stub stores the null,
        // and look() then prints it.
        listName = name;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int level) {
        foodLevel = level;
    }

    @Override
    public ItemStack getItemInHand() {
        return itemInHand;
    }

    /** null empties the hand. */
    @Override
    public void setItemInHand(ItemStack item) {
        itemInHand = item;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    /** Food level, item in hand, tab-list name and sidebar, for the console line look. */
    String look() {
        StringBuilder text = new StringBuilder(getName() + ": food " + foodLevel + ", hand "
                + (itemInHand == null ? "empty" : itemInHand.getAmount() + " " + itemInHand.getType())
                + ", tab list \"" + listName + "\"");
        Objective sidebar = scoreboard == null ? null : scoreboard.getObjective(DisplaySlot.SIDEBAR);
        if (sidebar == null) {
            text.append(", no sidebar");
        } else {
            text.append(", sidebar \"").append(sidebar.getDisplayName()).append("\"");
            sidebar.getScores().forEach((entry, score) -> text.append(", ").append(entry).append(" ").append(score.getScore()));
        }
        return text.toString();
    }
}
