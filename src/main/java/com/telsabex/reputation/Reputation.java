/*
 * Keeps a reputation score for each player on a Bukkit server. The score goes up or down when a
 * player hits or kills mobs, tamed pets, NPCs or other players in the listed worlds, and when a
 * player feeds another player. Scores live in the in-memory rep map, keyed by player name.
 * activatePlayer loads each score from a per-player YAML file on join, and savePlayer writes it
 * back on quit and on disable. Every change goes through pointChange, which applies WorldGuard
 * region rules, stores the new total and calls checkLevels; checkLevels compares the old and new
 * tier bands, sends a notice and runs the console commands for the tier entered. getTier maps a
 * score to a tier from -3 to 3 using thresholds read in onEnable, and chat prefixes, tab names,
 * the sidebar and /rep output all build on it.
 */
package com.telsabex.reputation;

import com.github.games647.scoreboardstats.ScoreboardStats;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.ElderGuardian;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Evoker;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.Husk;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.NPC;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Shulker;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Stray;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Vex;
import org.bukkit.entity.Vindicator;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

/**
 * Serves as the plugin, the event listener and the command handler at once. onEnable registers it
 * for events, and onCommand receives the rep and reputation commands. All shared state sits in the
 * fields below, and every handler reads them, so onEnable must fill them before it registers the
 * listener.
 */
public class Reputation extends JavaPlugin implements Listener {

    /**
     * Helper objects created with the plugin. data builds the folders and the language file in
     * onEnable. pvpcalc computes new totals for player and NPC hits, and each of its results is
     * passed to pointChange as the new score.
     */
    Actions actions = new Actions();
    Data data = new Data();
    PVPCalc pvpcalc = new PVPCalc();
    //Main variables
    String folderDir = this.getDataFolder() + "";
    /**
     * Paths under the plugin's data folder. Player files are named after the player's name, so a
     * player whose name changes is read from a different file.
     */
    File folder = new File(folderDir);
    File playerData = new File(folderDir + File.separator + "players");
    File configFile = new File(folderDir + File.separator + "config.yml");
    File languageFile = new File(folderDir + File.separator + "language.yml");
    YamlConfiguration language;
    FileConfiguration config;
    /**
     * The live score of every loaded player, by name, and the only copy between load and save.
     * Entries are added by activatePlayer, and readers unbox rep.get to int, so a player must have
     * an entry before any handler touches them.
     */
    LinkedHashMap<String, Integer> rep = new LinkedHashMap<String, Integer>();
    Boolean debug = false;
    /**
     * Names of the worlds where hits and kills change reputation. The hit handler tests the
     * victim's world, while the death handler tests the killer's world.
     */
    List<String> worlds;//enabled worlds
    List<String> tier1UpCommands;
    List<String> tier2UpCommands;
    List<String> tier3UpCommands;
    List<String> tierNormalCommands;
    List<String> tier1DownCommands;
    List<String> tier2DownCommands;
    List<String> tier3DownCommands;
    /**
     * Lower tier thresholds, held as negative numbers because onEnable negates the configured
     * values; a config value of 100 for tier1Down is stored here as -100, and tier -1 starts below
     * it.
     */
    int tier1Down;
    int tier2Down;
    int tier3Down;
    /**
     * Upper tier thresholds, as configured. getTier's bands assume tier1Up < tier2Up < tier3Up
     * and, after negation, tier1Down > tier2Down > tier3Down.
     */
    int tier1Up;
    int tier2Up;
    int tier3Up;
    /**
     * Passed with both players' scores to pvpcalc.calcPlayerPvpHit for player-versus-player
     * changes.
     */
    int pointsPerTier;
    /**
     * Loss values. Player losses go to calcPlayerPvpHit, and hit losses for pets and all NPC
     * losses go to calcNPCPvpHit. Kill losses for tamed wolves, ocelots and Bukkit NPC entities
     * are subtracted directly from the score in entityDie.
     */
    int playerHitLoss;
    int playerKillLoss;
    int catHitLoss;
    int catKillLoss;
    int dogHitLoss;
    int dogKillLoss;
    int npcHitLoss;
    int npcKillLoss;
    int mcnpcHitLoss;
    int mcnpcKillLoss;
    /**
     * Multiplier for any change made while the player stands in a sensitive WorldGuard region,
     * whether the change is a gain or a loss; pointChange applies it.
     */
    int wgSensitiveRegionLoss;
    String wgSensitiveRegionMessage;
    /**
     * Per-mob gains, added to the attacker's current score by the hit and death handlers. A
     * negative config value would lower the score instead.
     */
    int playerHitGain;
    int playerKillGain;
    int creeperHitGain;
    int creeperKillGain;
    int skeletonHitGain;
    int skeletonKillGain;
    int zombieHitGain;
    int zombieKillGain;
    int endermanHitGain;
    int endermanKillGain;
    int spiderHitGain;
    int spiderKillGain;
    int caveSpiderHitGain;
    int caveSpiderKillGain;
    int enderDragonHitGain;
    int enderDragonKillGain;
    int guardianKillGain;
    int guardianHitGain;
    int huskHitGain;
    int huskKillGain;
    int witherHitGain;
    int witherKillGain;
    int pigZombieHitGain;
    int pigZombieKillGain;
    int ghastHitGain;
    int ghastKillGain;
    int magmaCubeHitGain;
    int magmaCubeKillGain;
    int slimeHitGain;
    int slimeKillGain;
    int evokerHitGain;
    int evokerKillGain;
    int vindicatorHitGain;
    int vindicatorKillGain;
    int vexHitGain;
    int vexKillGain;
    int endermiteHitGain;
    int endermiteKillGain;
    int elderGuardianHitGain;
    int elderGuardianKillGain;
    int strayHitGain;
    int strayKillGain;
    int phantomHitGain;
    int phantomKillGain;
    int shulkerHitGain;
    int shulkerKillGain;
    /**
     * Points added to the giver's score for each food item handed to another player.
     */
    int giveFoodPoints;
    int currentRank;
    /**
     * Display names for tiers -3 to 3, read from language.yml. They are used in chat prefixes, tab
     * names, /rep output and the <tier> placeholder of tier commands.
     */
    String tier3DownName;
    String tier2DownName;
    String tier1DownName;
    String tierNormalName;
    String tier1UpName;
    String tier2UpName;
    String tier3UpName;
    String tierShow;
    String repShow;
    /**
     * Texts shown when a score crosses into a tier: as a title subtitle while actionBarEnabled is
     * true, otherwise as chat.
     */
    String tier1DownNotify;
    String tier2DownNotify;
    String tier3DownNotify;
    String tierNormalNotify;
    String tier1UpNotify;
    String tier2UpNotify;
    String tier3UpNotify;
    String playerFullMessage;
    String playerFedMessage;
    String playerFeedMessage;
    //scoreboard variables
    Plugin scoreboardStats = getServer().getPluginManager().getPlugin("ScoreboardStats");
    Plugin citizens = getServer().getPluginManager().getPlugin("Citizens");
    Plugin worldGuard = getServer().getPluginManager().getPlugin("WorldGuard");
    Scoreboard board;
    Team players;
    /**
     * Feature switches, most filled from config in onEnable. citizensEnabled ends up depending
     * only on whether Citizens was found. actionBarEnabled starts true on each enable and is
     * turned off by sendActionBar after a failed title.
     */
    Boolean byteScoreboardEnabled;
    Boolean scoreboardStatsEnabled;
    Boolean citizensEnabled;
    Boolean worldGuardEnabled;
    Boolean usePrefix;
    Boolean useTabPrefix;
    Boolean actionBarEnabled;

    //Enable function
    @Override
    public void onEnable() {
        // On first run both folders are created. A createFolders result of 1 is logged as success;
        // any other result is simply not logged.
        if (!folder.exists()) {
            getLogger().info("First time run - Creating files");
            int i = data.createFolders(folder);
            if (i == 1) {
                getLogger().info("Reputation Folder created");
            }
            i = data.createFolders(playerData);
            if (i == 1) {
                getLogger().info("Player Data folder Created");
            }
            getLogger().info("Plugin Loading");
        } else {
            getLogger().info("Plugin Loading");
        }
        // saveDefaultConfig writes the plugin's bundled default config when no config.yml exists,
        // so the getConfig reads below always have a file to come from.
        if (!configFile.exists()) {
            saveDefaultConfig();
            getLogger().info("Creating new config file");
        } else {
            getLogger().info("Loading configuration file");
        }
        // The language file is loaded into language right after it is written, so the text fields
        // below can be read on the same run.
        if (!languageFile.exists()) {
            data.createLanguageFile(this);
            language = YamlConfiguration.loadConfiguration(languageFile);
            getLogger().info("Creating new language file");
            try {
                Thread.sleep(4000);
            } catch (InterruptedException ex) {
                Logger.getLogger(Reputation.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            getLogger().info("Loading Language file");
            language = YamlConfiguration.loadConfiguration(languageFile);
        }
        // Every numeric and text setting is copied into a field once, here. Edits to the files
        // take effect only on the next enable, because nothing else in this class rereads them.
        tier1Up = getConfig().getInt("tier1Up");
        tier2Up = getConfig().getInt("tier2Up");
        tier3Up = getConfig().getInt("tier3Up");
        // Down thresholds are stored negative. With tier1Down 100, tier2Down 200 and tier3Down 300
        // in config, the fields become -100, -200 and -300.
        tier1Down = 0 - getConfig().getInt("tier1Down");
        tier2Down = 0 - getConfig().getInt("tier2Down");
        tier3Down = 0 - getConfig().getInt("tier3Down");
        pointsPerTier = getConfig().getInt("pointsPerTier");
        playerHitLoss = getConfig().getInt("playerHitLoss");
        playerKillLoss = getConfig().getInt("playerKillLoss");
        catHitLoss = getConfig().getInt("catHitLoss");
        catKillLoss = getConfig().getInt("catKillLoss");
        dogHitLoss = getConfig().getInt("dogHitLoss");
        dogKillLoss = getConfig().getInt("dogKillLoss");
        npcHitLoss = getConfig().getInt("npcHitLoss");
        npcKillLoss = getConfig().getInt("npcKillLoss");
        mcnpcHitLoss = getConfig().getInt("mcnpcHitLoss");
        mcnpcKillLoss = getConfig().getInt("mcnpcKillLoss");
        playerHitGain = getConfig().getInt("playerHitGain");
        playerKillGain = getConfig().getInt("playerKillGain");
        creeperHitGain = getConfig().getInt("creeperHitGain");
        creeperKillGain = getConfig().getInt("creeperKillGain");
        skeletonHitGain = getConfig().getInt("skeletonHitGain");
        skeletonKillGain = getConfig().getInt("skeletonKillGain");
        zombieHitGain = getConfig().getInt("zombieHitGain");
        zombieKillGain = getConfig().getInt("zombieKillGain");
        endermanHitGain = getConfig().getInt("endermanHitGain");
        endermanKillGain = getConfig().getInt("endermanKillGain");
        spiderHitGain = getConfig().getInt("spiderHitGain");
        spiderKillGain = getConfig().getInt("spiderKillGain");
        caveSpiderHitGain = getConfig().getInt("caveSpiderHitGain");
        caveSpiderKillGain = getConfig().getInt("caveSpiderKillGain");
        enderDragonHitGain = getConfig().getInt("enderDragonHitGain");
        enderDragonKillGain = getConfig().getInt("enderDragonKillGain");
        guardianKillGain = getConfig().getInt("guardianKillGain");
        guardianHitGain = getConfig().getInt("guardianHitGain");
        huskHitGain = getConfig().getInt("huskHitGain");
        huskKillGain = getConfig().getInt("huskKillGain");
        witherHitGain = getConfig().getInt("witherHitGain");
        witherKillGain = getConfig().getInt("witherKillGain");
        pigZombieHitGain = getConfig().getInt("pigZombieHitGain");
        pigZombieKillGain = getConfig().getInt("pigZombieKillGain");
        ghastHitGain = getConfig().getInt("ghastHitGain");
        ghastKillGain = getConfig().getInt("ghastKillGain");
        magmaCubeHitGain = getConfig().getInt("magmaCubeHitGain");
        magmaCubeKillGain = getConfig().getInt("magmaCubeKillGain");
        slimeHitGain = getConfig().getInt("slimeHitGain");
        slimeKillGain = getConfig().getInt("slimeKillGain");
        evokerHitGain = getConfig().getInt("evokerHitGain");
        evokerKillGain = getConfig().getInt("evokerKillGain");
        vindicatorHitGain = getConfig().getInt("vindicatorHitGain");
        vindicatorKillGain = getConfig().getInt("vindicatorKillGain");
        vexHitGain = getConfig().getInt("vexHitGain");
        vexKillGain = getConfig().getInt("vexKillGain");
        endermiteHitGain = getConfig().getInt("endermiteHitGain");
        endermiteKillGain = getConfig().getInt("endermiteKillGain");
        elderGuardianHitGain = getConfig().getInt("elderGuardianHitGain");
        elderGuardianKillGain = getConfig().getInt("elderGuardianKillGain");
        strayHitGain = getConfig().getInt("strayHitGain");
        strayKillGain = getConfig().getInt("strayKillGain");
        phantomHitGain = getConfig().getInt("phantomHitGain");
        phantomKillGain = getConfig().getInt("phantomKillGain");
        shulkerHitGain = getConfig().getInt("shulkerHitGain");
        shulkerKillGain = getConfig().getInt("shulkerKillGain");
        giveFoodPoints = getConfig().getInt("giveFoodPoints");
        wgSensitiveRegionLoss = getConfig().getInt("wgSensitiveRegionLoss");
        tier3DownName = language.getString("tier3DownName");
        tier2DownName = language.getString("tier2DownName");
        tier1DownName = language.getString("tier1DownName");
        tierNormalName = language.getString("tierNormalName");
        tier1UpName = language.getString("tier1UpName");
        tier2UpName = language.getString("tier2UpName");
        tier3UpName = language.getString("tier3UpName");
        tierShow = language.getString("tierShow");
        repShow = language.getString("repShow");
        tier1UpNotify = language.getString("tier1UpNotify");
        tier2UpNotify = language.getString("tier2UpNotify");
        tier3UpNotify = language.getString("tier3UpNotify");
        tier1DownNotify = language.getString("tier1DownNotify");
        tier2DownNotify = language.getString("tier2DownNotify");
        tier3DownNotify = language.getString("tier3DownNotify");
        tierNormalNotify = language.getString("tierNormalNotify");
        playerFullMessage = language.getString("playerFullMessage");
        playerFedMessage = language.getString("playerFedMessage");
        playerFeedMessage = language.getString("playerFeedMessage");
        wgSensitiveRegionMessage = language.getString("wgSensitiveRegionMessage");

        // A world missing from this list is ignored by both combat handlers. A missing key gives
        // an empty list, so then no world counts.
        worlds = getConfig().getStringList("worlds");
        for (String world : worlds) {
            getLogger().info(ChatColor.GREEN + "Adding allowed world: " + world);
        }
        tier1UpCommands = getConfig().getStringList("tier1UpCommands");
        tier2UpCommands = getConfig().getStringList("tier2UpCommands");
        tier3UpCommands = getConfig().getStringList("tier3UpCommands");
        tierNormalCommands = getConfig().getStringList("tierNormalCommands");
        tier1DownCommands = getConfig().getStringList("tier1DownCommands");
        tier2DownCommands = getConfig().getStringList("tier2DownCommands");
        tier3DownCommands = getConfig().getStringList("tier3DownCommands");
        byteScoreboardEnabled = getConfig().getBoolean("byteScoreboardEnabled");
        scoreboardStatsEnabled = getConfig().getBoolean("useScoreboardStats");
        worldGuardEnabled = getConfig().getBoolean("useWorldGuard");
        citizensEnabled = getConfig().getBoolean("useCitizens");
        usePrefix = getConfig().getBoolean("usePrefix");
        useTabPrefix = getConfig().getBoolean("useTabPrefix");
        actionBarEnabled = true;

        if (byteScoreboardEnabled) {
            getLogger().info(ChatColor.GREEN + "ACME scoreboard Enabled");
        } else {
            getLogger().info(ChatColor.GREEN + "ACME scoreboard disabled in config");
        }

        // ScoreboardStats is hooked only when the plugin is present and the config text is exactly
        // true; false turns the switch off, and any other text leaves the value read above and
        // creates no link.
        if (scoreboardStats != null) {
            getLogger().info("Scoreboard Stats Found");
            if (getConfig().getString("useScoreboardStats").equals("false")) {
                scoreboardStatsEnabled = false;
                getLogger().info("Scoreboard Stats disabled in config");
            } else if (getConfig().getString("useScoreboardStats").equals("true")) {
                scoreboardStatsEnabled = true;
                ScoreboardStats sbs = (ScoreboardStats) Bukkit.getPluginManager().getPlugin("ScoreboardStats");
                getLogger().info("Scoreboard Stats Enabled");
                // Built with this plugin and the ScoreboardStats instance; the reference is not
                // kept in a field here.
                new ScoreboardStatsLink(this, sbs);
            }
        } else {
            scoreboardStatsEnabled = false;
            getLogger().info("Scoreboard Stats not Found");
        }

        // WorldGuard needs both the config switch and the plugin. If the plugin is absent the
        // switch is turned off, so pointChange and WorldGuardRegion never query it.
        if (worldGuardEnabled) {
            if (getServer().getPluginManager().getPlugin("WorldGuard") != null) {
                getLogger().info("World Guard Enabled");
            } else {
                worldGuardEnabled = false;
                getLogger().info("Error - World Guard plugin not found");
            }
        } else {
            getLogger().info("World Guard disabled in config");
        }

        // Citizens handling depends only on the plugin being present; the useCitizens value read
        // above is overwritten in both branches.
        if (citizens != null) {
            getLogger().info("Citizens plugin Found");
            citizensEnabled = true;
            getLogger().info("Hooking into citizens");
        } else {
            citizensEnabled = false;
            getLogger().info("Citizens plugin not Found");
        }

        getLogger().info(ChatColor.RED + "Thanks for using the ACME reputation plugin - www.acme-plugins.example!");

        // Registration comes last so that no handler runs before the fields above are filled.
        // Players already online at this point get no rep entry until they join again.
        getServer().getPluginManager().registerEvents(this, this);
    }

    //Disable function
    @Override
    public void onDisable() {
        // Quit events save scores one player at a time; this loop covers every player still online
        // when the plugin stops.
        getLogger().info("Saving all players to file");
        for (Player p : getServer().getOnlinePlayers()) {
            savePlayer(p);
        }
        getLogger().info("Thanks for using ACME Reputation plugin - www.acme-plugins.example!");
        getServer().getScheduler().cancelTasks(this);
    }

    //Save a single player to file
    public void savePlayer(Player p) {
        // The existing file is loaded first so that any other keys in it survive; only reputation
        // is replaced before saving.
        File file = new File(playerData + File.separator + p.getName() + ".yml");
        YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
        player.set("reputation", rep.get(p.getName()));
        try {
            player.save(file);
        } catch (IOException ex) {
            Logger.getLogger(Reputation.class.getName()).log(Level.SEVERE, null, ex);
        }
        getLogger().info("Saving Reputation for " + p.getName());
    }

    //onPlayer login - add stored rep from file to rep hashmap
    @EventHandler(priority = EventPriority.MONITOR)
    public void playerlogin(PlayerJoinEvent event) throws IOException {
        Player p = event.getPlayer();
        // MONITOR priority means this runs after other plugins have handled the join.
        activatePlayer(p);
    }

    //on player leaving - update file with current memory rep record
    @EventHandler(priority = EventPriority.MONITOR)
    public void playerLeave(PlayerQuitEvent event) throws IOException {
        // Saves from the rep map without removing the entry; activatePlayer replaces it on that
        // name's next join.
        Player p = event.getPlayer();
        savePlayer(p);
    }

    //Activate a player on login
    public void activatePlayer(Player p) throws IOException {
        // create the player's data file if missing, then load from there
        File file = new File(playerData + File.separator + p.getName() + ".yml");
        // A new player gets a file holding reputation 0, so the read below always has a file.
        if (!file.exists()) {
            file.createNewFile();
            YamlConfiguration player = YamlConfiguration.loadConfiguration(file);
            player.set("reputation", 0);
            player.save(file);
        }

        // The score is read back from the file even when the file was just created; getInt gives 0
        // when the key is absent.
        FileConfiguration player = YamlConfiguration.loadConfiguration(file);
        String name = p.getName();
        int initialRep = player.getInt("reputation");
        // put replaces any entry left from an earlier session under the same name.
        rep.put(name, initialRep);
        getLogger().info("Loading player " + p.getName() + " with reputation " + initialRep);
        // The sidebar is sent only when enabled. The tab-list name is set here at join and is not
        // refreshed by later score changes.
        if (byteScoreboardEnabled) {
            sendScore(p);
        }
        sendListScore(p);

    }

    //give player food event
    @EventHandler(priority = EventPriority.HIGH)
    void playerGive(PlayerInteractEntityEvent event) {
        Player giver = event.getPlayer();
        Entity entity = event.getRightClicked();
//if interacting with a player
        if (giver instanceof Player && entity instanceof Player) {
            // Reached only when the clicked entity is a player. The giver comes from getPlayer, so
            // its own instanceof test holds whenever it is not null.
            Player taker = (Player) entity;
            getLogger().info("player giving to player");
//process if an item is held in hand
            if (giver.getItemInHand() != null) {
                // The main-hand stack. Its amount is read before any change so the stack can later
                // be reduced by exactly one.
                ItemStack gift = giver.getItemInHand();
//process if they hold food
                int amount = gift.getAmount();
                // Only these ready-to-eat items count as gifts; any other item in hand does
                // nothing.
                if (gift.getType().equals(Material.CARROT) || gift.getType().equals(Material.BAKED_POTATO) || gift.getType().equals(Material.BREAD) || gift.getType().equals(Material.COOKED_BEEF) || gift.getType().equals(Material.COOKED_CHICKEN) || gift.getType().equals(Material.COOKED_SALMON) || gift.getType().equals(Material.COOKED_MUTTON) || gift.getType().equals(Material.COOKED_RABBIT) || gift.getType().equals(Material.COOKIE) || gift.getType().equals(Material.MELON_SLICE)) {
                                 //distribute food
                    //make sure taker isn't full
                    if (taker.getFoodLevel() < 20) {
                        // Reached only when the taker's food level is below 20, the full value.
                        // Each gift adds 2 food points to the taker and pays the giver
                        // giveFoodPoints through pointChange, so WorldGuard rules and tier notices
                        // apply to the reward.
                        getLogger().info(giver.getName() + " giving food to " + taker.getName());
                        taker.setFoodLevel(taker.getFoodLevel() + 2);
                        //reward giver with points
                        pointChange(giver, rep.get(giver.getName()) + giveFoodPoints);
                        //give messages to each player
                        taker.sendMessage(giver.getName() + " " + playerFedMessage);
                        giver.sendMessage(playerFeedMessage + " " + taker.getName());
                        //remove food from player
                        if (amount == 1) {
                            // One item is used per gift. A stack of one empties the hand;
                            // otherwise the stack shrinks by one, so 5 bread becomes 4.
                            giver.setItemInHand(null);
                        } else {
                            gift.setAmount(amount - 1);
                            giver.setItemInHand(gift);
                        }
                    } else {
                        // Feeding a full taker costs the giver nothing; the giver only receives
                        // the full message.
                        giver.sendMessage(taker.getName() + " " + playerFullMessage);
                    }
                }//end of if food
            }//End of if hand item
        }// End of if player and player

    }//end of playergive event

    //try to add prefix on player chat
    @EventHandler(priority = EventPriority.LOWEST)
    void playerChat(PlayerChatEvent event) {
        // LOWEST priority runs this before other chat listeners, so they see the tier tag already
        // at the front. The tag is written into the message text itself, not into the chat format.
        if (usePrefix) { // if chat prefix enabled
            if (debug) {
                getLogger().info("prefix enabled ");
            }
            Player p = event.getPlayer();
            String message = event.getMessage();
            //Send tag based on point if required
            int tier = getTier(rep.get(p.getName()));
            // Example: a tier 1 player who says hi sends a dark gray bracket holding tier1UpName
            // in blue, a space, then hi in white.
            message = addPrefix(tier) + " " + ChatColor.WHITE + message;
            event.setMessage(message);
        }
    }

    /**
     * Builds a colored bracket tag for tiers -3 to 3, running from dark red at the bottom through
     * gray for normal to gold at the top. Any other value returns null, but getTier only yields -3
     * to 3.
     */
    String addPrefix(int tier) {
        String prefix = null;
        if (debug) {
            getLogger().info("adding prefix ");
        }
        switch (tier) {
            case -3:
                prefix = ChatColor.DARK_GRAY + " [" + ChatColor.DARK_RED + this.tier3DownName + ChatColor.DARK_GRAY + "] ";
                break;
            case -2:
                prefix = ChatColor.DARK_GRAY + " [" + ChatColor.RED + this.tier2DownName + ChatColor.DARK_GRAY + "] ";
                break;
            case -1:
                prefix = ChatColor.DARK_GRAY + " [" + ChatColor.YELLOW + this.tier1DownName + ChatColor.DARK_GRAY + "] ";
                break;
            case 0:
                prefix = ChatColor.DARK_GRAY + " [" + ChatColor.GRAY + this.tierNormalName + ChatColor.DARK_GRAY + "] ";
                break;
            case 1:
                prefix = ChatColor.DARK_GRAY + " [" + ChatColor.BLUE + this.tier1UpName + ChatColor.DARK_GRAY + "] ";
                break;
            case 2:
                prefix = ChatColor.DARK_GRAY + " [" + ChatColor.GREEN + this.tier2UpName + ChatColor.DARK_GRAY + "] ";
                break;
            case 3:
                prefix = ChatColor.DARK_GRAY + " [" + ChatColor.GOLD + this.tier3UpName + ChatColor.DARK_GRAY + "] ";
                break;
        }
        if (debug) {
            getLogger().info("prefix now reads " + prefix);
        }

        return prefix;
    }

    /**
     * Maps a score to a tier using the configured bands. Tier 0 includes both tier1Down and
     * tier1Up, upper bands include their top edge, and lower bands include their bottom edge. With
     * tier1Up 100, tier2Up 200, tier3Up 300 and down fields -100, -200 and -300: 100 gives 0, 101
     * and 200 give 1, 301 gives 3, -101 gives -1 and -301 gives -3.
     */
    int getTier(int playerRep) {
        if (debug) {
            getLogger().info("getting tier for rep value " + playerRep);
        }
        // Starts at 0, so a score that fits no band, which can happen only with thresholds out of
        // order, counts as normal.
        int tier = 0;
        if (playerRep <= tier1Up && playerRep >= tier1Down) {
            tier = 0;
        } else if (playerRep <= tier2Up && playerRep > tier1Up) {
            tier = 1;
        } else if (playerRep <= tier3Up && playerRep > tier2Up) {
            tier = 2;
        } else if (playerRep > tier3Up) {
            tier = 3;
        } else if (playerRep < tier1Down && playerRep >= tier2Down) {
            tier = -1;
        } else if (playerRep < tier2Down && playerRep >= tier3Down) {
            tier = -2;
        } else if (playerRep < tier3Down) {
            tier = -3;
        }
        if (debug) {
            getLogger().info("returning tier value " + tier);
        }
        return tier;
    }

    /**
     * Returns the language name for a tier from -3 to 3, or null for any other value. Used by
     * /rep, tab names, returnTier and the <tier> placeholder.
     */
    String getTierName(int tier) {
        if (debug) {
            getLogger().info("getting tier name for value " + tier);
        }
        String name = null;
        switch (tier) {
            case -3:
                name = this.tier3DownName;
                break;
            case -2:
                name = this.tier2DownName;
                break;
            case -1:
                name = this.tier1DownName;
                break;
            case 0:
                name = this.tierNormalName;
                break;
            case 1:
                name = this.tier1UpName;
                break;
            case 2:
                name = this.tier2UpName;
                break;
            case 3:
                name = this.tier3UpName;
                break;
        }
        if (debug) {
            getLogger().info("returning tier " + name);
        }
        return name;
    }

    //Create a command processor for all /rep commands
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Handles both the rep and the reputation command names. It always returns true, so Bukkit
        // never shows the command's usage text.
        if (cmd.getName().equalsIgnoreCase("rep") || cmd.getName().equalsIgnoreCase("reputation")) {
            //if there is an argument
            if (args.length > 0) {
                if (args[0].equalsIgnoreCase(null)) {
                    showRep(sender);
                } else if (args[0].equalsIgnoreCase("rhelp")) {
                    sender.sendMessage(" ");
                    sender.sendMessage(ChatColor.GOLD + "*---------- REPUTATION ----------*");
                    sender.sendMessage(ChatColor.WHITE + "Help Menu");
                    sender.sendMessage(ChatColor.GOLD + "*---------- ---------- ----------*");
                    sender.sendMessage(" ");
                } else if (args[0].equalsIgnoreCase("set")) {
                    // set takes a target name and an absolute amount, and pointChange receives
                    // that amount as the new total, so WorldGuard rules at the target's spot still
                    // apply. From 10 to 50 in a sensitive region with multiplier 2 the result is
                    // 90; in a no-reputation region the score stays as it was. A non-numeric
                    // amount makes Integer.parseInt throw before anything changes.
                    if (args.length == 3) {
                        if (sender.hasPermission("reputation.set")) {
                            //Check to see if player valid and then set points
                            Player ap = getServer().getPlayer(args[1]);
                            // getPlayer returns null when no online player matches the name, and
                            // null fails this instanceof test, so only online players can be
                            // targeted.
                            if (ap instanceof Player) {
                                pointChange(ap, Integer.parseInt(args[2]));
                                sender.sendMessage("Target player reputation has been set to " + args[2]);
                                ap.sendMessage("Your reputation has been set to " + args[2]);
                            } else {
                                sender.sendMessage("Target player must be a valid player");
                            }
                        } else {
                            sender.sendMessage("You do not have permission for this command");
                        }
                    } else {
                        sender.sendMessage("use /rep set <player> <amount> ");
                    }
                } else if (args[0].equalsIgnoreCase("add")) {
                    // add passes the current score plus the amount as the new total. A negative
                    // amount lowers the score: 40 with -15 gives 25 outside WorldGuard regions.
                    if (args.length == 3) {
                        if (sender.hasPermission("reputation.add")) {
                            //Check to see if player valid and then add points
                            Player ap = getServer().getPlayer(args[1]);
                            if (ap instanceof Player) {
                                pointChange(ap, rep.get(ap.getName()) + Integer.parseInt(args[2]));
                                sender.sendMessage("Target player reputation has changed by " + args[2]);
                                ap.sendMessage("Your reputation has been changed by " + args[2]);
                            } else {
                                sender.sendMessage("Target player must be a valid player");
                            }
                        } else {
                            sender.sendMessage("You do not have permission for this command");
                        }
                    } else {
                        sender.sendMessage("use /rep add <player> <amount> ");
                    }
                } else if (args[0].equalsIgnoreCase("check")) {
                    // check reads the live map, so it reports the latest in-memory score rather
                    // than the saved file.
                    if (args.length == 2) {
                        if (sender.hasPermission("reputation.check")) {
                            //Check to see if player valid and then show points
                            Player ap = getServer().getPlayer(args[1]);
                            if (ap instanceof Player) {
                                sender.sendMessage("Player has a reputation of " + rep.get(ap.getName()));
                            } else {
                                sender.sendMessage("Target player must be a valid player");
                            }
                        } else {
                            sender.sendMessage("You do not have permission for this command");
                        }
                    } else {
                        sender.sendMessage("use /rep check <player>");
                    }
                } else if (args[0].equalsIgnoreCase("debug")) {
                    // Turns on the debug logging used across this class. This branch only ever
                    // sets it to true; without the permission nothing happens and no message is
                    // sent.
                    if (sender.hasPermission("reputation.debug")) {
                        debug = true;
                    }
                }
            } else if (sender instanceof Player) {
                //otherwise return current reputation level
                showRep(sender);
            } else {
                // A console sender with no arguments has no score of its own, so it gets the check
                // usage instead.
                sender.sendMessage("use /rep check <player>");
            }
        }
        return true;
    }

    /**
     * Looks the sender up in rep by name, so it works only when the sender is a loaded player.
     */
    void showRep(CommandSender p) {
        int tier = getTier(rep.get(p.getName()));
        if (debug) {
            getLogger().info("getting tier " + tier);
        }
        p.sendMessage(" ");
        p.sendMessage(ChatColor.GOLD + "*---------- REPUTATION ----------*");
        p.sendMessage(ChatColor.WHITE + repShow + " " + rep.get(p.getName()));
        p.sendMessage(ChatColor.WHITE + tierShow + " " + getTierName(tier));
        p.sendMessage(ChatColor.GOLD + "*---------------*---------------*");
        p.sendMessage(" ");
    }

    //Show the player's reputation on a sidebar scoreboard
    public void sendScore(Player player) {
        // Each call builds a fresh scoreboard with one sidebar line holding the score. Setting it
        // replaces whatever scoreboard the player had before, including one set by another plugin.
        ScoreboardManager sbm = Bukkit.getScoreboardManager();
        Scoreboard board = sbm.getNewScoreboard();
        Objective o = board.registerNewObjective("Reputation", "Dummy");
        o.setDisplaySlot(DisplaySlot.SIDEBAR);
        int reputation = rep.get(player.getName());
        if (debug) {
            getLogger().info("sending score " + reputation);
        }
        o.setDisplayName(ChatColor.DARK_GREEN + "  o0 Reputation 0o  ");
        Score templevel = o.getScore(ChatColor.GREEN + "Reputation:");
        templevel.setScore(reputation);
        player.setScoreboard(board);
    }

    /**
     * When useTabPrefix is on, sets the tab-list name to the tier name followed by the display
     * name; a tier 2 player shows as tier2UpName, a space, then their display name.
     */
    public void sendListScore(Player player) {
        if (useTabPrefix) {
            int reputation = rep.get(player.getName());
            if (debug) {
                getLogger().info("sending over head score " + reputation);
            }
            player.setPlayerListName(getTierName(getTier(rep.get(player.getName()))) + " " + player.getDisplayName());
        }
    }

    //Event when ever a player hits a animal/mob/player in an enabled world
    @EventHandler(priority = EventPriority.MONITOR)
    void playerHitEvent(EntityDamageByEntityEvent event) {
        // The victim's world gates everything. After that the attacker must be a player with no
        // NPC metadata; entities carrying that metadata are treated as Citizens NPCs throughout.
        Entity victim = event.getEntity();
        Entity attacker = event.getDamager();
        if (worlds.contains(victim.getWorld().getName())) {
            if (attacker instanceof Player) {
                if (!attacker.hasMetadata("NPC")) { //if attacker is not an NPC
                    // This Citizens check stands apart from the chain below. A Citizens NPC that
                    // is a Player entity then fails the metadata test below and costs only
                    // npcHitLoss, but a Citizens NPC of a mob type also matches its mob branch and
                    // earns that gain as well.
                    if (citizensEnabled == true && victim.hasMetadata("NPC")) { // if NPCs are hit
                        if (debug) {
                            getLogger().info("npc struck");
                        }

                        if (attacker instanceof Player) {
                            if (!attacker.hasMetadata("NPC")) { //if attacker is not an NPC
                                if (debug) {
                                    getLogger().info("player hit npc");
                                }
                                // calcNPCPvpHit's result becomes the attacker's new total.
                                pointChange(attacker, pvpcalc.calcNPCPvpHit(rep.get(attacker.getName()), npcHitLoss, this));
                            }
                        }
                    }
                    if (victim instanceof Player) {
                        if (!victim.hasMetadata("NPC")) { //if victim is not an NPC
                            if (attacker instanceof Player) {
                                if (debug) {
                                    getLogger().info("player hit player");
                                }
                                // A victim score below 0 counts as bad and uses playerHitGain; 0
                                // or above uses playerHitLoss. Both go through calcPlayerPvpHit
                                // along with both scores and pointsPerTier.
                                if (rep.get(victim.getName()) < 0) { //victim is bad
                                    if (debug) {
                                        getLogger().info("player hit bad player");
                                    }
                                    pointChange(attacker, pvpcalc.calcPlayerPvpHit(rep.get(attacker.getName()), rep.get(victim.getName()), playerHitGain, pointsPerTier, this));
                                } else { //victim is good
                                    if (debug) {
                                        getLogger().info("player hit good player");
                                    }
                                    pointChange(attacker, pvpcalc.calcPlayerPvpHit(rep.get(attacker.getName()), rep.get(victim.getName()), playerHitLoss, pointsPerTier, this));
                                }
                            }
                        }
                    } else if (victim instanceof Wolf) {
                        //If a tameable - check if tamed
                        if (((Tameable) victim).isTamed()) {
                            if (debug) {
                                getLogger().info("player hit tamed dog");
                            }
                            // Reached only for tamed wolves, and the Ocelot branch below works the
                            // same way. Wild ones end the chain with no change, because their
                            // branch matches before any mob branch.
                            pointChange(attacker, pvpcalc.calcNPCPvpHit(rep.get(attacker.getName()), dogHitLoss, this));
                        }
                    } else if (victim instanceof Ocelot) {
                        //If a tameable - check if tamed
                        if (((Tameable) victim).isTamed()) {
                            if (debug) {
                                getLogger().info("player hit tamed cat");
                            }
                            pointChange(attacker, pvpcalc.calcNPCPvpHit(rep.get(attacker.getName()), catHitLoss, this));
                        }
                    } else if (victim instanceof NPC) { //If player hits a Minecraft NPC
                        if (debug) {
                            getLogger().info("player hit npc");
                        }
                        // Bukkit's own NPC entity type, separate from the Citizens metadata check
                        // above; the loss goes through calcNPCPvpHit.
                        pointChange(attacker, pvpcalc.calcNPCPvpHit(rep.get(attacker.getName()), mcnpcHitLoss, this));
                    } else if (victim instanceof Zombie && !(victim instanceof Husk) && !(victim instanceof PigZombie)) {
                        // Husk and PigZombie are excluded here, Stray is excluded from Skeleton,
                        // and ElderGuardian from Guardian, so that each reaches its own branch and
                        // gain further down instead of the broader type's gain.
                        if (debug) {
                            getLogger().info("player hit zombie  + " + zombieHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + zombieHitGain);
                    } else if (victim instanceof Skeleton && !(victim instanceof Stray)) {
                        if (debug) {
                            getLogger().info("player hit skeleton  + " + skeletonHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + skeletonHitGain);
                    } else if (victim instanceof Spider) {
                        // CaveSpider is a Spider subtype in Bukkit, so cave spiders match here and
                        // earn spiderHitGain.
                        if (debug) {
                            getLogger().info("player hit spider  + " + spiderHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + spiderHitGain);
                    } else if (victim instanceof Creeper) {
                        if (debug) {
                            getLogger().info("player hit creeper  + " + creeperHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + creeperHitGain);
                    } else if (victim instanceof Guardian && !(victim instanceof ElderGuardian)) {
                        if (debug) {
                            getLogger().info("guardian hit  + " + guardianHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + guardianHitGain);
                    } else if (victim instanceof Husk) {
                        if (debug) {
                            getLogger().info("husk hit  + " + huskHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + huskHitGain);
                    } else if (victim instanceof Wither) {
                        if (debug) {
                            getLogger().info("wither hit  + " + witherHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + witherHitGain);
                    } else if (victim instanceof PigZombie) {
                        if (debug) {
                            getLogger().info("pigzombie hit  + " + pigZombieHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + pigZombieHitGain);
                    } else if (victim instanceof Ghast) {
                        if (debug) {
                            getLogger().info("ghast hit  + " + ghastHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + ghastHitGain);
                    } else if (victim instanceof MagmaCube) {
                        // MagmaCube is tested before Slime because MagmaCube is a Slime subtype in
                        // Bukkit; in the reverse order, magma cubes would earn slimeHitGain.
                        if (debug) {
                            getLogger().info("magmacube hit  + " + magmaCubeHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + magmaCubeHitGain);
                    } else if (victim instanceof Slime) {
                        if (debug) {
                            getLogger().info("slime hit  + " + slimeHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + slimeHitGain);
                    } else if (victim instanceof Evoker) {
                        if (debug) {
                            getLogger().info("Evoker hit  + " + evokerHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + evokerHitGain);
                    } else if (victim instanceof Vindicator) {
                        if (debug) {
                            getLogger().info("Vindicator hit  + " + vindicatorHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + vindicatorHitGain);
                    } else if (victim instanceof Vex) {
                        if (debug) {
                            getLogger().info("Vex hit  + " + vexHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + vexHitGain);
                    } else if (victim instanceof Endermite) {
                        if (debug) {
                            getLogger().info("Endermite hit  + " + endermiteHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + endermiteHitGain);
                    } else if (victim instanceof ElderGuardian) {
                        if (debug) {
                            getLogger().info("ElderGuardian hit  + " + elderGuardianHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + elderGuardianHitGain);
                    } else if (victim instanceof Stray) {
                        if (debug) {
                            getLogger().info("Stray hit  + " + strayHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + strayHitGain);
                    } else if (victim instanceof Phantom) {
                        if (debug) {
                            getLogger().info("Phantom hit  + " + phantomHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + phantomHitGain);
                    } else if (victim instanceof Shulker) {
                        if (debug) {
                            getLogger().info("Shulker hit  + " + shulkerHitGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + shulkerHitGain);
                    }
                }//end of if attacker is NPC or not
            }//end if attacker is player
        }//end if world enabled
    }

    //Event on death 
    @EventHandler(priority = EventPriority.MONITOR)
    void entityDie(EntityDeathEvent event) {
        Entity victim = event.getEntity();
        // getKiller gives the player credited with the kill, or null, which the instanceof test
        // below rejects. The world tested is the killer's, unlike in the hit handler.
        Entity attacker = event.getEntity().getKiller();
        if (attacker instanceof Player) {
            if (worlds.contains(attacker.getWorld().getName())) { //if game world
                if (!attacker.hasMetadata("NPC")) { //if attacker is not an NPC
                    // As in the hit handler, this Citizens check stands apart from the chain and
                    // passes npcKillLoss through calcNPCPvpHit.
                    if (citizensEnabled == true && victim.hasMetadata("NPC")) { // if NPCs are dead
                        if (debug) {
                            getLogger().info("npc killed");
                        }
                        if (attacker instanceof Player) {
                            if (!attacker.hasMetadata("NPC")) { //if attacker is not an NPC
                                if (debug) {
                                    getLogger().info("player killed npc");
                                }
                                pointChange(attacker, pvpcalc.calcNPCPvpHit(rep.get(attacker.getName()), npcKillLoss, this));
                            }
                        }
                    }
                    if (victim instanceof Player) {
                        if (!victim.hasMetadata("NPC")) { //if victim is not an NPC
                            if (attacker instanceof Player) {
                                if (debug) {
                                    getLogger().info("player hit player");
                                }
                                // Killing a player whose score is negative pays playerKillGain;
                                // killing any other player costs playerKillLoss. Both are computed
                                // by calcPlayerPvpHit.
                                if (rep.get(victim.getName()) < 0) { //victim is bad
                                    if (debug) {
                                        getLogger().info("player hit bad player");
                                    }
                                    pointChange(attacker, pvpcalc.calcPlayerPvpHit(rep.get(attacker.getName()), rep.get(victim.getName()), playerKillGain, pointsPerTier, this));
                                } else { //victim is good
                                    if (debug) {
                                        getLogger().info("player hit good player");
                                    }

                                    pointChange(attacker, pvpcalc.calcPlayerPvpHit(rep.get(attacker.getName()), rep.get(victim.getName()), playerKillLoss, pointsPerTier, this));
                                }
                            }
                        }
                    } else if (victim instanceof Wolf) {
                        if (((Tameable) victim).isTamed()) {
                            if (debug) {
                                getLogger().info("dog died  + " + dogKillLoss);
                            }
                            // Kill losses for tamed pets and Bukkit NPC entities are subtracted
                            // directly rather than passed to pvpcalc, so a dogKillLoss of 20 takes
                            // a score of 50 to 30.
                            pointChange(attacker, rep.get(attacker.getName()) - dogKillLoss);
                        }
                    } else if (victim instanceof Ocelot) {
                        if (((Tameable) victim).isTamed()) {
                            if (debug) {
                                getLogger().info("cat died  + " + catKillLoss);
                            }
                            pointChange(attacker, rep.get(attacker.getName()) - catKillLoss);
                        }
                    } else if (victim instanceof Zombie && !(victim instanceof Husk) && !(victim instanceof PigZombie)) {
                        if (debug) {
                            getLogger().info("zombie died  + " + zombieKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + zombieKillGain);
                    } else if (victim instanceof NPC) {
                        if (debug) {
                            getLogger().info("NPC died  + " + mcnpcKillLoss);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) - mcnpcKillLoss);
                    } else if (victim instanceof Skeleton && !(victim instanceof Stray)) {
                        if (debug) {
                            getLogger().info("skeleton died  + " + skeletonKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + skeletonKillGain);
                    } else if (victim instanceof Spider) {
                        if (debug) {
                            getLogger().info("spider died  + " + spiderKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + spiderKillGain);
                    } else if (victim instanceof Creeper) {
                        if (debug) {
                            getLogger().info("creeper died  + " + creeperKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + creeperKillGain);
                    } else if (victim instanceof Guardian && !(victim instanceof ElderGuardian)) {
                        if (debug) {
                            getLogger().info("guardian died  + " + guardianKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + guardianKillGain);
                    } else if (victim instanceof Husk) {
                        if (debug) {
                            getLogger().info("husk died  + " + huskKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + huskKillGain);
                    } else if (victim instanceof Wither) {
                        if (debug) {
                            getLogger().info("wither died  + " + witherKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + witherKillGain);
                    } else if (victim instanceof PigZombie) {
                        if (debug) {
                            getLogger().info("pigzombie died  + " + pigZombieKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + pigZombieKillGain);
                    } else if (victim instanceof Ghast) {
                        if (debug) {
                            getLogger().info("ghast died  + " + ghastKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + ghastKillGain);
                    } else if (victim instanceof MagmaCube) {
                        if (debug) {
                            getLogger().info("magmacube died  + " + magmaCubeKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + magmaCubeKillGain);
                    } else if (victim instanceof Slime) {
                        if (debug) {
                            getLogger().info("slime died  + " + slimeKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + slimeKillGain);
                    } else if (victim instanceof Evoker) {
                        if (debug) {
                            getLogger().info("Evoker died  + " + evokerKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + evokerKillGain);
                    } else if (victim instanceof Vindicator) {
                        if (debug) {
                            getLogger().info("Vindicator died  + " + vindicatorKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + vindicatorKillGain);
                    } else if (victim instanceof Vex) {
                        if (debug) {
                            getLogger().info("Vex died  + " + vexKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + vexKillGain);
                    } else if (victim instanceof Endermite) {
                        if (debug) {
                            getLogger().info("Endermite died  + " + endermiteKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + endermiteKillGain);
                    } else if (victim instanceof ElderGuardian) {
                        if (debug) {
                            getLogger().info("ElderGuardian died  + " + elderGuardianKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + elderGuardianKillGain);
                    } else if (victim instanceof Stray) {
                        if (debug) {
                            getLogger().info("Stray died  + " + strayKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + strayKillGain);
                    } else if (victim instanceof Phantom) {
                        if (debug) {
                            getLogger().info("Phantom died  + " + phantomKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + phantomKillGain);
                    } else if (victim instanceof Shulker) {
                        if (debug) {
                            getLogger().info("Shulker died  + " + shulkerKillGain);
                        }
                        pointChange(attacker, rep.get(attacker.getName()) + shulkerKillGain);
                    }
                }//end of if attacker is NPC or not
            }//end if world in enabled list
        }//end if attacker is player
    }

    //Change players points
    void pointChange(Entity p, Integer points) {
        // points is the new total, not a delta; every caller adds its change to the current score
        // first. In a sensitive region the change is rescaled: prior 10, points 13 and multiplier
        // 2 give 10 + (13 - 10) * 2 = 16, and a drop from 10 to 4 becomes 10 + (-6) * 2 = -2.
        Integer priorChange = rep.get(p.getName());
        if (debug) {
            getLogger().info("player points before " + priorChange);
        }
        // With WorldGuard on, region 1 leaves the score untouched. checkLevels and the sidebar
        // still run, but with equal before and after values, which trigger no tier notice.
        if (worldGuardEnabled) {
            // WorldGuardRegion is queried once for this test and again for the next one. The
            // Player casts here depend on every caller passing a player.
            if (WorldGuardRegion((Player) p) != 1) {
                // if not in a no rep zone (1) then modify and store
                if (WorldGuardRegion((Player) p) == 2) {
                    // if in a rep sensitive region multiply the change, otherwise normal
                    rep.put(p.getName(), priorChange + (points - priorChange) * wgSensitiveRegionLoss);
                    // The sensitive-region message is sent on every change made there.
                    p.sendMessage(wgSensitiveRegionMessage);
                } else {
                    rep.put(p.getName(), points);
                }
            }// if not in no rep region
        } else {
            rep.put(p.getName(), points); // if worldguard not used
        }
        // Read back from the map so checkLevels sees the value actually stored, which differs from
        // points inside a WorldGuard region.
        Integer afterChange = rep.get(p.getName());
        if (debug) {
            getLogger().info("player points after " + afterChange);
        }
        // The tier check runs before the sidebar refresh. The tab-list name set in sendListScore
        // is not updated here.
        checkLevels(p, priorChange, afterChange);
        if (byteScoreboardEnabled) {
            sendScore((Player) p);
        }
    }

    /**
     * Sends at most one notice per change: for the band that after lies in, and only if before lay
     * outside that band. With tier1Up 100, tier2Up 200 and tier3Up 300: 90 to 120 sends
     * tier1UpNotify and runs the tier 1 commands, 120 to 150 sends nothing, and 90 to 350 goes
     * straight to tier 3 with nothing for tiers 1 and 2.
     */
    void checkLevels(Entity p, Integer before, Integer after) {
        if (debug) {
            getLogger().info("Checking before and after difference + " + before + " " + after);
        }
        // The bottom band has no lower edge, so before is checked only against its upper edge; the
        // top band mirrors this at the other end.
        if (after < tier3Down && before >= tier3Down) {
            if (debug) {
                getLogger().info("Player before great or equal to  + " + tier3Down + " and after less than " + tier3Down);
            }
            if (actionBarEnabled) {
                sendActionBar((Player) p, tier3DownNotify);
            } else {
                p.sendMessage(tier3DownNotify);
            }
            // runCommands receives only the tier entered, so commands for any tiers skipped over
            // are not run.
            runCommands((Player) p, -3);
        } else if (after < tier2Down && after >= tier3Down && (before >= tier2Down || before < tier3Down)) {
            if (debug) {
                getLogger().info("Player before great than " + tier2Down + " and less than " + tier3Down + " and after less or equal to " + tier3Down);
            }
            if (actionBarEnabled) {
                sendActionBar((Player) p, tier2DownNotify);
            } else {
                p.sendMessage(tier2DownNotify);
            }
            runCommands((Player) p, -2);
        } else if (after < tier1Down && after >= tier2Down && (before >= tier1Down || before < tier2Down)) {
            if (actionBarEnabled) {
                sendActionBar((Player) p, tier1DownNotify);
            } else {
                p.sendMessage(tier1DownNotify);
            }
            runCommands((Player) p, -1);
        } else if (after <= tier1Up && after >= tier1Down && (before < tier1Down || before > tier1Up)) {
            if (actionBarEnabled) {
                sendActionBar((Player) p, tierNormalNotify);
            } else {
                p.sendMessage(tierNormalNotify);
            }

            runCommands((Player) p, 0);
        } else if (after <= tier2Up && after > tier1Up && (before <= tier1Up || before > tier2Up)) {
            if (actionBarEnabled) {
                sendActionBar((Player) p, tier1UpNotify);
            } else {
                p.sendMessage(tier1UpNotify);
            }
            runCommands((Player) p, 1);
        } else if (after <= tier3Up && after > tier2Up && (before <= tier2Up || before > tier3Up)) {
            if (actionBarEnabled) {
                sendActionBar((Player) p, tier2UpNotify);
            } else {
                p.sendMessage(tier2UpNotify);
            }
            runCommands((Player) p, 2);
        } else if (after > tier3Up && before <= tier3Up) {
            if (actionBarEnabled) {
                sendActionBar((Player) p, tier3UpNotify);
            } else {
                p.sendMessage(tier3UpNotify);
            }
            runCommands((Player) p, 3);
        }

    }

    /**
     * Picks the command list for the tier entered. A tier outside -3 to 3 would leave list null,
     * but checkLevels only passes -3 to 3. A missing config key gives an empty list, so nothing
     * runs.
     */
    void runCommands(Player p, Integer tier) {
        if (debug) {
            getLogger().info("running server commands for tier " + tier);
        }
        List<String> list = null;
        if (tier == -3) {
            list = tier3DownCommands;
        } else if (tier == -2) {
            list = tier2DownCommands;
        } else if (tier == -1) {
            list = tier1DownCommands;
        } else if (tier == 0) {
            list = tierNormalCommands;
        } else if (tier == 1) {
            list = tier1UpCommands;
        } else if (tier == 2) {
            list = tier2UpCommands;
        } else if (tier == 3) {
            list = tier3UpCommands;
        }
        for (String com : list) {
            // replaceAll treats its first argument as a regular expression. <player> and <tier>
            // contain no special characters, so they match literally, and each occurrence is
            // replaced.
            com = com.replaceAll("<player>", p.getName());
            com = com.replaceAll("<tier>", getTierName(tier));
            if (debug) {
                getLogger().info("running command " + com);
            }
            // Each command runs as the console, so it carries console rights whatever the player's
            // own permissions.
            getServer().dispatchCommand(getServer().getConsoleSender(), com);
        }

    }

    /**
     * Shows the message as the subtitle under a blank title. Any exception turns actionBarEnabled
     * off, so checkLevels sends later notices as chat until the next enable.
     */
    public void sendActionBar(Player player, String message) {
        try {
            player.sendTitle(" ", message);
        } catch (Exception ex) {
            ex.printStackTrace();
            actionBarEnabled = false;
        }

    }

    // 0 = normal, 1 = no reputation region (vine growth denied), 2 = sensitive region (snow melt denied)
    int WorldGuardRegion(Player p) {
        // Returns 0 when WorldGuard is off or neither flag is denied, 1 where vine growth is
        // denied, and 2 where snow melt is denied. Vine growth is tested first, so a spot denying
        // both counts as 1. The flags are tested with a null subject, so no player association is
        // used.
        int val = 0;
        if (worldGuardEnabled) {
            RegionContainer container = com.sk89q.worldguard.WorldGuard.getInstance().getPlatform().getRegionContainer();
            RegionQuery query = container.createQuery();
            ApplicableRegionSet arSet = query.getApplicableRegions(BukkitAdapter.adapt(p.getLocation()));
            if (!arSet.testState(null, new StateFlag[]{Flags.VINE_GROWTH})) {
                val = 1;
                if (debug) {
                    getLogger().info(p.getName() + " in no reputation region ");
                }
            } else if (!arSet.testState(null, new StateFlag[]{Flags.SNOW_MELT})) {
                val = 2;
                if (debug) {
                    getLogger().info(p.getName() + " in reputation sensitive region (doubled)");
                }
            } else {
                if (debug) {
                    getLogger().info(p.getName() + " not in region ");
                }
            }
        }
        return val;
    }

    /**
     * Public accessor reading the live map. It needs the player to have an entry in rep, because
     * the value is unboxed to int.
     */
    public int returnRep(Player p) {
        return rep.get(p.getName());
    }

    /**
     * Same lookup as showRep, returning the language name of the player's current tier.
     */
    public String returnTier(Player p) {
        int tier = getTier(rep.get(p.getName()));
        return getTierName(tier);
    }
}
