// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing.datum;

import java.util.Map;

import javax.measure.quantity.Angle;
import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

import org.geotools.referencing.AbstractIdentifiedObject;
import org.geotools.referencing.wkt.UnitFormat;
import org.opengis.referencing.datum.PrimeMeridian;

/** A prime meridian, its longitude given in the angular unit of the system that holds it. */
public class DefaultPrimeMeridian extends AbstractIdentifiedObject implements PrimeMeridian {
    private final double longitude;
    private final Unit<Angle> angularUnit;

    public DefaultPrimeMeridian(Map<String, ?> properties, double longitude, Unit<Angle> angularUnit) {
        super(properties);
        this.longitude = longitude;
        this.angularUnit = angularUnit;
    }

    /**
     * Gives degrees, where GeoTools gives its own angular unit.
     */
    public double getGreenwichLongitude() {
        return longitude * UnitFormat.toStandard(angularUnit) / UnitFormat.toStandard(NonSI.DEGREE_ANGLE);
    }

    public String toWKT() {
        return format("PRIMEM", longitude);
    }
}
