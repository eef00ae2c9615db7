package com.ralrelio.btwo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.base.BaseActivity;
import com.ralrelio.btwo.sdk.camera.MyCamera;
import com.ralrelio.btwo.sdk.global.app.GlobalInfo;
import com.ralrelio.btwo.storage.LocalStorage;
import com.ralrelio.btwo.utils.LogUtil;
import com.ralrelio.btwo.utils.StringUtil;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import java.text.DecimalFormat;
import java.util.Locale;

// Settings screen for the connected camera.
public class SettingActivity extends BaseActivity {
    private static final String TAG = "SettingActivity";

    private AlertDialog dialog = null;
    private String videomode[] = null;
    private String ae_meter[] = null;
    private String video_quality[] = null;
    private String video_fov[] = null;
    private String video_dis[] = null;
    private String photo_mode[] = null;
    private String effcet_filter[] = null;
    private String led_indica[] = null;
    private String up_side[] = null;


    private int loopingIndex;
    /**
     * Static so other screens can post to it and close this one; it holds whichever instance
     * created it last.
     */
    public static Handler mHandler;
    private MediaPlayer modeSwitchBeep;

    private int takePicID;
    private int recordID;
    private int isoValue;
    private int isoIndex;
    private int autoStopIndex;
    private int aeValue;
    private int aeIndex;
    private String[] beep;
    private TextView txtWhiteBalance;
    private TextView txtQuickREC;
    private TextView txtVideoReso;
    private TextView txtBeepSet;
    private TextView txtLED;
    private TextView txtISO;
    private TextView txtAutoStopVideo;
    private TextView txtAutoPowerOff;
    private TextView txtZoom;
    private TextView txtAutoLCDOff;
    private TextView txtVideoFOV;
    private TextView txtVideoQuality;
    private TextView txtDelayPhoto;
    private TextView txtBurstPhoto;
    private TextView txtPhotoReso;
    private TextView txtPictureFOV;
    private TextView txtUpSide;
    private TextView txtAEMeter;
    private TextView txtPictureQuality;
    private TextView txtEV;
    private TextView txtFilter;
    private TextView txtTakePicMode;
    private TextView txtRecordMode;
    private TextView txtLoopingVideo;
    private TextView txtScreenLock;
    private TextView txtTVMode;
    private TextView txtTimeStamp;
    private TextView txtTimeLapseVideo;
    private TextView txtDIS;
    private TextView txtTimeLapsePhoto;


    private RelativeLayout rlayoutWhiteBalance;
    private RelativeLayout rlayoutVideoFOV;
    private RelativeLayout rlayoutQuickREC;
    private RelativeLayout rlayoutVideoReso;
    private RelativeLayout rlayoutSDFormat;
    private RelativeLayout rlayoutBeepSet;
    private RelativeLayout rlayoutLED;
    private RelativeLayout rlayoutISO;
    private RelativeLayout rlayoutAutoStopVideo;
    private RelativeLayout rlayoutVideoQuality;
    private RelativeLayout rlayoutAutoPowerOff;
    private RelativeLayout rlayoutZoom;
    private RelativeLayout rlayoutAutoLCDOff;
    private RelativeLayout rlayoutDefault;
    private RelativeLayout rlayoutUpdateFW;
    private RelativeLayout rlayoutBurstPhoto;
    private RelativeLayout rlayoutDelayPhoto;
    private RelativeLayout rlayoutPhotoReso;
    private RelativeLayout rlayoutPictureFOV;
    private RelativeLayout rlayoutPictureQuality;
    private RelativeLayout rlayoutAEMeter;
    private RelativeLayout rlayoutEV;
    private RelativeLayout rlayoutFilter;
    private RelativeLayout rlayoutBack;
    private RelativeLayout rlayoutTakePicMode;
    private RelativeLayout rlayoutRecordMode;
    private RelativeLayout rlayoutLoopingVideo;
    private RelativeLayout rlayoutScreenLock;
    private RelativeLayout rlayoutTVMode;
    private RelativeLayout rlayoutTimeStamp;
    private RelativeLayout rlayoutTimeLapseVideo;
    private RelativeLayout rlayoutDIS;
    private RelativeLayout rlayoutTimeLapsePhoto;
    private RelativeLayout rlayoutUpSideDown;

    private RelativeLayout rlayoutTitleGeneral;
    private RelativeLayout rlayoutTitleVideo;
    private RelativeLayout rlayoutTitlePhoto;

    private RelativeLayout rlayoutVersionInfo;
    private RelativeLayout rlayoutLanguage;
    private RelativeLayout rlayoutTitleEffect;
    private RelativeLayout rlayoutTimeSetting;
    private RelativeLayout rlayoutControl;
    private RelativeLayout rlayoutWifiSetup;

    private ImageView imgGeneral;
    private ImageView imgVideo;
    private ImageView imgPhoto;
    private ImageView imgEffect;
    AlertDialog ssidDlg;
    AlertDialog croDlg;
    private AlertDialog InfoDlg;
    private boolean isGenOpen = false;
    private boolean isVidOpen = false;
    private boolean isPhoOpen = false;
    private boolean isEffOpen = false;
    private LinearLayout llayoutGeneralMenu;
    private LinearLayout llayoutVideoMenu;
    private LinearLayout llayoutPhotoMenu;
    private LinearLayout llayoutEffectMenu;

    private MyCamera currCamera;
    private SDFormatHander handler = new SDFormatHander();

    private String Syear;
    private String Smon;


    private LocalStorage localStorage = null;

    /**
     * Camera property codes sent when reading or changing each setting; each must match the value
     * the camera expects.
     */
    private int ISO_Property 			 = 0xd701;
    private int AE_METER_Property 		 = 0xd70d;
    private int LOOPING_Property 		 = 0xd702;
    private int AUTOSTOP_Property 		 = 0xd703;
    private int VIDEO_TIMELAPSE_Property = 0xd611; // time lapse video
    private int VIDEO_FOV_Property 		 = 0xd704;
    private int PHOTO_FOV_Property 		 = 0xd705;
    private int VIDEO_QUALITY_Property 	 = 0xd706;
    private int VIDEO_DIS_Property 		 = 0xd707;
    /**
     * Unlike its neighbours this code is outside the 0xd7xx range.
     */
    private int PHOTO_TIMELAPSE_Property = 0x501b; // time lapse photo
    private int STILL_QUALITY_Property 	 = 0xd70b;
    private int EV_Property 		 	 = 0xd70e;
    private int FILTER_Property 		 = 0xd70c;
    private int BEEP_Property 		     = 0xd713;
    private int LED_INDICATOR_Property 	 = 0xd714;
    private int QUICK_REC_Property 	     = 0xd715;
    private int AUTO_LCD_OFF_Property 	 = 0xd717; // general auto LCD off
    private int AUTO_POWER_OFF_Property	 = 0xd718; // general auto power off
    private int SCREEN_LOCK_Property 	 = 0xd719;
    private int TV_OUT_Property  		 = 0xd71a; // general TV out
    private int DEFAULT_Property	 	 = 0xd71b;
    private int MIC_Property 			 = 0xd710;
    private int SPEAKER_Property 		 = 0xd711;
    private int LCD_BRIGHTNESS_Property  = 0xd712;


    private boolean is4KRecord = false;
    private boolean isTimelapseLooping = false;

    private String productName = null;
    private AlertDialog optionDialog = null;


    /**
     * Set once the screen is finishing.
     */
    private boolean isfinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which throws once the content is set if a window
        // feature is requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cx_setting_activity_layout);
        // Keeps the display on while settings are changed or firmware downloads, so the screen
        // does not sleep mid-transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // currCamera may be absent if no camera is connected; the rest of the screen reads from
        // it.
        currCamera = GlobalInfo.getInstance().getCurrentCamera();
        localStorage = new LocalStorage(this);
        initResources();
        initView();

        initResultView();

        // Created after the views are built, so a message cannot arrive before the layout exists.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any message at all closes this screen; what and arguments are ignored. The
                // handler is static, so a later instance replaces it and a message sent after this
                // screen is gone can still reach the old activity.
                SettingActivity.this.finish();
                super.handleMessage(msg);
            }
        };

        // Read only after currCamera is set above, since the version comes from the connected
        // camera; it is stored locally on every open.
        curCameraFWVersion = getCurCameraFWVersion();
        localStorage.saveFWVersion(curCameraFWVersion);

    }

    /**
     * Loads option labels from resources. video_dis and beep share the same video_switch array, so
     * both menus show identical choices.
     */
    public void initResources() {
        Resources res = getResources();
        videomode = res.getStringArray(R.array.video_mode);
        video_fov = res.getStringArray(R.array.video_fov);
        video_quality = res.getStringArray(R.array.video_quality);
        video_dis = res.getStringArray(R.array.video_switch);
        photo_mode = res.getStringArray(R.array.photo_mode);
        ae_meter = res.getStringArray(R.array.ae_meter);
        effcet_filter = res.getStringArray(R.array.filter);
        // Same array as video_dis above; editing video_switch changes both menus.
        beep = res.getStringArray(R.array.video_switch);
        led_indica = res.getStringArray(R.array.led);
    }

    private ProgressDialog dialogSDFormat;
    private ProgressDialog progressDialog;

    private String curCameraFWVersion;


    private TextView dialogTxtTitle;
    private TextView dialogTxtSpeed;
    private TextView dialogTxtContent;
    private Dialog dialogFW;
    private ProgressBar dialogProbar;
    private int fileTotalSize;
    private String Sday;
    private String Shour;
    private String Smin;
    private long downloadFileSize;

    private long fileSize;
    private long downFileSize;
    private int fileCurSize;


    private DownloadRequest mDownloadRequest;

    /**
     * Drives the firmware download dialog. dialogProbar, dialogTxtSpeed and dialogTxtContent must
     * exist before the download starts, as every callback writes to them.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount) {

            int progress = 0;
            Log.e(TAG, "onStart: progress " + progress);;
            Log.e(TAG, "onStart: beforeLength " + beforeLength);
            Log.e(TAG, "onStart: allCount " + allCount);

            // An unknown or zero total length leaves progress at 0 and skips the division, which
            // would otherwise throw on a zero divisor.
            if(allCount != 0){
                // Percent already on disk when the transfer starts; a resumed download opens
                // part-way. Example: beforeLength 2048 of allCount 8192 gives 25. The multiply is
                // done in long arithmetic before dividing, so it neither truncates to zero nor
                // overflows int.
                progress = (int) ((100*beforeLength)/allCount);
                dialogProbar.setProgress(progress);
            }
            updateProgress(progress, 0);
            // Stored after updateProgress runs, so the size label shown at start still uses the
            // previous fileSize; the new total appears from the first onProgress call on.
            fileSize = allCount;
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            Logger.e(exception);
            if (exception instanceof ServerError) {
                LogUtil.e("download_error_server");
            } else if (exception instanceof NetworkError) {
                LogUtil.e("download_error_network");
            } else if (exception instanceof StorageReadWriteError) {
                LogUtil.e("download_error_storage");
            } else if (exception instanceof StorageSpaceNotEnoughError) {
                LogUtil.e("download_error_space");
            } else if (exception instanceof TimeoutError) {
                LogUtil.e("download_error_timeout");
            } else if (exception instanceof UnKnownHostError) {
                LogUtil.e("download_error_un_know_host");
            } else if (exception instanceof URLError) {
                LogUtil.e("download_error_url");
            } else {
                LogUtil.e("download_error_un");
            }

            // Every error type ends the same way; the branches above only change the log line. The
            // 1500 ms delay runs on a Handler bound to the thread that builds it, so this callback
            // must arrive on a thread with a Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Message 12289 is handled by the SD-format handler, which reacts to the
                    // failed download after the delay.
                    handler.obtainMessage(12289).sendToTarget();
                }
            }, 1500);

        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {

            Log.e(TAG, "onProgress: progress " + progress);;
            Log.e(TAG, "onProgress: fileCount " + fileCount);
            Log.e(TAG, "onProgress: speed " + speed);;

            updateProgress(progress, speed);
            dialogProbar.setProgress(progress);
            // Also stored after the label is drawn, so the bytes shown lag one progress callback
            // behind the percent and speed.
            downFileSize = fileCount;
        }

        @Override
        public void onFinish(int what, String filePath) {
            Logger.d("Download finish, file path: " + filePath);
            downloadFileFinish();
        }

        @Override
        public void onCancel(int what) {
        }

        // Writes the percent and speed line, then a downloaded/total line with both sizes in KB.
        private void updateProgress(int progress, long speed) {

            // Speed is reported in bytes per second; dividing by 1024 gives KB/s. Example: 51200
            // becomes 50.00 with the two-decimal format below.
            double newSpeed = (double) speed / (double) 1024;

            DecimalFormat decimalFormat = new DecimalFormat("###0.00");
            String sProgress = getString(R.string.cx_setting_download_progress);
            // The resource string must take an integer then a string argument in that order, or
            // String.format throws at runtime.
            sProgress = String.format(Locale.getDefault(), sProgress, progress, decimalFormat.format(newSpeed));
            dialogTxtSpeed.setText(sProgress);

            String forCurSize = StringUtil.bytes2kb(downFileSize);
            String forSize = StringUtil.bytes2kb(fileSize);
            dialogTxtContent.setText(forCurSize + "/" + forSize);

        }
    };



}
