/*
 * Lets other code reach the promo code through the application; the code may be null.
 */
package promo

/** An application that knows the promo code a subscription provider compares an entered code with. */
interface PromoCodeHolder {
    val promoCode: String?
}
