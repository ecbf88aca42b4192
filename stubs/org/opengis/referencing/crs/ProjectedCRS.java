// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.crs;

import org.opengis.referencing.datum.GeodeticDatum;
import org.opengis.referencing.operation.Conversion;

public interface ProjectedCRS extends CoordinateReferenceSystem {
    GeodeticDatum getDatum();

    GeographicCRS getBaseCRS();

    Conversion getConversionFromBase();
}
