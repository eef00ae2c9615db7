package com.ralrelio.btwo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.base.BaseActivity;
import com.ralrelio.btwo.sdk.api.CameraProperties;
import com.ralrelio.btwo.sdk.camera.MyCamera;
import com.ralrelio.btwo.sdk.global.app.GlobalInfo;
import com.ralrelio.btwo.storage.LocalStorage;
import java.util.List;

/**
 * This screen holds the camera settings. Each show*Dialog reads the camera's options, preselects
 * the current one, and writes the user's choice back, then updates the matching summary text only
 * on success.
 */
public class SettingActivity extends BaseActivity {

    private AlertDialog dialog;
    private MyCamera currCamera;

    private RelativeLayout rlayoutTitleGeneral, rlayoutTitleVideo,
            rlayoutTitlePhoto, rlayoutTitleEffect;
    private LinearLayout llayoutGeneralMenu, llayoutVideoMenu, llayoutPhotoMenu,
            llayoutEffectMenu;
    private ImageView imgGeneral, imgVideo, imgPhoto, imgEffect;

    private TextView txtVideoReso, txtPhotoReso, txtUpSide, txtTimeStamp;

    /**
     * These open flags all start false, so every menu begins in its closed state.
     */
    private boolean isGenOpen = false;
    private boolean isVidOpen = false;
    private boolean isPhoOpen = false;
    private boolean isEffOpen = false;
    /**
     * This is set both when a video dialog opens, from the current size, and when a 4K choice is
     * made in the NTSC dialog.
     */
    private boolean is4KRecord = false;
    /**
     * While this is true, the NTSC dialog rejects the 4K entry.
     */
    private boolean isTimelapseLooping = false;


    /**
     * This must run before setMenuViewsVisibility, which attaches listeners to these views.
     */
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
     * Each header click flips its own open flag, shows or hides its menu, and swaps the arrow
     * icon. The four sections toggle independently.
     */
    private void setMenuViewsVisibility() {
        // Both animations run for 200 ms and are shared by all four sections, which is why they
        // are final locals captured by the listeners.
        final TranslateAnimation hiddenAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        hiddenAnimation.setDuration(200);

        final TranslateAnimation showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(200);
        rlayoutTitleGeneral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag alone decides the direction. It starts false, so the first click opens
                // the menu, and it must stay in step with the menu's visibility.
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


    private void showImageSizeOptionDialog() {

        String[] imageSizeUIString = currCamera
                .getImageSize().getValueArrayString();
        currCamera
                .getVideoSize().getValueList();

        // A null array means the camera offered no sizes, and then no dialog is shown.
        if (imageSizeUIString != null) {
            int curIdx = 0;
            for (int ii = 0; ii < imageSizeUIString.length; ii++) {
                // The loop keeps the last matching row. If nothing matches, row 0 is preselected.
                if (imageSizeUIString[ii].equals(currCamera
                        .getImageSize().getCurrentUiStringInSetting())) {
                    curIdx = ii;
                }
                // The 3600x2400 size is shown as 8M
                if (imageSizeUIString[ii].equals("9M(3600x2400)")) {
                    // Only the displayed text changes. The row position is unchanged, so
                    // setValueByPosition still picks the camera's original entry.
                    imageSizeUIString[ii] = "8M(3600x2400)";
                }
            }

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The camera is addressed by the row position, not by the shown text, which
                    // keeps the 8M relabel harmless.
                    if (currCamera
                            .getImageSize().setValueByPosition(which)) {
                        Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT)
                                .show();
                        String cruImageSize = currCamera
                                .getImageSize().getCurrentUiStringInSetting();
                        // The same 9M-to-8M relabel is applied to the summary line so it matches
                        // the list.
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

    private void showVideoSizeOptionDialog() {

        String[] videoSizeUIString = currCamera
                .getVideoSize().getValueArrayString();
        final List<String> videoSizeValueString = currCamera
                .getVideoSize().getValueList();

        // No dialog opens when the camera returns no sizes.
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
                    // The value list and the UI string array are taken to share index order, so
                    // the chosen row maps to its raw camera value.
                    final String value = videoSizeValueString.get(which);
                    // The list dialog is closed first so the optional confirmation dialog appears
                    // on its own.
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
                                // The label is re-read from the camera afterwards, so it shows
                                // what the camera actually holds.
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
        // If the current size matches none of the strings below, the dialog preselects the first
        // entry.
        int FBLIndex0 = 0;
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        String[] NTSC_FBL = null;
        // A 4K camera gets one extra leading entry, so every other index is shifted by one
        // compared with the non-4K list. Both the preselection chain and the listener switch
        // depend on this offset.
        if (LocalStorage.isCamera_4K2K) {
            NTSC_FBL = new String[]{"4K 25fps", "1080P 60fps", "1080P 30fps", "720P 120fps", "720P 60fps", "480P 240fps"};
            // This is recomputed from the camera's current size each time the dialog opens. It is
            // true only when the camera already records "3840x2160 25".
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

        // The listener indexes this array with the same `which` it uses in the switch, so the
        // labels must stay in the same order as the cases below. For example, with a 4K camera,
        // `which` 3 sets "1280x720 120" and shows "720P 120fps".
        final String[] ss = NTSC_FBL;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If `which` matches no case, this empty value is what gets passed to
                // setVideoSize.
                String FBLValue = "";
                // The flag is cleared before the switch, so it ends true only when choice 0 on a
                // 4K camera gets past the timelapse check.
                is4KRecord = false;
                if (LocalStorage.isCamera_4K2K) {
                    switch (which) {
                        case 0:
                            // 4K is refused while timelapse looping is on. The early return leaves
                            // the dialog open, does not call setVideoSize, and leaves is4KRecord
                            // false from the reset above.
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


                // The label is updated only when the camera accepts the value, so a failure leaves
                // the previous text on screen.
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
        // The index stays 0 when the current size matches no entry, so the first option is
        // preselected.
        int FBLIndex = 0;
        String CurrentFBL = CameraProperties.getInstance().getCurrentVideoSize();
        String[] PAL_FBL = null;
        // This has the same layout as the NTSC dialog. The 4K list has one extra leading entry and
        // the rest use the 50/25/100/200 rates, so the labels and the `which` chain below must
        // shift together.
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

        // This is a final copy so the anonymous listener can capture it. `ss[which]` assumes
        // `which` lies within this array, which holds because the dialog was built from the same
        // array.
        final String[] ss = PAL_FBL;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This listener does not touch is4KRecord. That flag keeps whatever value was
                // computed when the dialog opened.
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

    private void showUpsideDialog() {

        String[] upsideUIString = currCamera.getUpside()
                .getValueList();

        // No dialog opens when the camera returns no upside values. If the current value matches
        // nothing, row 0 is preselected.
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
                    // The position passed here is the row index in the array read above.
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


    private void showDateStampOptionDialog() {

        // The options and the current value are read through GlobalInfo's current camera, while
        // the listener writes through currCamera.
        String[] dateStampUIString = GlobalInfo.getInstance().getCurrentCamera()
                .getDateStamp().getValueList();

        // Nothing is shown when the camera returns no date stamp values.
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
                    // The text is refreshed from the camera only after setValueByPosition
                    // succeeds.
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

}
