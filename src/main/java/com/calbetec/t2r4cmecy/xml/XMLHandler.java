/*
 * Turns SAX events into DataNode objects. Text of type, preurl, nexturl, tips and edit seen before
 * the first item is kept as defaults. Each item start creates a node seeded with those defaults,
 * and text inside the item fills its own fields. The node is added to the list at the item's end
 * tag. tagName and isStartNode, shared between the callbacks, decide where each text chunk goes.
 */
package com.calbetec.t2r4cmecy.xml;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class XMLHandler extends DefaultHandler {
	ArrayList<DataNode> listNode = new ArrayList<DataNode>();
	DataNode data;
	/**
	 * Set true at the first item and never cleared, so parent-level tags must come before any
	 * item.
	 */
	Boolean isStartNode = false, edit;
	String item = "item";
	/**
	 * Array positions match the switch cases below, so reordering either one remaps the fields.
	 */
	String[] list1 = { "type", "preurl", "nexturl", "tips", "edit" };// 项目父节点属性
	String[] list2 = { "log", "icon", "preurl", "nexturl","delete" };// 项目子节点
	String nexturl, preurl;
	int type, tips;
	private String tagName = null;

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String date = new String(ch, start, length).trim();
		if (tagName != null) {
			if (!isStartNode) {
				for (int i = 0; i < list1.length; i++) {
					if (tagName.equals(list1[i])) {
						switch (i) {
						case 0:
							// Non-numeric or empty text throws NumberFormatException, which ends
							// parsing in XML.readConfig.
							type = Integer.parseInt(date);
							break;
						case 1:
							preurl = date;
							break;
						case 2:
							nexturl = date;
							break;
						case 3:
							tips = Integer.parseInt(date);
							break;
						case 4:
							// Gives true only for "true", ignoring case; any other text gives
							// false.
							edit = Boolean.parseBoolean(date);
							break;
						default:
							break;
						}
						break;
					}
				}
				// Returning here keeps parent-level text out of the item branch.
				return;
			}

			for (int i = 0; i < list2.length; i++) {
				
				if (tagName.equals(list2[i])) {
					switch (i) {
					case 0:
						data.setLog(date);
						break;
					case 1:
						data.setIcon(date);
						break;
					case 2:
						data.setPreUrl(date);
						break;
					case 3:
						data.setNextUrl(date);
						break;
					case 4:
						data.setDelete(Boolean.parseBoolean(date));
						break;
					default:
						break;
					}
					break;
				}
			}
		}
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if (localName.equals(item)) {
			// Example: type 2 and tips 3 given before the items make every item start with type 2
			// and tips 3.
			data = new DataNode();
			data.setType(type);
			data.setPreUrl(preurl);
			data.setNextUrl(nexturl);
			data.setTips(tips);
			data.setEdit(edit);
			isStartNode = true;
		}
		// tagName uses qName while item uses localName; the two match only for unprefixed tags.
		tagName = qName;
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (localName.equals(item)) {
			listNode.add(data);
		}
		// Clearing tagName makes the whitespace after an end tag be ignored instead of overwriting
		// that field.
		tagName = null;
	}

	/**
	 * Prints each node to standard output, then returns the handler's own list rather than a copy.
	 */
	public ArrayList<DataNode> getDataList() {
		for (int i = 0; i < listNode.size(); i++) {
			DataNode mNode = listNode.get(i);
			System.out.println("" + i + ": " + mNode.toString());
		}
		return listNode;
	}
}
