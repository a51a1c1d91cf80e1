package so.tita.data.event;

/**
 * Posted when the player moves to an episode: the video, the episode's name and link, and its
 * index in the episode list.
 */
public class VideoPlayEvent {
    public final String videoUrl;
    public final String episodeName;
    public final String link;
    public final int index;

    public VideoPlayEvent(String videoUrl, String episodeName, String link, int index) {
        this.videoUrl = videoUrl;
        this.episodeName = episodeName;
        this.link = link;
        this.index = index;
    }
}
