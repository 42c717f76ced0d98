/*
 * Checked exception for conversion failures. Its messages name the file, and the second form also
 * gives the failing line number.
 */
package zensalio.foldermonitor;

public class MonitorException extends Exception
{
   private static final long serialVersionUID = 1L;

   public MonitorException()
   {
      super();
   }

   public MonitorException(String filename, Exception e)
   {
      super("Error reading file " + filename + ".");
   }

   public MonitorException(String filename, int lineNumber)
   {
      super("Error reading file " + filename + ". Data error in line number " + lineNumber + ".");
   }
}
