// Stand-in for the GeoAPI interface of the same name in GeoTools, which no registry serves here.
package org.opengis.referencing.cs;

/** The directions that Well Known Text names in AXIS. */
public enum AxisDirection {
    /**
     * GeoAPI's code list has many more directions.
     */
    OTHER, NORTH, SOUTH, EAST, WEST, UP, DOWN
}
