package app.tita;

/**
 * Told of each LAN search attempt that timed out.
 */
public interface Marker {
    void updateProgress(int index, int count);
}
