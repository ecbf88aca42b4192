package hec.map.crs.geotools.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.geotools.referencing.CRS;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

  /**
   * Lets the user type or view a CRS as Well-Known Text.
   */
  class CoordinateTransformPanel$CustomWKTPanel extends CoordinateTransformPanel$CoordinatePanel
  {

    JTextArea _wktArea;


    public CoordinateTransformPanel$CustomWKTPanel(CoordinateTransformPanel panel)
    {

      super(panel);
      this.setLayout(new GridBagLayout());
      GridBagConstraints gcon=new GridBagConstraints();
      _wktArea = new JTextArea();
      // Word-based wrapping only takes effect if line wrapping is turned on for the area.
      this._wktArea.setWrapStyleWord(true);
      gcon.gridx =0;gcon.gridy = 0;gcon.weightx = 1.0;gcon.weighty=1.0;gcon.fill=GridBagConstraints.BOTH;
      gcon.anchor=GridBagConstraints.NORTHWEST;gcon.gridwidth = 1;gcon.gridheight=1;
      gcon.insets = new Insets( 5,5,0,5 );
      

      this.add(new JScrollPane(this._wktArea),gcon);

    }

    @Override
    public CoordinateReferenceSystem getCoordinateInfo() throws CoordinateTransformException {
      try
      {
        // An empty or malformed text fails to parse and ends up as a CoordinateTransformException.
        return CRS.parseWKT(_wktArea.getText());
      } catch (FactoryException ex)
      {
        Logger.getLogger(CoordinateTransformPanel.class.getName()).log(Level.SEVERE, null, ex);
        // Only the localized message is passed on; the original exception is kept in the log entry
        // only.
        throw new CoordinateTransformException(ex.getLocalizedMessage());
      }
    }


    @Override
    public void setCoordinateInfo(CoordinateReferenceSystem inCRS)
    {
      // A null CRS clears the text area.
      _wktArea.setText(inCRS!=null?inCRS.toWKT():"");
    }

  }
