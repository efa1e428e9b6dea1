/*
 * Holds the inputs for one image-generation request: project, location, model, prompt and aspect
 * ratio. Two instances are equal exactly when these five strings match, and the generated image is
 * carried separately in a mutable field.
 */
package app.imagen

class ImagenParameters(
    val projectIdKey: String,
    val locationKey: String,
    val modelKey: String,
    val promptText: String,
    val ratio: String,
) {

    /**
     * This field is left out of equals, hashCode and toString, so setting it never changes how an
     * instance compares or hashes.
     */
    var imageData: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImagenParameters) return false

        if (projectIdKey != other.projectIdKey) return false
        if (locationKey != other.locationKey) return false
        if (modelKey != other.modelKey) return false
        if (promptText != other.promptText) return false
        if (ratio != other.ratio) return false

        return true
    }

    /**
     * Combines the five field hashes by multiplying by 31 at each step, over the same fields that
     * equals compares.
     */
    override fun hashCode(): Int {
        var result = projectIdKey.hashCode()
        result = 31 * result + locationKey.hashCode()
        result = 31 * result + modelKey.hashCode()
        result = 31 * result + promptText.hashCode()
        result = 31 * result + ratio.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImagenParameters(projectIdKey=$projectIdKey, locationKey=$locationKey, modelKey=$modelKey, promptText=$promptText, ratio=$ratio)"
    }
}
