/*
 * Drives ExcelCreator.process on semicolon-separated files and reads back the .xls workbook from
 * its sheet named Подаци. Each input line holds a type letter, a column, a row and a value. The
 * cases cover text, number and date cells, input that is not UTF-8, and an error message that
 * names the failing line.
 */
package zensalio.csvconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import zensalio.foldermonitor.MonitorException;

import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The input is read from the given folder and the workbook is written beside it.
 */
class ExcelCreatorTest
{
   @TempDir
   Path folder;

   private Sheet convert(String fileName, String content, String charset) throws Exception
   {
      Files.write(folder.resolve(fileName), content.getBytes(Charset.forName(charset)));
      new ExcelCreator().process(folder.toString(), fileName);
      // The output name is the input name with .csv replaced by .xls, and try-with-resources
      // closes the workbook.
      try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(folder.resolve(fileName.replace(".csv", ".xls")).toFile())))
      {
         return workbook.getSheet("Подаци");
      }
   }

   @Test
   void writesTextNumberAndDateCells() throws Exception
   {
      // N;1;0;12.5 lands in row 0, column 1 as the number 12.5. D;2;1;20261211 lands in row 1,
      // column 2 as the text 11/12/2026. The final S line with an empty value and the blank line
      // must not break parsing.
      Sheet sheet = convert("cells.csv", "S;0;0;Износ\nN;1;0;12.5\nD;2;1;20261211\nS;0;2;\n\n", "UTF-8");

      assertEquals("Износ", sheet.getRow(0).getCell(0).getStringCellValue());
      assertEquals(12.5, sheet.getRow(0).getCell(1).getNumericCellValue());
      assertEquals("11/12/2026", sheet.getRow(1).getCell(2).getStringCellValue());
   }

   @Test
   void readsWindows1250WhenNotUtf8() throws Exception
   {
      // Čačak encoded in windows-1250 is not valid UTF-8, so the converter must fall back to
      // windows-1250 to get the original text back.
      Sheet sheet = convert("cp1250.csv", "S;0;0;Čačak\n", "windows-1250");

      assertEquals("Čačak", sheet.getRow(0).getCell(0).getStringCellValue());
   }

   @Test
   void namesLineWithBadValue() throws Exception
   {
      Files.write(folder.resolve("bad.csv"), "S;0;0;a\nN;0;1;x\n".getBytes("UTF-8"));

      MonitorException e = assertThrows(MonitorException.class, () -> new ExcelCreator().process(folder.toString(), "bad.csv"));
      // Lines are counted from 1, so the non-numeric N;0;1;x is reported as line number 2.
      assertEquals("Error reading file bad.csv. Data error in line number 2.", e.getMessage());
   }
}
