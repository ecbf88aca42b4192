/*
 * Holds the display strings for the coordinate system types, the linear and angular units, and the
 * spheroids offered by the coordinate transform UI, plus arrays that group them for listing.
 * UNIT_IDS and SPHERIOD_IDS hold numeric ids next to the unit and spheroid name arrays.
 */
package hec.map.crs.geotools.ui;

public interface CoordinateTransformConstants {
	String XY_TYPE = "X-Y";
	String GEOGRAPHIC_TYPE = "Geographic";
	String UTM_TYPE = "Universal Transverse Mercator";
	String STATE_TYPE = "State Plane Coordinates";
	String ALBERS_TYPE = "Albers Equal-Area Conic";
	String LAMBERT_TYPE = "Lambert Conformal Conic";
	String TM_TYPE = "Transverse Mercator";
	String SHG_TYPE = "Albers Equal-Area Conic (SHG)";
	String HRAP_TYPE = "Polar Stereographic (HRAP)";
	String CUSTOM_WKT_TYPE = "Well Known Text";
	String GOOGLE_BING_TYPE = "Goolge/Bing Web Mercator";

	/**
	 * Lists all eleven system names declared above, in this array's own order, so the web Mercator
	 * name comes second rather than in declaration order.
	 */
	String[] SYSTEMS = { XY_TYPE, GOOGLE_BING_TYPE, GEOGRAPHIC_TYPE, UTM_TYPE, STATE_TYPE, ALBERS_TYPE,
			LAMBERT_TYPE, TM_TYPE, SHG_TYPE, HRAP_TYPE, CUSTOM_WKT_TYPE };
	String METERS = "Meters";
	String US_FEET = "U.S. Feet";
	String INTERNATIONAL_FEET = "International Feet";
	String RADIANS = "Radians";
	String DEGREES_OF_ARC = "Degrees of Arc";
	String SECONDS_OF_ARC = "Seconds of Arc";
	String[] UNITS = { RADIANS, US_FEET, METERS, SECONDS_OF_ARC, DEGREES_OF_ARC, INTERNATIONAL_FEET };
	long[] UNIT_IDS = { 0, 1, 2, 3, 4, 5, 6 };
	String GRS_1980 = "GRS 1980(NAD83)";
	String WGS84 = "WGS 84";
	String WGS72 = "WGS 72";
	String HRAP_SPHERE_OF_RADIUS = "Sphere of Radius 6371200 Meters";
	String CLARK_1866 = "Clarke 1866(NAD27)";
	/**
	 * Paired by position with SPHERIOD_IDS, which has the same five entries.
	 */
	String[] SPHERIODS = { CLARK_1866, WGS72, GRS_1980, WGS84, HRAP_SPHERE_OF_RADIUS };
	long[] SPHERIOD_IDS = { 0, 5, 8, 12, -1 };
}
