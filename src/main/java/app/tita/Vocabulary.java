package app.tita;

/**
 * Names of the token types of a grammar.
 */
public interface Vocabulary {
    String getLiteralName(int tokenType);

    String getSymbolicName(int tokenType);

    String getDisplayName(int tokenType);
}
