package app.tita;

/**
 * This class provides a default implementation of the {@link Vocabulary}
 * interface.
 *
 */
public class VocabularyImpl implements Vocabulary {
    public static final String[] EMPTY_NAMES = new String[0];

    /**
     * Gets an empty {@link VocabularyImpl} instance.
     *
     * <p>
     * No literal or symbol names are assigned to tokens, so
     * {@link #getDisplayName(int)} returns the numeric value for all tokens
     * except EOF ({@code -1}).</p>
     */
    public static final VocabularyImpl EMPTY = new VocabularyImpl(EMPTY_NAMES, EMPTY_NAMES, EMPTY_NAMES);
    /**
     * Never null: the constructor replaces null arrays with the shared empty array.
     */
    public final String[] literalNames;
    public final String[] symbolicNames;
    public final String[] displayNames;



    /**
     * Constructs a new instance of {@link VocabularyImpl} from the specified
     * literal, symbolic, and display token names.
     *
     * @param literalNames The literal names assigned to tokens, or {@code null}
     * if no literal names are assigned.
     * @param symbolicNames The symbolic names assigned to tokens, or
     * {@code null} if no symbolic names are assigned.
     * @param displayNames The display names assigned to tokens, or {@code null}
     * to use the values in {@code literalNames} and {@code symbolicNames} as
     * the source of display names, as described in
     * {@link #getDisplayName(int)}.
     *
     * @see #getLiteralName(int)
     * @see #getSymbolicName(int)
     * @see #getDisplayName(int)
     */
    public VocabularyImpl(String[] literalNames, String[] symbolicNames, String[] displayNames) {
        if (literalNames == null) {
            literalNames = EMPTY_NAMES;
        }

        if (symbolicNames == null) {
            symbolicNames = EMPTY_NAMES;
        }

        if (displayNames == null) {
            displayNames = EMPTY_NAMES;
        }

        this.literalNames = literalNames;
        this.symbolicNames = symbolicNames;
        this.displayNames = displayNames;

        // result is not used
        Math.max(displayNames.length,
                Math.max(literalNames.length, symbolicNames.length));
    }

    public String getSymbolicName(int tokenType) {
        // Index in range returns the stored entry, which may itself be null.
        if (tokenType >= 0 && tokenType < symbolicNames.length) {
            return symbolicNames[tokenType];
        }

        // Type -1 is named "EOF" only when it is not covered by the array.
        if (tokenType == -1) {
            return "EOF";
        }

        return null;
    }

    public String getLiteralName(int tokenType) {
        if (tokenType >= 0 && tokenType < literalNames.length) {
            return literalNames[tokenType];
        }

        return null;
    }



    /**
     * Lookup order is display name, then literal name, then symbolic name, then the number as
     * text; for example type 7 with no names gives "7" and type -1 gives "EOF".
     */
    public String getDisplayName(int tokenType) {
        if (tokenType >= 0 && tokenType < displayNames.length) {
            String displayName = displayNames[tokenType];
            if (displayName != null) {
                return displayName;
            }
        }

        String literalName = getLiteralName(tokenType);
        if (literalName != null) {
            return literalName;
        }

        String symbolicName = getSymbolicName(tokenType);
        if (symbolicName != null) {
            return symbolicName;
        }

        return Integer.toString(tokenType);
    }
}
