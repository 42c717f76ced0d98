/*
 * A group in allTaxRates, shaped like CurrentTaxRates; XmlConverter writes its rates with flag 0
 * unless its groupId matches the current group's ignoring case.
 */
package com.jalvetix.efiskalizacija.elements;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.NONE)
public class TaxGroup {
	@XmlElement(name = "validFrom")
	public String validFrom;
	@XmlElement(name="groupId")
	public String groupId;
	
	@XmlElement(name="taxCategories")
	public TaxCategories taxCategories;
	
	/**
	 * Same layout as CurrentTaxRates.toString but with a TaxGroup header.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("TaxGroup (%s) %s%n", groupId, validFrom));
		for(TaxCategory taxCategory : taxCategories.taxCategories) {
			sb.append("   " + taxCategory);
		}
		return sb.toString();
	}
}
