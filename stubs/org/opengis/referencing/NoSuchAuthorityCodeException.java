// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing;

/** Thrown when an authority code names no known system. */
public class NoSuchAuthorityCodeException extends FactoryException {
    /**
     * GeoAPI's constructor also takes authority and code.
     */
    public NoSuchAuthorityCodeException(String message) {
        super(message);
    }
}
