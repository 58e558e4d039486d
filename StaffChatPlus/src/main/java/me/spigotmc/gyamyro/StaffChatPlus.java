/*
 * A Bukkit plugin that gives players permission-gated private chat channels (mod, admin, owner,
 * vip, help), plus a help screen and a config reload command. Each channel command reads a format
 * template from the config, fills in the sender's name and the message, and sends it to every
 * online player holding that channel's receive permission. On enable the config is prepared first,
 * then an update check is scheduled off the main thread, which reports the Updater's result to the
 * console. The format helper and every command read the config on each call, so a reload takes
 * effect immediately.
 */
package me.spigotmc.gyamyro;

import me.spigotmc.gyamyro.update.Updater;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class StaffChatPlus extends JavaPlugin implements Listener {
	
	public void onEnable() {
		getServer().getConsoleSender().sendMessage("§cStaff§eChat§9Plus §av" + this.getDescription().getVersion() + "§e by §aAl§cex§bDev §ehas been §aEnabled §7!");
		// getConfig loads config.yml on first use; copyDefaults lets keys from the bundled
		// defaults be read in memory, and saveDefaultConfig writes the bundled file only when none
		// exists yet.
		this.getConfig();
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		getServer().getConsoleSender().sendMessage("§9============== §cStaff§eChat§9Plus §av" + this.getDescription().getVersion() + "§9 ================");
		getServer().getConsoleSender().sendMessage("§dPlease do not steal copyrighted!");
		getServer().getConsoleSender().sendMessage("§eIf you are satisfied with the plugin please donate");
		getServer().getConsoleSender().sendMessage("§bPayPal: §adonate@plugin.example");
		getServer().getConsoleSender().sendMessage("§9================================================");
		// The check runs asynchronously after 20 ticks (about one second at the normal tick rate),
		// so whatever the Updater does to build its result does not block server startup or the
		// main thread.
		getServer().getScheduler().runTaskLaterAsynchronously(this, new Runnable() {
			
			@Override
			public void run() {
				checkUpdate();
			
			}
		}, 20L);
	}
	
	 /**
	  * Only logs a line to the console; the plugin holds no state that needs releasing.
	  */
	 @Override
	    public void onDisable() {
	        this.getServer().getConsoleSender().sendMessage(ChatColor.RED + this.getDescription().getName() + " has been Disabled (v"+this.getDescription().getVersion()+")");
	    }
	 
	 /**
	  * Builds an Updater for this plugin and prints a console banner based on the result it
	  * returns; it runs on the async task scheduled in onEnable, not on the main thread.
	  */
	 private void checkUpdate() {
		 
		 getServer().getConsoleSender().sendMessage("§7[StaffChatPlus] §aChecking for Update ...");
		 
		 Updater updater = new Updater(this, 19703, false);
		 Updater.UpdateResult result = updater.getResult();
		 
		// Each failure result gets its own banner naming the enum constant, so the console shows
		// which check failed.
		switch(result) {
		 case NO_UPDATE:
			 getServer().getConsoleSender().sendMessage("§9============== §cStaff§eChat§9Plus §av" + this.getDescription().getVersion() + "§9 ================");
			 getServer().getConsoleSender().sendMessage("§e No Updata are available yet!");
			 getServer().getConsoleSender().sendMessage("§e Thanks for using this plugin!");
			 getServer().getConsoleSender().sendMessage("§9==================================================");
			 break;
		 case DISABLED:
			 getServer().getConsoleSender().sendMessage("§9============== §cStaff§eChat§9Plus §av" + this.getDescription().getVersion() + "§9 ================");
			 getServer().getConsoleSender().sendMessage("§e The update DISABLED.");
			 getServer().getConsoleSender().sendMessage("§9==================================================");
			 break;
		 case FAIL_SPIGOT:
			 getServer().getConsoleSender().sendMessage("§9============== §cStaff§eChat§9Plus §av" + this.getDescription().getVersion() + "§9 ================");
			 getServer().getConsoleSender().sendMessage("§e The update FAIL_SPIGOT.");
			 getServer().getConsoleSender().sendMessage("§9==================================================");
			 break;
		 case FAIL_NOVERSION:
			 getServer().getConsoleSender().sendMessage("§9============== §cStaff§eChat§9Plus §av" + this.getDescription().getVersion() + "§9 ================");
			 getServer().getConsoleSender().sendMessage("§e The update FAIL_NOVERSION.");
			 getServer().getConsoleSender().sendMessage("§9==================================================");
			 break;
		 case BAD_RESOURCEID:
			 getServer().getConsoleSender().sendMessage("§9============== §cStaff§eChat§9Plus §av" + this.getDescription().getVersion() + "§9 ================");
			 getServer().getConsoleSender().sendMessage("§e The update BAD_RESOURCEID.");
			 getServer().getConsoleSender().sendMessage("§9==================================================");
			 break;
		 case UPDATE_AVAILABLE:
			 getServer().getConsoleSender().sendMessage("§9============== §cStaff§eChat§9Plus §av" + this.getDescription().getVersion() + "§9 ================");
			 getServer().getConsoleSender().sendMessage("§a Update are Available !!!");
			 getServer().getConsoleSender().sendMessage("§a Please Download new Update!");
		 	 getServer().getConsoleSender().sendMessage("§7 Link: §3www.spigotmc.org/resources/19703");
			 getServer().getConsoleSender().sendMessage("§9==================================================");
			 break;
		 // Any result not listed above is ignored and nothing is printed.
		 default:
			 break;
	 }	
		 
	 }
	
	/**
	 * Dispatches on the command's registered name, so aliases such as /mc reach the same branch as
	 * /modchat. Console senders get no output from any branch, and neither do players who lack a
	 * branch's permission. Returning true on every path means Bukkit never prints the usage text
	 * from plugin.yml.
	 */
	public boolean onCommand(CommandSender s, Command cmd,  String label, String[] args) 
	{	
		if (cmd.getName().equalsIgnoreCase("modchat")) 
		{
			if (s instanceof Player) 
			{
				Player m = (Player) s;
				if (m.hasPermission("StaffChatPlus.ModChat"))
				{
					// With no arguments the branch falls through to the usage lines below instead
					// of sending an empty message.
					if(args.length != 0)
					{
						// Example: format "&7[{TYPE}] {NAME}: {MESSAGE}" with args
						// ["hi","&cthere"] gives msg "hi &cthere " (each word gets a trailing
						// space, including the last).
						String line = getConfig().getString("Format chat mod");
						String msg = "";
						for(int i = 0; i < args.length; i++) {
						msg = msg + args[i] + ' ';
						}
						// Placeholders are replaced before colour translation, so '&' codes in the
						// template and in the inserted name are converted. {MESSAGE} is filled
						// only afterwards, so whether the player's own colour codes apply is
						// decided by format() alone.
						line = line.replace( "{TYPE}" , "Mod");
						line = line.replace( "{NAME}" , m.getName());
						line = ChatColor.translateAlternateColorCodes('&', line);
						line = line.replace( "{MESSAGE}" , format(msg));
						// Delivery goes only to holders of the ".receive" permission, so the
						// sender sees their own message only if they hold that permission too.
						sendmods(line);
						return true;	
					}
					m.sendMessage("§4 Please Type:");
					m.sendMessage("§4 - /mc [message]");
					m.sendMessage("§4 - /modc [message]");
					m.sendMessage("§4 - /modchat [message]");
					m.sendMessage("§4 To chat privately with mods.");
				}
			}
		}
		else if (cmd.getName().equalsIgnoreCase("adminchat")) 
		{
			if (s instanceof Player) 
			{
				Player a = (Player) s;
				if (a.hasPermission("StaffChatPlus.AdminChat"))
				{
					// Same flow as the mod branch, with the admin template and the admin receive
					// permission.
					if(args.length != 0)
					{
						String line = getConfig().getString("Format chat admin");
						String msg = "";
						for(int i = 0; i < args.length; i++) {
						msg = msg + args[i] + ' ';
						}
						line = line.replace( "{TYPE}" , "Admin");
						line = line.replace( "{NAME}" , a.getName());
						line = ChatColor.translateAlternateColorCodes('&', line);
						line = line.replace( "{MESSAGE}" , format(msg));
						sendadmins(line);
						return true;
					}
					a.sendMessage("§4 Please Type:");
					a.sendMessage("§4 - /ac [message]");
					a.sendMessage("§4 - /adminc [message]");
					a.sendMessage("§4 - /adminchat [message]");
					a.sendMessage("§4 To chat privately with admins.");
				}
			}
		}
		else if (cmd.getName().equalsIgnoreCase("ownerchat")) 
		{
			if (s instanceof Player) 
			{
				Player o = (Player) s;
				if (o.hasPermission("StaffChatPlus.OwnerChat"))
				{
					// Same flow as the mod branch, with the owner template and the owner receive
					// permission.
					if(args.length != 0)
					{
						String line = getConfig().getString("Format chat owner");
						String msg = "";
						for(int i = 0; i < args.length; i++) {
						msg = msg + args[i] + ' ';
						}
						line = line.replace( "{TYPE}" , "Owner");
						line = line.replace( "{NAME}" , o.getName());
						line = ChatColor.translateAlternateColorCodes('&', line);
						line = line.replace( "{MESSAGE}" , format(msg));
						sendowners(line);
						return true;	
					}
					o.sendMessage("§4 Please Type:");
					o.sendMessage("§4 - /oc [message]");
					o.sendMessage("§4 - /ownerc [message]");
					o.sendMessage("§4 - /ownerchat [message]");
					o.sendMessage("§4 To chat privately with owners.");
				}
			}
		}
		else if (cmd.getName().equalsIgnoreCase("vipchat")) 
		{
			if (s instanceof Player) 
			{
				Player v = (Player) s;
				if (v.hasPermission("StaffChatPlus.VipChat"))
				{
					// Same flow as the mod branch, with the vip template and the vip receive
					// permission.
					if(args.length != 0)
					{
						String line = getConfig().getString("Format chat vip");
						String msg = "";
						for(int i = 0; i < args.length; i++) {
						msg = msg + args[i] + ' ';
						}
						line = line.replace( "{TYPE}" , "Vip");
						line = line.replace( "{NAME}" , v.getName());
						line = ChatColor.translateAlternateColorCodes('&', line);
						line = line.replace( "{MESSAGE}" , format(msg));
						sendvips(line);
						return true;	
					}
					v.sendMessage("§4 Please Type:");
					v.sendMessage("§4 - /vc [message]");
					v.sendMessage("§4 - /vipc [message]");
					v.sendMessage("§4 - /vipchat [message]");
					v.sendMessage("§4 To chat privately with vips.");
				}
			}
		}
		else if (cmd.getName().equalsIgnoreCase("helpchat")) 
		{
			if (s instanceof Player) 
			{
				Player h = (Player) s;
				if (h.hasPermission("StaffChatPlus.HelpChat"))
				{
					// Same flow as the other channels, except that after broadcasting, the sender
					// also gets the two confirmation lines "Msg Help1" and "Msg Help2" from the
					// config.
					if(args.length != 0)
					{
						String line = getConfig().getString("Format chat help");
						String msg = "";
						for(int i = 0; i < args.length; i++) {
						msg = msg + args[i] + ' ';
						}
						line = line.replace( "{TYPE}" , "Help");
						line = line.replace( "{NAME}" , h.getName());
						line = ChatColor.translateAlternateColorCodes('&', line);
						line = line.replace( "{MESSAGE}" , format(msg));
						sendhelps(line);
						h.sendMessage("§d§l" + getConfig().getString("Msg Help1"));
						h.sendMessage("§d" + getConfig().getString("Msg Help2"));
						return true;	
					}
					h.sendMessage("§4 Please Type:");
					h.sendMessage("§4 - /hc [message]");
					h.sendMessage("§4 - /helpc [message]");
					h.sendMessage("§4 - /helpchat [message]");
					h.sendMessage("§4 To send a help message to admins.");
				}
			}
		}
		else if (cmd.getName().equalsIgnoreCase("staffchatplus")) 
		{
			// The help screen has no permission check, so any player can see it.
			if (s instanceof Player) 
			{
				Player help = (Player) s;
				help.sendMessage("§3▃▄▆▇████ §d§l▍ §9Commands §cStaff§eChat§9Plus §av" + this.getDescription().getVersion() + " §d§l▍ §3████▇▆▄▃");
				help.sendMessage("");
				help.sendMessage("§c§l HelpChat §7- §etell your problem online admins");
				help.sendMessage("§7  Type: §f/HelpChat, /HChat, /HC");
				help.sendMessage("§2§l VipChat §7- §ePrivate chat for vips");
				help.sendMessage("§7  Type: §f/VipChat, /VChat, /VC");
				help.sendMessage("§2§l ModChat §7- §ePrivate chat for mods");
				help.sendMessage("§7  Type: §f/ModChat, /MChat, /MC");
				help.sendMessage("§2§l AdminChat §7- §ePrivate chat for admins");
				help.sendMessage("§7  Type: §f/AdminChat, /AChat, /AC");
				help.sendMessage("§2§l OwnerChat §7- §ePrivate chat for owners");
				help.sendMessage("§7  Type: §f/OwnerChat, /OChat, /OC");
				help.sendMessage("");
				help.sendMessage("§3▃▄▆▇████ §d§l▍ §9End Commands §cStaff§eChat§9Plus §d§l▍ §3████▇▆▄▃");
			}
		}		
		else if (cmd.getName().equalsIgnoreCase("staffchatreload"))
		{
			if (s instanceof Player) 
			{
				Player reload = (Player) s;
				if (reload.hasPermission("StaffChatPlus.reload"))
				{
					// reloadConfig runs before the message is read, so the "Reload Msg" text comes
					// from the freshly loaded file.
					reloadConfig();
					reload.sendMessage("§7[§cStaff§eChat§9Plus§7] §a" + getConfig().getString("Reload Msg"));
				}
				}
		}
		return true;
	}
	/**
	 * Sends to every online player holding the help receive permission; players without it fall
	 * into the empty branch and are skipped. The other send methods below follow the same pattern
	 * with their own permission.
	 */
	private void sendhelps(String msg)
    {
            for(Player hs : getServer().getOnlinePlayers())
            {
                    if(!hs.hasPermission("StaffChatPlus.HelpChat.receive")) {}
                        else
                    {
                    	hs.sendMessage(msg);
                    }
            }
    }
	/**
	 * Delivers vip channel lines to online holders of the vip receive permission.
	 */
	private void sendvips(String msg)
    {
            for(Player vs : getServer().getOnlinePlayers())
            {
                    if(!vs.hasPermission("StaffChatPlus.VipChat.receive")) {}
                        else
                    {
                    	vs.sendMessage(msg);
                    }
            }
    }
	/**
	 * Delivers mod channel lines to online holders of the mod receive permission.
	 */
	private void sendmods(String msg)
    {
            for(Player ms : getServer().getOnlinePlayers())
            {
                    if(!ms.hasPermission("StaffChatPlus.ModChat.receive")) {}
                        else
                    {
                    	ms.sendMessage(msg);
                    }
            }
    }
	
	/**
	 * Delivers admin channel lines to online holders of the admin receive permission.
	 */
	private void sendadmins(String msg)
    {
            for(Player as : getServer().getOnlinePlayers())
            {
                    if(!as.hasPermission("StaffChatPlus.AdminChat.receive")) {}
                        else
                    {
                    	as.sendMessage(msg);
                    }
            }
    }
	/**
	 * Delivers owner channel lines to online holders of the owner receive permission.
	 */
	private void sendowners(String msg)
    {
            for(Player os : getServer().getOnlinePlayers())
            {
                    if(!os.hasPermission("StaffChatPlus.OwnerChat.receive")) {}
                        else
                    {
                    	os.sendMessage(msg);
                    }
            }
    }
	
	  /**
	   * Decides, from the config, whether players may colour their own message text; it is re-read
	   * on each call, so a reload changes it at once.
	   */
	  private String format(String input)
	  {
	    String chatColor = getConfig().getString("Chat Color");
	    // The comparison ignores case, so "allow" or "ALLOW" also enable colours; any other value
	    // takes the strip path.
	    if (chatColor.equalsIgnoreCase("Allow")) {
	      return ChatColor.translateAlternateColorCodes('&', input);
	    }
	    // stripColor removes only codes already written with the section sign. An untranslated
	    // "&c" in the input is therefore left as literal text: "hi &cthere " comes back unchanged.
	    return ChatColor.stripColor(input);
	  }

}
