// Stand-in for the GeoTools Well Known Text parser, which no registry serves here.
package org.geotools.referencing.wkt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Length;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.geotools.parameter.ParameterGroup;
import org.geotools.referencing.NamedIdentifier;
import org.geotools.referencing.ReferencingObjectFactory;
import org.geotools.referencing.crs.DefaultEngineeringCRS;
import org.geotools.referencing.datum.DefaultEllipsoid;
import org.geotools.referencing.operation.DefiningConversion;
import org.opengis.parameter.ParameterValue;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.cs.AxisDirection;
import org.opengis.referencing.cs.CoordinateSystemAxis;
import org.opengis.referencing.datum.GeodeticDatum;

/**
 * Reads OGC Well Known Text 1: GEOGCS, PROJCS and LOCAL_CS with their DATUM, SPHEROID, TOWGS84,
 * PRIMEM, UNIT, PROJECTION, PARAMETER, AXIS and AUTHORITY elements, in brackets or parentheses.
 */
public class Parser {
    /**
     * Any keyword outside this set, such as VERT_DATUM or PARAM_MT, stops parsing with "Unknown
     * keyword" in this stub, where GeoTools reads them.
     */
    private static final Set<String> KEYWORDS = Set.of("GEOGCS", "PROJCS", "LOCAL_CS", "DATUM", "LOCAL_DATUM", "SPHEROID",
            "TOWGS84", "PRIMEM", "UNIT", "PROJECTION", "PARAMETER", "AXIS", "AUTHORITY");
    private static final ReferencingObjectFactory FACTORY = new ReferencingObjectFactory();

    private final String text;
    private int pos;

    /**
     * The text is given here and parse() reads it once, moving pos to the end, so a second call
     * finds it empty; GeoTools' Parser instead takes the text in parseCoordinateReferenceSystem or
     * parseObject and reports syntax errors as java.text.ParseException rather than
     * FactoryException.
     */
    public Parser(String text) {
        this.text = text == null ? "" : text;
    }

    public CoordinateReferenceSystem parse() throws FactoryException {
        skipSpace();
        if (pos == text.length()) {
            throw new FactoryException("The Well Known Text is empty");
        }
        Element root = readElement(readWord());
        skipSpace();
        if (pos < text.length()) {
            throw new FactoryException("Unexpected text after " + root.keyword + " at position " + pos);
        }
        // Only these three roots build a system in this stub; GeoTools also reads GEOCCS, VERT_CS
        // and COMPD_CS.
        switch (root.keyword) {
        case "GEOGCS":
            return geographic(root);
        case "PROJCS":
            return projected(root);
        case "LOCAL_CS":
            return local(root);
        default:
            throw new FactoryException(root.keyword + " is not a coordinate reference system");
        }
    }

    /** A keyword and its values: quoted texts, numbers, bare words and elements. */
    private static final class Element {
        final String keyword;
        final List<Object> values = new ArrayList<>();

        Element(String keyword) {
            this.keyword = keyword;
        }

        String text(int i) throws FactoryException {
            if (i >= values.size() || !(values.get(i) instanceof String)) {
                throw new FactoryException(keyword + " is missing a quoted text at place " + (i + 1));
            }
            return (String) values.get(i);
        }

        double number(int i) throws FactoryException {
            if (i >= values.size() || !(values.get(i) instanceof Double)) {
                throw new FactoryException(keyword + " is missing a number at place " + (i + 1));
            }
            return (Double) values.get(i);
        }

        List<Element> children(String childKeyword) {
            List<Element> children = new ArrayList<>();
            for (Object value : values) {
                if (value instanceof Element && ((Element) value).keyword.equals(childKeyword)) {
                    children.add((Element) value);
                }
            }
            return children;
        }

        Element child(String childKeyword) throws FactoryException {
            List<Element> children = children(childKeyword);
            if (children.isEmpty()) {
                throw new FactoryException(keyword + " is missing its " + childKeyword);
            }
            return children.get(0);
        }
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private String readWord() {
        skipSpace();
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
            pos++;
        }
        return text.substring(start, pos);
    }

    private Element readElement(String keyword) throws FactoryException {
        if (keyword.isEmpty()) {
            throw new FactoryException("Expected a keyword at position " + pos);
        }
        if (!KEYWORDS.contains(keyword.toUpperCase())) {
            throw new FactoryException("Unknown keyword " + keyword);
        }
        Element element = new Element(keyword.toUpperCase());
        skipSpace();
        if (pos == text.length() || (text.charAt(pos) != '[' && text.charAt(pos) != '(')) {
            throw new FactoryException("Expected '[' after " + keyword);
        }
        char close = text.charAt(pos++) == '[' ? ']' : ')';
        while (true) {
            element.values.add(readValue(element.keyword));
            skipSpace();
            if (pos == text.length()) {
                throw new FactoryException("Missing '" + close + "' at the end of " + element.keyword);
            }
            char c = text.charAt(pos++);
            if (c == close) {
                return element;
            }
            if (c != ',') {
                throw new FactoryException("Unexpected '" + c + "' in " + element.keyword + " at position " + (pos - 1));
            }
        }
    }

    private Object readValue(String keyword) throws FactoryException {
        skipSpace();
        if (pos == text.length()) {
            throw new FactoryException("Missing ']' at the end of " + keyword);
        }
        char c = text.charAt(pos);
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            while (true) {
                int end = text.indexOf('"', pos + 1);
                if (end < 0) {
                    throw new FactoryException("Unclosed quote in " + keyword);
                }
                sb.append(text, pos + 1, end);
                pos = end + 1;
                if (pos < text.length() && text.charAt(pos) == '"') {
                    sb.append('"');
                } else {
                    return sb.toString();
                }
            }
        }
        if (c == '-' || c == '+' || c == '.' || Character.isDigit(c)) {
            int start = pos;
            while (pos < text.length() && "+-.0123456789eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            try {
                return Double.valueOf(text.substring(start, pos));
            } catch (NumberFormatException ex) {
                throw new FactoryException("Bad number \"" + text.substring(start, pos) + "\" in " + keyword);
            }
        }
        String word = readWord();
        skipSpace();
        if (pos < text.length() && (text.charAt(pos) == '[' || text.charAt(pos) == '(')) {
            return readElement(word);
        }
        if (word.isEmpty()) {
            throw new FactoryException("Missing a value in " + keyword + " at position " + pos);
        }
        return word;
    }

    /** The name and, from AUTHORITY, the identifier of an element. */
    private static Map<String, Object> properties(Element element) throws FactoryException {
        Map<String, Object> properties = new HashMap<>();
        properties.put("name", element.text(0));
        List<Element> authority = element.children("AUTHORITY");
        if (!authority.isEmpty()) {
            properties.put("identifiers", new NamedIdentifier(authority.get(0).text(0), authority.get(0).text(1)));
        }
        return properties;
    }

    private static CoordinateSystemAxis[] axes(Element element, Unit<?> unit, String name0, AxisDirection direction0, String name1,
            AxisDirection direction1) throws FactoryException {
        List<Element> axes = element.children("AXIS");
        if (axes.isEmpty()) {
            return new CoordinateSystemAxis[] {
                    FACTORY.createCoordinateSystemAxis(Collections.singletonMap("name", name0), name0, direction0, unit),
                    FACTORY.createCoordinateSystemAxis(Collections.singletonMap("name", name1), name1, direction1, unit) };
        }
        if (axes.size() != 2) {
            throw new FactoryException(element.keyword + " needs two AXIS elements");
        }
        CoordinateSystemAxis[] result = new CoordinateSystemAxis[2];
        for (int i = 0; i < 2; i++) {
            Element axis = axes.get(i);
            Object direction = axis.values.size() > 1 ? axis.values.get(1) : null;
            try {
                result[i] = FACTORY.createCoordinateSystemAxis(properties(axis), axis.text(0),
                        AxisDirection.valueOf(String.valueOf(direction).toUpperCase()), unit);
            } catch (IllegalArgumentException ex) {
                throw new FactoryException("Unknown axis direction " + direction);
            }
        }
        return result;
    }

    private static Unit<?> unit(Element element, Unit<?> standard) throws FactoryException {
        return UnitFormat.parse(element.child("UNIT").number(1), standard);
    }

    @SuppressWarnings("unchecked")
    private static GeographicCRS geographic(Element element) throws FactoryException {
        Unit<Angle> unit = (Unit<Angle>) unit(element, SI.RADIAN);
        Element datum = element.child("DATUM");
        Element spheroid = datum.child("SPHEROID");
        Map<String, Object> datumProperties = properties(datum);
        // The shift is kept as a bare array of numbers under the "towgs84" property here, while
        // GeoTools turns TOWGS84 into BursaWolfParameters on the datum.
        List<Element> shift = datum.children("TOWGS84");
        if (!shift.isEmpty()) {
            double[] values = new double[shift.get(0).values.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = shift.get(0).number(i);
            }
            datumProperties.put("towgs84", values);
        }
        Element primem = element.child("PRIMEM");
        GeodeticDatum geodeticDatum = FACTORY.createGeodeticDatum(datumProperties,
                new DefaultEllipsoid(properties(spheroid), spheroid.number(1), spheroid.number(2), SI.METRE),
                FACTORY.createPrimeMeridian(properties(primem), primem.number(1), unit));
        CoordinateSystemAxis[] axes = axes(element, unit, "Geodetic longitude", AxisDirection.EAST, "Geodetic latitude",
                AxisDirection.NORTH);
        Map<String, Object> properties = properties(element);
        return FACTORY.createGeographicCRS(properties, geodeticDatum, FACTORY.createEllipsoidalCS(properties, axes[0], axes[1]));
    }

    private static CoordinateReferenceSystem projected(Element element) throws FactoryException {
        GeographicCRS base = geographic(element.child("GEOGCS"));
        String method = element.child("PROJECTION").text(0);
        ParameterValueGroup parameters = FACTORY.getDefaultParameters(method);
        Unit<?> unit = unit(element, SI.METRE);
        for (Element parameter : element.children("PARAMETER")) {
            String name = parameter.text(0);
            // The ellipsoid's axes come from the datum, not from parameters.
            if (name.equalsIgnoreCase("semi_major") || name.equalsIgnoreCase("semi_minor")) {
                continue;
            }
            ParameterValue value = parameters.parameter(name);
            if (value == null) {
                throw new FactoryException("The projection " + method + " has no parameter " + name);
            }
            // The text gives false easting and northing in the PROJCS's UNIT.
            value.setValue(parameter.number(1) * (ParameterGroup.isHeldInMetres(name) ? UnitFormat.toStandard(unit) : 1));
        }
        CoordinateSystemAxis[] axes = axes(element, unit, "Easting", AxisDirection.EAST, "Northing",
                AxisDirection.NORTH);
        Map<String, Object> properties = properties(element);
        return FACTORY.createProjectedCRS(properties, base, new DefiningConversion(element.text(0), parameters),
                FACTORY.createCartesianCS(properties, axes[0], axes[1]));
    }

    private static CoordinateReferenceSystem local(Element element) throws FactoryException {
        CoordinateSystemAxis[] axes = axes(element, unit(element, SI.METRE), "X", AxisDirection.EAST, "Y", AxisDirection.NORTH);
        Map<String, Object> properties = properties(element);
        return new DefaultEngineeringCRS(properties, FACTORY.createEngineeringDatum(properties(element.child("LOCAL_DATUM"))),
                FACTORY.createCartesianCS(properties, axes[0], axes[1]), true);
    }
}
