// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.operation;

public interface MathTransform {
    /** Transforms numPts x,y pairs from src at srcOff into dst at dstOff; src and dst may be the same array. */
    void transform(double[] src, int srcOff, double[] dst, int dstOff, int numPts) throws TransformException;
}
