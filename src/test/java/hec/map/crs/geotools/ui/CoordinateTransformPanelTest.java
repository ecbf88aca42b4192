/*
 * Checks each card of the coordinate panel. It sets the card's widgets, reads the system with
 * getCoordinateInfo and feeds it to a fresh panel, which must pick the same card and write the
 * same WKT. Projection parameters are read back from the GeoTools system, so the tests pin how
 * packed angle fields, units, zones and presets become numbers. They also cover the helpers for
 * UTM zones, spheroid ids and the state plane database.
 */
package hec.map.crs.geotools.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.map.crs.Transform;
import hec.map.crs.geotools.CRSImpl;
import hec.map.crs.geotools.CoordinateReferenceSystemImpl;

import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.ProjectedCRS;

class CoordinateTransformPanelTest implements CoordinateTransformConstants {
	/**
	 * JUnit makes a fresh instance for each test, so card and field choices never carry over
	 * between tests.
	 */
	final CoordinateTransformPanel panel = new CoordinateTransformPanel(CoordinateTransformPanel.INPUT);

	/** getCoordinateInfo, then setCoordinateInfo on a fresh panel shows the same card with the same values. */
	static CoordinateReferenceSystem roundTrip(CoordinateTransformPanel panel, String type) throws CoordinateTransformException {
		CoordinateReferenceSystem crs = panel.getCoordinateInfo();
		CoordinateTransformPanel fresh = new CoordinateTransformPanel(CoordinateTransformPanel.INPUT);
		fresh.setCoordinateInfo(crs);
		assertEquals(type, fresh.systemCombo.getSelectedItem());
		assertEquals(crs.toWKT(), fresh.getCoordinateInfo().toWKT());
		return crs;
	}

	static double parameter(CoordinateReferenceSystem crs, String name) {
		// Works only for projected systems; the cast fails on a geographic or local one.
		ParameterValueGroup values = ((ProjectedCRS) crs).getConversionFromBase().getParameterValues();
		return values.parameter(name).doubleValue();
	}

	@Test
	void xyInUsFeet() throws Exception {
		panel.systemCombo.setSelectedItem(XY_TYPE);
		panel.unitsCombo.setSelectedItem(US_FEET);
		// An X-Y system is written as a local system named X-Y.
		assertTrue(roundTrip(panel, XY_TYPE).toWKT().startsWith("LOCAL_CS[\"X-Y\""));
	}

	@Test
	void geographicInSecondsOfArcOnWgs84() throws Exception {
		panel.systemCombo.setSelectedItem(GEOGRAPHIC_TYPE);
		panel.unitsCombo.setSelectedItem(SECONDS_OF_ARC);
		panel.spheroidsCombo.setSelectedItem(WGS84);
		String wkt = roundTrip(panel, GEOGRAPHIC_TYPE).toWKT();
		assertTrue(wkt.contains("UNIT[\"arc-second\"") && wkt.contains("SPHEROID[\"WGS 84\""), wkt);
	}

	@Test
	void utmSouthernZone() throws Exception {
		panel.systemCombo.setSelectedItem(UTM_TYPE);
		// A negative zone means the southern half: zone 18 has central meridian -177 + 17 × 6 =
		// -75, and the false northing becomes 10,000,000.
		panel.utmPanel.utmZoneNumber.setValue(-18);
		CoordinateReferenceSystem crs = roundTrip(panel, UTM_TYPE);
		assertEquals(-75, parameter(crs, "central_meridian"));
		assertEquals(10000000, parameter(crs, "false_northing"));
		CoordinateTransformPanel fresh = new CoordinateTransformPanel(CoordinateTransformPanel.INPUT);
		fresh.setCoordinateInfo(crs);
		// The sign of the zone survives the trip through WKT.
		assertEquals(-18, fresh.utmPanel.utmZoneNumber.getValueUndefined(0));
	}

	@Test
	void utmInUsFeetKeepsItsFalseEastingInMetres() throws Exception {
		panel.systemCombo.setSelectedItem(UTM_TYPE);
		panel.spheroidsCombo.setSelectedItem(GRS_1980);
		panel.unitsCombo.setSelectedItem(US_FEET);
		panel.utmPanel.utmZoneNumber.setValue(18);
		CRSImpl crs = new CRSImpl();
		CoordinateReferenceSystem utm = roundTrip(panel, UTM_TYPE);
		// The 500,000 m false easting is written in the system's unit: 500000 / 0.3048006096 =
		// 1640416.666…; the transform then gives New York in US feet.
		assertTrue(utm.toWKT().contains("PARAMETER[\"false_easting\",1640416.66"), utm.toWKT());
		Transform transform = crs.findTransform(crs.parseWkt("GEOGCS[\"WGS 84\",DATUM[\"WGS_1984\",SPHEROID[\"WGS 84\",6378137,"
				+ "298.257223563]],PRIMEM[\"Greenwich\",0],UNIT[\"degree\",0.01745329251994328]]"), new CoordinateReferenceSystemImpl(utm), true);
		double[] x = { -74.0060 };
		double[] y = { 40.7128 };
		transform.transform(x, y, 0, x, y, 0, 1);
		assertEquals(1915873.37, x[0], 0.01);
		assertEquals(14787867.40, y[0], 0.01);
	}

	@Test
	void statePlaneZoneOnEitherDatum() throws Exception {
		panel.systemCombo.setSelectedItem(STATE_TYPE);
		panel.statePanel.zoneNumber.setValue(101);
		panel.statePanel.datumCombo.setSelectedItem(GRS_1980);
		// The same zone gives a different EPSG code for each datum; the code is read from the
		// system's first identifier.
		assertEquals("26929", roundTrip(panel, STATE_TYPE).getIdentifiers().iterator().next().getCode());
		panel.statePanel.datumCombo.setSelectedItem(CLARK_1866);
		assertEquals("26729", roundTrip(panel, STATE_TYPE).getIdentifiers().iterator().next().getCode());
		panel.statePanel.zoneNumber.setValue(9999);
		CoordinateTransformException ex = assertThrows(CoordinateTransformException.class, panel::getCoordinateInfo);
		// The message carries code 19999 for zone 9999, with the Clarke 1866 datum still selected.
		assertEquals("No Stateplane system defined for code 19999", ex.getMessage());
	}

	@Test
	void albers() throws Exception {
		panel.systemCombo.setSelectedItem(ALBERS_TYPE);
		panel.unitsCombo.setSelectedItem(US_FEET);
		panel.spheroidsCombo.setSelectedItem(GRS_1980);
		// Angles are packed as DDDMMMSSS: 29.03e6 is 29,030,000, which is 29 degrees 30 minutes,
		// so 29.5 is expected.
		panel.albersPanel.latStdPar1.setValue(29.03e6);
		panel.albersPanel.latStdPar2.setValue(45.03e6);
		panel.albersPanel.longCentMer.setValue(-96.0e6);
		panel.albersPanel.originLat.setValue(23.0e6);
		panel.albersPanel.fe.setValue(1000);
		CoordinateReferenceSystem crs = roundTrip(panel, ALBERS_TYPE);
		assertEquals(29.5, parameter(crs, "standard_parallel_1"));
		assertEquals(1000, parameter(crs, "false_easting"));
	}

	@Test
	void lambert() throws Exception {
		panel.systemCombo.setSelectedItem(LAMBERT_TYPE);
		panel.lambertPanel.latStdPar1.setValue(33.0e6);
		panel.lambertPanel.latStdPar2.setValue(45.0e6);
		panel.lambertPanel.longCentMer.setValue(-97.0e6);
		// 39,015,000 unpacks to 39 degrees 15 minutes, which is 39.25.
		panel.lambertPanel.originLat.setValue(39.015e6);
		CoordinateReferenceSystem crs = roundTrip(panel, LAMBERT_TYPE);
		assertEquals(39.25, parameter(crs, "latitude_of_origin"));
	}

	@Test
	void transverseMercator() throws Exception {
		panel.systemCombo.setSelectedItem(TM_TYPE);
		panel.tmPanel.factor.setValue(0.9996);
		// -77,030,000 unpacks to -77.5, while the scale factor is given unpacked.
		panel.tmPanel.longCentMer.setValue(-77.03e6);
		panel.tmPanel.originLat.setValue(10.0e6);
		panel.tmPanel.fe.setValue(500000);
		CoordinateReferenceSystem crs = roundTrip(panel, TM_TYPE);
		assertEquals(-77.5, parameter(crs, "central_meridian"));
		assertEquals(0.9996, parameter(crs, "scale_factor"));
	}

	@Test
	void shgPresets() throws Exception {
		panel.systemCombo.setSelectedItem(SHG_TYPE);
		// The SHG card needs no input: its fixed parallels, origin and central meridian, its GRS
		// 1980 (NAD83) datum and its metres are all asserted here.
		CoordinateReferenceSystem crs = roundTrip(panel, SHG_TYPE);
		assertEquals(29.5, parameter(crs, "standard_parallel_1"));
		assertEquals(45.5, parameter(crs, "standard_parallel_2"));
		assertEquals(23, parameter(crs, "latitude_of_origin"));
		assertEquals(-96, parameter(crs, "central_meridian"));
		assertTrue(crs.toWKT().contains("DATUM[\"GRS 1980(NAD83)\",SPHEROID[\"GRS 1980\""));
		assertTrue(crs.toWKT().contains("UNIT[\"m\",1.0]"));
	}

	@Test
	void hrapPresets() throws Exception {
		panel.systemCombo.setSelectedItem(HRAP_TYPE);
		CoordinateReferenceSystem crs = roundTrip(panel, HRAP_TYPE);
		assertEquals(60, parameter(crs, "standard_parallel_1"));
		assertEquals(-105, parameter(crs, "central_meridian"));
		assertEquals(1905000, parameter(crs, "false_easting"));
		assertEquals(7620000, parameter(crs, "false_northing"));
		// HRAP is a sphere, so the semi-minor axis equals the 6371200 that the polar card shows as
		// its semi-major axis.
		assertEquals(6371200, ((ProjectedCRS) crs).getDatum().getEllipsoid().getSemiMinorAxis());
		assertEquals(6371200, panel.polarPanel.sMajorAxis.getValueUndefined(0));
	}

	@Test
	void webMercator() throws Exception {
		panel.systemCombo.setSelectedItem(GOOGLE_BING_TYPE);
		assertTrue(roundTrip(panel, GOOGLE_BING_TYPE).toWKT().contains("PROJECTION[\"Popular Visualisation Pseudo Mercator\"]"));
	}

	@Test
	void wellKnownText() throws Exception {
		panel.systemCombo.setSelectedItem(CUSTOM_WKT_TYPE);
		panel.wktPanel._wktArea.setText("GEOGCS[\"Mine\",DATUM[\"D\",SPHEROID[\"S\",6378137,298.257223563]],PRIMEM[\"Greenwich\",0],UNIT[\"degree\",0.0174532925199433]]");
		assertEquals("Mine", roundTrip(panel, CUSTOM_WKT_TYPE).getName().getCode());
		panel.wktPanel._wktArea.setText("");
		// Empty text is an error from getCoordinateInfo, not an empty system.
		assertThrows(CoordinateTransformException.class, panel::getCoordinateInfo);
	}

	@Test
	void negativePackedAnglesKeepTheirSign() throws Exception {
		panel.systemCombo.setSelectedItem(TM_TYPE);
		panel.tmPanel.factor.setValue(1);
		// -96,030,015 unpacks to 96 + 30/60 + 15/3600 = 96.50416…, with the sign put on the whole
		// angle; -30000 alone is 30 minutes, so -0.5.
		panel.tmPanel.longCentMer.setValue(-96.030015e6);
		panel.tmPanel.originLat.setValue(-30000);
		CoordinateReferenceSystem crs = roundTrip(panel, TM_TYPE);
		assertEquals(-96.50416666666666, parameter(crs, "central_meridian"), 1e-12);
		assertEquals(-0.5, parameter(crs, "latitude_of_origin"), 1e-12);
		panel.tmPanel.longCentMer.setValue(-30000);
		assertEquals(-0.5, parameter(roundTrip(panel, TM_TYPE), "central_meridian"), 1e-12);
		panel.systemCombo.setSelectedItem(ALBERS_TYPE);
		panel.albersPanel.longCentMer.setValue(-30000);
		panel.albersPanel.originLat.setValue(-15000);
		assertEquals(-0.25, parameter(roundTrip(panel, ALBERS_TYPE), "latitude_of_origin"), 1e-12);
	}

	@Test
	void utmZonesWrapAround() {
		// With origin -177 and 6-degree zones, both -180 and 180 degrees fall in zone 1, and zone
		// 61 wraps back to zone 1's meridian.
		assertEquals(1, panel.getZone(-177, 6, Math.toRadians(-180)));
		assertEquals(1, panel.getZone(-177, 6, Math.toRadians(180)));
		assertEquals(18, panel.getZone(-177, 6, Math.toRadians(-75)));
		assertEquals(-177, panel.getCentralMedirian(-177, 6, 1));
		assertEquals(-177, panel.getCentralMedirian(-177, 6, 61));
	}

	@Test
	void spheroidIds() {
		// The lowercase name still gives 8; the HRAP sphere, an unlisted spheroid and null all
		// give -1.
		assertEquals(8, CoordinateTransformPanel.getSpheroid("grs 1980(nad83)"));
		assertEquals(-1, CoordinateTransformPanel.getSpheroid(HRAP_SPHERE_OF_RADIUS));
		assertEquals(-1, CoordinateTransformPanel.getSpheroid("Bessel"));
		assertEquals(-1, CoordinateTransformPanel.getSpheroid(null));
	}

	@Test
	void statePlaneLookups() throws Exception {
		StatePlaneDB db = StatePlaneDB.getDefault();
		assertEquals(1600, db.getZoneNumber("3088"));
		assertEquals("32118", db.getCoordrinateReferencySystem("3104").getIdentifiers().iterator().next().getCode());
		// A key with the EPSG prefix, or one with no entry, throws IOException rather than
		// returning a value.
		assertThrows(IOException.class, () -> db.getZoneNumber("EPSG:26929"));
		assertThrows(IOException.class, () -> db.getCoordrinateReferencySystem("104"));
	}
}
