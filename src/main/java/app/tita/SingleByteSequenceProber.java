/*
 * Scores how well a byte stream fits one single-byte encoding: each byte is mapped to a frequency
 * order through the language model, and consecutive pairs of frequent characters are rated through
 * its precedence matrix. handleData accumulates counts across calls, getConfidence turns them into
 * a score, and the state can settle early once enough pairs are seen. Both constructors allocate
 * the counters before calling reset, which zeroes them in place.
 */
package app.tita;

import org.mozilla.universalchardet.prober.CharsetProber;

public class SingleByteSequenceProber extends CharsetProber
{
    /**
     * Bytes whose order is this or higher are left out of totalCharCount.
     */
    public static final int SYMBOL_CAT_ORDER = 250;
    public static final int NUMBER_OF_SEQ_CATEGORIES = 4;
    /**
     * Highest precedence category; only its counter raises the confidence.
     */
    public static final int POSITIVE_CAT = NUMBER_OF_SEQ_CATEGORIES - 1;
    public static final int SB_ENOUGH_REL_THRESHOLD = 1024;
    public static final float POSITIVE_SHORTCUT_THRESHOLD = (float) 0.95;
    public static final float NEGATIVE_SHORTCUT_THRESHOLD = (float) 0.05;

    public LanguageModel model;
    public boolean reversed;
    public ProbingState state;

    public short lastOrder;
    public int[] sequenceCounters;
    public int sequenceCount;
    public int totalCharCount;
    public int frequentCharCount;

    public CharsetProber subProber;

    public SingleByteSequenceProber(LanguageModel model)
    {
        super();

        this.model = model;
        this.reversed = false;
        this.subProber = null;
        this.sequenceCounters = new int[NUMBER_OF_SEQ_CATEGORIES];
        this.reset();
    }

    public SingleByteSequenceProber(LanguageModel model, boolean reversed, CharsetProber subProber)
    {
        super();

        this.model = model;
        this.reversed = reversed;
        this.subProber = subProber;
        this.sequenceCounters = new int[NUMBER_OF_SEQ_CATEGORIES];
        this.reset();
    }

    @Override
    public void reset()
    {
        this.state = ProbingState.DETECTING;
        // 255 is not below 64, so the first byte after a reset cannot end a pair.
        this.lastOrder = 255;
        for (int i = 0; i < NUMBER_OF_SEQ_CATEGORIES; i++)
        {
            this.sequenceCounters[i] = 0;
        }
        this.sequenceCount = 0;
        this.totalCharCount = 0;
        this.frequentCharCount = 0;
    }

    @Override
    public ProbingState getState()
    {
        return this.state;
    }

    @Override
    public float getConfidence()
    {
        if (this.sequenceCount > 0)
        {
            // Positive pair share over the model's typical ratio, scaled by the share of frequent
            // characters: 800 of 1000 pairs positive, a ratio of 0.9 and 900 frequent of 1000
            // counted give 0.8 / 0.9 * 0.9 = 0.8; anything at or above 1 is capped at 0.99.
            float result =
                1.0f * this.sequenceCounters[POSITIVE_CAT] / this.sequenceCount / this.model.typicalPositiveRatio
                    * this.frequentCharCount / this.totalCharCount;
            return result >= 1.0f ? (float) 0.99 : result;
        }

        return (float) 0.01;
    }

    @Override
    public String getCharSetName()
    {
        // With a sub-prober the name comes from it instead of the model.
        if (this.subProber == null)
        {
            return this.model.charsetName;
        }
        else
        {
            return this.subProber.getCharSetName();
        }
    }

    @Override
    public ProbingState handleData(byte[] buf, int offset, int length)
    {
        LanguageModel model = this.model;
        for (int i = offset; i < offset + length; i++)
        {
            byte b = buf[i];
            short order = model.charToOrderMap[b & 0xff];

            if (order < SYMBOL_CAT_ORDER)
            {
                this.totalCharCount++;
            }

            if (order < 64)
            {
                this.frequentCharCount++;
                if (this.lastOrder < 64)
                {
                    this.sequenceCount++;
                    // Pair index is previous order times 64 plus current, so orders below 64 stay
                    // inside a 64 by 64 matrix; reversed swaps the two.
                    if (!this.reversed)
                    {
                        int index = this.lastOrder * 64 + order;
                        int precedence = this.model.precedenceMatrix[index];
                        this.sequenceCounters[precedence]++;
                    }
                    else
                    {
                        int index = order * 64 + this.lastOrder;
                        int precedence = this.model.precedenceMatrix[index];
                        this.sequenceCounters[precedence]++;
                    }
                }
            }

            // Updated for every byte, so a rare byte or symbol breaks the chain of pairs.
            this.lastOrder = order;
        }

        if (this.state == ProbingState.DETECTING)
        {
            // Early decisions wait for more than 1024 pairs; a confidence between 0.05 and 0.95
            // leaves the state at DETECTING.
            if (this.sequenceCount > SB_ENOUGH_REL_THRESHOLD)
            {
                float cf = this.getConfidence();
                if (cf > POSITIVE_SHORTCUT_THRESHOLD)
                {
                    this.state = ProbingState.FOUND_IT;
                }
                else if (cf < NEGATIVE_SHORTCUT_THRESHOLD)
                {
                    this.state = ProbingState.NOT_ME;
                }
            }
        }

        return this.state;
    }

}
