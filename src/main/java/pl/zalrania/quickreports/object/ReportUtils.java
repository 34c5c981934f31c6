/*
 * Keeps one static list of all reports. addReport skips an object already present, so registering
 * the same instance twice stores it once.
 */
package pl.zalrania.quickreports.object;

import java.util.ArrayList;
import java.util.List;

public class ReportUtils {
	
	public static List<Report> reports = new ArrayList<Report>();
	
	public static void addReport(Report r) {
		if(!reports.contains(r)) reports.add(r);
	}
	
	public static void removeReport(Report r) {
		if(reports.contains(r)) reports.remove(r);
	}
	public static void clear() { reports.clear(); }
	
	public static List<Report> getReports() {
		return reports;
	}

}
