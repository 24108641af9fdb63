/*
 * SAX handler that turns a country-rules XML document into a map from dialing code to country
 * names. For each CountryRule element, the text of its CountryCode and CountryName children is
 * gathered while those tags are open. The name is then filed under the code when the rule closes,
 * and rules sharing a code share one list in document order.
 */
package cn.Velmeria.PhonePlus.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import cn.Velmeria.PhonePlus.model.ValueHolder;

public class CountryRuleHandler extends DefaultHandler{
	/**
	 * Replaced at each CountryRule start and cleared at its end; only its detail is touched, and
	 * it is never put in the map.
	 */
	private ValueHolder currentRule;
	private Map<String, List<String>> countryRulesMap = null;
	private String currentTag = null;
	private String countryCode;
	private String countryName;
	public CountryRuleHandler(){
		super();
		countryRulesMap = new HashMap<String, List<String>>();
	}
	public Map<String, List<String>> getCountryRules(){
		
		// Shallow copy: the map is new, but the name lists are the same objects this handler
		// holds.
		return new HashMap<String, List<String>>(countryRulesMap);
	}
	@Override
	public void startDocument() {
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		if(currentTag != null){
			String value = new String(ch, start, length);
			if(currentTag.equals("CountryCode")){
				// Appended rather than assigned because SAX may split one text node across several
				// characters calls; the matching start tag reset the field to empty.
				countryCode += value;
			}else if(currentTag.equals("CountryName")){
				countryName += value;
			}
		}
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if(localName.equals("CountryRule")){
			currentRule = new ValueHolder();
		}else if(localName.equals("CountryCode")){
			countryCode = "";
		}else if(localName.equals("CountryName")){
			countryName = "";
		}
		currentTag = localName;
	}
	@Override
	public void endElement(String uri, String localName, String qName) {
		if(localName.equals("CountryRule")){
			if(currentRule.getDetail() == null){
				currentRule.setDetail("");
			}
			// A second rule with an already seen code adds its name to the existing list instead
			// of replacing it.
			List<String> ls = countryRulesMap.get(countryCode);
			if(ls == null){
				ls = new ArrayList<String>();
			}
			ls.add(countryName);
			countryRulesMap.put(countryCode, ls);			
			currentRule = null;
		}
		// Cleared on every end tag, so whitespace between elements is not appended to the field of
		// the last closed child.
		currentTag = null;
	}
	
}
