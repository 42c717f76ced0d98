/*
 * Holds one name/value pair read from XML attributes by JAXB. With access type NONE, only the two
 * annotated fields are bound, and the name attribute must be present.
 */
package zensalio.foldermonitor.configuration;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.NONE)
public class CfgParameter {
	@XmlAttribute(name = "name", required = true)
	private String name;
	@XmlAttribute(name = "value")
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

}
