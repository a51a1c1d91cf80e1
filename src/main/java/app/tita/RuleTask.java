package app.tita;

/**
 * Marks the app's background tasks of this kind; it declares nothing that its implementers share.
 */
public interface RuleTask {
}
