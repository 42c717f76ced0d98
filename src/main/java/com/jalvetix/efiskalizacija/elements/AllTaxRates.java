/*
 * Holds the allTaxRates element: each repeated taxGroup child becomes one TaxGroup, and with
 * access type NONE only the annotated field is bound.
 */
package com.jalvetix.efiskalizacija.elements;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A list of TaxGroups, read from the nested "taxGroup" elements.
 */
@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.NONE)
public class AllTaxRates {
	@XmlElement(name = "taxGroup")
	public List<TaxGroup> taxGroups;
	
	/**
	 * Lists each group's own text after a header, one group per line.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AllTaxRates:\n");
		for(TaxGroup taxGroup : taxGroups) {
			sb.append(taxGroup + "\n");
		}
		return sb.toString();
	}
}
