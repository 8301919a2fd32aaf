/*
 * Turns one XML workflow definition into a vector of TaskBean nodes, each carrying its outgoing
 * Forward edges. load parses the file with JDOM, then calls one builder per node element kind in a
 * fixed order: start, task, boservice, decide, fork, join, end. The result is therefore grouped by
 * kind and, within a kind, follows document order rather than the graph. Each builder reads only
 * direct children of the root and hands each node to buildForwards, which turns that node's
 * forward children into edges. The class holds no state, so one instance can load any number of
 * files.
 */
package com.telnovio.workflow.model;

import com.kuaichuan.wf.trace.graphics.Forward;
import com.kuaichuan.wf.trace.graphics.TaskBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class TaskDefineFileDao {

	/**
	 * When nothing exists at fileName, prints a message to standard output and returns an empty
	 * vector. Otherwise the vector holds every node of the recognised kinds.
	 */
	public Vector<TaskBean> load(String fileName) {

		Vector<TaskBean> tasks = new Vector<TaskBean>();

		File xmlFile = new File(fileName);
		if (xmlFile.exists()) {
			Document doc = null;
			SAXBuilder builder = new SAXBuilder();
			// 不解析外部实体
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			try {
				System.out.println("read TxFlow xml___");
				System.out.println(fileName);
				doc = builder.build(fileName);
			} catch (JDOMException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Element root = doc.getRootElement();

			// The order of these calls fixes the order of the returned vector. For example, a root
			// whose children are end, task, start, task yields start, task, task, end, wherever
			// those elements sit in the file.
			tasks.addAll(this.buildStart(root));
			tasks.addAll(this.buildTask(root));
			tasks.addAll(this.buildBoservice(root)); // class设置为commonWfBOService
			tasks.addAll(this.buildDecide(root));
			tasks.addAll(this.buildFork(root));
			tasks.addAll(this.buildJoin(root));
			tasks.addAll(this.buildEnd(root));

		} else {
			System.out.println(fileName + "不存在");
		}

		return tasks;
	};

	/**
	 * Maps each start child of the root to a node with only id, name, position and forwards; no
	 * class, form or timing attribute is read for this kind.
	 */
	private Vector<TaskBean> buildStart(Element root) {
		Vector<TaskBean> tasks = new Vector<TaskBean>();
		// 开始
		List list = root.getChildren("start");
		for (int i = 0; i < list.size(); i++) {
			Element e = (Element) list.get(i);
			TaskBean task = new TaskBean();
			task.setNodeType("start");
			task.setId(e.getAttributeValue("id"));
			task.setTask(e.getAttributeValue("name"));
			// left and top must be present integer strings, because new Integer throws
			// NumberFormatException on null or non-numeric text, which aborts the whole load. For
			// example, left="120" top="40" places the node at x 120, y 40.
			task.setX(new Integer(e.getAttributeValue("left"))); // 节点x
			task.setY(new Integer(e.getAttributeValue("top"))); // 节点y

			task.setForwards(buildForwards(root, e));
			tasks.add(task);
		}
		return tasks;
	}

	/**
	 * Maps each task child to a full node: position, business and handle classes, handler
	 * parameter, form page, new-process flag, timing, read-only and hidden variable names, and
	 * forwards.
	 */
	private Vector<TaskBean> buildTask(Element root) {
		Vector<TaskBean> tasks = new Vector<TaskBean>();
		List list = root.getChildren("task");
		for (int i = 0; i < list.size(); i++) {
			Element e = (Element) list.get(i);
			TaskBean task = new TaskBean();
			task.setNodeType("task");
			task.setId(e.getAttributeValue("id"));
			task.setTask(e.getAttributeValue("name"));

			task.setX(new Integer(e.getAttributeValue("left"))); // 节点x
			task.setY(new Integer(e.getAttributeValue("top"))); // 节点y

			// Absent attributes come back from getAttributeValue as null and are stored as null,
			// so only left, top and dt are mandatory for a task element.
			task.setBussinesClass(e.getAttributeValue("class"));
			task.setHandleClass(e.getAttributeValue("handleClass"));
			task.setHandleClassParam(e.getAttributeValue("handleClassParam"));
			task.setBussinesForm(e.getAttributeValue("jsp"));
			task.setNewProcess(e.getAttributeValue("newworkflow"));

			// dt is parsed the same way as left and top, so a task without it fails the load;
			// dttype is kept beside it as free text.
			task.setTaskDT(new Integer(e.getAttributeValue("dt")));
			task.setDtType(e.getAttributeValue("dttype"));
			task.setX(new Integer(e.getAttributeValue("left"))); // 节点x
			task.setY(new Integer(e.getAttributeValue("top"))); // 节点y

			// 只读变量
			List<?> readOnlyVars = e.getChildren("readOnlyVars");
			List<String> readOnlyVars_ = new ArrayList<String>();

			// Each readOnlyVars child adds one name in document order: two children named a and b
			// give [a, b], and a child without a name attribute adds null.
			for (int j = 0; j < readOnlyVars.size(); j++) {
				Element e1 = (Element) readOnlyVars.get(j);
				readOnlyVars_.add(e1.getAttributeValue("name"));
			}
			task.setReadOnlyVars(readOnlyVars_);

			// 隐藏变量
			List<?> hideVars = e.getChildren("hideVars");
			List<String> hideVars_ = new ArrayList<String>();

			// Hidden variable names are collected the same way from hideVars children.
			for (int j = 0; j < hideVars.size(); j++) {
				Element e1 = (Element) hideVars.get(j);
				hideVars_.add(e1.getAttributeValue("name"));
			}
			task.setHideVars(hideVars_);

			task.setForwards(buildForwards(root, e));
			tasks.add(task);
		}

		return tasks;
	}

	/**
	 * Reads the same attributes as a task node, except that the business and handle classes are
	 * then fixed to commonWfBOService.
	 */
	private Vector<TaskBean> buildBoservice(Element root) {
		Vector<TaskBean> tasks = new Vector<TaskBean>();
		List list = root.getChildren("boservice");
		for (int i = 0; i < list.size(); i++) {
			Element e = (Element) list.get(i);
			TaskBean task = new TaskBean();
			task.setNodeType("boservice");
			task.setId(e.getAttributeValue("id"));
			task.setTask(e.getAttributeValue("name"));
			task.setX(new Integer(e.getAttributeValue("left"))); // 节点x
			task.setY(new Integer(e.getAttributeValue("top"))); // 节点y

			task.setBussinesClass(e.getAttributeValue("class"));
			// Overwrites the value read on the previous line, so the class attribute of a
			// boservice element has no effect, and its handleClass attribute is never read.
			task.setBussinesClass("commonWfBOService");// 类设置为commonWfBOService
			task.setHandleClass("commonWfBOService");
			task.setHandleClassParam(e.getAttributeValue("handleClassParam"));
			task.setBussinesForm(e.getAttributeValue("jsp"));
			task.setNewProcess(e.getAttributeValue("newworkflow"));

			task.setTaskDT(new Integer(e.getAttributeValue("dt")));
			task.setDtType(e.getAttributeValue("dttype"));
			task.setX(new Integer(e.getAttributeValue("left"))); // 节点x
			task.setY(new Integer(e.getAttributeValue("top"))); // 节点y

			// 只读变量
			List<?> readOnlyVars = e.getChildren("readOnlyVars");
			List<String> readOnlyVars_ = new ArrayList<String>();

			for (int j = 0; j < readOnlyVars.size(); j++) {
				Element e1 = (Element) readOnlyVars.get(j);
				readOnlyVars_.add(e1.getAttributeValue("name"));
			}
			task.setReadOnlyVars(readOnlyVars_);

			// 隐藏变量
			List<?> hideVars = e.getChildren("hideVars");
			List<String> hideVars_ = new ArrayList<String>();

			for (int j = 0; j < hideVars.size(); j++) {
				Element e1 = (Element) hideVars.get(j);
				hideVars_.add(e1.getAttributeValue("name"));
			}
			task.setHideVars(hideVars_);

			task.setForwards(buildForwards(root, e));
			tasks.add(task);
		}

		return tasks;
	}

	/**
	 * A decide node keeps its decision type, class and operator from the decissionType,
	 * decissionClass and decissionOperator attributes, spelled as they are here. It reads no dt,
	 * no business or handle class and no variable lists.
	 */
	private Vector<TaskBean> buildDecide(Element root) {
		Vector<TaskBean> tasks = new Vector<TaskBean>();
		List list = root.getChildren("decide");
		for (int i = 0; i < list.size(); i++) {
			Element e = (Element) list.get(i);
			TaskBean task = new TaskBean();
			task.setNodeType("decide");
			task.setId(e.getAttributeValue("id"));
			task.setTask(e.getAttributeValue("name"));
			task.setX(new Integer(e.getAttributeValue("left"))); // 节点x
			task.setY(new Integer(e.getAttributeValue("top"))); // 节点y

			task.setDicisionType(e.getAttributeValue("decissionType"));
			task.setDicisionClass(e.getAttributeValue("decissionClass"));
			task.setDicisionOperator(e.getAttributeValue("decissionOperator"));

			task.setHandleClassParam(e.getAttributeValue("handleClassParam"));
			task.setBussinesForm(e.getAttributeValue("jsp"));
			task.setX(new Integer(e.getAttributeValue("left"))); // 节点x
			task.setY(new Integer(e.getAttributeValue("top"))); // 节点y

			task.setForwards(buildForwards(root, e));
			tasks.add(task);
		}

		return tasks;
	}

	/**
	 * A fork node reads class, handleClass, handler parameter, form page, position, variable lists
	 * and forwards, but no dt or new-process flag, so only left and top are mandatory.
	 */
	private Vector<TaskBean> buildFork(Element root) {

		// 并发
		Vector<TaskBean> tasks = new Vector<TaskBean>();
		List list = root.getChildren("fork");
		for (int i = 0; i < list.size(); i++) {
			Element e = (Element) list.get(i);
			TaskBean task = new TaskBean();
			task.setNodeType("fork");
			task.setId(e.getAttributeValue("id"));
			task.setTask(e.getAttributeValue("name"));

			task.setBussinesClass(e.getAttributeValue("class"));
			task.setHandleClass(e.getAttributeValue("handleClass"));
			task.setHandleClassParam(e.getAttributeValue("handleClassParam"));
			task.setBussinesForm(e.getAttributeValue("jsp"));

			task.setX(new Integer(e.getAttributeValue("left"))); // 节点x
			task.setY(new Integer(e.getAttributeValue("top"))); // 节点y

			// 只读变量
			List<?> readOnlyVars = e.getChildren("readOnlyVars");
			List<String> readOnlyVars_ = new ArrayList<String>();

			for (int j = 0; j < readOnlyVars.size(); j++) {
				Element e1 = (Element) readOnlyVars.get(j);
				readOnlyVars_.add(e1.getAttributeValue("name"));
			}
			task.setReadOnlyVars(readOnlyVars_);

			// 隐藏变量
			List<?> hideVars = e.getChildren("hideVars");
			List<String> hideVars_ = new ArrayList<String>();

			for (int j = 0; j < hideVars.size(); j++) {
				Element e1 = (Element) hideVars.get(j);
				hideVars_.add(e1.getAttributeValue("name"));
			}
			task.setHideVars(hideVars_);

			task.setForwards(buildForwards(root, e));
			tasks.add(task);
		}

		return tasks;
	}

	/**
	 * Join nodes are read exactly like fork nodes and differ only in element name and node type.
	 */
	private Vector<TaskBean> buildJoin(Element root) {

		// 并发
		Vector<TaskBean> tasks = new Vector<TaskBean>();
		List list = root.getChildren("join");
		for (int i = 0; i < list.size(); i++) {
			Element e = (Element) list.get(i);
			TaskBean task = new TaskBean();
			task.setNodeType("join");
			task.setId(e.getAttributeValue("id"));
			task.setTask(e.getAttributeValue("name"));

			task.setBussinesClass(e.getAttributeValue("class"));
			task.setHandleClass(e.getAttributeValue("handleClass"));
			task.setHandleClassParam(e.getAttributeValue("handleClassParam"));
			task.setBussinesForm(e.getAttributeValue("jsp"));

			task.setX(new Integer(e.getAttributeValue("left"))); // 节点x
			task.setY(new Integer(e.getAttributeValue("top"))); // 节点y

			// 只读变量
			List<?> readOnlyVars = e.getChildren("readOnlyVars");
			List<String> readOnlyVars_ = new ArrayList<String>();

			for (int j = 0; j < readOnlyVars.size(); j++) {
				Element e1 = (Element) readOnlyVars.get(j);
				readOnlyVars_.add(e1.getAttributeValue("name"));
			}
			task.setReadOnlyVars(readOnlyVars_);

			// 隐藏变量
			List<?> hideVars = e.getChildren("hideVars");
			List<String> hideVars_ = new ArrayList<String>();

			for (int j = 0; j < hideVars.size(); j++) {
				Element e1 = (Element) hideVars.get(j);
				hideVars_.add(e1.getAttributeValue("name"));
			}
			task.setHideVars(hideVars_);

			task.setForwards(buildForwards(root, e));
			tasks.add(task);
		}

		return tasks;
	}

	/**
	 * End nodes, like start nodes, carry only id, name, position and forwards.
	 */
	private Vector<TaskBean> buildEnd(Element root) {
		Vector<TaskBean> tasks = new Vector<TaskBean>();
		List list = root.getChildren("end");
		for (int i = 0; i < list.size(); i++) {
			Element e = (Element) list.get(i);
			TaskBean task = new TaskBean();
			task.setNodeType("end");
			task.setId(e.getAttributeValue("id"));
			task.setTask(e.getAttributeValue("name"));
			task.setX(new Integer(e.getAttributeValue("left"))); // 节点x
			task.setY(new Integer(e.getAttributeValue("top"))); // 节点y

			task.setForwards(buildForwards(root, e));
			tasks.add(task);
		}
		return tasks;
	}

	/**
	 * Builds the edges leaving node element e from its forward children: the source id and name
	 * come from e itself, while the child's id and name identify the target. For <task id="3"
	 * name="A"><forward id="5" name="B" role="r"/></task> the result is one Forward from 3 (A) to
	 * 5 (B) with role r. Unlike rows loaded from the database, the Forward's own id is not set
	 * here.
	 */
	private Vector<Forward> buildForwards(Element root, Element e) {

		Vector<Forward> forwards = new Vector<Forward>();
		List<?> forwardList = e.getChildren("forward");

		for (int j = 0; j < forwardList.size(); j++) {
			Element e1 = (Element) forwardList.get(j);
			Forward forward = new Forward();
			forward.setTask(e.getAttributeValue("id"));
			forward.setTaskName(e.getAttributeValue("name"));

			forward.setNextTask(e1.getAttributeValue("id"));
			forward.setNextTaskName(e1.getAttributeValue("name"));
			// The role, owner, group, user and decision result are copied as text without any
			// lookup, and absent attributes become null.
			forward.setTaskRole(e1.getAttributeValue("role"));
			forward.setTaskRoleOwner(e1.getAttributeValue("roleOwner"));
			forward.setTaskGroup(e1.getAttributeValue("group"));
			forward.setUserSel(e1.getAttributeValue("user"));
			forward.setDicisionResult(e1.getAttributeValue("decissionResult"));
			forwards.addElement(forward);
		}
		return forwards;
	}

	private Vector<TaskBean> build(Element root, String nodeType) {
		Vector<TaskBean> tasks = new Vector<TaskBean>();
		List list = root.getChildren(nodeType);
		for (int i = 0; i < list.size(); i++) {
			Element e = (Element) list.get(i);

			TaskBean task = new TaskBean();
			task.setNodeType(nodeType);
			task.setId(e.getAttributeValue("id"));
			task.setTask(e.getAttributeValue("name"));
			System.out.println(task.getTask() + "====" + task.getId() + "for======" + task.getNodeType());
			task.setHandleClassParam(e.getAttributeValue("handleClassParam"));
			task.setBussinesForm(e.getAttributeValue("jsp"));
			task.setNewProcess(e.getAttributeValue("newworkflow"));

			task.setTaskDT(new Integer(e.getAttributeValue("dt")));
			task.setDtType(e.getAttributeValue("dttype"));
			task.setX(new Integer(e.getAttributeValue("left"))); // 节点x
			task.setY(new Integer(e.getAttributeValue("top"))); // 节点y

			Vector<Forward> forwards = new Vector<Forward>();
			List<?> forwardList = e.getChildren("forward");

			// 只读变量
			List<?> readOnlyVars = e.getChildren("readOnlyVars");
			List<String> readOnlyVars_ = new ArrayList<String>();

			for (int j = 0; j < readOnlyVars.size(); j++) {
				Element e1 = (Element) readOnlyVars.get(j);
				readOnlyVars_.add(e1.getAttributeValue("name"));
			}
			task.setReadOnlyVars(readOnlyVars_);

			// 隐藏变量
			List<?> hideVars = e.getChildren("hideVars");
			List<String> hideVars_ = new ArrayList<String>();

			for (int j = 0; j < hideVars.size(); j++) {
				Element e1 = (Element) hideVars.get(j);
				hideVars_.add(e1.getAttributeValue("name"));
			}
			task.setHideVars(hideVars_);

			for (int j = 0; j < forwardList.size(); j++) {
				Element e1 = (Element) forwardList.get(j);
				Forward forward = new Forward();
				forward.setTask(e.getAttributeValue("id"));
				forward.setTaskName(e.getAttributeValue("name"));

				forward.setNextTask(e1.getAttributeValue("id"));
				forward.setNextTaskName(e1.getAttributeValue("name"));
				forward.setTaskRole(e1.getAttributeValue("role"));
				forward.setTaskRoleOwner(e1.getAttributeValue("roleOwner"));
				forward.setTaskGroup(e1.getAttributeValue("group"));
				forward.setUserSel(e1.getAttributeValue("user"));
				forward.setDicisionResult(e1.getAttributeValue("decissionResult"));
				forwards.addElement(forward);
				task.setForwards(forwards);
			}
			tasks.add(task);
		}
		return tasks;
	}

}
