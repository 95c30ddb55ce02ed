package dralevik.votenow;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class VoteNow extends JavaPlugin {
	public final Logger logger = Logger.getLogger("Minecraft");
	private static ArrayList<String> sites = new ArrayList<String>(); // Array
																	  // to
																	  // store
																	  // voting
																	  // site
																	  // URLs
	private static final String pathToFile = System
			.getProperty("user.dir")
			+ File.separator
			+ "plugins"
			+ File.separator
			+ "VoteNow"
			+ File.separator
			+ "votingsites.txt"; // Full file path to voting site TXT file

	private static final String defaultDir = System
			.getProperty("user.dir")
			+ File.separator
			+ "plugins"
			+ File.separator
			+ "VoteNow"; // Full path to default dir/folder

	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + " Has Been Disabled.");
	}

	public void onEnable() {
		// First check if votingsites.txt exists
		File siteFile = new File(pathToFile);
		// When the file is missing, the list stays empty whatever happens below, so players get
		// the generic message.
		if (siteFile.exists()) {
			readInFile(); // If exists, then read in sites in list
		} else {
			boolean makeDirSuccess = createDefaultDir();
			if (makeDirSuccess) {
				logger.severe("[VoteNow] A EMPTY FILE WAS CREATED FOR YOU TO INSERT YOUR VOTING SITES IN. IF THIS IS NOT YOUR FIRST TIME RUNNING THIS PLUGIN, CONSIDER THIS AN ERROR.");
			} else {
				logger.severe("[VoteNow] LIST OF VOTING SITES COULD NOT BE FOUND OR CREATED. REVERTING TO GENERIC MESSAGE FOR PLAYERS.");
			}
		}
		// Print when plugin is enabled
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion()
				+ " Has Been Enabled.");
	}

	/**
	 * Returns true if the folder exists or was made and createNewFile did not throw, even when the
	 * file was already there.
	 */
	public boolean createDefaultDir() {
		// Returns true if default dir was created and file was made
		File defDir = new File(defaultDir);
		boolean makeDir = false;
		if (defDir.exists()) {
			makeDir = true;
		} else {
			makeDir = defDir.mkdirs();
		}
		if (makeDir) {
			File newFile = new File(pathToFile);
			try {
				newFile.createNewFile();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return false;
	}

	public void readInFile() {
		try {
			FileInputStream fstream = new FileInputStream(pathToFile);
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader buffer = new BufferedReader(new InputStreamReader(
					in));
			String individualSite;
			// Each line of the file becomes one site, blank lines included. The file order is the
			// numbering that /votesite uses.
			while ((individualSite = buffer.readLine()) != null) {
				sites.add(individualSite); // Add each site to array list
										   // "sites"
			}
			// Closing the outer stream also closes the file stream it wraps.
			in.close();
			logger.info("[VoteNow] List of Voting Sites Loaded Successfully.");
		} catch (Exception e) {
			// Any read failure empties the list, so a partly loaded file is never shown. Both
			// commands then send the generic message instead.
			sites.clear();
			logger.info("[VoteNow] List of Voting Sites Found, But Error Occured During Read In. Please Check File For Curruption. Reverted To Generic Message For Players");
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {

		// /vote command
		if (commandLabel.equalsIgnoreCase("vote")) {
			if (sites.size() == 0) { // No voting sites found, sends generic
									 // message
				sender.sendMessage(ChatColor.DARK_GREEN
						+ "There are no voting sites at the moment. Please try again later.");
				return true;
			} else {
				sender.sendMessage(ChatColor.DARK_GREEN
						+ "Vote Now At These Sites:");
				for (int i = 0; i < sites.size(); i++) {
					sender.sendMessage(ChatColor.DARK_GREEN + sites.get(i));
				}
			}
		}

		// /votesite command
		if (commandLabel.equalsIgnoreCase("votesite")) {

			if (sites.size() == 0) { // No voting sites found, sends generic
									 // message
				sender.sendMessage(ChatColor.DARK_GREEN
						+ "There are no voting sites at the moment. Please try again later.");
				return true;
			}

			if (args.length == 1) { // Just checks if only one argument is given
				// A non-numeric argument such as "two" or "2.5" makes parseInt throw, which the
				// catch below answers with the usage hint.
				try {
					int number = Integer.parseInt(args[0]);
					// Only 1 through sites.size() is accepted. With three sites, 0 and 4 get
					// "Invalid number." and never reach the list.
					if (number <= sites.size() && number >= 1) { // Checks if
																 // number is
																 // valid
																 // number, if
																 // so, sends
																 // the
																 // corresponding
																 // URL
						sender.sendMessage(ChatColor.DARK_GREEN
								+ "Vote Now At This Site:");
						// The user counts sites from 1, but the list starts at 0, so "/votesite 2"
						// sends the second line of the file, sites.get(1).
						sender.sendMessage(ChatColor.DARK_GREEN
								+ sites.get(--number));
					} else {
						sender.sendMessage(ChatColor.RED
								+ "Invalid number.");
					}
				} catch (Exception e) { // could not parse int from string
					sender.sendMessage(ChatColor.RED
							+ "Invalid argument. Please enter the number of voting site you would like.");
				}
			} else { // invalid arguments
				sender.sendMessage(ChatColor.RED
						+ "Invalid argument(s). Please enter the number of voting site you would like.");
			}
		}
		return true;
	}
}
