package hec.map.crs.ui;

import hec.map.crs.CoordinateReferenceSystem;

/**
 * Told how the editor closed: status 0 for OK with the chosen system, 1 for Cancel with null.
 */
public interface DialogListener {
	/**
	 * The dialog test expects no call while OK on invalid text leaves the editor open.
	 */
	void dialogActionPerformed(int dialogStatus, CoordinateReferenceSystem crs);
}
