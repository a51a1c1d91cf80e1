package so.tita.data.event;

/**
 * Posted when custom web sources were added, so their lists reload.
 */
public class AddCustomWebEvent {
}
