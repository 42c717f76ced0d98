/*
 * Tests XmlConverter.process on response files placed in a temporary folder. A valid status
 * response must produce a .out file beside it, with lines in a fixed order. A malformed response
 * must raise MonitorException, and the converter must not leave the input file open.
 */
package com.jalvetix.efiskalizacija;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zensalio.foldermonitor.MonitorException;

class XmlConverterTest {
	@TempDir
	Path folder;

	@Test
	void writesCurrentGroupThenOtherGroups() throws Exception {
		Files.copy(Paths.get(getClass().getResource("/status.resp").toURI()), folder.resolve("status.resp"));

		new XmlConverter().process(folder.toString(), "status.resp");

		// The two lines that start with 6 must come before the line that starts with 5, and the
		// text is read back as UTF-8 so the Cyrillic letters must match exactly.
		assertEquals(Arrays.asList(
				"6,Ђ,20,VAT,1,2026-01-01T00:00:00Z,1",
				"6,Е,10,VAT,1,2026-01-01T00:00:00Z,1",
				"5,Ђ,18,VAT,1,2024-01-01T00:00:00Z,0"),
				Files.readAllLines(folder.resolve("status.out"), StandardCharsets.UTF_8));
	}

	@Test
	void failsOnMalformedResponseAndClosesIt() throws Exception {
		Files.write(folder.resolve("bad.resp"), "<response></status>".getBytes(StandardCharsets.UTF_8));

		assertThrows(MonitorException.class, () -> new XmlConverter().process(folder.toString(), "bad.resp"));
		String input = folder.resolve("bad.resp").toFile().getCanonicalPath();
		// Lists this process's open file descriptors under /proc/self/fd, which exists on Linux.
		// No descriptor may resolve to the input file, so the converter must have closed it even
		// though it threw.
		for (File openFile : new File("/proc/self/fd").listFiles()) {
			assertNotEquals(input, openFile.getCanonicalPath());
		}
	}
}
