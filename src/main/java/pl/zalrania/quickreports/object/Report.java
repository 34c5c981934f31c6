/*
 * Holds one report's reason, reporter, reported player, date and numeric id, all starting as empty
 * strings. Each new instance registers itself in the shared ReportUtils list, and get searches
 * that list by id.
 */
package pl.zalrania.quickreports.object;

public class Report {
	
	private String reason;
	private String reporter;
	private String reported;
	private String date;
	private int id;
	
	public Report(int id) {
		this.id = id;
		reason = "";
		reporter = "";
		reported = "";
		date = "";
		
		// Registration happens in the constructor, so a report joins the list before any field is
		// set.
		ReportUtils.addReport(this);
	}
	public void setID(int id) {this.id = id;}
	public void setReason(String reason) {this.reason = reason;}
	public void setReporter(String reporter) {this.reporter = reporter;}
	public void setReported(String reported) {this.reported = reported;}
	public void setDate(String date) {this.date = date;}
	
	public int getID() { return id; }
	public String getReason() { return reason; }
	public String getReporter() { return reporter; }
	public String getReported() { return reported; }
	public String getDate() { return date;}
	
	// Returns the registered report with this id, or creates and registers a new one
	public static Report get(int id) {
		for(Report r : ReportUtils.getReports()) {
			if(r.getID() == id) return r;
		}
		// An unknown id therefore creates and registers a report.
		return new Report(id);
	}
}
