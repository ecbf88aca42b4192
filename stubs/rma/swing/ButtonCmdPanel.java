// Stand-in for the rma Swing library, which no registry serves: a row of command buttons
// chosen by flags (OK = 8, Cancel = 4).
package rma.swing;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonCmdPanel extends JPanel {
    public static final int OK = 8;
    public static final int CANCEL = 4;

    private final Map<Integer, JButton> buttons = new LinkedHashMap<>();
    private final List<ButtonCmdPanelListener> listeners = new ArrayList<>();

    public ButtonCmdPanel(int flags) {
        super(new FlowLayout(FlowLayout.RIGHT));
        if ((flags & OK) != 0) {
            addButton(OK, "OK");
        }
        if ((flags & CANCEL) != 0) {
            addButton(CANCEL, "Cancel");
        }
    }

    public void addCmdPanelListener(ButtonCmdPanelListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns the button for the flag, or null when the panel has none.
     */
    public JButton getButton(int flag) {
        return buttons.get(flag);
    }

    private void addButton(int flag, String text) {
        JButton button = new JButton(text);
        button.addActionListener(e -> {
            ActionEvent event = new ActionEvent(this, flag, text);
            for (ButtonCmdPanelListener listener : new ArrayList<>(listeners)) {
                listener.buttonCmdActionPerformed(event);
            }
        });
        buttons.put(flag, button);
        add(button);
    }
}
