/*
 * Shows a Swing dialog in which the user views and edits one coordinate reference system through a
 * CoordinateTransformPanel, with a button that loads WKT from a .prj file and OK/Cancel buttons.
 * Every constructor funnels into buildControls, which seeds the panel from the given system, lays
 * out the components and wires the buttons. OK and Cancel report to an optional DialogListener,
 * with status 0 and the panel's system or status 1 and null, and record the outcome for
 * wasCanceled. getCoordinateInfo and setCoordinateInfo let callers read or replace the panel's
 * system after construction.
 */
package hec.map.crs.geotools.ui;

import hec.map.crs.CoordinateReferenceSystem;
import hec.map.crs.geotools.CoordinateReferenceSystemImpl;
import hec.map.crs.ui.DialogListener;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.geotools.referencing.CRS;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaJDialog;
import rma.util.RMAFilenameFilter;
import rma.util.RMAIO;

public class CoordinateTransformDialog extends RmaJDialog {
    protected CoordinateTransformPanel ctPanel;
    protected ButtonCmdPanel controlPanel;
    /**
     * Starts false; Cancel sets it to true and a successful OK sets it back to false.
     */
    protected boolean _canceled=false;

    public CoordinateTransformDialog(Component parent, boolean modal, CoordinateReferenceSystem editingSystem, int type, final DialogListener listener) {
        // Owns the dialog by the window containing parent; a null parent, or one not yet in a
        // window, gives an ownerless dialog whose title stays empty unless buildControls sets one.
        super(parent == null ? null : SwingUtilities.windowForComponent(parent),"",modal);
        buildControls(type, false, editingSystem, listener);
    }

    public CoordinateTransformDialog(Frame parent, boolean modal, CoordinateReferenceSystem editingSystem, int type, final DialogListener listener) {
		super(parent, modal);
		buildControls(type, false, editingSystem, listener);
	}

    public CoordinateTransformDialog(Frame parent, boolean modal, CoordinateReferenceSystem editingSystem, int type, boolean showUnitMultiplier, final DialogListener listener) {
        super(parent, modal);
        buildControls(type, showUnitMultiplier, editingSystem, listener);
    }
    
    public CoordinateTransformDialog(Dialog parent, boolean modal, CoordinateReferenceSystem editingSystem, int type, final DialogListener listener) {
		super(parent, modal);
		buildControls(type, false, editingSystem, listener);
	}
    
    /**
     * Here type comes before editingSystem, unlike the parameter order of the other constructors.
     */
    public CoordinateTransformDialog(Dialog parent, boolean modal, int type, CoordinateReferenceSystem editingSystem, boolean showUnitMultiplier, final DialogListener listener) {
    	super(parent, modal);    	
        buildControls(type, showUnitMultiplier, editingSystem, listener);
    }

    private void buildControls(int type, boolean showUnitMultiplier, CoordinateReferenceSystem editingSystem, final DialogListener listener) {
        
        registerEnterKey(true);
        registerEscapeKey(true);
        getContentPane().setLayout(new GridBagLayout());
        setSize(420, 420);
        
        // type 0 is a map, type 1 a grid set
        if( type == CoordinateTransformPanel.INPUT ) {
            setTitle("Map Coordinate Information");
        } else if( type == CoordinateTransformPanel.OUTPUT ) {
            setTitle("GridSet Coordinate Information");
        }
        
        // Built through an overridable factory during construction, so an override runs before a
        // subclass's own field initializers.
        ctPanel = getCoordinateTransformPanel(type, showUnitMultiplier );
        
        try {
            org.opengis.referencing.crs.CoordinateReferenceSystem crs = null;
            // A system backed by GeoTools is reused as is, and a null editingSystem reaches the
            // panel as null.
            if( editingSystem instanceof CoordinateReferenceSystemImpl ) {
                crs = ((CoordinateReferenceSystemImpl) editingSystem).getOriginalCrs();
            } else if( editingSystem != null ) {
                // Non-GeoTools systems are parsed from their WKT; on failure the error is only
                // logged and the panel keeps its default state.
                crs = CRS.parseWKT( editingSystem.toWKT() );
            }
            ctPanel.setCoordinateInfo( crs );
        } catch (NoSuchAuthorityCodeException ex) {
            Logger.getLogger(CoordinateTransformDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (FactoryException ex) {
            Logger.getLogger(CoordinateTransformDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Row 0 holds the panel across both columns and takes all extra height; in row 1 the load
        // button keeps its preferred width while the OK/Cancel panel absorbs extra width.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 2.0;
        gbc.gridwidth = 2;
        gbc.insets = new Insets( 5, 5, 5, 5 );
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        getContentPane().add( ctPanel, gbc );
        
        JButton loadFromFileButton = new JButton("Load from file...");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 0.0;
        gbc.insets = new Insets(0, 5, 5, 5);
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add( loadFromFileButton, gbc );
        loadFromFileButton.addActionListener( new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                loadCrsFromFile();
            }            
        } );
        
        controlPanel = new ButtonCmdPanel(ButtonCmdPanel.OK | ButtonCmdPanel.CANCEL);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.insets = new Insets( 0, 5, 5, 5 );
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add( controlPanel, gbc );
        controlPanel.addCmdPanelListener( new ButtonCmdPanelListener() {
			public void buttonCmdActionPerformed(ActionEvent event) {
				int id = event.getID();
                // If the panel cannot build a system, the error is shown and the handler returns
                // before hiding, so the dialog stays open for correction and _canceled keeps its
                // value.
                if (id == ButtonCmdPanel.OK) {                	
                    // Without a listener the panel is not read here, so OK just hides the dialog
                    // and callers read the result through getCoordinateInfo.
                    if( listener != null ) {
                        try {
                            org.opengis.referencing.crs.CoordinateReferenceSystem gt_crs = ctPanel.getCoordinateInfo();
                            // A panel that returns null is reported as status 0 with a null
                            // system, not as a cancel.
                            CoordinateReferenceSystemImpl impl = gt_crs != null ? new CoordinateReferenceSystemImpl(gt_crs) : null;
                            listener.dialogActionPerformed(0, impl);
                        } catch (CoordinateTransformException ex) {
                            Logger.getLogger(CoordinateTransformDialog.class.getName()).log(Level.SEVERE, null, ex);
                            RMAIO.postError( CoordinateTransformDialog.this , ex.getMessage());
                            return;
                        }
                    }
                    _canceled=false;
                    setVisible(false);
                } else if (id == ButtonCmdPanel.CANCEL) {
                	// Set before notifying, so a listener that calls wasCanceled already sees
                	// true.
                	_canceled=true;   
                	if( listener != null ) {
                		listener.dialogActionPerformed(1, null);
                	}
                    setVisible(false);
                }
				
			}        	
        });

        setLocation();
    }
    
    public boolean wasCanceled(){
    	return _canceled;
    }
    
    /**
     * Builds a new wrapper on every call; a panel error is only logged and returns null, the same
     * result as a panel with no system.
     */
    public CoordinateReferenceSystem getCoordinateInfo(){
        org.opengis.referencing.crs.CoordinateReferenceSystem gt_crs = null; 
        try {
            gt_crs = ctPanel.getCoordinateInfo();
        } catch (CoordinateTransformException ex) {
            Logger.getLogger(CoordinateTransformDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    	return gt_crs != null ? new CoordinateReferenceSystemImpl(gt_crs) : null;
    }
    
    public void setCoordinateInfo(CoordinateReferenceSystem cInfo){
    	if(cInfo!=null){
            try {
                // Unlike buildControls, this always round-trips through WKT, even for a system
                // backed by GeoTools; null input is ignored and a parse failure is only logged,
                // leaving the panel unchanged.
                ctPanel.setCoordinateInfo( org.geotools.referencing.CRS.parseWKT(cInfo.toWKT()) );
            } catch (FactoryException ex) {
                Logger.getLogger(CoordinateTransformDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
    	}
    }
    
    protected CoordinateTransformPanel getCoordinateTransformPanel( int type, boolean showUnitMultiplier ) {
        return new CoordinateTransformPanel( type, showUnitMultiplier );
    } 
    
    protected void loadCrsFromFile() {
        final JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter( new RMAFilenameFilter( "prj", "Projection (*.prj)" ) );
        int results = fileChooser.showOpenDialog( this );
        // Cancelling the chooser or choosing a file that does not exist returns silently without
        // touching the panel.
        if( results != JFileChooser.APPROVE_OPTION ) return;
        
        final File f = fileChooser.getSelectedFile();
        if( f == null || !f.exists() ) return;
        try {
            final BufferedReader reader = new BufferedReader( new FileReader( f ) );
            String line = "";
            StringBuilder sb = new StringBuilder();
            try {
                while( (line=reader.readLine()) != null ) {
                    // readLine strips line terminators, so lines are joined with nothing between
                    // them; a WKT split after "PARAMETER[...]," with "UNIT[...]" on the next line
                    // still parses as one string.
                    sb.append( line );
                }
                try {
                    // A parse failure is shown to the user and the panel keeps its previous
                    // system.
                    ctPanel.setCoordinateInfo( CRS.parseWKT( sb.toString() ) );
                } catch( FactoryException ex ) {
                    Logger.getLogger(CoordinateTransformDialog.class.getName()).log(Level.SEVERE, null, ex);
                    RMAIO.postError( CoordinateTransformDialog.this , ex.getLocalizedMessage() );
                }
            } catch (IOException ex) {
                RMAIO.postError( CoordinateTransformDialog.this , ex.getLocalizedMessage() );
                Logger.getLogger(CoordinateTransformPanel.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    // Runs on every path once the reader is open, including after a read or parse
                    // error.
                    reader.close();
                } catch (IOException ex) {
                    Logger.getLogger(CoordinateTransformPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } catch(FileNotFoundException ex) {
            RMAIO.postError( CoordinateTransformDialog.this , ex.getLocalizedMessage() );
            Logger.getLogger(CoordinateTransformPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static void main(String[] args) {
        // Opens the INPUT panel with no starting system; the listener prints the chosen WKT, or
        // NULL, on OK and CANCELED on Cancel.
        CoordinateTransformDialog ctd = new CoordinateTransformDialog( new Frame(), true, null, CoordinateTransformPanel.INPUT, new DialogListener(){

            @Override
            public void dialogActionPerformed(int dialogStatus, CoordinateReferenceSystem crs) {
                switch (dialogStatus) {
                    case 0 : System.out.println( crs != null ? crs.toWKT() : "NULL" ); break;
                    case 1 : System.out.println( "CANCELED" ); break;
                }
            }
        
        } );
        ctd.setVisible(true);
    }
}
