package app.tita;

import org.antlr.v4.runtime.CommonToken;
import org.antlr.v4.runtime.misc.Pair;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.misc.Interval;

/**
 * Default {@link TokenFactory} that creates {@link CommonToken} objects.
 */
public class CommonTokenFactory implements TokenFactory<CommonToken> {
	/**
	 * Shared instance; it does not explicitly copy token text when
	 * constructing tokens.
	 */
	public static final TokenFactory<CommonToken> INSTANCE = new CommonTokenFactory();

	/**
	 * Whether the token text is read from the input and set explicitly when
	 * no text is given.
	 */
	public final boolean useSourceText;

	/**
	 * Creates a factory with {@link #useSourceText} set to {@code false}.
	 */
	public CommonTokenFactory() {
		useSourceText = false;
	}

	@Override
	public Token create(Pair source, int type, String text,
                              int channel, int start, int stop, int line, int charPositionInLine) {
		// Line and column are set separately because the CommonToken constructor takes only
		// source, type, channel and range.
		CommonToken t = new CommonToken(source, type, channel, start, stop);
		t.setLine(line);
		t.setCharPositionInLine(charPositionInLine);
		if (text != null) {
			t.setText(text);
		} else if (useSourceText) {
			Object input = source.b;
			if(input != null) {
				// The input half of the source pair must be a WebSourceTitleResolver, or this cast
				// throws ClassCastException.
				String title = ((WebSourceTitleResolver) input).resolveTitle(Interval.of(start, stop));
				t.setText(title);
			}
		}

		return t;
	}

}
