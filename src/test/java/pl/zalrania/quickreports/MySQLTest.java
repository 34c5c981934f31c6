/*
 * Runs the plug-in's MySQL jobs end to end. Each test seeds the temporary data folder with
 * Reports.yml and MySQLConnectionSettings.yml, then starts a server process on that folder through
 * StandIn.run. Afterwards it reads the Reports table over its own JDBC connection. That connection
 * is opened and the table dropped before each test and closed after it, so any table a test sees
 * was made during that test.
 */
package pl.zalrania.quickreports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.zalrania.quickreports.StandIn.reports;
import static pl.zalrania.quickreports.StandIn.run;
import static pl.zalrania.quickreports.StandIn.write;
import static pl.zalrania.quickreports.StandIn.yaml;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The MySQL jobs against the MariaDB server that .ci/run starts, with the database and user that it
 * makes; they fail when the server is not there.
 */
class MySQLTest {

	/**
	 * The same name serves as database, user and password, and settings writes all three into the
	 * plug-in's connection file, so the plug-in and this test reach the same schema.
	 */
	static final String DATABASE = "quickreports", LOGIN = "quickreports", PASSWORD = "quickreports";

	/**
	 * JUnit gives each test a new empty folder as the plug-in's data folder, so no report file
	 * carries over between tests.
	 */
	@TempDir
	Path dir;

	Connection db;

	@BeforeEach
	void emptyDatabase() throws SQLException {
		db = DriverManager.getConnection("jdbc:mysql://localhost:3306/" + DATABASE + "?useSSL=false", LOGIN, PASSWORD);
		// Dropping the table lets no earlier test's rows match, and shows that a later table came
		// from the run.
		db.createStatement().executeUpdate("DROP TABLE IF EXISTS Reports");
	}

	@AfterEach
	void close() throws SQLException {
		db.close();
	}

	/**
	 * Port 3306 is the one the test's own connection uses.
	 */
	void settings(boolean mySQL, boolean autoSave) throws Exception {
		settings(mySQL, autoSave, 3306);
	}

	void settings(boolean mySQL, boolean autoSave, int port) throws Exception {
		// The YAML is built by hand, one key a line; the two flags go in as true or false and the
		// port as a number.
		write(dir, "MySQLConnectionSettings.yml", "MySQL: " + mySQL + "\nautoSave: " + autoSave + "\nhost: localhost\nport: " + port + "\n"
				+ "login: " + LOGIN + "\npassword: " + PASSWORD + "\ndatabase: " + DATABASE + "\n");
	}

	/** The table's rows as "ID Reporter Reported Reason Date" lines. */
	String rows() throws SQLException {
		StringBuilder rows = new StringBuilder();
		// ORDER BY ID gives a fixed row order, so a whole table can be compared with one string;
		// an empty table gives an empty string.
		ResultSet rs = db.createStatement().executeQuery("SELECT * FROM Reports ORDER BY ID");
		while (rs.next()) {
			rows.append(rs.getInt("ID")).append(' ').append(rs.getString("Reporter")).append(' ').append(rs.getString("Reported"))
					.append(' ').append(rs.getString("Reason")).append(' ').append(rs.getString("Date")).append('\n');
		}
		return rows.toString();
	}

	@Test
	void enableWithMySQLCreatesTheTableAndWritesEveryReport() throws Exception {
		reports(dir, "Alex", "Bob");
		settings(true, false);

		// No console lines are typed, so the rows can come only from enabling or disabling the
		// plug-in.
		run(dir);

		assertEquals("1 Steve Alex reason 1 2026.01.01 10.00.00\n2 Steve Bob reason 2 2026.01.02 10.00.00\n", rows());
	}

	@Test
	void anUnreachableDatabaseIsOnlyPrintedAndTheFilesStillServe() throws Exception {
		reports(dir, "Alex");
		int closedPort;
		// Port 0 lets the system pick a free port, and closing the socket at once leaves a port
		// where nothing listens.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		settings(true, true, closedPort);

		// Every database command is typed, to show that none of them stops the plug-in from
		// serving the files.
		String out = run(dir, "Steve /report Bob fly", "/reports remove 1", "/reports export", "/reports import", "/reports amount");

		// Bob is filed as ID 2, and remove 1 renumbers him to 1; the amount of 1 shows the failed
		// import left the file as it was.
		assertEquals("Bob", yaml(dir, "Reports.yml").getString("List.1.Reported"));
		assertFalse(out.contains("Reports were exported"), out);
		assertTrue(out.contains("Reports: 1"), out);
	}

	@Test
	void newReportReachesTheTableWithAutoSave() throws Exception {
		settings(true, true);

		run(dir, "Steve /report Alex fly hack");

		// Only the start of the row is checked, because the Date column holds the time of filing.
		assertTrue(rows().startsWith("1 Steve Alex fly hack "), rows());
	}

	@Test
	void removeLeavesTheTableHoldingTheRenumberedReports() throws Exception {
		reports(dir, "Alex", "Bob", "Carl");
		settings(true, false);

		run(dir, "/reports remove 1");

		// After removing ID 1, Bob and Carl are renumbered 1 and 2, and the table must hold those
		// two rows, not the old three.
		assertEquals("1 Steve Bob reason 2 2026.01.02 10.00.00\n2 Steve Carl reason 3 2026.01.03 10.00.00\n", rows());
	}

	@Test
	void importReplacesTheReportsWithTheRows() throws Exception {
		reports(dir, "Alex", "Bob", "Carl");
		settings(false, false);
		// The table is made here, with the columns rows() reads, so the import has rows to read
		// while MySQL is set to false.
		db.createStatement().executeUpdate("CREATE TABLE Reports(ID int not null, Reporter varchar(50) not null, "
				+ "Reported varchar(50) not null, Reason varchar(500) not null, Date varchar(40) not null, primary key(ID))");
		PreparedStatement insert = db.prepareStatement("INSERT INTO Reports VALUES (?, ?, ?, ?, ?)");
		for (int id = 1; id <= 2; id++) {
			insert.setInt(1, id);
			insert.setString(2, "Anna");
			insert.setString(3, "Row" + id);
			insert.setString(4, "it's row " + id);
			insert.setString(5, "2026.02.0" + id + " 12.00.00");
			insert.executeUpdate();
		}

		// Check 3 must fail because the file held three reports and import replaces them with the
		// two rows.
		String out = run(dir, "/reports import", "/reports check 2", "/reports check 3");

		YamlConfiguration file = yaml(dir, "Reports.yml");
		assertEquals(2, file.getInt("Amount"));
		assertEquals("Row1", file.getString("List.1.Reported"));
		assertEquals("it's row 2", file.getString("List.2.Reason"));
		assertTrue(out.contains("Reports were imported from MySQL.\n"), out);
		assertTrue(out.contains("Reported: Row2\n"), out);
		assertTrue(out.contains("There is no report with that ID."), out);
	}

	@Test
	void exportCreatesTheTableAndWritesEveryReport() throws Exception {
		reports(dir, "Alex", "Bob");
		// The table was dropped and MySQL is off, so the export itself must create it.
		settings(false, false);

		String out = run(dir, "/reports export");

		assertEquals("1 Steve Alex reason 1 2026.01.01 10.00.00\n2 Steve Bob reason 2 2026.01.02 10.00.00\n", rows());
		assertTrue(out.contains("Reports were exported to MySQL."), out);
	}
}
