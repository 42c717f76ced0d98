/*
 * Polls configured folders on a Swing timer and converts the files that match. The constructor
 * loads the configuration and builds a FileConverter for each entry, creating the worker by
 * reflection from its class name and passing it the entry's parameters. start then fires
 * actionPerformed at the clamped interval, which hands each matching file to its worker and
 * deletes the file on success. A file that fails to convert stays where it is and is retried on
 * the next tick.
 */
package zensalio.foldermonitor;

import zensalio.foldermonitor.configuration.CfgConverter;
import zensalio.foldermonitor.configuration.Configuration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Timer;

class Monitor implements ActionListener
{
   private static final int MINIMUM_FREQUENCY = 1000;
   private static final int MAXIMUM_FREQUENCY = 10000;
   private static final int DEFAULT_FREQUENCY = 2000;

   private Timer timer;
   private List<FileConverter> fileConverters = new ArrayList<>();
   private Configuration configuration;

   Monitor()
   {
      System.out.println("Starting ...");

      configuration = Configuration.load();

      for (CfgConverter cfgConverter : configuration.getConverters())
      {
         try
         {
            // The worker class needs a public no-argument constructor. Any failure here, including
            // setParameters throwing, skips only this converter after printing the message.
            FileConverterWorker worker = (FileConverterWorker) Class.forName(cfgConverter.getClazz()).newInstance();
            Map<String, String> parameters = new HashMap<>();
            // When parameter names repeat, the last value wins.
            cfgConverter.getParameters().stream().forEach(p -> parameters.put(p.getName(), p.getValue()));
            worker.setParameters(parameters);
            fileConverters.add(new FileConverter(cfgConverter.getName(), worker, cfgConverter.getFolder(), cfgConverter.getExtension()));
         }
         catch (Exception e)
         {
            System.out.println("Problem " + e.getMessage());
         }
      }
   }

   /**
    * Clamps the interval to 1000..10000 ms, so "500" gives 1000 and "15000" gives 10000. A missing
    * or non-numeric value makes valueOf throw and yields 2000.
    */
   private int getFrequency()
   {
      try
      {
         Integer frequency = Integer.valueOf(getParameter("frequency"));

         if (frequency < MINIMUM_FREQUENCY)
            return MINIMUM_FREQUENCY;

         if (frequency > MAXIMUM_FREQUENCY)
            return MAXIMUM_FREQUENCY;

         return frequency;
      }
      catch (Exception e)
      {
         return DEFAULT_FREQUENCY;
      }
   }

   public String getParameter(String name)
   {
      return configuration.getParameter(name);
   }

   private String[] getFiles(String folder, FilenameFilter filter)
   {
      // File.list returns null for a missing folder or an I/O error, and the empty array lets
      // actionPerformed loop over nothing.
      String[] files = new File(folder).list(filter);
      return files != null ? files : new String[0];
   }

   public void start()
   {
      // A Swing Timer runs actionPerformed on the event dispatch thread, so conversions run there
      // one at a time.
      timer = new Timer(getFrequency(), this);
      timer.start();
      System.out.println("Monitoring started.");
   }

   /**
    * Valid only after start, because timer is null until then.
    */
   public void stop()
   {
      timer.stop();
      System.out.println("Monitoring stopped.");
   }

   @Override
   public void actionPerformed(ActionEvent event)
   {
      for (FileConverter converter : fileConverters)
      {
         System.out.println("Invoking converter " + converter.getName());
         for (String filename : getFiles(converter.getFolder(), converter.getFilenameFilter()))
         {
            try
            {
               System.out.println("Converting file " + filename);
               converter.getWorker().process(converter.getFolder(), filename);
               // The file is deleted only after process returns, so a failed file remains for the
               // next tick. Exceptions are printed and the loop goes on to the next file.
               Files.delete(FileSystems.getDefault().getPath(converter.getFolder(), filename));
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
         }
      }
   }
}
