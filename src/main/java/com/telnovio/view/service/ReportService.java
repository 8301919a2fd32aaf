/*
 * Keeps report sessions in an in-memory list and offers add, remove and lookup by id over it.
 */
package com.telnovio.view.service;

import com.telnovio.view.ReportSession;

import java.util.ArrayList;
import java.util.List;

public class ReportService {
	private List<ReportSession> reportSessions = new ArrayList<ReportSession>();//报表列表

	public List<ReportSession> getReportSessions() {
		return reportSessions;
	}

	public void setReportSessions(List<ReportSession> reportSessions) {
		this.reportSessions = reportSessions;
	}
	//按id在内存列表中查找报表，不存在时返回null
	public ReportSession getReportSession(String id) {
		ReportSession viewSession = null;
		// Linear scan that stops at the first session whose id equals the argument; id must be
		// non-null because equals is called on it, and sessions with a null id never match.
		for (Integer i = 0; i < reportSessions.size(); i++) {
			ReportSession viewSession1 = (ReportSession) reportSessions.get(i);
			if (id.equals(viewSession1.getId())) {
				viewSession = viewSession1;
				break;
			}
		}
		return viewSession;
	} 
	public void add(ReportSession viewSession) {
		getReportSessions().add(viewSession);
	}
	
	public void remove(ReportSession viewSession) {
		getReportSessions().remove(viewSession);
	}
	 
}
