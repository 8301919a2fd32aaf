/*
 * Loads sharding settings from every regular file in a directory into a static map keyed by each
 * sharding element's name. readShardingXml clears the map first, then parses each file with a JDOM
 * SAXBuilder backed by the named Crimson reader. For every sharding element it stores a
 * ShardingInfo built from the shardDatabaseNum, shardTableNum and maxUseNum attributes.
 * getShardingMap exposes this shared static map directly.
 */
package com.telnovio.http;

import com.telnovio.jdbc.util.ShardingInfo;

import java.io.File;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ShardingConfig {
	
	private static HashMap<String, ShardingInfo> shardingMap = new HashMap<String, ShardingInfo>();
	
	public synchronized static void readShardingXml(String target)throws Exception, java.io.IOException {

		Document doc = null;
		// The map is cleared before parsing, so a failure part-way through leaves only the entries
		// read up to that point.
		shardingMap.clear();	
		SAXBuilder builder = new SAXBuilder("org.apache.crimson.parser.XMLReaderImpl");
		// 不解析外部实体
		builder.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				// Every external entity resolves to empty input, so DTDs and entities that the
				// files reference are not fetched.
				return new InputSource(new StringReader(""));
			}
		});

		File file = new File(target);

		// listFiles returns null when target is not a directory, in which case the loop throws
		// NullPointerException. Subdirectories are skipped by the isFile check.
		File[] file_ = file.listFiles();
		for (int i = 0; i < file_.length; i++) {
			if (file_[i].isFile() == true) {
				doc = builder.build(target+"/"+file_[i].getName());
				Element root = doc.getRootElement();
				List<Element> actionNames = root.getChildren("sharding");		
				for (int j = 0; j < actionNames.size(); j++) {
					Element actionElement = (Element) actionNames.get(j);
					// A missing or non-numeric attribute makes Integer.valueOf throw
					// NumberFormatException. A repeated name overwrites the earlier entry, so the
					// last one parsed wins.
					String name = actionElement.getAttributeValue("name");
					String shardDatabaseNum = actionElement.getAttributeValue("shardDatabaseNum");
					String shardTableNum = actionElement.getAttributeValue("shardTableNum");
					String maxUseNum = actionElement.getAttributeValue("maxUseNum");
					ShardingInfo shardingInfo = new ShardingInfo();
					shardingInfo.setShardDatabaseNum(Integer.valueOf(shardDatabaseNum));
					shardingInfo.setShardTableNum(Integer.valueOf(shardTableNum));
					shardingInfo.setMaxUseNum(Integer.valueOf(maxUseNum));
					shardingMap.put(name, shardingInfo);
				}
			}
		}	
	}

	/**
	 * @return the shardingMap
	 */
	public static HashMap<String, ShardingInfo> getShardingMap() {
		return shardingMap;
	}

	/**
	 * @param shardingMap the shardingMap to set
	 */
	public static void setShardingMap(HashMap<String, ShardingInfo> shardingMap) {
		ShardingConfig.shardingMap = shardingMap;
	}
}
