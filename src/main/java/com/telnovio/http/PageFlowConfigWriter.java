/*
 * Converts an older pageflow file, where path, class, forward and needLogin are attributes of each
 * action element, into the nested layout PageFlowConfig reads: a forward child with id and path, a
 * class child with name and needLogin, and a param child with an empty list. createActionXml reads
 * savePath plus file plus ".xml" and writes the result to standard output and to savePath plus
 * file plus "new.xml", encoded as gb2312. main runs this conversion on one fixed file.
 */
package com.telnovio.http;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class PageFlowConfigWriter {

	public static void main(String[] args) throws JDOMException, IOException {
		createActionXml("D:/webapps/hi/WEB-INF/pageflow/", "zhidao");
	}

	public static void main_(String[] args) throws JDOMException, IOException {
		Document doc = null;
		SAXBuilder builder = new SAXBuilder("org.apache.crimson.parser.XMLReaderImpl");
		doc = builder.build("D:/Tomcat 5.0/webapps/ROOT/WEB-INF/pageflow.xml");

		Element root = doc.getRootElement();
		List actionnames = root.getChildren("action");
		for (int i = 0; i < actionnames.size(); i++) {
			Element actionat = (Element) actionnames.get(i);
			String path = actionat.getAttributeValue("path");
			String name = actionat.getAttributeValue("class");
			String url = actionat.getAttributeValue("forward");
			ActionBean actionVO = new ActionBean();
			actionVO.setPath(path);
			actionVO.setName(name);
			actionVO.setForward(url);
		}
	}

	private static void createActionXml(String savePath, String file) throws JDOMException, IOException {
		Element rootElement = new Element("pageflow");  // 根节点
		Document saveDocument = new Document(rootElement);        // 根节点添加到文档中

		Document doc = null;
		SAXBuilder builder = new SAXBuilder("org.apache.crimson.parser.XMLReaderImpl");
		// savePath is joined to the file name with no separator added, so it must end with a
		// slash.
		doc = builder.build(savePath + file + ".xml");

		Element root = doc.getRootElement();
		List actionnames = root.getChildren("action");
		for (int i = 0; i < actionnames.size(); i++) {
			Element actionat = (Element) actionnames.get(i);
			String path = actionat.getAttributeValue("path");
			String name = actionat.getAttributeValue("class");
			String url = actionat.getAttributeValue("forward");
			// A missing forward becomes an empty path attribute, and a missing needLogin becomes
			// "true" below, the same default PageFlowConfig applies on read.
			if (url == null) {
				url = "";
			}

			String needLogin = actionat.getAttributeValue("needLogin"); //true  false

			Element actionelement = new Element("action");  // 第二级结构
			Element class_ = new Element("class");
			class_.setAttribute("name", name);
			if (needLogin == null) {
				class_.setAttribute("needLogin", "true");
			} else {
				class_.setAttribute("needLogin", needLogin);
			}
			Element forward = new Element("forward");
			forward.setAttribute("id", path);
			forward.setAttribute("path", url);
			// type is written as an empty attribute; PageFlowConfig reads only id and path from
			// forward.
			forward.setAttribute("type", "");

			Element param = new Element("param");
			// list is always written empty, which PageFlowConfig stores as an empty list name.
			param.setAttribute("list", "");

			actionelement.addContent(forward);
			actionelement.addContent(class_);
			actionelement.addContent(param);
			rootElement.addContent(actionelement);    //第二级添加给根节点
		}
		Format format = Format.getPrettyFormat();
		format.setEncoding("gb2312");
		XMLOutputter xmlOut = new XMLOutputter(format);
		try {
			// 文档写入文件
			xmlOut.output(saveDocument, System.out);
			xmlOut.output(saveDocument, new FileOutputStream(savePath+file+"new.xml"));
		} catch (IOException e) {
			
			// An IOException while writing is printed and not rethrown, so the caller returns
			// normally.
			e.printStackTrace();
			
		}
	}

}
