// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing.datum;

import java.util.Map;

import org.geotools.referencing.AbstractIdentifiedObject;
import org.opengis.referencing.datum.EngineeringDatum;

/** The datum of a local system. */
public class DefaultEngineeringDatum extends AbstractIdentifiedObject implements EngineeringDatum {
    public DefaultEngineeringDatum(Map<String, ?> properties) {
        super(properties);
    }

    public String toWKT() {
        return format("LOCAL_DATUM", 0.0);
    }
}
