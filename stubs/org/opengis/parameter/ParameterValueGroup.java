// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.parameter;

/** A projection method's parameters. */
public interface ParameterValueGroup {
    /** The parameter of that name, whatever its case, or null when the method has none. */
    ParameterValue parameter(String name);
}
