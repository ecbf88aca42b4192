// Stand-in for the GeoTools factories, which no registry serves here.
package org.geotools.referencing;

import java.util.Map;

import javax.measure.quantity.Angle;
import javax.measure.unit.Unit;

import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.geotools.referencing.crs.DefaultProjectedCRS;
import org.geotools.referencing.cs.DefaultCartesianCS;
import org.geotools.referencing.cs.DefaultCoordinateSystemAxis;
import org.geotools.referencing.cs.DefaultEllipsoidalCS;
import org.geotools.referencing.datum.DefaultEngineeringDatum;
import org.geotools.referencing.datum.DefaultGeodeticDatum;
import org.geotools.referencing.datum.DefaultPrimeMeridian;
import org.geotools.referencing.operation.MathTransformProvider;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CRSFactory;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.crs.ProjectedCRS;
import org.opengis.referencing.cs.AxisDirection;
import org.opengis.referencing.cs.CSFactory;
import org.opengis.referencing.cs.CartesianCS;
import org.opengis.referencing.cs.CoordinateSystemAxis;
import org.opengis.referencing.cs.EllipsoidalCS;
import org.opengis.referencing.datum.DatumFactory;
import org.opengis.referencing.datum.Ellipsoid;
import org.opengis.referencing.datum.EngineeringDatum;
import org.opengis.referencing.datum.GeodeticDatum;
import org.opengis.referencing.datum.PrimeMeridian;
import org.opengis.referencing.operation.Conversion;
import org.opengis.referencing.operation.MathTransformFactory;

/** Builds the referencing objects, the same ones that the Well Known Text parser builds. */
public class ReferencingObjectFactory implements DatumFactory, CSFactory, CRSFactory, MathTransformFactory {

    public PrimeMeridian createPrimeMeridian(Map<String, ?> properties, double longitude, Unit<Angle> angularUnit) {
        return new DefaultPrimeMeridian(properties, longitude, angularUnit);
    }

    public GeodeticDatum createGeodeticDatum(Map<String, ?> properties, Ellipsoid ellipsoid, PrimeMeridian primeMeridian)
            throws FactoryException {
        if (ellipsoid == null || primeMeridian == null) {
            throw new FactoryException("The datum \"" + properties.get("name") + "\" needs an ellipsoid and a prime meridian");
        }
        return new DefaultGeodeticDatum(properties, ellipsoid, primeMeridian);
    }

    public EngineeringDatum createEngineeringDatum(Map<String, ?> properties) {
        return new DefaultEngineeringDatum(properties);
    }

    public CoordinateSystemAxis createCoordinateSystemAxis(Map<String, ?> properties, String abbreviation,
            AxisDirection direction, Unit<?> unit) {
        // The abbreviation is dropped in this stub, so the axis never carries it; GeoTools keeps
        // it on the axis, where getAbbreviation returns it.
        return new DefaultCoordinateSystemAxis(properties, direction, unit);
    }

    public CartesianCS createCartesianCS(Map<String, ?> properties, CoordinateSystemAxis axis0, CoordinateSystemAxis axis1) {
        return new DefaultCartesianCS(properties, axis0, axis1);
    }

    public EllipsoidalCS createEllipsoidalCS(Map<String, ?> properties, CoordinateSystemAxis axis0, CoordinateSystemAxis axis1) {
        return new DefaultEllipsoidalCS(properties, axis0, axis1);
    }

    public GeographicCRS createGeographicCRS(Map<String, ?> properties, GeodeticDatum datum, EllipsoidalCS cs)
            throws FactoryException {
        if (datum == null) {
            throw new FactoryException("The system \"" + properties.get("name") + "\" needs a datum");
        }
        return new DefaultGeographicCRS(properties, datum, cs);
    }

    public ProjectedCRS createProjectedCRS(Map<String, ?> properties, GeographicCRS baseCRS, Conversion conversionFromBase,
            CartesianCS derivedCS) {
        return new DefaultProjectedCRS(properties, baseCRS, conversionFromBase, derivedCS);
    }

    public ParameterValueGroup getDefaultParameters(String method) throws FactoryException {
        return MathTransformProvider.forMethod(method).createParameters();
    }
}
