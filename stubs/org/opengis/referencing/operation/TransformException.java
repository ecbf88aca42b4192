// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.operation;

/** Thrown when a point cannot be transformed. */
public class TransformException extends Exception {
    /**
     * GeoAPI also has no-argument and message-only constructors.
     */
    public TransformException(String message, Throwable cause) {
        super(message, cause);
    }
}
