package hec.map.crs;

/**
 * Moves points from one coordinate system to another.
 */
public interface Transform {
	/**
	 * Transforms numPts points, read from srcX/srcY at srcOff, into dstX/dstY at dstOff.
	 */
	void transform(double[] srcX, double[] srcY, int srcOff, double[] dstX, double[] dstY, int dstOff, int numPts)
			throws CRSException;
}
