/*
 * Converts a semicolon-separated list of cells into an .xls workbook in the same folder. process
 * tries each charset in turn until one pass reads and converts the file. processFile reads every
 * line and hands the lines to createExcel, which sizes sheets through getDimension and
 * createSheets, creates every cell in advance, fills each cell through setCellValue and saves.
 * Each line is type;column;row;value, and rows past 60000 spill onto further sheets.
 */
package zensalio.csvconverter;

import zensalio.foldermonitor.FileConverterWorker;
import zensalio.foldermonitor.MonitorException;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class ExcelCreator implements FileConverterWorker
{

   /**
    * Order matters here: UTF-8 is tried first, and windows-1250 only after the UTF-8 pass fails.
    */
   private static List<String> charsetsNames = Arrays.asList("UTF-8", "windows-1250");
   private static List<Charset> charsets = charsetsNames.stream().map(charsetName -> Charset.forName(charsetName)).collect(Collectors.toList());

   /**
    * createExcel creates this style for each workbook and setCellValue reads it for date cells, so
    * setCellValue must not run before createExcel has set it.
    */
   private CellStyle dateCellStyle;

   private Map<String, String> parameters;

   @Override
   public void setParameters(Map<String, String> parameters)
   {
      this.parameters = parameters;
   }

   /**
    * Only the last name component of fileName is joined to folder. The whole file is read into
    * memory before conversion. A decode error under the wrong charset is wrapped as
    * MonitorException, which lets process retry. MonitorExceptions from createExcel pass through
    * unchanged, so they keep their line number.
    */
   private void processFile(String folder, String fileName, Charset charset) throws MonitorException
   {
      File file = new File(fileName);
      List<String> lines = new ArrayList<>();
      try (BufferedReader reader = Files.newBufferedReader(FileSystems.getDefault().getPath(folder, file.getName()), charset))
      {
         String inputLine;
         while ((inputLine = reader.readLine()) != null)
         {
            lines.add(inputLine);
         }
         createExcel(folder, fileName, lines);
      }
      catch (MonitorException e)
      {
         throw e;
      }
      catch (Exception e)
      {
         throw new MonitorException(fileName, e);
      }
   }

   @Override
   public void process(String folder, String fileName) throws MonitorException
   {
      MonitorException lastException = null;

      for (Charset charset : charsets)
      {
         try
         {
            processFile(folder, fileName, charset);
            return;
         }
         catch (MonitorException e)
         {
            lastException = e;
         }
      }

      throw lastException;
   }

   /**
    * Width is the largest column index plus one, and height is the largest row index plus one,
    * counting only lines with at least four fields. For example, rows 0 and 125000 give a height
    * of 125001. A non-numeric index throws NumberFormatException, and no usable lines give 0 by 0.
    */
   Dimension getDimension(List<String> lines)
   {
      String[] data;
      Dimension dimension = new Dimension(0, 0);

      for (String line : lines)
      {
         // String.split drops trailing empty fields, so a line ending in an empty value, such as
         // "T;1;2;", yields three fields and is skipped.
         data = line.split(";");
         if (data.length < 4)
         {
            continue;
         }

         if (Integer.valueOf(data[1]) + 1 > dimension.width)
            dimension.width = Integer.valueOf(data[1]) + 1;

         if (Integer.valueOf(data[2]) + 1 > dimension.height)
            dimension.height = Integer.valueOf(data[2]) + 1;
      }

      return dimension;
   }

   /**
    * The cell type comes from the runtime class of value: null becomes an empty string and any
    * unknown type becomes its toString. Integer and Long get the integer format and Double gets
    * the amount format. A Date is stored as day/month/year text with dateCellStyle.
    */
   private void setCellValue(CTWorkbook workbook, Cell cell, Object value)
   {
      if (value == null)
      {
         cell.setCellType(CellType.STRING);
         cell.setCellValue("");
      }
      else if (value instanceof Boolean)
      {
         cell.setCellType(CellType.BOOLEAN);
         cell.setCellValue((boolean) value);
      }
      else if (value instanceof Integer)
      {
         cell.setCellType(CellType.NUMERIC);
         cell.getCellStyle().setDataFormat(workbook.getIntegerFormat());
         cell.setCellValue((int) value);
      }
      else if (value instanceof Long)
      {
         cell.setCellType(CellType.NUMERIC);
         cell.getCellStyle().setDataFormat(workbook.getIntegerFormat());
         cell.setCellValue((long) value);
      }
      else if (value instanceof Double)
      {
         cell.setCellType(CellType.NUMERIC);
         cell.getCellStyle().setDataFormat(workbook.getAmountFormat());
         cell.setCellValue((double) value);
      }
      else if (value instanceof Date)
      {
         cell.setCellValue(workbook.getDateFormat().format((Date) value));
         cell.setCellStyle(dateCellStyle);
      }
      else
      {
         cell.setCellType(CellType.STRING);
         cell.setCellValue(value.toString());
      }
   }

   /**
    * Creates rows 0 through rows and cells 0 through columns, both inclusive, so the indexes the
    * fill loop uses already exist. The first sheet gets the bare base name, and later sheets add "
    * 2", " 3" and so on, counted from the zero-based index.
    */
   private Sheet createSheet(CTWorkbook workbook, int sheetIndex, int rows, int columns)
   {
      String sheetName = "Подаци" + (sheetIndex > 0 ? " " + (sheetIndex + 1) : "");

      Sheet sheet = workbook.getWorkbook().createSheet(sheetName);
      for (int x = 0; x <= rows; x++)
      {
         Row row = sheet.createRow(x);

         for (int y = 0; y <= columns; y++)
         {
            row.createCell(y);
         }
      }
      return sheet;
   }

   /**
    * Splits the total height into chunks of at most 60000 rows, one sheet each. For example, a
    * height of 125001 gives sheets of 60000, 60000 and 5001 rows. A height of 0 gives an empty
    * list.
    */
   private List<Sheet> createSheets(CTWorkbook workbook, List<String> lines)
   {
      Sheet newSheet = null;
      List<Sheet> sheets = new ArrayList<>();

      Dimension dimension = getDimension(lines);
      int rowsToBeCreated = dimension.height;
      int sheetRows;
      int sheetCounter = 0;

      while (rowsToBeCreated > 0)
      {
         sheetRows = (rowsToBeCreated > 60000) ? 60000 : rowsToBeCreated;

         newSheet = createSheet(workbook, sheetCounter, sheetRows, dimension.width);
         sheets.add(newSheet);

         rowsToBeCreated = rowsToBeCreated - sheetRows;
         sheetCounter++;
      }
      return sheets;
   }

   void createExcel(String folder, String fileName, List<String> lines) throws MonitorException
   {
      // Replaces the last four characters, so "report.csv" becomes "report.xls". A name shorter
      // than four characters throws here, outside the try.
      String newFileName = fileName.substring(0, fileName.length() - 4) + ".xls";
      // Counts every line read, skipped ones included, so the reported number is the 1-based
      // position of the failing line. A failure before the loop reports 0, and a save failure
      // reports the total count.
      int lineCount = 0;

      try
      {
         CTWorkbook workbook = new CTWorkbook();
         dateCellStyle = workbook.getWorkbook().createCellStyle();
         CreationHelper createHelper = workbook.getWorkbook().getCreationHelper();
         dateCellStyle.setDataFormat(createHelper.createDataFormat().getFormat("dd/MM/yyyy"));

         List<Sheet> sheets = createSheets(workbook, lines);

         for (String line : lines)
         {
            lineCount++;
            String[] data = line.split(";");
            if (data.length < 4)
            {
               continue;
            }

            int x = Integer.valueOf(data[1]);
            int y = Integer.valueOf(data[2]);

            // Uses the same 60000-row split as createSheets, so row 125000 lands on sheet index 2
            // at row 5000.
            int sheetIndex = y / 60000;
            int rowIndex = y % 60000;
            Sheet sheet = sheets.get(sheetIndex);

            try
            {
               switch (data[0])
               {
               // "N" values are parsed as Double, and a non-numeric value aborts the whole file.
               case "N":
                  setCellValue(workbook, sheet.getRow(rowIndex).getCell(x), Double.valueOf(data[3]));
                  break;

               // The value is read as yyyyMMdd. The month has 1 subtracted because Calendar months
               // are zero-based, and the time-of-day fields keep the current time.
               case "D":
                  Calendar calendar = Calendar.getInstance();
                  calendar.set(Calendar.YEAR, Integer.valueOf(data[3].substring(0, 4)));
                  calendar.set(Calendar.MONTH, Integer.valueOf(data[3].substring(4, 6)) - 1);
                  calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(data[3].substring(6, 8)));
                  setCellValue(workbook, sheet.getRow(rowIndex).getCell(x), calendar.getTime());
                  break;

               // Any other type code stores data[3] as text, and fields after the fourth are
               // ignored.
               default:
                  setCellValue(workbook, sheet.getRow(rowIndex).getCell(x), data[3]);
                  break;
               }
            }
            catch (Exception e)
            {
               // Prints the offending line before rethrowing, so the outer catch turns the error
               // into a line-numbered MonitorException.
               System.out.println(line);
               throw e;
            }
         }

         workbook.save(new File(folder, newFileName));
      }
      catch (Exception e)
      {
         e.printStackTrace();
         throw new MonitorException(fileName, lineCount);
      }
   }
}
