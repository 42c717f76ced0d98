/*
 * Binds the language list; each inner child, named the same as the outer element, adds one string
 * to data.
 */
package com.jalvetix.efiskalizacija.elements;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.NONE)
public class SupportedLanguages {
	@XmlElement(name = "suppotedLanguages")
	public List<String> data;
}
