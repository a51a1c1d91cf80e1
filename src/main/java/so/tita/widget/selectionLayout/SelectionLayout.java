/*
 * Builds a horizontal row of equal-width dropdown cells, one per option list passed to addOptions
 * or resetOptions. Each cell shows its current choice in a label. Tapping the cell's toggle area
 * rotates an arrow and opens a popup list anchored to that cell. Picking an item updates the label
 * and the list's highlight, then reports the cell's index to the registered listener. The outer
 * fields updateMode, popupHeight and horizontalOffset are shared by all cells and read when a
 * popup is built or an item is picked.
 */
package so.tita.widget.selectionLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.tita.DensityUtils;
import app.tita.R;
import app.tita.SelectionDismissListener;
import app.tita.TextListAdapter;

public class SelectionLayout extends LinearLayout {

  /**
   * Set by the three-argument constructor, which the other constructors chain to, so it is ready
   * before any DropdownView loads its animations from it.
   */
  public Context context;
  public OnSelectListener selectListener;
  /**
   * Read by every cell's onItemClick, so a later addOptions call also changes how existing cells
   * label new picks.
   */
  public boolean updateMode;
  public int horizontalOffset;
  /**
   * Read only when a cell builds its popup on first expansion, so later changes do not reach cells
   * that have already expanded.
   */
  public int popupHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

  public interface OnSelectListener {
    void onSelect(int position, int selectedIndex, String option,TextView row);
  }

  public void setOnSelectListener(OnSelectListener listener) {
    this.selectListener = listener;
  }

  public SelectionLayout(Context context) {
    this(context, null);
  }

  public SelectionLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Appends cells without removing existing ones, and tags restart at 0 on each call. The same
   * selectedIndex is used for every list, so it must be in range for each non-empty list, or get
   * throws IndexOutOfBoundsException.
   */
  public void addOptions(int layoutId,boolean updateMode,int textSize,int selectedIndex,int horizontalOffset,int popupHeight,List<String>... options) {

    this.updateMode = updateMode;
    this.popupHeight = popupHeight;
    this.horizontalOffset = horizontalOffset;

    if (options != null && options.length > 0) {
      for (int i = 0; i < options.length; i++) {

        List<String> option = options[i];

        DropdownView dropdownView = new DropdownView(context,layoutId);
        // Zero width with weight 1 splits the row evenly; for example, three lists each get a
        // third of the width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        dropdownView.setLayoutParams(layoutParams);
        dropdownView.setGravity(Gravity.CENTER);
        DropdownView.populate(dropdownView,updateMode,option,selectedIndex);
        dropdownView.setTag(i);

        // The size is applied in dp units, so it scales with screen density.
        float textSizeDp = textSize;
        if(dropdownView.selectedText!=null){
          dropdownView.selectedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSizeDp);
        }
        addView(dropdownView);
      }
    }
  }

  public void resetOptions(int layoutId,boolean updateMode,int textSize,int selectedIndex,int horizontalOffset,int popupHeight,List<String>... options) {
    this.updateMode = updateMode;
    this.popupHeight = popupHeight;
    this.horizontalOffset = horizontalOffset;

    if (options != null && options.length > 0) {
      // Clearing happens only inside this check, so a null or empty call keeps the old cells but
      // still overwrites the three shared fields.
      this.removeAllViews();
      for (int i = 0; i < options.length; i++) {

        List<String> option = options[i];

        DropdownView dropdownView = new DropdownView(context,layoutId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        dropdownView.setLayoutParams(layoutParams);
        dropdownView.setGravity(Gravity.CENTER);
        DropdownView.populate(dropdownView,updateMode,option,selectedIndex);
        dropdownView.setTag(i);

        float textSizeDp = textSize;
        if(dropdownView.selectedText != null){
          dropdownView.selectedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSizeDp);
        }
        addView(dropdownView);
      }
    }
  }

  public SelectionLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  public static int dpToPx(Context context, float dp) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10dp at density 2.75
    // gives 27.5 + 0.5 = 28.
    return (int) ((dp * displayMetrics.density) + 0.5f);
  }

  /**
   * expanded tracks whether this cell's popup was last opened or closed by onClick, which uses it
   * to choose between the two branches.
   */
  public class DropdownView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    public ListPopupWindow popupWindow;
    public TextListAdapter adapter;
    public boolean expanded = false;
    public List<String> options;
    public ImageView arrowImage;
    public TextView selectedText;
    public RelativeLayout toggleLayout;
    public Animation expandAnim;
    public Animation collapseAnim;
    public LinearInterpolator upInterpolator;
    public LinearInterpolator downInterpolator;
    public Context context;
    public LinearLayout contentView;

    public DropdownView(Context context,int layoutId) {
      super(context, null, 0);
      options = new ArrayList<String>();
      expandAnim = AnimationUtils.loadAnimation(SelectionLayout.this.context,R.anim.expand);
      collapseAnim = AnimationUtils.loadAnimation(SelectionLayout.this.context,R.anim.collapse);
      upInterpolator = new LinearInterpolator();
      downInterpolator = new LinearInterpolator();
      LayoutInflater layoutInflater = (LayoutInflater) context
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       // Inflating with this as root attaches the layout and returns this cell, so contentView,
       // the popup's anchor, is the cell itself.
       contentView = (LinearLayout) layoutInflater.inflate(layoutId, this);
      this.context = context;
      // The layout must contain views with the ids arrow, selectedText and toggleLayout; otherwise
      // the following calls fail with NullPointerException.
      arrowImage = (ImageView) this.findViewById(R.id.arrow);
      arrowImage.setScaleType(ImageView.ScaleType.MATRIX);
      selectedText = (TextView)this.findViewById(R.id.selectedText);
      toggleLayout = (RelativeLayout)this.findViewById(R.id.toggleLayout);

      toggleLayout.setOnClickListener(DropdownView.this);

      expandAnim.setInterpolator(upInterpolator);
      // Fill-after keeps the arrow in its end pose after each animation instead of snapping back.
      expandAnim.setFillAfter(true);
      collapseAnim.setInterpolator(downInterpolator);
      collapseAnim.setFillAfter(true);
    }

    // Stores the options and shows the initially selected one.
    public  static void populate(DropdownView dropdownView, boolean updateMode, List<String> options,int selectedIndex) {
      if(dropdownView != null){
        if(options != null && !options.isEmpty()) {
          // Appends to the cell's own list. The adapter built later receives this same list.
          dropdownView.options.addAll(options);
          if(updateMode){
            // In update mode the label gets a fixed suffix. Otherwise it instead gets 10dp of left
            // padding.
            dropdownView.selectedText.setText(options.get(selectedIndex)+"更新");
          }else{
            dropdownView.selectedText.setText(options.get(selectedIndex));
            dropdownView.selectedText.setPadding(dpToPx(dropdownView.context,10f),0,0,0);
          }
        }
      } else {
        throw new NullPointerException();
      }
    }

    @Override public void onClick(View v) {
      if (expanded) {

        arrowImage.startAnimation(collapseAnim);

        // The popup may already be closed, for example by a modal outside tap, so dismiss is
        // guarded.
        if (popupWindow != null && popupWindow.isShowing()) {
          popupWindow.dismiss();
        }

        expanded = false;
      } else {
        arrowImage.startAnimation(expandAnim);

        // The popup is built lazily on first expansion and reused afterwards, keeping the
        // adapter's selection between openings.
        if (popupWindow == null) {
          popupWindow = new ListPopupWindow(SelectionLayout.this.context);
          adapter = new TextListAdapter(SelectionLayout.this.context, options);
          popupWindow.setAdapter(adapter);
          popupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
          popupWindow.setHeight(popupHeight);
          popupWindow.setAnchorView(contentView);
          // Zero means no offset. Other values are treated as dp and converted to pixels.
          if(horizontalOffset!=0){
            popupWindow.setHorizontalOffset(DensityUtils.dpToPx(horizontalOffset));
          }
          popupWindow.setBackgroundDrawable(
                  ContextCompat.getDrawable(SelectionLayout.this.context, R.drawable.bg_layout));
          popupWindow.setOnItemClickListener(DropdownView.this);
          popupWindow.setOnDismissListener(new SelectionDismissListener(DropdownView.this));
          popupWindow.setModal(true);
          if(popupWindow.getListView()!=null){
            popupWindow.getListView().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
          }
        }

        popupWindow.show();
        expanded = true;
      }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Setting selectedIndex before notifyDataSetChanged lets the adapter redraw the picked row.
      adapter.selectedIndex = position;
      adapter.notifyDataSetChanged();
      if(updateMode){
        selectedText.setText(options.get(position)+"更新");
      }else{
        selectedText.setText(options.get(position));
      }
      if (selectListener != null) {
        // The tag is the list's position in the options passed to addOptions; for example, picking
        // the third item of the second list calls onSelect(1, 2, item, label).
        selectListener.onSelect((int)this.getTag(),position, options.get(position),selectedText);
      }
      // Dismissing comes after the callback, so the listener sees the popup still open.
      popupWindow.dismiss();
    }
  }

}
