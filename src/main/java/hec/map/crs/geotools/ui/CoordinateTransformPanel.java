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
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.geotools.factory.FactoryRegistry;
import org.geotools.referencing.ReferencingFactoryFinder;
import org.geotools.referencing.operation.MathTransformProvider;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.operation.MathTransformFactory;

import rma.lang.Modifiable;
import rma.swing.RmaJComboBox;

/**
 * CoordinateTransformPanel is the panel for choosing the
 * information needed to convert map grid data into lat lon coordinates. The information
 * can either be input conversion coordinates or output conversion coordinates.
 * 
 */
public class CoordinateTransformPanel extends JPanel implements Modifiable
 ,CoordinateTransformConstants
{
    static final Logger LOGGER = Logger.getLogger(CoordinateTransformPanel.class.getName());
    protected boolean _modified=false;

    public final static int INPUT = 0;
	public final static int OUTPUT = 1;
    public static final String INPUT_TITLE = "Map Coordinate Information";
    public static final String OUTPUT_TITLE = "GridSet Coordinate Information";

	/**
	 * This is the HRAP sphere radius in meters. It is also the radius named in the "Sphere of
	 * Radius 6371200 Meters" spheroid entry.
	 */
	protected static final int HRAP_AXIS_VALUE = 6371200;
    protected RmaJComboBox systemCombo;
    protected RmaJComboBox unitsCombo;
    protected RmaJComboBox spheroidsCombo;
	protected JLabel spheroidLabel;
	protected JLabel unitsLabel;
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
    protected Insets insets = new Insets(5,5,0,0);
    protected Insets insets2 = new Insets(5,20,0,0);

    /**
     * If true, the conversion panels offer a units multiplier field.
     */
    protected boolean _showUnitMultiplier=false;
	String[] stateSpheroidList = new String[] {"Clarke 1866(NAD27)","GRS 1980(NAD83)"};
    ItemListener _systemIL;
    /**
     * Units are split into two sets by index into UNITS. The Geographic system uses the first set,
     * and all other systems use the second.
     */
    private static Object[] _geoUnits = {UNITS[0],UNITS[3],UNITS[4]};
    private static Object[] _normalUnits = {UNITS[1],UNITS[2],UNITS[5]};

    DefaultComboBoxModel _normalUnitsModel = new DefaultComboBoxModel(_normalUnits);
    DefaultComboBoxModel _geoUnitsModel = new DefaultComboBoxModel(_geoUnits);

    private static final double EPSILON = 1e-6;

	public CoordinateTransformPanel(int sysType)
	{
		init(sysType, false);
	}
	public CoordinateTransformPanel(int sysType, boolean showUnitMultiplier)
	{
		init(sysType, showUnitMultiplier);
	}

    private void init(int sysType, boolean showUnitMultiplier)
    {
        _showUnitMultiplier=showUnitMultiplier;
        // Any sysType other than INPUT or OUTPUT gets an untitled line border.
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
		xyPanel = new XYPanel();
		cardPanel.add(xyPanel,"X-Y");
		geographicPanel = new GeographicPanel();
		cardPanel.add(geographicPanel,"Geographic");
		utmPanel = new UTMPanel();
		cardPanel.add(utmPanel,"Universal Transverse Mercator");
		statePanel = new StatePanel();
		cardPanel.add(statePanel,"State Plane Coordinates");
		albersPanel = new Albers_LambertPanel("Albers Equal-Area Conic");
		cardPanel.add(albersPanel,"Albers Equal-Area Conic");

		albersPanelSHG = new Albers_LambertPanel("Albers Equal-Area Conic (SHG)");
		cardPanel.add(albersPanelSHG,"Albers Equal-Area Conic (SHG)");

		lambertPanel = new Albers_LambertPanel("Lambert Conformal Conic");
		cardPanel.add(lambertPanel,"Lambert Conformal Conic");

		tmPanel = new TMPanel();
		cardPanel.add(tmPanel,"Transverse Mercator");

		polarPanel = new PolarStereographicPanel();
		cardPanel.add(polarPanel,"Polar Stereographic (HRAP)");

        googleBingPanel = new GoogleBingPanel();
        cardPanel.add(googleBingPanel,"Goolge/Bing Web Mercator");

        wktPanel = new CustomWKTPanel();
		cardPanel.add(wktPanel,"Well Known Text");

		((CardLayout)cardPanel.getLayout()).show(cardPanel, "X-Y");
		_systemIL = new ItemListener(){

            public void itemStateChanged(ItemEvent e)
            {
                spheroidLabel.setVisible(true);
                spheroidsCombo.setVisible(true);
                unitsCombo.setVisible(true);
                unitsLabel.setVisible(true);

                boolean isState=false;
                boolean isSHG = false;
                boolean isPolar = false;
                boolean isXY = false;
                boolean isWKT=false;
                // Swing fires DESELECTED for the old item before SELECTED for the new one. Only
                // the SELECTED event is acted on. The visibility resets above still run for both
                // events.
                if(e.getStateChange()==ItemEvent.DESELECTED) return;

                String selected = (String)systemCombo.getSelectedItem();
                if(selected==null)return;

                // Geographic systems get angular units; every other system gets linear units.
                // Swapping the model drops the previous units selection.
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
                    // The SHG card is reset to fixed parameters every time it is selected. Any
                    // earlier edits to that card are lost, and false easting and northing stay
                    // read-only.
                    albersPanelSHG.fe.setValue(0);
                    albersPanelSHG.fn.setValue(0);
                    // The angle fields take the packed degrees-times-1,000,000 form, the same form
                    // dmsToDegrees reads. So -96.0e6 is -96 degrees 0 minutes 0 seconds.
                    albersPanelSHG.longCentMer.setValue(-96.0e6);
                    albersPanelSHG.latStdPar1.setValue(29.03e6);
                    albersPanelSHG.latStdPar2.setValue(45.03e6);
                    albersPanelSHG.originLat.setValue(23.0e6);
                    // The selected string is reassigned to the same value. The card name shown at
                    // the end of the listener must equal a card key added in init.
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
                    polarPanel.fe.setValue(1905000);
                    polarPanel.fn.setValue(7620000);
                    polarPanel.longPol.setValue(-105.0e6);
                    polarPanel.trueScale.setValue(60.0e6);
                    // HRAP uses a sphere, so the major and minor axes are both set to the same
                    // radius.
                    polarPanel.sMajorAxis.setValue(HRAP_AXIS_VALUE);
                    polarPanel.sMinorAxis.setValue(HRAP_AXIS_VALUE);
                    // False easting and northing are disabled, so HRAP grid offsets cannot be
                    // changed from this card.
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
                // Visibility decided here can be overridden below. State Plane and WKT also hide
                // spheroid and units, because those cards supply their own.
                spheroidsCombo.setVisible(!isXY);
                spheroidLabel.setVisible(!isXY);
                if(isState)
                {
                    // setSpheroidList rebuilds the spheroid combo. That fires the spheroid
                    // listener, which resets the axis fields on the visible card.
                    setSpheroidList(stateSpheroidList);
                    spheroidLabel.setVisible(false);
                    spheroidsCombo.setVisible(false);
                    unitsCombo.setVisible(false);
                    unitsLabel.setVisible(false);
                }
                else setSpheroidList(CoordinateTransformConstants.SPHERIODS);
                // These preset spheroid selections must come after setSpheroidList, because
                // rebuilding the list would replace them.
                if(isSHG)
                    spheroidsCombo.setSelectedItem("GRS 1980(NAD83)");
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

        spheroidsCombo.addItemListener(new ItemListener(){

            public void itemStateChanged(ItemEvent e)
            {
                if(e.getStateChange()==ItemEvent.DESELECTED) return;
                String selected = (String)spheroidsCombo.getSelectedItem();
				// The selection can be null while setSpheroidList empties the combo. This listener
				// only proceeds on SELECTED events.
				boolean isSphere = selected.equals("Sphere of Radius 6371200 Meters");
                long spheroid = getSpheroid(selected);
				Component[] c = cardPanel.getComponents();
				for(int j=0; j<c.length; j++)
				{
					// Only the first visible AxisPanel card is updated. CardLayout keeps exactly
					// one card visible at a time.
					if(c[j].isVisible() && c[j] instanceof AxisPanel)
					{
                        AxisPanel ap = ((AxisPanel)c[j]);
						// Axis fields are editable only for names that getSpheroid does not
						// recognize, which return -1, and only when the name is not the fixed
						// sphere. For every choice other than the sphere, both axes are reset to
						// 0.
						ap.setAxisFieldsEnabled(spheroid<0 && !isSphere);
						double axisVal = 0.0;
						if(isSphere)axisVal = 6.3712e6;
						ap.setMinorAxis(axisVal);
						ap.setMajorAxis(axisVal);
						break;
					}
				}
            }
        });
        systemCombo.addItemListener(_systemIL);
        // The minimum size is fixed to the preferred size after all cards are added, so the
        // largest card sets the floor.
        setMinimumSize(getPreferredSize());
    }

	/**
	 * Returns the coordinate system defined by the visible panel.
	 * @return CoordinateReferenceSystem, may be null
     * @throws CoordinateTransformException if anything is incorrectly configured
	 */
	public CoordinateReferenceSystem getCoordinateInfo() throws CoordinateTransformException
	{
		Component[] c = cardPanel.getComponents();
		CoordinateReferenceSystem crs = null;
        for(int i=0; i<c.length; i++)
        {
			// CardLayout shows one card at a time, so the first visible CoordinatePanel is the
			// active system. The method returns null if no visible card is a CoordinatePanel.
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
        // Setting the index to -1 and then to 0 makes the system listener fire SELECTED for index
        // 0 even when it is already selected. That resets units, spheroid and the shown card
        // before the target system is chosen.
        systemCombo.setSelectedIndex(-1);
        systemCombo.setSelectedIndex(0);
		String systemName = null;
		if(crs!=null)
		{
			for(int i=0; i<SYSTEMS.length; i++)
			{
				// The system is matched by the CRS name code against SYSTEMS. Any name that does
				// not match falls back to the Well Known Text card. A null CRS maps to X-Y.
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
		// Selecting the item runs the system listener, which shows the matching card. Only after
		// that does the visible-card loop below reach the right panel.
		systemCombo.setSelectedItem(systemName);
        Component[] c = cardPanel.getComponents();
        for(int i=0; i<c.length; i++)
        {
			if(!(c[i] instanceof CoordinatePanel))continue;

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
        // Only some cards are cleared. The SHG, polar, Web Mercator, X-Y, geographic and WKT cards
        // keep their values.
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

    protected RmaJComboBox createCoordComboChoices()
    {
        return new RmaJComboBox(SYSTEMS);
    }

    protected RmaJComboBox createSpheroidComboChoices()
    {
        return new RmaJComboBox(SPHERIODS);
    }

	private void setSpheroidList(String[] list)
	{
		// removeAllItems and addItem fire item events on the spheroid listener for each change.
		spheroidsCombo.removeAllItems();
		for(int i=0; i<list.length; i++)spheroidsCombo.addItem(list[i]);
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args)
        throws NoSuchAuthorityCodeException, FactoryException, FileNotFoundException, IOException
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception e){}

		// This lists the names of the registered transform providers, then prints the default
		// parameters for the polar stereographic variants.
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
		JFrame frame = new JFrame();
		frame.setTitle("Receiving CS");
		final CoordinateTransformPanel ctp2 = new CoordinateTransformPanel(0);
		frame.getContentPane().add(ctp2,BorderLayout.CENTER);
		JFrame frame2 = new JFrame();
		final CoordinateTransformPanel ctp3 = new CoordinateTransformPanel(0);
		frame2.getContentPane().add(ctp3,BorderLayout.CENTER);

		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e)
			{
				try
				{
					CoordinateReferenceSystem crs = ctp3.getCoordinateInfo();
					System.out.println(crs.toWKT());
					ctp2.setCoordinateInfo(crs);
				}
                catch (CoordinateTransformException ex)
                {
					Logger.getLogger(CoordinateTransformPanel.class.getName()).log(Level.SEVERE, null, ex);
				}
            }

		});
		frame2.getContentPane().add(okButton,BorderLayout.SOUTH);

		frame2.setSize(325,375);
		frame2.setVisible(true);

		frame.setSize(325,375);
		frame.setLocation(250,250);
		frame.setVisible(true);
	}

    /**
     * Returns spheroid id for specified spheroid.
     * @param name of spheroid
     * @return id of spheroid
     */
    public static long getSpheroid(String name)
    {
        // Unknown or empty names return -1. Callers treat a negative id as a user-defined spheroid
        // whose axes must be entered.
        if(name==null || name.length()<1)
        {
            System.out.println("transform: undefined spheroid");
            return -1;
        }

        for(int i=0; i<CoordinateTransformConstants.SPHERIODS.length; i++)
        {
            // The match ignores case. SPHERIODS and SPHERIOD_IDS are indexed in parallel.
            if (name.equalsIgnoreCase(CoordinateTransformConstants.SPHERIODS[i]))
                return CoordinateTransformConstants.SPHERIOD_IDS[i];
        }

        System.out.println("transform: unknown spheroid " + name);
        return -1;
    }

    private static double dmsToDegrees(double dms)
    {
        boolean positive=true;
        if(dms<0)positive=false;
        dms = Math.abs(dms);
        // Input is packed DDDMMMSSS-style: degrees times 1,000,000 plus minutes times 1,000 plus
        // seconds. For example, 29030000 gives 29 degrees, 30 minutes and 0 seconds, which is
        // 29.5. The sign is stripped first so truncation works on the magnitude, then restored at
        // the end.
        double degrees = (int)(dms/1000000);
        double rem = dms - degrees*1000000;
        int minutes = (int)(rem/1000d);
        rem = rem - minutes*1000;
        // The minutes field is divided by 60 in floating point. Integer division here would drop
        // every minute.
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
		double cm=zoneOrigin+(zoneNumber-1)*zoneWidth;
		// This wraps the meridian into [-180, 180). For example, origin -177, width 6 and zone 61
		// give 183, which becomes -177.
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
        double degrees = Math.toDegrees(lon);
        double tolerance = EPSILON;
        double zoneSpan = Math.abs(360d/zoneWidth);
        // This shifts the longitude so that zone boundaries fall half a zone west of each central
        // meridian. The tolerance pushes a longitude lying exactly on a boundary into the eastern
        // zone, despite floating-point error.
        double zFloat = (degrees-(zoneOrigin - 0.5d*zoneWidth))/zoneWidth + tolerance;
        double z = Math.floor(zFloat);
        // This wraps the raw index into [0, zoneSpan) and makes it 1-based. For UTM (origin -177,
        // width 6, span 60), longitude -180 gives a raw index of 0 and returns zone 1. Longitude
        // 180 wraps from raw index 60 back to zone 1.
        int zone = (int)(z - zoneSpan*Math.floor(z/zoneSpan)) + 1;
        return zone;
    }

}
