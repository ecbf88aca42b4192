// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing.crs;

import java.util.Map;

import org.geotools.referencing.AbstractIdentifiedObject;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.cs.CoordinateSystem;

/** A coordinate reference system: its name and coordinate system. */
public abstract class AbstractCRS extends AbstractIdentifiedObject implements CoordinateReferenceSystem {
    private final CoordinateSystem coordinateSystem;

    protected AbstractCRS(Map<String, ?> properties, CoordinateSystem coordinateSystem) {
        super(properties);
        this.coordinateSystem = coordinateSystem;
    }

    public CoordinateSystem getCoordinateSystem() {
        return coordinateSystem;
    }
}
