package com.ralrelio.btwo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.base.BaseActivity;
import com.ralrelio.btwo.sdk.api.CameraProperties;
import com.ralrelio.btwo.sdk.global.app.ExitApp;
import com.ralrelio.btwo.sdk.global.app.GlobalInfo;
import com.ralrelio.btwo.sdk.tool.FileTools;
import com.ralrelio.btwo.utils.CX_FileTool;
import com.ralrelio.btwo.utils.Condtant;
import com.ralrelio.btwo.utils.FileDownloadThread;
import com.ralrelio.btwo.utils.LogUtil;
import com.ralrelio.btwo.utils.NetWorkUtils;
import com.ralrelio.btwo.utils.PreferenceUtil;
import com.ralrelio.btwo.utils.StringUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    private TextView txtAutoStopVideo;
    private SDFormatHander handler = new SDFormatHander();
    private ProgressDialog progressDialog;
    private String curCameraFWVersion;
    private int autoStopIndex;

    private Dialog dialogFW;
    private ProgressDialog dialogSDFormat;
    private ProgressBar dialogProbar;
    private TextView dialogTxtTitle, dialogTxtContent, dialogTxtSpeed;
    private int AUTOSTOP_Property = 55043;
    private AlertDialog optionDialog = null;

    private void showAutoStopVideoDialog() {
        String[] AutoStopItem;
        if (PlayVideoActivity.RemainTime < 2100) {
            AutoStopItem = new String[]{"1min", "5min", "10min"};
        } else {
            AutoStopItem = new String[]{"1min", "5min", "10min", "29min"};
        }
        int PropertyValue = CameraProperties.getInstance()
                .getCurrentPropertyValue(AUTOSTOP_Property);
        if (PropertyValue == 0) {
        } else if (PropertyValue == 1) {
            autoStopIndex = 0;
        } else if (PropertyValue == 2) {
            autoStopIndex = 1;
        } else if (PropertyValue == 3) {
            autoStopIndex = 2;
        } else if (PropertyValue == 4) {
            autoStopIndex = 3;
        }
        String[] ss = AutoStopItem;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                int value = 0;
                if (arg1 == 0) {
                    value = 1;
                } else if (arg1 == 1) {
                    value = 2;
                } else if (arg1 == 2) {
                    value = 3;
                } else if (arg1 == 3) {
                    value = 4;
                }
                if (CameraProperties.getInstance().setPropertyValue(AUTOSTOP_Property, value)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtAutoStopVideo.setText(ss[arg1]);
                } else {
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                }
                arg0.dismiss();
            }
        };
        showOptionDialog(
                getResources().getString(R.string.cx_video_autostop),
                AutoStopItem, autoStopIndex, listener, true);
    }

    private boolean isfinished = false;

    private void showAutoStopVideoDialog0() {
        int AutoStopIndex0 = 0;
        String[] AutoStopItem0 = new String[]{"1min", "5min", "10min", "30min"};
        Condtant.VideoAutoStopTime = PreferenceUtil.getInt("videoautostop", 60);
        if (Condtant.VideoAutoStopTime == 60) {
            AutoStopIndex0 = 0;
        } else if (Condtant.VideoAutoStopTime == 300) {
            AutoStopIndex0 = 1;
        } else if (Condtant.VideoAutoStopTime == 600) {
            AutoStopIndex0 = 2;
        } else if (Condtant.VideoAutoStopTime == 1800) {
            AutoStopIndex0 = 3;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                txtAutoStopVideo.setText(AutoStopItem0[arg1]);
                if (arg1 == 0) {
                    Condtant.VideoAutoStopTime = 60;
                } else if (arg1 == 1) {
                    Condtant.VideoAutoStopTime = 300;
                } else if (arg1 == 2) {
                    Condtant.VideoAutoStopTime = 600;
                } else if (arg1 == 3) {
                    Condtant.VideoAutoStopTime = 1800;
                }
                PreferenceUtil.commitInt("videoautostop", Condtant.VideoAutoStopTime);
                arg0.dismiss();
            }
        };
        showOptionDialog(
                getResources().getString(R.string.cx_video_autostop),
                AutoStopItem0, AutoStopIndex0, listener, true);
    }

    private void showOptionDialog(CharSequence title, CharSequence[] items, int checkedItem,
                                  DialogInterface.OnClickListener listener, boolean cancelable) {
        if (optionDialog == null || !optionDialog.isShowing()) {
            optionDialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setSingleChoiceItems(items, checkedItem, listener)
                    .create();
            optionDialog.setCancelable(cancelable);
            optionDialog.show();
        }
    }

    private void checkForFirmwareUpdate() {
        AlertDialog.Builder updateFWBuilder = new AlertDialog.Builder(this);
        updateFWBuilder.setTitle(R.string.cx_general_update_fw);
        updateFWBuilder.setMessage(R.string.cx_general_disconnect_cur_camera);
        updateFWBuilder.setNegativeButton(R.string.setting_no, null);
        updateFWBuilder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface anInterface, int i) {
                disconCurCamera();
            }
        });
        dialogFW = updateFWBuilder.create();
        dialogFW.setCancelable(false);
        dialogFW.show();
    }

    /**
     * 断开连接当前的摄像头
     */
    private void disconCurCamera() {
        GlobalInfo.isConnect = true;
        CameraProperties.getInstance().setPropertyValue(
                55070, 1);
        GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
        Toast.makeText(SettingActivity.this, R.string.cx_general_dis_camera_success, Toast.LENGTH_SHORT).show();
        // 创建更新固件文件的路径
        CX_FileTool.createDir(GlobalInfo.FW_PATH_IN_SDCARD);
        boolean isFWFileExists = FileTools.isFileExists("SPHOST.BRN");
        if (true == isFWFileExists) {
            // 先删除本地已经存在的更新固件文件
            CX_FileTool.delete(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
        }
        if (NetWorkUtils.isAvailable(getApplicationContext())) {
            threadToObtainFWVersionByTxt();
        } else {
            // 提示重新连接到网络
            dialogShowReconnectNet();
        }
    }

    private void dialogShowReconnectNet() {
        AlertDialog.Builder updateReConBuilder = new AlertDialog.Builder(this);
        updateReConBuilder.setTitle(R.string.cx_general_dialog_notice);
        updateReConBuilder.setMessage(R.string.cx_general_dis_network_state);
        updateReConBuilder.setNeutralButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface anInterface, int i) {
                threadToObtainFWVersionByTxt();
            }
        });
        dialogFW = updateReConBuilder.create();
        dialogFW.setCancelable(false);
        dialogFW.show();
    }

    private void threadToObtainFWVersionByTxt() {
        // 连接到网络，检测版本号
        progressDialog = new ProgressDialog(SettingActivity.this);
        progressDialog.setMessage(getString(R.string.cx_general_dialog_check_update));
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getServerNewFWVersion();
            }
        }).start();

    }

    /**
     * 取得服务器端固件版本
     */
    private boolean getServerNewFWVersion() {
        URL url = null;
        String urlStr = null;
        if (curCameraFWVersion.contains("T98")) {
            urlStr = "https://fw-updates.example/T98%2B/T98AddVersion.txt";
        } else if (curCameraFWVersion.contains("T66")) {
            urlStr = "https://fw-updates.example/T66/T66Version.txt";
        } else {
            LogUtil.e("-----没有检测到指定机型----");
        }
        try {
            url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            InputStream input = conn.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer sb = new StringBuffer();
            String line = null;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(sb.toString());
                String name = jsonObject.getString("cameraName");
                String version = jsonObject.getString("cameraVersion");

                String formatNewVer = StringUtil.getNumbers(version);
                String formatOldVer = StringUtil.getNumbers(curCameraFWVersion);
                int newVer = StringUtil.toInt(formatNewVer);
                int oldVer = StringUtil.toInt(formatOldVer.substring(formatOldVer.length() - 3, formatOldVer.length()));

                if (newVer > oldVer) {
                    // 返回有最新的版本
                    handler.obtainMessage(12289).sendToTarget();
                } else {
                    // 返回已经是最新的版本了,退出程序
                    handler.obtainMessage(12293).sendToTarget();
                }

                LogUtil.e("-name- : " + name);
                LogUtil.e("-version- : " + version);
                LogUtil.e("-curCameraFWVersion- : " + curCameraFWVersion);
                LogUtil.e("-oldVer- : " + oldVer);
                LogUtil.e("-newVer- : " + newVer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.e(sb.toString());
        } catch (MalformedURLException e) {
            // 取得版本失败
            progressDialog.dismiss();
            handler.obtainMessage(12290).sendToTarget();
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            // 取得版本失败
            progressDialog.dismiss();
            handler.obtainMessage(12290).sendToTarget();
            e.printStackTrace();
            return false;
        }
        progressDialog.dismiss();
        return true;
    }

    private long downloadFileSize;
    private int fileCurSize;

    private long fileSize;// 文件大小

    /**
     * 取得固件最新版本的路径成功，下载升级固件文件
     */

    private void downloadFWFileThread() {
        // 获取最新版本的URL，下载固件文件的URL，提示下载过程
        LogUtil.e("------downloadFWFileThread------");
        progressDialog = new ProgressDialog(SettingActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_dialog);
        dialogProbar = (ProgressBar) progressDialog.findViewById(R.id.dialog_progressbar);
        dialogTxtTitle = (TextView) progressDialog.findViewById(R.id.dialog_tile);
        dialogTxtSpeed = (TextView) progressDialog.findViewById(R.id.dialog_txt_speed);
        dialogTxtContent = (TextView) progressDialog.findViewById(R.id.dialog_txt_content);
        dialogTxtTitle.setText(R.string.cx_general_dialog_progress_downloading);

        download();
    }

    /**
     * 下载文件结束
     */
    private void downloadFileFinish() {
        try {
            downloadFileSize = CX_FileTool
                    .getFileSize(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("---------downloadFileSize----------" + downloadFileSize);
        LogUtil.e("---------fileSize----------" + fileSize);

        if (downloadFileSize == fileSize) {
            // 下载成功
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(),
                    R.string.cx_general_toast_download_success,
                    Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 退出程序
                    ExitApp.getInstance().exit();
                }
            }, 1500);
        } else {
            // 下载失败,删除不完整的本地文件
            Toast.makeText(getApplicationContext(),
                    R.string.cx_setting_toast_download_file_error,
                    Toast.LENGTH_LONG).show();
            CX_FileTool.delete(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
            handler.obtainMessage(12289)
                    .sendToTarget();
        }
    }

    private DownloadRequest mDownloadRequest;

    /**
     * 开始下载升级固件
     */
    private void download() {
        if (mDownloadRequest != null && mDownloadRequest.isStarted()
                && !mDownloadRequest.isFinished()) {
            mDownloadRequest.cancel();
        } else if (mDownloadRequest == null || mDownloadRequest.isFinished()) {
            // 不可重复下载
            String downloadFWUri = null;
            if (curCameraFWVersion.contains("T98")) {
                downloadFWUri = "https://fw-updates.example/T98%2B/SPHOST.BRN";
            } else if (curCameraFWVersion.contains("T66")) {
                downloadFWUri = "https://fw-updates.example/T66/SPHOST.BRN";
            } else {
                LogUtil.e("-----没有检测到指定机型--固件下载--");
            }

            mDownloadRequest = NoHttp.createDownloadRequest(downloadFWUri,
                    GlobalInfo.FW_PATH_IN_SDCARD, "SPHOST.BRN", true, true);

            mDownloadRequest.setSSLSocketFactory(
                    (javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault());
            mDownloadRequest.setHostnameVerifier(
                    javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier());
            NoHttp.getDownloadQueueInstance().add(0, mDownloadRequest,
                    downloadListener);
        }
    }


    class downloadTask extends Thread {
        private String downloadUrl;// 下载链接地址
        private int threadNum;// 开启的线程数
        private String filePath;// 保存文件路径地址
        private int blockSize;// 每一个线程的下载量

        public downloadTask(String downloadUrl, int threadNum, String fileptah) {
            this.downloadUrl = downloadUrl;
            this.threadNum = threadNum;
            this.filePath = fileptah;
        }

        @Override
        public void run() {
            FileDownloadThread[] threads = new FileDownloadThread[threadNum];
            try {
                URL url = new URL(downloadUrl);
                Log.e("SettingActivity", "download file http path:"
                        + downloadUrl);
                URLConnection conn = url.openConnection();
                //读取下载文件总大小
                int fileSize = conn.getContentLength();
                if (fileSize <= 0) {
                    System.out.println("读取文件失败");
                    return;
                }
                //设置每条线程下载的大小
                if (fileSize % threadNum == 0) {
                    blockSize = fileSize / threadNum;
                } else {
                    blockSize = fileSize / threadNum + 1;
                }

                Log.e("SettingActivity", "fileSize:"
                        + fileSize + "  blockSize:");
                File file = new File(filePath);
                for (int i = 0; i < threads.length; i++) {
                    //启动线程，分别下载每个线程需要下载的部分
                    threads[i] = new FileDownloadThread(url, file, blockSize, (i + 1));
                    threads[i].setName("Thread:" + i);
                    threads[i].start();
                }

                int downloadedAllSize = 0;
                while (!isfinished) {
                    isfinished = true;
                    //当前所有线程下载总量
                    downloadedAllSize = 0;
                    for (int i = 0; i < threads.length; i++) {
                        downloadedAllSize += threads[i].getDownloadLength();
                        isfinished &= threads[i].isCompleted();
                        LogUtil.e("----1111----isfinished-------" + isfinished);
                    }
                    LogUtil.e("-----threads---isfinished-------" + isfinished);
                    fileCurSize = downloadedAllSize;
                    handler.obtainMessage(12291).sendToTarget();
                    Thread.sleep(1000);
                }
                Log.e("SettingActivity", " all of downloadSize:"
                        + downloadedAllSize);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }


    private class SDFormatHander extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 8202:
                    // SD卡格式化成功
                    if (dialogSDFormat != null) {
                        dialogSDFormat.dismiss();
                    }
                    Toast.makeText(SettingActivity.this, R.string.setting_formatted,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 8203:
                    // SD卡格式化失败
                    if (dialogSDFormat != null) {
                        dialogSDFormat.dismiss();
                    }
                    Toast.makeText(SettingActivity.this, R.string.dialog_failed,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 12289:
                    // 获取新版本成功
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    downloadFWFileThread();
                    break;
                case 12290:
                    // 获取版本文件URL失败
                    dialogShowReconnectNet();
                    break;
                case 12293:
                    //已经是最新版本过的文件,退出软件
                    Toast.makeText(SettingActivity.this, R.string.cx_general_toast_version, Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ExitApp.getInstance().exit();
                        }
                    }, 1500);
                    break;
                case 12291:
                    // 下载进度更新
                    LogUtil.e("-------isfinished------");
                    if (isfinished) {
                        LogUtil.e("-----isfinished-----");
                        downloadFileFinish();
                    }
                    break;
                case 8204:
                    // 开始格式化SD卡
                    dialogSDFormat = new ProgressDialog(SettingActivity.this);
                    dialogSDFormat.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialogSDFormat.setMessage(getString(R.string.setting_format));
                    dialogSDFormat.setCancelable(false);
                    dialogSDFormat.show();
                    break;
                default:
                    break;
            }
        }
    }

}
