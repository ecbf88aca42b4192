// Stand-in for the rma Swing library, which no registry serves: a text field holding a
// whole number.
package rma.swing;

import javax.swing.JTextField;

public class RmaJIntegerField extends JTextField {
    public RmaJIntegerField() {
        super();
    }

    /**
     * Returns the number typed in, or undefined when the field is empty or holds no number.
     */
    public int getValueUndefined(int undefined) {
        try {
            return Integer.parseInt(getText().trim());
        } catch (NumberFormatException e) {
            return undefined;
        }
    }

    public void setValue(int value) {
        setText(Integer.toString(value));
    }
}
