/*
 * Checks that QRCodeGenerator writes the QR image where setParameters says, and that the image has
 * the size it was given. The parameters must be set before process runs. The test then decodes the
 * .bmp it wrote and compares the result with the input text.
 */
package com.landero.ecm.engine.barcode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

class QRCodeGeneratorTest {
	@TempDir
	Path folder;

	@Test
	void writesDecodableImageOfGivenSizeToDestinationFolder() throws Exception {
		Path destination = Files.createDirectories(folder.resolve("images"));
		// The Cyrillic letter checks that the UTF-8 text survives encoding. The trailing newline
		// is not expected back, because the decoded text below ends without it.
		Files.write(folder.resolve("code.txt"), "Ђ line one\nline two\n".getBytes(StandardCharsets.UTF_8));
		Map<String, String> parameters = new HashMap<>();
		parameters.put("size", "250");
		parameters.put("destinationFolder", destination.toString());

		QRCodeGenerator generator = new QRCodeGenerator();
		generator.setParameters(parameters);
		generator.process(folder.toString(), "code.txt");

		BufferedImage image = ImageIO.read(destination.resolve("code.bmp").toFile());
		assertEquals(250, image.getWidth());
		assertEquals(250, image.getHeight());
		// ZXing turns the image into luminance values, binarizes them and then decodes the QR
		// symbol from the result.
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
		assertEquals("Ђ line one\nline two", new QRCodeReader().decode(bitmap).getText());
	}
}
