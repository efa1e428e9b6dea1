/*
 * Each helper returns a resized copy of an array in which a key and its value fill two adjacent
 * slots, shifting the untouched ranges around the change.
 */
package app.util.array

// Writes a key/value pair at [spread], shifting the entries between [spread] and [position] right by two
// and dropping the element at [position].
public fun Array<Any?>.insertPairsIn(position: Int, spread: Int, item: Any?, value: Any?): Array<Any?> =
    copyOf(size + 1).apply {
        copyInto(this, startIndex = position + 1, endIndex = this@insertPairsIn.size, destinationOffset = position + 2)
        // This runs after the tail shift has moved the slot at position+1 away; in the reverse
        // order that slot would be overwritten. For example, [k,v,x,y] with spread 0 and position
        // 2 gives [item,value,k,v,y].
        copyInto(this, startIndex = spread, endIndex = position, destinationOffset = spread + 2)
        this[spread + 0] = item
        this[spread + 1] = value
    }

// The 5-bit segment of this value starting at bit [position].
public fun Int.extractBits(position: Int): Int = (this shr position) and 0x1F

public fun Array<Any?>.removePair(position: Int): Array<Any?> {
    return arrayOfNulls<Any?>(size - 2).also {
        copyInto(it, 0, 0, position)
        copyInto(it, position, position + 2, size)
    }
}

public fun Array<Any?>.removeElement(position: Int): Array<Any?> {
    return arrayOfNulls<Any?>(size - 1).also {
        copyInto(it, 0, 0, position)
        copyInto(it, position, position + 1, size)
    }
}

/**
 * Drops the pair at position and puts item at spread-2, so position+2 must not exceed spread. For
 * example, size 6, position 0 and spread 4 give old[2], old[3], item, old[4], old[5].
 */
public fun Array<Any?>.spreadReplace(position: Int, spread: Int, item: HashTrieNode<*, *>): Array<Any?> {
    return arrayOfNulls<Any?>(size - 1).also {
        copyInto(it, 0, 0, position)
        copyInto(it, position, position + 2, spread)
        it[spread - 2] = item
        copyInto(it, spread - 1, spread, size)
    }
}

public fun Array<Any?>.insertPairIn(position: Int, item: Any?, value: Any?): Array<Any?> {
    return arrayOfNulls<Any?>(size + 2).also {
        copyInto(it, 0, 0, position)
        copyInto(it, position + 2, position, size)
        it[position + 0] = item
        it[position + 1] = value
    }
}
