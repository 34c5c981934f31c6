// Stand-in of the host's part of a Bukkit server (no registry here serves one): it loads the plug-in
// as a server does and lets its console type commands and player actions, and no more.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads plugin.yml from the classpath, creates and enables the main class with its data folder
 * (plugins/NAME under the working directory, or the folder given as the one argument), then reads
 * console lines until "stop" or the end of input, and disables the plug-in:
 * "/COMMAND ARGS" runs it as the console, "join NAME" lets a player join, "op NAME" makes the player an
 * operator, "NAME /COMMAND ARGS" runs it as that player.
 */
public class StandInServer {

    private static final Map<String, PluginCommand> commands = new HashMap<>();
    private static final Map<String, StandInPlayer> players = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = description.get("name").toString();
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            // Aliases from plugin.yml are not registered, unlike Bukkit, which also finds a
            // command by its aliases.
            commands.put(command.toString().toLowerCase(), new PluginCommand(command.toString()));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main").toString())
                .getDeclaredConstructor().newInstance();
        plugin.init(args.length > 0 ? new File(args[0]) : new File("plugins", name), commands);
        Bukkit.getPluginManager().enablePlugin(plugin);

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            String[] words = line.trim().split(" +", 2);
            if (words[0].startsWith("/")) {
                dispatch(Bukkit.getConsoleSender(), line.trim());
            } else if (words.length == 2 && words[0].equals("join")) {
                Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player(words[1])));
            } else if (words.length == 2 && words[0].equals("op")) {
                player(words[1]).op = true;
            } else if (words.length == 2 && words[1].startsWith("/")) {
                dispatch(player(words[0]), words[1]);
            } else if (!words[0].isEmpty()) {
                System.out.println("Unknown line. Type /COMMAND, join NAME, op NAME, NAME /COMMAND or stop.");
            }
        }
        Bukkit.getPluginManager().disablePlugin(plugin);
    }

    private static void dispatch(CommandSender sender, String line) {
        String[] words = line.substring(1).trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private static StandInPlayer player(String name) {
        return players.computeIfAbsent(name.trim(), StandInPlayer::new);
    }

    /** A player: an operator has every permission, others none; what it is sent is printed as "[NAME] TEXT". */
    private static class StandInPlayer implements Player {

        private final String name;
        private boolean op;

        StandInPlayer(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            // Permission defaults from plugin.yml are ignored. Bukkit gives each permission by its
            // default, which is op unless plugin.yml says otherwise.
            return op;
        }
    }
}
