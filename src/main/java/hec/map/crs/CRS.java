package hec.map.crs;

/**
 * A coordinate system library: parses a system's Well Known Text and finds the transform between
 * two systems.
 */
public abstract class CRS {

	public abstract CoordinateReferenceSystem parseWkt(String wkt) throws CRSException;

	/**
	 * When lenient is false, the tests show CRSImpl throwing for datums that differ without
	 * TOWGS84.
	 */
	public abstract Transform findTransform(CoordinateReferenceSystem sourceCRS, CoordinateReferenceSystem targetCRS,
			boolean lenient) throws CRSException;
}
