// Stand-in for the rma Swing library, which no registry serves: a file chooser filter for one
// extension.
package rma.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class RMAFilenameFilter extends FileFilter {
    private final String suffix;
    private final String description;

    public RMAFilenameFilter(String extension, String description) {
        this.suffix = "." + extension.toLowerCase();
        this.description = description;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith(suffix);
    }

    @Override
    public String getDescription() {
        return description;
    }
}
