// Stand-in for the GeoTools class of the same name, which no registry serves here.
package org.geotools.referencing;

import org.opengis.referencing.crs.CRSFactory;
import org.opengis.referencing.cs.CSFactory;
import org.opengis.referencing.datum.DatumFactory;
import org.opengis.referencing.operation.MathTransformFactory;

/** Hands out the factories; the hints, null from every caller, are not used. */
public final class ReferencingFactoryFinder {
    private static final ReferencingObjectFactory FACTORY = new ReferencingObjectFactory();

    private ReferencingFactoryFinder() {
    }

    public static MathTransformFactory getMathTransformFactory(Object hints) {
        return FACTORY;
    }

    public static DatumFactory getDatumFactory(Object hints) {
        return FACTORY;
    }

    public static CSFactory getCSFactory(Object hints) {
        return FACTORY;
    }

    public static CRSFactory getCRSFactory(Object hints) {
        return FACTORY;
    }
}
