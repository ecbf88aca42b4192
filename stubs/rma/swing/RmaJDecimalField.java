// Stand-in for the rma Swing library, which no registry serves: a text field holding a
// decimal number.
package rma.swing;

import java.math.BigDecimal;

import javax.swing.JTextField;

public class RmaJDecimalField extends JTextField {
    public RmaJDecimalField() {
        super();
    }

    /**
     * Returns the number typed in, or undefined when the field is empty or holds no number.
     */
    public double getValueUndefined(double undefined) {
        try {
            return Double.parseDouble(getText().trim());
        } catch (NumberFormatException e) {
            return undefined;
        }
    }

    public void setValue(double value) {
        // Plain notation keeps full precision without switching to exponent form.
        setText(Double.isFinite(value) ? BigDecimal.valueOf(value).toPlainString() : Double.toString(value));
    }
}
