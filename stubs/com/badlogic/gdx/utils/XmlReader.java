// Stand-in for libGDX 0.9's XmlReader: hands on to the JDK's DOM parser.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XmlReader {
	public Element parse(FileHandle file) throws IOException {
		InputStream in = file.read();
		try {
			return new Element(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("Error parsing file: " + file, e);
		} finally {
			in.close();
		}
	}

	public static class Element {
		private final org.w3c.dom.Element element;

		Element(org.w3c.dom.Element element) {
			this.element = element;
		}

		public String getName() {
			return element.getTagName();
		}

		/** The attribute of that name, else the text of the first child element of that name. */
		public String get(String name) {
			if (element.hasAttribute(name)) return element.getAttribute(name);
			Element child = getChildByName(name);
			// A missing name throws a plain RuntimeException here; libGDX throws
			// GdxRuntimeException, a subclass, so catching RuntimeException works with both.
			if (child == null) throw new RuntimeException("Element " + getName() + " doesn't have attribute or child: " + name);
			return child.element.getTextContent().trim();
		}

		public int getInt(String name) {
			return Integer.parseInt(get(name));
		}

		public Element getChildByName(String name) {
			Array<Element> children = getChildrenByName(name);
			return children.size > 0 ? children.get(0) : null;
		}

		public Array<Element> getChildrenByName(String name) {
			Array<Element> result = new Array<Element>();
			for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
				if (node instanceof org.w3c.dom.Element && node.getNodeName().equals(name)) result.add(new Element((org.w3c.dom.Element) node));
			return result;
		}

		/** Matching elements at any depth below this one, in document order. */
		public Array<Element> getChildrenByNameRecursively(String name) {
			Array<Element> result = new Array<Element>();
			org.w3c.dom.NodeList nodes = element.getElementsByTagName(name);
			for (int i = 0; i < nodes.getLength(); i++)
				result.add(new Element((org.w3c.dom.Element) nodes.item(i)));
			return result;
		}
	}
}
