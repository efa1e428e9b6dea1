package webmessage;

/**
 * Callback receiving a boolean value.
 */
public abstract class BooleanCallback {

    /**
     * Receives the boolean value.
     *
     * @param result The boolean value passed to the callback.
     */
    public abstract void onResult(boolean result);
}
