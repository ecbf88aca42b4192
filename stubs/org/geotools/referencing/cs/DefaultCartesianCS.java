// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing.cs;

import java.util.Map;

import org.opengis.referencing.cs.CartesianCS;
import org.opengis.referencing.cs.CoordinateSystemAxis;

/** A two-dimensional Cartesian system. */
public class DefaultCartesianCS extends AbstractCS implements CartesianCS {
    public DefaultCartesianCS(Map<String, ?> properties, CoordinateSystemAxis axis0, CoordinateSystemAxis axis1) {
        super(properties, axis0, axis1);
    }
}
