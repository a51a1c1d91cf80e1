package app.tita;

public abstract class RangeCoderState {
    public float scale;
    public int[] hits;
    public int samples, matches;

    public RangeCoderState() {
        reset();
    }

    public void reset() {
        samples = matches = 0;
    }

    /**
     * The cutoff is strict, so exactly 1024 samples still reads as under the threshold.
     */
    public boolean isOverThreshold() {
        return samples > 1024;
    }

    // Counts every probed two-byte sample and those whose table value is below 512.
    public void update(byte[] buffer, int len, int method) {
        // Only method 2 probes the buffer, and a negative probe result leaves both counters
        // unchanged.
        int hash = method == 2 ? probe(buffer, len) : -1;
        if (hash >= 0) {
            ++samples;
            if (hash < hits.length && 512 > hits[hash])
                ++matches;
        }
    }

    // Ratio of matches to other samples, scaled and clamped to [0.01, 0.99].
    public float computeRatio() {
        // Fewer than five matches gives the floor, so a few early hits cannot raise the ratio.
        if (samples <= 0 || matches <= 4)
            return 0.01f;
        // All samples matching would divide by zero below, so it returns the ceiling instead.
        if (samples == matches)
            return 0.99f;
        // For example, 10 samples, 5 matches and scale 1 give 5 / 5 = 1, which is clamped to 0.99.
        final float ratio = (float) matches / (samples - matches) * scale;
        return ratio < 0.99f ? ratio : 0.99f;
    }

    public abstract int probe(byte[] buffer, int len);
}
