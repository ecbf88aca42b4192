// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.crs;

import org.opengis.referencing.datum.GeodeticDatum;

public interface GeographicCRS extends CoordinateReferenceSystem {
    GeodeticDatum getDatum();
}
