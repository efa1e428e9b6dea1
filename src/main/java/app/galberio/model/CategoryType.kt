/*
 * Each entry sets its id explicitly, so reordering the entries leaves the ids unchanged.
 */
package app.galberio.model

/** The template categories the home screen places by id; the ids are those of the content. */
enum class CategoryType(val id: Int) {
    DIVERSE_PORTRAITS(1),
    BLACK_AND_WHITE(2),
    HAIRSTYLE(3),
    FASHION(4),
    HEADSHOTS(5),
}
