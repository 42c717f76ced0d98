/*
 * Root of the unmarshalled tree, bound to a response element; only annotated fields are read, and
 * XmlConverter uses just currentTaxRates and allTaxRates. Child elements map to the other classes
 * of this package.
 */
package com.jalvetix.efiskalizacija.elements;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="response")
@XmlType(name="response")
@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.NONE)
public class StatusResponse {
	@XmlElement(name = "isPinRequired")
	public boolean isPinRequired;

	@XmlElement(name = "auditRequired")
	public boolean auditRequired;

	/**
	 * JAXB parses this element's text as an XML date-time into a Date.
	 */
	@XmlElement(name = "sdcDateTime")
	public Date sdcDateTime;
	
	@XmlElement(name = "lastInvoiceNumber")
	public String lastInvoiceNumber;

	@XmlElement(name = "protocolVersion")
	public String protocolVersion;

	/**
	 * Read as a date-time like sdcDateTime, not as plain text.
	 */
	@XmlElement(name = "secureElementVersion")
	public Date secureElementVersion;

	@XmlElement(name = "hardwareVersion")
	public String hardwareVersion;

	@XmlElement(name = "softwareVersion")
	public String softwareVersion;

	@XmlElement(name = "deviceSerialNumber")
	public String deviceSerialNumber;

	@XmlElement(name = "make")
	public String make;

	@XmlElement(name = "model")
	public String model;

	@XmlElement(name = "mssc")
	public String mssc;

	@XmlElement(name = "gsc")
	public Gsc gsc;

	/**
	 * The element name is matched exactly as written, both here and for the inner items in
	 * SupportedLanguages.
	 */
	@XmlElement(name = "suppotedLanguages")
	public SupportedLanguages supportedLanguages;

	@XmlElement(name = "uid")
	public String uid;

	@XmlElement(name = "taxCoreApi")
	public String taxCoreApi;

	@XmlElement(name = "currentTaxRates")
	public CurrentTaxRates currentTaxRates;

	@XmlElement(name = "allTaxRates")
	public AllTaxRates allTaxRates;

	/**
	 * Needs both currentTaxRates and allTaxRates present; either one missing throws
	 * NullPointerException.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(currentTaxRates.toString());
		sb.append("============================================\n");
		sb.append(allTaxRates.toString());
		
		return sb.toString();
	}
}
