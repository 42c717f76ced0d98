/*
 * Creates an HSSF (binary .xls) workbook and registers three numeric display formats in it once,
 * keeping their indexes so callers can put them on cell styles. It also hands out a day/month/year
 * date formatter and writes the finished workbook to a file or stream.
 */
package zensalio.csvconverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Wraps an HSSF workbook together with its predefined number formats.
 */
public class CTWorkbook
{
   /**
    * This field is static, so every CTWorkbook returns the same formatter instance.
    */
   private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

   private Workbook workbook;
   private CellStyle styleHeader;
   private CellStyle styleTableHeader;
   private CellStyle styleFilters;
   private CellStyle styleColumnTitle;
   private short amountFormat;
   private short integerFormat;
   private short percentageFormat;

   public CTWorkbook()
   {
      workbook = new HSSFWorkbook();

      // getFormat returns this workbook's index for a format string and adds the format if it is
      // absent. The short indexes are what CellStyle.setDataFormat expects. The amount format
      // shows 1234.5 as 1,234.50, and the percentage format uses three decimals.
      DataFormat format = workbook.createDataFormat();
      amountFormat = format.getFormat("#,##0.00");
      integerFormat = format.getFormat("#,##0");
      percentageFormat = format.getFormat("#,##0.000");
   }

   public Workbook getWorkbook()
   {
      return workbook;
   }

   CellStyle getStyleHeader()
   {
      return styleHeader;
   }

   CellStyle getStyleTableHeader()
   {
      return styleTableHeader;
   }

   CellStyle getStyleFilters()
   {
      return styleFilters;
   }

   CellStyle getStyleColumnTitle()
   {
      return styleColumnTitle;
   }

   short getAmountFormat()
   {
      return amountFormat;
   }

   short getPercentageFormat()
   {
      return percentageFormat;
   }

   short getIntegerFormat()
   {
      return integerFormat;
   }

   public SimpleDateFormat getDateFormat()
   {
      return dateFormat;
   }

   /**
    * Opening the FileOutputStream creates or truncates the file before anything is written.
    */
   public void save(File file) throws IOException
   {
      FileOutputStream outStream = new FileOutputStream(file);

      if (!file.exists())
      {
         file.createNewFile();
      }

      write(outStream);

      outStream.flush();
      outStream.close();
   }

   /**
    * This method leaves os open, so the caller must close it.
    */
   public void write(OutputStream os) throws IOException
   {
      workbook.write(os);
   }
}
