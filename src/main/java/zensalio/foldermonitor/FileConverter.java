/*
 * Holds one configured converter: its name, the worker that converts files, the folder to watch
 * and a filename filter built from the extension. Monitor reads these fields on each timer tick.
 */
package zensalio.foldermonitor;

import java.io.File;
import java.io.FilenameFilter;

public class FileConverter
{
   private String name;
   private FileConverterWorker worker;
   private String folder;
   private String fileExtension;
   private FilenameFilter filenameFilter;

   public FileConverter(String name, FileConverterWorker worker, String folder, final String fileExtension)
   {
      this.name = name;
      this.worker = worker;
      this.folder = folder;
      this.fileExtension = fileExtension;
      
      filenameFilter = new FilenameFilter()
      {
         @Override
         public boolean accept(File folder, String name)
         {
            // endsWith is case-sensitive and matches any name ending in the string, so an
            // extension of "csv" without a dot also accepts "xcsv".
            return name.endsWith(fileExtension);
         }
      };
   }

   public String getName()
   {
      return name;
   }

   public FileConverterWorker getWorker()
   {
      return worker;
   }

   public String getFolder()
   {
      return folder;
   }

   public String getFileExtension()
   {
      return fileExtension;
   }
   
   public FilenameFilter getFilenameFilter()
   {
      return filenameFilter;
   }
}
