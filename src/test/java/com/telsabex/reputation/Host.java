package com.telsabex.reputation;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import standin.StandInServer;

/**
 * Starts the stand-in server in a folder, loads the plugin from target/classes as the server loads a
 * jar, and runs console lines.
 */
class Host {
    final StandInServer server;
    final File players;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private int seen;

    Host(File folder) throws Exception {
        players = new File(folder, "plugins/Reputation/players");
        server = new StandInServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        server.start(new File("target/classes"));
    }

    /**
     * Starts with the plugin's folder already laid out, so onEnable skips its first-run pause; each
     * setting ("key: value") replaces that key's line of the bundled config.yml.
     */
    static Host ready(File folder, String... settings) throws Exception {
        Path data = Files.createDirectories(folder.toPath().resolve("plugins/Reputation/players")).getParent();
        Files.copy(Path.of("target/classes/language.yml"), data.resolve("language.yml"));
        String config = Files.readString(Path.of("target/classes/config.yml"));
        for (String setting : settings) {
            config = config.replaceAll("(?m)^" + setting.split(":")[0] + ":.*$", setting);
        }
        Files.writeString(data.resolve("config.yml"), config);
        return new Host(folder);
    }

    Reputation plugin() {
        return (Reputation) server.getPluginManager().getPlugin("Reputation");
    }

    Player player(String name) {
        return server.getPlayer(name);
    }

    /** The score written in the player's file. */
    int stored(String name) {
        return YamlConfiguration.loadConfiguration(new File(players, name + ".yml")).getInt("reputation");
    }

    static void assertShows(String output, String... expected) {
        for (String text : expected) {
            assertTrue(output.contains(text), () -> "no \"" + text + "\" in:\n" + output);
        }
    }

    /** Runs the console lines and returns what the console printed since the last call. */
    String run(String... lines) {
        for (String line : lines) {
            server.console(line);
        }
        String all = output.toString(StandardCharsets.UTF_8);
        String fresh = all.substring(seen);
        seen = all.length();
        return fresh;
    }
}
