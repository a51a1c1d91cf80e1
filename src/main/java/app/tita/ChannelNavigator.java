/*
 * Moves through a list of channel items relative to the current position and stays on the current
 * channel. getAt turns a signed offset into a walk: positive offsets step forward through
 * loadChannel and getRealIndex, and negative offsets go to findPrevious, which scans backward.
 * Both read currentIndex and channels from the base class.
 */
package app.tita;

public class ChannelNavigator extends BaseNavigator {
    public int currentChannel = 0;

    public ChannelNavigator(NavigatorConfig config) {
        super(config);
    }

    // Steps back count items that lie on the current channel
    public ChannelItem findPrevious(int count) {
        // A zero count, or one that would step before the first item, gives null.
        if (count != 0 && currentIndex - count >= 0) {
            int actualPrevious = currentIndex;
            for (int i = 1; i <= count && actualPrevious > 0; i++) {
                int prevIdx = actualPrevious - 1;
                // The channel to match is read before loadChannel is called for the earlier index.
                int channel = currentChannel;
                loadChannel(prevIdx);
                actualPrevious = prevIdx;
                if (prevIdx < size()) {
                    int j = prevIdx;
                    // Walks back until an item of type -1 or an item on the matched channel is
                    // found. If neither is found, j ends at -1 and the method returns null.
                    for (; j >= 0; j--) {
                        ChannelItem prev = channels.get(j);
                        if (prev.getType() == -1) {
                            break;
                        }
                        if (prev.getChannel() == channel) {
                            break;
                        }
                    }
                    actualPrevious = j;
                } else {
                    // An index past the loaded list is clamped to the last item.
                    actualPrevious = size() - 1;
                }
            }
            if (actualPrevious < 0) {
                return null;
            }
            return channels.get(actualPrevious);
        }
        return null;
    }

    @Override
    public int getChannelIndex(int index) {
        return getRealIndex(index, currentChannel);
    }

    @Override
    public ChannelItem getAt(int index) {
        ensureLoaded();
        if (index == 0) {
            return null;
        }
        if (index < 0) {
            return findPrevious(-index);
        }
        int actualIndex = currentIndex;
        // The loop runs index-1 times, so getAt(1) returns the current item and getAt(3) advances
        // twice. A failed loadChannel leaves the index where it was.
        for (int i = 1; i < index; i++) {
            int next = actualIndex + 1;
            if (loadChannel(next))
                actualIndex = getRealIndex(next, currentChannel);
        }
        return channels.get(actualIndex);
    }
}
