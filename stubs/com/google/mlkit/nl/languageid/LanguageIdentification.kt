// Stand-in for ML Kit language identification (not served here): the client names the language
// from the script and the letters of the text itself.
package com.google.mlkit.nl.languageid

object LanguageIdentification {
    @JvmStatic
    fun getClient(): LanguageIdentifier = LanguageIdentifier()
}
