package dralevik.votenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.junit.Before;
import org.junit.Test;

import standin.Server;

// Runs in target/server (see pom.xml): the plug-in keeps its file in plugins/VoteNow below it.
public class VoteNowTest {
	/**
	 * These are relative paths, so they resolve against the working folder the server uses.
	 */
	private static final Path folder = Path.of("plugins", "VoteNow");
	private static final Path file = folder.resolve("votingsites.txt");
	private static final String noSites = "\u00a72There are no voting sites at the moment. Please try again later.";
	private static final String hint = " Please enter the number of voting site you would like.";
	private static final List<String> logs = new ArrayList<>();
	private static final Logger logger = Logger.getLogger("Minecraft");

	static {
		logger.setFilter(record -> logs.add(record.getMessage())); // keeps each log line, and logs it
	}

	@Before
	public void freshServer() throws Exception {
		// Each start of a real server is a new process, so its site list starts empty.
		Field sites = VoteNow.class.getDeclaredField("sites");
		sites.setAccessible(true);
		((List<?>) sites.get(null)).clear();
		// The last test leaves a plain file at folder, so votingsites.txt is only removed when
		// folder is a directory. The file must go first, because a folder that still holds it
		// cannot be deleted.
		if (Files.isDirectory(folder)) {
			Files.deleteIfExists(file);
		}
		Files.deleteIfExists(folder);
		logs.clear();
	}

	private static List<String> start(String... typed) throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Each typed command becomes one input line, and the server disables the plug-in once this
		// input ends.
		System.setIn(new ByteArrayInputStream(String.join("\n", typed).getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			Server.main(new String[0]);
		} finally {
			// System.out is restored even when the server throws, so later output is not
			// swallowed.
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8).lines().toList();
	}

	private static void threeSites() throws Exception {
		Files.createDirectories(folder);
		Files.writeString(file, "https://a.example\nhttps://b.example\nhttps://c.example\n");
	}

	@Test
	public void firstRunCreatesEmptyFileAndBothCommandsGiveGenericMessage() throws Exception {
		assertEquals(List.of(noSites, noSites), start("/vote", "/votesite 1"));
		assertEquals(0, Files.size(file));
		assertTrue(logs.get(0).startsWith("[VoteNow] A EMPTY FILE WAS CREATED"));
		assertEquals("VoteNow Version 1.0 Has Been Enabled.", logs.get(1));
	}

	@Test
	public void enableReadsSitesAndVoteListsThem() throws Exception {
		threeSites();
		List<String> listed = List.of("\u00a72Vote Now At These Sites:", "\u00a72https://a.example",
				"\u00a72https://b.example", "\u00a72https://c.example");
		assertEquals(listed, start("/vote"));
		assertEquals("[VoteNow] List of Voting Sites Loaded Successfully.", logs.get(0));
		List<String> console = new ArrayList<>(); // the server console sends commands too, but is no player
		new VoteNow().onCommand(console::add, new Command(), "vote", new String[0]);
		assertEquals(listed, console);
	}

	@Test
	public void disableLogs() throws Exception {
		start();
		assertEquals("VoteNow Has Been Disabled.", logs.get(logs.size() - 1));
	}

	@Test
	public void votesiteGivesSiteCountedFromOne() throws Exception {
		threeSites();
		assertEquals(List.of("\u00a72Vote Now At This Site:", "\u00a72https://a.example", "\u00a72Vote Now At This Site:",
				"\u00a72https://c.example"), start("/votesite 1", "/votesite 3"));
	}

	@Test
	public void votesiteRejectsBadNumbersAndArguments() throws Exception {
		threeSites();
		// With three sites, 0 and 4 fall outside 1 to 3 and "two" is not a number. Both no
		// argument and two arguments give the plural message.
		assertEquals(List.of("\u00a7cInvalid number.", "\u00a7cInvalid number.", "\u00a7cInvalid argument." + hint,
				"\u00a7cInvalid argument(s)." + hint, "\u00a7cInvalid argument(s)." + hint),
				start("/votesite 0", "/votesite 4", "/votesite two", "/votesite", "/votesite 1 2"));
	}

	@Test
	public void unreadableOrUncreatableFileFallsBackToGenericMessage() throws Exception {
		// A directory where the file should be makes reading it fail.
		Files.createDirectories(file);
		assertEquals(List.of(noSites), start("/vote"));
		assertTrue(logs.get(0).contains("Error Occured During Read In"));
		Files.delete(file);
		Files.delete(folder);
		// A plain file with the folder's name keeps the plug-in from creating its folder.
		Files.createFile(folder);
		// The logs are cleared so that logs.get(0) is the second run's first message.
		logs.clear();
		assertEquals(List.of(noSites), start("/vote"));
		assertTrue(logs.get(0).contains("COULD NOT BE FOUND OR CREATED"));
	}
}
