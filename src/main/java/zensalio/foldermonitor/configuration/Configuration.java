/*
 * Binds the root foldermonitor element through its annotated fields: top-level parameter elements
 * and converter elements. load reads the file through XmlUtils.createFromStream, and getParameter
 * looks up top-level values by name.
 */
package zensalio.foldermonitor.configuration;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "foldermonitor")
@XmlType(name = "foldermonitor")
@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.NONE)
public class Configuration {
	@XmlElement(name = "parameter")
	private List<CfgParameter> parameters = new ArrayList<>();
	@XmlElement(name = "converter")
	private List<CfgConverter> converters = new ArrayList<>();

	public List<CfgConverter> getConverters() {
		return converters;
	}

	public String getParameter(String name) {
		// Names match ignoring case, so "ABC" finds a parameter named abc. If several match,
		// findAny does not fix which one is returned, and no match gives null.
		Optional<CfgParameter> optionalParameter = parameters.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findAny();
		return optionalParameter.isPresent() ? optionalParameter.get().getValue() : null;
	}

	private static InputStream createInputStream(String filename) throws FileNotFoundException {
		return new FileInputStream(filename);
	}

	public static Configuration load() {
		try {
			System.out.println("Loading ...");
			// The relative name resolves against the process working directory.
			InputStream is = createInputStream("folderMonitor.xml");
			return XmlUtils.createFromStream(is, Configuration.class);
		} catch (Exception e) {
			e.printStackTrace();
			return new Configuration();
		}
	}
}
