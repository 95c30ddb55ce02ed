// Stand-in for a Minecraft server (the host program, not rebuilt here): in its working folder it loads and
// enables the plug-in that plugin.yml names, hands one player's typed commands from standard input to it,
// printing what the player is sent, and disables it at the end of input.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public static void main(String[] args) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(
				Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor()
				.newInstance();
		plugin.onEnable();
		CommandSender player = System.out::println;
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null;) {
			String[] words = line.replaceFirst("^/", "").split(" ");
			String label = words[0];
			if (description.getCommands().containsKey(label.toLowerCase())) {
				plugin.onCommand(player, new Command(), label, Arrays.copyOfRange(words, 1, words.length));
			} else {
				player.sendMessage("Unknown command.");
			}
		}
		plugin.onDisable();
	}
}
