package so.tita.widget;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical drag of list rows: each step is reported through onItemMove, and the whole drag, from
 * its first to its last position, through onItemDrop once the row is let go.
 */
public class ItemTouchCallBack extends ItemTouchHelper.Callback {

    public interface ItemTouchListener {
        void onItemMove(int fromPosition, int toPosition);

        void onItemDrop(int fromPosition, int toPosition);
    }

    public final ItemTouchListener listener;
    public int dragFrom = -1;
    public int dragTo = -1;

    public ItemTouchCallBack(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (dragFrom == -1) {
            dragFrom = viewHolder.getAdapterPosition();
        }
        dragTo = target.getAdapterPosition();
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swiping is off (no swipe flags), so this is never called.
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragFrom != -1) {
            listener.onItemDrop(dragFrom, dragTo);
        }
        dragFrom = -1;
        dragTo = -1;
    }
}
