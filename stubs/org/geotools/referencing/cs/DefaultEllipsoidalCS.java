// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing.cs;

import java.util.Collections;
import java.util.Map;

import javax.measure.unit.NonSI;

import org.opengis.referencing.cs.AxisDirection;
import org.opengis.referencing.cs.CoordinateSystemAxis;
import org.opengis.referencing.cs.EllipsoidalCS;

/** A longitude and latitude system. */
public class DefaultEllipsoidalCS extends AbstractCS implements EllipsoidalCS {
    /** Longitude east and latitude north, in degrees. */
    public static final DefaultEllipsoidalCS GEODETIC_2D = new DefaultEllipsoidalCS(Collections.singletonMap("name", "Geodetic 2D"),
            new DefaultCoordinateSystemAxis(Collections.singletonMap("name", "Geodetic longitude"), AxisDirection.EAST, NonSI.DEGREE_ANGLE),
            new DefaultCoordinateSystemAxis(Collections.singletonMap("name", "Geodetic latitude"), AxisDirection.NORTH, NonSI.DEGREE_ANGLE));

    public DefaultEllipsoidalCS(Map<String, ?> properties, CoordinateSystemAxis axis0, CoordinateSystemAxis axis1) {
        super(properties, axis0, axis1);
    }
}
