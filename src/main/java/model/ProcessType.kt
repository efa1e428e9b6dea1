/*
 * Matching against names or folders uses value, the lowercase string, not the constant's name.
 */
package model

/** The job types a result push names; each result is unzipped under filesDir/<value>. */
enum class ProcessType(val value: String) {
    ANIMATIONER("animationer"),
    FACE_SWAP("face_swap"),
    CARTONIFY("cartonify"),
    OBJECT_REMOVER("object_remover")
}
