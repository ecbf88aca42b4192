// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing.crs;

import java.util.Map;

import org.geotools.parameter.ParameterGroup;
import org.geotools.referencing.wkt.UnitFormat;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.crs.ProjectedCRS;
import org.opengis.referencing.cs.CartesianCS;
import org.opengis.referencing.datum.GeodeticDatum;
import org.opengis.referencing.operation.Conversion;

/** A system projected from a geographic one, written as PROJCS. */
public class DefaultProjectedCRS extends AbstractCRS implements ProjectedCRS {
    private final GeographicCRS baseCRS;
    private final Conversion conversionFromBase;

    public DefaultProjectedCRS(Map<String, ?> properties, GeographicCRS baseCRS, Conversion conversionFromBase, CartesianCS cs) {
        super(properties, cs);
        this.baseCRS = baseCRS;
        this.conversionFromBase = conversionFromBase;
    }

    public GeodeticDatum getDatum() {
        return baseCRS.getDatum();
    }

    public GeographicCRS getBaseCRS() {
        return baseCRS;
    }

    public Conversion getConversionFromBase() {
        return conversionFromBase;
    }

    public String toWKT() {
        return format("PROJCS", baseCRS.toWKT(), ((ParameterGroup) conversionFromBase.getParameterValues())
                .toWKT(UnitFormat.toStandard(getCoordinateSystem().getAxis(0).getUnit())),
                getCoordinateSystem().toWKT());
    }
}
