/*
 * Shows a child internal frame on the same desktop pane as the given frame and makes it the
 * selected one.
 */
package uiAction.win;

import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

public class WindowOpener {

    JInternalFrame frame;

    public WindowOpener(JInternalFrame frame) {
        this.frame = frame;
    }

    public void Open(JInternalFrame child) {
        // The parent frame must already be in a JDesktopPane, because getDesktopPane is null
        // otherwise.
        frame.getDesktopPane().add(child);
        child.setVisible(true);
        try {
            child.setSelected(true);
        } catch (PropertyVetoException ex) {
            System.out.println("Error" + ex.toString());
        }
    }
}
