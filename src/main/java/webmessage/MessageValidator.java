package webmessage;

import webinternal.StringValidator;

public abstract class MessageValidator {

    /**
     * Delegates entirely to StringValidator and adds no checks of its own.
     */
    public static boolean isValid(String message) {
        return StringValidator.isValid(message);
    }
}
