// Stand-in for the rma Swing library, which no registry serves: user message helpers.
package rma.util;

import java.awt.Component;

import javax.swing.JOptionPane;

public class RMAIO {
    private RMAIO() {
    }

    public static void postError(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
    }
}
