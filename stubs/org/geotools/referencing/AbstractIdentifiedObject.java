// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.opengis.referencing.IdentifiedObject;
import org.opengis.referencing.ReferenceIdentifier;

/**
 * Base of the referencing objects: the "name" property names it, and an "identifiers" property
 * holding a ReferenceIdentifier gives its authority code.
 */
public abstract class AbstractIdentifiedObject implements IdentifiedObject {
    private final ReferenceIdentifier name;
    private final Set<ReferenceIdentifier> identifiers;

    protected AbstractIdentifiedObject(Map<String, ?> properties) {
        // A missing name becomes the text "null" here, where GeoTools refuses it.
        name = new NamedIdentifier(null, String.valueOf(properties.get("name")));
        Object id = properties.get("identifiers");
        // An identifier array, which GeoTools accepts, is dropped here.
        identifiers = id instanceof ReferenceIdentifier ? Collections.singleton((ReferenceIdentifier) id)
                : Collections.<ReferenceIdentifier>emptySet();
    }

    protected AbstractIdentifiedObject(String name) {
        this(Collections.singletonMap("name", name));
    }

    public ReferenceIdentifier getName() {
        return name;
    }

    public Set<ReferenceIdentifier> getIdentifiers() {
        return identifiers;
    }

    /**
     * Formats KEYWORD["name",contents...,AUTHORITY[...]]: a number is written as a number, any
     * other content as the Well Known Text it already is, and null contents are left out.
     */
    protected String format(String keyword, Object... contents) {
        StringBuilder sb = new StringBuilder(keyword).append('[').append(quote(name.getCode()));
        for (Object content : contents) {
            if (content != null) {
                sb.append(',').append(content);
            }
        }
        for (ReferenceIdentifier id : identifiers) {
            sb.append(",AUTHORITY[").append(quote(id.getCodeSpace())).append(',').append(quote(id.getCode())).append(']');
        }
        return sb.append(']').toString();
    }

    public static String quote(String text) {
        return '"' + text.replace("\"", "\"\"") + '"';
    }
}
