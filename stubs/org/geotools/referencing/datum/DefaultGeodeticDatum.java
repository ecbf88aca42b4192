// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing.datum;

import java.util.Arrays;
import java.util.Map;

import org.geotools.referencing.AbstractIdentifiedObject;
import org.opengis.referencing.datum.Ellipsoid;
import org.opengis.referencing.datum.GeodeticDatum;
import org.opengis.referencing.datum.PrimeMeridian;

/** A geodetic datum; a "towgs84" property (double[3] or [7]) gives its shift to WGS 84. */
public class DefaultGeodeticDatum extends AbstractIdentifiedObject implements GeodeticDatum {
    private final Ellipsoid ellipsoid;
    private final PrimeMeridian primeMeridian;
    private final double[] toWGS84;

    public DefaultGeodeticDatum(Map<String, ?> properties, Ellipsoid ellipsoid, PrimeMeridian primeMeridian) {
        super(properties);
        this.ellipsoid = ellipsoid;
        this.primeMeridian = primeMeridian;
        this.toWGS84 = (double[]) properties.get("towgs84");
    }

    public Ellipsoid getEllipsoid() {
        return ellipsoid;
    }

    public PrimeMeridian getPrimeMeridian() {
        return primeMeridian;
    }

    /** The TOWGS84 values, or null when the datum has none. */
    public double[] getToWGS84() {
        return toWGS84;
    }

    /** Same ellipsoid, prime meridian and shift to WGS 84, whatever the names. */
    public boolean sameAs(DefaultGeodeticDatum other) {
        return ellipsoid.getSemiMajorAxis() == other.ellipsoid.getSemiMajorAxis()
                && ellipsoid.getSemiMinorAxis() == other.ellipsoid.getSemiMinorAxis()
                && primeMeridian.getGreenwichLongitude() == other.primeMeridian.getGreenwichLongitude()
                && Arrays.equals(toWGS84, other.toWGS84);
    }

    public String toWKT() {
        String shift = toWGS84 == null ? null : "TOWGS84" + Arrays.toString(toWGS84).replace(" ", "");
        return format("DATUM", ellipsoid.toWKT(), shift);
    }
}
