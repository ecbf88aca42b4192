/*
 * Copies numPts points from the source arrays to the destination arrays; System.arraycopy also
 * copes with overlapping ranges in a shared array.
 */
package hec.map.crs.geotools;

import hec.map.crs.Transform;

/**
 * Copies the points unchanged.
 */
public class IdentityTransformImpl implements Transform {
	@Override
	public void transform(double[] srcX, double[] srcY, int srcOff, double[] dstX, double[] dstY, int dstOff, int numPts) {
		System.arraycopy(srcX, srcOff, dstX, dstOff, numPts);
		System.arraycopy(srcY, srcOff, dstY, dstOff, numPts);
	}
}
