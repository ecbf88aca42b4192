package hec.map.crs.geotools.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.geotools.referencing.ReferencingFactoryFinder;
import org.geotools.referencing.cs.DefaultEllipsoidalCS;
import org.geotools.referencing.operation.DefiningConversion;
import org.opengis.parameter.ParameterValue;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.crs.CRSFactory;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.crs.ProjectedCRS;
import org.opengis.referencing.cs.AxisDirection;
import org.opengis.referencing.cs.CSFactory;
import org.opengis.referencing.cs.CoordinateSystemAxis;
import org.opengis.referencing.datum.GeodeticDatum;
import org.opengis.referencing.operation.MathTransformFactory;

import rma.swing.LatLongJPanel;
import rma.swing.RmaJDecimalField;

/**
 * Swing panel that edits a Transverse Mercator projection: scale factor, central meridian, origin
 * latitude, false easting and false northing. The datum and units come from the shared owner
 * panel.
 */
public class CoordinateTransformPanel$TMPanel extends CoordinateTransformPanel$CoordinatePanel {
    RmaJDecimalField factor;
    LatLongJPanel longCentMer;
    LatLongJPanel originLat;
    RmaJDecimalField fe;
    RmaJDecimalField fn;
    JPanel axisPanel;
    final CoordinateTransformPanel owner;

    /**
     * Rows begin at gridy 2, which leaves rows 0 and 1 free for controls the superclass may add.
     * Every label goes in column 0 and every field in column 1.
     */
    public CoordinateTransformPanel$TMPanel(CoordinateTransformPanel panel) {
        super(panel);
        this.owner = panel;

        this.setLayout(new GridBagLayout());
        JLabel label = new JLabel("Scale factor at central meridian:");
        label.setDisplayedMnemonic('c');
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 1.0;
        gbc.insets = panel.insets;
        // Anchor 18 is GridBagConstraints.NORTHWEST, and fill 0 is NONE, so the labels stay at
        // their natural size.
        gbc.anchor = 18;
        gbc.fill = 0;
        this.add(label, gbc);
        this.factor = new RmaJDecimalField();
        label.setLabelFor(this.factor);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.weightx = 1.0;
        gbc.insets = panel.insets;
        gbc.ipadx = 50;
        gbc.anchor = 18;
        // Fill 2 is HORIZONTAL, so the field stretches across its column.
        gbc.fill = 2;
        this.add(this.factor, gbc);
        label = new JLabel("Longitude of the central meridian:");
        label.setDisplayedMnemonic('l');
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.weightx = 1.0;
        gbc.insets = panel.insets;
        gbc.anchor = 18;
        gbc.fill = 0;
        this.add(label, gbc);
        // The constructor argument selects longitude (1) or latitude (0) mode, going by the labels
        // these panels sit next to.
        this.longCentMer = new LatLongJPanel(1);
        label.setLabelFor(this.longCentMer);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.weightx = 1.0;
        gbc.insets = panel.insets;
        gbc.anchor = 18;
        gbc.fill = 2;
        this.add(this.longCentMer, gbc);
        label = new JLabel("Latitude of the projection origin:");
        label.setDisplayedMnemonic('a');
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.weightx = 1.0;
        gbc.insets = panel.insets;
        gbc.anchor = 18;
        gbc.fill = 0;
        this.add(label, gbc);
        this.originLat = new LatLongJPanel(0);
        label.setLabelFor(this.originLat);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.weightx = 1.0;
        gbc.insets = panel.insets;
        gbc.anchor = 18;
        gbc.fill = 2;
        this.add(this.originLat, gbc);
        label = new JLabel("False easting:");
        label.setDisplayedMnemonic('f');
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.weightx = 1.0;
        gbc.insets = panel.insets;
        gbc.anchor = 18;
        gbc.fill = 0;
        this.add(label, gbc);
        this.fe = new RmaJDecimalField();
        label.setLabelFor(this.fe);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.weightx = 1.0;
        gbc.insets = panel.insets;
        gbc.anchor = 18;
        gbc.fill = 2;
        this.add(this.fe, gbc);
        label = new JLabel("False northing:");
        label.setDisplayedMnemonic('n');
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.weightx = 1.0;
        gbc.insets = panel.insets;
        gbc.anchor = 18;
        gbc.fill = 0;
        this.add(label, gbc);
        this.fn = new RmaJDecimalField();
        label.setLabelFor(this.fn);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 6;
        gbc.weightx = 1.0;
        // Only the last row takes vertical weight, so any extra height collects below the fields
        // instead of spreading the rows apart.
        gbc.weighty = 1.0;
        gbc.insets = panel.insets;
        gbc.anchor = 18;
        gbc.fill = 2;
        this.add(this.fn, gbc);
    }

    /**
     * Builds a projected CRS from the form. It returns null, and logs at SEVERE, if any factory or
     * parameter step throws.
     */
    @Override
    public CoordinateReferenceSystem getCoordinateInfo() {
        CoordinateReferenceSystem result = null;
        try {
            MathTransformFactory mathTransformFactory = ReferencingFactoryFinder.getMathTransformFactory(null);
            Map<String, String> props = new HashMap<>();
            CSFactory csFactory = ReferencingFactoryFinder.getCSFactory(null);
            // The base geographic CRS uses degrees, which matches the degree values later passed
            // to central_meridian and latitude_of_origin.
            GeodeticDatum datum = this.createDatum(NonSI.DEGREE_ANGLE);
            CRSFactory crsFactory = ReferencingFactoryFinder.getCRSFactory(null);
            props.put("name", "GEOCS");
            GeographicCRS geoCS = crsFactory.createGeographicCRS(props, datum, DefaultEllipsoidalCS.GEODETIC_2D);
            Unit xyUnit = this.getLengthUnit();
            // Both projected axes share the length unit chosen in the units combo. X points east
            // and Y points north.
            CoordinateSystemAxis xAxis = csFactory.createCoordinateSystemAxis(Collections.singletonMap("name", "X"), "X", AxisDirection.EAST, xyUnit);
            CoordinateSystemAxis yAxis = csFactory.createCoordinateSystemAxis(Collections.singletonMap("name", "Y"), "Y", AxisDirection.NORTH, xyUnit);
            // The map is reused for the projected CRS name, so it is cleared first.
            props.clear();
            ParameterValueGroup parameters = mathTransformFactory.getDefaultParameters("Transverse_Mercator");
            ParameterValue pv = parameters.parameter("scale_factor");
            // An empty field gives 0.0. A scale factor of 0 may be rejected by the factory, in
            // which case this method returns null.
            pv.setValue(this.factor.getValueUndefined(0.0));
            pv = parameters.parameter("central_meridian");
            // The lat/long panels hold their value in a unit that toDegrees converts, while
            // GeoTools expects degrees here.
            pv.setValue(CoordinateTransformPanel.toDegrees(this.longCentMer.getValue()));
            pv = parameters.parameter("latitude_of_origin");
            pv.setValue(CoordinateTransformPanel.toDegrees(this.originLat.getValue()));
            pv = parameters.parameter("false_easting");
            pv.setValue(this.fe.getValueUndefined(0.0));
            pv = parameters.parameter("false_northing");
            pv.setValue(this.fn.getValueUndefined(0.0));
            props.put("name", "Transverse Mercator");
            result = crsFactory.createProjectedCRS(props, geoCS, new DefiningConversion("Transverse_Mercator", parameters), csFactory.createCartesianCS(props, xAxis, yAxis));
        } catch (Exception e) {
            CoordinateTransformPanel.LOGGER.log(Level.SEVERE, e.getMessage(), e);
        }
        return result;
    }

    /**
     * Fills the form from a CRS. The units combo is always updated, but the other fields change
     * only when crs is a ProjectedCRS carrying all five Transverse Mercator parameters. Otherwise
     * the fields keep their earlier values. A null crs throws before any check.
     */
    @Override
    public void setCoordinateInfo(CoordinateReferenceSystem crs) {
        this.setUnitsCombo(crs.getCoordinateSystem().getAxis(0).getUnit());
        if (!(crs instanceof ProjectedCRS)) {
            return;
        }
        ProjectedCRS tmCRS = (ProjectedCRS) crs;
        // The datum name code selects the spheroid entry in the owner's combo. A code with no
        // matching entry is left to the combo to handle.
        String dsCode = tmCRS.getDatum().getName().getCode();
        if (dsCode != null) {
            this.owner.spheroidsCombo.setSelectedItem(dsCode);
        }
        ParameterValueGroup params = tmCRS.getConversionFromBase().getParameterValues();
        // All parameters are checked before any field is written, so a partial match never leaves
        // the form half updated.
        if (!this.checkParameterExistence(params, "scale_factor")) {
            return;
        }
        if (!this.checkParameterExistence(params, "central_meridian")) {
            return;
        }
        if (!this.checkParameterExistence(params, "latitude_of_origin")) {
            return;
        }
        if (!this.checkParameterExistence(params, "false_easting")) {
            return;
        }
        if (!this.checkParameterExistence(params, "false_northing")) {
            return;
        }
        ParameterValue pv = params.parameter("scale_factor");
        this.factor.setValue(pv.doubleValue());
        pv = params.parameter("false_easting");
        this.fe.setValue(pv.doubleValue());
        pv = params.parameter("false_northing");
        this.fn.setValue(pv.doubleValue());
        // Split decimal degrees into degrees, minutes and seconds
        pv = params.parameter("central_meridian");
        double dval = pv.doubleValue();
        // The cast truncates toward zero, so the degrees keep the sign. Minutes and seconds are
        // then worked out from the absolute value. For example, -77.5 gives -77°, 30' and 0".
        int decDeg = (int)dval;
        this.longCentMer.setDegrees(decDeg);
        dval = Math.abs(dval);
        dval = (dval - (double)Math.abs(decDeg)) * 60.0;
        // For example, 12.3456 gives a remainder of 0.3456 × 60 = 20.736, so 20 minutes, then
        // 0.736 × 60 = 44.16 seconds.
        int decMinutes = (int)Math.floor(dval);
        this.longCentMer.setMinutes(decMinutes);
        this.longCentMer.setSeconds((dval - (double)decMinutes) * 60.0);
        pv = params.parameter("latitude_of_origin");
        dval = pv.doubleValue();
        // For a value between -1 and 0, such as -0.5, the degrees become 0 and the sign is lost.
        decDeg = (int)dval;
        this.originLat.setDegrees(decDeg);
        dval = Math.abs(dval);
        dval = (dval - (double)Math.abs(decDeg)) * 60.0;
        decMinutes = (int)Math.floor(dval);
        this.originLat.setMinutes(decMinutes);
        this.originLat.setSeconds((dval - (double)decMinutes) * 60.0);
    }
}
