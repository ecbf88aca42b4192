/*
 * Connects the generic dialog displayer to the coordinate transform dialog: showEditor builds a
 * CoordinateTransformDialog in INPUT mode with the caller's default system and listener,
 * optionally retitles it, then shows it.
 */
package hec.map.crs.geotools.ui;

import hec.map.crs.CoordinateReferenceSystem;
import hec.map.crs.ui.DialogDisplayer;
import hec.map.crs.ui.DialogListener;

import java.awt.Component;

import javax.swing.JDialog;

public class DialogDisplayerImpl extends DialogDisplayer {

	/**
	 * Shows the coord transforms dialog and does what it can to attach it to
	 * the given parent.
	 */
	@Override
	public void showEditor(Component parent, String title, boolean usesEditSelected, CoordinateReferenceSystem defaultCRS,
			DialogListener listener) {
		CoordinateTransformDialog dialog = null;
		// A JDialog parent selects the JDialog constructor; any other component, including null,
		// goes to the Component constructor.
		if (parent instanceof JDialog)
			dialog = new CoordinateTransformDialog((JDialog) parent, usesEditSelected, defaultCRS, CoordinateTransformPanel.INPUT,
					listener);
		else
			dialog = new CoordinateTransformDialog(parent, usesEditSelected, defaultCRS, CoordinateTransformPanel.INPUT, listener);
		// A null title leaves the title the dialog constructor set.
		if (title != null)
			dialog.setTitle(title);
		dialog.setVisible(true);
	}
}
