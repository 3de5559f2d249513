package com.telsabex.reputation;

import static com.telsabex.reputation.Host.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** WorldGuard regions and the ScoreboardStats variable, through their stand-in plugins. */
class HooksTest {
    @TempDir
    File dir;

    @Test
    void aRegionDenyingVineGrowthKeepsTheScore() throws Exception {
        Host host = Host.ready(dir, "zombieHitGain: 3");
        host.run("join Alice", "rep set Alice 10", "rg world vine-growth deny", "hit Alice Zombie");
        assertEquals(10, host.plugin().rep.get("Alice"));
        // With the deny moved to nether and vine-growth allowed in Alice's world, the same hit now
        // adds 3, giving 13.
        host.run("rg nether vine-growth deny", "rg world vine-growth allow", "hit Alice Zombie");
        assertEquals(13, host.plugin().rep.get("Alice"));
    }

    @Test
    void aRegionDenyingSnowMeltMultipliesTheChange() throws Exception {
        Host host = Host.ready(dir, "zombieHitGain: 3", "wgSensitiveRegionLoss: 2");
        host.run("join Alice", "rep set Alice 10", "rg world snow-melt deny");
        assertShows(host.run("hit Alice Zombie"), "Alice> This region weighs your reputation twice");
        // The 3-point hit is doubled by wgSensitiveRegionLoss 2 under the snow-melt deny, so 10 +
        // 6 = 16.
        assertEquals(16, host.plugin().rep.get("Alice"));
        host.run("rg world snow-melt allow", "hit Alice Zombie");
        assertEquals(19, host.plugin().rep.get("Alice"));
    }

    @Test
    void scoreboardStatsAsksThePluginForRep() throws Exception {
        Host host = Host.ready(dir);
        host.run("join Alice", "rep set Alice 42");
        assertShows(host.run("stats Alice %rep%"), "Reputation %rep% of Alice: 42");
        // A variable other than %rep% reports -1337, which the test expects for names the plugin
        // does not handle.
        assertShows(host.run("rep add Alice 8", "stats Alice %rep%", "stats Alice %kills%"),
                "Reputation %rep% of Alice: 50", "Reputation %kills% of Alice: -1337");
    }

    @Test
    void scoreboardStatsSwitchedOffInConfigRegistersNothing() throws Exception {
        Host host = Host.ready(dir, "useScoreboardStats: false");
        // run with no lines returns everything printed so far, here the startup log.
        assertShows(host.run(), "Scoreboard Stats disabled in config");
        assertShows(host.run("join Alice", "stats Alice %rep%"), "No variables are registered");
    }
}
