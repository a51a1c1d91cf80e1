/*
 * Handles a choice from a list of actions for a sniffed media URL. Index 0 opens a form prefilled
 * with the page title and an episode marker, then queues an Aria download into a folder named
 * after the title. Indexes 1 to 5 each pass the URL to one ActivityNavigator launcher. The
 * activity supplies the page title and context, and the URL is fixed at construction.
 */
package app.tita;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.tita.view.activity.WebSnifferActivity;

public class CacheDownloadClickListener implements DialogInterface.OnClickListener {
    /**
     * Media URL passed to every action and used as the download task key.
     */
    public final String taskUrl;
    public final WebSnifferActivity activity;


    public CacheDownloadClickListener(WebSnifferActivity activity, String taskUrl){
        super();
        this.activity = activity;
        this.taskUrl = taskUrl;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which){
            case 0:
                String title = activity.pageTitle;
                // Greedy .* makes group 1 the last marker, so "Show 第1集 第2集" gives "第2集"; with no
                // match num stays "N/A".
                Pattern p=Pattern.compile(".*(第\\d+集)");
                Matcher m=p.matcher(activity.pageTitle);
                String num = "N/A";
                if(m.find()){
                    try {
                        num = m.group(1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // No parent is passed because the dialog supplies the container through setView.
                View view = LayoutInflater.from(activity.context).inflate(R.layout.dialog_cache, null);
                EditText etTitle = view.findViewById(R.id.et_title);
                EditText etNum = view.findViewById(R.id.et_num);
                etTitle.setText(title);
                etNum.setText(num);
                // The negative button has no listener, so cancel only closes the dialog.
                AlertDialog dialog = new AlertDialog.Builder(activity.context)
                        .setTitle("填写缓存信息")
                        .setView(view)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String name = etTitle.getText().toString();
                                String episode = etNum.getText().toString();
                                // Both fields must be non-empty; the prefilled "N/A" passes this
                                // check.
                                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(episode)){
                                    DensityUtils.hideSoftInput(activity.context, etTitle);
                                    DensityUtils.hideSoftInput(activity.context, etNum);
                                    // Duplicates are detected by URL alone, so entering a new
                                    // title for an already queued URL adds no task.
                                    boolean taskExists = Aria.download(activity.context)
                                            .taskExists(taskUrl);
                                    if(taskExists){
                                        MessageUtils.showToast(activity.context, "已存在，请查看我的缓存");
                                    } else {
                                        MessageUtils.showToast(activity.context, "加入缓存任务列表");

                                        // Slashes are removed so neither field adds folder levels:
                                        // name "A/B" with episode "第2集" gives <save
                                        // path>/titaSo/download/AB/第2集-AB.
                                        name = name.replace("/", "");
                                        String filePath = PrefsHelper.getSavePath() + "/titaSo/download/" + name + "/" + episode.replace("/", "") + "-" + name ;
                                        ActivityNavigator.downloadFile(activity.context, taskUrl, filePath, -1L, 0);
                                    }
                                } else {
                                    MessageUtils.showErrorToast(activity.context, "请完整填写正确内容");
                                }
                            }
                        })
                        .create();
                dialog.show();
                break;
            // Indexes 1 to 5 only forward the URL; any other index does nothing.
            case 1:
                ActivityNavigator.playInUcMobile(activity.context, taskUrl);
                break;
            case 2:
                ActivityNavigator.playInQqBrowser(activity.context, taskUrl);
                break;
            case 3:
                ActivityNavigator.playInThirdPartyPlayer(activity.context, taskUrl);
                break;
            case 4:
                ActivityNavigator.downloadWithM3u8Loader(activity.context, taskUrl);
                break;
            case 5:
                ActivityNavigator.downloadWithIdm(activity.context, taskUrl);
                break;
        }
    }
}
