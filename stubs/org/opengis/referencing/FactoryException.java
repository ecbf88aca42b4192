// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing;

/** Thrown when a system, or a transform between two, cannot be built. */
public class FactoryException extends Exception {
    /**
     * GeoAPI also has no-argument and cause-only constructors.
     */
    public FactoryException(String message) {
        super(message);
    }

    public FactoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
