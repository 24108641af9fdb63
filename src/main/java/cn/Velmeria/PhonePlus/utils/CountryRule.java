/*
 * Mutable holder for one country's dialing rule: an identifier, a dialing code, a name, a regular
 * expression that a local number must match, and the local-number length used when trailing digits
 * are taken.
 */
package cn.Velmeria.PhonePlus.utils;

public class CountryRule {
	String countryId; //such as TW,CN,HK
	String countryCode;//such as 86,852
	String countryName;
	/**
	 * Matched against the whole local part with String.matches, so the pattern must cover the
	 * entire local number.
	 */
	String ruleExpress;
	/**
	 * Count of trailing digits kept as the local part when a number has no prefix; zero makes that
	 * part empty, and toInternational then returns an empty string.
	 */
	int phoneLength;
	
	public CountryRule() {
		reset();
	}

	/**
	 * Sets empty strings and zero rather than null, so prefix checks and regex matching on an
	 * unset rule do not hit null.
	 */
	public void reset(){
		countryId = "";
		countryCode = "";
		countryName = "";
		ruleExpress = "";
		phoneLength = 0;
	}
	
	public String getCountryId() {
		return countryId;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getRuleExpress() {
		return ruleExpress;
	}
	public void setRuleExpress(String ruleExpress) {
		this.ruleExpress = ruleExpress;
	}
	public int getPhoneLength() {
		return phoneLength;
	}
	public void setPhoneLength(int phoneLength) {
		this.phoneLength = phoneLength;
	}
	@Override
	public String toString() {
		return "CountryRules [m_strCountryId=" + countryId
				+ ", m_strCountryCode=" + countryCode + ", m_strCountryName="
				+ countryName + ", m_strRuleExpress=" + ruleExpress
				+ ", m_iPhoneLength=" + phoneLength + "]";
	}
	
	
}
