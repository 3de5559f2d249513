/*
 * Starts the plugin twice in one folder with new Host instead of Host.ready, so the first start
 * finds no plugin folder and must lay one out. The first start must find the three hooked plugins,
 * make the players folder and copy config.yml and language.yml byte for byte. stop must save
 * players. The second start, reading an edited config, must load it rather than copy it again.
 */
package com.telsabex.reputation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {

    @Test
    void firstStartCreatesTheFilesAndASecondStartReadsThem(@TempDir File dir) throws Exception {
        Host first = new Host(dir);
        String log = first.run();
        assertTrue(log.contains("[Reputation] Adding allowed world: world"), log);
        assertTrue(log.contains("Scoreboard Stats Found") && log.contains("World Guard Enabled")
                && log.contains("Citizens plugin Found"), log);
        Path data = dir.toPath().resolve("plugins/Reputation");
        assertTrue(Files.isDirectory(data.resolve("players")));
        for (String file : new String[]{"config.yml", "language.yml"}) {
            assertArrayEquals(Files.readAllBytes(Path.of("target/classes", file)), Files.readAllBytes(data.resolve(file)));
        }
        assertTrue(first.run("stop").contains("Saving all players to file"));

        Path config = data.resolve("config.yml");
        // Adding nether under world in the saved list lets the second log prove that the edited
        // file was read.
        Files.writeString(config, Files.readString(config).replace("  - world", "  - world\n  - nether"));
        String again = new Host(dir).run();
        assertTrue(again.contains("Loading configuration file") && again.contains("Adding allowed world: nether"), again);
    }
}
