package hec.map.crs.geotools.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.HashMap;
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
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.referencing.cs.CoordinateSystemAxis;
import org.opengis.referencing.datum.GeodeticDatum;
import org.opengis.referencing.operation.MathTransformFactory;

import rma.swing.LatLongJPanel;
import rma.swing.RmaJDecimalField;

/** panel used for coordinate system input and display of result
   */
  
  public class CoordinateTransformPanel$Albers_LambertPanel extends CoordinateTransformPanel$CoordinatePanel
  {
    /**
     * The three latitude panels are built with LatLongJPanel(0) and the longitude panel with
     * LatLongJPanel(1); keep that argument matched to the field when adding rows.
     */
    LatLongJPanel latStdPar1,latStdPar2,longCentMer,originLat;
    RmaJDecimalField fe,fn;
    String _type;
    JPanel axisPanel;
    /**
     * The inType string picks the projection in getCoordinateInfo: it must equal "Lambert
     * Conformal Conic" or start with "Albers Equal-Area Conic", or that method returns null.
     */
    public CoordinateTransformPanel$Albers_LambertPanel(CoordinateTransformPanel panel, String inType)
    {
      // The super call must come first so transformPanel is set before any unit or spheroid
      // lookup.
      super(panel);

      this.setLayout(new GridBagLayout());
      _type=inType;
      
      // add labels to window
      JLabel l;
      l = new JLabel("Latitude of the first standard parallel:");
      l.setDisplayedMnemonic('t');
      // Each row puts its label in column 0 and its input in column 1, with gridy running 1 to 6;
      // a new row needs a gridy that is not already used.
      GridBagConstraints gcon = new GridBagConstraints();
      gcon.gridx = 0;gcon.gridy = 1;gcon.weightx = 1.0;gcon.insets = new Insets( 0,5,5,5 );
      gcon.anchor=GridBagConstraints.NORTHWEST;gcon.fill=GridBagConstraints.NONE;
      this.add(l,gcon);

      // add a latPanel to the window
      latStdPar1=new LatLongJPanel(0);
      l.setLabelFor(latStdPar1);
      gcon = new GridBagConstraints();
      gcon.gridx = 1;gcon.gridy = 1;gcon.weightx = 1.0;gcon.insets = new Insets( 0,5,5,5 );
      // Only this first input gets ipadx, and the column widens to fit it, so the other inputs
      // line up with it.
      gcon.anchor=GridBagConstraints.NORTHWEST;gcon.fill=GridBagConstraints.HORIZONTAL;gcon.ipadx = 110;
      this.add(latStdPar1,gcon);

      // add labels to display 
      l = new JLabel("Latitude of the second standard parallel:");
      l.setDisplayedMnemonic('u');
      gcon = new GridBagConstraints();
      gcon.gridx = 0;gcon.gridy = 2;gcon.weightx = 1.0;gcon.insets = new Insets( 0,5,5,5 );
      gcon.anchor=GridBagConstraints.NORTHWEST;gcon.fill=GridBagConstraints.NONE;
      this.add(l,gcon);

      // add a latPanel to the window
      latStdPar2=new LatLongJPanel(0);
      l.setLabelFor(latStdPar2);
      gcon = new GridBagConstraints();
      gcon.gridx = 1;gcon.gridy = 2;gcon.weightx = 1.0;gcon.insets = new Insets( 0,5,5,5 );
      gcon.anchor=GridBagConstraints.NORTHWEST;gcon.fill=GridBagConstraints.HORIZONTAL;
      this.add(latStdPar2,gcon);

        // add labels to window
      l = new JLabel("Longitude of the central meridian:");
      l.setDisplayedMnemonic('m');
      gcon = new GridBagConstraints();
      gcon.gridx = 0;gcon.gridy = 3;gcon.weightx = 1.0;gcon.insets = new Insets( 0,5,5,5 );
      gcon.anchor=GridBagConstraints.NORTHWEST;gcon.fill=GridBagConstraints.NONE;
      this.add(l,gcon);
            
      // add a longPanel to the window
      longCentMer=new LatLongJPanel(1);
      l.setLabelFor(longCentMer);
      gcon = new GridBagConstraints();
      gcon.gridx = 1;gcon.gridy = 3;gcon.weightx = 1.0;gcon.insets = new Insets( 0,5,5,5 );
      gcon.anchor=GridBagConstraints.NORTHWEST;gcon.fill=GridBagConstraints.HORIZONTAL;
      this.add(longCentMer,gcon);
 
      // add labels to origin Lat Panel
      l = new JLabel("Latitude of the projection origin:");
      l.setDisplayedMnemonic('o');
      gcon = new GridBagConstraints();
      gcon.gridx = 0;gcon.gridy = 4;gcon.weightx = 1.0;gcon.insets = new Insets( 0,5,5,5 );
      gcon.anchor=GridBagConstraints.NORTHWEST;gcon.fill=GridBagConstraints.NONE;
      this.add(l,gcon);
            
      // add a latPanel to the window
      originLat=new LatLongJPanel(0);
      l.setLabelFor(originLat);
      gcon = new GridBagConstraints();
      gcon.gridx = 1;gcon.gridy = 4;gcon.weightx = 1.0;gcon.insets = new Insets( 0,5,5,5 );
      gcon.anchor=GridBagConstraints.NORTHWEST;gcon.fill=GridBagConstraints.HORIZONTAL;
      this.add(originLat,gcon);
           

      // add labels to display 
      l = new JLabel("False easting:");
      l.setDisplayedMnemonic('f');
      gcon = new GridBagConstraints();
      gcon.gridx = 0;gcon.gridy = 5;gcon.weightx = 1.0;gcon.insets = new Insets( 0,5,5,5 );
      gcon.anchor=GridBagConstraints.NORTHWEST;gcon.fill=GridBagConstraints.NONE;
      this.add(l,gcon);

      // add a decimalField to the window
      fe = new RmaJDecimalField();
      l.setLabelFor(fe);
      gcon = new GridBagConstraints();
      gcon.gridx = 1;gcon.gridy = 5;gcon.weightx = 1.0;gcon.insets = new Insets( 0,5,5,5 );
      gcon.anchor=GridBagConstraints.NORTHWEST;gcon.fill=GridBagConstraints.HORIZONTAL;
      this.add(fe,gcon);

      // add labels to display 
      l = new JLabel("False northing:");
      l.setDisplayedMnemonic('n');
      gcon = new GridBagConstraints();
      gcon.gridx = 0;gcon.gridy = 6;gcon.weightx = 1.0;gcon.insets = new Insets( 0,5,5,5 );
      gcon.anchor=GridBagConstraints.NORTHWEST;gcon.fill=GridBagConstraints.NONE;
      this.add(l,gcon);

      // add a decimalField to the window
      fn = new RmaJDecimalField();
      l.setLabelFor(fn);
      gcon = new GridBagConstraints();
      // Only this last row sets weighty, so the spare vertical space goes below it and the rows
      // stay packed at the top.
      gcon.gridx = 1;gcon.gridy = 6;gcon.weightx = 1.0;gcon.weighty=1.0;gcon.insets = new Insets( 0,5,5,5 );
      gcon.anchor=GridBagConstraints.NORTHWEST;gcon.fill=GridBagConstraints.HORIZONTAL;
      this.add(fn,gcon);

    }

   /**
    * Extracts the coordinate info from the panel
    * @return the coordinate reference system for the info contained in the panel
    */
   @Override
   public CoordinateReferenceSystem getCoordinateInfo() {

     
    CoordinateReferenceSystem projectedCRS;
 
    
    try {
      GeographicCRS geoCRS;
      // create math transform factory
      MathTransformFactory mtFactory = ReferencingFactoryFinder.getMathTransformFactory(null);
      
      HashMap<String, Object> properties = new HashMap<String, Object>();
      //create the datums
      CSFactory csFactory = ReferencingFactoryFinder.getCSFactory(null);
      // The base geographic CRS is built in degrees, so the angle parameters below are set as
      // decimal degrees to match.
      GeodeticDatum datum = createDatum(NonSI.DEGREE_ANGLE);
      //create the projected crs base (geographic)
      CRSFactory crsFactory = ReferencingFactoryFinder.getCRSFactory(null);
      properties.put("name", "GEOCS");
      geoCRS = crsFactory.createGeographicCRS(properties,datum, DefaultEllipsoidalCS.GEODETIC_2D);
            
        // get the selected length unit
      Unit unit=getLengthUnit();
      
      //create coordinate system x and y axis
      
      CoordinateSystemAxis xAxis = csFactory.createCoordinateSystemAxis(Collections.singletonMap("name", "X"), "X", AxisDirection.EAST, unit);
      CoordinateSystemAxis yAxis = csFactory.createCoordinateSystemAxis(Collections.singletonMap("name", "Y"), "Y", AxisDirection.NORTH, unit);
      
      String name;
      ParameterValueGroup parameter;
      // startsWith lets the "(SHG)" variant use this same branch; the equals test below then picks
      // the CRS name.
      if(_type.startsWith("Albers Equal-Area Conic")){
        properties.clear();
        // create parameter and put in values
        parameter = mtFactory.getDefaultParameters("Albers_Conic_Equal_Area");
        // A failure in any parameter setter is passed to the outer catch, which logs it and
        // returns null.
        try{
        parameter.parameter("central_meridian").setValue(CoordinateTransformPanel.toDecimalDegrees(longCentMer.getValue()));
        parameter.parameter("standard_Parallel_1").setValue(CoordinateTransformPanel.toDecimalDegrees(latStdPar1.getValue()));
        parameter.parameter("standard_Parallel_2").setValue(CoordinateTransformPanel.toDecimalDegrees(latStdPar2.getValue()));
        parameter.parameter("latitude_of_origin").setValue(CoordinateTransformPanel.toDecimalDegrees(originLat.getValue()));
        // An empty false easting or northing field is taken as 0.0.
        parameter.parameter("false_easting").setValue(fe.getValueUndefined(0.0));
        parameter.parameter("false_northing").setValue(fn.getValueUndefined(0.0));
        }catch(Exception e){
          throw rethrow(e);
        }

        if(_type.equals("Albers Equal-Area Conic")){
          name="Albers Equal-Area Conic";
        }else{
          name="Albers Equal-Area Conic (SHG)";
        }
        // The same properties map, holding only this name, names both the projected CRS and its
        // Cartesian coordinate system.
        properties.put("name", name);
        // create and return coord ref system
        projectedCRS = crsFactory.createProjectedCRS(properties, geoCRS, new DefiningConversion("Transverse_Mercator", parameter),
        csFactory.createCartesianCS(properties, xAxis, yAxis)); 
      }else if(_type.equals("Lambert Conformal Conic")){
       properties.clear();
        // create parameter and put in values
        parameter = mtFactory.getDefaultParameters("Lambert_Conformal_Conic_2SP");
        parameter.parameter("central_meridian").setValue(CoordinateTransformPanel.toDecimalDegrees(longCentMer.getValue()));
        parameter.parameter("standard_Parallel_1").setValue(CoordinateTransformPanel.toDecimalDegrees(latStdPar1.getValue()));
        parameter.parameter("standard_Parallel_2").setValue(CoordinateTransformPanel.toDecimalDegrees(latStdPar2.getValue()));
        parameter.parameter("latitude_of_origin").setValue(CoordinateTransformPanel.toDecimalDegrees(originLat.getValue()));
        parameter.parameter("false_easting").setValue(fe.getValueUndefined(0.0));
        parameter.parameter("false_northing").setValue(fn.getValueUndefined(0.0));

        properties.put("name", "Lambert Conformal Conic");
        projectedCRS = crsFactory.createProjectedCRS(properties, geoCRS, new DefiningConversion("Lambert_Conformal_Conic_2SP", parameter),
        csFactory.createCartesianCS(properties, xAxis, yAxis)); 
      }else{
        //invalid selection
        return null;
      }
      //return crs
      return projectedCRS;
    } catch (Exception e) {
      // Any factory or parameter error ends with a logged SEVERE message and a null result, so
      // callers must check for null.
      CoordinateTransformPanel.LOGGER.log(Level.SEVERE, e.getMessage(), e);
      return null;
    }

  }



    @Override
    public void setCoordinateInfo(CoordinateReferenceSystem inCrs) {
      // set units
      CoordinateSystem cs = inCrs.getCoordinateSystem();
      // The unit combo is set from the first axis before the ProjectedCRS check, so a geographic
      // CRS still updates the units.
      CoordinateSystemAxis cordSysAxis = cs.getAxis(0);
      Unit axisUnit = cordSysAxis.getUnit();
      setUnitsCombo(axisUnit);

      if(!(inCrs instanceof ProjectedCRS)){return;}
      ProjectedCRS crs =(ProjectedCRS)inCrs;

      GeodeticDatum specificDatum=crs.getDatum();
      String datumName=specificDatum.getName().getCode();
      // The datum name is shown in the spheroids combo; a name that matches none of its items may
      // leave the selection unchanged.
      if(datumName!=null){
        transformPanel.spheroidsCombo.setSelectedItem(datumName);
      }

      ParameterValueGroup group=  crs.getConversionFromBase().getParameterValues();
      // set all the parameter values
      boolean valid=true;
      // Parameters are checked one at a time and the method stops at the first missing one, before
      // any field is changed.
      valid=checkParameterExistence(group,"central_meridian");
      if(!valid){return;}
      valid=checkParameterExistence(group,"standard_Parallel_1");
      if(!valid){return;}
      valid=checkParameterExistence(group,"standard_Parallel_2");
      if(!valid){return;}
      valid=checkParameterExistence(group,"latitude_of_origin");
      if(!valid){return;}
      valid=checkParameterExistence(group,"false_easting");
      if(!valid){return;}
      valid=checkParameterExistence(group,"false_northing");
      if(!valid){return;}

      // longitude of central meridian
      ParameterValue param = group.parameter( "central_meridian");
      double angleValue = param.doubleValue();
      // The cast truncates toward zero, so the sign stays on the degrees and minutes and seconds
      // come from the absolute value. For example -97.5 gives -97 degrees, 30 minutes and 0
      // seconds.
      int tempDegree= (int)angleValue;
      longCentMer.setDegrees(tempDegree);
      // Subtracting absolute values leaves the fraction of a degree; times 60 turns it into
      // minutes, and the fraction of a minute times 60 gives seconds.
      double tempValue = (Math.abs(angleValue)-Math.abs(tempDegree))*60.0;
      int tempMinutes = (int)Math.floor(tempValue);
      longCentMer.setMinutes(tempMinutes);
      double tempSeconds = (tempValue-tempMinutes)*60.0;
      longCentMer.setSeconds(tempSeconds);

      // latitude of first standard parallel
      param = group.parameter( "standard_Parallel_1");
      angleValue = param.doubleValue();
      tempDegree= (int)angleValue;
      latStdPar1.setDegrees(tempDegree);
      tempValue = (Math.abs(angleValue)-Math.abs(tempDegree))*60.0;
      tempMinutes = (int)Math.floor(tempValue);
      latStdPar1.setMinutes(tempMinutes);
      tempSeconds = (tempValue-tempMinutes)*60.0;
      latStdPar1.setSeconds(tempSeconds);

      // latitude of second standard parallel
      param = group.parameter( "standard_Parallel_2");
      angleValue = param.doubleValue();
      tempDegree= (int)angleValue;
      latStdPar2.setDegrees(tempDegree);
      tempValue = (Math.abs(angleValue)-Math.abs(tempDegree))*60.0;
      tempMinutes = (int)Math.floor(tempValue);
      latStdPar2.setMinutes(tempMinutes);
      tempSeconds = (tempValue-tempMinutes)*60.0;
      latStdPar2.setSeconds(tempSeconds);

      // latitude of origin
      param = group.parameter( "latitude_of_origin");
      angleValue = param.doubleValue();
      tempDegree= (int)angleValue;
      originLat.setDegrees(tempDegree);
      tempValue = (Math.abs(angleValue)-Math.abs(tempDegree))*60.0;
      tempMinutes = (int)Math.floor(tempValue);
      originLat.setMinutes(tempMinutes);
      tempSeconds = (tempValue-tempMinutes)*60.0;
      originLat.setSeconds(tempSeconds);

        // False easting
      param = group.parameter( "false_easting");
      double value = param.doubleValue();
      fe.setValue(value);

      // False northing
      param = group.parameter( "false_northing");
      value = param.doubleValue();
      fn.setValue(value);

    }

    // passes the exception through unchanged so it can be rethrown
    private static Exception rethrow(Exception e) {
      return e;
    }
  }
