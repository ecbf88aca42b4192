// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.cs;

import javax.measure.unit.Unit;

import org.opengis.referencing.IdentifiedObject;

public interface CoordinateSystemAxis extends IdentifiedObject {
    Unit<?> getUnit();
}
