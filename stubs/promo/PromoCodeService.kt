// Stand-in for the promo-code server that the promo dialog asks (PromoCodeService): that server
// can't be had here, so every code is refused and no credit is ever granted through it.
package promo

import android.content.Context

class PromoCodeService private constructor() {

    /** Whether the server accepts the code: never, here. */
    suspend fun validate(context: Context, code: String): Boolean = false

    companion object {
        private val instance = PromoCodeService()

        fun getInstance(): PromoCodeService = instance
    }
}
