/*
 * Moves reports between the in-memory ReportUtils list, the "Reports" config and MySQL. save
 * rewrites the config's List section from memory while keeping the stored Amount, then mirrors
 * everything to MySQL when the MySQLSettings flag is on. load rebuilds memory from entries 1 to
 * Amount, and saveAfterRemove renumbers, rewrites and reloads.
 */
package pl.zalrania.quickreports.utils;

import java.sql.SQLException;

import pl.zalrania.quickreports.methods.MySQL;
import pl.zalrania.quickreports.object.Report;
import pl.zalrania.quickreports.object.ReportUtils;

public class Data {

	public static void save() {
		int am;
		am = Config.getConfig("Reports").getInt("Amount");
		// Amount is read before clearing so it survives, while entries for reports no longer in
		// memory are dropped.
		Config.clear("Reports");
		Config.getConfig("Reports").set("Amount", am);
		
		if(ReportUtils.getReports() == null) return;
		for (Report u : ReportUtils.getReports()) {
			Config.getConfig("Reports").set("List." + u.getID() + ".Reporter", u.getReporter());
			Config.getConfig("Reports").set("List." + u.getID() + ".Reported", u.getReported());
			Config.getConfig("Reports").set("List." + u.getID() + ".Reason", u.getReason());
			Config.getConfig("Reports").set("List." + u.getID() + ".Date", u.getDate());
		}
		Config.save("Reports");
		
		if(Config.getConfig("MySQLSettings").getBoolean("MySQL")) {
			saveToMySQLAll();
		}
	}

	public static void saveAfterRemove(int IDToRemove) {
		int am;
		am = Config.getConfig("Reports").getInt("Amount");
		am -= 1;
		Config.clear("Reports");
		Config.getConfig("Reports").set("Amount", am);
		Config.save("Reports");
		
		
		if(ReportUtils.getReports() == null) return;
		// Renumber the remaining reports so ids stay consecutive from 1
		int s = 1;
		// Ids follow list order, so reports with ids 1, 3 and 4 become 1, 2 and 3, which matches
		// the decremented Amount.
		for (Report u : ReportUtils.getReports()) {
			u.setID(s);
			s++;
		}
		
		for (Report u : ReportUtils.getReports()) {
				Config.getConfig("Reports").set("List." + u.getID() + ".Reporter", u.getReporter());
				Config.getConfig("Reports").set("List." + u.getID() + ".Reported", u.getReported());
				Config.getConfig("Reports").set("List." + u.getID() + ".Reason", u.getReason());
				Config.getConfig("Reports").set("List." + u.getID() + ".Date", u.getDate());
		}
		Config.save("Reports");
		// Clearing and reloading replaces memory with exactly what was just written, indexed 1 to
		// Amount.
		ReportUtils.clear();
		load();
		
		if(Config.getConfig("MySQLSettings").getBoolean("MySQL")) {
			try {
				MySQL.openConnection();
				// The MySQL rows are removed and then rewritten in full, so they match the new
				// numbering.
				MySQL.remove();
				saveToMySQLAll();
			} catch (SQLException e) { e.printStackTrace(); }
		}
	}
	
	public static void saveToMySQLAll() {
		MySQL.checkTable();
		try {
			MySQL.saveDataAll();
		} catch (SQLException e) { e.printStackTrace(); }
	}
	
	public static void saveToMySQL(Report r) {
		MySQL.checkTable();
		try {
			MySQL.save(r);
		} catch (SQLException e) { e.printStackTrace(); }
	}
	
	public static void importReports() throws SQLException {
		MySQL.checkTable();
		MySQL.loadData();
	}

	public static void load() {

		int amount = Config.getConfig("Reports").getInt("Amount");
		// Report.get reuses an existing report with id i or creates one. An Amount of 0 loads
		// nothing.
		for (int i = 1; i <= amount; i++) {
			Report r = Report.get(i);
			r.setReporter(Config.getConfig("Reports").getString("List." + i + ".Reporter"));
			r.setReported(Config.getConfig("Reports").getString("List." + i + ".Reported"));
			r.setReason(Config.getConfig("Reports").getString("List." + i + ".Reason"));
			r.setDate(Config.getConfig("Reports").getString("List." + i + ".Date"));
		}
	}

}
