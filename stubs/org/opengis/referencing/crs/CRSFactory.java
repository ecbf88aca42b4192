// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.crs;

import java.util.Map;

import org.opengis.referencing.FactoryException;
import org.opengis.referencing.cs.CartesianCS;
import org.opengis.referencing.cs.EllipsoidalCS;
import org.opengis.referencing.datum.GeodeticDatum;
import org.opengis.referencing.operation.Conversion;

/** Builds systems; the "name" property names them and "identifiers" may give their authority code. */
public interface CRSFactory {
    GeographicCRS createGeographicCRS(Map<String, ?> properties, GeodeticDatum datum, EllipsoidalCS cs) throws FactoryException;

    ProjectedCRS createProjectedCRS(Map<String, ?> properties, GeographicCRS baseCRS, Conversion conversionFromBase, CartesianCS derivedCS)
            throws FactoryException;
}
