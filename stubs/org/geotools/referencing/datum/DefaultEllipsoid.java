// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing.datum;

import java.util.Collections;
import java.util.Map;

import javax.measure.quantity.Length;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.geotools.referencing.AbstractIdentifiedObject;
import org.geotools.referencing.wkt.UnitFormat;
import org.opengis.referencing.datum.Ellipsoid;

/** An ellipsoid given by its semi-major axis and inverse flattening, 0 for a sphere. */
public class DefaultEllipsoid extends AbstractIdentifiedObject implements Ellipsoid {
    public static final DefaultEllipsoid CLARKE_1866 = createFlattenedSphere("Clarke 1866", 6378206.4, 294.9786982138982, SI.METRE);
    public static final DefaultEllipsoid GRS80 = createFlattenedSphere("GRS 1980", 6378137.0, 298.257222101, SI.METRE);
    public static final DefaultEllipsoid WGS84 = createFlattenedSphere("WGS 84", 6378137.0, 298.257223563, SI.METRE);

    private final double semiMajorAxis;
    private final double inverseFlattening;

    public DefaultEllipsoid(Map<String, ?> properties, double semiMajorAxis, double inverseFlattening, Unit<Length> unit) {
        super(properties);
        // The semi-major axis is held in metres here, whatever unit is passed; GeoTools keeps it
        // in the given unit and reports that unit from getAxisUnit.
        this.semiMajorAxis = semiMajorAxis * UnitFormat.toStandard(unit);
        this.inverseFlattening = inverseFlattening;
    }

    public static DefaultEllipsoid createFlattenedSphere(String name, double semiMajorAxis, double inverseFlattening,
            Unit<Length> unit) {
        return new DefaultEllipsoid(Collections.singletonMap("name", name), semiMajorAxis, inverseFlattening, unit);
    }

    public static DefaultEllipsoid createEllipsoid(String name, double semiMajorAxis, double semiMinorAxis, Unit<Length> unit) {
        // A sphere gets an inverse flattening of 0 in this stub; GeoTools stores infinity for it.
        return createFlattenedSphere(name, semiMajorAxis,
                semiMajorAxis == semiMinorAxis ? 0.0 : semiMajorAxis / (semiMajorAxis - semiMinorAxis), unit);
    }

    public double getSemiMajorAxis() {
        return semiMajorAxis;
    }

    public double getSemiMinorAxis() {
        return inverseFlattening == 0 ? semiMajorAxis : semiMajorAxis * (1 - 1 / inverseFlattening);
    }

    public String toWKT() {
        return format("SPHEROID", semiMajorAxis, inverseFlattening);
    }
}
