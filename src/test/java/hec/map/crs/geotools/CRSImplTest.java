/*
 * Exercises CRSImpl end to end: parsing WKT and the error messages for bad text, the cases where
 * findTransform gives an identity, and projections checked against fixed coordinates to a
 * hundredth. It also covers the datum rule that lenient relaxes, repeat passes through one
 * transform, and the timings main prints. Each test uses the CRSImpl field and the two WKT strings
 * below.
 */
package hec.map.crs.geotools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.map.crs.CRSException;
import hec.map.crs.CoordinateReferenceSystem;
import hec.map.crs.Transform;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class CRSImplTest {
	static final String WGS84 = "GEOGCS[\"WGS 84\",DATUM[\"WGS_1984\",SPHEROID[\"WGS 84\",6378137,298.257223563]],PRIMEM[\"Greenwich\",0],UNIT[\"degree\",0.01745329251994328]]";
	static final String ALBERS = "PROJCS[\"USA_Contiguous_Albers_Equal_Area_Conic_USGS_version\",GEOGCS[\"GCS_North_American_1983\",DATUM[\"D_North_American_1983\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Albers\"],PARAMETER[\"False_Easting\",0.0],PARAMETER[\"False_Northing\",0.0],PARAMETER[\"central_meridian\",-96.0],PARAMETER[\"Standard_Parallel_1\",29.5],PARAMETER[\"Standard_Parallel_2\",45.5],PARAMETER[\"latitude_of_origin\",23.0],UNIT[\"Foot_US\",0.3048006096012192]]";

	final CRSImpl crs = new CRSImpl();

	@Test
	void parsedSystemComesBackEqualThroughItsWkt() throws CRSException {
		CoordinateReferenceSystem albers = crs.parseWkt(ALBERS);
		assertEquals(albers, crs.parseWkt(albers.toWKT()));
		// The written text need not match the input letter for letter: the parameter name comes
		// back in lower case.
		assertTrue(albers.toWKT().contains("PARAMETER[\"standard_parallel_1\",29.5]"));
	}

	@Test
	void malformedWktIsACRSExceptionSayingWhatIsWrong() {
		// Each case pins a phrase of the error: empty input, an unclosed bracket, a spheroid
		// missing its axis, and an unknown keyword.
		assertTrue(assertThrows(CRSException.class, () -> crs.parseWkt("")).getMessage().contains("empty"));
		assertTrue(assertThrows(CRSException.class, () -> crs.parseWkt("GEOGCS[\"x\"")).getMessage().contains("Missing ']'"));
		assertTrue(assertThrows(CRSException.class, () -> crs.parseWkt(WGS84.replace("6378137,", ","))).getMessage()
				.contains("SPHEROID"));
		assertTrue(assertThrows(CRSException.class, () -> crs.parseWkt(WGS84.replace("PRIMEM", "MERIDIAN"))).getMessage()
				.contains("Unknown keyword MERIDIAN"));
	}

	@Test
	void identityWhenASideIsNullTheSystemsAreEqualOrOneIsLocal() throws CRSException {
		CoordinateReferenceSystem wgs84 = crs.parseWkt(WGS84);
		CoordinateReferenceSystem local = crs.parseWkt("LOCAL_CS[\"X-Y\",LOCAL_DATUM[\"X-Y\",0],UNIT[\"m\",1.0]]");
		// A null source, two equal systems parsed separately, and a local target each give the
		// identity.
		assertInstanceOf(IdentityTransformImpl.class, crs.findTransform(null, wgs84, false));
		assertInstanceOf(IdentityTransformImpl.class, crs.findTransform(wgs84, crs.parseWkt(WGS84), false));
		assertInstanceOf(IdentityTransformImpl.class, crs.findTransform(wgs84, local, false));
	}

	@Test
	void transformsLongitudeLatitudeIntoAlbersFeet() throws CRSException {
		Transform transform = crs.findTransform(crs.parseWkt(WGS84), crs.parseWkt(ALBERS), true);
		double[] x = { -96, -86 };
		double[] y = { 23, 32 };
		transform.transform(x, y, 0, x, y, 0, 2);
		// The first point is the projection's origin, central meridian -96 and latitude of origin
		// 23, with zero false easting and northing, so it lands on 0,0.
		assertArrayEquals(new double[] { 0, 3079685.50 }, x, 0.01);
		assertArrayEquals(new double[] { 0, 3416051.81 }, y, 0.01);
	}

	@Test
	void aHostsOwnSystemIsReadFromItsWkt() throws CRSException {
		// A lambda system has only toWKT, so findTransform must work from its text rather than
		// from a wrapped GeoTools object.
		CoordinateReferenceSystem hosts = () -> WGS84;
		Transform transform = crs.findTransform(hosts, crs.parseWkt(ALBERS), true);
		double[] x = { -86 };
		double[] y = { 32 };
		transform.transform(x, y, 0, x, y, 0, 1);
		assertEquals(3079685.50, x[0], 0.01);
		assertEquals(3416051.81, y[0], 0.01);
	}

	@Test
	void differingDatumsWithoutTowgs84NeedLenient() {
		CRSException ex = assertThrows(CRSException.class,
				() -> crs.findTransform(crs.parseWkt(WGS84), crs.parseWkt(ALBERS), false));
		// WGS 84 and NAD 83 with no TOWGS84 element fail when not lenient, and the message names
		// that element.
		assertTrue(ex.getMessage().contains("TOWGS84"));
	}

	@Test
	void wgs84IntoADatumWithTowgs84IsShiftedWithoutLenient() throws CRSException {
		String texas = "PROJCS[\"NAD_1927_StatePlane_Texas_Central_FIPS_4203\",GEOGCS[\"GCS_North_American_1927\",DATUM[\"D_North_American_1927\",SPHEROID[\"Clarke_1866\",6378206.4,294.9786982],TOWGS84[-8,160,176,0,0,0,0]],PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Lambert_Conformal_Conic\"],PARAMETER[\"False_Easting\",2000000.0],PARAMETER[\"False_Northing\",0.0],PARAMETER[\"Central_Meridian\",-100.3333333333333],PARAMETER[\"Standard_Parallel_1\",30.11666666666667],PARAMETER[\"Standard_Parallel_2\",31.88333333333333],PARAMETER[\"Latitude_Of_Origin\",29.66666666666667],UNIT[\"Foot_US\",0.3048006096012192]]";
		// The target carries TOWGS84, so the datum shift is defined and no leniency is needed.
		Transform transform = crs.findTransform(crs.parseWkt(WGS84), crs.parseWkt(texas), false);
		double[] x = { -97.7431 };
		double[] y = { 30.2672 };
		transform.transform(x, y, 0, x, y, 0, 1);
		assertEquals(2817758.09, x[0], 0.01);
		assertEquals(227850.09, y[0], 0.01);
	}

	@Test
	void cachesRepeatPassGivesTheFirstPassValues() throws CRSException {
		Transform cached = crs.findTransform(crs.parseWkt(WGS84), crs.parseWkt(ALBERS), true);
		double[] x = { -86, -100, -86 };
		double[] y = { 32, 40, 32 };
		double[] firstX = new double[3];
		double[] firstY = new double[3];
		double[] againX = new double[3];
		double[] againY = new double[3];
		// The third point repeats the first, and the second pass must equal the first exactly,
		// with a delta of 0.
		cached.transform(x, y, 0, firstX, firstY, 0, 3);
		cached.transform(x, y, 0, againX, againY, 0, 3);
		assertArrayEquals(firstX, againX, 0);
		assertArrayEquals(firstY, againY, 0);
		assertEquals(3079685.50, againX[2], 0.01);
	}

	@Test
	void mainPrintsItsThreeTimings() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, so a failure in main cannot
		// leave the other tests writing into the buffer.
		System.setOut(new PrintStream(printed, true));
		try {
			CRSImpl.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text.contains("No Cache time: ") && text.contains("Cache prime time: ") && text.contains("Cache time: "), text);
	}
}
