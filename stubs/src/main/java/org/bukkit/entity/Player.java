// Stand-in for the Bukkit API's org.bukkit.entity.Player: a sender with a name and the permissions it joined with.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public Player(String name, List<String> permissions) {
		super(name, permissions);
	}
}
