package app.tita;

public class DefaultTokenFactory extends TokenFactoryBase {

    public DefaultTokenFactory(){
        // Passes true to the base class and installs the implementation that uses
        // the empty VocabularyImpl.
        super(true);
        factory = new DefaultTokenFactoryImpl();
    }

    public static class DefaultTokenFactoryImpl extends TokenFactoryBaseImpl {
        public DefaultTokenFactoryImpl(){
            super(VocabularyImpl.EMPTY);
        }
    }
}
