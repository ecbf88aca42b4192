import hec.map.crs.CRSException;
import hec.map.crs.CoordinateReferenceSystem;
import hec.map.crs.Transform;
import hec.map.crs.geotools.CRSImpl;
import hec.map.crs.geotools.ui.DialogDisplayerImpl;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Uses the library as a host program does.
 * transform source.prj target.prj x y [x y ...]: prints each point moved into the target system.
 * edit [file.prj]: shows the editor on the file's system, or none, and prints the chosen system's
 * WKT, or CANCELED.
 */
public class CrsExample {
	public static void main(String[] args) throws IOException {
		if (args.length > 0 && args[0].equals("edit")) {
			edit(args.length > 1 ? args[1] : null);
			return;
		}
		// Needs five or more arguments and an odd count: the word, two .prj files, then whole x y
		// pairs. Seven arguments give two points.
		if (args.length < 5 || !args[0].equals("transform") || args.length % 2 == 0) {
			System.err.println("usage: transform <source.prj> <target.prj> x y [x y ...]");
			System.exit(2);
		}
		CRSImpl crs = new CRSImpl();
		try {
			CoordinateReferenceSystem source = crs.parseWkt(Files.readString(Paths.get(args[1])));
			CoordinateReferenceSystem target = crs.parseWkt(Files.readString(Paths.get(args[2])));
			int numPts = (args.length - 3) / 2;
			double[] x = new double[numPts];
			double[] y = new double[numPts];
			for (int i = 0; i < numPts; i++) {
				x[i] = Double.parseDouble(args[3 + 2 * i]);
				y[i] = Double.parseDouble(args[4 + 2 * i]);
			}
			Transform transform = crs.findTransform(source, target, true);
			// Source and destination are the same arrays, so each point is overwritten by its
			// result.
			transform.transform(x, y, 0, x, y, 0, numPts);
			for (int i = 0; i < numPts; i++) {
				System.out.printf("%.2f %.2f%n", x[i], y[i]);
			}
		} catch (CRSException ex) {
			System.err.println(ex.getMessage());
			System.exit(1);
		}
	}

	static void edit(String prj) throws IOException {
		CoordinateReferenceSystem system = null;
		try {
			system = prj == null ? null : new CRSImpl().parseWkt(Files.readString(Paths.get(prj)));
		} catch (CRSException ex) {
			System.err.println(ex.getMessage());
			System.exit(1);
		}
		// Modal: showEditor returns once OK or Cancel has closed the editor.
		new DialogDisplayerImpl().showEditor(null, "Coordinate System", true, system,
				(status, crs) -> System.out.println(status == 0 ? (crs != null ? crs.toWKT() : "NULL") : "CANCELED"));
		// Ends the run even if Swing's event thread is still alive after the editor has closed.
		System.exit(0);
	}
}
