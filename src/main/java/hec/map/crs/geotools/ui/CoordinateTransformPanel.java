/*
 * Builds a Swing form in which the user picks a coordinate system, a length or angular unit and a
 * spheroid, then enters that system's parameters on a matching card, and converts between that
 * form and a GeoTools CoordinateReferenceSystem. The system combo's item listener shows the card
 * whose name equals the selected text and decides which unit and spheroid rows stay visible. Each
 * card is a CoordinatePanel that reads its owner's unit and spheroid combos when it builds or
 * fills a CRS. getCoordinateInfo asks whichever card is showing, and setCoordinateInfo first
 * selects the card from the CRS name and only then lets that card fill its fields, so the card
 * must be shown before the fill. Angles on the cards are packed degree-minute-second numbers,
 * which dmsToDegrees and degreesToDms convert to and from decimal degrees.
 */
package hec.map.crs.geotools.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.measure.quantity.Angle;
import javax.measure.quantity.Length;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.geotools.factory.FactoryRegistry;
import org.geotools.referencing.CRS;
import org.geotools.referencing.ReferencingFactoryFinder;
import org.geotools.referencing.crs.DefaultEngineeringCRS;
import org.geotools.referencing.cs.DefaultCartesianCS;
import org.geotools.referencing.cs.DefaultEllipsoidalCS;
import org.geotools.referencing.datum.DefaultEllipsoid;
import org.geotools.referencing.operation.DefiningConversion;
import org.geotools.referencing.operation.MathTransformProvider;
import org.opengis.parameter.ParameterValue;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.ReferenceIdentifier;
import org.opengis.referencing.crs.CRSFactory;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeographicCRS;
import org.opengis.referencing.crs.ProjectedCRS;
import org.opengis.referencing.cs.AxisDirection;
import org.opengis.referencing.cs.CSFactory;
import org.opengis.referencing.cs.CartesianCS;
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.referencing.cs.CoordinateSystemAxis;
import org.opengis.referencing.datum.DatumFactory;
import org.opengis.referencing.datum.Ellipsoid;
import org.opengis.referencing.datum.EngineeringDatum;
import org.opengis.referencing.datum.GeodeticDatum;
import org.opengis.referencing.datum.PrimeMeridian;
import org.opengis.referencing.operation.MathTransformFactory;

import rma.lang.Modifiable;
import rma.swing.LatLongJPanel;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDecimalField;
import rma.swing.RmaJIntegerField;

/**
 * CoordinateTransformPanel is the panel for choosing the
 * information needed to convert map grid data into lat lon coordinates. The information
 * can either be input conversion coordinates or output conversion coordinates.
 * 
 */
public class CoordinateTransformPanel extends JPanel implements Modifiable
 ,CoordinateTransformConstants
{
    /**
     * The owner and the nested cards both log here when a factory or parameter step fails; most
     * cards then return null rather than throwing.
     */
    static final Logger LOGGER = Logger.getLogger(CoordinateTransformPanel.class.getName());
    /**
     * Changed only through setModified; nothing in this panel sets it when a field or combo is
     * edited.
     */
    protected boolean _modified=false;

    /**
     * Values for the sysType constructor argument: INPUT and OUTPUT choose the titled border, and
     * any other number gives a plain black line border.
     */
    public final static int INPUT = 0;
	public final static int OUTPUT = 1;
    public static final String INPUT_TITLE = "Map Coordinate Information";
    public static final String OUTPUT_TITLE = "GridSet Coordinate Information";

	/**
	 * Radius in metres of the sphere spheroid entry; it fills both semi axes in the HRAP preset
	 * and both axes of the sphere ellipsoid built in getEllipsoid.
	 */
	protected static final int HRAP_AXIS_VALUE = 6371200;
    protected RmaJComboBox systemCombo;
    protected RmaJComboBox unitsCombo;
    protected RmaJComboBox spheroidsCombo;
	protected JLabel spheroidLabel;
	protected JLabel unitsLabel;
    /**
     * Holds one card per system, each registered under the same text the system combo shows, so
     * the selected combo string can be passed straight to CardLayout.show.
     */
    protected JPanel cardPanel;

    protected UTMPanel utmPanel;
    protected StatePanel statePanel;
    protected Albers_LambertPanel albersPanel;
    protected Albers_LambertPanel albersPanelSHG;
    protected Albers_LambertPanel lambertPanel;
    protected PolarStereographicPanel polarPanel;
    protected GoogleBingPanel googleBingPanel;
    protected TMPanel tmPanel;
    protected XYPanel xyPanel;
    protected GeographicPanel geographicPanel;
    protected CustomWKTPanel wktPanel;
    /**
     * Row spacing shared by init's rows and by TMPanel's rows.
     */
    protected Insets insets = new Insets(5,5,0,0);
    protected Insets insets2 = new Insets(5,20,0,0);

    /**
     * If true, the conversion panels offer a units multiplier field.
     */
    protected boolean _showUnitMultiplier=false;
	/**
	 * Replaces the spheroid combo's items while State Plane is selected; StatePanel's datum combo
	 * shares that model, so these two entries become its choices.
	 */
	String[] stateSpheroidList = new String[] {"Clarke 1866(NAD27)","GRS 1980(NAD83)"};
    /**
     * Kept in a field so it can be built in init and attached to systemCombo last, after the
     * spheroid listener is in place; selections made while the combos and cards are being built
     * therefore never reach it.
     */
    ItemListener _systemIL;
    /**
     * Unit choices for the Geographic system; every other system uses _normalUnits. The listener
     * swaps whole models rather than items, so each model keeps its own selection when the user
     * switches away and back.
     */
    private static Object[] _geoUnits = {UNITS[0],UNITS[3],UNITS[4]};
    private static Object[] _normalUnits = {UNITS[1],UNITS[2],UNITS[5]};

    /**
     * One model per unit list, held per panel; the arrays behind them are static and shared.
     */
    DefaultComboBoxModel _normalUnitsModel = new DefaultComboBoxModel(_normalUnits);
    DefaultComboBoxModel _geoUnitsModel = new DefaultComboBoxModel(_geoUnits);

    /**
     * Added to getZone's fractional zone before flooring, so a longitude that comes back from a
     * radian round trip a hair below a zone edge still lands in the zone that begins there.
     */
    private static final double EPSILON = 1e-6;

	/**
	 * Same as the two-argument constructor with no units multiplier field.
	 */
	public CoordinateTransformPanel(int sysType)
	{
		init(sysType, false);
	}
	/**
	 * The flag has to arrive through the constructor because init stores it before the cards are
	 * built, and XYPanel checks it only in its own constructor.
	 */
	public CoordinateTransformPanel(int sysType, boolean showUnitMultiplier)
	{
		init(sysType, showUnitMultiplier);
	}

    /**
     * Lays out three labelled combos in rows 0 to 2 and the card panel in row 4 across both
     * columns, creates every card with this panel as owner, then wires the listeners. The spheroid
     * listener is attached before the system listener. The panel starts on the X-Y card with the
     * normal unit list.
     */
    private void init(int sysType, boolean showUnitMultiplier)
    {
        _showUnitMultiplier=showUnitMultiplier;
        if(sysType==INPUT){
            setBorder(new TitledBorder(INPUT_TITLE));
        }else if(sysType==OUTPUT){
            setBorder(new TitledBorder(OUTPUT_TITLE));
        }else{
            setBorder(new LineBorder(Color.black));
        }
		this.setLayout(new GridBagLayout());
		// Build Coord Sys Choice
		JLabel label = new JLabel("System:");
		label.setDisplayedMnemonic('s');
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = insets;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		this.add(label,gbc);
		// The combo's item strings must equal the card names added below, because the listener
		// passes the selected text to CardLayout.show.
		systemCombo = createCoordComboChoices();
		label.setLabelFor(systemCombo);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.insets = insets;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		this.add(systemCombo,gbc);
		// Build Units Choice
		unitsLabel = new JLabel("Units:");
		unitsLabel.setDisplayedMnemonic('u');
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = insets;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		this.add(unitsLabel,gbc);
		// Starts on the normal unit list, matching the X-Y card shown at the end of init.
		unitsCombo = new RmaJComboBox(_normalUnitsModel);
		unitsLabel.setLabelFor(unitsCombo);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.insets = insets;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		this.add(unitsCombo,gbc);
		// Build Spheroids Choice
		spheroidLabel = new JLabel("Spheroid:");
		spheroidLabel.setDisplayedMnemonic('p');
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = insets;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		this.add(spheroidLabel,gbc);
		// getSpheroid and getEllipsoid look items up by their text, so a subclass's list must keep
		// the texts they compare against.
		spheroidsCombo = createSpheroidComboChoices();
		spheroidLabel.setLabelFor(spheroidsCombo);
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.insets = insets;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		this.add(spheroidsCombo,gbc);
		// Row 3 is left empty; the card panel takes all spare width and height.
		cardPanel = new JPanel(new CardLayout());
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.insets = insets;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		this.add(cardPanel,gbc);
		// Each card keeps this owner so it can read unitsCombo and spheroidsCombo when it builds
		// or fills a CRS.
		xyPanel = new XYPanel(this);
		cardPanel.add(xyPanel,"X-Y");
		geographicPanel = new GeographicPanel(this);
		cardPanel.add(geographicPanel,"Geographic");
		utmPanel = new UTMPanel(this);
		cardPanel.add(utmPanel,"Universal Transverse Mercator");
		statePanel = new StatePanel(this);
		cardPanel.add(statePanel,"State Plane Coordinates");
		// The three conic cards share one class; the type string given here decides in
		// getCoordinateInfo which projection and CRS name they produce, and the SHG card also
		// receives preset values from the system listener.
		albersPanel = new Albers_LambertPanel(this, "Albers Equal-Area Conic");
		cardPanel.add(albersPanel,"Albers Equal-Area Conic");

		albersPanelSHG = new Albers_LambertPanel(this, "Albers Equal-Area Conic (SHG)");
		cardPanel.add(albersPanelSHG,"Albers Equal-Area Conic (SHG)");

		lambertPanel = new Albers_LambertPanel(this, "Lambert Conformal Conic");
		cardPanel.add(lambertPanel,"Lambert Conformal Conic");

		tmPanel = new TMPanel(this);
		cardPanel.add(tmPanel,"Transverse Mercator");

		polarPanel = new PolarStereographicPanel(this);
		cardPanel.add(polarPanel,"Polar Stereographic (HRAP)");

        googleBingPanel = new GoogleBingPanel(this);
        // The card name must equal the system combo item exactly, or show finds no card.
        cardPanel.add(googleBingPanel,"Goolge/Bing Web Mercator");

        wktPanel = new CustomWKTPanel(this);
		cardPanel.add(wktPanel,"Well Known Text");

		((CardLayout)cardPanel.getLayout()).show(cardPanel, "X-Y");
		// On each new system selection it makes all rows visible again, picks the unit model,
		// applies the SHG and HRAP presets, rebuilds the spheroid list, hides rows the system does
		// not use and shows the card last. Because the card is shown last, item events fired by
		// the spheroid changes made here still find the previous card visible. For that reason the
		// HRAP axis values are written straight into polarPanel and not left to the spheroid
		// listener.
		_systemIL = new ItemListener(){

            public void itemStateChanged(ItemEvent e)
            {
                // All four rows are made visible first, because the branches below can only hide
                // them.
                spheroidLabel.setVisible(true);
                spheroidsCombo.setVisible(true);
                unitsCombo.setVisible(true);
                unitsLabel.setVisible(true);

                boolean isState=false;
                boolean isSHG = false;
                boolean isPolar = false;
                boolean isXY = false;
                boolean isWKT=false;
                // A selection change fires DESELECTED for the old item and SELECTED for the new
                // one; acting only on SELECTED runs the body once per change.
                if(e.getStateChange()==ItemEvent.DESELECTED) return;

                String selected = (String)systemCombo.getSelectedItem();
                // Null when the index has been set to -1, as setCoordinateInfo does before it
                // reselects.
                if(selected==null)return;

                // The model is swapped before the branches so that the presets' setSelectedItem
                // calls act on the unit list the system will use.
                DefaultComboBoxModel model = selected.equals("Geographic")?_geoUnitsModel:_normalUnitsModel;
                unitsCombo.setModel(model);
                if(selected.equals("X-Y"))
                {
                    isXY=true;
                }
                else if(selected.equals("Albers Equal-Area Conic (SHG)"))
                {
                    isSHG=true;
                    unitsCombo.setSelectedItem("Meters");
                    // SHG presets in the packed form read by dmsToDegrees: -96.0e6 is -96 degrees,
                    // 29.03e6 is 29 degrees 30 minutes (29.5), 45.03e6 is 45.5 and 23.0e6 is 23.
                    // False easting and northing are set to zero and made read-only, and
                    // enableEdit is called on the four angle panels.
                    albersPanelSHG.fe.setValue(0);
                    albersPanelSHG.fn.setValue(0);
                    albersPanelSHG.longCentMer.setValue(-96.0e6);
                    albersPanelSHG.latStdPar1.setValue(29.03e6);
                    albersPanelSHG.latStdPar2.setValue(45.03e6);
                    albersPanelSHG.originLat.setValue(23.0e6);
                    selected = "Albers Equal-Area Conic (SHG)";
                    albersPanelSHG.latStdPar2.enableEdit();
                    albersPanelSHG.latStdPar1.enableEdit();
                    albersPanelSHG.originLat.enableEdit();
                    albersPanelSHG.longCentMer.enableEdit();
                    albersPanelSHG.fe.setEditable(false);
                    albersPanelSHG.fn.setEditable(false);
                }
                else if(selected.equals("Geographic"))
                {
                }
                else if(selected.equals("Goolge/Bing Web Mercator"))
                {
                    // Web Mercator takes the WKT flag only so that the units and spheroid rows are
                    // hidden; its card uses neither.
                    isWKT=true;
                }
                else if(selected.equals("Well Known Text"))
                {
                    isWKT=true;
                }
                else if(selected.equals("Polar Stereographic (HRAP)"))
                {
                    isPolar=true;
                    unitsCombo.setSelectedItem("Meters");
                    // HRAP presets: false easting 1905000 and northing 7620000 in the chosen
                    // metres, pole longitude -105.0e6 (-105 degrees) and true-scale latitude
                    // 60.0e6 (60 degrees) in packed form, and both semi axes at the sphere radius.
                    // The false offsets are disabled, while the two angle panels remain editable.
                    polarPanel.fe.setValue(1905000);
                    polarPanel.fn.setValue(7620000);
                    polarPanel.longPol.setValue(-105.0e6);
                    polarPanel.trueScale.setValue(60.0e6);
                    polarPanel.sMajorAxis.setValue(HRAP_AXIS_VALUE);
                    polarPanel.sMinorAxis.setValue(HRAP_AXIS_VALUE);
                    polarPanel.fe.setEnabled(false);
                    polarPanel.fn.setEnabled(false);
                    polarPanel.longPol.enableEdit();
                    polarPanel.trueScale.enableEdit();
                }
                else if(selected.equals("Universal Transverse Mercator"))
                {
                }
                else if(selected.equals("State Plane Coordinates"))
                {
                    isState=true;
                }
                else if(selected.equals("Albers Equal-Area Conic"))
                {
                }
                else if(selected.equals("Lambert Conformal Conic"))
                {

                }
                else if(selected.equals("Transverse Mercator"))
                {

                }
                // Only X-Y drops the spheroid row here; the other systems keep it unless a later
                // branch hides it.
                spheroidsCombo.setVisible(!isXY);
                spheroidLabel.setVisible(!isXY);
                if(isState)
                {
                    // State Plane gets the two datum entries and hides the owner's unit and
                    // spheroid rows; StatePanel offers the same entries through its own combo on
                    // the shared model.
                    setSpheroidList(stateSpheroidList);
                    spheroidLabel.setVisible(false);
                    spheroidsCombo.setVisible(false);
                    unitsCombo.setVisible(false);
                    unitsLabel.setVisible(false);
                }
                else setSpheroidList(CoordinateTransformConstants.SPHERIODS);
                // These selections come after the list is rebuilt, because rebuilding replaces
                // whatever was selected.
                if(isSHG)
                    spheroidsCombo.setSelectedItem("GRS 1980(NAD83)");
                // Selecting the sphere fires the spheroid listener, which updates the axis fields
                // of whichever AxisPanel card is visible at that moment.
                if(isPolar)
                    spheroidsCombo.setSelectedItem("Sphere of Radius 6371200 Meters");
                if(isWKT)
                {
                    unitsCombo.setVisible(false);
                    unitsLabel.setVisible(false);
                    spheroidsCombo.setVisible(false);
                    spheroidLabel.setVisible(false);
                }
                ((CardLayout)cardPanel.getLayout()).show(cardPanel, selected);
            }
		};

        // Keeps the visible AxisPanel's axis fields in step with the spheroid. They are editable
        // only when getSpheroid returns a negative id and the item is not the sphere. The sphere
        // writes its radius to both axes, and any other choice writes 0.0.
        spheroidsCombo.addItemListener(new ItemListener(){

            public void itemStateChanged(ItemEvent e)
            {
                if(e.getStateChange()==ItemEvent.DESELECTED) return;
                String selected = (String)spheroidsCombo.getSelectedItem();
				boolean isSphere = selected.equals("Sphere of Radius 6371200 Meters");
                long spheroid = getSpheroid(selected);
				// Only the first visible AxisPanel is updated; in this class
				// PolarStereographicPanel is the card that implements it.
				Component[] c = cardPanel.getComponents();
				for(int j=0; j<c.length; j++)
				{
					if(c[j].isVisible() && c[j] instanceof AxisPanel)
					{
                        AxisPanel ap = ((AxisPanel)c[j]);
						ap.setAxisFieldsEnabled(spheroid<0 && !isSphere);
						double axisVal = 0.0;
						if(isSphere)axisVal = HRAP_AXIS_VALUE;
						ap.setMinorAxis(axisVal);
						ap.setMajorAxis(axisVal);
						break;
					}
				}
            }
        });
        systemCombo.addItemListener(_systemIL);
        setMinimumSize(getPreferredSize());
    }

	/**
	 * Returns the coordinate system defined by the visible panel.
	 * @return CoordinateReferenceSystem, may be null
     * @throws CoordinateTransformException if anything is incorrectly configured
	 */
	public CoordinateReferenceSystem getCoordinateInfo() throws CoordinateTransformException
	{
		// The card CardLayout shows is the only visible CoordinatePanel, so the loop stops there.
		// The result is null if no card is visible or if the card's own build fails; the WKT and
		// State Plane cards report failure by throwing CoordinateTransformException instead.
		Component[] c = cardPanel.getComponents();
		CoordinateReferenceSystem crs = null;
        for(int i=0; i<c.length; i++)
        {
			if(!(c[i] instanceof CoordinatePanel))continue;
			if(c[i].isVisible())
			{
				CoordinatePanel cp = (CoordinatePanel)c[i];
				crs = cp.getCoordinateInfo();
				break;
			}
        }
	    return crs;
	}

	/**
	 * Sets the panel to use to the specified CoordinateReferenceSystem.
	 * @param crs the CoordinateReferenceSystem, may be null
	 */
	public void setCoordinateInfo(CoordinateReferenceSystem crs)
	{
        clearPanel();
        // Selecting -1 and then 0 forces a SELECTED event even when index 0 was already selected,
        // so the listener reapplies the first system's card and rows after clearPanel.
        systemCombo.setSelectedIndex(-1);
        systemCombo.setSelectedIndex(0);
		String systemName = null;
		if(crs!=null)
		{
			// A CRS whose name code equals an entry of SYSTEMS goes to the card of that name. The
			// X-Y, UTM, TM and conic cards name their CRS with their own card text, so a CRS built
			// by one of them finds its way back when SYSTEMS holds that text. Any other name falls
			// to the WKT card, and null selects X-Y.
			for(int i=0; i<SYSTEMS.length; i++)
			{
				if(SYSTEMS[i].equals(crs.getName().getCode()))
				{
					systemName = crs.getName().getCode();
					break;
				}
			}
			if(systemName==null)   // Custom
				systemName = "Well Known Text";
		}
		else
			systemName = "X-Y";
		// This fires the system listener, which shows the card; the visibility test below relies
		// on that having happened first.
		systemCombo.setSelectedItem(systemName);
        Component[] c = cardPanel.getComponents();
        for(int i=0; i<c.length; i++)
        {
			if(!(c[i] instanceof CoordinatePanel))continue;

    		// Only the card now showing is filled. For a null CRS that is the X-Y card, whose
    		// setCoordinateInfo returns at once.
    		if(c[i].isVisible())
			{
				((CoordinatePanel)c[i]).setCoordinateInfo(crs);
			}
        }
    }

    /**
     * Clears panel to allow for re-use
     */
    public void clearPanel()
    {
        // Resets all three combos to their first items and blanks the text-field children of the
        // UTM, State, Albers, Lambert and TM cards; the other cards keep their contents.
        systemCombo.setSelectedIndex(0);
        unitsCombo.setSelectedIndex(0);
        spheroidsCombo.setSelectedIndex(0);
        utmPanel.clearPanel();
        statePanel.clearPanel();
        albersPanel.clearPanel();
        lambertPanel.clearPanel();
        tmPanel.clearPanel();
    }
	public void setModified(boolean b)
	{
		_modified=b;
	}
	public boolean isModified()
	{
		return _modified;
	}

    /**
     * Overridable factory for the system combo; its items must stay equal to the card names.
     */
    protected RmaJComboBox createCoordComboChoices()
    {
        return new RmaJComboBox(SYSTEMS);
    }

    protected RmaJComboBox createSpheroidComboChoices()
    {
        return new RmaJComboBox(SPHERIODS);
    }

	/**
	 * After the loop the first entry is selected, which is why the listener sets the SHG and HRAP
	 * spheroids only after calling this.
	 */
	private void setSpheroidList(String[] list)
	{
		spheroidsCombo.removeAllItems();
		for(int i=0; i<list.length; i++)spheroidsCombo.addItem(list[i]);
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args)
        throws NoSuchAuthorityCodeException, FactoryException, FileNotFoundException, IOException
	{
		// Entry point for trying the panel. It lists the math transform providers found, prints
		// default parameters for four polar stereographic method names, then opens a source frame
		// and a receiving frame. OK copies the source CRS into the receiving panel through
		// getCoordinateInfo and setCoordinateInfo and prints its WKT.
		try
		{
			// A look-and-feel failure is ignored and the default stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception e){}

		Iterator<MathTransformProvider> mtfit = FactoryRegistry.lookupProviders(MathTransformProvider.class);
		while(mtfit.hasNext())
		{
			MathTransformProvider mtf = mtfit.next();
			System.out.println(mtf.getName().getCode());
		}

		MathTransformFactory mtFactory =
            ReferencingFactoryFinder.getMathTransformFactory(null);
		ParameterValueGroup pvg = mtFactory.getDefaultParameters("Polar_Stereographic");
		System.out.println(pvg);
		pvg = mtFactory.getDefaultParameters("Polar Stereographic (variant B)");
		System.out.println(pvg);
		pvg = mtFactory.getDefaultParameters("Stereographic_North_Pole");
		System.out.println(pvg);
		pvg = mtFactory.getDefaultParameters("Stereographic_South_Pole");
		System.out.println(pvg);
		JFrame receivingFrame = new JFrame();
		receivingFrame.setTitle("Receiving CS");
		final CoordinateTransformPanel receivingPanel = new CoordinateTransformPanel(INPUT);
		receivingFrame.getContentPane().add(receivingPanel,BorderLayout.CENTER);
		JFrame sourceFrame = new JFrame();
		final CoordinateTransformPanel sourcePanel = new CoordinateTransformPanel(INPUT);
		sourceFrame.getContentPane().add(sourcePanel,BorderLayout.CENTER);

		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// Runs the full round trip; a null CRS prints null and sends the receiving
					// panel to X-Y.
					CoordinateReferenceSystem crs = sourcePanel.getCoordinateInfo();
					System.out.println(crs != null ? crs.toWKT() : null);
					receivingPanel.setCoordinateInfo(crs);
				}
                catch (CoordinateTransformException ex)
                {
					Logger.getLogger(CoordinateTransformPanel.class.getName()).log(Level.SEVERE, null, ex);
				}
            }

		});
		sourceFrame.getContentPane().add(okButton,BorderLayout.SOUTH);

		sourceFrame.setSize(325,375);
		sourceFrame.setVisible(true);

		receivingFrame.setSize(325,375);
		receivingFrame.setLocation(250,250);
		receivingFrame.setVisible(true);
	}

    /**
     * Returns spheroid id for specified spheroid.
     * @param name of spheroid
     * @return id of spheroid
     */
    public static long getSpheroid(String name)
    {
        // Returns the SPHERIOD_IDS entry at the index of the first SPHERIODS name that matches
        // ignoring case. Null, empty and unknown names print a message and return -1, which the
        // spheroid listener treats as a spheroid whose axes the user may edit.
        if(name==null || name.length()<1)
        {
            System.out.println("transform: undefined spheroid");
            return -1;
        }

        for(int i=0; i<CoordinateTransformConstants.SPHERIODS.length; i++)
        {
            if (name.equalsIgnoreCase(CoordinateTransformConstants.SPHERIODS[i]))
                return CoordinateTransformConstants.SPHERIOD_IDS[i];
        }

        System.out.println("transform: unknown spheroid " + name);
        return -1;
    }

    private static double dmsToDegrees(double dms)
    {
        // Reads a packed angle: the part above a million is degrees, the next three digits are
        // minutes and the last three digits, with any fraction, are seconds. The sign is removed
        // first and restored last, so -96030000 becomes 96 degrees, 30 minutes and 0 seconds, then
        // -96.5.
        boolean positive=true;
        if(dms<0)positive=false;
        dms = Math.abs(dms);
        double degrees = (int)(dms/1000000);
        double rem = dms - degrees*1000000;
        int minutes = (int)(rem/1000d);
        rem = rem - minutes*1000;
        degrees += (minutes/60.);
        degrees += (rem/3600.);
        if(!positive)degrees *= -1.;
        return degrees;
    }

    /**
     * Returns the central meridian longitude of the specified zone, wrapped into [-180, 180).
     * @param zoneOrigin longitude of the first zone's central meridian
     * @param zoneWidth in degrees
     * @param zoneNumber 1-based zone number
     * @return coordinate value for central meridian for specified zone
     */
    public double getCentralMedirian(double zoneOrigin, double zoneWidth, int zoneNumber)
    {
		// Steps zoneWidth per zone from zoneOrigin, then subtracts whole turns so the result lies
		// in [-180, 180). With origin -177 and width 6, zone 14 gives -177 + 78 = -99, and zone 61
		// gives 183, where floor((183 + 180) / 360) = 1 removes 360 to give -177.
		double cm=zoneOrigin+(zoneNumber-1)*zoneWidth;
		double cycleLon = Math.floor((cm + 180D)/360D);
		cm -= cycleLon*360D;
		return cm;

    }

    /**
     * Returns the zone number for the given zone params and longitude.
     * @param zoneOrigin longitude of the first zone's central meridian
     * @param zoneWidth in degrees
     * @param lon longitude in radians
     * @return zone number for specified lon
     */
    public int getZone(double zoneOrigin, double zoneWidth, double lon)
    {
        // Inverse of getCentralMedirian. Shifting by half a width makes the origin zone's western
        // edge zero, dividing by the width counts zones, and the modulo by 360/width wraps the
        // count into 0 to span-1 before 1 is added. With origin -177, width 6 and -99 degrees:
        // (-99 + 180) / 6 = 13.5, which floors to 13 and gives zone 14. At 180 degrees the count
        // is 60, which wraps to zone 1.
        double degrees = Math.toDegrees(lon);
        double tolerance = EPSILON;
        double zoneSpan = Math.abs(360d/zoneWidth);
        double zFloat = (degrees-(zoneOrigin - 0.5d*zoneWidth))/zoneWidth + tolerance;
        double z = Math.floor(zFloat);
        int zone = (int)(z - zoneSpan*Math.floor(z/zoneSpan)) + 1;
        return zone;
    }

    /**
     * Represents the panel that shows editable axis for ellipsoid.
     */

    public interface AxisPanel {

        /**
         * The spheroid listener calls these on the visible card: fields are enabled only for a
         * spheroid with a negative id, then both axes are set to the sphere radius or to 0.0.
         */
        public void setAxisFieldsEnabled(boolean enablePanel);
        public void setMinorAxis(double value);
        public void setMajorAxis(double value);
    }

/**
    Abstract class that represents the panels in the wizard.
   */
    public static abstract class CoordinatePanel extends JPanel
    {
      /**
       * The owner whose unit and spheroid combos each card reads; UTMPanel and TMPanel also keep
       * the same object in their own owner field.
       */
      final CoordinateTransformPanel transformPanel;

      /**
       * Builds a CRS from this card's fields and the owner's combos; the owner calls it only on
       * the card being shown.
       */
      public abstract CoordinateReferenceSystem getCoordinateInfo() throws CoordinateTransformException;

      /**
       * Fills this card from a CRS; the owner calls it only after showing the card that matches
       * the CRS name.
       */
      public abstract void setCoordinateInfo(CoordinateReferenceSystem inCRS);

      /**
       * Clear the panel contents.
       */
      public void clearPanel()
      {
        // Only direct JTextField children are blanked; fields held inside other containers are
        // left as they are.
        Component[] comp = this.getComponents();
        for(int i=0;i<comp.length;i++)
        {if(comp[i] instanceof JTextField){((JTextField)comp[i]).setText("");}}
      }

      /**
       * Checks that the named parameter exists in the group, logging a warning if not.
       */
      public boolean checkParameterExistence(ParameterValueGroup group,String paramName)
      {
        // Lets the setCoordinateInfo methods stop at the first missing parameter, leaving any
        // fields already filled as they were.
        if(group.parameter(paramName)==null){
          CoordinateTransformPanel.LOGGER.log(Level.WARNING,"Undefinded \"{0}\" parameter in projection", paramName);
          return false;  
        }
        return true;
      }

      public CoordinatePanel(CoordinateTransformPanel panel){
        super();
        transformPanel = panel;
      }

      public Unit<Length> getLengthUnit()
      {
        // Any selection other than the two feet entries, including null or an angular entry, gives
        // metres. The returned unit becomes the X and Y axis unit of every projected card and of
        // X-Y.
        Object selectedItem = transformPanel.unitsCombo.getSelectedItem();
        Unit out = null;
        if ("U.S. Feet".equals(selectedItem)) {
          out = NonSI.FOOT_SURVEY_US;
        } else if ("International Feet".equals(selectedItem)) {
          out = NonSI.FOOT;
        } else {
          out = SI.METRE;
        }
        return out;
      }

      public void setUnitsCombo(Unit<?> axisUnit)
      {
          // Maps a CRS axis unit back to combo text. A unit that matches none of these, or text
          // not in the combo's current model, leaves the selection unchanged, so the owner must
          // already have switched the unit model for the system.
          if (SI.RADIAN.equals(axisUnit)) {
              transformPanel.unitsCombo.setSelectedItem("Radians");
          } else if (NonSI.DEGREE_ANGLE.equals(axisUnit)) {
              transformPanel.unitsCombo.setSelectedItem("Degrees of Arc");
          } else if (NonSI.SECOND_ANGLE.equals(axisUnit)) {
              transformPanel.unitsCombo.setSelectedItem("Seconds of Arc");
          } else if (SI.METRE.equals(axisUnit)) {
              transformPanel.unitsCombo.setSelectedItem("Meters");
          } else if (NonSI.FOOT_SURVEY_US.equals(axisUnit)) {
              transformPanel.unitsCombo.setSelectedItem("U.S. Feet");
          } else if (NonSI.FOOT.equals(axisUnit)) {
              transformPanel.unitsCombo.setSelectedItem("International Feet");
          }
      }

      public String getDatumName()
      {
        
        // The spheroid text becomes the datum name, and the fill methods read that name back into
        // the spheroid combo, which is how the spheroid survives a round trip. The name is empty
        // when nothing is selected.
        Object datum = transformPanel.spheroidsCombo.getSelectedItem();
        return datum != null ? datum.toString() : "";
      }

        /**
         * Creates an Ellipsoid object
         * @return the ellipsoid chosen on the panel, or null if the selection
         * matches none of the known spheroids
         */
        public Ellipsoid getEllipsoid()
        {
          // Matched by exact text, unlike getSpheroid's case-insensitive match. WGS 72 is built
          // from its semi-major axis and inverse flattening, and the sphere from the shared
          // radius.
          Object selectedItem = transformPanel.spheroidsCombo.getSelectedItem();
          DefaultEllipsoid out = null;
          if ("Clarke 1866(NAD27)".equals(selectedItem)) {
            out = DefaultEllipsoid.CLARKE_1866;
          } else if ("GRS 1980(NAD83)".equals(selectedItem)) {
            out = DefaultEllipsoid.GRS80;
          } else if ("WGS 84".equals(selectedItem)) {
            out = DefaultEllipsoid.WGS84;
          } else if ("WGS 72".equals(selectedItem)) {
            out = DefaultEllipsoid.createFlattenedSphere("WGS72", 6378135.0, 298.26, SI.METRE);
          } else if ("Sphere of Radius 6371200 Meters".equals(selectedItem)) {
            out = DefaultEllipsoid.createEllipsoid("Sphere", HRAP_AXIS_VALUE, HRAP_AXIS_VALUE, SI.METRE);
          }
          return out;
        }

        public GeodeticDatum createDatum(Unit<Angle>angUnit)
        {
          GeodeticDatum datum = null;
          try {
            // The property map is reused: it first names a Greenwich prime meridian at 0 in
            // angUnit, then is renamed with the spheroid text for the datum. A FactoryException is
            // logged and null is returned.
            HashMap<String, Object> properties = new HashMap<String, Object>();
            //create factory to build datums
            DatumFactory dFactory = ReferencingFactoryFinder.getDatumFactory(null);
         
            //create prime meridian
            properties.put("name", "Greenwich");
            PrimeMeridian meridian = dFactory.createPrimeMeridian(properties, 0.0, angUnit);
            properties.put("name", getDatumName());
            datum =dFactory.createGeodeticDatum(properties, getEllipsoid(), meridian);
          } catch (FactoryException ex) {
             Logger.getLogger(CoordinateTransformPanel.class.getName()).log(Level.SEVERE, null, ex);
          }
          return datum;
        }
    }

    public static class XYPanel extends CoordinatePanel {
        /**
         * Created only when the owner was built with showUnitMultiplier; otherwise it stays null.
         */
        RmaJDecimalField unitsMultField;

        public XYPanel(CoordinateTransformPanel panel) {

            super(panel);
            this.setLayout(new GridBagLayout());
            if (panel._showUnitMultiplier) {
                JLabel unitsLabel = new JLabel("Units Multiplier:");
                unitsLabel.setDisplayedMnemonic('M');
                GridBagConstraints unitsLabelConstraints = new GridBagConstraints();
                unitsLabelConstraints.gridx = 0;
                unitsLabelConstraints.gridy = 0;
                unitsLabelConstraints.insets = new Insets(0, 0, 5, 5);
                unitsLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
                unitsLabelConstraints.fill = GridBagConstraints.NONE;
                this.add(unitsLabel, unitsLabelConstraints);
                this.unitsMultField = new RmaJDecimalField();
                unitsLabel.setLabelFor(this.unitsMultField);
                GridBagConstraints unitsConstraints = new GridBagConstraints();
                unitsConstraints.gridx = 1;
                unitsConstraints.gridy = 0;
                unitsConstraints.weightx = 1.0;
                unitsConstraints.weighty = 1.0;
                unitsConstraints.insets = new Insets(0, 0, 5, 5);
                unitsConstraints.anchor = GridBagConstraints.NORTHWEST;
                unitsConstraints.ipadx = 50;
                this.add(this.unitsMultField, unitsConstraints);
            }
        }

        @Override
        public CoordinateReferenceSystem getCoordinateInfo() {
            // Builds an engineering CRS with no geographic link: an X-Y datum and east and north
            // axes in the chosen length unit. A datum failure returns null. The props map is
            // renamed for each object it describes and ends as X-Y for both the CS and the CRS.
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
                props.put("name", "X");
                xAxis = csFactory.createCoordinateSystemAxis(props, "x", AxisDirection.EAST, this.getLengthUnit());
                props.put("name", "Y");
                yAxis = csFactory.createCoordinateSystemAxis(props, "y", AxisDirection.NORTH, this.getLengthUnit());
            } catch (FactoryException ex) {
                Logger.getLogger(CoordinateTransformPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
            props.put("name", "X-Y");
            DefaultCartesianCS cs = new DefaultCartesianCS(props, xAxis, yAxis);
            return new DefaultEngineeringCRS(props, ed, cs, true);
        }

        @Override
        public void setCoordinateInfo(CoordinateReferenceSystem crs) {
            // Only the unit can be restored, read from the first axis; the multiplier field is not
            // touched.
            if (crs == null) {
                return;
            }
            this.setUnitsCombo(crs.getCoordinateSystem().getAxis(0).getUnit());
        }
    }

    public static class UTMPanel extends CoordinatePanel {
        /**
         * Signed zone number, where a negative zone stands for the southern hemisphere.
         */
        RmaJIntegerField utmZoneNumber;
        final CoordinateTransformPanel owner;

        public UTMPanel(CoordinateTransformPanel panel) {
            super(panel);
            this.owner = panel;
            this.setLayout(new GridBagLayout());
            JLabel label = new JLabel("UTM Zone:");
            label.setDisplayedMnemonic('u');
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets = new Insets(0, 0, 5, 5);
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            this.add(label, gbc);
            this.utmZoneNumber = new RmaJIntegerField();
            label.setLabelFor(this.utmZoneNumber);
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.insets = new Insets(0, 0, 5, 5);
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.ipadx = 25;
            this.add(this.utmZoneNumber, gbc);
        }

        @Override
        public CoordinateReferenceSystem getCoordinateInfo() {
            // Builds a Transverse Mercator CRS on a degree-based geographic base with the chosen
            // spheroid, using scale 0.9996, origin latitude 0 and false easting 500000. The zone's
            // sign picks the hemisphere: zone -14 gives central meridian -99 from
            // getCentralMedirian(-177, 6, 14) and false northing 10000000. Any exception is logged
            // and the result is null.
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
                int zoneNum = this.utmZoneNumber.getValueUndefined(1);
                pv = parameters.parameter("central_meridian");
                pv.setValue(this.owner.getCentralMedirian(-177.0, 6.0, Math.abs(zoneNum)));
                pv = parameters.parameter("latitude_of_origin");
                pv.setValue(0);
                pv = parameters.parameter("false_easting");
                pv.setValue(500000);
                // A negative zone number denotes the southern hemisphere
                pv = parameters.parameter("false_northing");
                pv.setValue(zoneNum < 0 ? 10000000 : 0);
                props.put("name", "Universal Transverse Mercator");
                result = crsFactory.createProjectedCRS(props, geoCS, new DefiningConversion("Universal Transverse Mercator", parameters), csFactory.createCartesianCS(props, xAxis, yAxis));
            } catch (Exception e) {
                CoordinateTransformPanel.LOGGER.log(Level.SEVERE, e.getMessage(), e);
            }
            return result;
        }

        @Override
        public void setCoordinateInfo(CoordinateReferenceSystem crs) {
            // Reverses getCoordinateInfo: the datum name selects the spheroid entry, the central
            // meridian gives the zone through getZone, and a positive false northing makes the
            // zone negative. Central meridian -99 with false northing 10000000 shows as -14. A
            // system that is not projected sets only the unit.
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

    public static class TMPanel extends CoordinatePanel {
        /**
         * Scale factor at the central meridian, passed as entered with 0.0 as the
         * getValueUndefined argument.
         */
        RmaJDecimalField factor;
        LatLongJPanel longCentMer;
        LatLongJPanel originLat;
        RmaJDecimalField fe;
        RmaJDecimalField fn;
        JPanel axisPanel;
        final CoordinateTransformPanel owner;

        public TMPanel(CoordinateTransformPanel panel) {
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
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            this.add(label, gbc);
            this.factor = new RmaJDecimalField();
            label.setLabelFor(this.factor);
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 2;
            gbc.weightx = 1.0;
            gbc.insets = panel.insets;
            gbc.ipadx = 50;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            this.add(this.factor, gbc);
            label = new JLabel("Longitude of the central meridian:");
            label.setDisplayedMnemonic('l');
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 3;
            gbc.weightx = 1.0;
            gbc.insets = panel.insets;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            this.add(label, gbc);
            this.longCentMer = new LatLongJPanel(1);
            label.setLabelFor(this.longCentMer);
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 3;
            gbc.weightx = 1.0;
            gbc.insets = panel.insets;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            this.add(this.longCentMer, gbc);
            label = new JLabel("Latitude of the projection origin:");
            label.setDisplayedMnemonic('a');
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 4;
            gbc.weightx = 1.0;
            gbc.insets = panel.insets;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            this.add(label, gbc);
            this.originLat = new LatLongJPanel(0);
            label.setLabelFor(this.originLat);
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 4;
            gbc.weightx = 1.0;
            gbc.insets = panel.insets;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            this.add(this.originLat, gbc);
            label = new JLabel("False easting:");
            label.setDisplayedMnemonic('f');
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 5;
            gbc.weightx = 1.0;
            gbc.insets = panel.insets;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            this.add(label, gbc);
            this.fe = new RmaJDecimalField();
            label.setLabelFor(this.fe);
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 5;
            gbc.weightx = 1.0;
            gbc.insets = panel.insets;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            this.add(this.fe, gbc);
            label = new JLabel("False northing:");
            label.setDisplayedMnemonic('n');
            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 6;
            gbc.weightx = 1.0;
            gbc.insets = panel.insets;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.NONE;
            this.add(label, gbc);
            this.fn = new RmaJDecimalField();
            label.setLabelFor(this.fn);
            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 6;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            gbc.insets = panel.insets;
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            this.add(this.fn, gbc);
        }

        @Override
        public CoordinateReferenceSystem getCoordinateInfo() {
            // Same construction as the UTM card, but every parameter comes from the fields: angles
            // are unpacked with dmsToDegrees, and the decimal fields are read with 0.0 as the
            // getValueUndefined argument. Any exception is logged and the result is null.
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
                pv.setValue(this.factor.getValueUndefined(0.0));
                pv = parameters.parameter("central_meridian");
                pv.setValue(CoordinateTransformPanel.dmsToDegrees(this.longCentMer.getValue()));
                pv = parameters.parameter("latitude_of_origin");
                pv.setValue(CoordinateTransformPanel.dmsToDegrees(this.originLat.getValue()));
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

        @Override
        public void setCoordinateInfo(CoordinateReferenceSystem crs) {
            // All five parameters must exist before any field is written, so a single missing one
            // leaves every numeric field untouched.
            this.setUnitsCombo(crs.getCoordinateSystem().getAxis(0).getUnit());
            if (!(crs instanceof ProjectedCRS)) {
                return;
            }
            ProjectedCRS tmCRS = (ProjectedCRS) crs;
            String dsCode = tmCRS.getDatum().getName().getCode();
            if (dsCode != null) {
                this.owner.spheroidsCombo.setSelectedItem(dsCode);
            }
            ParameterValueGroup params = tmCRS.getConversionFromBase().getParameterValues();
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
            // Split decimal degrees into degrees, minutes and seconds, the sign kept on the whole
            // angle, so -0.5 shows as -0° 30' 0".
            pv = params.parameter("central_meridian");
            this.longCentMer.setValue(CoordinateTransformPanel.degreesToDms(pv.doubleValue()));
            pv = params.parameter("latitude_of_origin");
            this.originLat.setValue(CoordinateTransformPanel.degreesToDms(pv.doubleValue()));
        }
    }

  /** panel used for coordinate system input and display of result
     */
  
    public static class Albers_LambertPanel extends CoordinatePanel
    {
      /**
       * Angles held in the packed degree-minute-second form that dmsToDegrees and degreesToDms
       * use.
       */
      LatLongJPanel latStdPar1,latStdPar2,longCentMer,originLat;
      RmaJDecimalField fe,fn;
      /**
       * The card text given at construction; it chooses both the projection method and the CRS
       * name.
       */
      String _type;
      JPanel axisPanel;
      public Albers_LambertPanel(CoordinateTransformPanel panel, String inType)
      {
        super(panel);

        this.setLayout(new GridBagLayout());
        _type=inType;
      
        // add labels to window
        JLabel l;
        l = new JLabel("Latitude of the first standard parallel:");
        l.setDisplayedMnemonic('t');
        GridBagConstraints gcon = new GridBagConstraints();
        gcon.gridx = 0;gcon.gridy = 1;gcon.weightx = 1.0;gcon.insets = new Insets( 0,5,5,5 );
        gcon.anchor=GridBagConstraints.NORTHWEST;gcon.fill=GridBagConstraints.NONE;
        this.add(l,gcon);

        // add a latPanel to the window
        latStdPar1=new LatLongJPanel(0);
        l.setLabelFor(latStdPar1);
        gcon = new GridBagConstraints();
        gcon.gridx = 1;gcon.gridy = 1;gcon.weightx = 1.0;gcon.insets = new Insets( 0,5,5,5 );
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
 
    
      // Builds a degree-based geographic base on the chosen spheroid and X and Y axes in the
      // chosen length unit, then the projection the type selects.
      try {
        GeographicCRS geoCRS;
        // create math transform factory
        MathTransformFactory mtFactory = ReferencingFactoryFinder.getMathTransformFactory(null);
      
        HashMap<String, Object> properties = new HashMap<String, Object>();
        //create the datums
        CSFactory csFactory = ReferencingFactoryFinder.getCSFactory(null);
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
        // Both Albers cards pass startsWith and use Albers_Conic_Equal_Area, named after _type's
        // exact text; the Lambert card uses the two-standard-parallel Lambert method. With the SHG
        // presets the parallels become 29.5 and 45.5, the meridian -96 and the origin 23. Any
        // other type returns null, and any exception is logged and gives null.
        if(_type.startsWith("Albers Equal-Area Conic")){
          properties.clear();
          // create parameter and put in values
          parameter = mtFactory.getDefaultParameters("Albers_Conic_Equal_Area");
          parameter.parameter("central_meridian").setValue(CoordinateTransformPanel.dmsToDegrees(longCentMer.getValue()));
          parameter.parameter("standard_Parallel_1").setValue(CoordinateTransformPanel.dmsToDegrees(latStdPar1.getValue()));
          parameter.parameter("standard_Parallel_2").setValue(CoordinateTransformPanel.dmsToDegrees(latStdPar2.getValue()));
          parameter.parameter("latitude_of_origin").setValue(CoordinateTransformPanel.dmsToDegrees(originLat.getValue()));
          parameter.parameter("false_easting").setValue(fe.getValueUndefined(0.0));
          parameter.parameter("false_northing").setValue(fn.getValueUndefined(0.0));

          if(_type.equals("Albers Equal-Area Conic")){
            name="Albers Equal-Area Conic";
          }else{
            name="Albers Equal-Area Conic (SHG)";
          }
          properties.put("name", name);
          // create and return coord ref system
          projectedCRS = crsFactory.createProjectedCRS(properties, geoCRS, new DefiningConversion("Albers_Conic_Equal_Area", parameter),
          csFactory.createCartesianCS(properties, xAxis, yAxis)); 
        }else if(_type.equals("Lambert Conformal Conic")){
         properties.clear();
          // create parameter and put in values
          parameter = mtFactory.getDefaultParameters("Lambert_Conformal_Conic_2SP");
          parameter.parameter("central_meridian").setValue(CoordinateTransformPanel.dmsToDegrees(longCentMer.getValue()));
          parameter.parameter("standard_Parallel_1").setValue(CoordinateTransformPanel.dmsToDegrees(latStdPar1.getValue()));
          parameter.parameter("standard_Parallel_2").setValue(CoordinateTransformPanel.dmsToDegrees(latStdPar2.getValue()));
          parameter.parameter("latitude_of_origin").setValue(CoordinateTransformPanel.dmsToDegrees(originLat.getValue()));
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
        CoordinateTransformPanel.LOGGER.log(Level.SEVERE, e.getMessage(), e);
        return null;
      }

    }



      @Override
      public void setCoordinateInfo(CoordinateReferenceSystem inCrs) {
        // set units
        CoordinateSystem cs = inCrs.getCoordinateSystem();
        // The unit comes first, then the spheroid from the datum name, and then six parameters
        // that must all exist before any field is set.
        CoordinateSystemAxis cordSysAxis = cs.getAxis(0);
        Unit axisUnit = cordSysAxis.getUnit();
        setUnitsCombo(axisUnit);

        if(!(inCrs instanceof ProjectedCRS)){return;}
        ProjectedCRS crs =(ProjectedCRS)inCrs;

        GeodeticDatum specificDatum=crs.getDatum();
        String datumName=specificDatum.getName().getCode();
        if(datumName!=null){
          transformPanel.spheroidsCombo.setSelectedItem(datumName);
        }

        ParameterValueGroup group=  crs.getConversionFromBase().getParameterValues();
        // set all the parameter values
        boolean valid=true;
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

        // longitude of central meridian, the sign kept on the whole angle, so -0.5 shows as
        // -0 degrees 30 minutes 0 seconds
        ParameterValue param = group.parameter( "central_meridian");
        longCentMer.setValue(CoordinateTransformPanel.degreesToDms(param.doubleValue()));

        // latitude of first standard parallel
        param = group.parameter( "standard_Parallel_1");
        latStdPar1.setValue(CoordinateTransformPanel.degreesToDms(param.doubleValue()));

        // latitude of second standard parallel
        param = group.parameter( "standard_Parallel_2");
        latStdPar2.setValue(CoordinateTransformPanel.degreesToDms(param.doubleValue()));

        // latitude of origin
        param = group.parameter( "latitude_of_origin");
        originLat.setValue(CoordinateTransformPanel.degreesToDms(param.doubleValue()));

          // False easting
        param = group.parameter( "false_easting");
        double value = param.doubleValue();
        fe.setValue(value);

        // False northing
        param = group.parameter( "false_northing");
        value = param.doubleValue();
        fn.setValue(value);

      }
    }

    static class CustomWKTPanel extends CoordinatePanel
    {

      /**
       * Holds the WKT text that is parsed on read and rewritten on fill.
       */
      JTextArea _wktArea;


      public CustomWKTPanel(CoordinateTransformPanel panel)
      {

        super(panel);
        this.setLayout(new GridBagLayout());
        GridBagConstraints gcon=new GridBagConstraints();
        _wktArea = new JTextArea();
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
          // A parse error is logged and rethrown as CoordinateTransformException with the parser's
          // message, so the caller sees the failure rather than a null CRS.
          return CRS.parseWKT(_wktArea.getText());
        } catch (FactoryException ex)
        {
          Logger.getLogger(CoordinateTransformPanel.class.getName()).log(Level.SEVERE, null, ex);
          throw new CoordinateTransformException(ex.getLocalizedMessage());
        }
      }


      @Override
      public void setCoordinateInfo(CoordinateReferenceSystem inCRS)
      {
        // A null CRS empties the text; otherwise the area shows the CRS as WKT, whatever its type.
        _wktArea.setText(inCRS!=null?inCRS.toWKT():"");
      }

    }

    /**
     * Packs decimal degrees into the form that dmsToDegrees reads: degrees times 1,000,000 plus
     * minutes times 1,000 plus seconds, with the sign of the value.
     */
    static double degreesToDms(double degrees)
    {
        // Worked example: 29.5 gives 29 whole degrees and 30 minutes, so 29000000 + 30000 + 0 =
        // 29030000, which dmsToDegrees turns back into 29.5. Seconds keep their fraction.
        double abs = Math.abs(degrees);
        int wholeDegrees = (int)abs;
        double minutes = (abs - wholeDegrees)*60.0;
        int wholeMinutes = (int)minutes;
        double dms = wholeDegrees*1000000. + wholeMinutes*1000. + (minutes - wholeMinutes)*60.0;
        return degrees<0 ? -dms : dms;
    }

    /**
     * The projected system under another name, keeping its authority identifier.
     */
    static ProjectedCRS renamed(ProjectedCRS crs, String name) throws FactoryException
    {
        // Only the first identifier is carried over. The base CRS, conversion and Cartesian CS are
        // reused, so the new system differs from crs only in name and identifiers. StatePanel's
        // setCoordinateInfo reads that identifier to find the zone again.
        Map<String, Object> props = new HashMap<>();
        props.put("name", name);
        if (!crs.getIdentifiers().isEmpty()) {
            props.put("identifiers", crs.getIdentifiers().iterator().next());
        }
        return ReferencingFactoryFinder.getCRSFactory(null).createProjectedCRS(props, crs.getBaseCRS(),
                crs.getConversionFromBase(), (CartesianCS)crs.getCoordinateSystem());
    }

    /**
     * Adds a row of label and field to a card laid out as a GridBag; the last row takes the spare
     * height.
     */
    static void addRow(JPanel card, int row, String text, char mnemonic, JComponent field, boolean last)
    {
        // The label sits in column 0 at its natural size and the field in column 1 stretched
        // across; weighty 1.0 on the last row pushes all rows to the top of the card.
        JLabel label = new JLabel(text);
        label.setDisplayedMnemonic(mnemonic);
        label.setLabelFor(field);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.insets = new Insets(0, 5, 5, 5);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        card.add(label, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = row;
        gbc.weightx = 1.0;
        gbc.weighty = last ? 1.0 : 0.0;
        gbc.insets = new Insets(0, 5, 5, 5);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        card.add(field, gbc);
    }

    /**
     * Panel for longitude and latitude on the chosen spheroid, in the angular unit chosen in the
     * units combo. It has no fields of its own.
     */
    public static class GeographicPanel extends CoordinatePanel {
        public GeographicPanel(CoordinateTransformPanel panel) {
            super(panel);
        }

        /**
         * Any selection other than radians or seconds of arc gives degrees.
         */
        Unit<Angle> getAngularUnit() {
            Object selectedItem = transformPanel.unitsCombo.getSelectedItem();
            if (RADIANS.equals(selectedItem)) {
                return SI.RADIAN;
            } else if (SECONDS_OF_ARC.equals(selectedItem)) {
                return NonSI.SECOND_ANGLE;
            }
            return NonSI.DEGREE_ANGLE;
        }

        @Override
        public CoordinateReferenceSystem getCoordinateInfo() {
            try {
                // The same unit serves both axes and the datum's prime meridian, so the chosen
                // unit carries through the whole geographic CRS. The CRS and its ellipsoidal CS
                // both take the GEOGRAPHIC_TYPE name, and a FactoryException is logged and gives
                // null.
                Unit<Angle> unit = getAngularUnit();
                CSFactory csFactory = ReferencingFactoryFinder.getCSFactory(null);
                CoordinateSystemAxis lonAxis = csFactory.createCoordinateSystemAxis(Collections.singletonMap("name", "Longitude"), "Lon", AxisDirection.EAST, unit);
                CoordinateSystemAxis latAxis = csFactory.createCoordinateSystemAxis(Collections.singletonMap("name", "Latitude"), "Lat", AxisDirection.NORTH, unit);
                Map<String, String> props = Collections.singletonMap("name", GEOGRAPHIC_TYPE);
                return ReferencingFactoryFinder.getCRSFactory(null).createGeographicCRS(props, createDatum(unit),
                        csFactory.createEllipsoidalCS(props, lonAxis, latAxis));
            } catch (FactoryException e) {
                CoordinateTransformPanel.LOGGER.log(Level.SEVERE, e.getMessage(), e);
                return null;
            }
        }

        @Override
        public void setCoordinateInfo(CoordinateReferenceSystem crs) {
            // The unit comes from the first axis; for a geographic CRS the datum name selects the
            // spheroid entry that getDatumName used to name it.
            this.setUnitsCombo(crs.getCoordinateSystem().getAxis(0).getUnit());
            if (crs instanceof GeographicCRS) {
                transformPanel.spheroidsCombo.setSelectedItem(((GeographicCRS) crs).getDatum().getName().getCode());
            }
        }
    }

    /**
     * Panel for the Web Mercator of online maps, EPSG 3857's WGS 84 / Pseudo-Mercator. It has no
     * fields; the owner hides units and spheroid for it.
     */
    public static class GoogleBingPanel extends CoordinatePanel {
        public GoogleBingPanel(CoordinateTransformPanel panel) {
            super(panel);
        }

        @Override
        public CoordinateReferenceSystem getCoordinateInfo() {
            try {
                // Decodes EPSG 3857 through the registered authority and renames it with
                // GOOGLE_BING_TYPE, keeping its identifier; a decode failure is logged and gives
                // null.
                return renamed((ProjectedCRS) CRS.decode("EPSG:3857"), GOOGLE_BING_TYPE);
            } catch (FactoryException e) {
                CoordinateTransformPanel.LOGGER.log(Level.SEVERE, e.getMessage(), e);
                return null;
            }
        }

        /**
         * Nothing to fill: the card has no fields and its system is fixed.
         */
        @Override
        public void setCoordinateInfo(CoordinateReferenceSystem crs) {
        }
    }

    /**
     * Panel for the HRAP grid's polar stereographic projection: longitude of the pole, latitude of
     * true scale, false easting and northing. The axis fields show the chosen spheroid's axes.
     */
    public static class PolarStereographicPanel extends CoordinatePanel implements AxisPanel {
        /**
         * The owner's system listener writes the HRAP presets into these fields directly.
         */
        RmaJDecimalField fe = new RmaJDecimalField();
        RmaJDecimalField fn = new RmaJDecimalField();
        LatLongJPanel longPol = new LatLongJPanel(1);
        LatLongJPanel trueScale = new LatLongJPanel(0);
        RmaJDecimalField sMajorAxis = new RmaJDecimalField();
        RmaJDecimalField sMinorAxis = new RmaJDecimalField();

        public PolarStereographicPanel(CoordinateTransformPanel panel) {
            super(panel);
            this.setLayout(new GridBagLayout());
            addRow(this, 0, "Longitude of the pole:", 'l', longPol, false);
            addRow(this, 1, "Latitude of true scale:", 't', trueScale, false);
            addRow(this, 2, "False easting:", 'f', fe, false);
            addRow(this, 3, "False northing:", 'n', fn, false);
            addRow(this, 4, "Semi-major axis:", 'j', sMajorAxis, false);
            addRow(this, 5, "Semi-minor axis:", 'i', sMinorAxis, true);
        }

        /**
         * Driven by the spheroid listener. getCoordinateInfo takes the ellipsoid from the spheroid
         * combo through createDatum.
         */
        public void setAxisFieldsEnabled(boolean enablePanel) {
            sMajorAxis.setEnabled(enablePanel);
            sMinorAxis.setEnabled(enablePanel);
        }

        public void setMinorAxis(double value) {
            sMinorAxis.setValue(value);
        }

        public void setMajorAxis(double value) {
            sMajorAxis.setValue(value);
        }

        /**
         * Builds the projected CRS on the chosen spheroid and length unit; it returns null and logs
         * if construction fails.
         */
        @Override
        public CoordinateReferenceSystem getCoordinateInfo() {
            // Uses the variant B polar stereographic method, in which standard_parallel_1 is the
            // latitude of true scale; with the HRAP presets, dmsToDegrees gives central meridian
            // -105 and standard parallel 60. A FactoryException is logged and gives null.
            try {
                CSFactory csFactory = ReferencingFactoryFinder.getCSFactory(null);
                CRSFactory crsFactory = ReferencingFactoryFinder.getCRSFactory(null);
                GeographicCRS geoCRS = crsFactory.createGeographicCRS(Collections.singletonMap("name", "GEOCS"),
                        this.createDatum(NonSI.DEGREE_ANGLE), DefaultEllipsoidalCS.GEODETIC_2D);
                Unit xyUnit = this.getLengthUnit();
                CoordinateSystemAxis xAxis = csFactory.createCoordinateSystemAxis(Collections.singletonMap("name", "X"), "X", AxisDirection.EAST, xyUnit);
                CoordinateSystemAxis yAxis = csFactory.createCoordinateSystemAxis(Collections.singletonMap("name", "Y"), "Y", AxisDirection.NORTH, xyUnit);
                ParameterValueGroup parameters = ReferencingFactoryFinder.getMathTransformFactory(null)
                        .getDefaultParameters("Polar Stereographic (variant B)");
                parameters.parameter("central_meridian").setValue(CoordinateTransformPanel.dmsToDegrees(longPol.getValue()));
                parameters.parameter("standard_parallel_1").setValue(CoordinateTransformPanel.dmsToDegrees(trueScale.getValue()));
                parameters.parameter("false_easting").setValue(fe.getValueUndefined(0.0));
                parameters.parameter("false_northing").setValue(fn.getValueUndefined(0.0));
                Map<String, String> props = Collections.singletonMap("name", HRAP_TYPE);
                return crsFactory.createProjectedCRS(props, geoCRS, new DefiningConversion("Polar Stereographic (variant B)", parameters),
                        csFactory.createCartesianCS(props, xAxis, yAxis));
            } catch (FactoryException e) {
                CoordinateTransformPanel.LOGGER.log(Level.SEVERE, e.getMessage(), e);
                return null;
            }
        }

        @Override
        public void setCoordinateInfo(CoordinateReferenceSystem crs) {
            // All four parameters are checked before any field is written, and the angles are
            // packed back with degreesToDms.
            this.setUnitsCombo(crs.getCoordinateSystem().getAxis(0).getUnit());
            if (!(crs instanceof ProjectedCRS)) {
                return;
            }
            ProjectedCRS polarCRS = (ProjectedCRS) crs;
            transformPanel.spheroidsCombo.setSelectedItem(polarCRS.getDatum().getName().getCode());
            ParameterValueGroup params = polarCRS.getConversionFromBase().getParameterValues();
            for (String name : new String[] { "central_meridian", "standard_parallel_1", "false_easting", "false_northing" }) {
                if (!this.checkParameterExistence(params, name)) {
                    return;
                }
            }
            longPol.setValue(degreesToDms(params.parameter("central_meridian").doubleValue()));
            trueScale.setValue(degreesToDms(params.parameter("standard_parallel_1").doubleValue()));
            fe.setValue(params.parameter("false_easting").doubleValue());
            fn.setValue(params.parameter("false_northing").doubleValue());
        }
    }

    /**
     * Panel for a State Plane zone from StatePlaneDB: the zone code as NAD83 numbers it and the
     * datum, whose choice is the owner's spheroid combo model filled with stateSpheroidList.
     * Clarke 1866 selects the NAD27 rows, whose codes are the zone code plus 10000.
     */
    public static class StatePanel extends CoordinatePanel {
        /**
         * Offset between the zone codes of the two datums; the code numbering the other datum is
         * the zone plus this value.
         */
        private static final int NAD27_OFFSET = 10000;
        RmaJIntegerField zoneNumber = new RmaJIntegerField();
        RmaJComboBox datumCombo;

        public StatePanel(CoordinateTransformPanel panel) {
            super(panel);
            this.setLayout(new GridBagLayout());
            // Built on the owner's spheroid model, so the state entries from setSpheroidList
            // appear here while the owner's own spheroid row is hidden.
            datumCombo = new RmaJComboBox(panel.spheroidsCombo.getModel());
            addRow(this, 0, "Zone:", 'z', zoneNumber, false);
            addRow(this, 1, "Datum:", 'd', datumCombo, true);
        }

        /**
         * That zone's EPSG system under the State Plane name; an empty or unknown zone is a
         * CoordinateTransformException with StatePlaneDB's message.
         */
        @Override
        public CoordinateReferenceSystem getCoordinateInfo() throws CoordinateTransformException {
            // Worked example: zone 4203 with the Clarke entry becomes 14203 before the lookup;
            // with the other entry it stays 4203.
            int zone = zoneNumber.getValueUndefined(0);
            if (CLARK_1866.equals(datumCombo.getSelectedItem())) {
                zone += NAD27_OFFSET;
            }
            try {
                return renamed((ProjectedCRS) StatePlaneDB.getDefault().getCoordrinateReferencySystem(String.valueOf(zone)), STATE_TYPE);
            } catch (IOException | FactoryException ex) {
                throw new CoordinateTransformException(ex.getMessage(), ex);
            }
        }

        @Override
        public void setCoordinateInfo(CoordinateReferenceSystem crs) {
            // Each identifier is tried in turn, so the last one that StatePlaneDB resolves decides
            // the fields. A number above 10000 selects the Clarke entry and the remainder is
            // shown, so 14203 gives Clarke and zone 4203.
            for (ReferenceIdentifier id : crs.getIdentifiers()) {
                try {
                    int zone = StatePlaneDB.getDefault().getZoneNumber(id.getCode());
                    datumCombo.setSelectedItem(zone > NAD27_OFFSET ? CLARK_1866 : GRS_1980);
                    zoneNumber.setValue(zone % NAD27_OFFSET);
                } catch (IOException ex) {
                    CoordinateTransformPanel.LOGGER.log(Level.WARNING, ex.getMessage(), ex);
                }
            }
        }
    }

}
