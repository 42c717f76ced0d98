/*
 * Generates an XSD from StatusResponse with XmlUtils.createXsd and checks that the sample response
 * validates against it. A copy with a non-boolean isPinRequired must fail validation.
 * createFromFile, given that schema, must throw UnmarshalException for the same copy.
 */
package zensalio.foldermonitor.configuration;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.bind.UnmarshalException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jalvetix.efiskalizacija.elements.StatusResponse;

class XmlUtilsTest {
	@TempDir
	Path folder;

	@Test
	void schemaFromStatusResponseAcceptsResponseAndRejectsInvalidOne() throws Exception {
		Path response = Paths.get(getClass().getResource("/status.resp").toURI());
		Path invalid = folder.resolve("invalid.resp");
		// Changing true to yes leaves the XML well-formed and breaks only the boolean type of
		// isPinRequired, so only schema checking can reject it.
		Files.write(invalid, new String(Files.readAllBytes(response), StandardCharsets.UTF_8)
				.replace("<isPinRequired>true", "<isPinRequired>yes").getBytes(StandardCharsets.UTF_8));
		String xsd = folder.resolve("status.xsd").toString();

		XmlUtils.createXsd(xsd, StatusResponse.class);

		assertTrue(XmlUtils.validateXml(xsd, response.toString()));
		assertFalse(XmlUtils.validateXml(xsd, invalid.toString()));
		assertThrows(UnmarshalException.class, () -> XmlUtils.createFromFile(invalid.toString(), StatusResponse.class, xsd));
	}
}
