// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.crs;

import org.opengis.referencing.IdentifiedObject;
import org.opengis.referencing.cs.CoordinateSystem;

public interface CoordinateReferenceSystem extends IdentifiedObject {
    CoordinateSystem getCoordinateSystem();
}
