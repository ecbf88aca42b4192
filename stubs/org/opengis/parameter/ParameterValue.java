// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.parameter;

public interface ParameterValue {
    void setValue(double value);

    void setValue(int value);

    double doubleValue();
}
