/*
 * Static file helpers for an Android app: reading assets and text files, writing a string to a
 * file, deleting single files, pairs of files and whole directory trees, plus a file-picker
 * dialog. showFileDialog builds its view tree into a DialogState once. When the user picks a path,
 * it runs a FileWriteTask in mode 2 and passes the resulting path and contents to a FileCallback.
 * Most reading and deleting helpers catch their exceptions and report failure through null, empty
 * or false results instead of throwing. Asset reads go through the shared AppUtil.context rather
 * than a passed-in Context.
 */
package app.tita;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils implements DialogContract {

    /**
     * Returns null for a null or empty name, and null when open fails. Otherwise it sizes the
     * buffer by InputStream.available() and fills it with a single read call.
     */
    public static byte[] readAssetBytes(String assetName) {
        if (assetName == null || assetName.length() <= 0) {
            return null;
        }
        byte[] data = null;
        try {
            InputStream inputStream = AppUtil.context.getAssets().open(assetName);
            data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // whatever was allocated so far is handed back, even after a failure
            return data;
        }
    }

    /**
     * Takes the text after the last dot, so "docs/a.tar.gz" gives "gz". No dot, or a dot only at
     * index 0, gives "", so ".nomedia" yields "". filePath must not be null.
     */
    public static String getFileExtension(String filePath) {
        if (filePath.lastIndexOf(".") < 1) {
            return "";
        }
        return filePath.substring(filePath.lastIndexOf(".") + 1);
    }

    /**
     * Returns null only when the file cannot be opened. Otherwise lines are joined with no
     * separators, so a file holding "a", newline, "b" becomes "ab".
     */
    public static String readFileToString(String filePath) {
        BufferedReader bfr;
        StringBuilder left;
        try {
            bfr = new BufferedReader(new FileReader(filePath));
            left = new StringBuilder();
        } catch (IOException e) {
            return null;
        }
        try {
            String line;
            while ((line = bfr.readLine()) != null) {
                left.append(line);
            }
            bfr.close();
        } catch (IOException e) {
            // keep the lines read so far
        }
        return left.toString();
    }

    /**
     * Returns true when the path named an existing regular file at the check and delete was
     * invoked. Directories, missing paths and any exception give false.
     */
    public static boolean deleteFile(String filePath) {
        File file;
        try {
            file = new File(filePath);
            if (file.isFile() && file.exists()) {
                file.delete();
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void showFileDialog(final Activity activity, final SearchListener listener, final FileCallback callback) {
        // Mode 1 drives the setup below: canDir becomes true, so the left button is hidden and the
        // right button gets the platform cancel label.
        DialogState state = new DialogState(activity, 1);
        state.path = PrefsHelper.getSavePath() + "/titaSo/";
        state.backgroundColor = activity.getResources().getColor(R.color.common_bg);
        state.titleBarColor = activity.getResources().getColor(R.color.common_bg);
        // The type list adapter is filled from the select_file_types string array before any view
        // is built, so the ListView shows these items from the start.
        String[] items = activity.getResources().getStringArray(R.array.select_file_types);
        state.typeAdapter.items = items;
        // Runs when the dialog reports a chosen path. An empty path shows a toast and stops.
        // Otherwise a FileWriteTask in mode 2 reads that path, and its progress and result are
        // routed through listener and callback.
        state.listener = new DialogState.OnPathSelected() {
            public void onPathSelected(String path) {
                if (TextUtils.isEmpty(path)) {
                    MessageUtils.showToast(activity, "文件读取失败");
                    return;
                }
                FileWriteTask task = new FileWriteTask(activity);
                FileWriteTask.Callback2 callback2 = new FileWriteTask.Callback2() {
                    @Override
                    public void onResult(String path, String contents) {
                        // The progress on listener is stopped before contents are inspected, so it
                        // ends on both outcomes. Empty contents show a toast, and a null callback
                        // is skipped.
                        listener.stop();
                        if (TextUtils.isEmpty(contents)) {
                            MessageUtils.showToast(activity, "无法打开！");
                        } else if (callback != null) {
                            callback.onResult(path, contents);
                        }
                    }

                    @Override
                    public void onPre() {
                        // Sets the progress message on the SearchListener; onResult is where it is
                        // stopped.
                        listener.setMessage("读取中...");
                    }
                };
                // All three task fields are assigned before execute so the task starts with the
                // path, mode and listener in place.
                task.directory = path;
                task.listener = callback2;
                task.mode = 2;
                task.execute(new Void[0]);
            }
        };
        // the dialog content is built only on the first show
        if (!state.built) {
            boolean canDir;
            boolean showLeft;
            String rightText;
            // canDir and showLeft are always opposites; with mode 1, canDir is true and showLeft
            // false.
            if (state.mode == 1) {
                canDir = true;
            } else {
                canDir = false;
            }
            int i;
            if (!canDir) {
                showLeft = true;
            } else {
                showLeft = false;
            }
            // Before the first build leftButton may be null, so the wanted visibility is stored in
            // leftVisible and applied when the button is created below.
            if (state.leftButton != null) {
                TextView textView = state.leftButton;
                if (showLeft) {
                    i = View.VISIBLE;
                } else {
                    i = View.GONE;
                }
                textView.setVisibility(i);
            } else {
                state.leftVisible = showLeft;
            }
            // The right label uses the same deferral: it is set on the button if one exists, else
            // kept in rightLabel until the button is created.
            if (canDir) {
                rightText = state.activity.getString(android.R.string.cancel);
                if (state.rightButton != null) {
                    state.rightButton.setText(rightText);
                } else {
                    state.rightLabel = rightText;
                }
            } else {
                rightText = state.activity.getString(android.R.string.ok);
                if (state.rightButton != null) {
                    state.rightButton.setText(rightText);
                } else {
                    state.rightLabel = rightText;
                }
            }
            LinearLayout root = new LinearLayout(state.activity);
            root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.setBackgroundColor(state.backgroundColor);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setPadding(0, 0, 0, 0);
            root.setClipToPadding(false);
            RelativeLayout titleBar = new RelativeLayout(state.activity);
            // The title bar height comes from titleHeightDp through ScreenUtils.dp; the bar holds
            // the left button, the title and the right button.
            titleBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp(state.activity, state.titleHeightDp)));
            titleBar.setBackgroundColor(state.titleBarColor);
            titleBar.setGravity(Gravity.CENTER_VERTICAL);
            // A new left button replaces any earlier one. Its visibility, label, color and size
            // come from the values stored in state, and a leftTextSize of 0 keeps the TextView
            // default size.
            state.leftButton = new TextView(state.activity);
            if (state.leftVisible) {
                i = View.VISIBLE;
            } else {
                i = View.GONE;
            }
            state.leftButton.setVisibility(i);
            RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            leftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            leftLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            state.leftButton.setLayoutParams(leftLp);
            state.leftButton.setBackgroundColor(Color.TRANSPARENT);
            state.leftButton.setGravity(Gravity.CENTER);
            int sidePadding = ScreenUtils.dp(state.activity, state.sidePaddingDp);
            state.leftButton.setPadding(sidePadding, 0, sidePadding, 0);
            if (!TextUtils.isEmpty(state.leftLabel)) {
                state.leftButton.setText(state.leftLabel);
            }
            state.leftButton.setTextColor(ScreenUtils.themeColor(state.leftColor, state.textColorDark));
            if (state.leftTextSize != 0) {
                state.leftButton.setTextSize(state.leftTextSize);
            }
            state.leftButton.setOnClickListener(new LeftClickListener(state));
            titleBar.addView(state.leftButton);
            // A title view is created only when state has none, so a titleView already present is
            // reused with its own settings.
            if (state.titleView == null) {
                state.titleView = new TextView(state.activity);
                RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tp.leftMargin = ScreenUtils.dp(state.activity, state.sidePaddingDp);
                tp.rightMargin = tp.leftMargin;
                tp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                tp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                state.titleView.setLayoutParams(tp);
                state.titleView.setGravity(Gravity.CENTER);
                if (!TextUtils.isEmpty(state.titleText)) {
                    state.titleView.setText(state.titleText);
                }
                state.titleView.setTextColor(state.titleColor);
                if (state.titleTextSize != 0) {
                    state.titleView.setTextSize(state.titleTextSize);
                }
            }
            titleBar.addView(state.titleView);
            // The right button mirrors the left one, aligned to the parent's right edge and
            // sharing the same side padding.
            state.rightButton = new TextView(state.activity);
            RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rightLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            state.rightButton.setLayoutParams(rightLp);
            state.rightButton.setBackgroundColor(Color.TRANSPARENT);
            state.rightButton.setGravity(Gravity.CENTER);
            state.rightButton.setPadding(sidePadding, 0, sidePadding, 0);
            if (!TextUtils.isEmpty(state.rightLabel)) {
                state.rightButton.setText(state.rightLabel);
            }
            state.rightButton.setTextColor(ScreenUtils.themeColor(state.rightColor, state.textColorDark));
            if (state.rightTextSize != 0) {
                state.rightButton.setTextSize(state.rightTextSize);
            }
            state.rightButton.setOnClickListener(new RightClickListener(state));
            titleBar.addView(state.rightButton);
            root.addView(titleBar);
            if (state.hasDivider) {
                View divider = new View(state.activity);
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, state.dividerHeight));
                divider.setBackgroundColor(state.dividerColor);
                root.addView(divider);
            }
            // The list container is built only once and then reused. It holds the type ListView,
            // which forwards item clicks to state, and an emptyText view that starts hidden.
            if (state.listContainer == null) {
                LinearLayout listContainer = new LinearLayout(state.activity);
                listContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listContainer.setOrientation(LinearLayout.VERTICAL);
                ListView listView = new ListView(state.activity);
                // The list divider uses the same color value as the path bar divider below, one
                // pixel high.
                listView.setDivider(new ColorDrawable(-2236963));
                listView.setDividerHeight(1);
                listView.setCacheColorHint(Color.TRANSPARENT);
                listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listView.setAdapter(state.typeAdapter);
                listView.setOnItemClickListener(state);
                listContainer.addView(listView);
                state.emptyText = new TextView(state.activity);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                p.gravity = Gravity.CENTER;
                state.emptyText.setLayoutParams(p);
                state.emptyText.setGravity(Gravity.CENTER);
                state.emptyText.setVisibility(View.GONE);
                listContainer.addView(state.emptyText);
                state.listContainer = listContainer;
            }
            // i is reused here as horizontal padding. Each padding stays 0 unless its dp setting
            // is positive.
            i = 0;
            if (state.listPaddingXDp > 0) {
                i = ScreenUtils.dp(state.activity, state.listPaddingXDp);
            }
            int rp = 0;
            if (state.listPaddingYDp > 0) {
                rp = ScreenUtils.dp(state.activity, state.listPaddingYDp);
            }
            state.listContainer.setPadding(i, rp, i, rp);
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so a reused container is detached from its previous root first.
            ViewGroup parent = (ViewGroup) state.listContainer.getParent();
            if (parent != null) {
                parent.removeView(state.listContainer);
            }
            // A height of 0 with weight 1 makes the list take all the height left between the
            // title bar and the path bar.
            root.addView(state.listContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            LinearLayout pathCap = new LinearLayout(state.activity);
            pathCap.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pathCap.setOrientation(LinearLayout.VERTICAL);
            View pathDiv = new View(state.activity);
            pathDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            pathDiv.setBackgroundColor(-2236963);
            pathCap.addView(pathDiv);
            // A 30-dp strip at the bottom lists path entries from fileAdapter. Its clicks go to an
            // ItemClickListener holding the same state.
            FileListView pathList = new FileListView(state.activity);
            pathList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp(state.activity, 30.0f)));
            pathList.setAdapter(state.fileAdapter);
            pathList.setOnItemClickListener(new ItemClickListener(state));
            pathCap.addView(pathList);
            root.addView(pathCap);
            // The old content is cleared before the new root goes in. refresh then loads
            // state.path, and built is set last, so an exception during building leaves it false.
            state.contentView.removeAllViews();
            state.contentView.addView(root);
            state.refresh(state.path);
            state.built = true;
        }
        // The dialog is shown on every call, whether or not the content was just built.
        state.dialog.show();
    }

    /**
     * Deletes depth first: each child, recursing into subdirectories, then the directory itself.
     * listFiles returns null for a plain file or an unreadable path, and in that case nothing is
     * deleted. Individual delete results are ignored, so a failed delete leaves part of the tree
     * behind.
     */
    public static void deleteDirectory(String fileName) {
        File fl;
        try {
            fl = new File(fileName);
            File[] files = fl.listFiles();
            if (files == null) {
                return;
            }
            for (File fileTmp : files) {
                if (fileTmp.isDirectory()) {
                    deleteDirectory(fileTmp.getPath());
                } else {
                    fileTmp.delete();
                }
            }
            fl.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates missing parent directories, replaces any existing file, and writes contents encoded
     * with the platform default charset. With null contents the exception comes after the stream
     * is opened, so an empty file remains, and the exception is only printed.
     */
    public static void writeFile(String contents, String savePath, String fileName) {
        FileOutputStream outputStream = null;
        BufferedOutputStream bos = null;
        try {
            File directory = new File(savePath);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(savePath, fileName);
            if (file.exists()) {
                file.delete();
            }
            outputStream = new FileOutputStream(file);
            bos = new BufferedOutputStream(outputStream);
            bos.write(contents.getBytes());
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            // Closing the buffered stream flushes it and closes outputStream as well; the second
            // close on the FileOutputStream then does nothing.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes a file in the app's private storage through Context.deleteFile; fileName is a bare
     * name, not a path.
     */
    public static boolean deleteInternalFile(Context context, String fileName) {
        return context.deleteFile(fileName);
    }

    public static boolean deleteFilePair(String path1, String path2) {
        try {
            File file1 = new File(path1);
            File file2 = new File(path2);
            // Deletes each of the two that is an existing regular file; false when neither is.
            boolean deleted1 = file1.isFile() && file1.delete();
            // Example: if path1 is an existing file that deletes and path2 is missing, the result
            // is true || false, so true.
            boolean deleted2 = file2.isFile() && file2.delete();
            return deleted1 || deleted2;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closes the stream if there is one, ignoring a failure to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Receives the chosen path and the non-empty contents that showFileDialog's task produced.
     */
    public interface FileCallback {
        void onResult(String path, String contents);
    }
}
