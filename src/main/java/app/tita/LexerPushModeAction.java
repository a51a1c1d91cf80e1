package app.tita;

/**
 * Lexer action of the push-mode type.
 *
 */
public final class LexerPushModeAction extends BaseLexerAction {

    /**
     * @return This method returns {@code 5}.
     */
    @Override
    public int getActionType() {
        // Fixed code identifying this action type.
        return 5;
    }

}
