// Stand-in for Cling's MediaInfo: a renderer's answer to GetMediaInfo.
package org.fourthline.cling.support.model;

/**
 * Keeps three fields only; Cling's MediaInfo also carries track count, next URI and play medium.
 */
public class MediaInfo {
    private final String currentURI;
    private final String currentURIMetaData;
    private final String mediaDuration;

    public MediaInfo(String currentURI, String currentURIMetaData, String mediaDuration) {
        this.currentURI = currentURI;
        this.currentURIMetaData = currentURIMetaData;
        this.mediaDuration = mediaDuration;
    }

    public String getCurrentURI() {
        return currentURI;
    }

    public String getCurrentURIMetaData() {
        return currentURIMetaData;
    }

    /** "H:MM:SS". */
    public String getMediaDuration() {
        return mediaDuration;
    }
}
