/*
 * Runs Monitor end to end by calling actionPerformed once in the working folder, where
 * folderMonitor.xml configures the converters. With the shipped configuration, .csv, .qr and .resp
 * files must become .xls, .png and .out files, and each input must be deleted after success. A
 * file that fails to convert must stay. A converter whose folder attribute is set must process
 * files in that subfolder, even when another converter points at a folder that does not exist.
 */
package zensalio.foldermonitor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.Test;

/**
 * Runs in Surefire's scratch working folder (target/work), which the monitor watches.
 */
class MonitorTest
{
   private static Path statusResponse() throws Exception
   {
      return Paths.get(MonitorTest.class.getResource("/status.resp").toURI());
   }

   private static void copyShippedConfiguration() throws Exception
   {
      // Maven supplies basedir as the project root. Replacing the file undoes any configuration an
      // earlier test wrote into the shared working folder.
      Files.copy(Paths.get(System.getProperty("basedir"), "folderMonitor.xml"), Paths.get("folderMonitor.xml"), StandardCopyOption.REPLACE_EXISTING);
   }

   @Test
   void convertsAndDeletesDroppedFilesWithShippedConfiguration() throws Exception
   {
      copyShippedConfiguration();
      Files.write(Paths.get("monitor.csv"), "S;0;0;text\nN;1;0;1.5\n".getBytes(StandardCharsets.UTF_8));
      Files.write(Paths.get("monitor.qr"), "QR text".getBytes(StandardCharsets.UTF_8));
      Files.copy(statusResponse(), Paths.get("monitor.resp"), StandardCopyOption.REPLACE_EXISTING);

      // The assertions follow at once, so the scan must finish before actionPerformed returns, and
      // the event argument is not needed.
      new Monitor().actionPerformed(null);

      for (String output : new String[] { "monitor.xls", "monitor.png", "monitor.out" })
         assertTrue(Files.exists(Paths.get(output)), output);
      for (String input : new String[] { "monitor.csv", "monitor.qr", "monitor.resp" })
         assertFalse(Files.exists(Paths.get(input)), input);
   }

   @Test
   void keepsFilesThatFailToConvert() throws Exception
   {
      copyShippedConfiguration();
      // These 3000 zero bytes must make the .qr conversion fail, so the file has to be left in
      // place.
      Files.write(Paths.get("failed.qr"), new byte[3000]);

      new Monitor().actionPerformed(null);

      assertTrue(Files.exists(Paths.get("failed.qr")));
   }

   @Test
   void convertsAndDeletesFilesInConverterFolder() throws Exception
   {
      // The first converter names a folder that does not exist, so the .resp converter must still
      // run after it.
      Files.write(Paths.get("folderMonitor.xml"), ("<foldermonitor><converter name=\"missing\" class=\"zensalio.csvconverter.ExcelCreator\" extension=\".csv\" folder=\"missing\"/>"
            + "<converter name=\"taxrates\" class=\"com.jalvetix.efiskalizacija.XmlConverter\""
            + " extension=\".resp\" folder=\"inbox\"/></foldermonitor>").getBytes(StandardCharsets.UTF_8));
      Files.createDirectories(Paths.get("inbox"));
      Files.copy(statusResponse(), Paths.get("inbox", "inbox.resp"), StandardCopyOption.REPLACE_EXISTING);

      new Monitor().actionPerformed(null);

      assertTrue(Files.exists(Paths.get("inbox", "inbox.out")));
      assertFalse(Files.exists(Paths.get("inbox", "inbox.resp")));
   }
}
