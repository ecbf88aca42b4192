// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.operation;

import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.FactoryException;

public interface MathTransformFactory {
    /** A fresh group with the method's parameters at their defaults. */
    ParameterValueGroup getDefaultParameters(String method) throws FactoryException;
}
