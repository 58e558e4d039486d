// Stand-in for the Bukkit API's org.bukkit.ChatColor: the colour and the two helpers the plug-ins call.
package org.bukkit;

public enum ChatColor {
	RED('c');

	private static final String CODE = "[0-9a-fk-or]";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	/** Each altChar followed by a colour or format code becomes '§' and that code. */
	public static String translateAlternateColorCodes(char altChar, String text) {
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altChar)) + "(?=" + CODE + ")", "§");
	}

	/** Removes each '§' and the code after it. */
	public static String stripColor(String text) {
		return text.replaceAll("§" + CODE, "");
	}
}
