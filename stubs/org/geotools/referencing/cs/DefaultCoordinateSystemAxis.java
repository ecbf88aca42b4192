// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing.cs;

import java.util.Map;

import javax.measure.unit.Unit;

import org.geotools.referencing.AbstractIdentifiedObject;
import org.opengis.referencing.cs.AxisDirection;
import org.opengis.referencing.cs.CoordinateSystemAxis;

/** An axis: its name, direction and unit. */
public class DefaultCoordinateSystemAxis extends AbstractIdentifiedObject implements CoordinateSystemAxis {
    private final AxisDirection direction;
    private final Unit<?> unit;

    public DefaultCoordinateSystemAxis(Map<String, ?> properties, AxisDirection direction, Unit<?> unit) {
        super(properties);
        this.direction = direction;
        this.unit = unit;
    }

    public Unit<?> getUnit() {
        return unit;
    }

    public String toWKT() {
        return format("AXIS", direction.name());
    }
}
