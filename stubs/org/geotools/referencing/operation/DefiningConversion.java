// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing.operation;

import org.geotools.referencing.AbstractIdentifiedObject;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.operation.Conversion;

/** A named conversion; its projection is the method of its parameters, whatever its name. */
public class DefiningConversion extends AbstractIdentifiedObject implements Conversion {
    private final ParameterValueGroup parameters;

    public DefiningConversion(String name, ParameterValueGroup parameters) {
        super(name);
        this.parameters = parameters;
    }

    public ParameterValueGroup getParameterValues() {
        return parameters;
    }

    public String toWKT() {
        return parameters.toString();
    }
}
