// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.datum;

import org.opengis.referencing.IdentifiedObject;

public interface EngineeringDatum extends IdentifiedObject {
}
