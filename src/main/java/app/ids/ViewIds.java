package app.ids;

/**
 * View resource id.
 */
public abstract class ViewIds {
    /**
     * Not final, so any code can reassign this id.
     */
    public static int view_tree_saved_state_registry_owner = 2131363363;
}
