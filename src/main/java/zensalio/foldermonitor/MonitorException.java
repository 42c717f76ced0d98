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
      super(new StringBuilder("Error reading file ").append(filename).append(".").toString());
   }

   public MonitorException(String filename, int lineNumber)
   {
      super(new StringBuilder("Error reading file ").append(filename).append(". Data error in line number ").append(lineNumber).append(".").toString());
   }
}
