package hec.map.crs.geotools;

import hec.map.crs.CRSException;
import hec.map.crs.Transform;

import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

/**
 * Hands x and y arrays to a GeoTools MathTransform as x,y pairs and back.
 */
public class TransformImpl implements Transform {
	private final MathTransform mathTransform;

	public TransformImpl(MathTransform mathTransform, CoordinateReferenceSystem source, CoordinateReferenceSystem target) {
		// The two systems are those the math transform was found for; the points need only the
		// transform.
		this.mathTransform = mathTransform;
	}

	@Override
	public void transform(double[] srcX, double[] srcY, int srcOff, double[] dstX, double[] dstY, int dstOff, int numPts)
			throws CRSException {
		// MathTransform takes interleaved 2-D ordinates: two points become x0,y0,x1,y1, four
		// doubles.
		double[] pairs = new double[2 * numPts];
		for (int i = 0; i < numPts; i++) {
			pairs[2 * i] = srcX[srcOff + i];
			pairs[2 * i + 1] = srcY[srcOff + i];
		}
		try {
			// Transformed in place within pairs, so a TransformException leaves dst untouched.
			mathTransform.transform(pairs, 0, pairs, 0, numPts);
		} catch (TransformException ex) {
			throw new CRSException(ex.getMessage(), ex);
		}
		// Copied out only after the whole transform, so dst may be the same arrays as src.
		for (int i = 0; i < numPts; i++) {
			dstX[dstOff + i] = pairs[2 * i];
			dstY[dstOff + i] = pairs[2 * i + 1];
		}
	}
}
