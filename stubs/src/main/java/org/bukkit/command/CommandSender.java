// Stand-in for the Bukkit API's org.bukkit.command.CommandSender, and the host's console.
// A sender prints what it is sent and keeps it, so that tests can read it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;

public class CommandSender {
	public final List<String> received = Collections.synchronizedList(new ArrayList<>());
	private final String name;
	private final List<String> permissions;

	/** permissions null: the console, which holds every permission. */
	public CommandSender(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		received.add(message);
		System.out.println(this instanceof Player ? "[" + name + "] " + message : message);
	}
}
