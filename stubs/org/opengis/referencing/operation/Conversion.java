// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.operation;

import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.IdentifiedObject;

/** The conversion from a projected system's base to it: a projection method and its parameters. */
public interface Conversion extends IdentifiedObject {
    ParameterValueGroup getParameterValues();
}
