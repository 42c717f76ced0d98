/*
 * Holds the repeated taxRate children of a category.
 */
package com.jalvetix.efiskalizacija.elements;

import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.NONE)
public class TaxRates {
	
	@XmlElement(name = "taxRate")
	public List<TaxRate> taxRates;
	
	/**
	 * Joins rates with newlines between prefix and suffix, e.g. two rates give "[TaxRates" + first
	 * + "\n" + second + "]"; TaxCategory.toString walks the list itself instead.
	 */
	public String toString() {
		return taxRates.stream()
			           .map(TaxRate::toString)
			           .collect(Collectors.joining("\n", "[TaxRates", "]"));
	}
}
