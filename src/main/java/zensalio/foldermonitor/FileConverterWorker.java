/*
 * Monitor calls setParameters once after creating a worker, then calls process for each matching
 * file.
 */
package zensalio.foldermonitor;

import java.util.Map;

public interface FileConverterWorker
{
   public void setParameters(Map<String, String> parameters) throws MonitorException;

   public void process(String folder, String filename) throws MonitorException;
}
