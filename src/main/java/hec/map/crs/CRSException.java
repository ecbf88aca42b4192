package hec.map.crs;

/**
 * Checked exception for a system that cannot be parsed or a transform that cannot be found or run.
 */
public class CRSException extends Exception {
	/**
	 * Keeps the cause, as TransformImpl does with the GeoTools TransformException.
	 */
	public CRSException(String message, Throwable cause) {
		super(message, cause);
	}
}
