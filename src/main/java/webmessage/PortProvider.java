/*
 * Supplies an android.webkit.WebMessagePort through getPort; PortHandler is an empty nested base.
 */
package webmessage;

import android.webkit.WebMessagePort;

public abstract class PortProvider {
    public abstract WebMessagePort getPort();

    public static abstract class PortHandler {
    }

}
