// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.cs;

import org.opengis.referencing.IdentifiedObject;

public interface CoordinateSystem extends IdentifiedObject {
    CoordinateSystemAxis getAxis(int dimension);
}
