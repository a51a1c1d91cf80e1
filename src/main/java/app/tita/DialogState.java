/*
 * Holds a file-chooser dialog's settings and views, and lists a folder through two adapters.
 * TypeAdapter gets the folder's subfolders, then its files with an accepted extension. PathAdapter
 * gets the chain of folders from the root down. refresh fills both lists. onItemClick, on the list
 * backed by TypeAdapter, opens a tapped folder by calling refresh again; for a tapped file it
 * closes the dialog and passes the file's path to listener.
 */
package app.tita;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The file dialog of FileUtils.showFileDialog: its settings, views and the folder it shows. In
 * mode 1 a tap on a file chooses it; folders open, and the path strip below goes back up.
 */
public class DialogState implements AdapterView.OnItemClickListener {
    public Activity activity;
    public int mode;
    public String path;
    public Dialog dialog;
    public ViewGroup contentView;
    public OnPathSelected listener;
    public boolean built;

    public int backgroundColor;
    public int titleBarColor;
    public float titleHeightDp = 48;
    public float sidePaddingDp = 12;
    public String titleText = "选择文件";
    public int titleColor = 0xFF333333;
    public float titleTextSize = 17;
    public boolean textColorDark = true;
    public String leftLabel = "取消";
    public int leftColor;
    public float leftTextSize;
    public boolean leftVisible;
    public String rightLabel;
    public int rightColor;
    public float rightTextSize;
    public boolean hasDivider = true;
    public int dividerHeight = 1;
    public int dividerColor = 0xFFDDDDDD;
    public float listPaddingXDp;
    public float listPaddingYDp;

    public TextView leftButton;
    public TextView rightButton;
    public TextView titleView;
    public LinearLayout listContainer;
    public TextView emptyText;
    public TypeAdapter typeAdapter;
    public PathAdapter fileAdapter;

    public DialogState(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        typeAdapter = new TypeAdapter();
        fileAdapter = new PathAdapter();
        contentView = new FrameLayout(activity);
        dialog = new Dialog(activity);
        // Android throws if a window feature is requested after content has been set, so this call
        // has to come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
    }

    /**
     * Shows the folders of path and its files of the chosen types, and the folders above it in
     * the path strip.
     */
    public void refresh(String path) {
        this.path = path;
        List<File> entries = new ArrayList<>();
        // listFiles returns null when the path is not a readable folder; both passes are then
        // skipped and the list ends up empty instead of failing.
        File[] files = new File(path).listFiles();
        if (files != null) {
            // One sort by File's natural path order serves both passes. Folders go in first and
            // files second, so [b.txt, a/, c/] shows a/, c/, b.txt.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory()) {
                    entries.add(file);
                }
            }
            for (File file : files) {
                // isFile leaves out the folders added above and any entry that is neither a folder
                // nor a file.
                if (file.isFile() && typeAdapter.accepts(file.getName())) {
                    entries.add(file);
                }
            }
        }
        // The list is replaced rather than changed in place, and the adapter is then told to
        // redraw from it.
        typeAdapter.files = entries;
        typeAdapter.notifyDataSetChanged();
        // emptyText is null right after construction, so the guard lets refresh run before that
        // view exists. The label shows only when no entry was listed.
        if (emptyText != null) {
            emptyText.setText("没有文件");
            emptyText.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        }
        List<File> folders = new ArrayList<>();
        // Walks up the parent links and inserts each folder at the front, so /sdcard/Download
        // gives [/, /sdcard, /sdcard/Download].
        for (File folder = new File(path); folder != null; folder = folder.getParentFile()) {
            folders.add(0, folder);
        }
        fileAdapter.folders = folders;
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes typeAdapter.files, so this listener has to sit on the list that
        // TypeAdapter feeds.
        File file = typeAdapter.files.get(position);
        if (file.isDirectory()) {
            refresh(file.getPath());
        } else {
            // The dialog is dismissed before the callback runs. listener has to be set by the time
            // a file is tapped.
            dialog.dismiss();
            listener.onPathSelected(file.getPath());
        }
    }

    public interface OnPathSelected {
        void onPathSelected(String path);
    }

    /**
     * The entries of the folder shown; items are the file types (extensions) it lists.
     */
    public class TypeAdapter extends BaseAdapter {
        /**
         * A null or empty array means every file is accepted, whatever its extension.
         */
        public String[] items;
        public List<File> files = new ArrayList<>();

        public boolean accepts(String name) {
            if (items == null || items.length == 0) {
                return true;
            }
            // The check is an exact equality test against whatever FileUtils.getFileExtension
            // returns for the name.
            return Arrays.asList(items).contains(FileUtils.getFileExtension(name));
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            File file = files.get(position);
            // A trailing "/" marks folders so they can be told apart from files in the list.
            return label(convertView, file.isDirectory() ? file.getName() + "/" : file.getName());
        }
    }

    /**
     * The folders from the root down to the one shown, for the path strip.
     */
    public class PathAdapter extends BaseAdapter {
        public List<File> folders = new ArrayList<>();

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The root folder's getName() is empty, so its entry in the strip shows as just "/".
            return label(convertView, folders.get(position).getName() + "/");
        }
    }

    /**
     * Reuses a recycled TextView when one is passed in and creates one otherwise. It sets padding
     * of ScreenUtils.dp(activity, 8) on every side and uses titleColor for the text.
     */
    public TextView label(View convertView, String text) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        int padding = ScreenUtils.dp(activity, 8);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(titleColor);
        view.setText(text);
        return view;
    }
}
