/*
 * Parses a config stream with SAX through XMLHandler and returns its DataNode list. Any exception
 * gives an empty list, so the result is never null.
 */
package com.calbetec.t2r4cmecy.xml;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class XML {

	public static ArrayList<DataNode> readConfig(InputStream inStream){
		ArrayList<DataNode> list = null;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill localName, which XMLHandler compares with
			// "item".
			spf.setNamespaceAware(true);
			SAXParser saxParser = spf.newSAXParser();
			XMLHandler handler = new XMLHandler();
			saxParser.parse(inStream, handler);
			inStream.close();
			list = handler.getDataList();
		} catch (Exception e) {
			e.printStackTrace();
			// Parse errors and number errors from the handler both land here, and any nodes
			// already parsed are dropped.
			list = new ArrayList<DataNode>();
		}
		return list;
	}
}
