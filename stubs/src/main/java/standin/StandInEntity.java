// Stand-in server: an entity in a world of the stand-in server. A mob is a proxy of its entity type
// that hands each call on to one of these; a player is the subclass StandInPlayer.
package standin;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class StandInEntity implements LivingEntity {
    private final String name;
    private final World world;
    final Set<String> metadata = new HashSet<>();
    boolean tamed;
    Player killer;

    StandInEntity(String name, World world) {
        this.name = name;
        this.world = world;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return new Location(world);
    }

    @Override
    public boolean hasMetadata(String key) {
        return metadata.contains(key);
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    /** Answers Tameable.isTamed for a Wolf or Ocelot. */
    public boolean isTamed() {
        return tamed;
    }

    /** A mob reads no messages. */
    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }
}
