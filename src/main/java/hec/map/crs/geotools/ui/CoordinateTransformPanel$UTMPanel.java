package hec.map.crs.geotools.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;
import javax.swing.JLabel;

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

import rma.swing.RmaJIntegerField;

/**
 * Panel for UTM, where the user enters only a zone number. A negative zone number means the
 * southern hemisphere.
 */
public class CoordinateTransformPanel$UTMPanel extends CoordinateTransformPanel$CoordinatePanel {
    RmaJIntegerField utmZoneNumber;
    final CoordinateTransformPanel owner;

    public CoordinateTransformPanel$UTMPanel(CoordinateTransformPanel panel) {
        super(panel);
        this.owner = panel;
        this.setLayout(new GridBagLayout());
        JLabel label = new JLabel("UTM Zone:");
        label.setDisplayedMnemonic('u');
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.anchor = 18;
        gbc.fill = 0;
        this.add(label, gbc);
        this.utmZoneNumber = new RmaJIntegerField();
        label.setLabelFor(this.utmZoneNumber);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(0, 0, 5, 5);
        gbc.anchor = 18;
        gbc.ipadx = 25;
        this.add(this.utmZoneNumber, gbc);
    }

    /**
     * Builds a Transverse Mercator CRS using the fixed UTM constants: scale 0.9996, origin
     * latitude 0 and false easting 500000. It returns null and logs if construction fails.
     */
    @Override
    public CoordinateReferenceSystem getCoordinateInfo() {
        CoordinateReferenceSystem result = null;
        try {
            MathTransformFactory mathTransformFactory = ReferencingFactoryFinder.getMathTransformFactory(null);
            Map<String, String> props = new HashMap<>();
            CSFactory csFactory = ReferencingFactoryFinder.getCSFactory(null);
            GeodeticDatum datum = this.createDatum(NonSI.DEGREE_ANGLE);
            CRSFactory crsFactory = ReferencingFactoryFinder.getCRSFactory(null);
            props.put("name", "GEOCS");
            GeographicCRS geoCS = crsFactory.createGeographicCRS(props, datum, DefaultEllipsoidalCS.GEODETIC_2D);
            Unit xyUnit = this.getLengthUnit();
            CoordinateSystemAxis xAxis = csFactory.createCoordinateSystemAxis(Collections.singletonMap("name", "X"), "X", AxisDirection.EAST, xyUnit);
            CoordinateSystemAxis yAxis = csFactory.createCoordinateSystemAxis(Collections.singletonMap("name", "Y"), "Y", AxisDirection.NORTH, xyUnit);
            props.clear();
            ParameterValueGroup parameters = mathTransformFactory.getDefaultParameters("Transverse_Mercator");
            ParameterValue pv = parameters.parameter("scale_factor");
            pv.setValue(0.9996);
            // An empty field defaults to zone 1. The range of the zone number is not checked here.
            int zoneNum = this.utmZoneNumber.getValueUndefined(1);
            try {
                pv = parameters.parameter("central_meridian");
                // The zone's central meridian comes from the zone-1 meridian (-177°) plus 6° per
                // zone. For example, zone 18 gives -177 + 17×6 = -75°.
                pv.setValue(this.owner.getCentralMedirian(-177.0, 6.0, Math.abs(zoneNum)));
                pv = parameters.parameter("latitude_of_origin");
                pv.setValue(0);
                pv = parameters.parameter("false_easting");
                pv.setValue(500000);
                // A negative zone number denotes the southern hemisphere
                pv = parameters.parameter("false_northing");
                // The southern hemisphere uses a false northing of 10,000,000 so that northings
                // stay positive south of the equator.
                pv.setValue(zoneNum < 0 ? 10000000 : 0);
            } catch (Exception e) {
                throw e;
            }
            props.put("name", "Universal Transverse Mercator");
            result = crsFactory.createProjectedCRS(props, geoCS, new DefiningConversion("Universal Transverse Mercator", parameters), csFactory.createCartesianCS(props, xAxis, yAxis));
        } catch (Exception e) {
            CoordinateTransformPanel.LOGGER.log(Level.SEVERE, e.getMessage(), e);
        }
        return result;
    }

    /**
     * Recovers the zone from the central meridian, and the hemisphere from the sign of the false
     * northing. The units combo is set even when the CRS is not projected.
     */
    @Override
    public void setCoordinateInfo(CoordinateReferenceSystem crs) {
        this.setUnitsCombo(crs.getCoordinateSystem().getAxis(0).getUnit());
        if (!(crs instanceof ProjectedCRS)) {
            return;
        }
        ProjectedCRS utmCRS = (ProjectedCRS) crs;
        String dsCode = utmCRS.getDatum().getName().getCode();
        if (dsCode != null) {
            this.owner.spheroidsCombo.setSelectedItem(dsCode);
        }
        ParameterValueGroup params = utmCRS.getConversionFromBase().getParameterValues();
        if (!this.checkParameterExistence(params, "central_meridian")) {
            return;
        }
        if (!this.checkParameterExistence(params, "false_northing")) {
            return;
        }
        ParameterValue pv = params.parameter("central_meridian");
        double cm = pv.doubleValue();
        // getZone takes the meridian in radians, unlike getCentralMedirian, which returns degrees.
        int zoneNum = this.owner.getZone(-177.0, 6.0, Math.toRadians(cm));
        pv = params.parameter("false_northing");
        double fn = pv.doubleValue();
        // A false northing marks the southern hemisphere, shown as a negative zone
        if (fn > 0.0) {
            zoneNum *= -1;
        }
        this.utmZoneNumber.setValue(zoneNum);
    }
}
