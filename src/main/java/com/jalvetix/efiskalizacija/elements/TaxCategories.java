/*
 * Wraps the repeated taxCategory children of a group into one list.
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
public class TaxCategories {
	
	@XmlElement(name = "taxCategory")
	public List<TaxCategory> taxCategories;

	/**
	 * No separator follows the prefix: categories A and B give "\t[TaxCategoriesA\n\t\tB]". The
	 * group toString methods walk the list themselves instead of calling this.
	 */
	public String toString() {
		return taxCategories.stream().map(TaxCategory::toString)
				             .collect(Collectors.joining("\n\t\t", "\t[TaxCategories", "]"));
	}
}
