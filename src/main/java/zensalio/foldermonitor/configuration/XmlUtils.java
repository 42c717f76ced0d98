/*
 * Turns XML into JAXB-bound objects and back, and also converts dates, generates and checks
 * schemas and escapes text. Every loading method ends in loadObject, which builds a fresh
 * unmarshaller on each call. It can attach an XSD schema with a printing event handler, and it
 * parses through a namespace-aware SAX reader with external entities and external DTD loading
 * switched off. Marshalling also builds a fresh JAXBContext on each call and returns the document
 * as bytes. Only static methods are exposed, and no state is shared.
 */
package zensalio.foldermonitor.configuration;

import static javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Result;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlUtils {

	private XmlUtils() {
	}

	/**
	 * Returns null both for a null date and when no DatatypeFactory can be created. Otherwise the
	 * calendar holds the date's instant in the default time zone.
	 */
	public static XMLGregorianCalendar toXMLGregorianCalendar(Date date) {
		if (date == null) {
			return null;
		}

		try {
			GregorianCalendar gcDate = new GregorianCalendar();
			gcDate.setTime(date);
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(gcDate);
		} catch (DatatypeConfigurationException e) {
			return null;
		}
	}

	/**
	 * Expects a non-null calendar and returns the same instant as a java.util.Date.
	 */
	public static Date toDate(XMLGregorianCalendar date) {
		return date.toGregorianCalendar().getTime();
	}

	private static Unmarshaller createUnmarshaller(Class<?> clazz) throws JAXBException {
		JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
		return jaxbContext.createUnmarshaller();
	}

	private static Marshaller createMarshaller(Class<?> clazz) throws JAXBException {
		JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
		return jaxbContext.createMarshaller();
	}

	/**
	 * Writes every field of the event and its locator to standard output, then returns false. This
	 * tells JAXB to abort the current unmarshal call, so loadObject throws.
	 */
	private static boolean handleValidationEvent(ValidationEvent event) {
		StringBuilder text = new StringBuilder();
		text.append("Validation error :");
		text.append("\n\tSEVERITY:  ").append(event.getSeverity());
		text.append("\n\tMESSAGE:  ").append(event.getMessage());
		text.append("\n\tLINKED EXCEPTION:  ").append(event.getLinkedException());
		text.append("\n\tLOCATOR");
		text.append("\n\t\tLINE NUMBER:  ").append(event.getLocator().getLineNumber());
		text.append("\n\t\tCOLUMN NUMBER:  ").append(event.getLocator().getColumnNumber());
		text.append("\n\t\tOFFSET:  ").append(event.getLocator().getOffset());
		text.append("\n\t\tOBJECT:  ").append(event.getLocator().getObject());
		text.append("\n\t\tNODE:  ").append(event.getLocator().getNode());
		text.append("\n\t\tURL:  ").append(event.getLocator().getURL());
		System.out.println(text);
		return false;
	}

	public static <T> T loadObject(InputStream xmlStream, Class<T> clazz, String xsdPath) throws JAXBException, FileNotFoundException, SAXException {
		Unmarshaller jaxbUnmarshaller = createUnmarshaller(clazz);
		// With a null xsdPath, no schema is set and binding runs without validation. A non-null
		// path must name a readable XSD file, or newSchema throws SAXException.
		if (xsdPath != null) {
			SchemaFactory sf = SchemaFactory.newInstance(W3C_XML_SCHEMA_NS_URI);
			Schema schema = sf.newSchema(new File(xsdPath));
			jaxbUnmarshaller.setSchema(schema);
			jaxbUnmarshaller.setEventHandler(XmlUtils::handleValidationEvent);
		}
		// parser that does not resolve external entities or DTDs
		XMLReader reader;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			reader = spf.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException e) {
			// Parser setup failures are wrapped in JAXBException, so callers face only the
			// exceptions declared in the signature.
			throw new JAXBException(e);
		}
		// Wrapping the stream in a SAXSource makes the unmarshaller read through the reader
		// configured above instead of its own default parser.
		return (T) jaxbUnmarshaller.unmarshal(new SAXSource(reader, new InputSource(xmlStream)));
	}

	public static <T> T createFromFile(String xmlPath, Class<T> clazz, String xsdPath) throws JAXBException, SAXException, IOException {
		// try-with-resources closes the file once loadObject returns or throws, and the catch
		// rethrows every exception unchanged.
		try (FileInputStream xmlStream = new FileInputStream(xmlPath)) {
			return loadObject(xmlStream, clazz, xsdPath);
		} catch (Exception e) {
			throw e;
		}
	}

	public static <T> T createFromFile(String xmlPath, Class<T> clazz) throws JAXBException, SAXException, IOException {
		return createFromFile(xmlPath, clazz, null);
	}

	public static <T> T createFromStream(InputStream xmlStream, Class<T> clazz) throws JAXBException, SAXException, FileNotFoundException {
		return loadObject(xmlStream, clazz, null);
	}

	public static <T> T createFromString(String xmlString, Class<T> clazz) throws JAXBException, SAXException, FileNotFoundException {
		// The string is encoded with the platform default charset before parsing.
		return loadObject(new ByteArrayInputStream(xmlString.getBytes()), clazz, null);
	}

	/**
	 * Builds the context from clazz instead of the object's own class, so the caller chooses the
	 * bound type. The output uses the marshaller's default encoding, UTF-8.
	 */
	public static byte[] createXml(Class<? extends Object> clazz, Object object) throws JAXBException, IOException {
		try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();) {
			Marshaller jaxbMarshaller = createMarshaller(clazz);
			jaxbMarshaller.marshal(object, bytes);
			return bytes.toByteArray();
		} catch (Exception e) {
			throw e;
		}
	}

	public static byte[] createXml(Object object) throws JAXBException, IOException {
		try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();) {
			// Binds by the runtime class, so object must be non-null and its own class must be
			// bindable by JAXB.
			Marshaller jaxbMarshaller = createMarshaller(object.getClass());
			jaxbMarshaller.marshal(object, bytes);
			return bytes.toByteArray();
		} catch (Exception e) {
			throw e;
		}
	}

	public static void createXsd(String xsdPath, Class<? extends Object> clazz) throws IOException, JAXBException {
		// The resolver ignores the namespace and the suggested name, and sends every schema output
		// to xsdPath.
		JAXBContext.newInstance(clazz).generateSchema(new SchemaOutputResolver() {
			@Override
			public Result createOutput(String namespaceUri, String suggestedFileName) throws IOException {
				return new StreamResult(new File(xsdPath));
			}
		});

	}

	/**
	 * Returns true only when the document validates against the schema. A missing or unreadable
	 * file, a bad schema or any validation error gives false.
	 */
	public static boolean validateXml(String xsdPath, String xmlPath) {
		try {
			SchemaFactory factory = SchemaFactory.newInstance(W3C_XML_SCHEMA_NS_URI);
			Schema schema = factory.newSchema(new File(xsdPath));
			Validator validator = schema.newValidator();
			validator.validate(new StreamSource(new File(xmlPath)));
		} catch (IOException | SAXException e) {
			return false;
		}
		return true;
	}

	/**
	 * The ampersand is replaced first; otherwise the & in entities added later would be escaped
	 * again, turning < into &amp;lt; instead of &lt;. None of the five characters is special in a
	 * regex, so replaceAll matches them literally.
	 */
	public static String createEscapedString(String text) {
		text = text.replaceAll("&", "&amp;");
		text = text.replaceAll("<", "&lt;");
		text = text.replaceAll(">", "&gt;");
		text = text.replaceAll("\"", "&quot;");
		text = text.replaceAll("'", "&apos;");
		return text;
	}
}
