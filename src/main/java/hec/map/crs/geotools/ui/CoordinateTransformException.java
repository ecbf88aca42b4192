/*
 * Checked exception for coordinate transform failures, built from a message, a cause, or both,
 * each passed straight to Exception.
 */
package hec.map.crs.geotools.ui;

public class CoordinateTransformException extends Exception {
	public CoordinateTransformException(String message) {
		super(message);
	}

	public CoordinateTransformException(String message, Throwable cause) {
		super(message, cause);
	}

	public CoordinateTransformException(Throwable cause) {
		super(cause);
	}
}
