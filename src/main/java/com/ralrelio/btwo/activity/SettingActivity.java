/*
 * Shows and changes the connected camera's settings, checks for and downloads new camera firmware,
 * and formats the camera's SD card. onCreate loads label arrays, binds each settings row to a
 * dialog, and fills every summary text from values read through CameraProperties, the current
 * MyCamera or preferences. Most dialogs go through showOptionDialog; their listeners turn the
 * tapped row into a property value, write it, and update the summary only on success. The static
 * PlayVideoActivity.CurrentVideoMode and CurrentPhotoMode strings decide which sub-rows are
 * visible, and mode changes rewrite them. Firmware checks, downloads and SD formatting report back
 * as messages to the SDFormatHandler field.
 */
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
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;
import com.ralrelio.btwo.sdk.api.CameraProperties;
import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.ralrelio.btwo.utils.PreferenceUtil;
import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;
import java.util.List;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Button;
import com.ralrelio.btwo.sdk.api.CameraAction;
import com.ralrelio.btwo.sdk.function.FormatSDCard;
import com.ralrelio.btwo.sdk.global.app.AppProperties;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TimePicker;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.widget.EditText;
import android.widget.SeekBar;
import com.ralrelio.btwo.sdk.global.app.ExitApp;
import com.ralrelio.btwo.sdk.tool.FileTools;
import com.ralrelio.btwo.utils.CX_FileTool;
import com.ralrelio.btwo.utils.Constant;
import com.ralrelio.btwo.utils.FileDownloadThread;
import com.ralrelio.btwo.utils.NetWorkUtils;
import com.yanzhenjie.nohttp.NoHttp;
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


// Settings screen for the connected camera.
public class SettingActivity extends BaseActivity {
    /**
     * Log tag for the download listener's Log.e calls; other log calls in this class pass the
     * class name as a literal or go through LogUtil.
     */
    private static final String TAG = "SettingActivity";

    /*Dialog*/
    private AlertDialog dialog = null;
    /*String*/
    private String videomode[] = null;
    /**
     * These arrays hold the row labels for several dialogs and summaries, and initResources fills
     * them in onCreate before any view code reads them. Listeners index them with the tapped row,
     * as in txtVideoFOV.setText(video_fov[arg1]). Each resource array must therefore list its
     * entries in the same order as the matching dialog's value mapping.
     */
    private String ae_meter[] = null;
    private String video_quality[] = null;
    private String video_fov[] = null;
    private String video_dis[] = null;
    private String photo_mode[] = null;
    private String effcet_filter[] = null;
    private String led_indica[] = null;
    private String up_side[] = null;


    /**
     * Row preselected by showLoopingVideoDialog. It starts at 0 and changes only when the looping
     * property reads 1 to 4, so a reading of 0 reuses the row last computed while this activity
     * lives.
     */
    private int loopingIndex;
    /**
     * Static, so code outside this instance can reach it. The handler built in onCreate ignores
     * the message content and finishes the activity on any message. onCreate replaces it each
     * time, so it points at the most recently created instance.
     */
    public static Handler mHandler;
    private MediaPlayer modeSwitchBeep;

    /**
     * Photo mode row, 0 to 3. initResultView sets it from PlayVideoActivity.CurrentPhotoMode, the
     * capture mode listener sets it from the tapped row, and ShowCaputerModeDialog passes it as
     * the preselected row.
     */
    private int takePicID;
    /**
     * Recording mode row in the list last shown. initResultView sets it from
     * PlayVideoActivity.CurrentVideoMode, and ShowRecordingModeDialog preselects it and then
     * overwrites it with the tapped row.
     */
    private int recordID;
    /**
     * Value the ISO listener sends: 0 for the Auto row, otherwise the ISO number of the tapped
     * row, assigned just before the write.
     */
    private int isoValue;
    /**
     * ISO row preselected by ShowISODialog. Only readings of 0, 100, 200, 400, 1600 or 3200 change
     * it; any other reading keeps the previous index, 0 at first.
     */
    private int isoIndex;
    /**
     * Auto stop row to preselect. Only readings 1 to 4 update it; a reading of 0 falls into the
     * empty first branch of showAutoStopVideoDialog.
     */
    private int autoStopIndex;
    /**
     * Metering value written by the AE meter listener: rows 0, 1 and 2 give 1, 2 and 3.
     */
    private int aeValue;
    /**
     * Metering row to preselect. Readings other than 1 to 3 keep its previous value, 0 at first.
     */
    private int aeIndex;
    /**
     * Filled from the same video_switch array as video_dis in initResources.
     */
    private String[] beep;
    /*TextView*/
    private TextView txtWhiteBalance;
    /**
     * Summary TextViews shown on each settings row. initResultView binds them with findViewById
     * and sets their first text, and each dialog listener rewrites the matching one after a
     * successful write.
     */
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


    /*RelativeLayout*/
    private RelativeLayout rlayoutWhiteBalance;
    /**
     * Clickable settings rows bound in initView. The rows for recording and photo sub-modes are
     * shown or hidden by the current mode, and the mode listeners and the reset dialog change that
     * visibility later.
     */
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

    /**
     * Section headers. In setMenuViewsVisibility, tapping one toggles the LinearLayout menu that
     * belongs to it.
     */
    private RelativeLayout rlayoutTitleGeneral;
    private RelativeLayout rlayoutTitleVideo;
    private RelativeLayout rlayoutTitlePhoto;

    private RelativeLayout rlayoutVersionInfo;
    private RelativeLayout rlayoutLanguage;
    private RelativeLayout rlayoutTitleEffect;
    private RelativeLayout rlayoutTimeSetting;
    private RelativeLayout rlayoutControl;
    private RelativeLayout rlayoutWifiSetup;

    /**
     * Arrow images on the section headers. Their background switches between the up and down
     * mipmaps as a section closes or opens.
     */
    private ImageView imgGeneral;
    private ImageView imgVideo;
    private ImageView imgPhoto;
    private ImageView imgEffect;
    /**
     * Kept as fields so that click listeners inside each custom dialog can dismiss the dialog that
     * holds them.
     */
    AlertDialog ssidDlg;
    AlertDialog controlDlg;
    private AlertDialog InfoDlg;
    /**
     * Open state of each collapsible section. All start false, so the first tap on a header shows
     * its menu.
     */
    private boolean isGenOpen = false;
    private boolean isVidOpen = false;
    private boolean isPhoOpen = false;
    private boolean isEffOpen = false;
    private LinearLayout llayoutGeneralMenu;
    private LinearLayout llayoutVideoMenu;
    private LinearLayout llayoutPhotoMenu;
    private LinearLayout llayoutEffectMenu;

    /**
     * Camera taken from GlobalInfo in onCreate. The dialogs built on value lists (image size,
     * white balance, burst, upside and others) read and write through it, while most other
     * settings use the CameraProperties singleton directly.
     */
    private MyCamera currCamera;
    /**
     * Created as a field, so its no-argument Handler constructor binds it to the thread that
     * builds the activity. The SD format thread and the firmware version thread post results here,
     * so those results are handled on that thread.
     */
    private SDFormatHandler handler = new SDFormatHandler();

    /**
     * Date parts chosen in the date picker. The month and day are kept as two-digit strings, and
     * gettime later joins them with the chosen hour and minute into the camera date string.
     */
    private String Syear;
    private String Smon;


    /**
     * Created in onCreate. Used to save the firmware version read at start and to record that the
     * Wi-Fi settings were changed.
     */
    private LocalStorage localStorage = null;

    // CX
    private int ISO_Property 			 = 0xd701;
    /**
     * Codes of camera properties passed to CameraProperties getCurrentPropertyValue and
     * setPropertyValue. Each setting's dialog keeps its own mapping between the small integers
     * these properties hold and its row labels; see each dialog for the numbers.
     */
    private int AE_METER_Property 		 = 0xd70d;
    private int LOOPING_Property 		 = 0xd702;
    private int AUTOSTOP_Property 		 = 0xd703;
    private int VIDEO_TIMELAPSE_Property = 0xd611; // time lapse video
    private int VIDEO_FOV_Property 		 = 0xd704;
    private int PHOTO_FOV_Property 		 = 0xd705;
    private int VIDEO_QUALITY_Property 	 = 0xd706;
    private int VIDEO_DIS_Property 		 = 0xd707;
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


    /**
     * True when the current video size is "3840x2160 25". ShowRecordingModeDialog then offers only
     * Manual and Auto Stop, so what each row index means depends on this flag.
     */
    private boolean is4KRecord = false;
    /**
     * True while the recording mode is looping or time lapse. In that state the NTSC resolution
     * dialog refuses its 4K row with a toast.
     */
    private boolean isTimelapseLooping = false;

    /**
     * Product name read in ShowSSidDialog. It forms the fixed prefix of the SSID sent to the
     * camera.
     */
    private String productName = null;
    /**
     * Single-choice dialog currently or last shown by showOptionDialog. A new one is built only
     * when this is null or no longer showing.
     */
    private AlertDialog optionDialog = null;


    /**
     * Set by downloadTask once every block has downloaded.
     */
    private boolean isfinished = false;

    /**
     * Order matters here. requestWindowFeature has to run before setContentView. currCamera and
     * the label arrays must be set before initResultView reads them. initMenuViews must bind the
     * section views before setMenuViewsVisibility attaches listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cx_setting_activity_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        currCamera = GlobalInfo.getInstance().getCurrentCamera();
        localStorage = new LocalStorage(this);
        initResources();
        initView();
        initMenuViews();
        setMenuViewsVisibility();

        initResultView();

        // Any message sent to this static handler closes the screen; handleMessage never looks at
        // msg.what.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                SettingActivity.this.finish();
                super.handleMessage(msg);
            }
        };

        // The firmware version is read once here and saved to local storage. The update row checks
        // it for the model strings, and getServerNewFWVersion later takes digits from it. It stays
        // null if the session read fails.
        curCameraFWVersion = getCurCameraFWVersion();
        localStorage.saveFWVersion(curCameraFWVersion);

    }

    /**
     * Loads the label arrays from resources. Both beep and video_dis come from the video_switch
     * array.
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
        beep = res.getStringArray(R.array.video_switch);
        led_indica = res.getStringArray(R.array.led);
    }

    /**
     * Spinner shown while the SD card formats. SDFormatHandler creates it on message 8204 and
     * dismisses it on 8202 or 8203, with a null check in case a result arrives without a start
     * message.
     */
    private ProgressDialog dialogSDFormat;
    /**
     * Used in two stages of the firmware update. First it is a plain spinner while the version
     * file is fetched. Then downloadFWFileThread replaces it with the custom download dialog,
     * after SDFormatHandler has dismissed the spinner.
     */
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

    /**
     * Total length reported to onStart as allCount. downloadFileFinish treats the download as
     * complete only when the saved file has exactly this many bytes.
     */
    private long fileSize;// 文件大小
    /**
     * Byte count from the latest onProgress call, shown before the slash in the download dialog's
     * size line.
     */
    private long downFileSize;
    /**
     * Total bytes summed over all workers by downloadTask on each polling pass.
     */
    private int fileCurSize;


    /**
     * Current firmware download request. download() cancels it while it runs and builds a new one
     * only when there is none or the previous one has finished.
     */
    private DownloadRequest mDownloadRequest;

    /**
     * Receives NoHttp callbacks for the firmware download and drives the custom progress dialog.
     * dialogProbar, dialogTxtSpeed and dialogTxtContent are bound in downloadFWFileThread, which
     * must run before download() queues the request, or these callbacks have no views to write to.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount) {

            int progress = 0;
            Log.e(TAG, "onStart: progress " + progress);;
            Log.e(TAG, "onStart: beforeLength " + beforeLength);
            Log.e(TAG, "onStart: allCount " + allCount);

            // allCount can be 0 when the total length is unknown. The guard avoids dividing by
            // zero and leaves progress at 0. For a resumed download with beforeLength 512000 and
            // allCount 2048000, progress is 100*512000/2048000 = 25. The multiply is done in long
            // arithmetic before the cast to int.
            if(allCount != 0){
                progress = (int) ((100*beforeLength)/allCount);
                dialogProbar.setProgress(progress);
            }
            // The text is refreshed with speed 0 before any data flows. fileSize is assigned only
            // after this call, so the total shown here is still the field's earlier value.
            updateProgress(progress, 0);
            fileSize = allCount;
        }

        @Override
        public void onDownloadError(int what, Exception exception) {
            // Logs which error type occurred, then posts message 12289 after 1.5 s.
            // SDFormatHandler handles 12289 by dismissing progressDialog and calling
            // downloadFWFileThread, which builds a new progress dialog and calls download() again.
            // Any error therefore leads to a new download attempt.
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

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.obtainMessage(12289).sendToTarget();
                }
            }, 1500);

        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {

            Log.e(TAG, "onProgress: progress " + progress);;
            Log.e(TAG, "onProgress: fileCount " + fileCount);
            Log.e(TAG, "onProgress: speed " + speed);;

            // progress is a percent and goes straight to the bar. updateProgress runs before
            // downFileSize takes the new fileCount, so the byte count shown lags the percent by
            // one callback.
            updateProgress(progress, speed);
            dialogProbar.setProgress(progress);
            downFileSize = fileCount;
        }

        @Override
        public void onFinish(int what, String filePath) {
            // downloadFileFinish then checks the saved file's size against fileSize. It either
            // exits the app or deletes the file and retries.
            Logger.d("Download finish, file path: " + filePath);
            downloadFileFinish();
        }

        @Override
        public void onCancel(int what) {
        }

        // Builds the two text lines of the download dialog. speed is divided by 1024 and printed
        // with two decimals, so 153600 gives "150.00", and it is formatted into the
        // cx_setting_download_progress string with the percent. The second line joins
        // StringUtil.bytes2kb of the bytes done and of the total with a slash.
        private void updateProgress(int progress, long speed) {

            double newSpeed = (double) speed / (double) 1024;

            DecimalFormat decimalFormat = new DecimalFormat("###0.00");
            String sProgress = getString(R.string.cx_setting_download_progress);
            sProgress = String.format(Locale.getDefault(), sProgress, progress, decimalFormat.format(newSpeed));
            dialogTxtSpeed.setText(sProgress);

            String forCurSize = StringUtil.bytes2kb(downFileSize);
            String forSize = StringUtil.bytes2kb(fileSize);
            dialogTxtContent.setText(forCurSize + "/" + forSize);

        }
    };

    /**
     * Binds every settings row and attaches its click handler. Rows tied to a recording or photo
     * sub-mode start hidden and are shown only when the current mode matches. The auto power off,
     * screen lock and burst rows are always hidden here.
     */
    public void initView(){
    	
        rlayoutBack = (RelativeLayout) findViewById(R.id.back);
        rlayoutBack.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		finish();
			}
		});
        
        rlayoutRecordMode = (RelativeLayout) findViewById(R.id.r01);
        rlayoutRecordMode.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowRecordingModeDialog();
			}
		});
        
        rlayoutTakePicMode = (RelativeLayout) findViewById(R.id.r09);
        rlayoutTakePicMode.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowCaputerModeDialog();
			}
		});
        
        rlayoutUpSideDown = (RelativeLayout) findViewById(R.id.r15);
        rlayoutUpSideDown.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showUpsideDialog();
			}
		});
        
        rlayoutPhotoReso = (RelativeLayout) findViewById(R.id.r10);
        rlayoutPhotoReso.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showImageSizeOptionDialog();
			}
		});
        
        rlayoutVideoReso = (RelativeLayout) findViewById(R.id.r02);
        rlayoutVideoReso.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// TV out value 1 is NTSC and 2 is PAL, matching what ShowTVOutDialog writes. Each
				// opens a resolution list with that system's frame rates, and any other value
				// opens nothing.
				int VIDEO_MODE = CameraProperties.getInstance().getCurrentPropertyValue(TV_OUT_Property);
				if(VIDEO_MODE== 1){//NTSC
					Show_Video_NTSC_Dialog();			
				}
				else if(VIDEO_MODE == 2){//PAL
					Show_Video_PAL_Dialog();				
				}
			}
		});
        
        rlayoutTimeStamp = (RelativeLayout) findViewById(R.id.r19);
        rlayoutTimeStamp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDateStampOptionDialog0();
			}
		});
        
        rlayoutZoom = (RelativeLayout) findViewById(R.id.r14);
        rlayoutZoom.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ZoomDialog();
			}
		});
        
        rlayoutWhiteBalance = (RelativeLayout) findViewById(R.id.r20);
        rlayoutWhiteBalance.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showWhiteBalanceOptionDialog0();
			}
		});
        
        rlayoutTVMode = (RelativeLayout) findViewById(R.id.r28);
        rlayoutTVMode.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowTVOutDialog();
			}
		});

        
        rlayoutBeepSet = (RelativeLayout) findViewById(R.id.r24);
        rlayoutBeepSet.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowBeepDialog();
			}
		});
        
        rlayoutAutoLCDOff = (RelativeLayout) findViewById(R.id.r31);
        rlayoutAutoLCDOff.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowAutoLCDOffDialog();
			}
		});
        
        rlayoutAutoPowerOff = (RelativeLayout) findViewById(R.id.r32);
        rlayoutAutoPowerOff.setVisibility(View.GONE);
        rlayoutAutoPowerOff.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowAutoPowerOffDialog();
			}
		});
        
        
        rlayoutVideoQuality = (RelativeLayout) findViewById(R.id.r05);
        rlayoutVideoQuality.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowVideoQualityDialog();
			}
		});
        
        rlayoutPictureQuality = (RelativeLayout) findViewById(R.id.r12);
        rlayoutPictureQuality.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowPictureQualityDialog();
			}
		});
        
        rlayoutVideoFOV = (RelativeLayout) findViewById(R.id.r04);
        rlayoutVideoFOV.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowVideoFOVDialog();
			}
		});
       
        rlayoutPictureFOV = (RelativeLayout) findViewById(R.id.r11);
        rlayoutPictureFOV.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowPictureFOVDialog();
			}
		});
        
        rlayoutISO = (RelativeLayout) findViewById(R.id.r21);
        rlayoutISO.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowISODialog();
			}
		});
        
        rlayoutEV = (RelativeLayout) findViewById(R.id.r17);
        rlayoutEV.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowEVDialog();
			}
		});
        
        
        rlayoutAEMeter = (RelativeLayout) findViewById(R.id.r16);
        rlayoutAEMeter.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowAEMeterDialog();
			}
		});
        
        rlayoutLED = (RelativeLayout) findViewById(R.id.r25);
        rlayoutLED.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowLEDDialog();
			}
		});
        
        rlayoutQuickREC = (RelativeLayout) findViewById(R.id.r26);
        rlayoutQuickREC.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowQuickRECDialog();
			}
		});
      
        rlayoutScreenLock = (RelativeLayout) findViewById(R.id.r27);
        rlayoutScreenLock.setVisibility(View.GONE);
        rlayoutScreenLock.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowScreenLockDialog();
			}
		});
        
        rlayoutFilter = (RelativeLayout) findViewById(R.id.r18);
        rlayoutFilter.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowFilterDialog();
			}
		});
        
        rlayoutDIS = (RelativeLayout) findViewById(R.id.r07);
        rlayoutDIS.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowDISDialog();
			}
		});
        
        
        
        rlayoutTimeLapseVideo = (RelativeLayout) findViewById(R.id.r_tv_video_timelapse);
        rlayoutTimeLapseVideo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showVideoTimeLapseIntervalDialog0();
			}
		});		
        // Hidden first, then shown only when the recording mode is time lapse. The recordingMode
        // methods change this visibility later.
        rlayoutTimeLapseVideo.setVisibility(View.GONE);
        if(PlayVideoActivity.CurrentVideoMode == "TIME LAPSE"){
        	rlayoutTimeLapseVideo.setVisibility(View.VISIBLE);
        }
		 
		
		rlayoutLoopingVideo = (RelativeLayout) findViewById(R.id.r_tv_video_looping);
		rlayoutLoopingVideo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showLoopingVideoDialog();
				
			}
		});	
		
		rlayoutLoopingVideo.setVisibility(View.GONE);
		if(PlayVideoActivity.CurrentVideoMode == "LOOPING"){
			rlayoutLoopingVideo.setVisibility(View.VISIBLE);
		}
		 
		 
		rlayoutAutoStopVideo = (RelativeLayout) findViewById(R.id.r_tv_video_autostop);
		rlayoutAutoStopVideo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showAutoStopVideoDialog();
			}
		});			
		rlayoutAutoStopVideo.setVisibility(View.GONE);
		if(PlayVideoActivity.CurrentVideoMode == "AUTO STOP"){
			rlayoutAutoStopVideo.setVisibility(View.VISIBLE);
		}		

		
		
		rlayoutTimeLapsePhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_timelapse);
		rlayoutTimeLapsePhoto.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPhotoTimeLapseIntervalDialog0();
			}
		});			
		
		rlayoutTimeLapsePhoto.setVisibility(View.GONE);
		// ShowCaputerModeDialog writes 2 to this photo mode property for time lapse, so the
		// interval row shows only then. Unlike the video sub-rows, this check reads the camera
		// rather than PlayVideoActivity.CurrentPhotoMode.
		if(CameraProperties.getInstance().getCurrentPropertyValue(55048) == 0x02){
			rlayoutTimeLapsePhoto.setVisibility(View.VISIBLE);
		}


		rlayoutBurstPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_burst);
		rlayoutBurstPhoto.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showBurstOptionDialog();
			}
		});			
		rlayoutBurstPhoto.setVisibility(View.GONE);

	
		
		rlayoutDelayPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_delay);
		rlayoutDelayPhoto.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDelayTimeOptionDialog0();
			}
		});			
		rlayoutDelayPhoto.setVisibility(View.GONE);
		// The delay row is shown only in self timer photo mode; ShowCaputerModeDialog toggles it
		// afterwards.
		if(PlayVideoActivity.CurrentPhotoMode == "SELF TIMER"){
			rlayoutDelayPhoto.setVisibility(View.VISIBLE);
		}
        
        
        
        rlayoutWifiSetup = (RelativeLayout) findViewById(R.id.r34);
        rlayoutWifiSetup.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowSSidDialog();
			}
		});
        
        rlayoutSDFormat = (RelativeLayout) findViewById(R.id.r29);
        rlayoutSDFormat.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Formatting is offered only when the camera reports an SD card; otherwise a plain
				// alert is shown.
				boolean isSDCardExist = CameraProperties.getInstance().isSDCardExist();
				
				if(!isSDCardExist){
					
					sdCardIsNotReadyAlert();
					
				}else{
					
					showFormatConfirmDialog();
				}
			}
		});	
        
        rlayoutTimeSetting = (RelativeLayout) findViewById(R.id.r30);
        rlayoutTimeSetting.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowTimeSettingDialog();
			}
		});	
        
        rlayoutDefault = (RelativeLayout) findViewById(R.id.r33);
        rlayoutDefault.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowDefaultDialog();
			}
		});	
        
       
	   rlayoutLanguage = (RelativeLayout) findViewById(R.id.r_language);
       rlayoutLanguage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowLanguageDialog();
			}
		});	
       
       rlayoutControl = (RelativeLayout) findViewById(R.id.r23);
       rlayoutControl.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowControlDialog();
				
				
			}
		});	
       
        rlayoutVersionInfo = (RelativeLayout) findViewById(R.id.r35);
        rlayoutVersionInfo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowAppInfoDialog();
			}
		});	
        rlayoutUpdateFW = ( RelativeLayout)findViewById(R.id.rlayout_update_fw);
        rlayoutUpdateFW.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				
				// getServerNewFWVersion and download have sources only for versions containing T98
				// or T66, so any other version just gets a toast.
				if(curCameraFWVersion.contains("T98")||curCameraFWVersion.contains("T66")){
					checkForFirmwareUpdate();
				}else{
					Toast.makeText(SettingActivity.this, R.string.cx_general_toast_version, Toast.LENGTH_SHORT).show();
				}
				
			
			}
		});
        
        
	   
    }

    /**
     * Writes the summary texts from the camera, from PreferenceUtil for video quality, and from
     * the static mode strings. Each block compares the reading with the values the matching dialog
     * writes. A reading that matches no branch leaves that TextView as it was. The method also
     * sets recordID, takePicID and isTimelapseLooping, and it runs again after a reset to
     * defaults.
     */
    public void initResultView() {
        //Time stamp
        txtTimeStamp = (TextView) findViewById(R.id.textView19);
        // Date stamp 2 shows Off, while 1 and 3 both show On. The Time Stamp dialog writes 2 for
        // Off and 1 for On.
        int stampValue = CameraProperties.getInstance().getCurrentPropertyValue(CameraProperties.DATE_STAMP);
        if (stampValue == 2) {
            txtTimeStamp.setText("Off");
        } else if (stampValue == 1) {
            txtTimeStamp.setText("On");
        } else if (stampValue == 3) {
            txtTimeStamp.setText("On");
        }

        txtWhiteBalance = (TextView) findViewById(R.id.textView20);
        txtWhiteBalance.setText(currCamera.getWhiteBalance().getCurrentUiStringInSetting());
        // the camera reports this size as 9M, it is shown as 8M
        String cruImageSize = currCamera.getImageSize().getCurrentUiStringInSetting();
        if (cruImageSize.equalsIgnoreCase("9M(3600x2400)")) {
            cruImageSize = "8M(3600x2400)";
        }
        LogUtil.e("-----cruImageSize-----" + cruImageSize);
        txtPhotoReso = (TextView) findViewById(R.id.textView10);
        txtPhotoReso.setText(cruImageSize);

        txtVideoReso = (TextView) findViewById(R.id.textView02);
        String FBL_V = "";
        // The current video size arrives as width x height, a space, then fps, so "1920x1080 30"
        // becomes "1080P 30fps". A size missing from this chain leaves the text empty. This method
        // only ever sets is4KRecord to true and never clears it.
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        LogUtil.e("-------CurrentFBL-----" + CurrentFBL);
        if (CurrentFBL.equals("3840x2160 25")) {
            FBL_V = "4K 25fps";
            is4KRecord = true;
        } else if (CurrentFBL.equals("1920x1080 60")) {
            FBL_V = "1080P 60fps";
        } else if (CurrentFBL.equals("1920x1080 50")) {
            FBL_V = "1080P 50fps";
        } else if (CurrentFBL.equals("1920x1080 30")) {
            FBL_V = "1080P 30fps";
        } else if (CurrentFBL.equals("1920x1080 25")) {
            FBL_V = "1080P 25fps";
        } else if (CurrentFBL.equals("1280x720 120")) {
            FBL_V = "720P 120fps";
        } else if (CurrentFBL.equals("1280x720 100")) {
            FBL_V = "720P 100fps";
        } else if (CurrentFBL.equals("1280x720 60")) {
            FBL_V = "720P  60fps";
        } else if (CurrentFBL.equals("1280x720 50")) {
            FBL_V = "720P 50fps";
        } else if (CurrentFBL.equals("848x480 240")) {
            FBL_V = "480P 240fps";
        } else if (CurrentFBL.equals("848x480 200")) {
            FBL_V = "480P 200fps";
        }
        txtVideoReso.setText(FBL_V);
        CameraProperties.getInstance().getCurrentPropertyValue(TV_OUT_Property);
        txtUpSide = (TextView) findViewById(R.id.textView15);
        txtUpSide.setText(currCamera.getUpside().getCurrentUiStringInSetting());
        txtRecordMode = (TextView) findViewById(R.id.textView01);
        // Cleared first, so that only the looping or time lapse branch below sets it again.
        isTimelapseLooping = false;
        // recordID follows the order of the four-row list in ShowRecordingModeDialog: VIDEO 0,
        // LOOPING 1, AUTO STOP 2, TIME LAPSE 3.
        if (PlayVideoActivity.CurrentVideoMode == "VIDEO") {
            txtRecordMode.setText(videomode[0]);
            recordID = 0;
        } else if (PlayVideoActivity.CurrentVideoMode == "LOOPING") {
            txtRecordMode.setText(videomode[1]);
            recordID = 1;
            isTimelapseLooping = true;
        } else if (PlayVideoActivity.CurrentVideoMode == "AUTO STOP") {
            txtRecordMode.setText(videomode[2]);
            recordID = 2;
        } else if (PlayVideoActivity.CurrentVideoMode == "TIME LAPSE") {
            txtRecordMode.setText(videomode[3]);
            recordID = 3;
            isTimelapseLooping = true;
        }

        txtTakePicMode = (TextView) findViewById(R.id.textView09);
        if (PlayVideoActivity.CurrentPhotoMode == "PHOTO") {
            txtTakePicMode.setText(photo_mode[0]);
            takePicID = 0;
        } else if (PlayVideoActivity.CurrentPhotoMode == "TIME LAPSE") {
            txtTakePicMode.setText(photo_mode[1]);
            takePicID = 1;
        } else if (PlayVideoActivity.CurrentPhotoMode == "BURST") {
            txtTakePicMode.setText(photo_mode[2]);
            takePicID = 2;
        } else if (PlayVideoActivity.CurrentPhotoMode == "SELF TIMER") {
            txtTakePicMode.setText(photo_mode[3]);
            takePicID = 3;
        }

        //Zoom
        txtZoom = (TextView) findViewById(R.id.textView14);
        // The zoom ratio holds ten times the factor. Integer division turns 20 into "2X", and 25
        // also into "2X".
        txtZoom.setText(CameraProperties.getInstance().getCurrentZoomRatio() / 10 + "X");
        //TV模式
        txtTVMode = (TextView) findViewById(R.id.textView28);
        int tvOutValue = CameraProperties.getInstance().getCurrentPropertyValue(TV_OUT_Property);
        if (tvOutValue == 1) {
            txtTVMode.setText("NTSC");
        } else if (tvOutValue == 2) {
            txtTVMode.setText("PAL");
        }
        //Beep Set
        txtBeepSet = (TextView) findViewById(R.id.textView24);
        // Beep value 1 means Off and 2 means On, the same mapping ShowBeepDialog writes.
        int BeepValue = CameraProperties.getInstance().getCurrentPropertyValue(BEEP_Property);
        if (BeepValue == 1) {
            txtBeepSet.setText("Off");
        } else if (BeepValue == 2) {
            txtBeepSet.setText("On");
        }
        //Auto LCD off
        txtAutoLCDOff = (TextView) findViewById(R.id.textView31);
        // Values 1 to 4 show OFF, 30sec, 1min and 5min, in the same order as the rows of
        // ShowAutoLCDOffDialog.
        int lcdValue = CameraProperties.getInstance().getCurrentPropertyValue(AUTO_LCD_OFF_Property);
        if (lcdValue == 1) {
            txtAutoLCDOff.setText("OFF");
        } else if (lcdValue == 2) {
            txtAutoLCDOff.setText("30sec");
        } else if (lcdValue == 3) {
            txtAutoLCDOff.setText("1min");
        } else if (lcdValue == 4) {
            txtAutoLCDOff.setText("5min");
        }
        //Auto power off
        txtAutoPowerOff = (TextView) findViewById(R.id.textView32);
        // Values 1 to 4 show OFF, 5min, 10min and 29min.
        int powerOffValue = CameraProperties.getInstance().getCurrentPropertyValue(AUTO_POWER_OFF_Property);
        if (powerOffValue == 1) {
            txtAutoPowerOff.setText("OFF");
        } else if (powerOffValue == 2) {
            txtAutoPowerOff.setText("5min");
        } else if (powerOffValue == 3) {
            txtAutoPowerOff.setText("10min");
        } else if (powerOffValue == 4) {
            txtAutoPowerOff.setText("29min");
        }
        //Video quality
        txtVideoQuality = (TextView) findViewById(R.id.textView05);

        // Video quality comes from the stored row index (key "txtVideoQuality", default 0) rather
        // than from the camera. ShowVideoQualityDialog stores that row before it writes the
        // camera.
        int quality = PreferenceUtil.getInt("txtVideoQuality", 0);
        if (quality == 0) {
            txtVideoQuality.setText(video_quality[0]);
        } else if (quality == 1) {
            txtVideoQuality.setText(video_quality[1]);
        } else if (quality == 2) {
            txtVideoQuality.setText(video_quality[2]);
        }

        //Video FOV
        txtVideoFOV = (TextView) findViewById(R.id.textView04);
        // Field of view values 1 to 4 show video_fov rows 0 to 3.
        int videoFov = CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_FOV_Property);
        if (videoFov == 1) {
            txtVideoFOV.setText(video_fov[0]);
        } else if (videoFov == 2) {
            txtVideoFOV.setText(video_fov[1]);
        } else if (videoFov == 3) {
            txtVideoFOV.setText(video_fov[2]);
        } else if (videoFov == 4) {
            txtVideoFOV.setText(video_fov[3]);
        }

        //STILL PICTURE
        txtPictureQuality = (TextView) findViewById(R.id.textView12);
        // Still quality uses the values 5, 8 and 12 for the three rows and borrows the
        // video_quality labels.
        int PhotoQualityValue0 = CameraProperties.getInstance().getCurrentPropertyValue(STILL_QUALITY_Property);
        if (PhotoQualityValue0 == 5) {
            txtPictureQuality.setText(video_quality[0]);
        } else if (PhotoQualityValue0 == 8) {
            txtPictureQuality.setText(video_quality[1]);
        } else if (PhotoQualityValue0 == 12) {
            txtPictureQuality.setText(video_quality[2]);
        }
        //PHOTO FOV
        txtPictureFOV = (TextView) findViewById(R.id.textView11);
        int photoFov = CameraProperties.getInstance().getCurrentPropertyValue(PHOTO_FOV_Property);
        if (photoFov == 1) {
            txtPictureFOV.setText(video_fov[0]);
        } else if (photoFov == 2) {
            txtPictureFOV.setText(video_fov[1]);
        } else if (photoFov == 3) {
            txtPictureFOV.setText(video_fov[2]);
        } else if (photoFov == 4) {
            txtPictureFOV.setText(video_fov[3]);
        }


        //ISO MODE
        txtISO = (TextView) findViewById(R.id.textView21);
        // ISO 0 shows Auto. Any other value is shown as its number, even one outside the dialog's
        // list.
        if (CameraProperties.getInstance().getCurrentPropertyValue(ISO_Property)==0){
            txtISO.setText("Auto");
        }else{
            txtISO.setText(""+CameraProperties.getInstance().getCurrentPropertyValue(ISO_Property));
        }
        //AE METER
        txtAEMeter = (TextView) findViewById(R.id.textView16);
        // Metering 0 shows an empty text, and values 1 to 3 show ae_meter rows 0 to 2.
        int aeValue = CameraProperties.getInstance().getCurrentPropertyValue(AE_METER_Property);
        if (aeValue == 0) {
            txtAEMeter.setText("");
        } else if (aeValue == 1) {
            txtAEMeter.setText(ae_meter[0]);
        } else if (aeValue == 2) {
            txtAEMeter.setText(ae_meter[1]);
        } else if (aeValue == 3) {
            txtAEMeter.setText(ae_meter[2]);
        }
        //EV
        txtEV = (TextView) findViewById(R.id.textView17);
        // EV is held in hundredths of a step, so -200 shows as "-2.0" and 100 as "+1.0".
        int EvValue0 = CameraProperties.getInstance().getCurrentPropertyValue(EV_Property);
        if (EvValue0 == -200) {
            txtEV.setText("-2.0");
        } else if (EvValue0 == -100) {
            txtEV.setText("-1.0");
        } else if (EvValue0 == 0) {
            txtEV.setText("0.0");
        } else if (EvValue0 == 100) {
            txtEV.setText("+1.0");
        } else if (EvValue0 == 200) {
            txtEV.setText("+2.0");
        }

        //LED INDICATOR
        txtLED = (TextView) findViewById(R.id.textView25);
        // LED value 1 shows led_indica row 0, and value 2 shows row 1.
        int ledvalue = CameraProperties.getInstance().getCurrentPropertyValue(LED_INDICATOR_Property);
        if (ledvalue == 1) {
            txtLED.setText(led_indica[0]);
        } else if (ledvalue == 2) {
            txtLED.setText(led_indica[1]);
        }


        //Quick REC
        txtQuickREC = (TextView) findViewById(R.id.textView26);
        // Quick record values 1 to 4 show Off, 0sec, 3sec and 5sec, the same order
        // ShowQuickRECDialog writes.
        int quickValue = CameraProperties.getInstance().getCurrentPropertyValue(QUICK_REC_Property);
        if (quickValue == 1) {
            txtQuickREC.setText("Off");
        } else if (quickValue == 2) {
            txtQuickREC.setText("0sec");
        } else if (quickValue == 3) {
            txtQuickREC.setText("3sec");
        } else if (quickValue == 4) {
            txtQuickREC.setText("5sec");
        }

        //Screen Lock
        txtScreenLock = (TextView) findViewById(R.id.textView27);
        // Screen lock values 1 to 4 show Off, 5sec, 10sec and 30sec.
        int lockValue = CameraProperties.getInstance().getCurrentPropertyValue(SCREEN_LOCK_Property);
        if (lockValue == 1) {
            txtScreenLock.setText("Off");
        } else if (lockValue == 2) {
            txtScreenLock.setText("5sec");
        } else if (lockValue == 3) {
            txtScreenLock.setText("10sec");
        } else if (lockValue == 4) {
            txtScreenLock.setText("30sec");
        }
        //Filter
        txtFilter = (TextView) findViewById(R.id.textView18);

        // Filter values 1 to 11 show effcet_filter rows 0 to 10, so row = value - 1.
        // ShowFilterDialog uses the same rule.
        int filterValue = CameraProperties.getInstance().getCurrentPropertyValue(FILTER_Property);
        if (filterValue == 1) {
            txtFilter.setText(effcet_filter[0]);
        } else if (filterValue == 2) {
            txtFilter.setText(effcet_filter[1]);
        } else if (filterValue == 3) {
            txtFilter.setText(effcet_filter[2]);
        } else if (filterValue == 4) {
            txtFilter.setText(effcet_filter[3]);
        } else if (filterValue == 5) {
            txtFilter.setText(effcet_filter[4]);
        } else if (filterValue == 6) {
            txtFilter.setText(effcet_filter[5]);
        } else if (filterValue == 7) {
            txtFilter.setText(effcet_filter[6]);
        } else if (filterValue == 8) {
            txtFilter.setText(effcet_filter[7]);
        } else if (filterValue == 9) {
            txtFilter.setText(effcet_filter[8]);
        } else if (filterValue == 10) {
            txtFilter.setText(effcet_filter[9]);
        } else if (filterValue == 11) {
            txtFilter.setText(effcet_filter[10]);
        }
        //DIS
        txtDIS = (TextView) findViewById(R.id.textView07);
        int disValue = CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_DIS_Property);
        // DIS values run opposite to the row order: 1 shows video_dis[1] and 2 shows video_dis[0].
        // This matches ShowDISDialog, where row 0 ("On") writes 2.
        if (disValue == 1) {
            txtDIS.setText(video_dis[1]);
        } else if (disValue == 2) {
            txtDIS.setText(video_dis[0]);
        }
        //视频移动延时
        txtTimeLapseVideo = (TextView) findViewById(R.id.textView_video_timelapse);
        int videoLapseValue = CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_TIMELAPSE_Property);
        // Intervals are whole seconds, except that -2 is shown as 0.5 SEC.
        if (videoLapseValue == -2) {
            txtTimeLapseVideo.setText("0.5 SEC");
        } else if (videoLapseValue == 1) {
            txtTimeLapseVideo.setText("1 SEC");
        } else if (videoLapseValue == 3) {
            txtTimeLapseVideo.setText("3 SEC");
        } else if (videoLapseValue == 5) {
            txtTimeLapseVideo.setText("5 SEC");
        } else if (videoLapseValue == 10) {
            txtTimeLapseVideo.setText("10 SEC");
        } else if (videoLapseValue == 30) {
            txtTimeLapseVideo.setText("30 SEC");
        } else if (videoLapseValue == 60) {
            txtTimeLapseVideo.setText("60 SEC");
        }


        //照相移动延时
        txtTimeLapsePhoto = (TextView) findViewById(R.id.textView_photo_timelapse);
        // The photo interval uses the same table as the video interval above.
        int photoLapseValue = CameraProperties.getInstance().getCurrentPropertyValue(PHOTO_TIMELAPSE_Property);
        if (photoLapseValue == -2) {
            txtTimeLapsePhoto.setText("0.5 SEC");
        } else if (photoLapseValue == 1) {
            txtTimeLapsePhoto.setText("1 SEC");
        } else if (photoLapseValue == 3) {
            txtTimeLapsePhoto.setText("3 SEC");
        } else if (photoLapseValue == 5) {
            txtTimeLapsePhoto.setText("5 SEC");
        } else if (photoLapseValue == 10) {
            txtTimeLapsePhoto.setText("10 SEC");
        } else if (photoLapseValue == 30) {
            txtTimeLapsePhoto.setText("30 SEC");
        } else if (photoLapseValue == 60) {
            txtTimeLapsePhoto.setText("60 SEC");
        }

        //Looping video
        txtLoopingVideo = (TextView) findViewById(R.id.textView_video_looping);
        // Looping 0 shows an empty text, and values 1 to 4 show 1, 5, 10 and 30 minutes.
        int loopValue = CameraProperties.getInstance().getCurrentPropertyValue(LOOPING_Property);
        if (loopValue == 0) {
            txtLoopingVideo.setText("");
        } else if (loopValue == 1) {
            txtLoopingVideo.setText("1min");
        } else if (loopValue == 2) {
            txtLoopingVideo.setText("5min");
        } else if (loopValue == 3) {
            txtLoopingVideo.setText("10min");
        } else if (loopValue == 4) {
            txtLoopingVideo.setText("30min");
        }
        //Auto stop video
        txtAutoStopVideo = (TextView) findViewById(R.id.textView_video_autostop);
        // Same table as looping, except that value 4 is labelled 29min.
        int autoStopValue = CameraProperties.getInstance().getCurrentPropertyValue(AUTOSTOP_Property);
        if (autoStopValue == 0) {
            txtAutoStopVideo.setText("");
        } else if (autoStopValue == 1) {
            txtAutoStopVideo.setText("1min");
        } else if (autoStopValue == 2) {
            txtAutoStopVideo.setText("5min");
        } else if (autoStopValue == 3) {
            txtAutoStopVideo.setText("10min");
        } else if (autoStopValue == 4) {
            txtAutoStopVideo.setText("29min");
        }

        //Burst
        txtBurstPhoto = (TextView) findViewById(R.id.textView_photo_burst);
        txtBurstPhoto.setText(currCamera.getBurst().getCurrentUiStringInSetting());
        //Capture delay in milliseconds
        txtDelayPhoto = (TextView) findViewById(R.id.textView_photo_delay);
        // The capture delay is in milliseconds, so 5000 shows "5 SEC". A delay of 0 is also shown
        // as 5 SEC.
        int delayValue = CameraProperties.getInstance().getCurrentCaptureDelay();
        if (delayValue == 0) {
            txtDelayPhoto.setText("5 SEC");
        } else if (delayValue == 5000) {
            txtDelayPhoto.setText("5 SEC");
        } else if (delayValue == 10000) {
            txtDelayPhoto.setText("10 SEC");
        } else if (delayValue == 15000) {
            txtDelayPhoto.setText("15 SEC");
        }

    }

    /**
     * Asks the camera's info client for the firmware version. On a session exception the trace is
     * printed and null is returned.
     */
    private String getCurCameraFWVersion() {
        String fwver = null;
        try {
            fwver = currCamera.getCameraInfoClient().getCameraFWVersion();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        LogUtil.e("=----fwver-----" + fwver);
        return fwver;
    }

    private void initMenuViews() {
        rlayoutTitleGeneral = (RelativeLayout) findViewById(R.id.rlayout_general);
        llayoutGeneralMenu = (LinearLayout) findViewById(R.id.ll_general_setting);
        imgGeneral = (ImageView) findViewById(R.id.img_general_menu);

        rlayoutTitleVideo = (RelativeLayout) findViewById(R.id.rlayout_video);
        llayoutVideoMenu = (LinearLayout) findViewById(R.id.ll_video_setting);
        imgVideo = (ImageView) findViewById(R.id.img_video_menu);

        rlayoutTitlePhoto = (RelativeLayout) findViewById(R.id.rlayout_photo);
        llayoutPhotoMenu = (LinearLayout) findViewById(R.id.ll_photo_setting);
        imgPhoto = (ImageView) findViewById(R.id.img_photo_menu);

        rlayoutTitleEffect = (RelativeLayout) findViewById(R.id.rlayout_effects);
        llayoutEffectMenu = (LinearLayout) findViewById(R.id.ll_effect_setting);
        imgEffect = (ImageView) findViewById(R.id.img_effect_menu);
    }

    /**
     * Attaches toggle listeners to the four section headers. Both animations translate by zero in
     * every direction for 200 ms, so a toggle is a timed visibility switch with no movement. Each
     * header flips only its own flag, so sections open and close independently.
     */
    private void setMenuViewsVisibility() {
        final TranslateAnimation hiddenAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        hiddenAnimation.setDuration(200);

        final TranslateAnimation showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(200);
        rlayoutTitleGeneral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isGenOpen) {
                    llayoutGeneralMenu.setAnimation(hiddenAnimation);
                    llayoutGeneralMenu.setVisibility(View.GONE);
                    imgGeneral.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isGenOpen = false;
                } else {
                    llayoutGeneralMenu.setAnimation(showAnimation);
                    llayoutGeneralMenu.setVisibility(View.VISIBLE);
                    imgGeneral.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isGenOpen = true;
                }
            }
        });

        rlayoutTitleVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isVidOpen) {
                    llayoutVideoMenu.setAnimation(hiddenAnimation);
                    llayoutVideoMenu.setVisibility(View.GONE);
                    imgVideo.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isVidOpen = false;
                } else {
                    llayoutVideoMenu.setAnimation(showAnimation);
                    llayoutVideoMenu.setVisibility(View.VISIBLE);
                    imgVideo.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isVidOpen = true;
                }

            }
        });

        rlayoutTitlePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isPhoOpen) {
                    llayoutPhotoMenu.setAnimation(hiddenAnimation);
                    llayoutPhotoMenu.setVisibility(View.GONE);
                    imgPhoto.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isPhoOpen = false;
                } else {
                    llayoutPhotoMenu.setAnimation(showAnimation);
                    llayoutPhotoMenu.setVisibility(View.VISIBLE);
                    imgPhoto.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isPhoOpen = true;
                }

            }
        });

        rlayoutTitleEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isEffOpen) {
                    llayoutEffectMenu.setAnimation(hiddenAnimation);
                    llayoutEffectMenu.setVisibility(View.GONE);
                    imgEffect.setBackgroundResource(R.mipmap.cx_ic_menu_up);
                    isEffOpen = false;
                } else {
                    llayoutEffectMenu.setAnimation(showAnimation);
                    llayoutEffectMenu.setVisibility(View.VISIBLE);
                    imgEffect.setBackgroundResource(R.mipmap.cx_ic_menu_down);
                    isEffOpen = true;
                }
            }
        });
    }


    /**
     * Lists image sizes from the camera and preselects the row whose label equals the current
     * setting's label. The match is tested before the same loop pass renames "9M(3600x2400)", so
     * the camera's own 9M label is still found. The listener writes by row position, so the list
     * order must match the camera's value order.
     */
    private void showImageSizeOptionDialog() {

        String[] imageSizeUIString = currCamera
                .getImageSize().getValueArrayString();
        currCamera
                .getVideoSize().getValueList();

        if (imageSizeUIString != null) {
            int curIdx = 0;
            for (int ii = 0; ii < imageSizeUIString.length; ii++) {
                if (imageSizeUIString[ii].equals(currCamera
                        .getImageSize().getCurrentUiStringInSetting())) {
                    curIdx = ii;
                }
                // The 3600x2400 size is shown as 8M
                if (imageSizeUIString[ii].equals("9M(3600x2400)")) {
                    imageSizeUIString[ii] = "8M(3600x2400)";
                }
            }

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (currCamera
                            .getImageSize().setValueByPosition(which)) {
                        Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT)
                                .show();
                        String cruImageSize = currCamera
                                .getImageSize().getCurrentUiStringInSetting();
                        if (cruImageSize.equalsIgnoreCase("9M(3600x2400)")) {
                            cruImageSize = "8M(3600x2400)";
                        }
                        txtPhotoReso.setText(cruImageSize);

                    } else {
                        Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };

            for (int i = 0; i < imageSizeUIString.length; i++) {
                Log.e("SettingActivity", "---imageSizeUIString-----" + imageSizeUIString[i]);
            }
            showOptionDialog("Set Photo Resolution", imageSizeUIString, curIdx, listener, true);

        }

    }

    /**
     * Uses two lists from the camera joined by index: display labels and raw size values. The
     * sizes "2704x1524 15" and "3840x2160 10" go through a yes/no dialog before being set. Any
     * other size is set at once, with a toast showing the result.
     */
    private void showVideoSizeOptionDialog() {

        String[] videoSizeUIString = currCamera
                .getVideoSize().getValueArrayString();
        final List<String> videoSizeValueString = currCamera
                .getVideoSize().getValueList();

        if (videoSizeUIString != null) {
            int curIdx = 0;
            for (int ii = 0; ii < videoSizeUIString.length; ii++) {
                if (videoSizeUIString[ii].equals(currCamera
                        .getVideoSize().getCurrentUiStringInSetting())) {
                    curIdx = ii;
                }
            }

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String value = videoSizeValueString.get(which);
                    dialog.dismiss();

                    // These sizes have no preview, so the user confirms first
                    if (value.equals("2704x1524 15") || value.equals("3840x2160 10")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                SettingActivity.this);
                        builder.setMessage(R.string.not_support_preview);
                        builder.setNegativeButton(R.string.setting_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                currCamera
                                        .getVideoSize().setValue(value);
                                txtVideoReso.setText(currCamera
                                        .getVideoSize().getCurrentUiStringInSetting());
                            }
                        });

                        builder.create().show();
                    } else {
                        if (currCamera
                                .getVideoSize().setValue(value)) {
                            txtVideoReso.setText(currCamera
                                    .getVideoSize().getCurrentUiStringInSetting());
                            Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };

            showOptionDialog("Set Video Resolution", videoSizeUIString, curIdx, listener, true);

        }
    }

    /**
     * Show the dialog for NTSC video resolution setting
     */
    public void Show_Video_NTSC_Dialog() {
        // Builds the NTSC list. On 4K cameras (LocalStorage.isCamera_4K2K) 4K is row 0 and every
        // other row shifts down by one, so "1280x720 60" is row 4 there and row 3 otherwise. The
        // listener checks the same flag to pick its switch, which keeps labels and written values
        // aligned. A size not in the list preselects row 0.
        int FBLIndex0 = 0;
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        String[] NTSC_FBL = null;
        if (LocalStorage.isCamera_4K2K) {
            NTSC_FBL = new String[]{"4K 25fps", "1080P 60fps", "1080P 30fps", "720P 120fps", "720P 60fps", "480P 240fps"};
            is4KRecord = false;
            if (CurrentFBL.equals("3840x2160 25")) {
                FBLIndex0 = 0;
                is4KRecord = true;

            } else if (CurrentFBL.equals("1920x1080 60")) {
                FBLIndex0 = 1;
            } else if (CurrentFBL.equals("1920x1080 30")) {
                FBLIndex0 = 2;
            } else if (CurrentFBL.equals("1280x720 120")) {
                FBLIndex0 = 3;
            } else if (CurrentFBL.equals("1280x720 60")) {
                FBLIndex0 = 4;
            } else if (CurrentFBL.equals("848x480 240")) {
                FBLIndex0 = 5;
            }
        } else {
            NTSC_FBL = new String[]{"1080P 60fps", "1080P 30fps", "720P 120fps", "720P 60fps", "480P 240fps"};

            if (CurrentFBL.equals("1920x1080 60")) {
                FBLIndex0 = 0;
            } else if (CurrentFBL.equals("1920x1080 30")) {
                FBLIndex0 = 1;
            } else if (CurrentFBL.equals("1280x720 120")) {
                FBLIndex0 = 2;
            } else if (CurrentFBL.equals("1280x720 60")) {
                FBLIndex0 = 3;
            } else if (CurrentFBL.equals("848x480 240")) {
                FBLIndex0 = 4;
            }
        }

        final String[] ss = NTSC_FBL;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String FBLValue = "";
                is4KRecord = false;
                // Choosing 4K while looping or time lapse shows a toast and returns before
                // dismiss, which leaves the dialog open and the size unchanged. is4KRecord has
                // already been reset to false at that point.
                if (LocalStorage.isCamera_4K2K) {
                    switch (which) {
                        case 0:
                            if (isTimelapseLooping) {
                                Toast.makeText(SettingActivity.this, R.string.cx_setting_toast_4k_not_support,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            FBLValue = "3840x2160 25";
                            is4KRecord = true;
                            break;
                        case 1:
                            FBLValue = "1920x1080 60";
                            break;
                        case 2:
                            FBLValue = "1920x1080 30";
                            break;
                        case 3:
                            FBLValue = "1280x720 120";
                            break;
                        case 4:
                            FBLValue = "1280x720 60";
                            break;
                        case 5:
                            FBLValue = "848x480 240";
                            break;
                    }
                } else {
                    switch (which) {
                        case 0:
                            FBLValue = "1920x1080 60";
                            break;
                        case 1:
                            FBLValue = "1920x1080 30";
                            break;
                        case 2:
                            FBLValue = "1280x720 120";
                            break;
                        case 3:
                            FBLValue = "1280x720 60";
                            break;
                        case 4:
                            FBLValue = "848x480 240";
                            break;
                    }
                }


                // On success the label comes from the tapped row of the list; the size is not read
                // back from the camera.
                if (CameraProperties.getInstance().setVideoSize(FBLValue)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT)
                            .show();
                    txtVideoReso.setText(ss[which]);
                } else {
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        showOptionDialog("Set Video Resolution", NTSC_FBL, FBLIndex0, listener, true);
    }

    /**
     * Show the dialog for PAL video resolution setting
     */
    public void Show_Video_PAL_Dialog() {
        // Same layout as the NTSC dialog, with the 50, 25, 100 and 200 fps sizes and 4K at row 0
        // only on 4K cameras. This listener has no looping or time lapse check and does not change
        // is4KRecord.
        int FBLIndex = 0;
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        String[] PAL_FBL = null;
        if (LocalStorage.isCamera_4K2K) {
            PAL_FBL = new String[]{"4K 25fps", "1080P 50fps", "1080P 25fps", "720P 50fps", "720P 100fps", "480P 200fps"};
            is4KRecord = false;
            if (CurrentFBL.equals("3840x2160 25")) {
                FBLIndex = 0;
                is4KRecord = true;
            } else if (CurrentFBL.equals("1920x1080 50")) {
                FBLIndex = 1;
            } else if (CurrentFBL.equals("1920x1080 25")) {
                FBLIndex = 2;
            } else if (CurrentFBL.equals("1280x720 50")) {
                FBLIndex = 3;
            } else if (CurrentFBL.equals("1280x720 100")) {
                FBLIndex = 4;
            } else if (CurrentFBL.equals("848x480 200")) {
                FBLIndex = 5;
            }
        } else {
            PAL_FBL = new String[]{"1080P 50fps", "1080P 25fps", "720P 50fps", "720P 100fps", "480P 200fps"};
            if (CurrentFBL.equals("1920x1080 50")) {
                FBLIndex = 0;
            } else if (CurrentFBL.equals("1920x1080 25")) {
                FBLIndex = 1;
            } else if (CurrentFBL.equals("1280x720 50")) {
                FBLIndex = 2;
            } else if (CurrentFBL.equals("1280x720 100")) {
                FBLIndex = 3;
            } else if (CurrentFBL.equals("848x480 200")) {
                FBLIndex = 4;
            }
        }

        final String[] ss = PAL_FBL;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String FBLValue = "";
                if (LocalStorage.isCamera_4K2K) {
                    if (which == 0) {
                        FBLValue = "3840x2160 25";
                    } else if (which == 1) {
                        FBLValue = "1920x1080 50";
                    } else if (which == 2) {
                        FBLValue = "1920x1080 25";
                    } else if (which == 3) {
                        FBLValue = "1280x720 50";
                    } else if (which == 4) {
                        FBLValue = "1280x720 100";
                    } else if (which == 5) {
                        FBLValue = "848x480 200";
                    }
                } else {
                    if (which == 0) {
                        FBLValue = "1920x1080 50";
                    } else if (which == 1) {
                        FBLValue = "1920x1080 25";
                    } else if (which == 2) {
                        FBLValue = "1280x720 50";
                    } else if (which == 3) {
                        FBLValue = "1280x720 100";
                    } else if (which == 4) {
                        FBLValue = "848x480 200";
                    }
                }

                if (CameraProperties.getInstance().setVideoSize(FBLValue)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT)
                            .show();
                    txtVideoReso.setText(ss[which]);
                } else {
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        };
        showOptionDialog("Set Video Resolution", PAL_FBL, FBLIndex, listener, true);
    }

    /**
     * Lists the camera's upside values and preselects the row whose label equals the current one.
     * The listener writes by position and shows the label the camera reports afterwards.
     */
    private void showUpsideDialog() {

        String[] upsideUIString = currCamera.getUpside()
                .getValueList();

        if (upsideUIString != null) {
            int curIdx = 0;
            for (int ii = 0; ii < upsideUIString.length; ii++) {
                if (upsideUIString[ii].equals(currCamera
                        .getUpside().getCurrentUiStringInSetting())) {
                    curIdx = ii;
                }
            }

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (currCamera.getUpside().setValueByPosition(
                            which)) {
                        Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT)
                                .show();
                        txtUpSide.setText(currCamera
                                .getUpside().getCurrentUiStringInSetting());
                    } else {
                        Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };

            showOptionDialog("Upside", upsideUIString, curIdx, listener, true);

        }
    }


    /**
     * Value-list form of the time stamp dialog. It preselects by matching labels and writes by
     * position through currCamera's date stamp list.
     */
    private void showDateStampOptionDialog() {

        String[] dateStampUIString = GlobalInfo.getInstance().getCurrentCamera()
                .getDateStamp().getValueList();

        if (dateStampUIString != null) {
            int curIdx = 0;
            for (int ii = 0; ii < dateStampUIString.length; ii++) {
                if (dateStampUIString[ii].equals(GlobalInfo.getInstance()
                        .getCurrentCamera().getDateStamp()
                        .getCurrentUiStringInSetting())) {
                    curIdx = ii;
                }
            }

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (currCamera.getDateStamp()
                            .setValueByPosition(which)) {
                        txtTimeStamp.setText(currCamera
                                .getDateStamp().getCurrentUiStringInSetting());
                        Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            };

            showOptionDialog("Time Stamp", dateStampUIString, curIdx, listener, true);

        }
    }

	/**
	 * Two rows: Off writes 2 and On writes 1. A reading of 3 also preselects On, but choosing On
	 * always writes 1.
	 */
	private void showDateStampOptionDialog0() {
		String[] StampItem = new String[] { "Off", "On" };
		int Stampindex = 0;
		int value = CameraProperties.getInstance().getCurrentPropertyValue(
				CameraProperties.DATE_STAMP);
		if (value == 2)
			Stampindex = 0;
		else if (value == 1)
			Stampindex = 1;
		else if (value == 3)
			Stampindex = 1;

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

				int stValue = 1;
				if (arg1 == 0) {
					stValue = 2;
				} else if (arg1 == 1) {
					stValue = 1;
				}

				if (CameraProperties.getInstance().setDateStamp(stValue)) {
					Toast.makeText(SettingActivity.this, "Setting Success",
							Toast.LENGTH_SHORT).show();

					txtTimeStamp.setText(StampItem[arg1]);
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed",
							Toast.LENGTH_SHORT).show();
				}

				arg0.dismiss();
			}
		};
		showOptionDialog("Time Stamp", StampItem, Stampindex, listener, true);

	}
	
	
	
	
	
	private void showWhiteBalanceOptionDialog() {
		final String[] WhiteBalanceUIString = currCamera.getWhiteBalance()
				.getValueList();

		if (WhiteBalanceUIString != null) {

			int curIdx = 0;

			int length = WhiteBalanceUIString.length;
			for (int i = 0; i < length; i++) {
				if (WhiteBalanceUIString[i]
						.equals(currCamera.getWhiteBalance()
								.getCurrentUiStringInSetting())) {
					curIdx = i;
				}
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {

					if (currCamera.getWhiteBalance().setValueByPosition(arg1)) {

						txtWhiteBalance.setText(currCamera.getWhiteBalance()
								.getCurrentUiStringInSetting());

						Toast.makeText(SettingActivity.this, "Setting Success",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingActivity.this, "Setting Failed",
								Toast.LENGTH_SHORT).show();
					}
					arg0.dismiss();
				}
			};

			showOptionDialog("White Balance", WhiteBalanceUIString,
					curIdx, listener, true);

		}

	}
	    
	/**
	 * Preselects row value - 1, so a white balance reading of 1 selects "Auto" and 4 selects
	 * "6500k". The listener writes by position through currCamera's white balance list and shows
	 * the camera's label, so BWItem must keep that list's order.
	 */
	private void showWhiteBalanceOptionDialog0() {
		String[] BWItem = new String[] { "Auto", "3000k", "5500k", "6500k" };
		int BWValue = CameraProperties.getInstance()
				.getCurrentWhiteBalance();
		int BWIndex = BWValue - 1;

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

				if (currCamera.getWhiteBalance().setValueByPosition(arg1)) {
					Toast.makeText(SettingActivity.this, "Setting Success",
							Toast.LENGTH_SHORT).show();

					txtWhiteBalance.setText(currCamera.getWhiteBalance()
							.getCurrentUiStringInSetting());
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed",
							Toast.LENGTH_SHORT).show();
				}

				arg0.dismiss();
			}
		};
		showOptionDialog("White Balance", BWItem, BWIndex, listener,
				true);

	}


	/**
	 * Simple alert for a missing card. OK and the back button both close it.
	 */
	public void sdCardIsNotReadyAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.dialog_no_sd);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.show();
	}



	/**
	 * Asks before formatting. Yes starts a FormatSDCard with the handler, which per
	 * SDFormatHandler sends 8204 to show the spinner and then 8202 or 8203 with the result. No has
	 * an empty listener, and the dialog button closes the dialog on its own.
	 */
	private void showFormatConfirmDialog() {
		
		 AlertDialog.Builder builder=new AlertDialog.Builder(this);
		 builder.setMessage(R.string.cx_formatSD);
		 builder.setNegativeButton(R.string.setting_no,new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				 
				 
			}});
		  builder.setPositiveButton(R.string.setting_yes,new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(final DialogInterface dialog, int which) {
							dialog.dismiss();
							
							FormatSDCard formatSDCard = new FormatSDCard(handler);
							formatSDCard.start();
							
						}
					});
		  
		  // The dialog field is shared with ShowDefaultDialog, and each call overwrites it.
		  dialog=builder.create();
		  dialog.show();

	
	}
	
	
	
	/**
	 * Shows the app version, firmware version and product name in a custom layout. The layout is
	 * set on the window after show(), and the views are then found in that window. A failed
	 * product name read leaves "Product Name: null".
	 */
	private void ShowAppInfoDialog()
	{
		InfoDlg = new AlertDialog.Builder(this).create();
		InfoDlg.show();
		Window window = InfoDlg.getWindow();
		window.setContentView(R.layout.cx_version_info);
		window.setDimAmount(0.7f);

		Button close= (Button) window.findViewById(R.id.button1);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InfoDlg.dismiss();
				
			}
		});
		
		TextView appVer=(TextView)window.findViewById(R.id.textViewa);
		appVer.setText("App Version: "+getVersion());
		
		String fwver = getCurCameraFWVersion();
		
		TextView fw=(TextView)window.findViewById(R.id.textViewb);
		fw.setText("FW : "+ fwver);
		
		
		String Pname = null;
		try {
			Pname = currCamera.getCameraInfoClient().getCameraProductName();
		} catch (IchInvalidSessionException e) {
			
			e.printStackTrace();
		}
		
		TextView name=(TextView)window.findViewById(R.id.textViewc);
		name.setText("Product Name: "+Pname);
		
		
	}
	

	/**
	 * Get current app version
	 * */
	private String getVersion() {
		// Returns the package versionName; if the lookup throws, the default "1.0.0" is returned.
		String version = "1.0.0";
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			version = "" + info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Writes by position without checking the result, then shows whatever label the camera
	 * reports. After a failed write the old label stays.
	 */
	private void showBurstOptionDialog() {
		final String[] burstUIString = currCamera.getBurst().getValueList();

		if (burstUIString != null) {

			int curIdx = 0;

			int length = burstUIString.length;
			for (int i = 0; i < length; i++) {
				if (burstUIString[i].equals(currCamera.getBurst()
						.getCurrentUiStringInSetting())) {
					curIdx = i;
				}
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					currCamera.getBurst().setValueByPosition(arg1);

					txtBurstPhoto.setText(currCamera.getBurst()
							.getCurrentUiStringInSetting());
					arg0.dismiss();
				}
			};

			showOptionDialog("Continuous Shooting", burstUIString,
					curIdx, listener, true);

		}
	}

	
	/**
	 * Rows map to ratios 10, 20, 30 and 40, ten times the factor. The listener steps with zoomIn
	 * or zoomOut and re-reads the ratio after each step until the target is reached: from 10 to 30
	 * it calls zoomIn until the ratio is at least 30. The preselected row is ratio / 10 - 1, so a
	 * ratio of 20 selects "2X".
	 */
	public void ZoomDialog()
	{
		
		String[] ZoomItem = new String[] { "1X", "2X","3X","4X" };
		
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				
				int zoom=0;
				if (arg1 == 0) {
					zoom=10;
				} else if (arg1 == 1) {
					zoom=20;
				} else if (arg1 == 2) {
					zoom=30;
				} else if (arg1 == 3) {
					zoom=40;
				}
				int currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
				
				if(zoom > currentZoom)
				{
					for (; zoom > currentZoom; )
					{
						CameraAction.getInstance().zoomIn();
						currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
					}
				}
				else{
					
					for (; zoom < currentZoom; )
					{
						CameraAction.getInstance().zoomOut();
						currentZoom = CameraProperties.getInstance().getCurrentZoomRatio();
						}
				}

				txtZoom.setText(CameraProperties.getInstance().getCurrentZoomRatio() / 10 + "X");
				arg0.dismiss();
			}
		};
		
		showOptionDialog("ZOOM", ZoomItem,
				CameraProperties.getInstance().getCurrentZoomRatio()/10-1, listener, true);
	
	}
	
	/**
	 * Stores only the tapped row in AppProperties; nothing is written to the camera here.
	 */
	private void showTimeLapseModeDialog() {
		final String[] timeLapseModeString = currCamera.getTimeLapseMode().getValueList();

		if (timeLapseModeString != null) {

			int curIdx = 0;

			int length = timeLapseModeString.length;
			for (int i = 0; i < length; i++) {
				if (timeLapseModeString[i].equals(currCamera.getTimeLapseMode()
						.getCurrentUiStringInSetting())) {
					curIdx = i;
				}
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					AppProperties.getInstance().setTimeLapseMode(arg1);
					arg0.dismiss();
				}
			};

			showOptionDialog("timeLapse_mode(缩时模式)", timeLapseModeString,
					curIdx, listener, true);

		}
	}
	
	

	/**
	 * The list has two rows while 4K is recording and four otherwise, so in 4K row 1 means Auto
	 * Stop rather than Looping. Each row calls a recordingMode method that writes the camera. The
	 * summary text and recordID follow the tapped row whether or not that write succeeds.
	 */
	public void ShowRecordingModeDialog() {
		LogUtil.e("----is4KRecord----"+is4KRecord);
		String[] VideoModeItem;
		if(is4KRecord){  //4K
			VideoModeItem = new String[] {"Manual" , "Auto Stop" };	
		}else{
			VideoModeItem = new String[] {"Manual", "Looping","Auto Stop","Time Lapse" };
		}
		final String[] ss =VideoModeItem ;
		
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface arg0, int arg1) {
				
				// Cleared up front, so that only the looping and time lapse rows set it again; the
				// NTSC dialog reads it to block 4K.
				isTimelapseLooping = false;
				if(is4KRecord){//4k
					switch (arg1) {
					case 0:
						recordingModeVideo();
						break;
					case 1:
						recordingModeAutoStop();
						break;
					default:
						break;
					}
				}else{
					switch (arg1) {
					case 0:
						recordingModeVideo();
						break;
					case 1:
						recordingModeLooping();
						isTimelapseLooping = true;
						break;
					case 2:
						recordingModeAutoStop();
						break;	
					case 3:
						recordingModeTimeLapse();
						isTimelapseLooping = true;
						break;
					default:
						break;
					}
				}
				
				recordID=arg1;
				txtRecordMode.setText(ss[arg1]);
				
				arg0.dismiss();
			}
		};
		showOptionDialog(
				getResources().getString(R.string.cx_video_mode),
				VideoModeItem,recordID , listener,true);
	}
	
	/**
	 * Writes 1 to property 55062, sets PlayVideoActivity.CurrentVideoMode to "VIDEO" and hides all
	 * three sub-mode rows. The methods below write 2, 3 and 4 for LOOPING, AUTO STOP and TIME
	 * LAPSE, the same mapping ShowDefaultDialog reads back.
	 */
	private void recordingModeVideo() {
		//Setting Video Mode Property
		if (CameraProperties.getInstance().setPropertyValue(55062,1))
		{
			Toast.makeText(SettingActivity.this, "Setting Success",
					Toast.LENGTH_SHORT).show();
			PlayVideoActivity.CurrentVideoMode="VIDEO";
			
			rlayoutLoopingVideo.setVisibility(View.GONE);
			rlayoutAutoStopVideo.setVisibility(View.GONE);
			rlayoutTimeLapseVideo.setVisibility(View.GONE);
			
		} else {
			Toast.makeText(SettingActivity.this, "Setting Failed",
					Toast.LENGTH_SHORT).show();
		}	
	}

	/**
	 * After switching to looping, shows the length row, reads the current length, labels it, and
	 * writes the same value back.
	 */
	private void recordingModeLooping() {

		if(CameraProperties.getInstance().setPropertyValue(55062, 2))
		{

			Toast.makeText(SettingActivity.this, "Setting Success",
					Toast.LENGTH_SHORT).show();
			PlayVideoActivity.CurrentVideoMode="LOOPING";
			rlayoutLoopingVideo.setVisibility(View.VISIBLE);
			rlayoutAutoStopVideo.setVisibility(View.GONE);
			rlayoutTimeLapseVideo.setVisibility(View.GONE);
			
			int loopvalue =CameraProperties.getInstance().getCurrentPropertyValue(LOOPING_Property);
			if(loopvalue==0)
				txtLoopingVideo.setText("");
			else if(loopvalue==1)
				txtLoopingVideo.setText("1min");
			else if(loopvalue==2)
				txtLoopingVideo.setText("5min");
			else if(loopvalue==3)
				txtLoopingVideo.setText("10min");
			else if(loopvalue==4)
				txtLoopingVideo.setText("30min");
			
			CameraProperties.getInstance().setPropertyValue(LOOPING_Property, loopvalue);
		}
		else {
			Toast.makeText(SettingActivity.this, "Setting Failed",
					Toast.LENGTH_SHORT).show();
		}

		
	}

	/**
	 * After switching to auto stop, shows its row and labels the current length, with 4 shown as
	 * 29min. Nothing is written back here.
	 */
	private void recordingModeAutoStop() {
		if(CameraProperties.getInstance().setPropertyValue(55062, 3))
		{

			Toast.makeText(SettingActivity.this, "Setting Success",
					Toast.LENGTH_SHORT).show();
			PlayVideoActivity.CurrentVideoMode="AUTO STOP";
			rlayoutLoopingVideo.setVisibility(View.GONE);
			rlayoutAutoStopVideo.setVisibility(View.VISIBLE);
			rlayoutTimeLapseVideo.setVisibility(View.GONE);
			
			int autostopvalue =CameraProperties.getInstance().getCurrentPropertyValue(AUTOSTOP_Property);
			
			if(autostopvalue==0)
				txtAutoStopVideo.setText("");
			else if(autostopvalue==1)
				txtAutoStopVideo.setText("1min");
			else if(autostopvalue==2)
				txtAutoStopVideo.setText("5min");
			else if(autostopvalue==3)
				txtAutoStopVideo.setText("10min");
			else if(autostopvalue==4)
				txtAutoStopVideo.setText("29min");
			
		}
		else {
			Toast.makeText(SettingActivity.this, "Setting Failed",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * After switching to time lapse, shows the interval row and labels the current value. Here
	 * both -2 and 0 show as 0.5 SEC.
	 */
	private void recordingModeTimeLapse() {
		
		if(CameraProperties.getInstance().setPropertyValue(55062, 4))
		{
			Toast.makeText(SettingActivity.this, "Setting Success",
					Toast.LENGTH_SHORT).show();
		
			PlayVideoActivity.CurrentVideoMode="TIME LAPSE";
			rlayoutLoopingVideo.setVisibility(View.GONE);
			rlayoutAutoStopVideo.setVisibility(View.GONE);
			rlayoutTimeLapseVideo.setVisibility(View.VISIBLE);
			
			int videoLapseValue  =CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_TIMELAPSE_Property);
			
			if(videoLapseValue ==-2) 
				txtTimeLapseVideo.setText("0.5 SEC");	
			 else if(videoLapseValue==0)
				 txtTimeLapseVideo.setText("0.5 SEC");	
			 else if(videoLapseValue==1)
				 txtTimeLapseVideo.setText("1 SEC");	
			 else if(videoLapseValue==3)
				 txtTimeLapseVideo.setText("3 SEC");	
			 else if(videoLapseValue==5)
				 txtTimeLapseVideo.setText("5 SEC");	
		     else if(videoLapseValue==10)
			     txtTimeLapseVideo.setText("10 SEC");	
			 else if(videoLapseValue==30)
				 txtTimeLapseVideo.setText("30 SEC");	
			 else if(videoLapseValue==60)
				 txtTimeLapseVideo.setText("60 SEC");	
				
		} 
		else {
			Toast.makeText(SettingActivity.this, "Setting Failed",
					Toast.LENGTH_SHORT).show();
		}

		
	}


	/**
	 * Rows 0 to 3 write photo mode values 1 to 4 and set CurrentPhotoMode to PHOTO, TIME LAPSE,
	 * BURST or SELF TIMER. The summary text, the sub-row visibility and takePicID follow the
	 * tapped row even when the write fails. The list shown is photo_mode from resources.
	 */
	public void ShowCaputerModeDialog() {
		
		String[] ss =new String[]{"Manual" ,"Time Lapse","Burst","Self Timer"};

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				txtTakePicMode.setText(photo_mode[arg1]);
				
				
				if (arg1 == 0) {
					if (CameraProperties.getInstance().setPropertyValue(
							55048, 1)) {
						PlayVideoActivity.CurrentPhotoMode="PHOTO";
						Toast.makeText(SettingActivity.this, "Setting Success",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingActivity.this, "Setting Failed",
								Toast.LENGTH_SHORT).show();
					}
				} else if (arg1 == 1) {
					if (CameraProperties.getInstance().setPropertyValue(
							55048, 2)) {
						PlayVideoActivity.CurrentPhotoMode="TIME LAPSE";
						Toast.makeText(SettingActivity.this, "Setting Success",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingActivity.this, "Setting Failed",
								Toast.LENGTH_SHORT).show();
					}
				} else if (arg1 == 2) {

					if (CameraProperties.getInstance().setPropertyValue(
							55048, 3)) {
						PlayVideoActivity.CurrentPhotoMode="BURST";
						Toast.makeText(SettingActivity.this, "Setting Success",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingActivity.this, "Setting Failed",
								Toast.LENGTH_SHORT).show();
					}
				}
				
				else if (arg1 == 3) {
					 
					if (CameraProperties.getInstance().setPropertyValue(
							55048, 4)) {
						PlayVideoActivity.CurrentPhotoMode="SELF TIMER";
						Toast.makeText(SettingActivity.this, "Setting Success",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingActivity.this, "Setting Failed",
								Toast.LENGTH_SHORT).show();
					}
				}
				
	
// Time lapse (row 1) shows the interval row and labels it from the camera, with -2 and 0 both
// shown as 0.5 SEC. Every other row hides it.
if (arg1 == 1) {
					
					rlayoutTimeLapsePhoto.setVisibility(View.VISIBLE);
					int photoLapseValue  =CameraProperties.getInstance().getCurrentPropertyValue(PHOTO_TIMELAPSE_Property);
					
					if(photoLapseValue ==-2) 
						txtTimeLapsePhoto.setText("0.5 SEC");	
					 else if(photoLapseValue==0)
						 txtTimeLapsePhoto.setText("0.5 SEC");	
					 else if(photoLapseValue==1)
						 txtTimeLapsePhoto.setText("1 SEC");	
					 else if(photoLapseValue==3)
						 txtTimeLapsePhoto.setText("3 SEC");	
					 else if(photoLapseValue==5)
						 txtTimeLapsePhoto.setText("5 SEC");	
				     else if(photoLapseValue==10)
				    	 txtTimeLapsePhoto.setText("10 SEC");	
					 else if(photoLapseValue==30)
						 txtTimeLapsePhoto.setText("30 SEC");	
					 else if(photoLapseValue==60)
						 txtTimeLapsePhoto.setText("60 SEC");	
						
				} else {
					
					rlayoutTimeLapsePhoto.setVisibility(View.GONE);
				}

				// Only self timer (row 3) shows the delay row.
				if (arg1 == 3) {
				
					rlayoutDelayPhoto.setVisibility(View.VISIBLE);
				} else {
					
					rlayoutDelayPhoto.setVisibility(View.GONE);
					
				}
				
					
				takePicID = arg1;
				arg0.dismiss();
			}
		};

		showOptionDialog(getResources().getString(R.string.cx_photo_mode),
				photo_mode, takePicID, listener, true);
	}

    /**
     * NTSC writes 1 and PAL writes 2. After a successful write, the current video size is moved to
     * the same resolution at the other system's frame rate, so "1920x1080 60" becomes "1920x1080
     * 50" on switching to PAL. Sizes without a counterpart pass through unchanged. The size
     * summary is then rebuilt from the camera.
     */
    public void ShowTVOutDialog() {
        /* TV Mode */
        String[] TVModeItem = new String[] {
                "NTSC", "PAL"
        };

        int TVmodeindex = 0;
        int tvvalue = CameraProperties.getInstance().getCurrentPropertyValue(TV_OUT_Property);
        if (tvvalue == 1) {
            TVmodeindex = 0;
        } else if (tvvalue == 2) {
            TVmodeindex = 1;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                int tvValue = 1;
                if (arg1 == 0) {
                    tvValue = 1;
                } else if (arg1 == 1) {
                    tvValue = 2;
                }
                if (CameraProperties.getInstance().setPropertyValue(TV_OUT_Property, tvValue)) {
                    txtTVMode.setText(TVModeItem[arg1]);

                    /*After TV Out Setting Video FPS Change!*/
                    String FBL = CameraProperties.getInstance().getCurrentVideoSize();
                    String fbl = FBL;
                    if (tvValue == 1) {// NTSC
                        if (FBL.equals("1920x1080 50")) {
                            fbl = "1920x1080 60";
                        } else if (FBL.equals("1920x1080 25")) {
                            fbl = "1920x1080 30";
                        } else if (FBL.equals("1280x720 100")) {
                            fbl = "1280x720 120";
                        } else if (FBL.equals("1280x720 50")) {
                            fbl = "1280x720 60";
                        } else if (FBL.equals("848x480 200")) {
                            fbl = "848x480 240";
                        }
                    } else if (tvValue == 2) {
                        if (FBL.equals("1920x1080 60")) {
                            fbl = "1920x1080 50";
                        } else if (FBL.equals("1920x1080 30")) {
                            fbl = "1920x1080 25";
                        } else if (FBL.equals("1280x720 120")) {
                            fbl = "1280x720 100";
                        } else if (FBL.equals("1280x720 60")) {
                            fbl = "1280x720 50";
                        } else if (FBL.equals("848x480 240")) {
                            fbl = "848x480 200";
                        }
                    }
                    if (CameraProperties.getInstance().setVideoSize(fbl)) {
                        Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT)
                                .show();

                        String FBL_V0 = "";
                        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
                        if (CurrentFBL.equals("1920x1080 60")) {
                            FBL_V0 = "1080P 60fps";
                        } else if (CurrentFBL.equals("1920x1080 50")) {
                            FBL_V0 = "1080P 50fps";
                        } else if (CurrentFBL.equals("1920x1080 30")) {
                            FBL_V0 = "1080P 30fps";
                        } else if (CurrentFBL.equals("1920x1080 25")) {
                            FBL_V0 = "1080P 25fps";
                        } else if (CurrentFBL.equals("1280x720 120")) {
                            FBL_V0 = "720P 120fps";
                        } else if (CurrentFBL.equals("1280x720 100")) {
                            FBL_V0 = "720P 100fps";
                        } else if (CurrentFBL.equals("1280x720 60")) {
                            FBL_V0 = "720P 60fps";
                        } else if (CurrentFBL.equals("1280x720 50")) {
                            FBL_V0 = "720P 50fps";
                        } else if (CurrentFBL.equals("848x480 240")) {
                            FBL_V0 = "480P 240fps";
                        } else if (CurrentFBL.equals("848x480 200")) {
                            FBL_V0 = "480P 200fps";
                        }
                        txtVideoReso.setText(FBL_V0);
                    } else {
                        Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT)
                            .show();
                }
                arg0.dismiss();
            }
        };

        showOptionDialog(getResources().getString(R.string.cx_general_tv_out), TVModeItem,
                TVmodeindex, listener, true);
    }

	/**
	 * Off writes 1 and On writes 2, and a reading of 2 preselects On.
	 */
	public void ShowBeepDialog(){
		/*Beep*/
		final String[] BeepItem = new String[] {
				"Off", "On"
		};

		int BeepIndex = 0;
		int Beepvalue = CameraProperties.getInstance().getCurrentPropertyValue(BEEP_Property);
		if(Beepvalue == 1)		BeepIndex = 0;
		else if(Beepvalue == 2)		BeepIndex = 1;

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				int newBeepValue = 0;
				if(arg1 == 0)	newBeepValue = 1;
				else if(arg1 == 1)		newBeepValue = 2;
				if (CameraProperties.getInstance()
				        .setPropertyValue(BEEP_Property, newBeepValue)) {
					Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT)
							.show();
					txtBeepSet.setText(BeepItem[arg1]);
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT)
							.show();
				}
				arg0.dismiss();
			}
		};

		showOptionDialog(getResources().getString(R.string.cx_general_beep), BeepItem,
		        BeepIndex, listener, true);
	}

	/**
	 * Rows 0 to 3 write 1 to 4; a reading outside 1 to 4 preselects row 0.
	 */
	private void ShowAutoLCDOffDialog(){
		/*Auto LCD OFF*/
		final String[] LCDItem = new String[] {
				"OFF","30sec","1min","5min"
		};

		int LCDOffIndex = 0;
		int LCDOFFValue = CameraProperties.getInstance().getCurrentPropertyValue(AUTO_LCD_OFF_Property);
		if(LCDOFFValue == 1)		LCDOffIndex = 0;
		else if(LCDOFFValue == 2)		LCDOffIndex = 1;
		else if(LCDOFFValue == 3)		LCDOffIndex = 2;
		else if(LCDOFFValue == 4)		LCDOffIndex = 3;

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				int OFFValue = 0;
				if(arg1 == 0)		OFFValue = 1;
				else if(arg1 == 1)		OFFValue = 2;
				else if(arg1 == 2)		OFFValue = 3;
				else if(arg1 == 3)		OFFValue = 4;
				if (CameraProperties.getInstance()
				        .setPropertyValue(AUTO_LCD_OFF_Property, OFFValue)) {
					Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT)
							.show();
					txtAutoLCDOff.setText(LCDItem[arg1]);
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT)
							.show();
				}
				arg0.dismiss();
			}
		};

		showOptionDialog(getResources().getString(R.string.cx_general_lcd_off), LCDItem, LCDOffIndex,
		        listener, true);
	}

	/**
	 * Rows 0 to 3 write 1 to 4. The row itself is hidden in initView.
	 */
	private void ShowAutoPowerOffDialog(){
		/*Auto Power OFF*/
		final String[] PowerItem = new String[] {
				"OFF","5min","10min","30min"
		};

		int poweroffindex = 0;
		int poweroffvalue = CameraProperties.getInstance().getCurrentPropertyValue(AUTO_POWER_OFF_Property);
		if(poweroffvalue == 1)	poweroffindex = 0;
		else if(poweroffvalue == 2)		poweroffindex = 1;
		else if(poweroffvalue == 3)		poweroffindex = 2;
		else if(poweroffvalue == 4)		poweroffindex = 3;

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				int Poweroffvalue = 1;
				if(arg1 == 0)		Poweroffvalue = 1;
				else if(arg1 == 1)		Poweroffvalue = 2;
				else if(arg1 == 2)		Poweroffvalue = 3;
				else if(arg1 == 3)		Poweroffvalue = 4;
				if (CameraProperties.getInstance()
				        .setPropertyValue(AUTO_POWER_OFF_Property, Poweroffvalue)) {
					Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT)
							.show();
					txtAutoPowerOff.setText(PowerItem[arg1]);
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT)
							.show();
				}
				arg0.dismiss();
			}
		};

		showOptionDialog(getResources().getString(R.string.cx_general_power_off), PowerItem, poweroffindex,
		        listener, true);
	}

	/**
	 * Writes 2 to DEFAULT_Property. On success it reads the video mode (55062) and photo mode
	 * (55048) values 1 to 4 back into PlayVideoActivity's static strings and the two summaries. It
	 * then hides the five sub-mode rows and runs initResultView to refresh every other summary.
	 */
	private void ShowDefaultDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
		builder.setMessage(getResources().getString(R.string.cx_general_default_set));
		// The No listener is empty; the dialog button closes the dialog on its own.
		builder.setNegativeButton(R.string.setting_no,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		builder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (CameraProperties.getInstance()
						.setPropertyValue(DEFAULT_Property, 2)) {
					
							int videoModeValue = CameraProperties.getInstance().getCurrentPropertyValue(55062);
							if(videoModeValue == 1){
								PlayVideoActivity.CurrentVideoMode = "VIDEO";
								txtRecordMode.setText(videomode[0]);
							}else if(videoModeValue == 2){
								PlayVideoActivity.CurrentVideoMode = "LOOPING";
								txtRecordMode.setText(videomode[1]);
							}else if(videoModeValue == 3){
								PlayVideoActivity.CurrentVideoMode = "AUTO STOP";
								txtRecordMode.setText(videomode[2]);
							}else if(videoModeValue == 4){
								PlayVideoActivity.CurrentVideoMode = "TIME LAPSE";
								txtRecordMode.setText(videomode[3]);
							}
							
							int photoModeValue = CameraProperties.getInstance().getCurrentPropertyValue(55048);
							if(photoModeValue == 1){
								PlayVideoActivity.CurrentPhotoMode = "PHOTO";
								txtTakePicMode.setText(photo_mode[0]);
							}else if(photoModeValue == 2){
								PlayVideoActivity.CurrentPhotoMode = "TIME LAPSE";
								txtTakePicMode.setText(photo_mode[1]);
							}else if(photoModeValue == 3){
								PlayVideoActivity.CurrentPhotoMode = "BURST";
								txtTakePicMode.setText(photo_mode[2]);
							}else if(photoModeValue == 4){
								PlayVideoActivity.CurrentPhotoMode = "SELF TIMER";
								txtTakePicMode.setText(photo_mode[3]);
							}

							rlayoutLoopingVideo.setVisibility(View.GONE);
							rlayoutAutoStopVideo.setVisibility(View.GONE);
							rlayoutTimeLapseVideo.setVisibility(View.GONE);
							rlayoutTimeLapsePhoto.setVisibility(View.GONE);
							rlayoutDelayPhoto.setVisibility(View.GONE);
							
							initResultView();
					
					Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT)
							.show();
				}
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * The stored language code (preference "language", default "en") preselects a row, and rows 0
	 * to 11 map to codes in the same order as LanItem. After switchLanguage the activity finishes
	 * and starts a new SettingActivity, so the screen is rebuilt from scratch.
	 */
	private void ShowLanguageDialog(){
		 /*Language：en->English es->Español fr->français de->Deutsche it->italiano nl->Nederlands no->Norska sv->svenska da->Dansk fi->suomalainen zh->中文 ko->한국어*/
		final String[] LanItem = new String[] {
				"English","Español","français","Deutsche","italiano","Nederlands","Norska","svenska","Dansk","suomalainen","中文","한국어"
		};

		int index = 0;
		String langu = PreferenceUtil.getString("language", "en");
		if (langu.equals("en")) {
			index = 0;
		} else if (langu.equals("es")) {
			index = 1;
		} else if (langu.equals("fr")) {
			index = 2;
		} else if (langu.equals("de")) {
			index = 3;
		} else if (langu.equals("it")) {
			index = 4;
		} else if (langu.equals("nl")) {
			index = 5;
		} else if (langu.equals("no")) {
			index = 6;
		} else if (langu.equals("sv")) {
			index = 7;
		} else if (langu.equals("da")) {
			index = 8;
		} else if (langu.equals("fi")) {
			index = 9;
		} else if (langu.equals("zh")) {
			index = 10;
		} else if (langu.equals("ko")) {
			index = 11;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

				switch (arg1) {
				case 0:
					switchLanguage("en");
					break;
				case 1:
					switchLanguage("es");
					break;
				case 2:
					switchLanguage("fr");
					break;
				case 3:
					switchLanguage("de");
					break;
				case 4:
					switchLanguage("it");
					break;
				case 5:
					switchLanguage("nl");
					break;
				case 6:
					switchLanguage("no");
					break;
				case 7:
					switchLanguage("sv");
					break;
				case 8:
					switchLanguage("da");
					break;
				case 9:
					switchLanguage("fi");
					break;
				case 10:
					switchLanguage("zh");
					break;
				case 11:
					switchLanguage("ko");
					break;
				default:
					break;
				}
				finish();
				Intent it = new Intent(SettingActivity.this, SettingActivity.class);
				startActivity(it);
				arg0.dismiss();
			}
		};

		showOptionDialog(getResources().getString(R.string.cx_general_language), LanItem, index,
		        listener, true);
	}

	/**
	 * Three buttons. Setting a date stores the date parts and opens the time picker through
	 * gettime. The neutral CANCEL does nothing. The negative AUTO sends the phone's current time
	 * at once.
	 */
	private void ShowTimeSettingDialog(){
		Calendar c = Calendar.getInstance();
		DatePickerDialog PickerDialog = new DatePickerDialog(SettingActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int month, int day) {
				Syear =  year + "";
				// DatePicker months are 0-based, so month 2 becomes "03" after adding one and
				// padding. Days below 10 get a leading zero the same way.
				int i = month + 1;
				if(i < 10){ Smon = "0" + i;}else Smon = i + "";
				if(day < 10){ Sday = "0" + day;}else Sday = day + "";
				gettime();
			}
		},c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
		PickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "CANCEL", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		});
		PickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "AUTO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// AUTO formats the current time as "yyyyMMdd HHmmss", replaces the space with "T"
				// and appends ".0". This is the same layout gettime builds from the pickers.
				long time = System.currentTimeMillis();
				Date date = new Date(time);
				SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd HHmmss");
				String temp = myFmt.format(date);
				temp = temp.replaceAll(" ", "T");
				temp = temp + ".0";
				if (CameraProperties.getInstance()
				        .setCameraDate(temp)) {
					Toast.makeText(SettingActivity.this, "Setting Success",
					        Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed",
					        Toast.LENGTH_SHORT).show();
				}
			}
		});
		PickerDialog.show();
	}

	/**
	 * Opens a 24-hour time picker. Once a time is set, it joins the stored date parts with the
	 * two-digit hour and minute, fixed seconds "00" and ".0", so hour 9 and minute 5 end in
	 * "T090500.0".
	 */
	private void gettime(){
		Calendar calendar = Calendar.getInstance();
		new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

			public void onTimeSet(TimePicker view, int hour, int minute) {
				if(hour < 10){ Shour = "0" + hour;}else Shour = hour + "";
				if(minute < 10){Smin = "0" + minute;}else Smin = minute + "";
				String time = Syear + Smon +Sday + "T" + Shour + Smin + "00" + ".0";
				if (CameraProperties.getInstance()
						.setCameraDate(time)) {
					Toast.makeText(SettingActivity.this, "Setting Success",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed",
							Toast.LENGTH_SHORT).show();
				}
			}
		}, calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE), true).show();
	}

    /**
     * Rows 0 to 3 write 1 to 4, and the summary takes the tapped row's label.
     */
    private void ShowQuickRECDialog() {
        String[] RECItem = { "Off", "0sec", "3sec", "5sec" };
        int Quickindex = 0;

        int QuickValue = CameraProperties.getInstance().getCurrentPropertyValue(QUICK_REC_Property);
        if (QuickValue == 0x01)
            Quickindex = 0;
        else if (QuickValue == 0x02)
            Quickindex = 1;
        else if (QuickValue == 0x03)
            Quickindex = 2;
        else if (QuickValue == 0x04)
            Quickindex = 3;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                int quickRecValue = 0;
                if (arg1 == 0)
                    quickRecValue = 0x01;
                else if (arg1 == 1)
                    quickRecValue = 0x02;
                else if (arg1 == 2)
                    quickRecValue = 0x03;
                else if (arg1 == 3)
                    quickRecValue = 0x04;
                if (CameraProperties.getInstance().setPropertyValue(QUICK_REC_Property, quickRecValue)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtQuickREC.setText(RECItem[arg1]);
                } else
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_general_quick_rec), RECItem, Quickindex, listener,
                true);

    }

    /**
     * Rows 0 to 3 write 1 to 4. The row itself is hidden in initView.
     */
    private void ShowScreenLockDialog() {
        String[] LockItem = { "Off", "5sec", "10sec", "30sec" };
        int LockIndex = 0;
        int LockValue = CameraProperties.getInstance().getCurrentPropertyValue(SCREEN_LOCK_Property);
        if (LockValue == 0x01)
            LockIndex = 0;
        else if (LockValue == 0x02)
            LockIndex = 1;
        else if (LockValue == 0x03)
            LockIndex = 2;
        else if (LockValue == 0x04)
            LockIndex = 3;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                int lockvalue = 0x01;
                if (arg1 == 0)
                    lockvalue = 0x01;
                else if (arg1 == 1)
                    lockvalue = 0x02;
                else if (arg1 == 2)
                    lockvalue = 0x03;
                else if (arg1 == 3)
                    lockvalue = 0x04;
                if (CameraProperties.getInstance().setPropertyValue(SCREEN_LOCK_Property, lockvalue)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtScreenLock.setText(LockItem[arg1]);
                } else
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                arg0.dismiss();

            }
        };
        showOptionDialog(getResources().getString(R.string.cx_general_screen_lock), LockItem, LockIndex, listener,
                true);

    }

    /**
     * The SSID is always productName plus "_" plus the typed text. The whole SSID must be shorter
     * than 15 characters and the password 8 to 10 characters long. With a five-character prefix
     * including the underscore, 9 typed characters make 14 and pass, while 10 make 15 and fail.
     * When the check passes, the Wi-Fi change state is saved as 1 whether or not the two writes
     * succeed.
     */
    private void ShowSSidDialog() {

        try {
            productName = currCamera.getCameraInfoClient().getCameraProductName();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }

        ssidDlg = new AlertDialog.Builder(this).create();

        final EditText editText = new EditText(SettingActivity.this);
        ssidDlg.setView(editText);
        ssidDlg.show();
        Window window = ssidDlg.getWindow();
        window.setContentView(R.layout.cx_ssid_set_dialog);

        window.setDimAmount(0.7f);
        final EditText ssid = (EditText) ssidDlg.findViewById(R.id.editText1);
        final EditText pwd = (EditText) ssidDlg.findViewById(R.id.editText2);
        TextView wifiSsid = (TextView) ssidDlg.findViewById(R.id.txt_ssid);
        wifiSsid.setText("SSID: " + productName + "_");
        String str = CameraProperties.getInstance().getCameraSsid();

        str.substring(str.indexOf("_") + 1, str.length());

        RelativeLayout OK = (RelativeLayout) ssidDlg.findViewById(R.id.rlayout_btn_ok);

        OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Boolean b1, b2;

                String SSID = productName + "_" + ssid.getText().toString();
                String PSWD = pwd.getText().toString();
                if (SSID != "" && SSID.length() < 15 && PSWD != "" && PSWD.length() > 7 && PSWD.length() < 11) {
                    b1 = CameraProperties.getInstance().setCameraSsid(SSID);
                    b2 = CameraProperties.getInstance().setCameraPassword(PSWD);

                    if (b1 && b2) {
                        Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                    }

                    ssidDlg.dismiss();
                    localStorage.saveWifiChangeState(1);
                } else {
                    Toast.makeText(SettingActivity.this,
                            "Password length must between 8 and 10, SSID length must Less than 10 !", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
        RelativeLayout CANCEL = (RelativeLayout) ssidDlg.findViewById(R.id.rlayout_btn_cancel);
        CANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ssidDlg.dismiss();
            }
        });
    }

    /**
     * Rows 0 to 2 write 1 to 3. The row is saved to preferences before the camera write, so the
     * stored row changes even when the write fails. initResultView and this dialog both read that
     * stored row.
     */
    private void ShowVideoQualityDialog() {

        String[] ss = { "Super Fine", "Fine", "Normal" };

        CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_QUALITY_Property);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                int QualityValue = 0;
                if (arg1 == 0)
                    QualityValue = 0x01;
                else if (arg1 == 1)
                    QualityValue = 0x02;
                else if (arg1 == 2)
                    QualityValue = 0x03;
                PreferenceUtil.commitInt("txtVideoQuality", arg1);
                if (CameraProperties.getInstance().setPropertyValue(VIDEO_QUALITY_Property, QualityValue)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtVideoQuality.setText(video_quality[arg1]);
                } else
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                arg0.dismiss();
            }
        };
        int index = PreferenceUtil.getInt("txtVideoQuality", 0);
        showOptionDialog(getResources().getString(R.string.cx_video_quality), video_quality, index, listener, true);
    }

    /**
     * Rows write 5, 8 and 12, the same values initResultView maps back to labels. A reading
     * outside these preselects row 0.
     */
    private void ShowPictureQualityDialog() {

        String[] ss = { "Super Fine", "Fine", "Normal" };
        int PhotoqualityIndex = 0;

        int PhotoQualityValue = CameraProperties.getInstance().getCurrentPropertyValue(STILL_QUALITY_Property);
        if (PhotoQualityValue == 5)
            PhotoqualityIndex = 0;
        else if (PhotoQualityValue == 8)
            PhotoqualityIndex = 1;
        else if (PhotoQualityValue == 12)
            PhotoqualityIndex = 2;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                int cmdValue = 0x00;

                if (arg1 == 0)
                    cmdValue = 5;
                else if (arg1 == 1)
                    cmdValue = 8;
                else if (arg1 == 2)
                    cmdValue = 12;

                if (CameraProperties.getInstance().setPropertyValue(STILL_QUALITY_Property, cmdValue)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtPictureQuality.setText(video_quality[arg1]);
                } else
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                arg0.dismiss();

            }
        };
        showOptionDialog(getResources().getString(R.string.cx_photo_quality), video_quality, PhotoqualityIndex,
                listener, true);
    }

    /**
     * Rows 0 to 3 write 1 to 4, and the labels come from video_fov.
     */
    private void ShowVideoFOVDialog() {
        String[] ss = { "Super Wide", "Wide", "Medium", "Narrow" };
        int videoFOVindex = 0;

        int videoFOV = CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_FOV_Property);
        if (videoFOV == 1)
            videoFOVindex = 0;
        else if (videoFOV == 2)
            videoFOVindex = 1;
        else if (videoFOV == 3)
            videoFOVindex = 2;
        else if (videoFOV == 4)
            videoFOVindex = 3;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                int FovValue = 0x01;
                if (arg1 == 0)
                    FovValue = 0x01;
                else if (arg1 == 1)
                    FovValue = 0x02;
                else if (arg1 == 2)
                    FovValue = 0x03;
                else if (arg1 == 3)
                    FovValue = 0x04;
                if (CameraProperties.getInstance().setPropertyValue(VIDEO_FOV_Property, FovValue)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtVideoFOV.setText(video_fov[arg1]);
                } else
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                arg0.dismiss();

            }
        };
        showOptionDialog(getResources().getString(R.string.cx_video_fov), video_fov, videoFOVindex, listener, true);
    }

    /**
     * Same mapping as the video field of view, applied to PHOTO_FOV_Property.
     */
    private void ShowPictureFOVDialog() {
        String[] ss = { "Super Wide", "Wide", "Medium", "Narrow" };
        int photoFOVindex = 0;

        int photoFOV = CameraProperties.getInstance().getCurrentPropertyValue(PHOTO_FOV_Property);
        if (photoFOV == 1)
            photoFOVindex = 0;
        else if (photoFOV == 2)
            photoFOVindex = 1;
        else if (photoFOV == 3)
            photoFOVindex = 2;
        else if (photoFOV == 4)
            photoFOVindex = 3;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                int FovValue0 = 0x01;
                if (arg1 == 0)
                    FovValue0 = 0x01;
                else if (arg1 == 1)
                    FovValue0 = 0x02;
                else if (arg1 == 2)
                    FovValue0 = 0x03;
                else if (arg1 == 3)
                    FovValue0 = 0x04;
                if (CameraProperties.getInstance().setPropertyValue(PHOTO_FOV_Property, FovValue0)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtPictureFOV.setText(video_fov[arg1]);
                } else
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_photo_fov), video_fov, photoFOVindex, listener, true);
    }

    /**
     * Rows write 0 for Auto and then the ISO numbers themselves. The preselected row is held in
     * the isoIndex field.
     */
    private void ShowISODialog() {
        final String[] ISOItem = { "Auto", "100", "200", "400", "1600", "3200" };

        int IsoValue = CameraProperties.getInstance().getCurrentPropertyValue(ISO_Property);

        if (IsoValue == 0) {
            isoIndex = 0;
        } else if (IsoValue == 100) {
            isoIndex = 1;
        } else if (IsoValue == 200) {
            isoIndex = 2;
        } else if (IsoValue == 400) {
            isoIndex = 3;
        } else if (IsoValue == 1600) {
            isoIndex = 4;
        } else if (IsoValue == 3200) {
            isoIndex = 5;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {

                if (arg1 == 0) {
                    isoValue = 0;
                } else if (arg1 == 1) {
                    isoValue = 100;
                } else if (arg1 == 2) {
                    isoValue = 200;
                } else if (arg1 == 3) {
                    isoValue = 400;
                } else if (arg1 == 4) {
                    isoValue = 1600;
                } else if (arg1 == 5) {
                    isoValue = 3200;
                }
                if (CameraProperties.getInstance().setPropertyValue(ISO_Property, isoValue)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtISO.setText(ISOItem[arg1]);
                } else
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_effect_iso), ISOItem, isoIndex, listener, true);

    }

    /**
     * EV rows write -200 to 200 in steps of 100. A reading outside the five values preselects row
     * 0.
     */
    private void ShowEVDialog() {
        String[] EVItem = { "-2.0", "-1.0", "0.0", "+1.0", "+2.0" };
        final int EVindex;

        int EvValue = CameraProperties.getInstance().getCurrentPropertyValue(EV_Property);

        if (EvValue == -200)
            EVindex = 0;
        else if (EvValue == -100)
            EVindex = 1;
        else if (EvValue == 0)
            EVindex = 2;
        else if (EvValue == 100)
            EVindex = 3;
        else if (EvValue == 200)
            EVindex = 4;
        else
            EVindex = 0;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                int EvValue = 0;
                if (arg1 == 0)
                    EvValue = -200;
                else if (arg1 == 1)
                    EvValue = -100;
                else if (arg1 == 2)
                    EvValue = 0;
                else if (arg1 == 3)
                    EvValue = 100;
                else if (arg1 == 4)
                    EvValue = 200;
                if (CameraProperties.getInstance().setPropertyValue(EV_Property, EvValue)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtEV.setText(EVItem[arg1]);
                } else
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                arg0.dismiss();

            }
        };

        showOptionDialog(getResources().getString(R.string.cx_effect_ev), EVItem, EVindex, listener, true);

    }

    /**
     * Rows 0 to 2 write 1 to 3. A reading of 0 or any unmatched value keeps the previous aeIndex.
     */
    private void ShowAEMeterDialog() {
        String[] ss = { "Center", "Average", "Spot" };

        if (CameraProperties.getInstance().getCurrentPropertyValue(AE_METER_Property) != 0) {
            if (CameraProperties.getInstance().getCurrentPropertyValue(AE_METER_Property) == 1) {
                aeIndex = 0;
            } else if (CameraProperties.getInstance().getCurrentPropertyValue(AE_METER_Property) == 2) {
                aeIndex = 1;
            } else if (CameraProperties.getInstance().getCurrentPropertyValue(AE_METER_Property) == 3) {
                aeIndex = 2;
            }
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                if (arg1 == 0) {
                    aeValue = 1;
                } else if (arg1 == 1) {
                    aeValue = 2;
                } else if (arg1 == 2) {
                    aeValue = 3;
                }
                if (CameraProperties.getInstance().setPropertyValue(AE_METER_Property, aeValue)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtAEMeter.setText(ae_meter[arg1]);
                } else
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                arg0.dismiss();

            }
        };

        showOptionDialog(getResources().getString(R.string.cx_effect_aemeter), ae_meter, aeIndex, listener, true);

    }

    /**
     * Rows come from led_indica: the first writes 1 and the second writes 2.
     */
    private void ShowLEDDialog() {
        String[] ss = new String[3];
        ss[0] = "Off";
        ss[1] = "Two";
        int LEDindex = 0;

        int LEDValue = CameraProperties.getInstance().getCurrentPropertyValue(LED_INDICATOR_Property);
        if (LEDValue == 1)
            LEDindex = 0;
        else if (LEDValue == 2)
            LEDindex = 1;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                int LedValue = 0;
                if (arg1 == 0)
                    LedValue = 1;
                else if (arg1 == 1)
                    LedValue = 2;
                if (CameraProperties.getInstance().setPropertyValue(LED_INDICATOR_Property, LedValue)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtLED.setText(led_indica[arg1]);
                } else
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                arg0.dismiss();
            }
        };

        showOptionDialog(getResources().getString(R.string.cx_general_led), led_indica, LEDindex, listener, true);
    }

	/**
	 * The row index is value - 1 in both directions, so a filter value of 3 preselects row 2, and
	 * tapping row 2 writes 3.
	 */
	private void ShowFilterDialog() {
		int Filterindex = 0;
		String[] ss = new String[] { "Off", "Black", "Sepia", "Vintage",
				"Natural", "Negative", "Warm", "Cool", "Red", "Green", "Blue" };
		int FilterValue = CameraProperties.getInstance()
				.getCurrentPropertyValue(FILTER_Property);
		if (FilterValue == -1) {
			Filterindex = FilterValue - 1;
		} else {
			Filterindex = FilterValue - 1;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				int SetValue = arg1 + 1;
				boolean isSuccess = CameraProperties.getInstance()
						.setPropertyValue(FILTER_Property, SetValue);
				if (isSuccess) {
					Toast.makeText(SettingActivity.this, "Setting Success",
							Toast.LENGTH_SHORT).show();
					txtFilter.setText(effcet_filter[arg1]);
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed",
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(
				getResources().getString(R.string.cx_effect_filter),
				effcet_filter, Filterindex, listener, true);
	}

	/**
	 * Row 0 ("On") writes 2 and row 1 ("Off") writes 1, the reverse of the row order.
	 */
	private void ShowDISDialog() {

		int disIndex = 0;

		String[] ss = new String[] { "On", "Off" };

		int value = CameraProperties.getInstance().getCurrentPropertyValue(
				VIDEO_DIS_Property);
		if (value == 1) {
			disIndex = 1;
		} else if (value == 2) {
			disIndex = 0;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				int value = 0;
				if (arg1 == 0) { // On
					value = 2;
				} else if (arg1 == 1) { // Off
					value = 1;
				}

				boolean isSuccess = CameraProperties.getInstance()
						.setPropertyValue(VIDEO_DIS_Property, value);
				if (isSuccess) {
					Toast.makeText(SettingActivity.this, "Setting Success",
							Toast.LENGTH_SHORT).show();
					txtDIS.setText(video_dis[arg1]);
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed",
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();

			}

		};
		showOptionDialog(
				getResources().getString(R.string.cx_video_dis),
				video_dis, disIndex, listener, true);

	}

	/**
	 * Opens a custom dialog with three sliders for the microphone, speaker and LCD brightness
	 * properties, each read once to set its start position. isCamera_Speaker shows the speaker
	 * row; otherwise isCamera_Bl_Adj shows the brightness row. The microphone row keeps its layout
	 * visibility. Each slider snaps to steps of 25.
	 */
	private void ShowControlDialog() {

		controlDlg = new AlertDialog.Builder(
				SettingActivity.this).create();
		controlDlg.show();
		Window window = controlDlg.getWindow();
		window.setContentView(R.layout.cx_control);
		window.setDimAmount(0.7f); // 背景彰显

		final TextView tv1 = (TextView) window.findViewById(R.id.textView2);
		final TextView tv2 = (TextView) window.findViewById(R.id.textView3);
		final TextView tv3 = (TextView) window.findViewById(R.id.textView4);

		LinearLayout layoutSpeaker = (LinearLayout) window.findViewById(R.id.h2);
		LinearLayout layoutBrightness = (LinearLayout) window.findViewById(R.id.h3);


		if (LocalStorage.isCamera_Speaker) {
			layoutSpeaker.setVisibility(View.VISIBLE);
			layoutBrightness.setVisibility(View.GONE);
		} else {
			if (LocalStorage.isCamera_Bl_Adj) {
				layoutBrightness.setVisibility(View.VISIBLE);
				layoutSpeaker.setVisibility(View.GONE);
			} else {
				layoutSpeaker.setVisibility(View.GONE);
				layoutBrightness.setVisibility(View.GONE);
			}
		}

		tv1.setMinWidth(100);
		tv2.setMinWidth(100);
		tv3.setMinWidth(100);

		final SeekBar s1 = (SeekBar) window.findViewById(R.id.seekBar1);
		final SeekBar s2 = (SeekBar) window.findViewById(R.id.seekBar2);
		final SeekBar s3 = (SeekBar) window.findViewById(R.id.seekBar3);

		int v1 = CameraProperties.getInstance().getCurrentPropertyValue(
				MIC_Property);
		int v2 = CameraProperties.getInstance().getCurrentPropertyValue(
				SPEAKER_Property);
		int v3 = CameraProperties.getInstance().getCurrentPropertyValue(
				LCD_BRIGHTNESS_Property);

		s1.setProgress(v1);
		s2.setProgress(v2);
		s3.setProgress(v3);

		tv1.setText(v1 + "%  ");
		tv2.setText(v2 + "%  ");
		tv3.setText(v3 + "%  ");

		s1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int cmd = 0;
				int value = seekBar.getProgress();

				// On release the position drops to a multiple of 25, and only exactly 100 gives
				// 100, so 62 writes 50 and 99 writes 75. On success the bar is moved to that
				// value, which calls onProgressChanged again and updates the label.
				if (value < 25) {
					cmd = 0;
				} else if (value >= 25 && value < 50) {
					cmd = 25;
				} else if (value >= 50 && value < 75) {
					cmd = 50;
				} else if (value >= 75 && value < 100) {
					cmd = 75;
				} else if (value == 100) {
					cmd = 100;
				}

				boolean isSuccess = CameraProperties.getInstance()
						.setPropertyValue(MIC_Property, cmd);
				if (isSuccess) {
					seekBar.setProgress(cmd);
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				int pro = 0;
				// Shows the stepped value while dragging, using the same steps as
				// onStopTrackingTouch, so the label matches what will be written.
				if (progress < 25) {
					pro = 0;
				} else if (progress >= 25 && progress < 50) {
					pro = 25;
				} else if (progress >= 50 && progress < 75) {
					pro = 50;
				} else if (progress >= 75 && progress < 100) {
					pro = 75;
				} else if (progress == 100) {
					pro = 100;
				}
				tv1.setText(pro + "% ");
			}
		});

		s2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				int cmd = 0;
				int value = seekBar.getProgress();

				if (value < 25) {
					cmd = 0;
				} else if (value >= 25 && value < 50) {
					cmd = 25;
				} else if (value >= 50 && value < 75) {
					cmd = 50;
				} else if (value >= 75 && value < 100) {
					cmd = 75;
				} else if (value == 100) {
					cmd = 100;
				}

				boolean isSuccess = CameraProperties.getInstance()
						.setPropertyValue(SPEAKER_Property, cmd);
				if (isSuccess) {
					seekBar.setProgress(cmd);
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed",
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				int pro = 0;
				if (progress < 25) {
					pro = 0;
				} else if (progress >= 25 && progress < 50) {
					pro = 25;
				} else if (progress >= 50 && progress < 75) {
					pro = 50;
				} else if (progress >= 75 && progress < 100) {
					pro = 75;
				} else if (progress == 100) {
					pro = 100;
				}
				tv2.setText(pro + "% ");
			}
		});

		s3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				int cmd = 0;
				int value = seekBar.getProgress();
				if (value < 25) {
					cmd = 0;
				} else if (value >= 25 && value < 50) {
					cmd = 25;
				} else if (value >= 50 && value < 75) {
					cmd = 50;
				} else if (value >= 75 && value < 100) {
					cmd = 75;
				} else if (value == 100) {
					cmd = 100;
				}
				boolean isSuccess = CameraProperties.getInstance()
						.setPropertyValue(LCD_BRIGHTNESS_Property, cmd);
				if (isSuccess) {
					seekBar.setProgress(cmd);
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				int pro = 0;
				if (progress < 25) {
					pro = 0;
				} else if (progress >= 25 && progress < 50) {
					pro = 25;
				} else if (progress >= 50 && progress < 75) {
					pro = 50;
				} else if (progress >= 75 && progress < 100) {
					pro = 75;
				} else if (progress == 100) {
					pro = 100;
				}
				tv3.setText(pro + "% ");
			}
		});

	}

	/**
	 * Value-list form of the video interval dialog. The search for the current value starts at row
	 * 1, so when the current value is in row 0 or missing, row 0 stays preselected.
	 */
	private void showVideoTimeLapseIntervalDialog() {

		String[] videoTimeLapseIntervalString = currCamera
				.getTimeLapseInterval().getValueStringList();

		if (videoTimeLapseIntervalString != null) {
			int length = videoTimeLapseIntervalString.length;
			int curIdx = 0;
			String temp = currCamera.getTimeLapseInterval()
					.getCurrentValue();
			for (int i = 1; i < length; i++) {
				if (videoTimeLapseIntervalString[i].equals(temp)) {
					curIdx = i;
				}
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					AppProperties.getInstance().getTimeLapseMode();
					// The tapped row is passed as the position, as in the photo dialog.
					if (currCamera.getTimeLapseInterval().setValueByPosition(
							arg1)) {
						Toast.makeText(SettingActivity.this, "Setting Success",
								Toast.LENGTH_SHORT).show();
						txtTimeLapseVideo.setText(currCamera
								.getTimeLapseInterval().getCurrentValue());
					} else {
						Toast.makeText(SettingActivity.this, "Setting Failed",
								Toast.LENGTH_SHORT).show();
					}
					arg0.dismiss();
				}
			};

			showOptionDialog(
					getResources().getString(
							R.string.cx_video_timelapse),
					videoTimeLapseIntervalString, curIdx, listener, true);
		}

	}

	/**
	 * Rows 0 to 6 write -2, 1, 3, 5, 10, 30 and 60, with -2 as the 0.5 second row. The same table
	 * preselects the row from the current reading, and a reading outside it preselects row 0.
	 */
	private void showVideoTimeLapseIntervalDialog0() {
		int index0 = 0;
		String[] VideoTimeLapseItem = new String[] { "0.5 SEC", "1 SEC",
				"3 SEC", "5 SEC", "10 SEC", "30 SEC", "60 SEC" };

		int Value = CameraProperties.getInstance().getCurrentPropertyValue(
				VIDEO_TIMELAPSE_Property);

		if (Value == -2) { // 0.5s
			index0 = 0;
		} else if (Value == 1) { // 1s
			index0 = 1;
		} else if (Value == 3) { // 3s
			index0 = 2;
		} else if (Value == 5) { // 5s
			index0 = 3;
		} else if (Value == 10) { // 10s
			index0 = 4;
		} else if (Value == 30) { // 30s
			index0 = 5;
		} else if (Value == 60) { // 60s
			index0 = 6;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int value = 0;
				if (arg1 == 0) {
					value = -2;
				} else if (arg1 == 1) {
					value = 1;
				} else if (arg1 == 2) {
					value = 3;
				} else if (arg1 == 3) {
					value = 5;
				} else if (arg1 == 4) {
					value = 10;
				} else if (arg1 == 5) {
					value = 30;
				} else if (arg1 == 6) {
					value = 60;
				}
				boolean isSuccess = CameraProperties.getInstance()
						.setPropertyValue(VIDEO_TIMELAPSE_Property, value);

				if (isSuccess) {
					Toast.makeText(SettingActivity.this, "Setting Success",
							Toast.LENGTH_SHORT).show();
					txtTimeLapseVideo.setText(VideoTimeLapseItem[arg1]);
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed",
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources()
				.getString(R.string.cx_video_timelapse),
				VideoTimeLapseItem, index0, listener, true);

	}


	/**
	 * Same table as the video interval dialog, written to PHOTO_TIMELAPSE_Property.
	 */
	private void showPhotoTimeLapseIntervalDialog0() {
		int index0 = 0;
		String[] PhotoTimeLapseItem = new String[] { "0.5 SEC", "1 SEC",
				"3 SEC", "5 SEC", "10 SEC", "30 SEC", "60 SEC" };

		int Value = CameraProperties.getInstance().getCurrentPropertyValue(
				PHOTO_TIMELAPSE_Property);

		if (Value == -2) { // 0.5s
			index0 = 0;
		} else if (Value == 1) { // 1s
			index0 = 1;
		} else if (Value == 3) { // 3s
			index0 = 2;
		} else if (Value == 5) { // 5s
			index0 = 3;
		} else if (Value == 10) { // 10s
			index0 = 4;
		} else if (Value == 30) { // 30s
			index0 = 5;
		} else if (Value == 60) { // 60s
			index0 = 6;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int value = 0;
				if (arg1 == 0) {
					value = -2;
				} else if (arg1 == 1) {
					value = 1;
				} else if (arg1 == 2) {
					value = 3;
				} else if (arg1 == 3) {
					value = 5;
				} else if (arg1 == 4) {
					value = 10;
				} else if (arg1 == 5) {
					value = 30;
				} else if (arg1 == 6) {
					value = 60;
				}
				boolean isSuccess = CameraProperties.getInstance()
						.setPropertyValue(PHOTO_TIMELAPSE_Property, value);

				if (isSuccess) {
					Toast.makeText(SettingActivity.this, "Setting Success",
							Toast.LENGTH_SHORT).show();
					txtTimeLapsePhoto.setText(PhotoTimeLapseItem[arg1]);
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed",
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(getResources()
				.getString(R.string.cx_video_timelapse),
				PhotoTimeLapseItem, index0, listener, true);

	}

	/**
	 * Value-list form of the photo interval dialog. It writes by position without checking the
	 * result and then shows the camera's current value.
	 */
	private void showPhotoTimeLapseIntervalDialog() {

		String[] videoTimeLapseIntervalString = currCamera
				.getTimeLapseInterval().getValueStringList();

		if (videoTimeLapseIntervalString != null) {

			int length = videoTimeLapseIntervalString.length;
			int curIdx = 0;
			String temp = currCamera.getTimeLapseInterval()
					.getCurrentValue();
			for (int i = 0; i < length; i++) {
				if (videoTimeLapseIntervalString[i].equals(temp)) {
					curIdx = i;
				}
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					AppProperties.getInstance().getTimeLapseMode();

					currCamera.getTimeLapseInterval().setValueByPosition(
							arg1);
					txtTimeLapsePhoto.setText(currCamera
							.getTimeLapseInterval().getCurrentValue());
					arg0.dismiss();
				}
			};

			showOptionDialog(
					getResources().getString(
							R.string.cx_photo_timelapse),
					videoTimeLapseIntervalString, curIdx, listener, true);
		}
	}

	/**
	 * Value-list form of the delay dialog. It matches and shows labels through
	 * getCurrentUiStringInPreview.
	 */
	private void showDelayTimeOptionDialog() {
		String[] delayTimeUIString = currCamera.getCaptureDelay()
				.getValueList();
		if (delayTimeUIString != null) {
			int length = delayTimeUIString.length;
			int curIdx = 0;
			String temp = currCamera.getCaptureDelay()
					.getCurrentUiStringInPreview();

			for (int i = 0; i < length; i++) {
				if (delayTimeUIString[i].equals(temp)) {
					curIdx = i;
				}
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					currCamera.getCaptureDelay().setValueByPosition(arg1);
					txtDelayPhoto.setText(currCamera.getCaptureDelay()
							.getCurrentUiStringInPreview());
					arg0.dismiss();
				}
			};

			showOptionDialog(
					getResources().getString(
							R.string.cx_photo_selftimer),
					delayTimeUIString, curIdx, listener, true);
		}
	}

	/**
	 * Rows write 5000, 10000 and 15000 milliseconds through setCaptureDelay. A current delay not
	 * in the table, such as 0, preselects row 0.
	 */
	private void showDelayTimeOptionDialog0() {
		int curIdx = 0;
		String[] delayTimeUIString = new String[] { "5 SEC", "10 SEC",
				"15 SEC" };

		int Value = CameraProperties.getInstance().getCurrentCaptureDelay();

		if (Value == 5000) {
			curIdx = 0;
		} else if (Value == 10000) {
			curIdx = 1;
		} else if (Value == 15000) {
			curIdx = 2;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				int value = 0;

				if (arg1 == 0) {
					value = 5000;
				} else if (arg1 == 1) {
					value = 10000;
				} else if (arg1 == 2) {
					value = 15000;
				}

				boolean isSuccess = CameraProperties.getInstance()
						.setCaptureDelay(value);
				if (isSuccess) {
					Toast.makeText(SettingActivity.this, "Setting Success",
							Toast.LENGTH_SHORT).show();
					txtDelayPhoto.setText(delayTimeUIString[arg1]);
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed",
							Toast.LENGTH_SHORT).show();
				}

				arg0.dismiss();

			}
		};

		showOptionDialog(
				getResources().getString(R.string.cx_photo_selftimer),
				delayTimeUIString, curIdx, listener, true);

	}


	private void showLoopingVideoDialog() {
		String[] LoopingItem = null;

		// When PlayVideoActivity.RemainTime is below 2100, only the 1, 5 and 10 minute rows are
		// offered; otherwise 30 minutes is added.
		if (PlayVideoActivity.RemainTime < 2100) {
			LoopingItem = new String[] { "1min", "5min", "10min" };
		} else {
			LoopingItem = new String[] { "1min", "5min", "10min", "30min" };
		}


		int PropertyValue = CameraProperties.getInstance()
				.getCurrentPropertyValue(LOOPING_Property);

		// Readings 1 to 4 set the row; 0 keeps the previous loopingIndex.
		if (PropertyValue != 0) {
			if (PropertyValue == 1) {
				loopingIndex = 0;  //1min
			} else if (PropertyValue == 2) {
				loopingIndex = 1;  //5min
			} else if (PropertyValue == 3) {
				loopingIndex = 2;   //10min
			} else if (PropertyValue == 4) {
				loopingIndex = 3;  //30min
			}
		}

		final String[] ss = LoopingItem;
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				// Rows 0 to 3 write 1 to 4, and the summary takes the tapped row's label.
				int value = 0;
				if (arg1 == 0) {          // 1
					value = 1;
				} else if (arg1 == 1) { // 5
					value = 2;
				} else if (arg1 == 2) { // 10
					value = 3;
				} else if (arg1 == 3) { // 30
					value = 4;
				}

				boolean isSuccess = CameraProperties.getInstance()
						.setPropertyValue(LOOPING_Property, value);
				if (isSuccess) {
					Toast.makeText(SettingActivity.this, "Setting Success",
							Toast.LENGTH_SHORT).show();
					txtLoopingVideo.setText(ss[arg1]);
				} else {
					Toast.makeText(SettingActivity.this, "Setting Failed",
							Toast.LENGTH_SHORT).show();
				}
				arg0.dismiss();
			}
		};
		showOptionDialog(
				getResources().getString(R.string.cx_video_looping),
				LoopingItem, loopingIndex, listener, true);

	}

    private void showAutoStopVideoDialog() {
        String[] AutoStopItem;
        // Same limit on PlayVideoActivity.RemainTime as the looping dialog, with 29min as the
        // fourth row.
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

    /**
     * Keeps the auto stop time in seconds in preferences (key "videoautostop", default 60) and in
     * Constant.VideoAutoStopTime instead of on the camera. Rows 0 to 3 store 60, 300, 600 and
     * 1800, and a stored value outside these preselects row 0.
     */
    private void showAutoStopVideoDialog0() {
        int AutoStopIndex0 = 0;
        String[] AutoStopItem0 = new String[]{"1min", "5min", "10min", "30min"};
        Constant.VideoAutoStopTime = PreferenceUtil.getInt("videoautostop", 60);
        if (Constant.VideoAutoStopTime == 60) {
            AutoStopIndex0 = 0;
        } else if (Constant.VideoAutoStopTime == 300) {
            AutoStopIndex0 = 1;
        } else if (Constant.VideoAutoStopTime == 600) {
            AutoStopIndex0 = 2;
        } else if (Constant.VideoAutoStopTime == 1800) {
            AutoStopIndex0 = 3;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                txtAutoStopVideo.setText(AutoStopItem0[arg1]);
                if (arg1 == 0) {
                    Constant.VideoAutoStopTime = 60;
                } else if (arg1 == 1) {
                    Constant.VideoAutoStopTime = 300;
                } else if (arg1 == 2) {
                    Constant.VideoAutoStopTime = 600;
                } else if (arg1 == 3) {
                    Constant.VideoAutoStopTime = 1800;
                }
                PreferenceUtil.commitInt("videoautostop", Constant.VideoAutoStopTime);
                arg0.dismiss();
            }
        };
        showOptionDialog(
                getResources().getString(R.string.cx_video_autostop),
                AutoStopItem0, AutoStopIndex0, listener, true);
    }

    /**
     * Shows a single-choice list with the given row checked. While the last list is still showing,
     * the request is dropped, so a second tap on a row opens nothing. A tap on an item does not
     * close the dialog by itself, so every listener calls dismiss.
     */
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

    /**
     * Asks before updating. The dialog cannot be cancelled by back or an outside touch, only by
     * its two buttons, and Yes calls disconCurCamera to start the update path.
     */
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
        // Sets GlobalInfo.isConnect, writes 1 to property 55070 and destroys the current camera.
        // It then creates the firmware folder and deletes the stored update file if SPHOST.BRN is
        // reported to exist. With a network available the version check starts at once; otherwise
        // a dialog asks the user to reconnect.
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

    /**
     * Has a single neutral button and cannot be cancelled, so the user must tap it. The tap
     * retries the version check without testing the network again.
     */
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

    /**
     * Shows a spinner and runs getServerNewFWVersion on a new thread, because Android does not
     * allow network access on the main thread. The result arrives as handler messages.
     */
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
        // Picks the version file for the T98 or T66 model, reads it as text and parses it as JSON
        // with the keys cameraName and cameraVersion. It sends 12289 when the server version is
        // higher, 12293 when it is not, and 12290 when the JSON or the connection fails.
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
            in.close();
            conn.disconnect();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(sb.toString());
                String name = jsonObject.getString("cameraName");
                String version = jsonObject.getString("cameraVersion");

                // StringUtil.getNumbers gives the digit text of each version. For the current
                // version only the last three characters are converted, so a digit string "20105"
                // is compared as 105. A server value of 106 would then send 12289.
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
                // 取得版本失败
                handler.obtainMessage(12290).sendToTarget();
                e.printStackTrace();
            }
            LogUtil.e(sb.toString());
        } catch (MalformedURLException e) {
            // 取得版本失败
            progressDialog.dismiss();
            // On I/O or URL failure the spinner is dismissed, 12290 makes SDFormatHandler show the
            // reconnect dialog, and the method returns false.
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
        // Reached after a parsed response or a JSON failure. The I/O failure paths dismiss the
        // spinner before they return.
        progressDialog.dismiss();
        return true;
    }

    /**
     * 取得固件最新版本的路径成功，下载升级固件文件
     */

    private void downloadFWFileThread() {
        // 获取最新版本的URL，下载固件文件的URL，提示下载过程
        LogUtil.e("------downloadFWFileThread------");
        // Runs on the calling thread, normally the handler's. It shows a non-cancelable progress
        // dialog, swaps in the progress_dialog layout, binds the views downloadListener writes to,
        // and then calls download(). Every retry creates a fresh dialog.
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
        // Compares the saved file's size with fileSize from onStart. Equal sizes close the dialog,
        // show success and exit the app after 1.5 s. Any difference deletes the partial file and
        // posts 12289, which rebuilds the dialog and downloads again. If reading the size throws,
        // downloadFileSize keeps its last value, 0 at first.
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

    /**
     * 开始下载升级固件
     */
    private void download() {
        // Acts as a toggle. A request that has started and not finished is cancelled. When there
        // is no request, or the last one has finished, a new request for the model's SPHOST.BRN is
        // saved into GlobalInfo.FW_PATH_IN_SDCARD and queued with what 0 and downloadListener.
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

            // The request uses the platform's default SSL socket factory and default hostname
            // verifier.
            mDownloadRequest.setSSLSocketFactory(
                    (SSLSocketFactory) SSLSocketFactory.getDefault());
            mDownloadRequest.setHostnameVerifier(
                    HttpsURLConnection.getDefaultHostnameVerifier());
            NoHttp.getDownloadQueueInstance().add(0, mDownloadRequest,
                    downloadListener);
        }
    }


    /**
     * Splits one download across threadNum FileDownloadThread workers and polls them. The block
     * size is the length divided by threadNum, rounded up, so 1000 bytes over 3 threads gives
     * blocks of 334 that cover 1002 bytes. Workers are numbered from 1.
     */
    class downloadTask extends Thread {
        private String downloadUrl;// 下载链接地址
        private int threadNum;// 开启的线程数
        private String filePath;// 保存文件路径地址
        private int blockSize;// 每一个线程的下载量

        public downloadTask(String downloadUrl, int threadNum, String filePath) {
            this.downloadUrl = downloadUrl;
            this.threadNum = threadNum;
            this.filePath = filePath;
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
                // A length of 0 or less, including -1 when the length is unknown, ends the task
                // before any worker starts.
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
                isfinished = false;
                // Once a second it sums each worker's length into fileCurSize and posts 12291.
                // SDFormatHandler calls downloadFileFinish only once isfinished is true.
                while (!isfinished) {
                    // Starts as true and is ANDed with each worker's state, so a single unfinished
                    // worker keeps the loop running.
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


    /**
     * Handles messages from background work on the thread it was created on. 8204, 8202 and 8203
     * mark the start, success and failure of SD formatting. 12289, 12290 and 12293 come from the
     * version check and download retries. 12291 is downloadTask progress.
     */
    private class SDFormatHandler extends Handler {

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
                    // Reached both for a newer version and for each retry after a failed or short
                    // download. downloadFWFileThread builds the dialog and calls download().
                    downloadFWFileThread();
                    break;
                case 12290:
                    // 获取版本文件URL失败
                    dialogShowReconnectNet();
                    break;
                // The camera is already up to date, so a toast is shown and the whole app exits
                // after 1.5 s.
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
                    // Only the pass after every worker has completed triggers the size check;
                    // earlier progress messages only log.
                    if (isfinished) {
                        LogUtil.e("-----isfinished-----");
                        downloadFileFinish();
                    }
                    break;
                case 8204:
                    // 开始格式化SD卡
                    dialogSDFormat = new ProgressDialog(SettingActivity.this);
                    // Spinner the user cannot dismiss; only a result message closes it.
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
