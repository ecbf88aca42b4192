// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.cs;

public interface EllipsoidalCS extends CoordinateSystem {
}
