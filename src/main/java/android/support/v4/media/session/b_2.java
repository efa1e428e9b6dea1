package android.support.v4.media.session;

/**
 * The cast the shrinker left where a value must be of a class that is never created: only null
 * passes.
 */
public final class b_2 {
    public static void a(Object value) {
        if (value != null) {
            throw new ClassCastException(value.getClass().getName());
        }
    }
}
