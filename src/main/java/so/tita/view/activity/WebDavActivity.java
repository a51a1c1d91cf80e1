/*
 * Collects a WebDav server address, account and password through small edit dialogs, saves each to
 * preferences, and mirrors each in a field and a label. It then opens a backup or restore dialog
 * and returns that dialog's choice to the caller. initData loads the three values and picks backup
 * or restore mode from the launching intent, and onViewClicked handles every tap. The three fields
 * are the shared state: each edit dialog writes them, and the backup and restore buttons read them
 * and refuse to start while any is empty.
 */
package so.tita.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import app.tita.R;
import so.tita.common.view.BaseActivity;
import app.tita.PrefsHelper;
import app.tita.TaskListener;
import app.tita.MessageUtils;
import app.tita.DensityUtils;
import so.tita.widget.dialog.DialogOperateBackup;
import app.tita.UrlUtils;

public class WebDavActivity extends BaseActivity {
  /**
   * Empty means not set; mirrors the "dav_acc" preference, as password and url mirror "dav_pas"
   * and "dav_url".
   */
  public String account = "";
  public String password = "";
  public String url = "";
  // true shows the backup button, false the restore button
  public boolean backupMode;
  @BindView(R.id.iv_back)
  public ImageView ivBack;
  @BindView(R.id.tv_account)
  public TextView tvAccount;
  @BindView(R.id.tv_password)
  public TextView tvPassword;
  @BindView(R.id.btn_backup)
  public Button btnBackup;
  @BindView(R.id.btn_restore)
  public Button btnRestore;
  @BindView(R.id.tv_url)
  public TextView tvUrl;


  /**
   * With the base toolbar off, no toolbar config is returned; iv_back handles going back instead.
   */
  @Override public boolean isToolbarEnabled() {
    return false;
  }

  @Override public TaskListener getToolbarConfig() {
    return null;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_webdav;
  }


  @Override
  public boolean isImmersive() {
    return false;
  }

  @Override
  public void initData(Bundle bundle) {
    // A missing extra gives false, so the screen opens in restore mode unless the caller asked for
    // backup.
    backupMode = getIntent().getBooleanExtra("key_boolean", false);
    account = PrefsHelper.getString("dav_acc");
    password = PrefsHelper.getString("dav_pas");
    // Unlike account and password, the address uses getStringOrDefault, falling back to the
    // default server string resource.
    url = PrefsHelper.getStringOrDefault("dav_url", getResources().getString(R.string.account_manager_dav_default));
    // Empty values show hint text in the label only; the field itself stays empty, so the backup
    // and restore check still sees it as missing.
    tvAccount.setText(TextUtils.isEmpty(account) ? ("输入你的WebDav账号") : account);
    tvPassword.setText(TextUtils.isEmpty(password) ? ("输入你的WebDav授权密码") : password);
    tvUrl.setText(TextUtils.isEmpty(url) ? ("输入你的WebDav服务器地址") : url);
    if (backupMode) {
      btnBackup.setVisibility(View.VISIBLE);
      btnRestore.setVisibility(View.GONE);
    } else {
      btnBackup.setVisibility(View.GONE);
      btnRestore.setVisibility(View.VISIBLE);
    }
  }


  @OnClick({R.id.llyt_url, R.id.iv_back, R.id.llyt_account, R.id.llyt_password, R.id.btn_backup, R.id.btn_restore})
  public void onViewClicked(View view) {
    // Every id in the @OnClick list reaches here through the binding class; an id outside the
    // switch does nothing.
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.llyt_url:
        // A fresh input is built on each tap and prefilled with the current value, so the user
        // edits it rather than retyping it.
        final EditText editText = new EditText(context);
        editText.setHint("输入你的WebDav服务器地址");
        if (!TextUtils.isEmpty(url))
          editText.setText(url);
        AlertDialog dialog = new AlertDialog.Builder(context)
            .setTitle("WebDav地址")
            .setView(editText).setNegativeButton("取消", null).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // This local shadows the url field, which is why the field is written through
                    // WebDavActivity.this below.
                    String url = editText.getText().toString();
                    // An empty or invalid address falls back to the default server
                    if (TextUtils.isEmpty(url)) {
                      MessageUtils.showToast(context, "请填写正确网址");
                      url = getResources().getString(R.string.account_manager_dav_default);
                      tvUrl.setText(url);
                    } else {
                      // In this branch the field, prefs and label all take the default address.
                      if (!UrlUtils.isValidUrl(url)) {
                        MessageUtils.showToast(context, "请填写正确网址");
                        url = getResources().getString(R.string.account_manager_dav_default);
                        tvUrl.setText(url);
                      } else {
                        // A valid address is kept as typed; validity is decided only by
                        // UrlUtils.isValidUrl.
                        tvUrl.setText(url);
                      }
                    }
                    // Written after every confirm, so an invalid entry replaces the stored address
                    // with the default rather than leaving the old one.
                    WebDavActivity.this.url = url;
                    PrefsHelper.putValue("dav_url", url);
                  }
                }).create();
        // Replacing the view after create adds 10dp of spacing left and right around the input.
        dialog.setView(editText, DensityUtils.dipToPx(10), 0, DensityUtils.dipToPx(10), 0);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
          @Override
          public void onShow(DialogInterface dialog) {
          }
        });
        dialog.show();
        break;
      case R.id.llyt_account:
        final EditText editTextAcc = new EditText(context);
        editTextAcc.setHint("输入你的WebDav账号");
        if (!TextUtils.isEmpty(account)) {
          editTextAcc.setText(account);
        }
        AlertDialog dialogAcc = new AlertDialog.Builder(context)
            .setTitle("WebDav账号")
            .setView(editTextAcc).setNegativeButton("取消", null).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    String account = editTextAcc.getText().toString();
                    // No validation here: an empty entry is stored as empty, which clears the
                    // saved account and blocks backup and restore until it is filled again.
                    if (TextUtils.isEmpty(account)) {
                      tvAccount.setText("输入你的WebDav账号");
                    } else
                      tvAccount.setText(account);
                    WebDavActivity.this.account = account;
                    PrefsHelper.putValue("dav_acc", account);
                  }
                }).create();
        dialogAcc.setView(editTextAcc, DensityUtils.dipToPx(10), 0, DensityUtils.dipToPx(10), 0);
        dialogAcc.setOnShowListener(new DialogInterface.OnShowListener() {
          @Override
          public void onShow(DialogInterface dialog) {
          }
        });
        dialogAcc.show();
        break;
      case R.id.llyt_password:
        final EditText editTextPswd = new EditText(context);
        editTextPswd.setHint("输入你的WebDav授权密码");

        if (!TextUtils.isEmpty(password)) {
          editTextPswd.setText(password);
        }
        AlertDialog dialogPswd = new AlertDialog.Builder(context)
            .setTitle("WebDav密码")
            .setView(editTextPswd).setNegativeButton("取消", null).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    String password = editTextPswd.getText().toString();
                    // As with the account, the password is saved as entered and the label shows it
                    // as plain text; an empty entry resets the label to its hint.
                    if (TextUtils.isEmpty(password)) {
                      tvPassword.setText("输入你的WebDav授权密码");
                    } else
                      tvPassword.setText(password);
                    WebDavActivity.this.password = password;
                    PrefsHelper.putValue("dav_pas", password);
                  }
                }).create();
        dialogPswd.setView(editTextPswd, DensityUtils.dipToPx(10), 0, DensityUtils.dipToPx(10), 0);
        dialogPswd.setOnShowListener(new DialogInterface.OnShowListener() {
          @Override
          public void onShow(DialogInterface dialog) {
          }
        });
        dialogPswd.show();
        break;
      case R.id.btn_backup:
        // All three values must be non-empty; whitespace-only text passes, since TextUtils.isEmpty
        // only tests for null or zero length.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
          MessageUtils.showToast(context, "请先填写完整上方信息");
          return;
        } else {
          // The third argument is true here and false in the restore branch; the listener is the
          // same in both.
          DialogOperateBackup dialogBackup = new DialogOperateBackup(context, 1, true, new DialogOperateBackup.OperateListener() {
            @Override
            public void onOperate(boolean isReset, int wid) {
              // The dialog's choice goes back to the launching activity as the result, with
              // "key_boolean" carrying isReset and "key_integer" carrying wid, and then this
              // screen closes.
              Intent intent = new Intent();
              intent.putExtra("key_boolean", isReset);
              intent.putExtra("key_integer", wid);
              setResult(RESULT_OK, intent);
              finish();
            }
          });
          dialogBackup.show();
        }
        break;
      case R.id.btn_restore:
        // Same gate as the backup button.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
          MessageUtils.showToast(context, "请先填写完整上方信息");
          return;
        } else {
          DialogOperateBackup dialogRe = new DialogOperateBackup(context, 1, false, new DialogOperateBackup.OperateListener() {
            @Override
            public void onOperate(boolean isReset, int wid) {
              Intent intent = new Intent();
              intent.putExtra("key_boolean", isReset);
              intent.putExtra("key_integer", wid);
              setResult(RESULT_OK, intent);
              finish();
            }
          });
          dialogRe.show();
        }
        break;
    }
  }
}
