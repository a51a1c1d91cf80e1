package app.tita;

/**
 * Throws for a value that was found null.
 */
public final class Intrinsics {
    public static void throwNpe() {
        throw new NullPointerException();
    }

    public static void throwParameterIsNullException(String name) {
        ParamChecks.throwParameterIsNull(name);
    }
}
