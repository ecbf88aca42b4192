// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.geotools.referencing.operation.projection.MapProjection;
import org.geotools.referencing.wkt.Parser;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransform;

/** Parses Well Known Text, decodes EPSG codes and finds the transform between two systems. */
public final class CRS {
    private static final String EPSG = "EPSG:";
    /** The EPSG definitions that proj4j-epsg ships as Well Known Text, read on first use. */
    private static Properties epsg;

    private CRS() {
    }

    public static CoordinateReferenceSystem parseWKT(String wkt) throws FactoryException {
        return new Parser(wkt).parse();
    }

    /** The system of an "EPSG:n" code. */
    public static synchronized CoordinateReferenceSystem decode(String code) throws NoSuchAuthorityCodeException, FactoryException {
        if (epsg == null) {
            Properties definitions = new Properties();
            try (InputStream in = CRS.class.getClassLoader().getResourceAsStream("proj4/wkt/epsg.properties")) {
                if (in == null) {
                    throw new FactoryException("The EPSG definitions of proj4j-epsg are not on the class path");
                }
                definitions.load(in);
            } catch (IOException ex) {
                throw new FactoryException("Cannot read the EPSG definitions", ex);
            }
            epsg = definitions;
        }
        // Only EPSG codes decode here, unlike GeoTools.
        String wkt = code.regionMatches(true, 0, EPSG, 0, EPSG.length()) ? epsg.getProperty(code.substring(EPSG.length()).trim()) : null;
        if (wkt == null) {
            throw new NoSuchAuthorityCodeException("No EPSG system has the code \"" + code + "\"");
        }
        return parseWKT(wkt);
    }

    /** Equal systems get the identity; others a transform through Proj4J. */
    public static MathTransform findMathTransform(CoordinateReferenceSystem source, CoordinateReferenceSystem target, boolean lenient)
            throws FactoryException {
        // Identity only when the texts match, names included; GeoTools ignores names here.
        if (source.toWKT().equals(target.toWKT())) {
            return (src, srcOff, dst, dstOff, numPts) -> System.arraycopy(src, srcOff, dst, dstOff, 2 * numPts);
        }
        return new MapProjection(source, target, lenient);
    }
}
