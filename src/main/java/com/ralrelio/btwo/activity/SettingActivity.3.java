package com.ralrelio.btwo.activity;
import android.widget.TextView;

import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.base.BaseActivity;
import com.ralrelio.btwo.sdk.api.CameraProperties;
import com.ralrelio.btwo.sdk.camera.MyCamera;
import com.ralrelio.btwo.utils.LogUtil;
import com.ralrelio.btwo.utils.PreferenceUtil;

/**
 * Settings screen that reads the camera's current settings and shows each one as a label. The int
 * fields are camera property codes passed to CameraProperties. The String[] fields hold display
 * labels that are picked by index.
 */
public class SettingActivity extends BaseActivity {

    private String[] ae_meter;
    private String[] led_indica;
    private String[] video_quality;
    private String[] video_dis;
    private String[] effcet_filter;
    private String[] videomode;
    private String[] photo_mode;
    private int recordID;
    private int takePicID;
    private String[] video_fov;
    private int ISO_Property = 0xd701;
    private int AE_METER_Property = 0xd70d;
    private int LOOPING_Property = 0xd702;
    private int AUTOSTOP_Property = 0xd703;
    private int VIDEO_TIMELAPSE_Property = 0xd611;

    private int VIDEO_FOV_Property = 0xd704;
    private int PHOTO_FOV_Property = 0xd705;

    private int VIDEO_DIS_Property = 0xd707;

    private int PHOTO_TIMELAPSE_Property = 0x501b;
    private int STILL_QUALITY_Property = 0xd70b;
    private int EV_Property = 0xd70e;
    private int FILTER_Property = 0xd70c;
    private int BEEP_Property = 0xd713;
    private int LED_INDICATOR_Property = 0xd714;
    private int QUICK_REC_Property = 0xd715;
    private int AUTO_LCD_OFF_Property = 0xd717;
    private int AUTO_POWER_OFF_Property = 0xd718;
    private int SCREEN_LOCK_Property = 0xd719;
    private int TV_OUT_Property = 0xd71a;
    private MyCamera currCamera;

    private TextView txtTimeStamp;
    private TextView txtWhiteBalance;
    private TextView txtPhotoReso;
    private TextView txtVideoReso;
    private TextView txtVideoQuality;
    private TextView txtUpSide;
    private TextView txtVideoFOV;
    private TextView txtRecordMode;
    private TextView txtTakePicMode;
    private TextView txtZoom;
    private TextView txtTVMode;
    private TextView txtBeepSet;
    private TextView txtAutoLCDOff;
    private TextView txtAutoPowerOff;
    private TextView txtPictureQuality;
    private TextView txtPictureFOV;
    private TextView txtISO;
    private TextView txtAEMeter;
    private TextView txtLED;
    private TextView txtEV;
    private TextView txtFilter;
    private TextView txtQuickREC;
    private TextView txtScreenLock;
    private TextView txtDIS;
    private TextView txtTimeLapseVideo;
    private TextView txtTimeLapsePhoto;
    private TextView txtLoopingVideo;
    private TextView txtAutoStopVideo;
    private TextView txtBurstPhoto;
    private TextView txtDelayPhoto;
    private boolean is4KRecord = false;
    private boolean isTimelapseLooping = false;

    /**
     * Fills every setting label from the camera's current values. The label arrays (videomode,
     * photo_mode, video_quality, video_fov, ae_meter, led_indica, effcet_filter, video_dis) and
     * currCamera must already be set, or the lookups and array reads below throw. When a value
     * matches none of the listed cases, that label keeps whatever text it had before. Nothing is
     * written for it.
     */
    public void initResultView() {
        //Time stamp
        txtTimeStamp = (TextView) findViewById(R.id.textView19);
        int Tvalue = CameraProperties.getInstance().getCurrentPropertyValue(0xd607);
        // Values 1 and 3 both show "On" and 2 shows "Off". Any other value leaves the label
        // unchanged.
        if (Tvalue == 2) {
            txtTimeStamp.setText("Off");
        } else if (Tvalue == 1) {
            txtTimeStamp.setText("On");
        } else if (Tvalue == 3) {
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
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        LogUtil.e("-------CurrentFBL-----" + CurrentFBL);
        // The size string must match exactly, including the single space before the frame rate.
        // For example, "1920x1080 60" becomes "1080P 60fps". An unlisted size leaves FBL_V empty,
        // so the label goes blank.
        if (CurrentFBL.equals("3840x2160 25")) {
            FBL_V = "4K 25fps";
            // is4KRecord is only ever set to true here and is not reset in this method. After a 4K
            // reading it stays true for the life of this activity, even if a later call sees
            // another size.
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
        // Reset on every call so only the LOOPING and TIME LAPSE branches below leave it true.
        isTimelapseLooping = false;
        // The index into videomode is also stored in recordID. If no mode matches, recordID keeps
        // its previous value.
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
        // The index into photo_mode is also stored in takePicID. If no mode matches, takePicID
        // keeps its previous value.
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
        // Integer division by 10 drops the fraction. A ratio of 25 shows "2X" and a ratio of 9
        // shows "0X".
        txtZoom.setText(CameraProperties.getInstance().getCurrentZoomRatio() / 10 + "X");
        //TV模式
        txtTVMode = (TextView) findViewById(R.id.textView28);
        int tvoutalue = CameraProperties.getInstance().getCurrentPropertyValue(TV_OUT_Property);
        // 1 shows NTSC and 2 shows PAL. Other values leave the label unchanged.
        if (tvoutalue == 1) {
            txtTVMode.setText("NTSC");
        } else if (tvoutalue == 2) {
            txtTVMode.setText("PAL");
        }
        //Beep Set
        txtBeepSet = (TextView) findViewById(R.id.textView24);
        int BeepValue = CameraProperties.getInstance().getCurrentPropertyValue(BEEP_Property);
        // Here 1 means Off and 2 means On, the reverse of the time stamp mapping above.
        if (BeepValue == 1) {
            txtBeepSet.setText("Off");
        } else if (BeepValue == 2) {
            txtBeepSet.setText("On");
        }
        //Auto LCD off
        txtAutoLCDOff = (TextView) findViewById(R.id.textView31);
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
        int powerOffValue = CameraProperties.getInstance().getCurrentPropertyValue(AUTO_POWER_OFF_Property);
        // The fourth choice is shown as "29min", not 30.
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

        // Video quality comes from the locally saved preference, not from the camera. It defaults
        // to 0, the first label, when nothing has been saved.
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
        int PhotoQualityValue0 = CameraProperties.getInstance().getCurrentPropertyValue(STILL_QUALITY_Property);
        // Still quality reports 5, 8 or 12. These map in order to the first three video_quality
        // labels.
        if (PhotoQualityValue0 == 5) {
            txtPictureQuality.setText(video_quality[0]);
        } else if (PhotoQualityValue0 == 8) {
            txtPictureQuality.setText(video_quality[1]);
        } else if (PhotoQualityValue0 == 12) {
            txtPictureQuality.setText(video_quality[2]);
        }
        //PHOTO FOV
        txtPictureFOV = (TextView) findViewById(R.id.textView11);
        // Photo FOV values 1 to 4 reuse the video_fov labels, at index value minus one.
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
        // ISO 0 is shown as "Auto". Any other value is shown as its number, read from the camera a
        // second time.
        if (CameraProperties.getInstance().getCurrentPropertyValue(ISO_Property)==0){
            txtISO.setText("Auto");
        }else{
            txtISO.setText(""+CameraProperties.getInstance().getCurrentPropertyValue(ISO_Property));
        }
        //AE METER
        txtAEMeter = (TextView) findViewById(R.id.textView16);
        int aeValue = CameraProperties.getInstance().getCurrentPropertyValue(AE_METER_Property);
        // 0 clears the label. Values 1 to 3 map to ae_meter indexes 0 to 2.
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
        int EvValue0 = CameraProperties.getInstance().getCurrentPropertyValue(EV_Property);
        // EV is reported in hundredths. For example, -200 shows "-2.0" and 100 shows "+1.0". Only
        // the five whole steps are handled.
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
        int ledvalue = CameraProperties.getInstance().getCurrentPropertyValue(LED_INDICATOR_Property);
        // 1 and 2 map to led_indica indexes 0 and 1.
        if (ledvalue == 1) {
            txtLED.setText(led_indica[0]);
        } else if (ledvalue == 2) {
            txtLED.setText(led_indica[1]);
        }


        //Quick REC
        txtQuickREC = (TextView) findViewById(R.id.textView26);
        int quickValue = CameraProperties.getInstance().getCurrentPropertyValue(QUICK_REC_Property);
        // 1 means Off, and 2 to 4 are delays of 0, 3 and 5 seconds.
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

        int filterValue = CameraProperties.getInstance().getCurrentPropertyValue(FILTER_Property);
        // Filter values 1 to 11 map to effcet_filter at index value minus one, so the array needs
        // at least 11 entries.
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
        // The order is swapped here: 1 shows video_dis[1] and 2 shows video_dis[0].
        if (disValue == 1) {
            txtDIS.setText(video_dis[1]);
        } else if (disValue == 2) {
            txtDIS.setText(video_dis[0]);
        }
        //视频移动延时
        txtTimeLapseVideo = (TextView) findViewById(R.id.textView_video_timelapse);
        int Value1 = CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_TIMELAPSE_Property);
        // -2 stands for half a second ("0.5 SEC"). The other values are the interval in whole
        // seconds.
        if (Value1 == -2) {
            txtTimeLapseVideo.setText("0.5 SEC");
        } else if (Value1 == 1) {
            txtTimeLapseVideo.setText("1 SEC");
        } else if (Value1 == 3) {
            txtTimeLapseVideo.setText("3 SEC");
        } else if (Value1 == 5) {
            txtTimeLapseVideo.setText("5 SEC");
        } else if (Value1 == 10) {
            txtTimeLapseVideo.setText("10 SEC");
        } else if (Value1 == 30) {
            txtTimeLapseVideo.setText("30 SEC");
        } else if (Value1 == 60) {
            txtTimeLapseVideo.setText("60 SEC");
        }


        //照相移动延时
        txtTimeLapsePhoto = (TextView) findViewById(R.id.textView_photo_timelapse);
        int Value2 = CameraProperties.getInstance().getCurrentPropertyValue(PHOTO_TIMELAPSE_Property);
        // Same mapping as the video time lapse above. -2 shows "0.5 SEC", and other values are
        // whole seconds.
        if (Value2 == -2) {
            txtTimeLapsePhoto.setText("0.5 SEC");
        } else if (Value2 == 1) {
            txtTimeLapsePhoto.setText("1 SEC");
        } else if (Value2 == 3) {
            txtTimeLapsePhoto.setText("3 SEC");
        } else if (Value2 == 5) {
            txtTimeLapsePhoto.setText("5 SEC");
        } else if (Value2 == 10) {
            txtTimeLapsePhoto.setText("10 SEC");
        } else if (Value2 == 30) {
            txtTimeLapsePhoto.setText("30 SEC");
        } else if (Value2 == 60) {
            txtTimeLapsePhoto.setText("60 SEC");
        }

        //Looping video
        txtLoopingVideo = (TextView) findViewById(R.id.textView_video_looping);
        int loopValue = CameraProperties.getInstance().getCurrentPropertyValue(LOOPING_Property);
        // 0 clears the label. 1 to 4 are 1, 5, 10 and 30 minutes.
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
        int autoStopValue = CameraProperties.getInstance().getCurrentPropertyValue(AUTOSTOP_Property);
        // 0 clears the label. 1 to 4 are 1, 5, 10 and 29 minutes, so the last step differs from
        // looping.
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
        // The delay is in milliseconds. For example, 10000 shows "10 SEC".
        int Value3 = CameraProperties.getInstance().getCurrentCaptureDelay();
        // Both 0 and 5000 show "5 SEC".
        if (Value3 == 0) {
            txtDelayPhoto.setText("5 SEC");
        } else if (Value3 == 5000) {
            txtDelayPhoto.setText("5 SEC");
        } else if (Value3 == 10000) {
            txtDelayPhoto.setText("10 SEC");
        } else if (Value3 == 15000) {
            txtDelayPhoto.setText("15 SEC");
        }

    }

    /**
     * Returns null when the session is invalid. The exception is only printed.
     */
    private String getCurCameraFWVersion() {
        String fwver = null;
        try {
            fwver = currCamera.getCameraInfoClint().getCameraFWVersion();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }
        LogUtil.e("=----fwver-----" + fwver);
        return fwver;
    }
}
