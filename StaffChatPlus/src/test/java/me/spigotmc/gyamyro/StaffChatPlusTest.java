/*
 * Runs the compiled StaffChatPlus plug-in in a server beside a local HTTP site that answers
 * version requests, types commands as players and the console, and checks what each sender
 * received. Setup points the updater at that site before loading, and teardown joins scheduled
 * tasks before closing the site.
 */
package me.spigotmc.gyamyro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import me.spigotmc.gyamyro.update.Updater;
import me.spigotmc.gyamyro.update.Updater.UpdateResult;

public class StaffChatPlusTest {

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private HttpServer site;
	private Server server;
	private JavaPlugin plugin;

	/** The version site: resource 19703 has another version, 1 the plug-in's own, 2 none, 3 no such resource, 4 an error. */
	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the updater
		// address.
		site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/", exchange -> {
			String id = exchange.getRequestURI().getPath().substring(1);
			byte[] body = (id.equals("19703") ? "9.9" : id.equals("1") ? plugin.getDescription().getVersion() : "").getBytes();
			// A length of -1 tells HttpServer that there is no body, and ids 2, 3 and 4 all reply
			// with an empty one.
			exchange.sendResponseHeaders(id.equals("3") ? 404 : id.equals("4") ? 500 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		site.start();
		// This is set before load so that the update check seen in enableChecksForAnUpdate reaches
		// this site, where 19703 answers 9.9 against the plug-in's 1.0.
		System.setProperty("updater.url", "http://127.0.0.1:" + site.getAddress().getPort() + "/");
		server = new Server(plugins.getRoot());
		plugin = server.load(new File("target/classes"));
	}

	@After
	public void finish() throws Exception {
		server.getScheduler().awaitTasks();
		site.stop(0);
	}

	private List<String> received(String player) {
		return server.getPlayer(player).received;
	}

	@Test
	public void staffChatReachesOnlyTheReceivers() {
		server.type("join alice StaffChatPlus.ModChat StaffChatPlus.ModChat.receive");
		server.type("join bob StaffChatPlus.ModChat.receive");
		server.type("join carol");
		server.type("alice /mc hello all");
		List<String> line = List.of("§8[§9Mod§8] §7alice§8: §fhello all ");
		assertEquals(line, received("alice"));
		assertEquals(line, received("bob"));
		assertEquals(List.of(), received("carol"));

		// bob holds only the receive permission, so his list still holds just alice's earlier
		// line.
		server.type("bob /MChat hi");
		assertEquals(line, received("bob"));

		server.type("alice /modchat");
		// Entry 0 is alice's earlier chat line, so entries 1 to 5 are the help text that the bare
		// command sends.
		assertEquals(List.of("§4 Please Type:", "§4 - /mc [message]", "§4 - /modc [message]", "§4 - /modchat [message]",
				"§4 To chat privately with mods."), received("alice").subList(1, 6));
	}

	@Test
	public void colourCodesFollowTheConfigAfterAReload() throws Exception {
		server.type("join alice StaffChatPlus.AdminChat StaffChatPlus.AdminChat.receive StaffChatPlus.reload");
		server.type("alice /ac &ahi");
		Path config = plugins.getRoot().toPath().resolve("StaffChatPlus/config.yml");
		// Editing the saved file shows that reload rereads it: Allow becomes Deny, after which &a
		// is left as typed, and the reload message gets shorter.
		Files.writeString(config, Files.readString(config).replace("Allow", "Deny").replace("The config has been reloaded!", "Reloaded!"));
		server.type("alice /staffchatreload");
		server.type("alice /ac &ahi");
		assertEquals(List.of("§8[§cAdmin§8] §7alice§8: §f§ahi ", "§7[§cStaff§eChat§9Plus§7] §aReloaded!",
				"§8[§cAdmin§8] §7alice§8: §f&ahi "), received("alice"));
	}

	@Test
	public void helpChatConfirmsAndTheCommandListIsShown() {
		server.type("join dan StaffChatPlus.HelpChat");
		server.type("join eve StaffChatPlus.HelpChat.receive");
		server.type("dan /hc need help");
		assertEquals(List.of("§8[§eHelp§8] §7dan§8: §fneed help "), received("eve"));
		server.type("dan /staffchatplus");
		assertEquals(List.of("§d§lYour help request has been sent!", "§dAn online admin will answer you soon."),
				received("dan").subList(0, 2));
		// The count is two confirmation lines plus fourteen lines of the command list.
		assertEquals(16, received("dan").size());
		assertTrue(received("dan").get(2).contains("§9Commands §cStaff§eChat§9Plus §av1.0"));
	}

	@Test
	public void enableChecksForAnUpdate() throws Exception {
		// stop joins the scheduler's threads first, so lines from scheduled tasks are in the list
		// before onDisable's line, which must come last.
		server.stop();
		List<String> console = server.getConsoleSender().received;
		assertTrue(console.containsAll(List.of("§7[StaffChatPlus] §aChecking for Update ...", "§a Update are Available !!!",
				"§7 Link: §3www.spigotmc.org/resources/19703")));
		assertEquals("§cStaffChatPlus has been Disabled (v1.0)", console.get(console.size() - 1));
	}

	@Test
	public void updaterResults() {
		// Each id picks one branch of the site set up in start.
		assertEquals(UpdateResult.NO_UPDATE, new Updater(plugin, 1, false).getResult());
		assertEquals(UpdateResult.FAIL_NOVERSION, new Updater(plugin, 2, false).getResult());
		assertEquals(UpdateResult.BAD_RESOURCEID, new Updater(plugin, 3, false).getResult());
		assertEquals(UpdateResult.FAIL_SPIGOT, new Updater(plugin, 4, false).getResult());
		// With disabled set to true no request is made, so the site's answer for 19703 is never
		// read.
		assertEquals(UpdateResult.DISABLED, new Updater(plugin, 19703, true).getResult());
		site.stop(0);
		// With the site stopped the connection fails with an IOException, which the updater
		// reports as FAIL_SPIGOT.
		assertEquals(UpdateResult.FAIL_SPIGOT, new Updater(plugin, 1, false).getResult());
	}
}
