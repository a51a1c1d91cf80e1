/*
 * Shows custom website sources in a RecyclerView, one row per WebSourceData, and turns row actions
 * into work on the owning fragment. setData copies entries into the adapter's own list, and
 * onBindViewHolder fills each row and wires its menu, edit, delete, top, bottom, click and
 * long-press handlers. Drag support comes through ItemTouchCallBack. onItemMove reorders the
 * adapter's list while the row travels. onItemDrop then derives a new priority number from the
 * neighbouring entries, moves the entry in the fragment's sourceList and saves it through
 * WebDataManager. Edit, delete, top, bottom and drop do nothing while listener is null.
 */
package so.tita.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.tita.ActivityNavigator;
import app.tita.BottomSourceListener;
import app.tita.DialogContract;
import app.tita.PopupDismissListener;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.TextBuilder;
import app.tita.TopSourceListener;
import app.tita.WebCustomUpdateCallback;
import app.tita.WebDataManager;
import app.tita.WebSourceDeleteListener;
import app.tita.WebSourceMenuListener;
import so.tita.common.view.BaseFragment;
import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.WebCustomFragment;
import so.tita.widget.ItemTouchCallBack;

/**
 * 自定义网站数据适配器
 */
public class WebCustomAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ItemTouchCallBack.ItemTouchListener, DialogContract
{
    public Context context;
    /**
     * Each handler that uses it casts it to WebCustomFragment.WebCustomFragmentOwner to reach the
     * fragment.
     */
    public SourceActionListener listener;
    /**
     * Read only during binding, so a change shows on a row only after that row is bound again.
     */
    public boolean sortMode;
    public List<WebSourceData> sources = new ArrayList<>();

    public WebCustomAdapter( Context context ) {
        this.context = context;
    }

    /**
     * A null argument keeps the current entries and skips the refresh. Otherwise the list is
     * refilled in the given order, every row rebinds, and the method returns this for chaining.
     */
    public WebCustomAdapter setData( List<WebSourceData> newSources ) {
        if( newSources != null ) {
            sources.clear();
            sources.addAll( newSources );
            notifyDataSetChanged();
        }

        return this;
    }

    @Override
    public int getItemCount() {
        return sources == null ? 0 : sources.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        return new ViewHolder( TextBuilder.inflate( parent, 2131492999, parent, false ) );
    }

    @Override
    public void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position ) {
        // source and position are captured by the click handlers below, so each handler acts on
        // the entry and index this row had when it was bound.
        final WebSourceData source = sources.get( position );
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tvName.setText( source.getName() );

        // 判断数据是否被停用
        if( source.isDisable() ) {
            // Strike-through is OR-ed into the existing paint flags, and the else branch clears
            // only that bit, because a recycled row may still carry it from a disabled entry.
            viewHolder.tvClose.setVisibility( View.VISIBLE );
            viewHolder.tvName.setTextColor( ContextCompat.getColor( context, 2131100032 ) );
            viewHolder.tvName.setPaintFlags( viewHolder.tvName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
        }
        else {
            viewHolder.tvClose.setVisibility( View.GONE );
            viewHolder.tvName.setTextColor( ContextCompat.getColor( context, 2131099691 ) );
            viewHolder.tvName.setPaintFlags( viewHolder.tvName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG );
        }

        viewHolder.tvUrl.setText( source.getBaseUrlReal() );
        // For serial number 3 this shows 优先级：3.
        viewHolder.tvSerialNumber.setText( TextBuilder.newBuilder( "优先级：" ).append( source.getSerialNumber() ).toString() );

        // The tag shows only when getRuleEpLink() and getRuleEpListM3u8() both return non-empty
        // text.
        if( TextUtils.isEmpty( source.getRuleEpLink() ) || TextUtils.isEmpty( source.getRuleEpListM3u8() ) )
            viewHolder.tvTag.setVisibility( View.GONE );
        else viewHolder.tvTag.setVisibility( View.VISIBLE );

        // 排序模式下显示排序按钮，否则显示编辑按钮
        if( sortMode ) {
            viewHolder.llytSort.setVisibility( View.VISIBLE );
            viewHolder.llytEdit.setVisibility( View.GONE );
        }
        else {
            viewHolder.llytSort.setVisibility( View.GONE );
            viewHolder.llytEdit.setVisibility( View.VISIBLE );
        }

        // 设置更多
        viewHolder.ivMore.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // The menu's item listener receives this adapter, the row's source and its bound
                // position, and dismissing the menu calls a PopupDismissListener built on this
                // adapter.
                PopupMenu menu = new PopupMenu( context, viewHolder.ivMore );
                menu.getMenuInflater().inflate( 2131558410, menu.getMenu() );
                menu.show();
                menu.setOnMenuItemClickListener( new WebSourceMenuListener( WebCustomAdapter.this, source, position ) );
                menu.setOnDismissListener( new PopupDismissListener( WebCustomAdapter.this ) );
            }
        } );

        // 设置编辑
        viewHolder.ivEditSource.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // The listener is expected to be a WebCustomFragment.WebCustomFragmentOwner; any
                // other implementation fails the cast.
                if( listener != null )
                    ActivityNavigator.openSourceEdit(
                            ( (WebCustomFragment.WebCustomFragmentOwner) listener ).fragment.activity,
                            source, position );
            }
        } );

        // 设置删除
        viewHolder.ivDelSource.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if( listener != null ) {
                    WebCustomFragment.WebCustomFragmentOwner handler = (WebCustomFragment.WebCustomFragmentOwner) listener;
                    // The confirm button passes the source and its bound position to
                    // WebSourceDeleteListener. The cancel button has no listener, so it only
                    // closes the dialog, as a touch outside it does.
                    Dialog dialog = new AlertDialog.Builder( handler.fragment.context )
                            .setTitle( "删除" )
                            .setMessage( TextBuilder.newBuilder( "是否删除 " ).append( source.getName() ).append( " ？" ).toString() )
                            .setPositiveButton( "删除", new WebSourceDeleteListener( handler, source, position ) )
                            .setNegativeButton( "取消", null )
                            .create();
                    dialog.setCanceledOnTouchOutside( true );
                    dialog.show();
                }
            }
        } );

        // 设置置顶
        viewHolder.ivTopSource.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if( listener != null ) {
                    WebCustomFragment.WebCustomFragmentOwner handler = (WebCustomFragment.WebCustomFragmentOwner) listener;
                    List<WebSourceData> fragmentSources = handler.fragment.sourceList;
                    // The bound position must still lie inside the fragment's list, or remove
                    // would throw IndexOutOfBoundsException; otherwise nothing happens, not even
                    // the loading view.
                    if( fragmentSources != null && position < fragmentSources.size() ) {
                        ( (BaseFragment) handler.fragment ).showLoading( "操作中..." );
                        // Serial number 1 goes with moving the entry to index 0. The number is
                        // then saved with the current time, and TopSourceListener receives the
                        // result.
                        source.setSerialNumber( 1 );
                        fragmentSources.remove( position );
                        fragmentSources.add( 0, source );
                        WebDataManager.updateSerialNumber( source.getBaseUrl(), source.getSerialNumber(),
                                System.currentTimeMillis(), new TopSourceListener( handler, source ) );
                    }
                }
            }
        } );

        // 设置置底
        viewHolder.ivBottomSource.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if( listener != null ) {
                    WebCustomFragment.WebCustomFragmentOwner handler = (WebCustomFragment.WebCustomFragmentOwner) listener;
                    List<WebSourceData> fragmentSources = handler.fragment.sourceList;
                    if( fragmentSources != null && position < fragmentSources.size() ) {
                        ( (BaseFragment) handler.fragment ).showLoading( "操作中..." );
                        // The new number is one past the last entry's and is read before removal.
                        // With serials 1 to 5 it becomes 6, and it is still 6 when this entry is
                        // itself the last one at 5. This save passes 0L where the top action
                        // passes the current time.
                        source.setSerialNumber( fragmentSources.get( fragmentSources.size() - 1 ).getSerialNumber() + 1 );
                        fragmentSources.remove( position );
                        fragmentSources.add( source );
                        WebDataManager.updateSerialNumber( source.getBaseUrl(), source.getSerialNumber(), 0L,
                                new BottomSourceListener( handler, source ) );
                    }
                }
            }
        } );

        // 设置点击
        viewHolder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // A stored value of 0 opens the URL through openWebAgentWithFlag, and any other
                // value uses openWebX5Options.
                int type = PrefsHelper.getInt( "web_type_def" );
                if( type == 0 )
                    ActivityNavigator.openWebAgentWithFlag( context, source.getBaseUrlReal(), false );
                else
                    ActivityNavigator.openWebX5Options( context, source.getBaseUrlReal(), true, false );
            }
        } );

        // 设置长按
        viewHolder.itemView.setOnLongClickListener( new View.OnLongClickListener() {
            @Override
            public boolean onLongClick( View view ) {
                // Returning true consumes the long press, so it is not also delivered as a click.
                return true;
            }
        } );
    }

    @Override
    public void onItemMove( int fromPosition, int toPosition ) {
        // Moves the entry one slot at a time with adjacent swaps, which shifts every entry in
        // between by one. For example, moving from 1 to 3 swaps (1,2) then (2,3): the entry ends
        // at 3, and the entries that were at 2 and 3 move to 1 and 2.
        if( fromPosition < toPosition )
            for( int i = fromPosition; i < toPosition; i++ )
                Collections.swap( sources, i, i + 1 );
        else
            for( int i = fromPosition; i > toPosition; i-- )
                Collections.swap( sources, i, i - 1 );

        // Only the adapter list and the animation change here; updating the fragment's list and
        // saving wait for onItemDrop.
        notifyItemMoved( fromPosition, toPosition );
    }

    @Override
    public void onItemDrop( int fromPos, int toPos ) {
        if( listener != null ) {
            // onItemMove has already placed the dragged entry at toPos in sources, so this reads
            // the dropped entry.
            WebSourceData source = sources.get( toPos );
            WebCustomFragment.WebCustomFragmentOwner handler = (WebCustomFragment.WebCustomFragmentOwner) listener;
            if( fromPos != toPos ) {
                List<WebSourceData> fragmentSources = handler.fragment.sourceList;
                // The fragment's list has not been reordered yet, so the neighbour reads below see
                // the order from before the drag.
                if( fragmentSources != null && fromPos < fragmentSources.size() ) {
                    ( (BaseFragment) handler.fragment ).showLoading( "操作中..." );

                    // 根据目标位置相邻项的优先级计算新的优先级
                    int serialNumber;
                    // Moving up takes one less than the number of the entry now at toPos, or the
                    // same number when the entry above it shares that number. With serials
                    // [1,2,3,4,5], fromPos 4 and toPos 1, the entry at 1 has 2 and the entry at 0
                    // has 1, so the result is 1.
                    if( fromPos > toPos ) {
                        int neighbor = toPos - 1;
                        if( neighbor < 0 || fragmentSources.get( toPos ).getSerialNumber()
                                != fragmentSources.get( neighbor ).getSerialNumber() )
                            serialNumber = fragmentSources.get( toPos ).getSerialNumber() - 1;
                        else
                            serialNumber = fragmentSources.get( toPos ).getSerialNumber();
                    }
                    else {
                        // Moving down mirrors the case above. With [1,2,3,4], fromPos 0 and toPos
                        // 2, the entry at toPos has 3 and the next has 4, so the result is 4. With
                        // [1,2,3,3] the two numbers match, so the result is 3.
                        int neighbor = toPos + 1;
                        if( neighbor >= fragmentSources.size() || fragmentSources.get( toPos ).getSerialNumber()
                                != fragmentSources.get( neighbor ).getSerialNumber() )
                            serialNumber = fragmentSources.get( toPos ).getSerialNumber() + 1;
                        else
                            serialNumber = fragmentSources.get( toPos ).getSerialNumber();
                    }
                    // Keeps numbers at 1 or above: dropping at index 0 onto an entry numbered 1
                    // gives 0, which is raised to 1 here.
                    if( serialNumber < 1 )
                        serialNumber = 1;

                    source.setSerialNumber( serialNumber );
                    // Removing first and then inserting at toPos gives the fragment's list the
                    // same order that onItemMove gave sources.
                    fragmentSources.remove( fromPos );
                    fragmentSources.add( toPos, source );
                    WebDataManager.updateSerialNumber( source.getBaseUrl(), serialNumber, System.currentTimeMillis(),
                            new WebCustomUpdateCallback( handler ) );
                }
            }
        }
    }

    /**
     * 网站编辑操作监听
     */
    public static interface SourceActionListener
    {
    }

    /**
     * 保存独立数据的 ViewHolder
     */
    public class ViewHolder
        extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_item_custom_name)
        public TextView tvName;
        @BindView(R.id.tv_item_custom_url)
        public TextView tvUrl;
        @BindView(R.id.iv_item_custom_edit)
        public ImageView ivEditSource;
        @BindView(R.id.iv_item_custom_more)
        public ImageView ivMore;
        @BindView(R.id.iv_item_custom_del)
        public ImageView ivDelSource;
        @BindView(R.id.tv_item_custom_serial_number)
        public TextView tvSerialNumber;
        @BindView(R.id.tv_item_custom_close)
        public TextView tvClose;
        @BindView(R.id.tv_item_custom_support)
        public TextView tvTag;
        @BindView(R.id.iv_item_custom_top)
        public ImageView ivTopSource;
        @BindView(R.id.iv_item_custom_bottom)
        public ImageView ivBottomSource;
        @BindView(R.id.llyt_item_custom_sort)
        public LinearLayout llytSort;
        @BindView(R.id.llyt_item_custom_edit)
        public LinearLayout llytEdit;

        public ViewHolder( View itemView ) {
            super( itemView );
            // Fills the @BindView fields from itemView through the generated binding class, which
            // throws if any bound view is missing from the layout.
            ButterKnife.bind( this, itemView );
        }
    }
}
