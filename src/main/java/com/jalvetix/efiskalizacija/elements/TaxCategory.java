/*
 * One tax category with its rates; XmlConverter writes name and orderId into each rate's line,
 * while categoryId and categoryType appear only in toString.
 */
package com.jalvetix.efiskalizacija.elements;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.NONE)
public class TaxCategory {
	
	@XmlElement(name = "categoryId")
	public String categoryId;
	
	@XmlElement(name = "name")
	public String name;
	
	@XmlElement(name = "categoryType")
	public String categoryType;
	
	
	@XmlElement(name = "orderId")
	public String orderId;

	@XmlElement(name = "taxRates")
	public TaxRates taxRates;

	/**
	 * Renders "orderId. TaxCategory (categoryId) name categoryType", then each rate on its own
	 * line indented six spaces, ending with a newline.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("%s. TaxCategory (%s) %s %s%n", orderId, categoryId, name, categoryType));
		for(TaxRate taxRate : taxRates.taxRates) {
			sb.append("      " + taxRate + "\n");
		}
		return sb.toString();
	}

}
