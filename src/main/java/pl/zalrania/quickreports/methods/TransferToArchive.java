/*
 * Moves a report into the Archive config. It drops the report through ReportUtils and
 * Data.saveAfterRemove, writes its four fields under List.<n> in Archive, and saves Archive; n is
 * the Archive Amount counter after it is raised by one.
 */
package pl.zalrania.quickreports.methods;

import pl.zalrania.quickreports.object.Report;
import pl.zalrania.quickreports.object.ReportUtils;
import pl.zalrania.quickreports.utils.Config;
import pl.zalrania.quickreports.utils.Data;

public class TransferToArchive {

    public static void transfer(int ID) {

        int amount = Config.getConfig("Archive").getInt("Amount");
        amount++;
        Config.getConfig("Archive").set("Amount", amount);

        Report u = Report.get(ID);
        ReportUtils.removeReport(u);
        Data.saveAfterRemove(ID);

        // The archive number does not depend on the report ID: with Archive Amount 2, report 9 is
        // stored under List.3.
        Config.getConfig("Archive").set("List." + amount + ".Reporter", u.getReporter());
        Config.getConfig("Archive").set("List." + amount + ".Reported", u.getReported());
        Config.getConfig("Archive").set("List." + amount + ".Reason", u.getReason());
        Config.getConfig("Archive").set("List." + amount + ".Date", u.getDate());

        Config.save("Archive");
    }
}
