// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.factory;

import java.util.Collections;
import java.util.Iterator;

import org.geotools.referencing.operation.MathTransformProvider;

/** Lists the providers of a kind: here the transform providers, one per projection method. */
public final class FactoryRegistry {
    private FactoryRegistry() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Iterator<T> lookupProviders(Class<T> category) {
        return category == MathTransformProvider.class ? (Iterator<T>) MathTransformProvider.PROVIDERS.iterator()
                : Collections.<T>emptyIterator();
    }
}
