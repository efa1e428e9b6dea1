package lib.module.cameratemplates.utils

import android.view.MotionEvent

/**
 * Both arrays are indexed by pointer id, so an id at or above capacity throws.
 */
class PointerTracker(val capacity: Int) {
    val currentPoints: Array<Vector2?>
    val previousPoints: Array<Vector2?>
    fun getCurrentPoint(i: Int): Vector2 {
        // A missing pointer yields a new zero vector, never null.
        return currentPoints[i] ?: Vector2()
    }

    fun countActivePointers(): Int {
        var count = 0
        for (p in currentPoints) {
            if (p != null) count++
        }
        return count
    }

    fun getPreviousPoint(i: Int): Vector2 {
        return previousPoints[i] ?: Vector2()
    }

    // Get the difference between the previous two points for a given pair
    fun getPreviousPair(index1: Int, index2: Int): Vector2 {
        // If either previous point is missing, the current pair is used. The first two-finger
        // event therefore gives a length ratio of 1 and a zero angle.
        return if (previousPoints[index1] != null && previousPoints[index2] != null) difference(
            previousPoints[index1],
            previousPoints[index2]
        ) else difference(
            currentPoints[index1],
            currentPoints[index2]
        )
    }

    // Get the difference between the current two points for a given pair
    fun getCurrentPair(index1: Int, index2: Int): Vector2 {
        return difference(
            currentPoints[index1],
            currentPoints[index2]
        )
    }

    // Find out if a pointer is currently active for a given pointer
    fun isActive(index: Int): Boolean {
        return currentPoints[index] != null
    }

    // Get the vector that corresponds to how much the pointer at a given index moved since the
    // last check
    fun getPointerVector(index: Int): Vector2 {
        // An inactive pointer, or one seen only once, yields a zero movement.
        return if (!isActive(index)) {
            Vector2()
        } else {
            var previousPoint = previousPoints[index]
            if (previousPoint == null) {
                previousPoint = currentPoints[index]
            }
            Vector2.subtract(
                currentPoints[index]!!,
                previousPoint!!
            )
        }
    }

    // Synchronize the pointerTracker so it properly reflects the event state
    fun updatePointers(event: MotionEvent) {
        val eventAction: Int = event.action and MotionEvent.ACTION_MASK
        if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_POINTER_UP) {
            // On ACTION_UP the shifted value is 0. The up event only clears one slot and returns,
            // leaving the other slots as they were.
            val pointerToDelete = event.action shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
            currentPoints[pointerToDelete] = null
            previousPoints[pointerToDelete] = null
            return
        }
        // Slots from pointerCount up to capacity are cleared by slot index, unless that pointer id
        // is still down.
        for (ii in 0 until capacity) {
            if (ii < event.pointerCount) {
                val pointerId = event.getPointerId(ii)
                val newPoint = Vector2(
                    event.getX(ii),
                    event.getY(ii)
                )
                // On first sighting, the point is stored without a previous point.
                if (currentPoints[pointerId] == null) {
                    currentPoints[pointerId] = newPoint
                } else {
                    if (previousPoints[pointerId] != null) {
                        // The previous point is updated in place from current before current
                        // changes.
                        previousPoints[pointerId]!!.copyFrom(currentPoints[pointerId]!!)
                    } else {
                        previousPoints[pointerId] = Vector2(newPoint)
                    }
                    val length = Vector2.subtract(
                        currentPoints[pointerId]!!,
                        newPoint
                    ).length()
                    // Jumps of 64 px or more are ignored. For example, (0,0) to (100,0) has length
                    // 100, so current stays put and equals previous, giving zero movement.
                    if (length < 64) {
                        currentPoints[pointerId]!!.copyFrom(newPoint)
                    }
                }
            } else if (event.findPointerIndex(ii) == -1) {
                currentPoints[ii] = null
                previousPoints[ii] = null
            }
        }
    }

    companion object {
        private fun difference(a: Vector2?, b: Vector2?): Vector2 {
            // This throws when either point is missing, so getCurrentPair must only get active
            // indices.
            if (a == null || b == null) throw RuntimeException("can't do this on nulls")
            // The result is b minus a, pointing from the first point to the second.
            return Vector2.subtract(
                b,
                a
            )
        }
    }

    init {
        currentPoints = arrayOfNulls(capacity)
        previousPoints = arrayOfNulls(capacity)
    }
}
