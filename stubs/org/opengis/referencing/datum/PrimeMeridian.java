// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.datum;

import org.opengis.referencing.IdentifiedObject;

/**
 * GeoAPI gives getAngularUnit(), not fixed degrees.
 */
public interface PrimeMeridian extends IdentifiedObject {
    /** The longitude from Greenwich, in degrees. */
    double getGreenwichLongitude();
}
