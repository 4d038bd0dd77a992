/*
 * Reads conf/server.xml under the server.home directory and reports whether any Connector element
 * enables SSL, together with that connector's keystore type and keystore file.
 */
package com.calvodex.servicedesk.ssl.util;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ImportSSLUtil
{
	private static final ImportSSLUtil instance = new ImportSSLUtil();
	public static ImportSSLUtil getInstance() {
		return instance;
	}
	public HashMap readServerXMLFile() throws Exception {
		File file = new File(System.getProperty("server.home"), "conf" + File.separator + "server.xml");
		if(!file.exists()) {
			return null;
		}
		HashMap<String, String> prop = new HashMap<>();
		// isHTTPS defaults to false, so a file with no SSL connector yields a map holding only
		// that key.
		prop.put("isHTTPS", "false");
		NodeList connectors = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("Connector");
		for(int i = 0; i < connectors.getLength(); i++) {
			Element connector = (Element) connectors.item(i);
			// Only the first connector whose SSLEnabled is exactly "true" counts; a missing
			// keystore attribute becomes an empty string in the map, never null.
			if("true".equals(connector.getAttribute("SSLEnabled"))) {
				prop.put("isHTTPS", "true");
				prop.put("keystoreType", connector.getAttribute("keystoreType"));
				prop.put("keystoreFile", connector.getAttribute("keystoreFile"));
				break;
			}
		}
		return prop;
	}
}
