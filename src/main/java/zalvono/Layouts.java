/*
 * Extends the generated R.layout so layouts can be read through this name; the private constructor
 * stops instances.
 */
package zalvono;

/** Layouts of the background remover, read from the app's one resource table. */
public final class Layouts extends com.pribevan.photoeditor.photography.R.layout {
    private Layouts() {
    }
}
