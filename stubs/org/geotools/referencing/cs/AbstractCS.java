// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing.cs;

import java.util.Map;

import org.geotools.referencing.AbstractIdentifiedObject;
import org.geotools.referencing.wkt.UnitFormat;
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.referencing.cs.CoordinateSystemAxis;

/**
 * A coordinate system: its axes. Its Well Known Text is the UNIT of its first axis and its AXIS
 * elements, the part of a system's text that it supplies.
 */
public class AbstractCS extends AbstractIdentifiedObject implements CoordinateSystem {
    private final CoordinateSystemAxis[] axes;

    public AbstractCS(Map<String, ?> properties, CoordinateSystemAxis... axes) {
        super(properties);
        this.axes = axes;
    }

    public CoordinateSystemAxis getAxis(int dimension) {
        return axes[dimension];
    }

    public String toWKT() {
        StringBuilder sb = new StringBuilder(UnitFormat.format(axes[0].getUnit()));
        for (CoordinateSystemAxis axis : axes) {
            sb.append(',').append(axis.toWKT());
        }
        return sb.toString();
    }
}
