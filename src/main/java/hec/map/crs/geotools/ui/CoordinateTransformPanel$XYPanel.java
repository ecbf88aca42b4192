package hec.map.crs.geotools.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;

import org.geotools.referencing.ReferencingFactoryFinder;
import org.geotools.referencing.crs.DefaultEngineeringCRS;
import org.geotools.referencing.cs.DefaultCartesianCS;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.cs.AxisDirection;
import org.opengis.referencing.cs.CSFactory;
import org.opengis.referencing.cs.CoordinateSystemAxis;
import org.opengis.referencing.datum.DatumFactory;
import org.opengis.referencing.datum.EngineeringDatum;

import rma.swing.RmaJDecimalField;

/**
 * Panel for a plain local X-Y engineering CRS, which has no datum parameters or projection.
 */
public class CoordinateTransformPanel$XYPanel extends CoordinateTransformPanel$CoordinatePanel {
    RmaJDecimalField unitsMultField;

    public CoordinateTransformPanel$XYPanel(CoordinateTransformPanel panel) {

        super(panel);
        this.setLayout(new GridBagLayout());
        // The multiplier field is created only when the owner allows it. Otherwise unitsMultField
        // stays null.
        if (panel._showUnitMultiplier) {
            JLabel unitsLabel = new JLabel("Units Multiplier:");
            unitsLabel.setDisplayedMnemonic('M');
            GridBagConstraints unitsLabelConstraints = new GridBagConstraints();
            unitsLabelConstraints.gridx = 0;
            unitsLabelConstraints.gridy = 0;
            unitsLabelConstraints.insets = new Insets(0, 0, 5, 5);
            unitsLabelConstraints.anchor = 18;
            unitsLabelConstraints.fill = 0;
            this.add(unitsLabel, unitsLabelConstraints);
            this.unitsMultField = new RmaJDecimalField();
            unitsLabel.setLabelFor(this.unitsMultField);
            GridBagConstraints unitsConstraints = new GridBagConstraints();
            unitsConstraints.gridx = 1;
            unitsConstraints.gridy = 0;
            unitsConstraints.weightx = 1.0;
            unitsConstraints.weighty = 1.0;
            unitsConstraints.insets = new Insets(0, 0, 5, 5);
            unitsConstraints.anchor = 18;
            unitsConstraints.ipadx = 50;
            this.add(this.unitsMultField, unitsConstraints);
        }
    }

    /**
     * Builds a local engineering CRS with east and north axes in the chosen length unit. It
     * returns null only if the datum cannot be created.
     */
    @Override
    public CoordinateReferenceSystem getCoordinateInfo() {
        HashMap<String, String> props = new HashMap<>();
        props.put("name", "X-Y");
        DatumFactory datumFactory = ReferencingFactoryFinder.getDatumFactory(null);
        EngineeringDatum ed = null;
        try {
            ed = datumFactory.createEngineeringDatum(props);
        } catch (FactoryException ex) {
            Logger.getLogger(CoordinateTransformPanel.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
        CSFactory csFactory = ReferencingFactoryFinder.getCSFactory(null);
        CoordinateSystemAxis xAxis = null;
        CoordinateSystemAxis yAxis = null;
        try {
            // The one props map is changed between calls. The factories are handed the map as it
            // stands at each call, so the order of these steps matters.
            props.put("name", "X");
            xAxis = csFactory.createCoordinateSystemAxis(props, "x", AxisDirection.EAST, this.getLengthUnit());
            props.put("name", "Y");
            yAxis = csFactory.createCoordinateSystemAxis(props, "y", AxisDirection.NORTH, this.getLengthUnit());
        } catch (FactoryException ex) {
            // If axis creation fails, the error is logged and construction goes on with null axes.
            Logger.getLogger(CoordinateTransformPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        props.put("name", "X-Y");
        DefaultCartesianCS cs = new DefaultCartesianCS(props, xAxis, yAxis);
        // The final argument, true, is passed as the DefaultEngineeringCRS flag.
        return new DefaultEngineeringCRS(props, ed, cs, true);
    }

    /**
     * Only the units are read back. A null crs is ignored.
     */
    @Override
    public void setCoordinateInfo(CoordinateReferenceSystem crs) {
        if (crs == null) {
            return;
        }
        this.setUnitsCombo(crs.getCoordinateSystem().getAxis(0).getUnit());
    }
}
