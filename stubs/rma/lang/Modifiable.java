// Stand-in for the rma Swing library, which no registry serves: an object that tracks
// whether it has unsaved changes.
package rma.lang;

public interface Modifiable {
    void setModified(boolean modified);

    boolean isModified();
}
