package hec.map.crs;

/**
 * A coordinate reference system, known to its users by its Well Known Text.
 */
public interface CoordinateReferenceSystem {
	/**
	 * A lambda returning WKT is a system; the tests pass a host's system that way.
	 */
	String toWKT();
}
