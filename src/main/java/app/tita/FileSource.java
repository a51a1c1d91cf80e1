package app.tita;

/**
 * Where a SizedFileInputStream's file comes from.
 */
public interface FileSource {
}
