// Stand-in for the GeoTools class of the same name, which no registry serves here: it hands the
// projection math to Proj4J.
package org.geotools.referencing.operation.projection;

import java.util.Arrays;
import java.util.stream.Collectors;

import javax.measure.unit.NonSI;

import org.geotools.parameter.ParameterGroup;
import org.geotools.referencing.datum.DefaultEllipsoid;
import org.geotools.referencing.datum.DefaultGeodeticDatum;
import org.geotools.referencing.operation.MathTransformProvider;
import org.geotools.referencing.wkt.UnitFormat;
import org.locationtech.proj4j.BasicCoordinateTransform;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.ProjCoordinate;
import org.locationtech.proj4j.Proj4jException;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.crs.ProjectedCRS;
import org.opengis.referencing.datum.GeodeticDatum;
import org.opengis.referencing.operation.MathTransform;
import org.opengis.referencing.operation.TransformException;

/**
 * Moves x,y pairs from one system to another: the source's inverse projection to its own longitude
 * and latitude, a datum shift where the datums differ and both have a known shift to WGS 84 (a
 * TOWGS84, or none at all for WGS 84 itself, known by its spheroid whatever its name), then the
 * target's projection. Geographic coordinates are read and written in their system's angular unit.
 */
public class MapProjection implements MathTransform {
    /**
     * Unlike the GeoTools class, an abstract base for single projections, this one carries a whole
     * source-to-target transform, datum shift included.
     */
    private static final CRSFactory PROJ4 = new CRSFactory();

    private final CoordinateTransform toGeographic;
    private final CoordinateTransform datumShift;
    private final CoordinateTransform fromGeographic;
    private final double sourceDegreesPerUnit;
    private final double targetDegreesPerUnit;

    /**
     * With lenient false, datums that differ while either has no known shift to WGS 84 are an error;
     * with lenient true the points cross without a datum shift.
     */
    public MapProjection(CoordinateReferenceSystem source, CoordinateReferenceSystem target, boolean lenient)
            throws FactoryException {
        DefaultGeodeticDatum sourceDatum = datum(source);
        DefaultGeodeticDatum targetDatum = datum(target);
        org.locationtech.proj4j.CoordinateReferenceSystem src = toProj4(source, sourceDatum);
        org.locationtech.proj4j.CoordinateReferenceSystem tgt = toProj4(target, targetDatum);
        org.locationtech.proj4j.CoordinateReferenceSystem srcGeographic = src.createGeographic();
        org.locationtech.proj4j.CoordinateReferenceSystem tgtGeographic = tgt.createGeographic();
        toGeographic = new BasicCoordinateTransform(src, srcGeographic);
        fromGeographic = new BasicCoordinateTransform(tgtGeographic, tgt);
        if (sourceDatum.sameAs(targetDatum)) {
            datumShift = null;
        } else if (toWGS84(sourceDatum) != null && toWGS84(targetDatum) != null) {
            datumShift = new BasicCoordinateTransform(srcGeographic, tgtGeographic);
        } else if (lenient) {
            datumShift = null;
        } else {
            throw new FactoryException("The datums \"" + sourceDatum.getName().getCode() + "\" and \""
                    + targetDatum.getName().getCode() + "\" differ and one has no TOWGS84: no datum shift is known");
        }
        sourceDegreesPerUnit = degreesPerUnit(source);
        targetDegreesPerUnit = degreesPerUnit(target);
    }

    public void transform(double[] src, int srcOff, double[] dst, int dstOff, int numPts) throws TransformException {
        ProjCoordinate p = new ProjCoordinate();
        for (int i = 0; i < 2 * numPts; i += 2) {
            p.x = src[srcOff + i] * sourceDegreesPerUnit;
            p.y = src[srcOff + i + 1] * sourceDegreesPerUnit;
            try {
                toGeographic.transform(p, p);
                if (datumShift != null) {
                    datumShift.transform(p, p);
                }
                fromGeographic.transform(p, p);
            } catch (Proj4jException ex) {
                throw new TransformException(ex.getMessage(), ex);
            }
            dst[dstOff + i] = p.x / targetDegreesPerUnit;
            dst[dstOff + i + 1] = p.y / targetDegreesPerUnit;
        }
    }

    private static DefaultGeodeticDatum datum(CoordinateReferenceSystem crs) throws FactoryException {
        GeodeticDatum datum = crs instanceof GeographicCRS ? ((GeographicCRS) crs).getDatum()
                : crs instanceof ProjectedCRS ? ((ProjectedCRS) crs).getDatum() : null;
        if (datum == null) {
            throw new FactoryException("No transform leads to or from the local system \"" + crs.getName().getCode() + "\"");
        }
        return (DefaultGeodeticDatum) datum;
    }

    /** The datum's TOWGS84; WGS 84 itself, a datum without one on the WGS 84 spheroid, shifts by zero; else null. */
    private static double[] toWGS84(DefaultGeodeticDatum datum) {
        boolean wgs84 = datum.getEllipsoid().getSemiMajorAxis() == DefaultEllipsoid.WGS84.getSemiMajorAxis()
                && datum.getEllipsoid().getSemiMinorAxis() == DefaultEllipsoid.WGS84.getSemiMinorAxis();
        return datum.getToWGS84() == null && wgs84 ? new double[3] : datum.getToWGS84();
    }

    private static double degreesPerUnit(CoordinateReferenceSystem crs) {
        return crs instanceof GeographicCRS
                ? UnitFormat.toStandard(crs.getCoordinateSystem().getAxis(0).getUnit()) / UnitFormat.toStandard(NonSI.DEGREE_ANGLE)
                : 1;
    }

    /** The Proj4J system of the same definition; false easting and northing are held in metres. */
    private static org.locationtech.proj4j.CoordinateReferenceSystem toProj4(CoordinateReferenceSystem crs,
            DefaultGeodeticDatum datum) throws FactoryException {
        double a = datum.getEllipsoid().getSemiMajorAxis();
        double b = datum.getEllipsoid().getSemiMinorAxis();
        String definition = "+proj=longlat +a=" + a + " +b=" + b;
        if (crs instanceof ProjectedCRS) {
            ParameterGroup parameters = (ParameterGroup) ((ProjectedCRS) crs).getConversionFromBase().getParameterValues();
            double toMeter = UnitFormat.toStandard(crs.getCoordinateSystem().getAxis(0).getUnit());
            definition = MathTransformProvider.forMethod(parameters.getMethod()).toProj4(parameters, a, b)
                    + " +x_0=" + parameters.parameter("false_easting").doubleValue()
                    + " +y_0=" + parameters.parameter("false_northing").doubleValue() + " +to_meter=" + toMeter;
        }
        double[] shift = toWGS84(datum);
        if (shift != null) {
            definition += " +towgs84=" + Arrays.stream(shift).mapToObj(String::valueOf).collect(Collectors.joining(","));
        }
        if (datum.getPrimeMeridian().getGreenwichLongitude() != 0) {
            definition += " +pm=" + datum.getPrimeMeridian().getGreenwichLongitude();
        }
        try {
            return PROJ4.createFromParameters(crs.getName().getCode(), definition);
        } catch (Proj4jException ex) {
            throw new FactoryException(ex.getMessage(), ex);
        }
    }
}
