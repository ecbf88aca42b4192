package hec.map.crs.ui;

import hec.map.crs.CoordinateReferenceSystem;

import java.awt.Component;

/**
 * Shows the editor in which a user chooses a coordinate system.
 */
public abstract class DialogDisplayer {
	/**
	 * With usesEditSelected false, the dialog test expects this to return while the editor is
	 * still open.
	 */
	public abstract void showEditor(Component parent, String title, boolean usesEditSelected,
			CoordinateReferenceSystem defaultCRS, DialogListener listener);
}
