/*
 * Keeps a bounded window of weighted float samples and answers weighted percentile queries over
 * it. add appends a sample with the next sequence number, then trims the oldest samples until the
 * summed weight is at most capacity. percentile walks the samples in value order, accumulating
 * weight. Both use one list that is re-sorted lazily: sortMode records its current order so
 * repeated calls of the same kind skip sorting. Up to five evicted Sample objects are kept in
 * freePool and reused by later adds.
 */
package app.stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WeightedPercentile {
    public static final int MODE_SORTED_SEQUENCE = 1;
    public static final int MODE_SORTED_VALUE = 0;

    public final Sample[] freePool = new Sample[5];
    public int freeCount;
    public int nextSeq;
    public int totalWeight;
    public int sortMode;
    public final ArrayList samples = new ArrayList();
    public final int capacity;

    public static final Comparator bySequence = (Comparator<Sample>) (a, b) -> compareBySequence(a, b);
    public static final Comparator byValue = (Comparator<Sample>) (a, b) -> compareByValue(a, b);

    public WeightedPercentile(int capacity) {
        this.capacity = capacity;
        // -1 matches neither mode constant, so the first sortBySequence or sortByValue call always
        // sorts.
        this.sortMode = -1;
    }

    public static int compareBySequence(Sample a, Sample b) {
        return a.seq - b.seq;
    }

    public static int compareByValue(Sample a, Sample b) {
        return Float.compare(a.value, b.value);
    }

    public void add(int weight, float value) {
        // Eviction below treats index 0 as the oldest sample, which only holds while the list is
        // in sequence order.
        sortBySequence();
        Sample sample = freeCount > 0 ? freePool[--freeCount] : new Sample();
        sample.seq = nextSeq++;
        sample.weight = weight;
        sample.value = value;
        samples.add(sample);
        totalWeight += weight;

        // Drop or shrink the oldest samples until the total weight fits the capacity.
        while (totalWeight > capacity) {
            int excess = totalWeight - capacity;
            Sample oldest = (Sample) samples.get(0);
            int oldestWeight = oldest.weight;
            if (oldestWeight <= excess) {
                totalWeight -= oldestWeight;
                samples.remove(0);
                if (freeCount < 5) {
                    freePool[freeCount++] = oldest;
                }
            } else {
                // Partial trim: with capacity 10, total 12 and an oldest weight of 5, excess is 2,
                // so that sample keeps weight 3 and the total becomes 10, which ends the loop.
                oldest.weight = oldestWeight - excess;
                totalWeight -= excess;
            }
        }
    }

    public final void sortBySequence() {
        if (sortMode != MODE_SORTED_SEQUENCE) {
            Collections.sort(samples, bySequence);
            sortMode = MODE_SORTED_SEQUENCE;
        }
    }

    public final void sortByValue() {
        if (sortMode != MODE_SORTED_VALUE) {
            Collections.sort(samples, byValue);
            sortMode = MODE_SORTED_VALUE;
        }
    }

    // Returns the value at which the cumulative weight reaches the given fraction of the total.
    public float percentile(float percent) {
        sortByValue();
        // With samples sorted by value as weights 2, 3, 5 (values 1, 4, 9) and percent 0.5, target
        // is 5; running reaches 2 and then 5, so 4 is returned.
        float target = percent * totalWeight;
        int running = 0;
        for (int i = 0; i < samples.size(); i++) {
            Sample s = (Sample) samples.get(i);
            running += s.weight;
            if (running >= target) {
                return s.value;
            }
        }
        // Reached only when the loop never meets target, for example when percent is above 1.0 or
        // the list is empty.
        if (samples.isEmpty()) {
            return Float.NaN;
        }
        return ((Sample) samples.get(samples.size() - 1)).value;
    }

    public void reset() {
        samples.clear();
        sortMode = -1;
        nextSeq = 0;
        totalWeight = 0;
    }

    public static class Sample {
        public int seq;
        public int weight;
        public float value;
    }
}
