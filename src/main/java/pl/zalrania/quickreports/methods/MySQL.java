/*
 * Holds one static JDBC connection to MySQL and mirrors the in-memory reports into a Reports table
 * keyed by ID. Connection settings are read from the MySQLSettings config each time a connection
 * is opened. checkTable, loadData, saveDataAll and save each open the connection and close it when
 * done. saveAfterRemove and remove never open it, so they need it already open. Every write is an
 * upsert on ID, so saving the same report again overwrites its row.
 */
package pl.zalrania.quickreports.methods;

import com.mysql.jdbc.Connection;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;

import pl.zalrania.quickreports.object.Report;
import pl.zalrania.quickreports.object.ReportUtils;
import pl.zalrania.quickreports.utils.Config;
import pl.zalrania.quickreports.utils.Data;

public class MySQL {

    /**
     * Shared by every method. openConnection replaces it only when isConnected says it is null or
     * closed.
     */
    public static Connection conn;

    public static void checkTable() {

        StringBuilder sb = new StringBuilder();
        // All five columns are NOT NULL. Date is a varchar because reports carry their date as
        // preformatted text.
        sb.append("create table if not exists Reports(");
        sb.append("ID int not null,");
        sb.append("Reporter varchar(50) not null,");
        sb.append("Reported varchar(50) not null,");
        sb.append("Reason varchar(500) not null,");
        sb.append("Date varchar(40) not null,");
        sb.append("primary key(ID));");

        try {
            // A failure here, connecting included, is printed only; callers are not told.
            openConnection();
            conn.createStatement().executeUpdate(sb.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        closeConnection();
    }

    public static void loadData() throws SQLException {

        openConnection();
        ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM `Reports`");
        ReportUtils.clear();
        int i = 0;

        while (rs.next()) {
            Report u = Report.get(rs.getInt("ID"));
            u.setReporter(rs.getString("Reporter"));
            u.setReported(rs.getString("Reported"));
            u.setReason(rs.getString("Reason"));
            u.setDate(rs.getString("Date"));
            i++;
        }

        // i counts the rows read and becomes the Reports Amount; for example, three rows set
        // Amount to 3 before Data.save runs.
        Config.getConfig("Reports").set("Amount", i);
        Data.save();
        closeConnection();
    }

    public static void saveDataAll() throws SQLException {

        openConnection();
        int i = 0;

        // Runs one statement per report. The UPDATE half repeats all five values, so an existing
        // row with the same ID is overwritten field by field.
        for (Report u : ReportUtils.getReports()) {
            StringBuilder sb = new StringBuilder();
            sb.append("INSERT INTO Reports (ID, Reporter, Reported, Reason, Date) VALUES (");
            sb.append("?, ?, ?, ?, ?");
            sb.append(") ON DUPLICATE KEY UPDATE ");
            sb.append("ID=?, Reporter=?, Reported=?, Reason=?, Date=?");

            // values are bound as parameters so quotes in reasons or names cannot alter the query
            PreparedStatement ps = conn.prepareStatement(sb.toString());
            // Indexes 1 to 5 fill the VALUES list and 6 to 10 the UPDATE list, in the same column
            // order. String.valueOf turns a null field into the text "null", not SQL NULL.
            ps.setString(1, String.valueOf(u.getID()));
            ps.setString(2, String.valueOf(u.getReporter()));
            ps.setString(3, String.valueOf(u.getReported()));
            ps.setString(4, String.valueOf(u.getReason()));
            ps.setString(5, String.valueOf(u.getDate()));
            ps.setString(6, String.valueOf(u.getID()));
            ps.setString(7, String.valueOf(u.getReporter()));
            ps.setString(8, String.valueOf(u.getReported()));
            ps.setString(9, String.valueOf(u.getReason()));
            ps.setString(10, String.valueOf(u.getDate()));
            ps.executeUpdate();
            i++;
        }
        // § codes are Minecraft colour codes: bold green text with the count in bold gold.
        Bukkit.getConsoleSender().sendMessage("§a§lSaved §6§l" + i + " §a§lreports");
        closeConnection();
    }


    /**
     * Runs the same per-report upsert as saveDataAll but without opening the connection, then
     * closes conn at the end. Upserts only add or overwrite rows; they never delete one.
     */
    public static void saveAfterRemove() throws SQLException {

        int i = 0;

        for (Report u : ReportUtils.getReports()) {

            StringBuilder sb = new StringBuilder();
            sb.append("INSERT INTO Reports (ID, Reporter, Reported, Reason, Date) VALUES (");
            sb.append("?, ?, ?, ?, ?");
            sb.append(") ON DUPLICATE KEY UPDATE ");
            sb.append("ID=?, Reporter=?, Reported=?, Reason=?, Date=?");
            PreparedStatement ps = conn.prepareStatement(sb.toString());
            ps.setString(1, String.valueOf(u.getID()));
            ps.setString(2, String.valueOf(u.getReporter()));
            ps.setString(3, String.valueOf(u.getReported()));
            ps.setString(4, String.valueOf(u.getReason()));
            ps.setString(5, String.valueOf(u.getDate()));
            ps.setString(6, String.valueOf(u.getID()));
            ps.setString(7, String.valueOf(u.getReporter()));
            ps.setString(8, String.valueOf(u.getReported()));
            ps.setString(9, String.valueOf(u.getReason()));
            ps.setString(10, String.valueOf(u.getDate()));
            ps.executeUpdate();
            i++;
        }
        Bukkit.getConsoleSender().sendMessage("§a§lSaved §6§l" + i + " §a§lreports");
        closeConnection();
    }

    /**
     * Opens the connection, runs one upsert for the given report, and closes the connection again.
     */
    public static void save(Report u) throws SQLException {

        openConnection();
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO Reports (ID, Reporter, Reported, Reason, Date) VALUES (");
        sb.append("?, ?, ?, ?, ?");
        sb.append(") ON DUPLICATE KEY UPDATE ");
        sb.append("ID=?, Reporter=?, Reported=?, Reason=?, Date=?");

        PreparedStatement ps = conn.prepareStatement(sb.toString());
        ps.setString(1, String.valueOf(u.getID()));
        ps.setString(2, String.valueOf(u.getReporter()));
        ps.setString(3, String.valueOf(u.getReported()));
        ps.setString(4, String.valueOf(u.getReason()));
        ps.setString(5, String.valueOf(u.getDate()));
        ps.setString(6, String.valueOf(u.getID()));
        ps.setString(7, String.valueOf(u.getReporter()));
        ps.setString(8, String.valueOf(u.getReported()));
        ps.setString(9, String.valueOf(u.getReason()));
        ps.setString(10, String.valueOf(u.getDate()));
        ps.executeUpdate();
        closeConnection();
    }

    /**
     * Empties the whole Reports table, not one row, using conn as it stands. An SQLException is
     * printed and not passed on.
     */
    public static void remove() {
        try {
            conn.createStatement().executeUpdate("TRUNCATE `Reports`");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with closeConnection so two threads cannot open or close conn at once. Connects
     * only when not already connected; an SQLException goes to the caller and conn is left as it
     * was.
     */
    public static synchronized void openConnection() throws SQLException {

        if (!isConnected()) {

            String host = Config.getConfig("MySQLSettings").getString("host");
            String port = Config.getConfig("MySQLSettings").getString("port");
            String login = Config.getConfig("MySQLSettings").getString("login");
            String password = Config.getConfig("MySQLSettings").getString("password");
            String database = Config.getConfig("MySQLSettings").getString("database");

            conn = (Connection) DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?user=" + login + "&password=" + password);
        }
    }

    public static synchronized void closeConnection() {

        // Closing leaves conn pointing at a closed object. isConnected then answers false, so the
        // next openConnection makes a new connection.
        if (isConnected()) {

            try {
                conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null or closed counts as not connected. If isClosed itself throws, the error is printed and
     * true is returned.
     */
    public static boolean isConnected() {
        try {
            if (conn == null) {
                return false;
            } else {
                if (!conn.isClosed()) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return true;
        }
    }
}
