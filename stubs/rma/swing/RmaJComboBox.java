// Stand-in for the rma Swing library, which no registry serves: a plain JComboBox.
package rma.swing;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RmaJComboBox extends JComboBox {
    public RmaJComboBox(Object[] items) {
        super(items);
    }

    public RmaJComboBox(ComboBoxModel model) {
        super(model);
    }
}
