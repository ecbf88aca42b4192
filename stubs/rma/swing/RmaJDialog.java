// Stand-in for the rma Swing library, which no registry serves: a JDialog whose Enter and
// Escape keys press the OK and Cancel buttons of its ButtonCmdPanel.
package rma.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class RmaJDialog extends JDialog {
    public RmaJDialog(Window owner, String title, boolean modal) {
        super(owner, title, modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
    }

    public RmaJDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    public RmaJDialog(Dialog owner, boolean modal) {
        super(owner, modal);
    }

    public void registerEnterKey(boolean register) {
        registerKey(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "rmaEnter", ButtonCmdPanel.OK, register);
    }

    public void registerEscapeKey(boolean register) {
        registerKey(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "rmaEscape", ButtonCmdPanel.CANCEL, register);
    }

    /**
     * Centres the dialog on its owner, or on the screen when it has none.
     */
    public void setLocation() {
        setLocationRelativeTo(getOwner());
    }

    private void registerKey(KeyStroke key, String name, int flag, boolean register) {
        JComponent root = getRootPane();
        if (!register) {
            root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(key);
            return;
        }
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, name);
        root.getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ButtonCmdPanel panel = findCmdPanel(getContentPane());
                JButton button = panel == null ? null : panel.getButton(flag);
                if (button != null) {
                    button.doClick();
                }
            }
        });
    }

    private static ButtonCmdPanel findCmdPanel(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof ButtonCmdPanel) {
                return (ButtonCmdPanel) child;
            }
            if (child instanceof Container) {
                ButtonCmdPanel found = findCmdPanel((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
