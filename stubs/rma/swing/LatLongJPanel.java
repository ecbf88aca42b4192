// Stand-in for the rma Swing library, which no registry serves: degrees, minutes and seconds
// fields for a latitude or longitude.
package rma.swing;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Values are packed as +/-(degrees * 1,000,000 + minutes * 1,000 + seconds), the sign taken
 * from the degrees field.
 */
public class LatLongJPanel extends JPanel {
    private final JTextField degrees = new JTextField(4);
    private final JTextField minutes = new JTextField(3);
    private final JTextField seconds = new JTextField(6);

    /**
     * type 0 is a latitude, 1 a longitude; it only sets the tooltip.
     */
    public LatLongJPanel(int type) {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setToolTipText(type == 1 ? "Longitude" : "Latitude");
        add(degrees);
        add(new JLabel("\u00b0"));
        add(minutes);
        add(new JLabel("'"));
        add(seconds);
        add(new JLabel("\""));
    }

    public double getValue() {
        String degText = degrees.getText().trim();
        double value = Math.abs(parse(degText)) * 1000000.0
                + parse(minutes.getText().trim()) * 1000.0
                + parse(seconds.getText().trim());
        return degText.startsWith("-") ? -value : value;
    }

    public void setValue(double packed) {
        double abs = Math.abs(packed);
        int deg = (int) (abs / 1000000.0);
        double rest = abs - deg * 1000000.0;
        int min = (int) (rest / 1000.0);
        degrees.setText((packed < 0 ? "-" : "") + deg);
        minutes.setText(Integer.toString(min));
        setSeconds(rest - min * 1000.0);
    }

    private void setSeconds(double sec) {
        // Up to 6 decimals, so rounding noise such as 44.159999999 shows as 44.16.
        seconds.setText(BigDecimal.valueOf(sec).setScale(6, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString());
    }

    public void enableEdit() {
        for (JTextField field : new JTextField[] {degrees, minutes, seconds}) {
            field.setEditable(true);
            field.setEnabled(true);
        }
    }

    private static double parse(String text) {
        try {
            return text.isEmpty() ? 0.0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
