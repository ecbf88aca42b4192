package hec.map.crs.geotools.ui;

/**
 * Represents the panel that shows editable axis for ellipsoid.
 */

public interface CoordinateTransformPanel$AxisPanel {

    /**
     * Toggles whether the user can edit the axis values.
     */
    public void setAxisFieldsEnabled(boolean enablePanel);
    public void setMinorAxis(double value);
    public void setMajorAxis(double value);
}
