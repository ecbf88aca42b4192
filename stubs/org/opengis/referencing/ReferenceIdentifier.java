// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing;

/** A code in a code space, such as EPSG:4326, or a plain name. */
public interface ReferenceIdentifier {
    String getCodeSpace();

    String getCode();
}
