// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing.operation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.geotools.parameter.ParameterGroup;
import org.geotools.referencing.NamedIdentifier;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.ReferenceIdentifier;

/**
 * A projection method: its name and other spellings, its parameters with their defaults, and the
 * Proj4J definition it stands for. In the definition %name is a parameter's value (%a and %b the
 * ellipsoid's axes) and %^name the pole on that parameter's side of the equator.
 */
public class MathTransformProvider {
    private static final String FALSE_ORIGIN = " false_easting=0 false_northing=0";
    private static final String ELLIPSOID = " +a=%a +b=%b";

    /**
     * Only the methods listed here can be created, and forMethod throws for any other; GeoTools
     * has providers for more, such as Orthographic or Lambert_Azimuthal_Equal_Area.
     */
    public static final List<MathTransformProvider> PROVIDERS = List.of(
            new MathTransformProvider("Transverse_Mercator", "central_meridian=0 latitude_of_origin=0 scale_factor=1",
                    "+proj=tmerc +lat_0=%latitude_of_origin +lon_0=%central_meridian +k_0=%scale_factor" + ELLIPSOID),
            new MathTransformProvider("Albers_Conic_Equal_Area|Albers",
                    "central_meridian=0 latitude_of_origin=0 standard_parallel_1=0 standard_parallel_2=0",
                    "+proj=aea +lat_0=%latitude_of_origin +lon_0=%central_meridian +lat_1=%standard_parallel_1"
                            + " +lat_2=%standard_parallel_2" + ELLIPSOID),
            new MathTransformProvider("Lambert_Conformal_Conic_1SP", "central_meridian=0 latitude_of_origin=0 scale_factor=1",
                    "+proj=lcc +lat_0=%latitude_of_origin +lat_1=%latitude_of_origin +lon_0=%central_meridian"
                            + " +k_0=%scale_factor" + ELLIPSOID),
            new MathTransformProvider("Lambert_Conformal_Conic_2SP|Lambert_Conformal_Conic",
                    "central_meridian=0 latitude_of_origin=0 standard_parallel_1=0 standard_parallel_2=0 scale_factor=1",
                    "+proj=lcc +lat_0=%latitude_of_origin +lon_0=%central_meridian +lat_1=%standard_parallel_1"
                            + " +lat_2=%standard_parallel_2 +k_0=%scale_factor" + ELLIPSOID),
            new MathTransformProvider("Polar_Stereographic", "central_meridian=0 latitude_of_origin=90 scale_factor=1",
                    "+proj=stere +lat_0=%^latitude_of_origin +lon_0=%central_meridian +k_0=%scale_factor" + ELLIPSOID),
            new MathTransformProvider("Polar Stereographic (variant B)", "central_meridian=0 standard_parallel_1=90",
                    "+proj=stere +lat_0=%^standard_parallel_1 +lat_ts=%standard_parallel_1 +lon_0=%central_meridian" + ELLIPSOID),
            new MathTransformProvider("Stereographic_North_Pole", "central_meridian=0 standard_parallel_1=90 scale_factor=1",
                    "+proj=stere +lat_0=90 +lat_ts=%standard_parallel_1 +lon_0=%central_meridian +k_0=%scale_factor" + ELLIPSOID),
            new MathTransformProvider("Stereographic_South_Pole", "central_meridian=0 standard_parallel_1=-90 scale_factor=1",
                    "+proj=stere +lat_0=-90 +lat_ts=%standard_parallel_1 +lon_0=%central_meridian +k_0=%scale_factor" + ELLIPSOID),
            new MathTransformProvider("Mercator_1SP", "central_meridian=0 latitude_of_origin=0 scale_factor=1",
                    "+proj=merc +lon_0=%central_meridian +k_0=%scale_factor" + ELLIPSOID),
            // Spherical Mercator on the semi-major axis: both axes are the semi-major one.
            new MathTransformProvider("Popular Visualisation Pseudo Mercator", "central_meridian=0 latitude_of_origin=0 scale_factor=1",
                    "+proj=merc +lon_0=%central_meridian +k_0=%scale_factor +a=%a +b=%a"),
            new MathTransformProvider("Hotine_Oblique_Mercator",
                    "longitude_of_center=0 latitude_of_center=0 azimuth=0 rectified_grid_angle=0 scale_factor=1",
                    "+proj=omerc +no_uoff +lat_0=%latitude_of_center +lonc=%longitude_of_center +alpha=%azimuth"
                            + " +gamma=%rectified_grid_angle +k_0=%scale_factor" + ELLIPSOID));

    private static final Pattern VALUE = Pattern.compile("%(\\^?)(\\w+)");

    private final String[] names;
    private final Map<String, Double> defaults = new LinkedHashMap<>();
    private final String definition;

    private MathTransformProvider(String names, String parameters, String definition) {
        this.names = names.split("\\|");
        // Each method gets false_easting and false_northing of 0 but no semi_major or semi_minor
        // parameters, which GeoTools parameter groups carry; the axes come from the datum's
        // ellipsoid instead, when toProj4 fills %a and %b.
        for (String parameter : (parameters + FALSE_ORIGIN).split(" ")) {
            String[] nameValue = parameter.split("=");
            defaults.put(nameValue[0], Double.valueOf(nameValue[1]));
        }
        this.definition = definition;
    }

    public ReferenceIdentifier getName() {
        return new NamedIdentifier(null, names[0]);
    }

    /** The provider of that method, by its name or another spelling, whatever the case. */
    public static MathTransformProvider forMethod(String method) throws FactoryException {
        for (MathTransformProvider provider : PROVIDERS) {
            for (String name : provider.names) {
                if (name.equalsIgnoreCase(method)) {
                    return provider;
                }
            }
        }
        throw new FactoryException("No transform for projection method \"" + method + "\"");
    }

    public ParameterGroup createParameters() {
        return new ParameterGroup(names[0], defaults);
    }

    /** The Proj4J definition for these parameters on an ellipsoid with axes a and b, in meters. */
    public String toProj4(ParameterGroup parameters, double a, double b) {
        Matcher m = VALUE.matcher(definition);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String name = m.group(2);
            double value = name.equals("a") ? a : name.equals("b") ? b : parameters.parameter(name).doubleValue();
            if (!m.group(1).isEmpty()) {
                value = value < 0 ? -90 : 90;
            }
            m.appendReplacement(sb, String.valueOf(value));
        }
        return m.appendTail(sb).toString();
    }
}
