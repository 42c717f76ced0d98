/*
 * Reads one status response through JAXB into the StatusResponse tree and writes its tax rates as
 * comma-separated lines. process drives the work: loadObject parses the file, then the current
 * group's rates are written with a trailing 1 and every other group's with a trailing 0. Each line
 * holds group id, label, rate, category name, category order id, valid-from and that flag.
 */
package com.jalvetix.efiskalizacija;

import com.jalvetix.efiskalizacija.elements.StatusResponse;
import com.jalvetix.efiskalizacija.elements.TaxCategory;
import com.jalvetix.efiskalizacija.elements.TaxGroup;
import com.jalvetix.efiskalizacija.elements.TaxRate;

import zensalio.foldermonitor.FileConverterWorker;
import zensalio.foldermonitor.MonitorException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.xml.sax.SAXException;

/**
 * Converts a status response XML file into a CSV-like list of tax rates.
 */
public class XmlConverter  implements FileConverterWorker {

	/**
	 * Builds a fresh JAXBContext for clazz on each call and unmarshals through a StAX reader, so
	 * the factory settings below apply; reader-creation errors are rethrown as JAXBException.
	 */
	public static <T> T loadObject(final InputStream xmlStream, final Class<T> clazz) throws JAXBException, SAXException {
		final JAXBContext jaxbContext = JAXBContext.newInstance(clazz);

		final Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

		// DTDs and external entities are disabled to keep the parser safe from XXE
		final XMLInputFactory inputFactory = XMLInputFactory.newFactory();
		inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		final XMLStreamReader xmlReader;
		try {
			xmlReader = inputFactory.createXMLStreamReader(xmlStream);
		} catch (XMLStreamException e) {
			throw new JAXBException(e);
		}
		return (T)jaxbUnmarshaller.unmarshal(xmlReader);
	}

	/**
	 * Takes no settings; the map is ignored.
	 */
	public void setParameters(Map<String, String> parameters) throws MonitorException {
			
	}
	
	public void process(String folder, String fileName) throws MonitorException {
		try {
			final String inputPath = folder + "/" + fileName;
			
			// Drops the last five characters of the path and appends .out, e.g. in/abcdefgh
			// becomes in/abc.out.
			final String outputPath = inputPath.substring(0, inputPath.length()-5) + ".out";
			
			final StatusResponse statusResponse;
			try(FileInputStream is = new FileInputStream(inputPath)) {
				statusResponse = loadObject(is, StatusResponse.class);
			}
	        
			try(FileOutputStream os = new FileOutputStream(outputPath)) {
				// Kept so the loop over all groups below can skip the current group, whose rates
				// were already written.
				String currentTaxGroupId = statusResponse.currentTaxRates.groupId;
				for(TaxCategory taxCategory : statusResponse.currentTaxRates.taxCategories.taxCategories) {
					for(TaxRate tr : taxCategory.taxRates.taxRates) {
						String line = String.format("%s,%s,%s,%s,%s,%s,1%n", 
								statusResponse.currentTaxRates.groupId, tr.label, tr.rate, taxCategory.name, 
								taxCategory.orderId, statusResponse.currentTaxRates.validFrom);
						os.write(line.getBytes(StandardCharsets.UTF_8));					
					}
				}
				for(TaxGroup taxGroup : statusResponse.allTaxRates.taxGroups) {
					// Ids are compared ignoring case, so a group whose id differs from the current
					// one only in case is also skipped.
					if(taxGroup.groupId.equalsIgnoreCase(currentTaxGroupId)) {
						continue;
					}
					for(TaxCategory taxCategory : taxGroup.taxCategories.taxCategories) {
						for(TaxRate tr : taxCategory.taxRates.taxRates) {
							String line = String.format("%s,%s,%s,%s,%s,%s,0%n", 
									taxGroup.groupId, tr.label, tr.rate, taxCategory.name, 
									taxCategory.orderId, taxGroup.validFrom);
							os.write(line.getBytes(StandardCharsets.UTF_8));					
						}
					}		
				}
			}
		} catch (Exception e) {
			// Any failure, including parse errors or absent parts of the tree, is printed and
			// rethrown tagged with the file name; the output stream is still closed, keeping lines
			// written before the error.
			e.printStackTrace();
			throw new MonitorException(fileName, e);
		} 
	}

}
