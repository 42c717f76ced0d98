/*
 * Shows a small window with the configured title and finish message. The window is centred, starts
 * minimized and starts the monitor once shown, and closing it stops the timer and exits the JVM.
 */
package zensalio.foldermonitor;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

class MonitorFrame extends JFrame
{
   private static final long serialVersionUID = 1L;

   private Monitor monitor;

   MonitorFrame(Monitor monitor)
   {
      // Assigned first because MainPanel, built below, reads monitor through the outer instance.
      this.monitor = monitor;
      this.setTitle(monitor.getParameter("title"));

      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

      setContentPane(new MainPanel());

      pack();

      // pack must run before this so getSize returns the real size. For example, a 1920-pixel-wide
      // screen and a 400-pixel-wide frame give x = 760.
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = getSize();
      Point framePosition = new Point();
      framePosition.x = (screenSize.width - frameSize.width) / 2;
      framePosition.y = (screenSize.height - frameSize.height) / 2;
      setLocation(framePosition);

      addWindowListener(new WindowAdapter()
      {
         @Override
         public void windowClosing(WindowEvent e)
         {
            // Stops the timer before the default close operation exits the application.
            monitor.stop();
            super.windowClosing(e);
         }
      });
      // Set before setVisible so the window first appears minimized.
      setState(Frame.ICONIFIED);
      setVisible(true);
      monitor.start();
   }

   private class MainPanel extends JPanel
   {
      private static final long serialVersionUID = 1L;

      MainPanel()
      {
         setOpaque(true);
         setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

         JLabel label;

         label = new JLabel(monitor.getParameter("finishMessage"));
         label.setBounds(0, 0, getWidth(), getHeight());
         add(label);
      }
   }
}
