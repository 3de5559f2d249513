package com.telsabex.reputation;

import static com.telsabex.reputation.Host.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules under hits, kills and tier crossing, with the bundled thresholds 100, 200, 300. */
class RulesTest {
    @TempDir
    File dir;

    @Test
    void getTierPutsEachThresholdInTheInnerTier() throws Exception {
        Reputation reputation = Host.ready(dir).plugin();
        int[][] tiers = {{100, 0}, {101, 1}, {200, 1}, {201, 2}, {300, 2}, {301, 3},
            {-100, 0}, {-101, -1}, {-200, -1}, {-201, -2}, {-300, -2}, {-301, -3}};
        for (int[] tier : tiers) {
            assertEquals(tier[1], reputation.getTier(tier[0]), "tier of " + tier[0]);
        }
    }

    @Test
    void pvpCalcWeighsTheTiersAndThenTheVictimsLevel() throws Exception {
        PVPCalc calc = new PVPCalc();
        Reputation reputation = Host.ready(dir).plugin();
        // {attacker, victim, expected} with a change of 5 and 5 points per tier
        int[][] hits = {
            {0, 0, -5},         // same tier: -change
            {0, 50, -10},       // good victim below tier2Up: another -change
            {0, -150, 15},      // tier 0 on -1: +(change + 5), victim in tier -1: +change
            {0, -400, 35},      // on -3: +(change + 15), victim below tier3Down, attacker below tier1Up: +(change + 10)
            {150, -400, 185},   // tier 1 on -3: +(change + 20), attacker below tier2Up: +(change + 5)
            {250, 350, 220},    // tier 2 on 3: -(change + 5), victim from tier3Up: -(change + 15)
            {250, 250, 230},    // same tier: -change, victim from tier2Up: -(change + 10)
            {-250, -150, -235}, // tier -2 on -1: +(change + 5), victim in tier -1: +change
            {-350, 0, -370},    // tier -3 on 0: -(change + 15)
            {350, 150, 330}};   // tier 3 on 1: -(change + 10), victim below tier2Up: -change
        for (int[] hit : hits) {
            assertEquals(hit[2], calc.calcPlayerPvpHit(hit[0], hit[1], 5, 5, reputation), hit[0] + " hits " + hit[1]);
        }
        assertEquals(33, calc.calcNPCPvpHit(40, 7, reputation));
    }

    @Test
    void checkLevelsReportsOnlyTheTierEntered() throws Exception {
        Host host = Host.ready(dir);
        host.run("join Alice");
        Player alice = host.player("Alice");
        Reputation reputation = host.plugin();
        String[][] crossings = {{"-90", "-150", "a Rogue"}, {"-150", "-50", "a Citizen"}, {"50", "150", "Trusted"},
            {"150", "350", "a Hero"}, {"350", "250", "Honoured"}, {"-250", "-350", "a Villain"},
            {"-350", "-250", "an Outlaw"}};
        for (String[] crossing : crossings) {
            reputation.checkLevels(alice, Integer.valueOf(crossing[0]), Integer.valueOf(crossing[1]));
            assertShows(host.run(), "subtitle \"You are now " + crossing[2] + "\"",
                    "[Server] Alice is now " + crossing[2].replaceAll("an? ", ""));
        }
        reputation.checkLevels(alice, -150, -160);
        reputation.checkLevels(alice, 120, 180);
        assertEquals("", host.run());
    }
}
