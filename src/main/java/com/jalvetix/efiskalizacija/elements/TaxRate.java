/*
 * One rate; rate and label are kept as raw text, so output lines repeat the XML values unchanged,
 * and rateId appears only in toString, as "TaxRate (rateId) label rate".
 */
package com.jalvetix.efiskalizacija.elements;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.NONE)
public class TaxRate {
	
	@XmlElement(name = "rateId")
	public String rateId;

	@XmlElement(name = "rate")
	public String rate;

	@XmlElement(name = "label")
	public String label;

	public String toString() {
		return String.format("TaxRate (%s) %s %s", rateId, label, rate);
	}
}
