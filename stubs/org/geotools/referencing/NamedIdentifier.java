// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing;

import org.opengis.referencing.ReferenceIdentifier;

/** A code in a code space (null for a plain name). */
public class NamedIdentifier implements ReferenceIdentifier {
    private final String codeSpace;
    private final String code;

    public NamedIdentifier(String codeSpace, String code) {
        this.codeSpace = codeSpace;
        this.code = code;
    }

    public String getCodeSpace() {
        return codeSpace;
    }

    public String getCode() {
        return code;
    }
}
