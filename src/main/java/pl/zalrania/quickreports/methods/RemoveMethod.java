/*
 * Deletes a report by ID: it fetches the report with Report.get, drops it through ReportUtils, and
 * hands the ID to Data.saveAfterRemove.
 */
package pl.zalrania.quickreports.methods;

import pl.zalrania.quickreports.object.Report;
import pl.zalrania.quickreports.object.ReportUtils;
import pl.zalrania.quickreports.utils.Data;

public class RemoveMethod {

    public static void remove(int id) {

        Report r = Report.get(id);
        ReportUtils.removeReport(r);
        Data.saveAfterRemove(id);
    }
}
