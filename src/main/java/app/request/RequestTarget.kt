/*
 * Pairs a request UUID with the coil Target that the request draws into.
 */
package app.request

import coil.target.Target
import java.util.UUID

class RequestTarget(val requestId: UUID, val target: Target) : RequestHandle
