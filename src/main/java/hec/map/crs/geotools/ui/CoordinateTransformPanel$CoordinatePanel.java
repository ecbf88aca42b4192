package hec.map.crs.geotools.ui;

import java.awt.Component;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Length;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.geotools.referencing.ReferencingFactoryFinder;
import org.geotools.referencing.datum.DefaultEllipsoid;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.datum.DatumFactory;
import org.opengis.referencing.datum.Ellipsoid;
import org.opengis.referencing.datum.GeodeticDatum;
import org.opengis.referencing.datum.PrimeMeridian;

/**
    Abstract class that represents the panels in the wizard.
   */
    public abstract class CoordinateTransformPanel$CoordinatePanel extends JPanel
    {
      /**
       * The parent panel that holds the units and spheroid combos read by every subclass.
       */
      final CoordinateTransformPanel transformPanel;

      /**
       * The result is null when the panel input cannot form a CRS; a failure is reported either by
       * returning null or by throwing.
       */
      public abstract CoordinateReferenceSystem getCoordinateInfo() throws CoordinateTransformException;

      public abstract void setCoordinateInfo(CoordinateReferenceSystem inCRS);

      /**
       * Clear the panel contents.
       */
      public void clearPanel()
      {
        // Only direct JTextField children are cleared; fields nested inside child panels keep
        // their text.
        Component[] comp = this.getComponents();
        for(int i=0;i<comp.length;i++)
        {if(comp[i] instanceof JTextField){((JTextField)comp[i]).setText("");}}
      }

      /**
       * Checks that the named parameter exists in the group, logging a warning if not.
       */
      public boolean checkParameterExistence(ParameterValueGroup group,String paramName)
      {
        // Only a null return counts as missing; an exception thrown by group.parameter reaches the
        // caller instead.
        if(group.parameter(paramName)==null){
          // The {0} placeholder is filled with paramName by the logger's MessageFormat handling.
          CoordinateTransformPanel.LOGGER.log(Level.WARNING,"Undefinded \"{0}\" parameter in projection", paramName);
          return false;  
        }
        return true;
      }

      public CoordinateTransformPanel$CoordinatePanel(CoordinateTransformPanel panel){
        super();
        transformPanel = panel;
      }

      /**
       * Any selection other than the two feet options, including null or an angle unit, gives
       * meters.
       */
      public Unit<Length> getLengthUnit()
      {
        Object selectedItem = transformPanel.unitsCombo.getSelectedItem();
        Unit out = null;
        if ("U.S. Feet".equals(selectedItem)) {
          out = NonSI.FOOT_SURVEY_US;
        } else if ("International Feet".equals(selectedItem)) {
          out = NonSI.FOOT;
        } else {
          out = SI.METER;
        }
        return out;
      }

      public void setUnitsCombo(Unit<?> axisUnit)
      {
          // An axis unit that matches none of these leaves the combo unchanged.
          if (SI.RADIAN.equals(axisUnit)) {
              transformPanel.unitsCombo.setSelectedItem("Radians");
          } else if (NonSI.DEGREE_ANGLE.equals(axisUnit)) {
              transformPanel.unitsCombo.setSelectedItem("Degrees of Arc");
          } else if (NonSI.SECOND_ANGLE.equals(axisUnit)) {
              transformPanel.unitsCombo.setSelectedItem("Seconds of Arc");
          } else if (SI.METER.equals(axisUnit)) {
              transformPanel.unitsCombo.setSelectedItem("Meters");
          } else if (NonSI.FOOT_SURVEY_US.equals(axisUnit)) {
              transformPanel.unitsCombo.setSelectedItem("U.S. Feet");
          } else if (NonSI.FOOT.equals(axisUnit)) {
              transformPanel.unitsCombo.setSelectedItem("International Feet");
          }
      }

      public String getDatumName()
      {
        
        Object datum = transformPanel.spheroidsCombo.getSelectedItem();
        // With no selection the name is an empty string, not null.
        return datum != null ? datum.toString() : "";
      }

        /**
         * Creates an Ellipsoid object
         * @return the ellipsoid chosen on the panel, or null if the selection
         * matches none of the known spheroids
         */
        public Ellipsoid getEllipsoid()
        {
          // Names must match the combo items exactly; any other text, including null, returns
          // null.
          Object selectedItem = transformPanel.spheroidsCombo.getSelectedItem();
          DefaultEllipsoid out = null;
          if ("Clarke 1866(NAD27)".equals(selectedItem)) {
            out = DefaultEllipsoid.CLARKE_1866;
          } else if ("GRS 1980(NAD83)".equals(selectedItem)) {
            out = DefaultEllipsoid.GRS80;
          } else if ("WGS 84".equals(selectedItem)) {
            out = DefaultEllipsoid.WGS84;
          } else if ("WGS 72".equals(selectedItem)) {
            // WGS 72 is built from its semi-major axis in meters and its inverse flattening.
            out = DefaultEllipsoid.createFlattenedSphere("WGS72", 6378135.0, 298.26, SI.METER);
          } else if ("Sphere of Radius 6371200 Meters".equals(selectedItem)) {
            out = DefaultEllipsoid.SPHERE;
          }
          return out;
        }

        public GeodeticDatum createDatum(Unit<Angle>angUnit)
        {
          GeodeticDatum datum = null;
          try {
            HashMap<String, Object> properties = new HashMap<String, Object>();
            //create factory to build datums
            DatumFactory dFactory = ReferencingFactoryFinder.getDatumFactory(null);
         
            //create prime meridian
            properties.put("name", "Greenwich");
            // The prime meridian is at 0.0 in the given angular unit.
            PrimeMeridian meridian = dFactory.createPrimeMeridian(properties, 0.0, angUnit);
            properties.put("name", getDatumName());
            // The datum is named after the combo item but uses whatever getEllipsoid returns,
            // which can be null.
            datum =dFactory.createGeodeticDatum(properties, getEllipsoid(), meridian);
          } catch (FactoryException ex) {
             // On a factory error the datum stays null, so callers must handle a null return.
             Logger.getLogger(CoordinateTransformPanel.class.getName()).log(Level.SEVERE, null, ex);
          }
          return datum;
        }
    }
