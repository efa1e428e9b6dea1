/*
 * Exposes the app's R.layout entries under this name; the private constructor prevents instances.
 */
package galberio;

/** Layouts of the face-swap screens, read from the app's one resource table. */
public final class LayoutRes extends com.pribevan.photoeditor.photography.R.layout {
    private LayoutRes() {
    }
}
