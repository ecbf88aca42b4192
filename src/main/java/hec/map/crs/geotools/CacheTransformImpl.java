/*
 * Sits in front of another Transform and remembers its result for each source point. A pass copies
 * cached results straight to the destination and gathers the misses. It sends the misses through
 * the wrapped transform in one call, then scatters and caches those results.
 */
package hec.map.crs.geotools;

import hec.map.crs.CRSException;
import hec.map.crs.Transform;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the result of every source point: points seen before come from the cache, the others
 * go through the wrapped transform in one call.
 */
public class CacheTransformImpl implements Transform {
	private final Transform transform;
	/**
	 * Keyed by the exact coordinates, and record equality compares doubles with Double.compare, so
	 * 0.0 and -0.0 are different keys.
	 */
	private final Map<Point, double[]> cache = new HashMap<>();

	public CacheTransformImpl(Transform transform) {
		this.transform = transform;
	}

	@Override
	public void transform(double[] srcX, double[] srcY, int srcOff, double[] dstX, double[] dstY, int dstOff, int numPts)
			throws CRSException {
		int[] missing = new int[numPts];
		double[] missX = new double[numPts];
		double[] missY = new double[numPts];
		int numMissing = 0;
		for (int i = 0; i < numPts; i++) {
			double x = srcX[srcOff + i];
			double y = srcY[srcOff + i];
			double[] cached = cache.get(new Point(x, y));
			if (cached == null) {
				missing[numMissing] = i;
				missX[numMissing] = x;
				missY[numMissing++] = y;
			} else {
				dstX[dstOff + i] = cached[0];
				dstY[dstOff + i] = cached[1];
			}
		}
		if (numMissing == 0) {
			return;
		}
		double[] resultX = new double[numMissing];
		double[] resultY = new double[numMissing];
		// If this throws, nothing is cached, but the hits are already in the destination.
		transform.transform(missX, missY, 0, resultX, resultY, 0, numMissing);
		for (int k = 0; k < numMissing; k++) {
			dstX[dstOff + missing[k]] = resultX[k];
			dstY[dstOff + missing[k]] = resultY[k];
			cache.put(new Point(missX[k], missY[k]), new double[] { resultX[k], resultY[k] });
		}
	}

	private record Point(double x, double y) {
	}
}
