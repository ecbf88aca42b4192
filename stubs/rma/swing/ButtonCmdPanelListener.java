// Stand-in for the rma Swing library, which no registry serves: told when a ButtonCmdPanel
// button is pressed.
package rma.swing;

import java.awt.event.ActionEvent;

public interface ButtonCmdPanelListener {
    /**
     * The event id is the flag of the pressed button.
     */
    void buttonCmdActionPerformed(ActionEvent event);
}
