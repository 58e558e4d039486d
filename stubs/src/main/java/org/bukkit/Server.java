// Stand-in for the Bukkit API's org.bukkit.Server and for the Minecraft server that hosts plug-ins:
// it loads plug-in jars, enables them, takes typed lines and prints what each sender is sent.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private record Registered(JavaPlugin plugin, Command command, String usage) {
	}

	private final File pluginsFolder;
	private final CommandSender console = new CommandSender("CONSOLE", null);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<Player> players = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Registered> commands = new HashMap<>();

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<Player> getOnlinePlayers() {
		return players;
	}

	/** Loads a plug-in jar (or a folder of classes) by its plugin.yml, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), Logger.getLogger(name),
				new File(pluginsFolder, name));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
		declared.forEach((command, properties) -> {
			Registered registered = new Registered(plugin, new Command(command), (String) properties.get("usage"));
			commands.put(command.toLowerCase(), registered);
			for (Object alias : (List<Object>) properties.getOrDefault("aliases", List.of())) {
				commands.put(alias.toString().toLowerCase(), registered);
			}
		});
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public Player getPlayer(String name) {
		return players.stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
	}

	/** One typed line: "join NAME PERMISSION...", "NAME /LABEL ARGS..." or "/LABEL ARGS..." from the console. */
	public void type(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join") && words.length > 1) {
			players.add(new Player(words[1], List.of(Arrays.copyOfRange(words, 2, words.length))));
			return;
		}
		int at = words[0].startsWith("/") ? 0 : 1;
		CommandSender sender = at == 0 ? console : getPlayer(words[0]);
		if (sender == null || words.length <= at || !words[at].startsWith("/")) {
			if (!line.isBlank()) {
				console.sendMessage("Unknown input: " + line);
			}
			return;
		}
		String label = words[at].substring(1);
		Registered registered = commands.get(label.toLowerCase());
		if (registered == null) {
			sender.sendMessage("Unknown command.");
		} else if (!registered.plugin().onCommand(sender, registered.command(), label,
				Arrays.copyOfRange(words, at + 1, words.length)) && registered.usage() != null) {
			sender.sendMessage(registered.usage().replace("<command>", label));
		}
	}

	/** Waits for the scheduled tasks, then disables each plug-in. */
	public void stop() throws InterruptedException {
		scheduler.awaitTasks();
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** Starts with plug-in jars as arguments, their data in ./plugins, and reads lines until "stop" or end of input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.type(line);
		}
		server.stop();
	}
}
