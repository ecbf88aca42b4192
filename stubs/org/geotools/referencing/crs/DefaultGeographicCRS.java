// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing.crs;

import java.util.Map;

import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.cs.EllipsoidalCS;
import org.opengis.referencing.datum.GeodeticDatum;

/** A longitude and latitude system on a geodetic datum, written as GEOGCS. */
public class DefaultGeographicCRS extends AbstractCRS implements GeographicCRS {
    private final GeodeticDatum datum;

    public DefaultGeographicCRS(Map<String, ?> properties, GeodeticDatum datum, EllipsoidalCS cs) {
        super(properties, cs);
        this.datum = datum;
    }

    public GeodeticDatum getDatum() {
        return datum;
    }

    public String toWKT() {
        return format("GEOGCS", datum.toWKT(), datum.getPrimeMeridian().toWKT(), getCoordinateSystem().toWKT());
    }
}
