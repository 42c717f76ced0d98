/*
 * Starts the application by building one Monitor and then opening a MonitorFrame for it on the
 * Swing event thread.
 */
package zensalio.foldermonitor;

import javax.swing.SwingUtilities;

public class FolderMonitor
{
   public static void main(String[] args)
   {
      Monitor monitor = new Monitor();
      SwingUtilities.invokeLater(() -> new MonitorFrame(monitor));
   }
}
