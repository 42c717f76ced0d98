/*
 * Binds one converter element of the XML configuration through JAXB: required name, class and
 * extension attributes, an optional folder attribute and any number of nested parameter elements.
 * The unmarshaller fills the fields, and the getters only read them.
 */
package zensalio.foldermonitor.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.NONE)
public class CfgConverter {
	@XmlAttribute(name = "name", required = true)
	private String name;
	@XmlAttribute(name = "class", required = true)
	private String clazz;
	@XmlAttribute(name = "extension", required = true)
	private String extension;
	/**
	 * Stays "." when the folder attribute is absent, because JAXB sets only the attributes present
	 * in the document.
	 */
	@XmlAttribute(name = "folder")
	private String folder = ".";
	@XmlElement(name = "parameter")
	private List<CfgParameter> parameters = new ArrayList<>();

	public String getName() {
		return name;
	}

	public String getClazz() {
		return clazz;
	}

	public String getFolder() {
		return folder;
	}

	public List<CfgParameter> getParameters() {
		return parameters;
	}

	public String getExtension() {
		return extension;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		text.append(clazz);
		// For class X with two parameters, the output is X, then each parameter on its own line
		// indented by three spaces, then a trailing newline.
		parameters.stream().forEach(p -> text.append("\n   ").append(p));
		text.append("\n");
		return text.toString();
	}

}
