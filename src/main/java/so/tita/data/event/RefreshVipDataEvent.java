package so.tita.data.event;

/**
 * Posted when the VIP parse APIs changed, so their lists reload.
 */
public class RefreshVipDataEvent {
}
