/*
 * Checks the player lifecycle and the rep commands through Host console lines. Join creates or
 * loads the player file, quit writes that player's file, and stop writes the file of every player
 * still online. The set, add and check subcommands refuse a sender without permission, an unknown
 * target and a wrong argument count, and only the console's own debug command switches debug on. A
 * line prefixed "as <name>" runs as that player, and Bob is expected to lack the admin
 * permissions. The remaining tests check that chat, feeding, the sidebar, the tab list and the
 * returnRep and returnTier accessors reflect the current score and tier.
 */
package com.telsabex.reputation;

import static com.telsabex.reputation.Host.assertShows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayersTest {
    @TempDir
    File dir;

    @Test
    void joinMakesAFileHoldingZeroOrLoadsTheStoredScore() throws Exception {
        Host host = Host.ready(dir);
        // Bob's file exists before he joins, so his join must load 42 instead of creating a fresh
        // file.
        Files.writeString(new File(host.players, "Bob.yml").toPath(), "reputation: 42\n");
        host.run("join Alice", "join Bob");
        assertEquals(0, host.stored("Alice"));
        assertEquals(0, host.plugin().rep.get("Alice"));
        assertEquals(42, host.plugin().rep.get("Bob"));
    }

    @Test
    void quitWritesThatPlayersScoreAndStopWritesEveryOnlinePlayers() throws Exception {
        Host host = Host.ready(dir);
        host.run("join Alice", "join Bob", "rep set Alice 150", "rep set Bob 7", "quit Alice");
        assertEquals(150, host.stored("Alice"));
        // Bob is still online after Alice quits, so his file keeps the 0 written at join until
        // stop saves 7.
        assertEquals(0, host.stored("Bob"));
        host.run("stop");
        assertEquals(7, host.stored("Bob"));
    }

    @Test
    void repShowsTheSendersScoreAndTierUnderBothNames() throws Exception {
        Host host = Host.ready(dir);
        host.run("join Alice", "rep set Alice 150");
        assertShows(host.run("as Alice rep"), "Alice> Reputation: 150", "Alice> Tier: Trusted");
        assertShows(host.run("as Alice reputation"), "Alice> Reputation: 150", "Alice> Tier: Trusted");
    }

    @Test
    void rhelpShowsTheHelpMenu() throws Exception {
        Host host = Host.ready(dir);
        host.run("join Alice");
        assertShows(host.run("as Alice rep rhelp"), "Alice> *---------- REPUTATION ----------*", "Alice> Help Menu");
    }

    @Test
    void setNeedsPermissionAValidPlayerAndThreeArguments() throws Exception {
        Host host = Host.ready(dir);
        host.run("join Alice", "join Bob");
        assertShows(host.run("as Bob rep set Alice 5"), "Bob> You do not have permission for this command");
        assertShows(host.run("rep set Nobody 5"), "Target player must be a valid player");
        // With only two arguments the usage line is printed and Alice's score stays at 0.
        assertShows(host.run("rep set Alice"), "use /rep set <player> <amount>");
        assertEquals(0, host.plugin().rep.get("Alice"));
        assertShows(host.run("rep set Alice 150"), "Alice> Your reputation has been set to 150");
        assertEquals(150, host.plugin().rep.get("Alice"));
    }

    @Test
    void addChangesByTheAmountAndANegativeAmountSubtracts() throws Exception {
        Host host = Host.ready(dir);
        host.run("join Alice", "join Bob", "rep set Alice 150");
        assertShows(host.run("as Bob rep add Alice 5", "rep add Alice", "rep add Nobody 5"),
                "Bob> You do not have permission for this command", "use /rep add <player> <amount>",
                "Target player must be a valid player");
        // A negative amount is added as is: 150 - 20 leaves 130.
        assertShows(host.run("rep add Alice -20"), "Alice> Your reputation has been changed by -20");
        assertEquals(130, host.plugin().rep.get("Alice"));
    }

    @Test
    void checkTellsAPlayersScore() throws Exception {
        Host host = Host.ready(dir);
        host.run("join Alice", "join Bob", "rep set Alice 130");
        assertShows(host.run("rep check Alice"), "Player has a reputation of 130");
        // Passing two names counts as the wrong number of arguments.
        assertShows(host.run("as Bob rep check Alice", "rep check Alice Bob", "rep check Nobody"),
                "Bob> You do not have permission for this command", "use /rep check <player>",
                "Target player must be a valid player");
    }

    @Test
    void debugNeedsPermissionAndTurnsOnTheDebugLines() throws Exception {
        Host host = Host.ready(dir);
        host.run("join Bob", "as Bob rep debug");
        // Bob's attempt must leave debug off, so the debug lines that follow come only from the
        // console's rep debug.
        assertFalse(host.plugin().debug);
        host.run("rep debug");
        assertShows(host.run("rep add Bob 5"), "[Reputation] player points before 0", "[Reputation] player points after 5");
    }

    @Test
    void chatPutsTheTiersTagBeforeTheMessage() throws Exception {
        Host host = Host.ready(dir);
        host.run("join Alice", "rep set Alice 250");
        // A score of 250 is in tier 2, which the tag shows as Honoured.
        assertShows(host.run("chat Alice hello"), "<Alice>  [Honoured]  hello");
    }

    @Test
    void feedingGivesFoodAndPointsAndTakesOneItem() throws Exception {
        Host host = Host.ready(dir);
        host.run("join Alice", "join Bob", "food Bob 10");
        // After one feed Bob goes from 10 to 12 food, and Alice's BREAD stack drops by one.
        assertShows(host.run("feed Alice Bob BREAD 2", "look Alice", "look Bob"), "Bob> Alice gave you food",
                "Alice> You gave food to Bob", "Alice: food 20, hand 1 BREAD", "Bob: food 12");
        assertEquals(host.plugin().giveFoodPoints, host.plugin().rep.get("Alice"));
        assertShows(host.run("feed Alice Bob COOKIE 1", "look Alice"), "Alice: food 20, hand empty");
        assertShows(host.run("feed Alice Bob STONE 1", "look Bob"), "Bob: food 14");
        // Bob at 20 food refuses the melon, and all three slices stay in Alice's hand.
        assertShows(host.run("food Bob 20", "feed Alice Bob MELON_SLICE 3", "look Alice"),
                "Alice> Bob is full and cannot eat more", "hand 3 MELON_SLICE");
        // The score holds exactly two feeds' worth of points, and the refused melon added none.
        assertEquals(2 * host.plugin().giveFoodPoints, host.plugin().rep.get("Alice"));
    }

    @Test
    void theSidebarShowsTheScoreFromJoinOnAndAfterEachChange() throws Exception {
        Host host = Host.ready(dir);
        assertShows(host.run("join Alice", "look Alice"), "sidebar \"  o0 Reputation 0o  \", Reputation: 0");
        assertShows(host.run("rep add Alice 5", "look Alice"), "Reputation: 5");
    }

    @Test
    void theTabListShowsTheTierNameSetOnJoin() throws Exception {
        Host host = Host.ready(dir);
        Files.writeString(new File(host.players, "Alice.yml").toPath(), "reputation: -250\n");
        // A stored -250 is tier -2, so the tab-list name comes from the file at join, before any
        // command runs.
        assertShows(host.run("join Alice", "look Alice"), "tab list \"Outlaw Alice\"");
    }

    @Test
    void returnRepAndReturnTierAnswerForAJoinedPlayer() throws Exception {
        Host host = Host.ready(dir);
        host.run("join Alice", "rep set Alice -150");
        // -150 is in tier -1, so returnRep gives the raw score and returnTier gives Rogue.
        assertEquals(-150, host.plugin().returnRep(host.player("Alice")));
        assertEquals("Rogue", host.plugin().returnTier(host.player("Alice")));
    }
}
