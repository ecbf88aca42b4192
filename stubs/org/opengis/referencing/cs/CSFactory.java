// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.cs;

import java.util.Map;

import javax.measure.unit.Unit;

import org.opengis.referencing.FactoryException;

public interface CSFactory {
    CoordinateSystemAxis createCoordinateSystemAxis(Map<String, ?> properties, String abbreviation, AxisDirection direction,
            Unit<?> unit) throws FactoryException;

    CartesianCS createCartesianCS(Map<String, ?> properties, CoordinateSystemAxis axis0, CoordinateSystemAxis axis1)
            throws FactoryException;

    EllipsoidalCS createEllipsoidalCS(Map<String, ?> properties, CoordinateSystemAxis axis0, CoordinateSystemAxis axis1)
            throws FactoryException;
}
