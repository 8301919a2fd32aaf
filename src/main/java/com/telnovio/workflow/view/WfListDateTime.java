/*
 * Renders a list cell holding a "yyyy-MM-dd HH:mm:ss" timestamp. It works out the task's due time
 * from the workflow (data[2]) and task (data[3]) using the definition's unit ("h" for hours,
 * anything else for days) and amount. The cell is wrapped in an orange div when that due time has
 * passed. It is replaced by "一小时内", with the timestamp as its title, when the timestamp is less
 * than an hour old. The second check runs last and overrides the first.
 */
package com.telnovio.workflow.view;

import com.telnovio.view.IRowItem;
import com.telnovio.view.ViewRowContext;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.impl.WfTaskDefinition;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WfListDateTime implements IRowItem {

	public String getColumnValue(ViewRowContext viewContext) throws Exception {
		String tmp = "";

		try {
			// tmp is set before parsing, so a bad timestamp is caught and the raw value is
			// returned; a bad column index returns "".
			tmp = viewContext.getData()[viewContext.getColumn()];
			String originalTmp = tmp;
			ITaskDefinition taskDf = WfTaskDefinition.getInstance();
			String wf = viewContext.getData()[2];
			String task  = viewContext.getData()[3];
			taskDf.setWfid(wf);
			String dtType = taskDf.getDtType(task);
			if (dtType == null || dtType.equals("null"))
				dtType = "d"; // 默认是天
			String taskDt = taskDf.getTaskDt(task);
			if (taskDt == null || taskDt.equals("null"))
				taskDt = "0"; // 默认是0
			// 格式化
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(df.parse(tmp));

			Calendar plusOneHour = Calendar.getInstance();
			plusOneHour.setTime(df.parse(tmp));
			// 添加时间
			if (dtType.equals("h")) {
				// For example, 10:00 with type "h" and amount 2 is due at 12:00; at 13:00 the cell
				// turns orange.
				calendar.add(Calendar.HOUR, new Integer(taskDt).intValue());

			} else { // day
				calendar.add(Calendar.DATE, new Integer(taskDt).intValue());
			}

			Date hourLater = calendar.getTime();
			Date d = new Date();
			if (hourLater.before(d)) {			
				tmp = "<div style='background-color:#ff9900;'>" + tmp	+ "</div>";
			}
			plusOneHour.add(Calendar.HOUR,1);
			Date plusOneHourTime = plusOneHour.getTime();
			if (plusOneHourTime.after(d)) {	
				tmp = "<div title=" + originalTmp+ ">" +"一小时内"+ "</div>";
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return tmp;
	}

	public static void main(String[] args) {
		Calendar calendar = Calendar.getInstance();
		calendar.getTime();
	}
}
