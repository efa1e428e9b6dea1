/*
 * Extends the generated R.id so its constants can be read through this name; the private
 * constructor stops instances.
 */
package zalvono;

/** View ids of the background remover layouts, read from the app's one resource table. */
public final class Ids extends com.pribevan.photoeditor.photography.R.id {
    private Ids() {
    }
}
