/*
 * Checks whether a newer app version is known and shows an update dialog whose wording and buttons
 * depend on an update type; it can also download and install a new package. checkUpdateInfo
 * compares the running version code with the one stored under "versionNo". When the stored one is
 * newer and the network is up, it passes result[3] to showMessageDialog as the type. The from
 * string decides whether the quieter "All" rules and the exit button apply. Downloading needs this
 * order: showDownloadDialog creates wait_Dialog, then downloadApk runs mDownloadApkRunnable on a
 * new thread, which posts to mHandler; the handler updates or dismisses that dialog and calls
 * installApk. iProgress and isInterrupt are the state shared between the download thread and the
 * handler.
 */
package com.android.SYKnowingLife.Extend.User.LocalBean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.KLApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateApkManager
{
    /**
     * Fixed target path: each download writes to this same file, and installApk reads it back.
     */
    @SuppressLint("SdCardPath")
    private static final String sSaveFileName = "/sdcard/Live100Phone.apk";
    
    /**
     * Message codes sent from the download thread and switched on in mHandler.
     */
    private static final int DOWN_ERR = 0;
    private static final int DOWN_UPDATE = 1; // 更新进度
    private static final int DOWN_OVER = 2; // 下载完成
    
    /**
     * Read from resources in init. The runnable downloads this URL, while the dialog's download
     * button opens the separate app_download_page resource.
     */
    private String app_download_url;
    private Activity mContext;
    private AlertDialog noticeDialog;
    private ProgressDialog wait_Dialog;
    private Thread mDownLoadThread;
    /**
     * Set by the progress dialog's cancel button and checked by the download loop after each chunk
     * is written.
     */
    private boolean isInterrupt = false;
    /**
     * Written by the download thread and read by mHandler when DOWN_UPDATE is handled, so the
     * dialog may show a later value than the one that triggered the message.
     */
    private int iProgress;
    private String title;
    /**
     * Compared with "All": that caller gets no "latest version" toast, the doNotShow rules and,
     * for type 0, an exit button.
     */
    private String contextFrom;// 用于判断哪个页面调用的升级。
    /**
     * Server fields as used below: [1] newest version text, [2] HTML release text, [3] update
     * type, [4] the stop time shown in the messages.
     */
    private String[] result;
    
    public UpdateApkManager(Activity context)
    {
        init(context);
    }
    
    /**
     * Example: with result {x, "2.1", ...} the title is the software_update string followed by
     * "2.1"; with a one-element array the update string is appended instead.
     */
    public UpdateApkManager(Activity context, String[] result, String from)
    {
        this.mContext = context;
        init(context);
        title = context.getString(R.string.software_update)
            + (result.length > 1 ? result[1] : context.getString(R.string.update));
        this.result = result;
        contextFrom = from;
    }
    
    private void init(Activity context)
    {
        mContext = context;
        app_download_url = mContext.getString(R.string.app_download_url);
    }
    
    /**
     * 检测更新
     */
    public void checkUpdateInfo()
    {
        // 当前版本号
        int curVersionCode = KLApplication.getCurrentVersion();
        // 最新版本的版本号
        int newVersionCode = SharedPreferencesUtil.getIntValueByKey("versionNo", 0);
        
        // Example: running code 5, stored versionNo 6 and a network gives a dialog; a stored 5, or
        // no stored value (0), goes to the else branch.
        boolean updated =
            newVersionCode > curVersionCode && MobileUtils.isNetworkAvailable(mContext);
        if (updated)
        {
            // result[3] is parsed before the try in showMessageDialog, so a missing or non-numeric
            // value is caught and logged here.
            try
            {
                showMessageDialog(Integer.valueOf(result[3]));
            }
            catch (Exception e)
            {
                Log.d("hx", e.toString());
            }
        }
        else
        {
            // Clears the "don't remind me" choice, so a later update is offered to the automatic
            // check again.
            SharedPreferencesUtil.setStringValueByKey("doNotShow", "0");
            if (!contextFrom.equals("All"))
            {
                Toast.makeText(mContext, "已是最新版本！", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * <p>
     * 显示更新对话框
     * 
     * @param type
     *            更新类型 0：强停 1：弱停 2：一般提示
     */
    private void showMessageDialog(int type)
    {
        // Any failure while building, such as a result array too short for index 4, is logged and
        // no dialog appears.
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.prompt_view_for_bind, null);
            TextView tv_msg = (TextView)view.findViewById(R.id.tv_msg);
            final CheckBox cb = (CheckBox)view.findViewById(R.id.cb_rem);
            
            // A type outside 0–2 matches no case and gets only the view and buttons, and it is
            // shown because type != 2.
            switch (type)
            {
                // Type 0 cannot be dismissed by back or outside touch; only its two buttons close
                // it.
                case 0:// 强停
                    builder.setTitle(mContext.getResources().getString(R.string.software_update_stop));
                    cb.setVisibility(View.GONE);
                    tv_msg.setText("很抱歉，您当前使用的版本"
                        + KLApplication.getCurrentAppVersion(mContext) + "已于"
                        + result[4] + "停止使用，请"
                        + "马上升级到最新版本" + result[1] + "。\n"
                        + Html.fromHtml(result[2]).toString());
                    // 不可取消对话框
                    builder.setCancelable(false);
                    // Empty listener: cancelling is already disabled above.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {

                        }
                    });
                    break;
                case 1:// 弱停
                    builder.setTitle(mContext.getResources().getString(R.string.software_update_old));
                    cb.setVisibility(View.GONE);
                    tv_msg.setText("很抱歉，您当前使用的版本"
                        + KLApplication.getCurrentAppVersion(mContext) + "将于"
                        + result[4] + "停止使用，请" + "尽快升级到最新版本"
                        + result[1] + "。");
                    break;
                case 2:// 普通
                    // When "checkUpdate" is false, only the automatic check ("All") shows no
                    // dialog; a check the user asks for still shows it.
                    if (SharedPreferencesUtil.getBooleanValueByKey("checkUpdate", true)
                        || !contextFrom.equals("All"))
                    {
                        builder.setTitle(title);
                        tv_msg.setText(Html.fromHtml(result[2]));
                        // The box sets doNotShow, which the display check below reads for the next
                        // automatic checks.
                        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                        {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                            {
                                if (isChecked)
                                {
                                    SharedPreferencesUtil.setStringValueByKey("doNotShow", "1");
                                    // Lets a later showMessageDialog call on this same instance
                                    // still show the dialog from "All", even though doNotShow is
                                    // now "1".
                                    firstShow = true;
                                }
                                else
                                {
                                    SharedPreferencesUtil.setStringValueByKey("doNotShow", "0");
                                }
                            }
                        });
                    }
                    else
                    {
                        return;
                    }
                    break;
            }
            
            builder.setView(view);
            builder.setPositiveButton(R.string.go_download, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    // Opens the download page through a chooser rather than using the in-app
                    // download path.
                    it.setData(Uri.parse(mContext.getResources().getString(R.string.app_download_page)));
                    it = Intent.createChooser(it, null);
                    mContext.startActivity(it);
                }
            });
            
            // 从"All"页面进入且为强停状态时，提供退出应用按钮
            if ((contextFrom.equals("All")) && (type == 0))
            {
                // Finishing the calling activity is the only way out of a type 0 dialog other than
                // downloading.
                builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        mContext.finish();
                    }
                });
            }
            else
            {
                builder.setNegativeButton(R.string.say_it_later, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
            }
            
            // Types 0 and 1 always show once built; only type 2 also checks the stored doNotShow
            // flag.
            if (type != 2)
            {
                noticeDialog = builder.create();
                noticeDialog.show();
            }
            else
            {
                // A missing key reads as "1" (don't show) and an empty value as "0" (show).
                String flag = SharedPreferencesUtil.getStringValueByKey("doNotShow", "1");
                if (flag.equals(""))
                {
                    flag = "0";
                }
                // From "All" with firstShow false, the dialog shows only when the flag is "0"; any
                // other caller always sees it.
                if (contextFrom.equals("All"))
                {
                    if (firstShow || flag.equals("0"))
                    {
                        noticeDialog = builder.create();
                        noticeDialog.show();
                    }
                }
                else
                {
                    noticeDialog = builder.create();
                    noticeDialog.show();
                }
            }
            
        }
        catch (Exception e)
        {
            Log.d("hx", e.toString());
        }
    }
    
    /**
     * Starts false for each instance and is set only by ticking the checkbox.
     */
    private boolean firstShow = false;
    
    /**
     * 显示下载对话框
     */
    @SuppressWarnings("deprecation")
    private void showDownloadDialog()
    {
        wait_Dialog = new ProgressDialog(mContext);
        wait_Dialog.setMessage(mContext.getString(R.string.software_update));
        wait_Dialog.setMax(100);
        wait_Dialog.setProgress(0);
        wait_Dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        wait_Dialog.setIndeterminate(false);
        // The cancel button below is the only way to close the dialog before the download ends.
        wait_Dialog.setCancelable(false);
        wait_Dialog.setButton(mContext.getString(R.string.btn_cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                // The download thread notices this only after its current read and write, then
                // leaves the loop without sending DOWN_OVER, so nothing is installed.
                isInterrupt = true;// 点击取消打断下载
            }
        });
        wait_Dialog.show();
    }
    
    /**
     * 下载apk
     */
    private void downloadApk()
    {
        // mHandler touches wait_Dialog, so showDownloadDialog must run first.
        mDownLoadThread = new Thread(mDownloadApkRunnable);
        mDownLoadThread.start();
    }
    
    /**
     * Built with the no-argument Handler, so messages run on the looper of the thread that created
     * this manager, where the dialogs can be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case DOWN_ERR:
                    // 下载出错
                    wait_Dialog.dismiss();
                    Toast.makeText(mContext, R.string.update_fail, Toast.LENGTH_LONG).show();
                    break;
                case DOWN_UPDATE:
                    wait_Dialog.setProgress(iProgress);
                    break;
                case DOWN_OVER:
                    wait_Dialog.dismiss();
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * 下载apk到本地文件，并通过mHandler通知进度
     */
    private Runnable mDownloadApkRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                URL url = new URL(app_download_url);
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.connect();
                // The length from the response header, used as the denominator for progress.
                int iLength = conn.getContentLength();
                InputStream is = conn.getInputStream();
                File file = new File(sSaveFileName);
                FileOutputStream fos = new FileOutputStream(file);
                int count = 0;
                byte[] buf = new byte[1024];
                while (true)
                {
                    int numread = is.read(buf);
                    count += numread;
                    // Example: with iLength 2048, after the first 1024-byte read count is 1024,
                    // giving 50.
                    iProgress = (int)(((float)count / iLength) * 100);
                    
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // read returns -1 at end of stream, which marks success and triggers
                    // installation.
                    if (numread <= 0)
                    {
                        // 下载成功
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    
                    fos.write(buf, 0, numread);// 写入文件
                    if (isInterrupt)
                    {
                        break;
                    }
                }
                // Streams are closed only on a normal loop exit; an exception skips this and
                // reports DOWN_ERR instead.
                fos.close();
                is.close();
            }
            catch (Exception e)
            {
                mHandler.sendEmptyMessage(DOWN_ERR);
            }
            
        }
    };
    
    /**
     * 安装apk
     */
    private void installApk()
    {
        File apkFile = new File(sSaveFileName);
        // Without the file nothing is started and no message is shown.
        if (!apkFile.exists())
        {
            return;
        }
        
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type makes the system hand the file to its package installer.
        i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        mContext.startActivity(i);
        
    }
}
