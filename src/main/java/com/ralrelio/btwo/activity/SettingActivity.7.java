package com.ralrelio.btwo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.base.BaseActivity;
import com.ralrelio.btwo.sdk.api.CameraProperties;
import com.ralrelio.btwo.sdk.camera.MyCamera;
import com.ralrelio.btwo.storage.LocalStorage;
import com.ralrelio.btwo.utils.PreferenceUtil;

/*
 * Camera settings screen: shows option dialogs (SSID, quality, field of view, ISO, EV,
 * metering, LED, quick record and screen lock) and applies the chosen value to the camera.
 */
public class SettingActivity extends BaseActivity {
    private LocalStorage localStorage = null;

    private MyCamera currCamera;
    private int isoValue;
    private int aeValue;
    private int isoIndex;
    private int aeIndex;

    private TextView txtVideoFOV;
    private TextView txtPictureFOV;
    private TextView txtISO;
    private TextView txtEV;
    private TextView txtAEMeter;
    private TextView txtLED;
    private TextView txtQuickREC;
    private TextView txtScreenLock;
    /**
     * These are numeric property codes passed to CameraProperties. Each dialog reads and writes
     * only its own code.
     */
    private int ISO_Property = 55041;
    private int AE_METER_Property = 55053;
    private int VIDEO_FOV_Property = 55044;
    private int PHOTO_FOV_Property = 55045;
    private int VIDEO_QUALITY_Property = 55046;
    private int STILL_QUALITY_Property = 55051;
    private int EV_Property = 55054;
    private int LED_INDICATOR_Property = 55060;
    private int QUICK_REC_Property = 55061;
    private int SCREEN_LOCK_Property = 55065;
    private TextView txtPictureQuality;
    private TextView txtVideoQuality;

    private String productName = null;

    private String[] video_fov;
    private String[] video_quality;

    private String[] ae_meter;
    private String[] led_indica;

    /**
     * Camera values 0x01 to 0x04 map to list positions 0 to 3 in order. Any other value leaves the
     * "Off" entry preselected.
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
        // The clicked position both picks the value sent to the camera and indexes RECItem for the
        // label. The two must stay in the same order.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                int Quiclvalue = 0;
                if (arg1 == 0)
                    Quiclvalue = 0x01;
                else if (arg1 == 1)
                    Quiclvalue = 0x02;
                else if (arg1 == 2)
                    Quiclvalue = 0x03;
                else if (arg1 == 3)
                    Quiclvalue = 0x04;
                // The label changes only when the camera accepts the value, so on failure the
                // screen keeps the previous setting.
                if (CameraProperties.getInstance().setPropertyValue(QUICK_REC_Property, Quiclvalue)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtQuickREC.setText(RECItem[arg1]);
                } else
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                // The dialog closes whether or not the write succeeded.
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_general_quick_rec), RECItem, Quickindex, listener,
                true);

    }

    /**
     * This uses the same 0x01 to 0x04 encoding as quick record. An unknown camera value preselects
     * "Off".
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
                // The value starts at 0x01 so that an unexpected position sends "Off" rather than
                // 0.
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

    AlertDialog ssidDlg;

    /**
     * Asks for the name part of the camera Wi-Fi SSID and a password, then writes both to the
     * camera. The SSID always begins with the product name and an underscore.
     */
    private void ShowSSidDialog() {

        try {
            // If the session is invalid, productName keeps whatever value it held before, which is
            // null on first use.
            productName = currCamera.getCameraInfoClint().getCameraProductName();
        } catch (IchInvalidSessionException e) {
            e.printStackTrace();
        }

        ssidDlg = new AlertDialog.Builder(this).create();

        final EditText editText = new EditText(SettingActivity.this);
        ssidDlg.setView(editText);
        // The dialog is shown before its window content is replaced. The views are looked up only
        // after setContentView, so they come from cx_ssid_set_dialog.
        ssidDlg.show();
        Window window = ssidDlg.getWindow();
        window.setContentView(R.layout.cx_ssid_set_dialog);

        window.setDimAmount(0.7f);
        final EditText ssid = (EditText) ssidDlg.findViewById(R.id.editText1);
        final EditText pwd = (EditText) ssidDlg.findViewById(R.id.editText2);
        TextView wifiSsid = (TextView) ssidDlg.findViewById(R.id.txt_ssid);
        // The fixed prefix is displayed, so the user types only the suffix.
        wifiSsid.setText("SSID: " + productName + "_");
        String str = CameraProperties.getInstance().getCameraSsid();

        str.substring(str.indexOf("_") + 1, str.length());

        RelativeLayout OK = (RelativeLayout) ssidDlg.findViewById(R.id.rlayout_btn_ok);

        OK.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Boolean b1, b2;

                // The length limit applies to the full SSID, prefix included. For example, a
                // 7-character product name plus "_" leaves room for 6 typed characters, giving a
                // total of 14.
                String SSID = productName + "_" + ssid.getText().toString();
                String PSWD = pwd.getText().toString();
                // The password must be 8 to 10 characters long. The SSID must be at most 14
                // characters.
                if (SSID != "" && SSID.length() < 15 && PSWD != "" && PSWD.length() > 7 && PSWD.length() < 11) {
                    // Both writes are attempted even if the first one fails. Success is reported
                    // only when both succeed.
                    b1 = CameraProperties.getInstance().setCameraSsid(SSID);
                    b2 = CameraProperties.getInstance().setCameraPassword(PSWD);

                    if (b1 && b2) {
                        Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                    }

                    ssidDlg.dismiss();
                    // The Wi-Fi change flag is recorded whenever the input passes the checks, even
                    // if the camera rejected the write.
                    localStorage.saveWifiChangeState(1);
                } else {
                    Toast.makeText(SettingActivity.this,
                            "Password length must between 8 and 10, SSID length must Less than 10 !", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
        RelativeLayout CANCEL = (RelativeLayout) ssidDlg.findViewById(R.id.rlayout_btn_cancel);
        CANCEL.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ssidDlg.dismiss();
            }
        });
    }

    /**
     * The preselected entry comes from the stored preference, not from the camera's current value.
     */
    private void ShowVideoQualityDialog() {

        String[] ss = { "Super Fine", "Fine", "Normal" };

        CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_QUALITY_Property);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // Positions 0 to 2 map to camera values 0x01 to 0x03.
                int QualityValue = 0;
                if (arg1 == 0)
                    QualityValue = 0x01;
                else if (arg1 == 1)
                    QualityValue = 0x02;
                else if (arg1 == 2)
                    QualityValue = 0x03;
                // The chosen position is stored before the camera write, so the next dialog
                // preselects it even if the write fails.
                PreferenceUtil.commitInt("txtVideoQuality", arg1);
                if (CameraProperties.getInstance().setPropertyValue(VIDEO_QUALITY_Property, QualityValue)) {
                    Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    txtVideoQuality.setText(video_quality[arg1]);
                } else
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                arg0.dismiss();
            }
        };
        // Defaults to the first entry when nothing has been stored yet.
        int index = PreferenceUtil.getInt("txtVideoQuality", 0);
        showOptionDialog(getResources().getString(R.string.cx_video_quality), video_quality, index, listener, true);
    }

    /**
     * Still quality uses camera values 5, 8 and 12 for positions 0, 1 and 2. Any other value
     * preselects the first entry.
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
                    // Photo quality labels come from the video_quality array, so both lists must
                    // keep the same order and length.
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
     * Camera values 1 to 4 map to positions 0 to 3. Any other value preselects the first entry.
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
                // The value defaults to 0x01 for an unexpected position.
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
     * This uses the same 1 to 4 encoding as video field of view, and its labels come from
     * video_fov.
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
     * ISO camera values are the literal speeds 100 to 3200, with 0 meaning Auto.
     */
    private void ShowISODialog() {
        final String[] ISOItem = { "Auto", "100", "200", "400", "1600", "3200" };

        int IsoValue = CameraProperties.getInstance().getCurrentPropertyValue(ISO_Property);

        // isoIndex is a field, so an unrecognized camera value keeps the index from the previous
        // time the dialog was opened, which is 0 at first.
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

                // isoValue is also a field. An unexpected position would resend the last chosen
                // value.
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
                    // ISOItem is listed in the same order as the values above, so the clicked
                    // position gives the matching label.
                    txtISO.setText(ISOItem[arg1]);
                } else
                    Toast.makeText(SettingActivity.this, "Setting Failed", Toast.LENGTH_SHORT).show();
                arg0.dismiss();
            }
        };
        showOptionDialog(getResources().getString(R.string.cx_effect_iso), ISOItem, isoIndex, listener, true);

    }

    /**
     * EV is sent in hundredths of a step. For example, -200 is -2.0 and 100 is +1.0.
     */
    private void ShowEVDialog() {
        String[] EVItem = { "-2.0", "-1.0", "0.0", "+1.0", "+2.0" };
        final int EVindex;

        int EvValue = CameraProperties.getInstance().getCurrentPropertyValue(EV_Property);

        // An unrecognized value preselects -2.0, not 0.0.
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
                // This local variable hides the outer EvValue. Only the clicked position decides
                // what is sent.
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
     * Metering values 1 to 3 map to positions 0 to 2 in ae_meter.
     */
    private void ShowAEMeterDialog() {
        String[] ss = { "Center", "Average", "Spot" };

        // The camera is queried again for each comparison. A value of 0, or any other unknown
        // value, leaves aeIndex at its previous value.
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
                // aeValue is a field. An unexpected position resends the last value.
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
     * LED values 1 and 2 map to positions 0 and 1. Any other value preselects the first entry.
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
                // The label is taken from led_indica at the clicked position, so that array must
                // list the entries in the same order.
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
}
