/*
 * Folder-monitor worker that turns a text file into a QR code image through ZXing. setParameters
 * fills the instance settings that process then reads: it loads the file, joins its lines and
 * calls createImageFile with the configured size, folder and format. Both static builders share
 * createBitMatrix, one writing to disk, one returning bytes.
 */
package com.landero.ecm.engine.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import zensalio.foldermonitor.FileConverterWorker;
import zensalio.foldermonitor.MonitorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.codec.Charsets;

/**
 * Converts the text content of a file into a QR code image.
 */
public class QRCodeGenerator implements FileConverterWorker {
	/**
	 * Default square size in pixels, replaced by the size parameter.
	 */
	private int width = 200;
	private int height = 200;
	/**
	 * Output folder, separate from the input folder process receives; defaults to the working
	 * directory.
	 */
	private String folder = ".";
	/**
	 * Used both as the image writer's format name and as the file extension.
	 */
	private String imageType = "bmp";

	private static BitMatrix createBitMatrix(String content, int width, int height) throws WriterException {
		QRCodeWriter qrCodeWriter = new QRCodeWriter();
		Map<EncodeHintType, Object> hintMap = new HashMap<>();
		// Makes the encoder use UTF-8 for the content instead of its default character set.
		hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		return qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hintMap);
	}

	/**
	 * Renders the same matrix into memory and returns the encoded image bytes, writing no file.
	 */
	public static byte[] createImageData(String content, int width, int height, String imageType) throws WriterException, IOException {
		BitMatrix bitMatrix = createBitMatrix(content, width, height);
		ByteArrayOutputStream imageOutputStream = new ByteArrayOutputStream();
		MatrixToImageWriter.writeToStream(bitMatrix, imageType, imageOutputStream);
		return imageOutputStream.toByteArray();
	}

	public static void createImageFile(String content, int width, int height, String folder, String filename, String imageType) throws WriterException, IOException {
		BitMatrix bitMatrix = createBitMatrix(content, width, height);
		final Path path = FileSystems.getDefault().getPath(folder + "/" + filename + "." + imageType);
		MatrixToImageWriter.writeToPath(bitMatrix, imageType, path);
	}

	public void setParameters(Map<String, String> parameters) throws MonitorException {
		// Absent keys keep earlier values; a non-numeric size throws NumberFormatException, which
		// is not wrapped in MonitorException.
		if (parameters.containsKey("size")){ 
			this.width = Integer.valueOf(parameters.get("size"));
			this.height = this.width;
		}
		if (parameters.containsKey("destinationFormat")){ 
			this.imageType = parameters.get("destinationFormat");
		}
		if (parameters.containsKey("destinationFolder")) {
			this.folder = parameters.get("destinationFolder");
		}
	}
	
	public void process(String folder, String fileName) throws MonitorException {
		try {
			Path path = FileSystems.getDefault().getPath(folder + "/" + fileName);
			// readAllLines drops line endings, so rejoining with \n turns "a\r\nb\r\n" into
			// "a\nb".
			String content = Files.readAllLines(path, Charsets.UTF_8)
					                  .stream().collect(Collectors.joining("\n"));
			// Cuts at the last dot: notes.v2.txt gives notes.v2, while README stays whole.
			String name = fileName.lastIndexOf(".")>=0 ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName ;
			createImageFile(content, width, height, this.folder, name, this.imageType);
		}catch(Exception ex) {
			ex.printStackTrace();
			throw new MonitorException(fileName, ex);
		}
	}
}
