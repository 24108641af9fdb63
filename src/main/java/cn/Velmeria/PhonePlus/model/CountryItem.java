/*
 * Holds one entry of a country picker: dialling code, name, the letter shown for the selected item
 * and a sort key. Its fields are public and set directly after the no-arg constructor.
 */
package cn.Velmeria.PhonePlus.model;

import java.io.Serializable;

public class CountryItem implements Serializable {
	
	public String countryId;		// String：国际区号
	public String countryName;		// String：国家名字
	public char firstKey;			// 选中后显示字符
	public String sortKey;			// 排序字符
	
	public CountryItem() {}

	@Override
	public String toString() {
		return "CountryItem [countryId=" + countryId + ", countryName=" + countryName + ", firstKey=" + firstKey
				+ ", sortKey=" + sortKey + "]";
	}

}
