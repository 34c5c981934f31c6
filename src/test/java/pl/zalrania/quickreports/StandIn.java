package pl.zalrania.quickreports;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Test helpers: the plug-in runs in the stand-in server (stubs/), one new process a run, as the
 * README's start command runs it, on a data folder of the test's own.
 */
class StandIn {

	static Process start(Path dataFolder) throws IOException {
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		// The test's classpath holds the stubs and the plug-in. Merging stderr puts stack traces
		// into the returned text.
		return new ProcessBuilder(java, "-Dfile.encoding=UTF-8", "-Dstdout.encoding=UTF-8", "-cp",
				System.getProperty("java.class.path"), "server.StandInServer", dataFolder.toString())
				.redirectErrorStream(true).start();
	}

	/** Types the lines at the server's console, then ends its input; gives what it printed, colour codes left out. */
	static String run(Path dataFolder, String... lines) throws IOException {
		Process server = start(dataFolder);
		try (Writer console = console(server)) {
			// Closing the console ends the server's input, which disables the plug-in as stop
			// would.
			console.write(String.join("\n", lines) + "\n");
		}
		// Blocks until the server process closes its output.
		return read(output(server));
	}

	static Writer console(Process server) {
		return new OutputStreamWriter(server.getOutputStream(), StandardCharsets.UTF_8);
	}

	static BufferedReader output(Process server) {
		return new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
	}

	static String read(BufferedReader output) {
		// Drops the section sign and the one character after it, so "§aReports" reads "Reports".
		return output.lines().collect(Collectors.joining("\n")).replaceAll("\u00A7.", "");
	}

	/** Writes Reports.yml with one report a name, reported by Steve, IDs from 1. */
	static void reports(Path dataFolder, String... reported) throws IOException {
		YamlConfiguration file = new YamlConfiguration();
		file.set("Amount", reported.length);
		for (int i = 1; i <= reported.length; i++) {
			file.set("List." + i + ".Reporter", "Steve");
			file.set("List." + i + ".Reported", reported[i - 1]);
			file.set("List." + i + ".Reason", "reason " + i);
			// This date only fits up to 9 reports; a 10th gives "2026.01.010".
			file.set("List." + i + ".Date", "2026.01.0" + i + " 10.00.00");
		}
		file.save(dataFolder.resolve("Reports.yml").toFile());
	}

	static void write(Path dataFolder, String fileName, String text) throws IOException {
		Files.createDirectories(dataFolder);
		Files.write(dataFolder.resolve(fileName), text.getBytes(StandardCharsets.UTF_8));
	}

	static YamlConfiguration yaml(Path dataFolder, String fileName) {
		return YamlConfiguration.loadConfiguration(dataFolder.resolve(fileName).toFile());
	}
}
