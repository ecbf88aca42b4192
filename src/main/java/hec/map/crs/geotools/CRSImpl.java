/*
 * Adapts GeoTools referencing to the hec.map.crs types. parseWkt wraps a GeoTools system parsed
 * from WKT in CoordinateReferenceSystemImpl. findTransform turns two systems into a cached
 * GeoTools math transform, using parseWkt to convert any system not already backed by GeoTools.
 * Parse and lookup failures surface as CRSException. main times an uncached transform against a
 * cached one over a million points.
 */
package hec.map.crs.geotools;

import hec.map.crs.CRS;
import hec.map.crs.CRSException;
import hec.map.crs.CoordinateReferenceSystem;
import hec.map.crs.Transform;

import org.geotools.referencing.operation.projection.MapProjection;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.operation.MathTransform;

public class CRSImpl extends CRS {
	
	// turn off assertion checks inside the GeoTools map projections
	static{
		// Assertion status is fixed when a class is initialized, so this only takes effect if it
		// runs before MapProjection is first initialized.
		MapProjection.class.getClassLoader().setClassAssertionStatus(MapProjection.class.getName(), false);
	}

	@Override
	public CoordinateReferenceSystem parseWkt(String wkt) throws CRSException {
	 	try {
			org.opengis.referencing.crs.CoordinateReferenceSystem gt_crs = org.geotools.referencing.CRS.parseWKT(wkt);
			return new CoordinateReferenceSystemImpl(gt_crs);
		} catch (FactoryException ex) {
			throw new CRSException(ex.getLocalizedMessage(), ex);
		}
	}

	public static void main(String[] args) throws NoSuchAuthorityCodeException, FactoryException, CRSException{
		
		String latlonprj = "GEOGCS[\"WGS 84\",DATUM[\"WGS_1984\",SPHEROID[\"WGS 84\",6378137,298.257223563,AUTHORITY[\"EPSG\",\"7030\"]],AUTHORITY[\"EPSG\",\"6326\"]],PRIMEM[\"Greenwich\",0,AUTHORITY[\"EPSG\",\"8901\"]],UNIT[\"degree\",0.01745329251994328,AUTHORITY[\"EPSG\",\"9122\"]],AUTHORITY[\"EPSG\",\"4326\"]]";
		org.opengis.referencing.crs.CoordinateReferenceSystem latloncrs = org.geotools.referencing.CRS.parseWKT(latlonprj);

		String albersprj = "PROJCS[\"USA_Contiguous_Albers_Equal_Area_Conic_USGS_version\",GEOGCS[\"GCS_North_American_1983\",DATUM[\"D_North_American_1983\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Albers\"],PARAMETER[\"False_Easting\",0.0],PARAMETER[\"False_Northing\",0.0],PARAMETER[\"central_meridian\",-96.0],PARAMETER[\"Standard_Parallel_1\",29.5],PARAMETER[\"Standard_Parallel_2\",45.5],PARAMETER[\"latitude_of_origin\",23.0],UNIT[\"Foot_US\",0.3048006096012192]]";
		org.opengis.referencing.crs.CoordinateReferenceSystem alberscrs = org.geotools.referencing.CRS.parseWKT(albersprj);
		
		MathTransform mt = org.geotools.referencing.CRS.findMathTransform(latloncrs, alberscrs, true);
		Transform transform = new TransformImpl(mt, latloncrs, alberscrs);
		Transform cachedTransform = new CacheTransformImpl(transform);
		
		int size = 1000000;
		double[] xpts = new double[size];
		double[] ypts = new double[size];
		double[] dxpts = new double[size];
		double[] dypts = new double[size];
		
		// Both coordinates come from one random draw, so x lies in [0,150) and y in [0,90); a draw
		// of 0.5 gives (75, 45).
		for(int i=0; i<size; i++){
			double random = Math.random();			
			xpts[i] = random * 150.0;
			ypts[i] = random * 90.0;
		}
		
		long t0 = System.currentTimeMillis();
		transform.transform(xpts, ypts, 0, dxpts, dypts, 0, size);
		long t1 = System.currentTimeMillis();
		
		System.out.println("size of array: " + size);
		System.out.println("No Cache time: " + (t1 - t0)/1000d + " seconds.");
		
		// The printed labels treat the first cached pass as priming and the second pass, over
		// identical points, as the cached timing.
		t0 = System.currentTimeMillis();
		cachedTransform.transform(xpts, ypts, 0, dxpts, dypts, 0, size);
		t1 = System.currentTimeMillis();
		System.out.println("Cache prime time: " + (t1 - t0)/1000d + " seconds.");
		
		t0 = System.currentTimeMillis();
		cachedTransform.transform(xpts, ypts, 0, dxpts, dypts, 0, size);
		t1 = System.currentTimeMillis();
		System.out.println("Cache time: " + (t1 - t0)/1000d + " seconds.");
	}

	@Override
	public Transform findTransform(CoordinateReferenceSystem sourceCRS, CoordinateReferenceSystem targetCRS, boolean lenient) throws CRSException {
		// A missing system, two equal systems or any local system yields an identity transform
		// instead of an error.
		if(sourceCRS==null || targetCRS==null){
			return new IdentityTransformImpl();
		}
		if(sourceCRS.equals(targetCRS)){
			return new IdentityTransformImpl();
		}
		// The check is case-insensitive, so LOCAL_CS and local_cs both match, and such systems
		// never reach GeoTools here.
		if(sourceCRS.toWKT().toLowerCase().contains("local_cs") || targetCRS.toWKT().toLowerCase().contains("local_cs")){
			return new IdentityTransformImpl();
		}
		
		org.opengis.referencing.crs.CoordinateReferenceSystem gsSource = null;
		// parseWkt returns a CoordinateReferenceSystemImpl or throws, so this cast holds and a
		// parse failure propagates as CRSException.
		if(!(sourceCRS instanceof CoordinateReferenceSystemImpl)){
			gsSource = ((CoordinateReferenceSystemImpl)parseWkt(sourceCRS.toWKT())).getOriginalCrs();
		}else{
			gsSource = ((CoordinateReferenceSystemImpl)sourceCRS).getOriginalCrs();
		}

		org.opengis.referencing.crs.CoordinateReferenceSystem gsTarget = null;
		if(!(targetCRS instanceof CoordinateReferenceSystemImpl)){
			gsTarget = ((CoordinateReferenceSystemImpl)parseWkt(targetCRS.toWKT())).getOriginalCrs();
		}else{
			gsTarget = ((CoordinateReferenceSystemImpl)targetCRS).getOriginalCrs();
		}
		
		try {	
			// lenient is passed straight to GeoTools, and a new cache wrapper is built on every
			// call.
			MathTransform mt = org.geotools.referencing.CRS.findMathTransform(gsSource, gsTarget, lenient);
			return new CacheTransformImpl(new TransformImpl(mt, gsSource, gsTarget));
		} catch (FactoryException ex) {
			throw new CRSException(ex.getLocalizedMessage(), ex);
		}
	}
}
