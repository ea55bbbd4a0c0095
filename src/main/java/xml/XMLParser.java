/*
 * Pulls a single string out of an XML text using the JDK's standard XPath API.
 */
package xml;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLParser {

	// XPath가 가리키는 값, 없으면 ""
	public String getValue(String xml, String xpath) throws XPathExpressionException, SAXException, IOException {
		// Nothing is cached: every call builds a new XPath and parses the whole string again.
		return XPathFactory.newInstance().newXPath().evaluate(xpath, new InputSource(new StringReader(xml)));
	}
}
