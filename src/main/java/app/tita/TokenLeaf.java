package app.tita;

/**
 * Leaf holding a single token. It has no children, so getChild always returns null, the count is 0
 * and addChild does nothing.
 */
public class TokenLeaf implements TokenProvider {
    public ChannelItem token;

    public TokenLeaf(ChannelItem token) {
        this.token = token;
    }

    @Override
    public <T> T accept(TokenVisitor<? extends T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public ChannelItem getToken() {
        return this.token;
    }

    @Override
    public ParseTreeNode getChild(int index) {
        return null;
    }

    @Override
    public void addChild(RuleInvocation myVar) {
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public String getText() {
        // The token must be non-null here and in toString.
        return this.token.getText();
    }

    @Override
    public String toString() {
        // type -1 marks the end-of-input token
        if (this.token.getType() == -1) {
            return "<EOF>";
        }
        return this.token.getText();
    }
}
