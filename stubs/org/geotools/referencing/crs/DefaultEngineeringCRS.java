// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing.crs;

import java.util.Map;

import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.referencing.datum.EngineeringDatum;

/** A local system, written as LOCAL_CS; no transform leads to or from it. */
public class DefaultEngineeringCRS extends AbstractCRS {
    private final EngineeringDatum datum;

    /** The flag is taken for the callers' sake; this stand-in has no use for it. */
    public DefaultEngineeringCRS(Map<String, ?> properties, EngineeringDatum datum, CoordinateSystem cs, boolean flag) {
        super(properties, cs);
        this.datum = datum;
    }

    public String toWKT() {
        return format("LOCAL_CS", datum.toWKT(), getCoordinateSystem().toWKT());
    }
}
