package webmessage;

import androidx.webkit.internal.WebViewFeatureInternal;

public abstract class MessageValidator {

    /**
     * Delegates entirely to WebViewFeatureInternal and adds no checks of its own.
     */
    public static boolean isFeatureSupported(String feature) {
        return WebViewFeatureInternal.isSupported(feature);
    }
}
