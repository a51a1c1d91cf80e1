package app.tita;

/**
 * Base of the loaders of the app's rule configs; it holds nothing that they share.
 */
public abstract class BaseLoader {
}
