// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.parameter;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.geotools.referencing.AbstractIdentifiedObject;
import org.opengis.parameter.ParameterValue;
import org.opengis.parameter.ParameterValueGroup;

/** A projection method and its parameters, found by name whatever its case. */
public class ParameterGroup implements ParameterValueGroup {
    private final String method;
    private final Map<String, Parameter> parameters = new LinkedHashMap<>();

    public ParameterGroup(String method, Map<String, Double> defaults) {
        this.method = method;
        defaults.forEach((name, value) -> parameters.put(name.toLowerCase(Locale.ROOT), new Parameter(name, value)));
    }

    public String getMethod() {
        return method;
    }

    /**
     * An unknown name gives null in this stub, unlike GeoTools, which throws
     * ParameterNotFoundException.
     */
    public ParameterValue parameter(String name) {
        return parameters.get(name.toLowerCase(Locale.ROOT));
    }

    /** False easting and northing are held in metres whatever the system's unit. */
    public static boolean isHeldInMetres(String name) {
        return name.equalsIgnoreCase("false_easting") || name.equalsIgnoreCase("false_northing");
    }

    /**
     * PROJECTION["method"] and a PARAMETER element for each parameter; false easting and northing,
     * held in metres, are written in the system's unit of toMeter metres.
     */
    public String toWKT(double toMeter) {
        StringBuilder sb = new StringBuilder("PROJECTION[").append(AbstractIdentifiedObject.quote(method)).append(']');
        for (Parameter p : parameters.values()) {
            double value = isHeldInMetres(p.name) ? p.value / toMeter : p.value;
            sb.append(",PARAMETER[").append(AbstractIdentifiedObject.quote(p.name)).append(',').append(value).append(']');
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(method);
        for (Parameter p : parameters.values()) {
            sb.append(System.lineSeparator()).append("    ").append(p.name).append(" = ").append(p.value);
        }
        return sb.toString();
    }

    private static final class Parameter implements ParameterValue {
        private final String name;
        private double value;

        Parameter(String name, double value) {
            this.name = name;
            this.value = value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public double doubleValue() {
            return value;
        }
    }
}
