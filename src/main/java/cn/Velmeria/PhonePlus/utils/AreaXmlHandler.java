/*
 * Parses area records from SAX events into a map keyed by each record's id. An "area" element
 * start creates a new holder, and every element start remembers its local name and clears the text
 * buffer. Characters then accumulate into that buffer, and each element end copies the text into
 * the holder field matching that name. Matching uses localName, so the parser must be
 * namespace-aware.
 */
package cn.Velmeria.PhonePlus.utils;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import cn.Velmeria.PhonePlus.model.ValueHolder;

public class AreaXmlHandler extends DefaultHandler {

	private Map<Integer, ValueHolder> areas = null;
	private ValueHolder currentArea;
	private String currentTag = null;
	private StringBuilder currentText = new StringBuilder();

	public AreaXmlHandler() {
		super();
		areas = new HashMap<Integer, ValueHolder>();
	}

	public Map<Integer, ValueHolder> getAreas() {
		return new HashMap<Integer, ValueHolder>(areas);
	}

	@Override
	public void startDocument() {}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (currentTag != null)
			currentText.append(ch, start, length);
	}

	private void applyText() {
		if (currentTag != null) {
			String value = currentText.toString();
			// The id text is parsed as-is, so whitespace around the digits makes parseInt throw
			// and aborts the parse.
			if (currentTag.equals("id"))
				currentArea.setIndex(Integer.parseInt(value));
			else if (currentTag.equals("area_code"))
				currentArea.setLabel(value);
			else if (currentTag.equals("province_name"))
				currentArea.setPath(value);
			else if (currentTag.equals("city_name"))
				currentArea.setDetail(value);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equals("area")) {
			currentArea = new ValueHolder();
		}

		currentTag = localName;
		currentText.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		applyText();
		if (localName.equals("area")) {
			// A record without city_name gets an empty detail, and a later record with the same id
			// replaces an earlier one.
			if (currentArea.getDetail() == null)
				currentArea.setDetail("");
			
			areas.put(currentArea.getIndex(), currentArea);
			currentArea = null;
		}

		currentTag = null;
		currentText.setLength(0);
	}

}
