package app.tita;

import org.antlr.v4.runtime.atn.DecisionState;
import org.antlr.v4.runtime.dfa.DFA;

/**
 * The DFA of the parser decision at which an error listener is told of an ambiguity.
 */
public class ParserContext extends DFA {
    public ParserContext(DecisionState atnStartState) {
        super(atnStartState);
    }
}
