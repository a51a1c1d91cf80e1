package app.tita;

/**
 * Makes tokens whose types are named by a vocabulary.
 */
public class TokenFactoryBaseImpl {
    public final Vocabulary vocabulary;

    public TokenFactoryBaseImpl(Vocabulary vocabulary) {
        this.vocabulary = vocabulary;
    }
}
