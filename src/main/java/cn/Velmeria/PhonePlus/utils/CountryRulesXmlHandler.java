package cn.Velmeria.PhonePlus.utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for countryrules.xml: the Version text, and one CountryRule per CountryRule element
 * with its CountryId, CountryCode, CountryName, RuleExpress and PhoneLength.
 */
public class CountryRulesXmlHandler extends DefaultHandler {

	private final List<CountryRule> countryRules = new ArrayList<CountryRule>();
	private String version;
	private CountryRule currentRule;
	private StringBuilder text = new StringBuilder();

	public List<CountryRule> getCountryRules() {
		return countryRules;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public void startDocument() {
		// The same handler may parse a second file after a failed first one.
		countryRules.clear();
		version = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Without namespace awareness the parser leaves localName empty and gives the name in qName.
		if ("CountryRule".equals(localName.length() > 0 ? localName : qName)) {
			currentRule = new CountryRule();
		}
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (localName.length() == 0) {
			localName = qName;
		}
		String value = text.toString().trim();
		if ("Version".equals(localName)) {
			version = value;
		} else if ("CountryRule".equals(localName)) {
			countryRules.add(currentRule);
			currentRule = null;
		} else if (currentRule != null) {
			if ("CountryId".equals(localName)) {
				currentRule.setCountryId(value);
			} else if ("CountryCode".equals(localName)) {
				currentRule.setCountryCode(value);
			} else if ("CountryName".equals(localName)) {
				currentRule.setCountryName(value);
			} else if ("RuleExpress".equals(localName)) {
				currentRule.setRuleExpress(value);
			} else if ("PhoneLength".equals(localName)) {
				currentRule.setPhoneLength(value.length() == 0 ? 0 : Integer.parseInt(value));
			}
		}
		text.setLength(0);
	}
}
