/*
 * Loads the compiled plug-in from target/classes into a server, joins alice with no permissions,
 * and checks that each of her two commands sends her a praise with her name while the console only
 * gets back its own label.
 */
package me.spigotmc.gyamyro;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PraiseMyTest {

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	@Test
	public void playersArePraisedByNameAndTheConsoleGetsTheUsage() throws Exception {
		Server server = new Server(plugins.getRoot());
		server.load(new File("target/classes"));
		server.type("join alice");
		server.type("alice /pmy_gigolo");
		// Server.type lowercases the label to look up the command, so mixed case still finds it.
		server.type("alice /PMY_Boss");
		server.type("/pmy_tare");
		assertEquals(List.of("§eSalut, §balice§e esti cel mai §2Gigolo!", "§eSalut, §balice§e esti cel mai §2Boss!"),
				server.getPlayer("alice").received);
		assertEquals(List.of("/pmy_tare"), server.getConsoleSender().received);
	}
}
