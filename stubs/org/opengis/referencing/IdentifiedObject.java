// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing;

import java.util.Set;

/** An object with a name, its authority identifiers, and Well Known Text. */
public interface IdentifiedObject {
    ReferenceIdentifier getName();

    Set<ReferenceIdentifier> getIdentifiers();

    String toWKT();
}
