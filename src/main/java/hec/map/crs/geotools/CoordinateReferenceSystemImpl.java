/*
 * Adapts a GeoTools system to the library's interface and keeps the original for GeoTools calls.
 * Equality and hashing both go through toWKT, so two separately parsed copies of one text match as
 * keys.
 */
package hec.map.crs.geotools;

import hec.map.crs.CoordinateReferenceSystem;

/**
 * Wraps a GeoTools system. Two wrappers are equal when their Well Known Text is equal.
 */
public class CoordinateReferenceSystemImpl implements CoordinateReferenceSystem {
	private final org.opengis.referencing.crs.CoordinateReferenceSystem originalCrs;

	public CoordinateReferenceSystemImpl(org.opengis.referencing.crs.CoordinateReferenceSystem crs) {
		originalCrs = crs;
	}

	public org.opengis.referencing.crs.CoordinateReferenceSystem getOriginalCrs() {
		return originalCrs;
	}

	@Override
	public String toWKT() {
		return originalCrs.toWKT();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CoordinateReferenceSystemImpl && toWKT().equals(((CoordinateReferenceSystemImpl) obj).toWKT());
	}

	@Override
	public int hashCode() {
		return toWKT().hashCode();
	}
}
