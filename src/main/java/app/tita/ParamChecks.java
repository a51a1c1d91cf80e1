package app.tita;

/**
 * Null checks of parameters: each method is called once a parameter was found null, and throws.
 */
public final class ParamChecks {
    public static void throwParameterIsNull(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkNotNull(String name) {
        throwParameterIsNull(name);
    }

    public static void requireNonNull(String name) {
        throwParameterIsNull(name);
    }
}
