/*
 * Returns normally for null. Any other value throws a ClassCastException whose message is the
 * value's class name.
 */
package app.request;

/**
 * A cast to a class that is never created: only null passes.
 */
public final class NullOnlyCast {
    public static void cast(Object value) {
        if (value != null) {
            throw new ClassCastException(value.getClass().getName());
        }
    }
}
