/*
 * Lets the photo-animate fragments read and set config and remote keys held by their host; both
 * may be null.
 */
package photoanimate

import com.example.apibackend.common.ApiBackendRemoteKeys
import com.helper.ads.library.core.utils.ConfigKeys

/** The photo-animate screen host: its fragments read the ad and backend-limit keys from it. */
interface PhotoAnimateHost {
    var configKeys: ConfigKeys?
    var remoteKeys: ApiBackendRemoteKeys?
}
