/*
 * Drives hits and kills through Host console lines against a plugin started with chosen config
 * values, and checks how Alice's in-memory score moves. Each test joins Alice and Bob in the
 * default world and Carol in nether, which the test expects to be outside the allowed worlds. The
 * change helper reads the score before and after one line, so each assertion sees only that line's
 * effect. Tier crossings are checked by comparing the console output of a kill that enters a tier
 * with one that stays inside it.
 */
package com.telsabex.reputation;

import static com.telsabex.reputation.Host.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CombatTest {
    @TempDir
    File dir;

    /** How much Alice's score changes while the line runs. */
    private static int change(Host host, String line) {
        int before = host.plugin().rep.get("Alice");
        host.run(line);
        return host.plugin().rep.get("Alice") - before;
    }

    @Test
    void hitsChangeTheScoreByTheTargetsHitValueInListedWorldsOnly() throws Exception {
        // Each setting replaces its key's line in the bundled config.yml, and the distinct values
        // tell apart which rule fired.
        Host host = Host.ready(dir, "zombieHitGain: 2", "phantomHitGain: 3", "dogHitLoss: 7", "mcnpcHitLoss: 11",
                "npcHitLoss: 13", "playerHitLoss: 4", "huskHitGain: 5", "strayHitGain: 6");
        host.run("join Alice", "join Bob", "join Carol nether");
        assertEquals(2, change(host, "hit Alice Zombie"));
        assertEquals(3, change(host, "hit Alice Phantom"));
        assertEquals(5, change(host, "hit Alice Husk"));
        assertEquals(6, change(host, "hit Alice Stray"));
        // A tamed wolf is charged dogHitLoss, while an untamed one matches no configured value and
        // leaves the score alone.
        assertEquals(-7, change(host, "hit Alice Wolf tamed"));
        assertEquals(0, change(host, "hit Alice Wolf"));
        assertEquals(-11, change(host, "hit Alice NPC"));
        // A zombie flagged as npc is charged npcHitLoss of 13 and also gets zombieHitGain of 2,
        // for a net of -11.
        assertEquals(-13 + 2, change(host, "hit Alice Zombie npc"));
        host.run("rep set Alice 0", "rep set Bob -150");
        // tier 0 on tier -1: +(playerHitGain + pointsPerTier), +playerHitGain for Bob's level
        assertEquals(15, change(host, "hit Alice Bob"));
        host.run("rep set Bob 0");
        // With both players at 0 they share a tier, so the hit costs playerHitLoss, 4.
        assertEquals(-4, change(host, "hit Alice Bob"));
        host.run("hit Carol Zombie");
        // Carol's world is not allowed, so her zombie hit leaves her at 0.
        assertEquals(0, host.plugin().rep.get("Carol"));
    }

    @Test
    void killsChangeTheScoreByTheTargetsKillValueInListedWorldsOnly() throws Exception {
        Host host = Host.ready(dir, "zombieKillGain: 2", "creeperKillGain: 3", "catKillLoss: 7", "mcnpcKillLoss: 11",
                "npcKillLoss: 13", "playerKillGain: 6", "playerKillLoss: 4", "pigZombieKillGain: 8", "elderGuardianKillGain: 9");
        host.run("join Alice", "join Bob", "join Carol nether");
        assertEquals(2, change(host, "kill Alice Zombie"));
        assertEquals(3, change(host, "kill Alice Creeper"));
        assertEquals(8, change(host, "kill Alice PigZombie"));
        assertEquals(9, change(host, "kill Alice ElderGuardian"));
        assertEquals(-7, change(host, "kill Alice Ocelot tamed"));
        assertEquals(0, change(host, "kill Alice Ocelot"));
        assertEquals(-11, change(host, "kill Alice NPC"));
        // As with hits, the npc flag adds npcKillLoss on top of the zombie's own gain: -13 + 2.
        assertEquals(-13 + 2, change(host, "kill Alice Zombie npc"));
        host.run("rep set Alice 0", "rep set Bob -150");
        // Bob at -150 is one tier below Alice, giving playerKillGain 6 plus 5 for the tier gap,
        // then 6 more for Bob's level.
        assertEquals(6 + 5 + 6, change(host, "kill Alice Bob"));
        host.run("rep set Bob 0");
        assertEquals(-4, change(host, "kill Alice Bob"));
        host.run("kill Carol Zombie");
        assertEquals(0, host.plugin().rep.get("Carol"));
    }

    @Test
    void crossingIntoATierSendsItsNoticeAndRunsItsCommands() throws Exception {
        Host host = Host.ready(dir, "zombieKillGain: 10");
        // Starting at 95, one kill worth 10 reaches 105, past the threshold of 100, so Alice
        // enters Trusted.
        host.run("join Alice", "rep set Alice 95");
        assertShows(host.run("kill Alice Zombie"), "Alice> title \" \" subtitle \"You are now Trusted\"",
                "[Server] Alice is now Trusted");
        // The second kill moves from 105 to 115 within the same tier, so neither the title nor the
        // broadcast may appear.
        String inside = host.run("kill Alice Zombie");
        assertFalse(inside.contains("title") || inside.contains("[Server]"), inside);
    }
}
