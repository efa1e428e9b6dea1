/*
 * Checks the flat-array edits used by the hash trie: inserting and removing key-value pairs or
 * single entries, replacing a span with a node, and reading bit fields.
 */
package app.util.array

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class ArrayOpsTest {
    private fun a(n: Int): Array<Any?> = Array(n) { "a$it" }

    @Test
    fun bufferEditsKeepTheOtherEntriesInPlace() {
        assertArrayEquals(arrayOf<Any?>("k", "v", "a0", "a1", "a3", "a4"), a(5).insertPairsIn(2, 0, "k", "v"))
        assertArrayEquals(arrayOf<Any?>("a0", "k", "v", "a1"), a(2).insertPairIn(1, "k", "v"))
        assertArrayEquals(arrayOf<Any?>("a0", "a1", "a4", "a5"), a(6).removePair(2))
        assertArrayEquals(arrayOf<Any?>("a0", "a2"), a(3).removeElement(1))
        val node = HashTrieNode<String, String>()
        // a0 and a1 leave the array, and the node lands between a3 and a4.
        assertArrayEquals(arrayOf<Any?>("a2", "a3", node, "a4", "a5"), a(6).spreadReplace(0, 4, node))
        // Drops the low 5 bits: 22 shifted left by 5, ORed with 3, is 707, and 707 shifted right
        // by 5 is 22 again.
        assertEquals(0b10110, (0b10110 shl 5 or 0b11).extractBits(5))
    }
}
