/*
 * The constructor makes the blocking network check once, unless disabled is true, and getResult
 * only returns that stored outcome.
 */
package me.spigotmc.gyamyro.update;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the Spigot resource site for a resource's latest version and compares it with the plug-in's own.
 * The system property "updater.url" replaces the address that the resource id is appended to.
 */
public class Updater {

	public enum UpdateResult {
		NO_UPDATE, DISABLED, FAIL_SPIGOT, FAIL_NOVERSION, BAD_RESOURCEID, UPDATE_AVAILABLE
	}

	private static final String SITE = "https://api.spigotmc.org/legacy/update.php?resource=";

	private final UpdateResult result;

	public Updater(JavaPlugin plugin, int resourceId, boolean disabled) {
		this.result = disabled ? UpdateResult.DISABLED : check(plugin.getDescription().getVersion(), resourceId);
	}

	public UpdateResult getResult() {
		return result;
	}

	private static UpdateResult check(String version, int resourceId) {
		try {
			// The id is appended as text, so the base must end where the id belongs, as the test's
			// local address ending in '/' does.
			HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("updater.url", SITE) + resourceId).openConnection();
			int code = connection.getResponseCode();
			// A 404 is kept apart from other non-200 codes, so a wrong id reads as BAD_RESOURCEID
			// rather than FAIL_SPIGOT.
			if (code == HttpURLConnection.HTTP_NOT_FOUND) {
				return UpdateResult.BAD_RESOURCEID;
			}
			if (code != HttpURLConnection.HTTP_OK) {
				return UpdateResult.FAIL_SPIGOT;
			}
			String latest;
			try (InputStream in = connection.getInputStream()) {
				// Trimming lets a reply such as '9.9' followed by a newline still compare equal.
				latest = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
			}
			if (latest.isEmpty()) {
				return UpdateResult.FAIL_NOVERSION;
			}
			// This is plain string equality, so any difference, even an older remote version,
			// counts as UPDATE_AVAILABLE.
			return latest.equals(version) ? UpdateResult.NO_UPDATE : UpdateResult.UPDATE_AVAILABLE;
		} catch (IOException e) {
			return UpdateResult.FAIL_SPIGOT;
		}
	}
}
