/*
 * Exposes the app's R.id ids under this name; it has no instances.
 */
package galberio;

/** View ids of the face-swap layouts, read from the app's one resource table. */
public final class IdRes extends com.pribevan.photoeditor.photography.R.id {
    private IdRes() {
    }
}
