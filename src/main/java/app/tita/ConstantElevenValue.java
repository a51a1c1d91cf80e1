package app.tita;

/**
 * The state that loops back to a StateWithRef.
 */
public class ConstantElevenValue {
}
