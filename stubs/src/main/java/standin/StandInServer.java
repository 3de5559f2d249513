// Stand-in server: a Bukkit server in one process. It registers the stand-in plugins WorldGuard,
// ScoreboardStats and Citizens, loads each plugins/*.jar from its plugin.yml, and reads console lines.
package standin;

import com.github.games647.scoreboardstats.ScoreboardStats;
import com.github.games647.scoreboardstats.variables.Replaceable;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    /** The data folder of the plugin being created; JavaPlugin's constructor takes it. */
    public static File loading;

    private record Route(JavaPlugin plugin, String name) {
    }

    private final File root;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Map<String, Route> commands = new HashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private boolean stopped;

    /** A server whose folder is root and whose console output goes to out. */
    public StandInServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print(record.getMessage());
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    print(trace.toString());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public static void main(String[] args) throws Exception {
        File root = new File("").getAbsoluteFile();
        File[] jars = new File(root, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            jars = new File[0];
        }
        Arrays.sort(jars);
        StandInServer server = new StandInServer(root, System.out);
        server.start(jars);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !server.stopped; line = in.readLine()) {
            server.console(line);
        }
        if (!server.stopped) {
            server.stop();
        }
    }

    /** Registers the stand-in plugins, loads each plugin jar or class folder, then enables every plugin. */
    public void start(File... plugins) throws Exception {
        Bukkit.setServer(this);
        add("WorldGuard", () -> new JavaPlugin() { });
        add("ScoreboardStats", ScoreboardStats::new);
        add("Citizens", () -> new JavaPlugin() { });
        // Bukkit orders loading by each plugin.yml's depend, softdepend and loadbefore lists; this
        // stub ignores them, so plugins load and enable in sorted file-name order after the three
        // registered above.
        for (File file : plugins) {
            load(file);
        }
        for (Plugin plugin : pluginManager.getPlugins()) {
            logger.info("Enabling " + plugin.getName());
            try {
                plugin.onEnable();
            } catch (RuntimeException ex) {
                logger.log(Level.SEVERE, "Error enabling " + plugin.getName(), ex);
            }
        }
    }

    private JavaPlugin add(String name, Callable<JavaPlugin> creator) throws Exception {
        loading = new File(root, "plugins" + File.separator + name);
        JavaPlugin plugin = creator.call();
        pluginManager.addPlugin(plugin);
        return plugin;
    }

    /** Creates the main class that plugin.yml names, through a class loader whose parent is the server's. */
    @SuppressWarnings("unchecked")
    private void load(File file) throws Exception {
        // Bukkit's plugin class loaders can find classes of other loaded plugins; this loader sees
        // only its own file and the server's classes, so one jar cannot use classes from another.
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        logger.info("Loading " + description.get("name") + " " + description.get("version") + " from " + file.getName());
        Class<?> main = Class.forName((String) description.get("main"), true, loader);
        JavaPlugin plugin = add((String) description.get("name"), () -> (JavaPlugin) main.getDeclaredConstructor().newInstance());
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, settings) -> {
            // Bukkit also registers each command as plugin-name:command, which this map does not,
            // so a name or alias two plugins share reaches only the one loaded last.
            commands.put(name.toLowerCase(), new Route(plugin, name));
            if (settings != null && settings.get("aliases") instanceof List) {
                for (Object alias : (List<?>) settings.get("aliases")) {
                    commands.put(alias.toString().toLowerCase(), new Route(plugin, name));
                }
            }
        });
    }

    /** Disables every plugin, the last loaded first. */
    public void stop() {
        List<Plugin> plugins = pluginManager.getPlugins();
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) {
            try {
                // Bukkit also cancels the plugin's tasks and unregisters its listeners on disable;
                // this stub only calls onDisable, so its handlers still receive events.
                plugin.onDisable();
            } catch (RuntimeException ex) {
                logger.log(Level.SEVERE, "Error disabling " + plugin.getName(), ex);
            }
        }
        stopped = true;
        logger.info("Server stopped");
    }

    /** Runs one console line; the README lists the lines it knows. */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "stop" -> stop();
                case "as" -> dispatchCommand(player(words[1]), rest(line, 2));
                case "join" -> join(words[1], words.length > 2 ? words[2] : "world");
                case "quit" -> {
                    pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
                    players.remove(words[1].toLowerCase());
                }
                case "chat" -> {
                    PlayerChatEvent chat = new PlayerChatEvent(player(words[1]), rest(line, 2));
                    pluginManager.callEvent(chat);
                    print("<" + chat.getPlayer().getName() + "> " + chat.getMessage());
                }
                case "food" -> player(words[1]).setFoodLevel(Integer.parseInt(words[2]));
                case "feed" -> {
                    StandInPlayer giver = player(words[1]);
                    Material food = Material.valueOf(words[3].toUpperCase());
                    giver.setItemInHand(new ItemStack(food, words.length > 4 ? Integer.parseInt(words[4]) : 1));
                    pluginManager.callEvent(new PlayerInteractEntityEvent(giver, player(words[2])));
                }
                case "hit" -> {
                    StandInPlayer attacker = player(words[1]);
                    pluginManager.callEvent(new EntityDamageByEntityEvent(attacker, target(attacker, words, null)));
                }
                case "kill" -> {
                    StandInPlayer attacker = player(words[1]);
                    pluginManager.callEvent(new EntityDeathEvent(target(attacker, words, attacker)));
                }
                case "look" -> print(player(words[1]).look());
                case "rg" -> {
                    StateFlag flag = Flags.byName(words[2]);
                    if (flag == null) {
                        throw new IllegalArgumentException("no flag " + words[2]);
                    }
                    WorldGuard.getInstance().getPlatform().getRegionContainer().getGlobalRegion(world(words[1]))
                            .setFlag(flag, StateFlag.State.valueOf(words[3].toUpperCase()));
                    logger.info("Region __global__ of " + words[1] + ": " + flag.getName() + " " + words[3].toLowerCase());
                }
                case "stats" -> {
                    StandInPlayer player = player(words[1]);
                    ScoreboardStats stats = (ScoreboardStats) pluginManager.getPlugin("ScoreboardStats");
                    Map<String, Replaceable> replacers = stats.getScoreboardManager().getReplaceManager().getReplacers();
                    if (replacers.isEmpty()) {
                        logger.info("No variables are registered");
                    }
                    replacers.forEach((plugin, replacer) -> logger.info(plugin + " " + words[2] + " of "
                            + player.getName() + ": " + replacer.getScoreValue(player, words[2])));
                }
                default -> dispatchCommand(console, line);
            }
        } catch (Exception ex) {
            logger.log(Level.WARNING, "Cannot run '" + line + "': " + ex);
        }
    }

    private void join(String name, String world) {
        if (players.containsKey(name.toLowerCase())) {
            throw new IllegalArgumentException(name + " is online already");
        }
        StandInPlayer player = new StandInPlayer(this, name, world(world));
        players.put(name.toLowerCase(), player);
        logger.info(name + " joined " + world);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /**
     * The online player that words[2] names, or else a new mob of that org.bukkit.entity type in the
     * attacker's world, tamed and carrying Citizens' NPC metadata when the words after it say so.
     */
    private LivingEntity target(StandInPlayer attacker, String[] words, Player killer) throws ClassNotFoundException {
        StandInPlayer player = players.get(words[2].toLowerCase());
        if (player != null) {
            player.killer = killer;
            return player;
        }
        Class<?> kind = Class.forName("org.bukkit.entity." + words[2]);
        if (!kind.isInterface() || !LivingEntity.class.isAssignableFrom(kind) || kind == Player.class) {
            throw new IllegalArgumentException(words[2] + " is neither an online player nor a mob");
        }
        StandInEntity mob = new StandInEntity(words[2], attacker.getWorld());
        List<String> options = Arrays.asList(words).subList(3, words.length);
        mob.tamed = options.contains("tamed");
        if (options.contains("npc")) {
            mob.metadata.add("NPC");
        }
        mob.killer = killer;
        return (LivingEntity) Proxy.newProxyInstance(kind.getClassLoader(), new Class<?>[]{kind},
                (proxy, method, args) -> StandInEntity.class.getMethod(method.getName(), method.getParameterTypes()).invoke(mob, args));
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " is online");
        }
        return player;
    }

    /** The line after its first words. */
    private static String rest(String line, int words) {
        return line.trim().split("\\s+", words + 1)[words];
    }

    /** Prints a line on the console, without colour codes. */
    synchronized void print(String text) {
        out.println(text.replaceAll("\u00A7.", ""));
        out.flush();
    }

    World world(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    /** No task can be scheduled here, so there is none to cancel. */
    @Override
    public BukkitScheduler getScheduler() {
        return plugin -> { };
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // The list is a copy taken at the call, so it does not follow later joins and quits,
        // unlike Bukkit's live view.
        return new ArrayList<>(players.values());
    }

    @Override
    public Player getPlayer(String name) {
        // Bukkit's getPlayer also matches a player by the start of the name when no exact name
        // fits; this stub matches the whole name only, ignoring case.
        return players.get(name.toLowerCase());
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    /** Runs say, or the plugin command that the first word names, as that sender. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (words[0].equalsIgnoreCase("say")) {
            String text = "[Server] " + String.join(" ", args);
            print(text);
            players.values().forEach(player -> player.sendMessage(text));
            return true;
        }
        Route route = commands.get(words[0].toLowerCase());
        if (route == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        try {
            // Unlike Bukkit, no permission named in plugin.yml is tested first, and a false result
            // sends no usage message.
            return route.plugin().onCommand(sender, new Command(route.name()), words[0], args);
        } catch (RuntimeException ex) {
            // Bukkit wraps an exception from onCommand in a CommandException; this stub logs it
            // and returns false instead.
            logger.log(Level.SEVERE, "Error running '" + commandLine + "' in " + route.plugin().getName(), ex);
            return false;
        }
    }
}
