/*
 * Checks each job of the plug-in end to end. Each test seeds a temporary data folder with YAML
 * files and runs a server process on it with StandIn.run. The typed lines are console commands,
 * "NAME /command" player commands, "join NAME" or "op NAME". The test then checks the printed
 * output, with colour codes removed, and the YAML files left on disk. The expected output starts
 * with RUN when the plug-in is enabled and ends with STOP when it is disabled. Only the reload
 * test drives the process by hand, so that a file can be edited while the server runs.
 */
package pl.zalrania.quickreports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.zalrania.quickreports.StandIn.reports;
import static pl.zalrania.quickreports.StandIn.run;
import static pl.zalrania.quickreports.StandIn.write;
import static pl.zalrania.quickreports.StandIn.yaml;

import java.io.BufferedReader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs of ../shared/JOBS.md, each typed at the stand-in server's console. */
class QuickReportsTest {

	/**
	 * A new folder for each test, so files written by one run never reach another.
	 */
	@TempDir
	Path dir;

	@Test
	void enableWritesTheFiveDefaultFilesAndReadsTheMessages() throws Exception {
		String out = run(dir, "/reports amount");

		for (String file : new String[] {"Reports.yml", "Archive.yml", "Configuration.yml", "Messages.yml", "MySQLConnectionSettings.yml"}) {
			assertTrue(Files.exists(dir.resolve(file)), file);
		}
		// The amount line right after RUN shows the messages were read at enable and that an empty
		// folder counts 0 reports.
		assertTrue(out.startsWith("RUN\nReports: 0"), out);
	}

	@Test
	void stopDisablesAndAReportFiledBeforeStaysForTheNextStart() throws Exception {
		// The server reads no line after "stop", so Bob's report is never filed; the second run
		// shows Alex's report was on disk for the next start.
		String out = run(dir, "Steve /report Alex fly", "stop", "Steve /report Bob never typed");

		assertTrue(out.endsWith("STOP"), out);
		assertTrue(run(dir, "/reports check 1").contains("Reported: Alex"));
		assertEquals(1, yaml(dir, "Reports.yml").getInt("Amount"));
	}

	@Test
	void reportIsStoredUnderTheNextIdAndSummarisedToThePlayer() throws Exception {
		reports(dir, "Alex");

		// Reports.yml holds Alex as ID 1, so the new report takes Amount plus one, ID 2.
		String out = run(dir, "Steve /report Bob fly and speed");

		YamlConfiguration file = yaml(dir, "Reports.yml");
		assertEquals(2, file.getInt("Amount"));
		assertEquals("Steve", file.getString("List.2.Reporter"));
		assertEquals("Bob", file.getString("List.2.Reported"));
		assertEquals("fly and speed", file.getString("List.2.Reason"));
		// The date is the time of filing, so only its pattern is checked: four-digit year,
		// two-digit fields, dots and one space.
		assertTrue(file.getString("List.2.Date").matches("\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d\\.\\d\\d\\.\\d\\d"));
		assertTrue(out.contains("[Steve] Report was sent:\n[Steve]   Reported: Bob\n[Steve]   Reason: fly and speed"), out);
	}

	@Test
	void checkShowsTheFourFieldsOfAStoredReport() throws Exception {
		reports(dir, "Alex", "Bob");

		String out = run(dir, "/reports check 2");

		assertTrue(out.contains("Report ID 2:\n  Reporter: Steve\n  Reported: Bob\n  Reason: reason 2\n  Date: 2026.01.02 10.00.00"), out);
	}

	@Test
	void removeDropsTheReportAndRenumbersTheRest() throws Exception {
		reports(dir, "Alex", "Bob", "Carl");

		// Check 2 after removing 2 must show Carl, who moves from ID 3 to 2.
		String out = run(dir, "/reports remove 2", "/reports check 2");

		YamlConfiguration file = yaml(dir, "Reports.yml");
		assertEquals(2, file.getInt("Amount"));
		assertEquals("Alex", file.getString("List.1.Reported"));
		assertEquals("Carl", file.getString("List.2.Reported"));
		// The old ID 3 must be gone, not left behind as a second copy of Carl.
		assertNull(file.get("List.3"));
		assertTrue(out.contains("Report 2 was removed.\n"), out);
		assertTrue(out.contains("Reported: Carl"), out);
	}

	@Test
	void archiveMovesTheReportUnderTheArchiveCounterAndRenumbersTheRest() throws Exception {
		reports(dir, "Alex", "Bob", "Carl");
		// Starting the archive counter at 3 shows that the archived report takes the next archive
		// ID, 4, not its own ID 1.
		write(dir, "Archive.yml", "Amount: 3\n");

		String out = run(dir, "/reports archive 1");

		YamlConfiguration archive = yaml(dir, "Archive.yml");
		assertEquals(4, archive.getInt("Amount"));
		assertEquals("Alex", archive.getString("List.4.Reported"));
		assertEquals("reason 1", archive.getString("List.4.Reason"));
		YamlConfiguration file = yaml(dir, "Reports.yml");
		assertEquals(2, file.getInt("Amount"));
		assertEquals("Bob", file.getString("List.1.Reported"));
		assertEquals("Carl", file.getString("List.2.Reported"));
		assertTrue(out.contains("Report 1 was moved to the archive."), out);
	}

	@Test
	void amountTellsTheStoredAmount() throws Exception {
		reports(dir, "Alex", "Bob");

		// The newlines on both sides make the whole line match, so a count such as 20 would not
		// pass.
		assertTrue(run(dir, "/reports amount").contains("\nReports: 2\n"));
	}

	@Test
	void reloadReadsAnEditOfMessagesMadeOnDisk() throws Exception {
		Process server = StandIn.start(dir);
		Writer console = StandIn.console(server);
		BufferedReader output = StandIn.output(server);
		console.write("/reports amount\n");
		console.flush();
		// Waiting for the first amount line makes sure enabling has read Messages.yml before the
		// edit; if the output ends first, readLine gives null and the test fails with an
		// exception.
		while (!output.readLine().contains("Reports:")) {
			// enabled: the messages are read
		}
		String messages = new String(Files.readAllBytes(dir.resolve("Messages.yml")), "UTF-8");
		write(dir, "Messages.yml", messages.replace("'&aReports: &6{AMOUNT}'", "'Edited {AMOUNT}'"));

		// Closing the console ends the server's input, which disables the plug-in after these
		// three lines.
		console.write("/reports amount\n/reports reload\n/reports amount\n");
		console.close();

		// Reload shows as STOP then RUN; the amount before it keeps the old text and the one after
		// it uses the edited text.
		assertEquals("Reports: 0\nSTOP\nRUN\nQuickReports reloaded.\nEdited 0\nSTOP", StandIn.read(output));
	}

	@Test
	void reportsWithoutSubcommandGivesTheListAndNeedsThePermission() throws Exception {
		String out = run(dir, "/reports", "/reports what", "Steve /reports amount", "op Steve", "Steve /reports amount");

		// Splitting on the usage line counts how often it appears, so both /reports and /reports
		// what must print the list.
		assertEquals(2, out.split("  /reports <check> <ID> Check details").length - 1, out);
		// Steve is refused until op gives him every permission, and then he gets the amount.
		assertTrue(out.contains("[Steve] You do not have permission.\n[Steve] Reports: 0"), out);
	}

	@Test
	void joinTellsTheAmountToAPlayerWithThePermission() throws Exception {
		String out = run(dir, "join Alex", "op Steve", "join Steve");

		assertTrue(out.contains("[Steve] Reports: 0"), out);
		// Alex joins without op, so nothing is sent to him.
		assertFalse(out.contains("[Alex]"), out);
	}

	@Test
	void unknownAndNonNumericIdsGiveInvalidIdAndChangeNothing() throws Exception {
		reports(dir, "Alex");

		String out = run(dir, "/reports check 2", "/reports check one", "/reports remove 2", "/reports archive 2");

		// Four lines give four invalid-ID messages: a missing ID and a non-number are treated
		// alike by check, remove and archive.
		assertEquals(4, out.split("There is no report with that ID.").length - 1, out);
		assertEquals(1, yaml(dir, "Reports.yml").getInt("Amount"));
		// getInt gives 0 when Amount is missing or not a number, so the archive stays without a
		// count.
		assertEquals(0, yaml(dir, "Archive.yml").getInt("Amount"));
	}

	@Test
	void reportNeedsAPlayerAndTwoWords() throws Exception {
		// Steve gives only a name, and the console is not a player, so neither line files a
		// report.
		String out = run(dir, "Steve /report Alex", "/report Alex fly");

		assertTrue(out.contains("[Steve] Correct usage: /report <player> <reason>\nOnly a player can do that."), out);
		assertEquals(0, yaml(dir, "Reports.yml").getInt("Amount"));
	}

	@Test
	void configurationFalseSendsWasSentAndNothingOnJoin() throws Exception {
		// Both options are off, so the reporter gets a confirmation without the content, and an op
		// who joins gets no amount.
		write(dir, "Configuration.yml", "sendReportsOnJoin: false\nsendContent: false\n");

		String out = run(dir, "Steve /report Alex fly", "op Steve", "join Steve");

		// The output must end right after that one line, which shows the join printed nothing.
		assertTrue(out.endsWith("RUN\n[Steve] Your report was sent.\nSTOP"), out);
	}
}
