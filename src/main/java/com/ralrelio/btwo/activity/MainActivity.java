/*
 * Main launcher screen of a camera companion app. Each resume starts a Wi-Fi connect to the camera
 * on a worker thread, and appStartHandler gets the result on the main thread, where it retries,
 * updates the play tile and disconnect button, and registers SDK event listeners. The play tile
 * opens live view when connected, or the system Wi-Fi settings when not; the album tile opens the
 * local photo wall. After a successful connect, a firmware file found on the device leads to an
 * update prompt; the update's events and results arrive in MyHandler, and each path that ends the
 * update closes with a dialog that exits the app. The static GlobalInfo.isConnect flag is the
 * shared state read and written by the handlers, click listeners and back-key handling.
 */
package com.ralrelio.btwo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.icatch.wificam.customer.exception.IchCameraModeException;
import com.icatch.wificam.customer.exception.IchDevicePropException;
import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.exception.IchSocketException;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.base.BaseActivity;
import com.ralrelio.btwo.sdk.api.CameraProperties;
import com.ralrelio.btwo.sdk.camera.MyCamera;
import com.ralrelio.btwo.sdk.function.UpdateFW;
import com.ralrelio.btwo.sdk.global.app.ExitApp;
import com.ralrelio.btwo.sdk.global.app.GlobalInfo;
import com.ralrelio.btwo.sdk.global.sdk.SDKEvent;
import com.ralrelio.btwo.sdk.log.WriteLogToDevice;
import com.ralrelio.btwo.sdk.tool.FileTools;
import com.ralrelio.btwo.storage.LocalStorage;
import com.ralrelio.btwo.utils.CX_FileTool;
import com.ralrelio.btwo.utils.LogUtil;
import com.ralrelio.btwo.utils.PreferenceUtil;

import java.io.File;

public class MainActivity extends BaseActivity {

    private ImageView connectView;

    private CameraProperties cameraProperties;

    private Button Discon;

    private ProgressBar probarLoading;
    /**
     * Retry budget for failed connects: appStartHandler retries while it is above zero. Starting
     * from 3, failures leave it at 2, 1, 0 after three retries; the fourth failure finds 0 and
     * gives up, so one resume makes four attempts in all.
     */
    private int connectIndex = 3;
    /**
     * True from the moment a connect thread starts until appStartHandler handles that thread's
     * result. While true, threadToConnectCam starts no second thread.
     */
    private boolean connecting = false;

    /**
     * Message codes that connectCam sends to appStartHandler from its worker thread.
     */
    public static final int CONNECT_SUCCESS = 0;
    public static final int CONNECT_FAIL = 1;
    public MyCamera currentCamera;
    private RelativeLayout play, Album;
    private ImageView Web;
    private TextView txtAppVersion;
    private String language;
    AlertDialog VideoDlg;
    private LocalStorage localStorage = null;
    /**
     * Receives the SDK event registered after a successful connect and puts the UI back in its
     * disconnected look. A Handler built without a looper binds to the creating thread, which is
     * the main thread here, so it may touch views.
     */
    Handler connectionLostHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4104: // camera event: mark the camera as disconnected
                    GlobalInfo.isConnect = false;
                    play.setBackgroundResource(R.mipmap.cx_activeon);
                    Discon.setBackgroundColor(Color.WHITE);
                    Discon.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private SDKEvent sdkEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Cached so onResume can compare it with the current preference and rebuild the screen if
        // the language changed.
        language = PreferenceUtil.getString("language", "en");
        // Reset on every creation so the first onResume is not blocked by a stale connected flag
        // and does try to connect.
        GlobalInfo.isConnect = false;
        // Must come before setContentView, which this call order keeps; Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cx_activity_main);
        GlobalInfo.getInstance().setCurrentApp(this);

        localStorage = new LocalStorage(this);
        txtAppVersion = (TextView) findViewById(R.id.textView7);
        probarLoading = (ProgressBar) findViewById(R.id.probar_loading);
        Discon = (Button) findViewById(R.id.imageView3);
        Discon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Setting the flag to true makes threadToConnectCam do nothing, so no new connect
                // starts while the app is shutting down.
                GlobalInfo.isConnect = true;
                // Written before destroyCamera, while the camera session still exists.
                CameraProperties.getInstance().setPropertyValue(55070, 1);
                GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
                ExitApp.getInstance().exit();
            }
        });
        Discon.setVisibility(View.GONE);
        String LocalFilePath = Environment.getExternalStorageDirectory().toString() + "/DCIM/ACTIVEON/";
        File folder = new File(LocalFilePath);

        if (!folder.exists()) {
            folder.mkdirs();
        }
        play = (RelativeLayout) findViewById(R.id.menu1);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 is what onResume checks before connecting, so after the user comes back
                // from Wi-Fi settings or live view a connect is attempted.
                localStorage.saveWifiChangeState(0);
                // When disconnected, the system Wi-Fi settings open so the user can join the
                // camera's network; returning resumes this activity and starts a connect.
                if (GlobalInfo.isConnect) {
                    redirectToMain();

                } else {

                    Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            }
        });
        Album = (RelativeLayout) findViewById(R.id.menu2);
        Album.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MainActivity.this, CXLocalPhotoWallActivity.class);
                startActivity(intent);
            }
        });
        String version = getVersion();
        txtAppVersion.setText(version);
    }

    /**
     * Connect Camera
     */
    private void connectCam() {
        // Runs on the worker thread from threadToConnectCam and touches no views; it reports only
        // by messages to appStartHandler.
        LogUtil.e("----connectCam----");
        // Any earlier camera is destroyed first, so a retry never leaves an old session open
        // beside the new one.
        if (GlobalInfo.getInstance().getCurrentCamera() != null) {
            GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
        }
        currentCamera = new MyCamera();
        // Two checks in order: a failed session preparation or a failed Wi-Fi check each send
        // CONNECT_FAIL. Only when both pass is the camera registered, initialised and given mode
        // 1.
        if (!currentCamera.getSDKsession().prepareSession()) {
            LogUtil.e(" prepareSession ");
            appStartHandler.obtainMessage(CONNECT_FAIL).sendToTarget();
        } else {
            if (currentCamera.getSDKsession().checkWifiConnection()) {
                LogUtil.e(" checkWifiConnection == true ");
                GlobalInfo.getInstance().addCamera(currentCamera);
                GlobalInfo.getInstance().setCurrentCamera(currentCamera);
                // Initialisation happens here on the worker thread, before the success message, so
                // the camera is ready when the handler reads its properties.
                currentCamera.initCamera();
                currentCamera.setMyMode(1);
                appStartHandler.obtainMessage(CONNECT_SUCCESS).sendToTarget();
            } else {
                LogUtil.e(" checkWifiConnection  ");
                appStartHandler.obtainMessage(CONNECT_FAIL).sendToTarget();
            }
        }

    }

    private void redirectToMain() {

        WifiManager mWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifi.getConnectionInfo();
        // Stores the SSID of the current Wi-Fi network in GlobalInfo before live view opens.
        GlobalInfo.getInstance().setSsid(wifiInfo.getSSID());

        Intent intent = new Intent(MainActivity.this, PlayVideoActivity.class);
        startActivity(intent);


    }

    /**
     * Connect Handler
     */
    private final Handler appStartHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The connect thread that sent this has ended, so another may start.
            connecting = false;
            switch (msg.what) {
                case CONNECT_SUCCESS:
                    // On success the UI switches to its connected look and the disconnect button
                    // appears in red.
                    GlobalInfo.getInstance().setCurrentCamera(currentCamera);
                    play.setBackgroundResource(R.mipmap.cx_activeon_h);
                    GlobalInfo.isConnect = true;
                    Discon.setBackgroundColor(getResources().getColor(R.color.exit_button_color_red));
                    Discon.setVisibility(View.VISIBLE);
                    // This SDKEvent sends event 74 to connectionLostHandler. checkFWUpdate may
                    // then replace the field with its own SDKEvent, after which sdkEvent refers to
                    // the firmware one.
                    sdkEvent = new SDKEvent(connectionLostHandler);
                    sdkEvent.addEventListener(74);

                    if (probarLoading != null) {
                        probarLoading.setVisibility(View.GONE);
                    }
                    // Firmware check runs before the camera type is read, and both run only after
                    // a successful connect.
                    checkFWUpdate();// Check UpdateFW
                    getCurrentCameraType();   // Read the camera type
                    break;
                case CONNECT_FAIL:

                    // A retry calls threadToConnectCam, which works only because connecting was
                    // cleared above and isConnect is still false.
                    if (connectIndex > 0) {
                        threadToConnectCam();
                    } else {
                        if (probarLoading != null) {
                            probarLoading.setVisibility(View.GONE);
                        }
                        Discon.setBackgroundColor(Color.WHITE);
                        Discon.setVisibility(View.GONE);
                        play.setBackgroundResource(R.mipmap.cx_activeon);
                        GlobalInfo.isConnect = false;
                    }
                    // Decremented after the check, so it goes below zero after the last failure;
                    // a connect from a later onResume then fails once, without retries, until
                    // onRestart resets it.
                    connectIndex--;
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        if (language != PreferenceUtil.getString("language", "en")) {
            if (GlobalInfo.isConnect) {
                GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
            }

            // Finishing and starting a fresh instance runs onCreate again, which reads the
            // language preference anew; a connected camera is destroyed first.
            finish();
            Intent it = new Intent(MainActivity.this, MainActivity.class);
            startActivity(it);

        } else {
            // Only stored state 0 starts a connect; the play tile saves 0 before it leaves this
            // screen.
            int WifiChangeIndex = localStorage.getWifiChangeState();
            if(WifiChangeIndex==0)
            threadToConnectCam();

        }

    }

    /**
     * Must be called on the main thread because it shows the progress bar; onResume and
     * appStartHandler both call it there.
     */
    private void threadToConnectCam() {
        // Does nothing while isConnect is true, so a camera that is already connected is not
        // rebuilt on every onResume, nor while a connect thread is still running.
        if (!GlobalInfo.isConnect && !connecting) {
            connecting = true;
            probarLoading.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connectCam();
                }
            }).start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.e("----onStart----");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen gives a fresh budget of retries.
        connectIndex = 3;
        LogUtil.e("----onRestart----");
    }

    /**
     * Disconnect camera when exit app
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for back and home tells the system the key is handled, so the default
        // back action does not also run.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.d("AppStart", "back");
                // Both steps run only while connected: the property write, then destroyCamera.
                // Exit happens in every case.
                if (GlobalInfo.isConnect) {
                    CameraProperties.getInstance().setPropertyValue(55070, 1);
                }
                if (GlobalInfo.isConnect) {
                    GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
                }
                ExitApp.getInstance().exit();
                break;
            case KeyEvent.KEYCODE_HOME:
                Log.d("AppStart", "home");
                finish();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**************************** Camera SDBRG File Update Process Start ************************************/
    public static final int SETTING_OPTION_CAMERA_UPDATE_FW = 19;

    private UpdateFW updateFWThread;

    private ProgressDialog progressDialog;
    private Dialog dialog;

    /**
     * Check whether SPHOST.BRN exists; if so, offer the firmware update when the camera has an SD card
     */
    private void checkFWUpdate() {

        // Nothing happens when the file is absent; when it is present, listeners are registered
        // and the user gets either the update prompt or the no-SD-card alert.
        boolean isFWFileExists = FileTools.isFileExists("SPHOST.BRN");
        if (isFWFileExists) {
            // This SDKEvent delivers firmware update events to the MyHandler instance, not to
            // connectionLostHandler.
            sdkEvent = new SDKEvent(handler);
            sdkEvent.addEventListener(97);
            sdkEvent.addEventListener(98);
            // The update is offered only when the camera reports an SD card.
            if (CameraProperties.getInstance().isSDCardExist()) {
                showUpdateFWDialog();
            } else {
                sdCardIsNotReadyAlert();
            }

        }

    }

    /**
     * Ask whether to update the firmware and start the update on confirmation
     */
    private void showUpdateFWDialog() {
        WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "showUpdateFWDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.setting_updateFW_prompt);
        builder.setNegativeButton(R.string.setting_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining just closes the prompt; the listeners for events 97 and 98 stay
                // registered.
                return;
            }
        });
        builder.setPositiveButton(R.string.setting_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(getString(R.string.setting_updatefw_start));
                progressDialog.setTitle(R.string.setting_updatefw_title);//固件更新
                // Not cancelable, so it stays up during the update until MyHandler or disconCamera
                // dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                // UpdateFW reports progress through the same handler that receives the SDK events,
                // so its result messages land in MyHandler.
                updateFWThread = new UpdateFW(handler);
                updateFWThread.start();
            }

        });
        dialog = builder.create();
        dialog.show();
    }
    /**************************** Camera SDBRG File Update Process End *****************************************/

    /**
     * SD Card Is Not Ready Alert
     */
    private void sdCardIsNotReadyAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_no_sd);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Local variable that shadows the dialog field, so the field keeps the update prompt.
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Called from MyHandler on message 12292. It dismisses the spinner, shows a toast, sends
     * property 55213, tears the camera down and deletes the update file, then posts 4365 so
     * MyHandler shows the final exit dialog.
     */
    private void disconCamera() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Prompt All Firmware Has Transferred To Device
        Toast.makeText(MainActivity.this, R.string.cx_toast_trans_fw_finish, Toast.LENGTH_LONG).show();
        // Each exception is only printed, so the teardown below runs whether or not the property
        // write succeeds.
        try {
            currentCamera.getCameraPropertyClient().setPropertyValue(55213, 1);
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        } catch (IchSocketException e) {
            e.printStackTrace();
        } catch (IchCameraModeException e) {
            e.printStackTrace();
        } catch (IchDevicePropException e) {
            e.printStackTrace();
        }
        // As in the disconnect button, true here blocks any new connect during the shutdown.
        GlobalInfo.isConnect = true;
        CameraProperties.getInstance().setPropertyValue(55070, 1);
        GlobalInfo.getInstance().getCurrentCamera().destroyCamera();
        CX_FileTool.delete(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);

        // A Handler created with no looper binds to the thread calling disconCamera, which is the
        // main thread because MyHandler runs there.
        Handler mHandler = new Handler();
        // Delayed by 1500 ms, so the toast shows for 1.5 seconds before the completion dialog
        // opens.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Whole SDBRG Firmware Has Updated
                handler.obtainMessage(4365).sendToTarget();
            }
        }, 1500);
    }

    /**
     * Handles firmware update events and UpdateFW results on the main thread. Cases 4365, 4366 and
     * 8215 each show a non-cancelable dialog whose only button exits the app; 12292 runs
     * disconCamera, which leads to 4365.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            LogUtil.e("msg.what:      " + msg.what);
            switch (msg.what) {
                case 12292: {
                    disconCamera();
                }
                break;
                /**************************** Camera SDBRG File Update Process Start ************************************/
                case 4365://  固件更新成功
                    WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "receive EVENT_FW_UPDATE_COMPLETED");
                    // progressDialog exists only if the user confirmed the update, so it may be
                    // null when this event arrives.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    AlertDialog.Builder builder2 = new AlertDialog.Builder(MainActivity.this);
                    builder2.setMessage(R.string.cx_setting_updatefw_close_app);
                    builder2.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("1111", "update FW completed!");
                            ExitApp.getInstance().exit();
                        }
                    });
                    // Assigned to the field, replacing the reference to the update prompt.
                    dialog = builder2.create();
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                case 4366:
                    WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "receive EVENT_FW_UPDATE_POWEROFF");
                    // Removes the listeners that checkFWUpdate registered, through sdkEvent, the
                    // object last stored in that field.
                    sdkEvent.delEventListener(97);
                    sdkEvent.delEventListener(98);
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(MainActivity.this);
                    builder3.setMessage(R.string.setting_updatefw_closeAppInfo);
                    builder3.setNegativeButton(R.string.dialog_btn_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("1111", "App quit");
                            ExitApp.getInstance().exit();
                        }
                    });
                    dialog = builder3.create();
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                case 8215: // 固件更新失败
                    WriteLogToDevice.writeLog("[Normal] -- SettingView: ", "receive MESSAGE_UPDATE_FW_FAILED");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    AlertDialog.Builder builder4 = new AlertDialog.Builder(MainActivity.this);
                    builder4.setMessage(R.string.setting_updatefw_failedInfo);
                    builder4.setNegativeButton(R.string.dialog_btn_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("1111", "update FW has failed,App quit");
                            ExitApp.getInstance().exit();
                        }
                    });
                    dialog = builder4.create();
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                /**************************** Camera SDBRG File Update Process End ************************************/


            }
        }
    }

    /**
     * Created with the activity on the main thread, so posts from the UpdateFW thread and the
     * delayed runnable are handled there.
     */
    private MyHandler handler = new MyHandler();


    /**
     * Returns the app's version name
     */
    private String getVersion() {
        // Returned unchanged if the package lookup throws; the string concatenation turns a null
        // versionName into "null".
        String s = "1.0.0";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            s = "" + info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public void ShowVideoSenceDialog() {
        VideoDlg = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window gets the custom layout, which replaces the default
        // alert content; 0.7 dims the screen behind it.
        VideoDlg.show();
        Window window = VideoDlg.getWindow();
        window.setContentView(R.layout.cx_video_scene_dialog);
        window.setDimAmount(0.7f);


    }

    private void getCurrentCameraType() {

        // The value of property 55071 is read and stored in LocalStorage. The button label changes
        // to EXIT only when LocalStorage.isCamera_Normal_V33 is true.
        int type = CameraProperties.getInstance().getCurrentPropertyValue(55071);
        LogUtil.e("相机类型：" + type);
        localStorage.saveCurCameraType(type);
        if (LocalStorage.isCamera_Normal_V33 == true) {
            Discon.setText("EXIT");
        }
    }
}
