package so.tita.view.activity;

import so.tita.adapter.PrevueDetailAdapter;

/**
 * The detail list's click listener; the adapter reaches the screen's presenter and prevue rules
 * through it.
 */
public class PrevueDetailActivity$Listener implements PrevueDetailAdapter.DetailListener {
    public final PrevueDetailActivity val$activity;

    public PrevueDetailActivity$Listener(PrevueDetailActivity activity) {
        this.val$activity = activity;
    }
}
