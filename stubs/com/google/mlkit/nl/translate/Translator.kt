// Stand-in for ML Kit's on-device Translator: it needs the source language's model downloaded
// (RemoteModelManager), then translates word by word with a small word table into English and
// keeps every word it does not know.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.RemoteModelManager
import java.util.Locale

class Translator internal constructor(private val options: TranslatorOptions) {
    private var closed = false

    fun translate(text: String): Task<String> {
        val source = options.sourceLanguage
        // Only the source model is checked here, while ML Kit needs both the source and the target
        // model on the device.
        val downloaded = source == options.targetLanguage ||
            RemoteModelManager.getInstance().isModelDownloaded(TranslateRemoteModel.Builder(source).build()).result
        return when {
            closed -> Tasks.forException(IllegalStateException("Translator is closed"))
            !downloaded -> Tasks.forException(IllegalStateException("Model for $source is not downloaded"))
            // A target other than English gives back the text unchanged, while ML Kit translates
            // into any supported target.
            options.targetLanguage != "en" -> Tasks.forResult(text)
            else -> {
                val table = WORDS[source].orEmpty()
                Tasks.forResult(Regex("\\p{L}+").replace(text) { table[it.value.lowercase(Locale.ROOT)] ?: it.value })
            }
        }
    }

    fun close() {
        closed = true
    }

    private companion object {
        val WORDS = mapOf(
            "ru" to mapOf("кошка" to "cat", "кот" to "cat", "собака" to "dog", "дом" to "house", "море" to "sea",
                "солнце" to "sun", "лес" to "forest", "красный" to "red", "синий" to "blue", "зелёный" to "green",
                "на" to "on", "в" to "in", "и" to "and", "закат" to "sunset", "горы" to "mountains", "город" to "city"),
            "tr" to mapOf("kedi" to "cat", "köpek" to "dog", "ev" to "house", "deniz" to "sea", "güneş" to "sun",
                "orman" to "forest", "kırmızı" to "red", "mavi" to "blue", "yeşil" to "green", "ve" to "and",
                "gün" to "day", "batımı" to "sunset", "dağlar" to "mountains", "şehir" to "city"),
            "de" to mapOf("katze" to "cat", "hund" to "dog", "haus" to "house", "meer" to "sea", "sonne" to "sun",
                "wald" to "forest", "rot" to "red", "blau" to "blue", "grün" to "green", "und" to "and",
                "über" to "over", "berge" to "mountains", "stadt" to "city"),
            "es" to mapOf("gato" to "cat", "perro" to "dog", "casa" to "house", "mar" to "sea", "sol" to "sun",
                "bosque" to "forest", "rojo" to "red", "azul" to "blue", "verde" to "green", "y" to "and",
                "montañas" to "mountains", "ciudad" to "city", "niño" to "child"),
        )
    }
}
