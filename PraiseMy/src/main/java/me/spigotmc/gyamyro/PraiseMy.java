/*
 * A Bukkit plugin that answers five praise commands by sending the calling player a colored chat
 * message with their name in it. The server calls onEnable, which logs a line, and passes each
 * command to onCommand, which picks the reply by command name.
 */
package me.spigotmc.gyamyro;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PraiseMy extends JavaPlugin
{
   @Override
   public void onDisable()
   {
      
   }
   
   @Override
   public void onEnable()
   {
      this.getLogger().info("Plugin >PraiseMy< by >ExampleDev< has ben >Enabled<!");
   }
   
   @Override
   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
   {
      // Names are compared ignoring case, and only the first matching branch runs for each call.
      if (cmd.getName().equalsIgnoreCase("pmy_tare"))
      {
         // Senders that are not players, such as the console, get no message and fall through to
         // the final false.
         if (sender instanceof Player)
         {
            Player player = (Player) sender;
            // The § sequences are Minecraft's legacy chat color codes, so the greeting, the player
            // name and the last word each get their own color.
            player.sendMessage("§eSalut, §b" + player.getName() + "§e esti cel mai §2Tare!");
            return true;
         }
      }
	  
	  else if (cmd.getName().equalsIgnoreCase("pmy_sexy"))
      {
         if (sender instanceof Player)
         {
            Player player = (Player) sender;
            player.sendMessage("§eSalut, §b" + player.getName() + "§e esti cel mai §2Sexy!");
            return true;
         }
      }
	  
	  else if (cmd.getName().equalsIgnoreCase("pmy_smecher"))
      {
         if (sender instanceof Player)
         {
            Player player = (Player) sender;
            player.sendMessage("§eSalut, §b" + player.getName() + "§e esti cel mai §2Smecher!");
            return true;
         }
      }
	  
	  else if (cmd.getName().equalsIgnoreCase("pmy_gigolo"))
      {
         if (sender instanceof Player)
         {
            Player player = (Player) sender;
            player.sendMessage("§eSalut, §b" + player.getName() + "§e esti cel mai §2Gigolo!");
            return true;
         }
      }
	  
	   else if (cmd.getName().equalsIgnoreCase("pmy_boss"))
      {
         if (sender instanceof Player)
         {
            Player player = (Player) sender;
            player.sendMessage("§eSalut, §b" + player.getName() + "§e esti cel mai §2Boss!");
            return true;
         }
      }
      // Returning false tells Bukkit the command was not handled, so Bukkit shows the command's
      // usage text instead.
      return false;
   }
}
