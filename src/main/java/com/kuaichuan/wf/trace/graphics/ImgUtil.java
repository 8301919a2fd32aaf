/*
 * Renders a process diagram to a JPEG stream. The caller fills the four setters, all of which are
 * optional, and then calls jpg. jpg first indexes the tasks by id and sizes the canvas from their
 * coordinates. It then paints the background and title, all arrows, and finally the boxes,
 * colouring each box by current, finished or neither. arrow shortens each connecting line so that
 * its head lands on the border of the target box instead of its centre.
 */
package com.kuaichuan.wf.trace.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Draws a process as a JPEG: each node at its x/y with its name, each forward as an arrow, the
 * finished tasks in green and the current task in red.
 */
public class ImgUtil {
	/**
	 * Every box is drawn W by H pixels; arrow uses the same sizes to find where a line meets a box
	 * edge.
	 */
	private static final int W = 100;
	private static final int H = 36;
	/**
	 * Added to every node's x and y, and counted twice in the canvas size, so a node at 0,0 keeps
	 * a 40 pixel border on each side.
	 */
	private static final int MARGIN = 40;

	/**
	 * Only column 0 of each row is read, as a task id; a row of length zero would throw
	 * ArrayIndexOutOfBoundsException in jpg.
	 */
	private String[][] finshedTasks;
	private Vector<TaskBean> runTasks;
	private String workflow;
	/**
	 * Compared with each TaskBean's getId(); a match is painted red even if the task is also in
	 * the finished set.
	 */
	private String runTask;

	public void setFinshedTasks(String[][] finshedTasks) {
		this.finshedTasks = finshedTasks;
	}

	public void setRunTasks(Vector<TaskBean> runTasks) {
		this.runTasks = runTasks;
	}

	public void setWorkflow(String workflow) {
		this.workflow = workflow;
	}

	public void setRunTask(String runTask) {
		this.runTask = runTask;
	}

	public void jpg(OutputStream out) throws IOException {
		Vector<TaskBean> tasks = runTasks == null ? new Vector<TaskBean>() : runTasks;
		Map<String, TaskBean> byId = new HashMap<String, TaskBean>();
		// The canvas starts large enough for one box at 0,0 (180 by 116) and grows to fit the
		// furthest node. For example, a node at x=200, y=100 gives width max(180, 200+100+80)=380
		// and height max(116, 100+36+80)=216.
		int width = 2 * MARGIN + W, height = 2 * MARGIN + H;
		for (int i = 0; i < tasks.size(); i++) {
			TaskBean t = tasks.elementAt(i);
			// A later task with the same id replaces the earlier one, so arrows to that id point
			// at the last one listed.
			byId.put(t.getId(), t);
			width = Math.max(width, t.getX() + W + 2 * MARGIN);
			height = Math.max(height, t.getY() + H + 2 * MARGIN);
		}
		Set<String> finished = new HashSet<String>();
		if (finshedTasks != null) {
			for (int i = 0; i < finshedTasks.length; i++) {
				finished.add(finshedTasks[i][0]);
			}
		}
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
		if (workflow != null) {
			g.setColor(Color.GRAY);
			g.drawString(workflow, 4, 14);
		}
		g.setStroke(new BasicStroke(1.5f));
		// Arrows are drawn before the boxes, so the filled boxes cover the line where it leaves
		// the source centre.
		for (int i = 0; i < tasks.size(); i++) {
			TaskBean t = tasks.elementAt(i);
			Iterator<Forward> it = t.getForwards().iterator();
			while (it.hasNext()) {
				TaskBean next = byId.get(it.next().getNextTask());
				if (next != null) {
					g.setColor(Color.DARK_GRAY);
					arrow(g, MARGIN + t.getX() + W / 2, MARGIN + t.getY() + H / 2,
							MARGIN + next.getX() + W / 2, MARGIN + next.getY() + H / 2);
				}
			}
		}
		for (int i = 0; i < tasks.size(); i++) {
			TaskBean t = tasks.elementAt(i);
			int x = MARGIN + t.getX(), y = MARGIN + t.getY();
			Color fill = new Color(0xEEEEEE);
			// The current task is checked first, so it always gets the red fill even when it is
			// also in the finished list.
			if (t.getId().equals(runTask)) {
				fill = new Color(0xFF9999);
			} else if (finished.contains(t.getId())) {
				fill = new Color(0x99DD99);
			}
			g.setColor(fill);
			g.fillRoundRect(x, y, W, H, 10, 10);
			g.setColor(Color.BLACK);
			g.drawRoundRect(x, y, W, H, 10, 10);
			g.drawString(t.getTask(), x + 6, y + H / 2 + 5);
		}
		g.dispose();
		// The image is written only after g.dispose(); ImageIO.write fails with IOException if the
		// stream cannot be written.
		ImageIO.write(img, "jpg", out);
	}

	/** Draws a line between two node centres that ends in an arrow head at the edge of the target box. */
	private void arrow(Graphics2D g, int x1, int y1, int x2, int y2) {
		double angle = Math.atan2(y2 - y1, x2 - x1);
		// cut is the distance from the target centre to its box edge along the line, which is the
		// smaller of the hits on the vertical and horizontal sides. For a horizontal line, angle 0
		// gives 50/1=50 and 18/0=infinity, so cut is 50, half of W.
		double cut = Math.min(Math.abs((W / 2.0) / Math.cos(angle)), Math.abs((H / 2.0) / Math.sin(angle)));
		int ex = (int) (x2 - cut * Math.cos(angle)), ey = (int) (y2 - cut * Math.sin(angle));
		g.drawLine(x1, y1, ex, ey);
		for (int side = -1; side <= 1; side += 2) {
			// The two head strokes point back along the line, turned plus and minus pi/7 from its
			// reverse direction, each 10 pixels long.
			double a = angle + Math.PI + side * Math.PI / 7;
			g.drawLine(ex, ey, (int) (ex + 10 * Math.cos(a)), (int) (ey + 10 * Math.sin(a)));
		}
	}
}
