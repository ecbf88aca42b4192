/*
 * Drives the editor dialog through Swing. Before each test it opens the editor on UTM zone 18,
 * finds the dialog by polling the open windows, and records what the listener is told in status
 * and chosen. Tests then click buttons, fire key bindings or answer nested dialogs, waiting on the
 * event thread before asserting, and the dialog is disposed after each test.
 */
package hec.map.crs.geotools.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hec.map.crs.CoordinateReferenceSystem;
import hec.map.crs.geotools.CoordinateReferenceSystemImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoordinateTransformDialogTest implements CoordinateTransformConstants {
	/**
	 * -1 means the listener has not been called; the tests see it report 0 or 1.
	 */
	int status = -1;
	CoordinateReferenceSystem chosen;
	CoordinateTransformDialog dialog;

	/**
	 * Builds a system the way a user would, by choosing the UTM card and a zone on a throwaway
	 * panel.
	 */
	static CoordinateReferenceSystemImpl utm(int zone) throws CoordinateTransformException {
		CoordinateTransformPanel panel = new CoordinateTransformPanel(CoordinateTransformPanel.INPUT);
		panel.systemCombo.setSelectedItem(UTM_TYPE);
		panel.utmPanel.utmZoneNumber.setValue(zone);
		return new CoordinateReferenceSystemImpl(panel.getCoordinateInfo());
	}

	/** The showing window that holds a component of that type, waiting for it to open. */
	static <T extends Component> T showing(Class<T> type) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, since a window opened by invokeLater
		// may not be showing yet.
		for (int tries = 0; tries < 100; tries++) {
			for (Window window : Window.getWindows()) {
				T found = window.isShowing() ? find(window, type) : null;
				if (found != null) {
					return found;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	/**
	 * Depth-first search of the component tree that returns the first match, the root included.
	 */
	static <T extends Component> T find(Component component, Class<T> type) {
		if (type.isInstance(component)) {
			return type.cast(component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@BeforeEach
	void showEditorOnUtmZone18() throws Exception {
		CoordinateReferenceSystemImpl system = utm(18);
		// invokeAndWait returns with the editor still showing, so the dialog is found afterwards
		// through the panel it holds.
		SwingUtilities.invokeAndWait(() -> new DialogDisplayerImpl().showEditor(null, "Map", false, system, (s, crs) -> {
			status = s;
			chosen = crs;
		}));
		dialog = (CoordinateTransformDialog) SwingUtilities.getWindowAncestor(showing(CoordinateTransformPanel.class));
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	void press(int button) throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog.controlPanel.getButton(button).doClick());
	}

	@Test
	void showsTheSystemOnItsCard() throws Exception {
		assertEquals(UTM_TYPE, dialog.ctPanel.systemCombo.getSelectedItem());
		assertEquals(18, dialog.ctPanel.utmPanel.utmZoneNumber.getValueUndefined(0));
		// The method reference gives a system that is only its WKT, so the second dialog must read
		// zone 12 from the text.
		CoordinateReferenceSystem hosts = utm(12)::toWKT;
		CoordinateTransformDialog other = new CoordinateTransformDialog((Component) null, false, hosts, CoordinateTransformPanel.INPUT, (s, crs) -> { });
		assertEquals(12, other.ctPanel.utmPanel.utmZoneNumber.getValueUndefined(0));
		other.dispose();
	}

	@Test
	void okGivesTheListenerThePanelsSystem() throws Exception {
		// Button 8 is the one these tests click as OK; the listener gets status 0 and zone 18,
		// whose central meridian is -75.
		press(8);
		assertEquals(0, status);
		assertTrue(chosen.toWKT().contains("PARAMETER[\"central_meridian\",-75.0]"), chosen.toWKT());
		assertTrue(!dialog.isVisible());
	}

	@Test
	void escapeCancels() throws Exception {
		JRootPane root = dialog.getRootPane();
		// Finds the action bound to Escape for the focused window and runs it directly on the
		// event thread.
		Object key = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		SwingUtilities.invokeAndWait(() -> root.getActionMap().get(key).actionPerformed(new ActionEvent(root, 0, null)));
		assertEquals(1, status);
		assertNull(chosen);
	}

	@Test
	void okOnEmptyWellKnownTextPostsTheErrorAndStaysOpen() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			dialog.ctPanel.systemCombo.setSelectedItem(CUSTOM_WKT_TYPE);
			dialog.ctPanel.wktPanel._wktArea.setText("");
		});
		// invokeLater, not invokeAndWait: the click opens an error box that holds the click until
		// it is closed, and this thread must close it.
		SwingUtilities.invokeLater(() -> dialog.controlPanel.getButton(8).doClick());
		JOptionPane error = showing(JOptionPane.class);
		assertEquals("The Well Known Text is empty", error.getMessage());
		SwingUtilities.invokeAndWait(SwingUtilities.getWindowAncestor(error)::dispose);
		// An empty task flushes the event queue so the OK handler has finished before the asserts.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(-1, status);
		assertTrue(dialog.isVisible());
	}

	@Test
	void loadFromFileShowsTheFilesSystem(@TempDir File folder) throws Exception {
		File prj = new File(folder, "utm10.prj");
		Files.writeString(prj.toPath(), utm(10).toWKT());
		SwingUtilities.invokeLater(dialog::loadCrsFromFile);
		JFileChooser chooser = showing(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(prj);
			chooser.approveSelection();
		});
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(UTM_TYPE, dialog.ctPanel.systemCombo.getSelectedItem());
		assertEquals(10, dialog.ctPanel.utmPanel.utmZoneNumber.getValueUndefined(0));
	}
}
