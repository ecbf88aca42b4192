// Stand-in for the unit handling of the GeoTools Well Known Text parser, which no registry serves here.
package org.geotools.referencing.wkt;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

import org.geotools.referencing.AbstractIdentifiedObject;

/** Reads and writes the UNIT elements of Well Known Text. */
public final class UnitFormat {
    private static final Map<Unit<?>, String> NAMES = new LinkedHashMap<>();
    static {
        NAMES.put(SI.METRE, "m");
        NAMES.put(NonSI.FOOT_SURVEY_US, "foot_survey_us");
        NAMES.put(NonSI.FOOT, "foot");
        NAMES.put(SI.RADIAN, "radian");
        NAMES.put(NonSI.DEGREE_ANGLE, "degree");
        NAMES.put(NonSI.SECOND_ANGLE, "arc-second");
    }

    private UnitFormat() {
    }

    /** How many of the unit's standard unit (meter or radian) one unit is. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static double toStandard(Unit<?> unit) {
        return ((Unit) unit).getConverterTo(unit.toSI()).convert(1.0);
    }

    /** The unit of that size: a named one where one fits, else the standard unit times factor. */
    public static Unit<?> parse(double factor, Unit<?> standard) {
        for (Unit<?> unit : NAMES.keySet()) {
            if (unit.toSI().equals(standard) && Math.abs(toStandard(unit) / factor - 1) < 1e-12) {
                return unit;
            }
        }
        return standard.times(factor);
    }

    public static String format(Unit<?> unit) {
        String name = NAMES.get(unit);
        return "UNIT[" + AbstractIdentifiedObject.quote(name != null ? name : unit.toString()) + "," + toStandard(unit) + "]";
    }
}
