/*
 * Settings screen that loads stored preferences into summary labels, measures the space used by
 * the app's cache and files folders, and builds the list of storage roots offered for the save
 * path. The three checkboxes write their flags to PrefsHelper as soon as they are toggled. Clicks
 * on the listed rows go through onViewClicked. Most rows open a single-choice list that marks the
 * current value with "√", and a pick updates both the label and the preference so they stay in
 * step. One row switches the config address and restarts the process through handler and
 * restartApp; onResume refreshes tvX5 each time the screen returns.
 */
package so.tita.view.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.stub.StubApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.tita.ActivityNavigator;
import app.tita.AppUtil;
import app.tita.C;
import app.tita.DensityUtils;
import app.tita.MessageUtils;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.TaskListener;
import so.tita.common.view.BaseActivity;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tv_path)
    public TextView tvPath;
    @BindView(R.id.tv_trash)
    public TextView tvTrash;
    @BindView(R.id.tv_default_browser)
    public TextView tvDefaultBrowser;
    @BindView(R.id.tv_engine_default)
    public TextView tvEngineDefault;
    @BindView(R.id.tv_engine_limit)
    public TextView tvEngineLimit;
    @BindView(R.id.tv_default_filter)
    public TextView tvDefaultFilter;
    @BindView(R.id.tv_default_search)
    public TextView tvDefaultSearch;
    @BindView(R.id.tv_index)
    public TextView tvIndex;

    @BindView(R.id.cbox_play_history)
    public CheckBox cboxPlayHistory;
    @BindView(R.id.cbox_play_next_auto)
    public CheckBox cboxPlayNextAuto;

    @BindView(R.id.tv_k_s_y)
    public TextView tvKSY;
    @BindView(R.id.cbox_ksy_progress)
    public CheckBox cboxKsyProgress;
    @BindView(R.id.tv_default_rate)
    public TextView tvDefaultRate;

    @BindView(R.id.tv_x5)
    public TextView tvX5;
    @BindView(R.id.llyt_path)
    public LinearLayout llytPath;

    /**
     * Storage roots offered by the path dialog. savePaths holds the same entries in the same order
     * as an array, so one dialog position indexes both, and entry 0 is always the shared external
     * storage directory.
     */
    public List<String> savePathList = new ArrayList<>();
    public String[] savePaths;

    static { StubApp.interface11(13792); }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before the bound views are touched, since toolbar and the labels below are used
        // right after it returns.
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        // Turns on the up arrow, whose press reaches onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("设置");
        // The shared storage first, then the root of each removable volume.
        File[] dirs = getExternalFilesDirs(null);
        // Position 0 comes from the shared storage directory rather than dirs[0], which is why the
        // loop below starts at 1.
        savePathList.add(Environment.getExternalStorageDirectory().getPath());
        for (int i = 1; i < dirs.length; i++) {
            // getExternalFilesDirs gives null for a volume that is not available at the moment, so
            // such entries are left out of the list.
            if (dirs[i] != null) {
                String path = dirs[i].getPath();
                // Cuts off the app-specific tail to get the volume root, e.g.
                // /storage/ABCD-1234/Android/data/pkg/files becomes /storage/ABCD-1234; a path
                // without /Android/ is kept whole.
                savePathList.add(path.contains("/Android/") ? path.substring(0, path.indexOf("/Android/")) : path);
            }
        }
        // Array copy for setSingleChoiceItems; the list is filled only here, so list and array
        // stay equal for the activity's life.
        savePaths = savePathList.toArray(new String[0]);
        tvPath.setText(PrefsHelper.getSavePath());
        // Adds the byte totals of the cache and files folders, the same two folders the clear
        // branch of onViewClicked deletes.
        tvTrash.setText(DensityUtils.formatSize(getFolderSize(getCacheDir()) + getFolderSize(getFilesDir())));
        // Only a stored 1 shows the X5 label; 0 and any other value show the sniffing browser
        // label.
        tvDefaultBrowser.setText(PrefsHelper.getInt("web_type_def") == 1 ? "X5 浏览器" : "嗅探浏览器");
        // Each summary array is indexed by the stored int, so the value must lie inside the array,
        // here 0 to 5 with 0 as default; the engine dialog uses the same names in the same order.
        tvEngineDefault.setText(new String[]{"TITA", "多吉", "秘迹", "神马", "百度", "搜狗"}[PrefsHelper.getIntOrDefault("default_engine_type", 0)]);
        int count = PrefsHelper.getIntOrDefault("tita_so_default_count", 30);
        // 999 is the stored sentinel for no limit and shows 全部; any other count, e.g. the default
        // 30, shows as its number.
        tvEngineLimit.setText(count == 999 ? "全部" : String.valueOf(count));
        tvDefaultFilter.setText(new String[]{"网站默认", "需包含标题"}[PrefsHelper.getIntOrDefault("default_filter_type", 0)]);
        tvDefaultSearch.setText(new String[]{"影视", "直搜", "片单"}[PrefsHelper.getIntOrDefault("default_search_type", 0)]);
        // Indexed by the stored value, where 1 is 电影 and 2 is 热剧.
        tvIndex.setText(new String[]{"片单", "电影", "热剧", "综艺", "动漫"}[PrefsHelper.getInt("default_index_page")]);
        // Default core index 1 is the same default the core dialog reads, so an unset value shows
        // and marks the second core.
        tvKSY.setText(new String[]{"IJK内核", "EXO内核", "Android内核"}[PrefsHelper.getIntOrDefault("default_ksy_core1", 1)]);
        // Default rate index 2 is x1.00, the same default the rate dialog marks.
        tvDefaultRate.setText(new String[]{"x0.50", "x0.75", "x1.00", "x1.25", "x1.50", "x2.00"}[PrefsHelper.getIntOrDefault("default_ksy_rate_index", 2)]);
        // The player skips its history record while hide_play_history is set.
        cboxPlayHistory.setChecked(!PrefsHelper.getBoolean("hide_play_history", false));
        // The checked state is set before the listener is attached, so loading does not write
        // back. The box is the inverse of the flag: checking it stores hide_play_history as false.
        cboxPlayHistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.putValue("hide_play_history", !isChecked);
            }
        });
        // The player goes on with the next episode when one ends while play_next_auto is set.
        cboxPlayNextAuto.setChecked(PrefsHelper.getBoolean("play_next_auto", false));
        // This box stores its checked state as is, unlike the two inverted boxes around it.
        cboxPlayNextAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.putValue("play_next_auto", isChecked);
            }
        });
        // The players start where an episode stopped unless hide_play_progress is set.
        cboxKsyProgress.setChecked(!PrefsHelper.getBoolean("hide_play_progress", false));
        // Same inverted pairing as the history box: unchecking stores hide_play_progress as true.
        cboxKsyProgress.setOnCheckedChangeListener((buttonView, isChecked) -> PrefsHelper.putValue("hide_play_progress", !isChecked));
        // These two rows are wired here directly and are not part of onViewClicked's id list.
        findViewById(R.id.tv_backup).setOnClickListener(v -> ActivityNavigator.openBackup(this));
        findViewById(R.id.tv_vip_api).setOnClickListener(v -> ActivityNavigator.openVipApiEdit(this));
    }

    /**
     * The bytes of every file under the folder.
     */
    public static long getFolderSize(File file) {
        // listFiles returns null for a plain file, so that case returns the file's own length; an
        // empty folder gives an empty array and adds 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            // Recurses into every child; folder entries add only what is inside them. Example:
            // files of 100 and 200 bytes plus a subfolder holding one 50-byte file give 100 + 200
            // + 50 = 350.
            size += getFolderSize(child);
        }
        return size;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public TaskListener createPresenter() {
        // This screen uses no presenter; every action is handled in the activity itself.
        return null;
    }

    @Override
    public boolean isSlideEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so the label follows a load that happened while another screen
        // was in front.
        tvX5.setText(AppUtil.isLoaded(context) ? "已加载" : "手动初始化");
    }

    /**
     * Created with the activity, so it runs on the main thread's looper; message 400, sent by the
     * config switch dialog, is the only code it acts on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 400:
                    // Asks for the relaunch one second after the process ends.
                    restartApp(SettingActivity.this, 1000);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sets an alarm that relaunches the intent held by activity.context delayMilliSecond ms from
     * now, then ends the process. If setting the alarm throws, the error is printed and the
     * process still exits, with no relaunch queued.
     */
    public static void restartApp(SettingActivity activity, int delayMilliSecond) {
        try {
            AlarmManager mAlarmManager = (AlarmManager) activity.context.getSystemService(ALARM_SERVICE);
            // The intent is copied, so the alarm carries the same component and extras this screen
            // was opened with; FLAG_IMMUTABLE is required when creating a PendingIntent on Android
            // 12 and later.
            PendingIntent restartIntent = PendingIntent.getActivity(activity.context.getBaseContext(), 0, new Intent(activity.context.getIntent()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            //重启应用，得使用PendingIntent
            mAlarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delayMilliSecond, restartIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Comes after the alarm is set, so the relaunch is already queued when the process ends;
        // RTC counts in wall-clock time and does not wake a sleeping device.
        System.exit(34377);
    }

    /**
     * One dispatcher for the listed rows. Branches that build a list dialog assign it to dialog
     * and share the show call at the end, while the path, clear and web branches act at once and
     * leave dialog null.
     */
    @OnClick({2131296589, 2131296357, 2131296587, 2131296601, 2131296588, 2131296590, 2131296613, 2131296660,
            2131296612, 2131296602, 2131296657, R.id.llyt_path})
    public void onViewClicked(View view) {
        AlertDialog dialog = null;
        switch (view.getId()) {
            case 2131296357: {
                // The message appends the current conf_url_type so the user sees which address is
                // active before switching.
                dialog = new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("此项用于：网页规则，推荐源配置，请求失败的情况下！！！切换配置请求地址！" + PrefsHelper.getInt("conf_url_type"))
                        .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Switching runs before the toast so the toast reads and shows the
                                // new conf_url_type; the restart request follows last.
                                C.switchConfUrlType(true);
                                Toast.makeText(context, "已切换配置请求地址" + PrefsHelper.getInt("conf_url_type") + "，重启中...", Toast.LENGTH_LONG).show();
                                handler.sendEmptyMessage(400);
                            }
                        }).setNegativeButton("取消", null).create();
                dialog.setCanceledOnTouchOutside(true);
                break;
            }
            case R.id.llyt_path:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Before the path list opens, a small test file is written at the root of
                    // entry 0, the shared storage. On Android 6 and later a FileNotFoundException
                    // here is read as missing storage permission and ends the click with a toast.
                    try (FileOutputStream fos = new FileOutputStream(savePathList.get(0) + "/file.txt")) {
                        fos.write("tita-android-test".getBytes("utf-8"));
                    } catch (Exception e) {
                        // Any other exception falls through, and the path dialog still opens.
                        if (e instanceof FileNotFoundException) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                MessageUtils.showToast(context, "文件读写权限未授权，请在设置-应用管理中授权");
                                return;
                            }
                        }
                    }
                }

                // This dialog is shown here directly, not through the shared dialog variable, and
                // it uses the custom dialog style.
                new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                        .setTitle("目录选择")
                        .setSingleChoiceItems(savePaths, PrefsHelper.getInt("save_path_num"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both the path string and its position are stored, so the summary
                                // and the next opening's checked item agree.
                                PrefsHelper.putValue("save_path", savePathList.get(which));
                                tvPath.setText(savePaths[which]);
                                PrefsHelper.putValue("save_path_num", which);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case 2131296657:
                // Deletes the same two folders that onCreate measures, then sets the label to 0KB
                // directly instead of measuring again.
                DensityUtils.deleteDirectory(context.getCacheDir());
                DensityUtils.deleteDirectory(context.getFilesDir());
                tvTrash.setText("0KB");
                break;
            case 2131296660:
                ActivityNavigator.openWebX5(context, "http://debugtbs.qq.com", true);
                break;
            case 2131296589: {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The current index, default 2, decides which label gets the check mark; a stored
                // value outside 0 to 5 marks nothing. Example: a stored 3 turns entry 3 into
                // "x1.25      √".
                int rDef = PrefsHelper.getIntOrDefault("default_ksy_rate_index", 2);
                String[] rates = new String[]{"x0.50", "x0.75", "x1.00", "x1.25", "x1.50", "x2.00"};
                switch (rDef) {
                    case 0:
                        rates[0] = "x0.50      √";
                        break;
                    case 1:
                        rates[1] = "x0.75      √";
                        break;
                    case 2:
                        rates[2] = "x1.00      √";
                        break;
                    case 3:
                        rates[3] = "x1.25      √";
                        break;
                    case 4:
                        rates[4] = "x1.50      √";
                        break;
                    case 5:
                        rates[5] = "x2.00      √";
                        break;
                }
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Position i stores i as the rate index and shows the plain label, so the
                        // summary never carries the mark.
                        switch (i) {
                            case 0:
                                tvDefaultRate.setText("x0.50");
                                PrefsHelper.putValue("default_ksy_rate_index", 0);
                                break;
                            case 1:
                                tvDefaultRate.setText("x0.75");
                                PrefsHelper.putValue("default_ksy_rate_index", 1);
                                break;
                            case 2:
                                tvDefaultRate.setText("x1.00");
                                PrefsHelper.putValue("default_ksy_rate_index", 2);
                                break;
                            case 3:
                                tvDefaultRate.setText("x1.25");
                                PrefsHelper.putValue("default_ksy_rate_index", 3);
                                break;
                            case 4:
                                tvDefaultRate.setText("x1.50");
                                PrefsHelper.putValue("default_ksy_rate_index", 4);
                                break;
                            case 5:
                                tvDefaultRate.setText("x2.00");
                                PrefsHelper.putValue("default_ksy_rate_index", 5);
                                break;
                        }
                    }
                };
                // An item list closes on a tap, so the listener does not dismiss it; cancelling
                // with back leaves the preference unchanged.
                builder.setItems(rates, listener);
                builder.setCancelable(true);
                dialog = builder.create();
                break;
            }
            case 2131296613: {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Default 1 matches onCreate. The EXO entry here carries an extra note that the
                // summary label set on a pick leaves out.
                int iCore = PrefsHelper.getIntOrDefault("default_ksy_core1", 1);
                String[] coreNames = new String[]{"IJK内核", "EXO内核（推荐）", "Android内核"};
                switch (iCore) {
                    case 0:
                        coreNames[0] = "IJK内核      √";
                        break;
                    case 1:
                        coreNames[1] = "EXO内核（推荐）      √";
                        break;
                    case 2:
                        coreNames[2] = "Android内核      √";
                        break;
                }
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // List position maps straight to the stored core index, 0 to 2.
                        switch (i) {
                            case 0:
                                tvKSY.setText("IJK内核");
                                PrefsHelper.putValue("default_ksy_core1", 0);
                                break;
                            case 1:
                                tvKSY.setText("EXO内核");
                                PrefsHelper.putValue("default_ksy_core1", 1);
                                break;
                            case 2:
                                tvKSY.setText("Android内核");
                                PrefsHelper.putValue("default_ksy_core1", 2);
                                break;
                        }
                    }
                };
                builder.setItems(coreNames, listener);
                builder.setCancelable(true);
                dialog = builder.create();
                break;
            }
            case 2131296588: {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Only stored values 0 and 1 get a mark; the pick below writes the position as the
                // filter type.
                int iFilter = PrefsHelper.getIntOrDefault("default_filter_type", 0);
                String[] filters = new String[]{"网站默认", "需包含标题"};
                switch (iFilter) {
                    case 0:
                        filters[0] = "网站默认      √";
                        break;
                    case 1:
                        filters[1] = "需包含标题      √";
                        break;
                }
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                tvDefaultFilter.setText("网站默认");
                                PrefsHelper.putValue("default_filter_type", 0);
                                break;
                            case 1:
                                tvDefaultFilter.setText("需包含标题");
                                PrefsHelper.putValue("default_filter_type", 1);
                                break;
                        }
                    }
                };
                builder.setItems(filters, listener);
                builder.setCancelable(true);
                dialog = builder.create();
                break;
            }
            case 2131296590: {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Stored search type is a position in the same three-name list onCreate uses.
                int iSearch = PrefsHelper.getIntOrDefault("default_search_type", 0);
                String[] coreNames = new String[]{"影视", "直搜", "片单"};
                switch (iSearch) {
                    case 0:
                        coreNames[0] = "影视      √";
                        break;
                    case 1:
                        coreNames[1] = "直搜      √";
                        break;
                    case 2:
                        coreNames[2] = "片单      √";
                        break;
                }
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                tvDefaultSearch.setText("影视");
                                PrefsHelper.putValue("default_search_type", 0);
                                break;
                            case 1:
                                tvDefaultSearch.setText("直搜");
                                PrefsHelper.putValue("default_search_type", 1);
                                break;
                            case 2:
                                tvDefaultSearch.setText("片单");
                                PrefsHelper.putValue("default_search_type", 2);
                                break;
                        }
                    }
                };
                builder.setItems(coreNames, listener);
                builder.setCancelable(true);
                dialog = builder.create();
                break;
            }
            case 2131296587: {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Read with getInt as in onCreate; only 0 or 1 gets a mark, and any other value
                // leaves both names unmarked.
                int wTDef = PrefsHelper.getInt("web_type_def");
                String browserDefault = "嗅探浏览器";
                String browserX5 = "X5 浏览器";
                switch (wTDef) {
                    case 0:
                        browserDefault = "嗅探浏览器      √";
                        break;
                    case 1:
                        browserX5 = "X5 浏览器      √";
                        break;
                }
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                tvDefaultBrowser.setText("嗅探浏览器");
                                PrefsHelper.putValue("web_type_def", 0);
                                break;
                            case 1:
                                tvDefaultBrowser.setText("X5 浏览器");
                                PrefsHelper.putValue("web_type_def", 1);
                                break;
                        }
                    }
                };
                // Position 0 is the sniffing browser and 1 is the X5 browser, the same numbers the
                // listener stores.
                builder.setItems(new String[]{browserDefault, browserX5}, listener);
                builder.setCancelable(true);
                dialog = builder.create();
                break;
            }
            case 2131296601: {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Stored engine type is a position in the same six-name list onCreate uses,
                // default 0.
                int iSearch = PrefsHelper.getIntOrDefault("default_engine_type", 0);
                String[] coreNames = new String[]{"TITA", "多吉", "秘迹", "神马", "百度", "搜狗"};
                switch (iSearch) {
                    case 0:
                        coreNames[0] = "TITA      √";
                        break;
                    case 1:
                        coreNames[1] = "多吉      √";
                        break;
                    case 2:
                        coreNames[2] = "秘迹      √";
                        break;
                    case 3:
                        coreNames[3] = "神马      √";
                        break;
                    case 4:
                        coreNames[4] = "百度      √";
                        break;
                    case 5:
                        coreNames[5] = "搜狗      √";
                        break;
                }
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                tvEngineDefault.setText("TITA");
                                PrefsHelper.putValue("default_engine_type", 0);
                                break;
                            case 1:
                                tvEngineDefault.setText("多吉");
                                PrefsHelper.putValue("default_engine_type", 1);
                                break;
                            case 2:
                                tvEngineDefault.setText("秘迹");
                                PrefsHelper.putValue("default_engine_type", 2);
                                break;
                            case 3:
                                tvEngineDefault.setText("神马");
                                PrefsHelper.putValue("default_engine_type", 3);
                                break;
                            case 4:
                                tvEngineDefault.setText("百度");
                                PrefsHelper.putValue("default_engine_type", 4);
                                break;
                            case 5:
                                tvEngineDefault.setText("搜狗");
                                PrefsHelper.putValue("default_engine_type", 5);
                                break;
                        }
                    }
                };
                builder.setItems(coreNames, listener);
                builder.setCancelable(true);
                dialog = builder.create();
                break;
            }
            case 2131296612: {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                int iIndex = PrefsHelper.getInt("default_index_page");
                String[] coreNames = new String[]{"片单", "热剧", "电影", "综艺", "动漫"};
                // stored value 1 is 电影 and 2 is 热剧, so they sit swapped in the list
                switch (iIndex) {
                    case 0:
                        coreNames[0] = "片单      √";
                        break;
                    case 1:
                        coreNames[2] = "电影      √";
                        break;
                    case 2:
                        coreNames[1] = "热剧      √";
                        break;
                    case 3:
                        coreNames[3] = "综艺      √";
                        break;
                    case 4:
                        coreNames[4] = "动漫      √";
                        break;
                }
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Positions 1 and 2 are translated back: tapping 热剧 at position 1 stores 2
                        // and tapping 电影 at position 2 stores 1, so onCreate's array, indexed by
                        // stored value, shows the matching name.
                        switch (i) {
                            case 0:
                                tvIndex.setText("片单");
                                PrefsHelper.putValue("default_index_page", 0);
                                break;
                            case 1:
                                tvIndex.setText("热剧");
                                PrefsHelper.putValue("default_index_page", 2);
                                break;
                            case 2:
                                tvIndex.setText("电影");
                                PrefsHelper.putValue("default_index_page", 1);
                                break;
                            case 3:
                                tvIndex.setText("综艺");
                                PrefsHelper.putValue("default_index_page", 3);
                                break;
                            case 4:
                                tvIndex.setText("动漫");
                                PrefsHelper.putValue("default_index_page", 4);
                                break;
                        }
                    }
                };
                builder.setItems(coreNames, listener);
                builder.setCancelable(true);
                dialog = builder.create();
                break;
            }
            case 2131296602: {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The stored value is the count itself, not a position, so marking compares it
                // with 20, 30, 50, 70 and the 999 sentinel; any other count marks nothing.
                int iLimit = PrefsHelper.getIntOrDefault("tita_so_default_count", 30);
                String[] coreNames = new String[]{"20", "30", "50", "70", "全部"};
                switch (iLimit) {
                    case 20:
                        coreNames[0] = "20      √";
                        break;
                    case 30:
                        coreNames[1] = "30      √";
                        break;
                    case 50:
                        coreNames[2] = "50      √";
                        break;
                    case 70:
                        coreNames[3] = "70      √";
                        break;
                    case 999:
                        coreNames[4] = "全部      √";
                        break;
                }
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Position 4 stores the 999 sentinel, which onCreate shows as 全部; the
                        // other positions store their shown count.
                        switch (i) {
                            case 0:
                                tvEngineLimit.setText("20");
                                PrefsHelper.putValue("tita_so_default_count", 20);
                                break;
                            case 1:
                                tvEngineLimit.setText("30");
                                PrefsHelper.putValue("tita_so_default_count", 30);
                                break;
                            case 2:
                                tvEngineLimit.setText("50");
                                PrefsHelper.putValue("tita_so_default_count", 50);
                                break;
                            case 3:
                                tvEngineLimit.setText("70");
                                PrefsHelper.putValue("tita_so_default_count", 70);
                                break;
                            case 4:
                                tvEngineLimit.setText("全部");
                                PrefsHelper.putValue("tita_so_default_count", 999);
                                break;
                        }
                    }
                };
                builder.setItems(coreNames, listener);
                builder.setCancelable(true);
                dialog = builder.create();
                break;
            }
        }
        //以下代表dialog不为空的情况
        if (null != dialog) {
            dialog.show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow turned on in onCreate acts like back; returning true reports the navigation
        // as handled.
        onBackPressed();
        return true;
    }
}
