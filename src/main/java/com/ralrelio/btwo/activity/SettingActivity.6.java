package com.ralrelio.btwo.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.base.BaseActivity;
import com.ralrelio.btwo.sdk.api.CameraProperties;
import com.ralrelio.btwo.utils.PreferenceUtil;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Settings screen: option dialogs for TV output, beep, auto power-off, LCD timeout,
 * defaults, language and the date and time setting flow.
 */
public class SettingActivity extends BaseActivity {

	/*Dialog*/
	private AlertDialog dialog;

	/*TextView*/
	private TextView txtVideoReso,txtTVMode,txtBeepSet,txtAutoPowerOff,txtRecordMode,txtTakePicMode;
	private TextView txtAutoLCDOff;

	/*RelativeLayout*/
	private RelativeLayout rlayoutLoopingVideo,rlayoutAutoStopVideo,rlayoutTimeLapseVideo,rlayoutTimeLapsePhoto,rlayoutDelayPhoto;

	/*Property */
	private int BEEP_Property = 55059;
	private int AUTO_LCD_OFF_Property = 55063;
	private int AUTO_POWER_OFF_Property = 55064;
	private int TV_OUT_Property = 55066;
	private int DEFAULT_Property = 55067;

	/*String*/
	private String Syear,Smon,Sday,Shour,Smin;
	private String[] videomode;
	private String[] photo_mode;

    /**
     * Shows the NTSC/PAL choice. On success it also moves the video size to the matching
     * frame-rate family and updates the resolution label.
     */
    public void ShowTVOutDialog() {
        /* TV Mode */
        String[] TVModeItem = new String[] {
                "NTSC", "PAL"
        };

        // A value other than 1 or 2 leaves the first item (NTSC) preselected.
        int TVmodeindex = 0;
        int tvvalue = CameraProperties.getInstance().getCurrentPropertyValue(TV_OUT_Property);
        if (tvvalue == 1) {
            TVmodeindex = 0;
        } else if (tvvalue == 2) {
            TVmodeindex = 1;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // The camera uses 1 for NTSC and 2 for PAL, which is the dialog index plus one.
                int tvValue = 1;
                if (arg1 == 0) {
                    tvValue = 1;
                } else if (arg1 == 1) {
                    tvValue = 2;
                }
                if (CameraProperties.getInstance().setPropertyValue(TV_OUT_Property, tvValue)) {
                    // TVModeItem is indexed with arg1, so the item order must match the value
                    // mapping above.
                    txtTVMode.setText(TVModeItem[arg1]);

                    /*After TV Out Setting Video FPS Change!*/
                    String FBL = CameraProperties.getInstance().getCurrentVideoSize();
                    // Starts from the current size so that sizes without a matching pair, or
                    // already at the right rate, are sent back unchanged.
                    String fbl = FBL;
                    // Switching the TV standard swaps each 50 Hz family rate for its 60 Hz partner
                    // (50↔60, 25↔30, 100↔120, 200↔240) at the same resolution.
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
                    // Runs only after the TV output was accepted; if the size change fails, the TV
                    // label has already been updated.
                    if (CameraProperties.getInstance().setVideoSize(fbl)) {
                        Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT)
                                .show();

                        String FBL_V0 = "";
                        // Reads the size back from the camera instead of using fbl, so the label
                        // shows what the camera reports. A size outside this table leaves the
                        // label empty.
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
	 * Shows the beep on/off choice, preselected from the camera's current value.
	 */
	public void ShowBeepDialog(){
		/*Beep*/
		final String[] BeepItem = new String[] {
				"Off", "On"
		};

		int BeepIndex = 0;
		// The camera stores Off as 1 and On as 2; any other value preselects Off.
		int Beepvalue = CameraProperties.getInstance().getCurrentPropertyValue(BEEP_Property);
		if(Beepvalue == 1)		BeepIndex = 0;
		else if(Beepvalue == 2)		BeepIndex = 1;

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// Stays 0 if arg1 is neither 0 nor 1; the list offers only those two items.
				int BepValue = 0;
				if(arg1 == 0)	BepValue = 1;
				else if(arg1 == 1)		BepValue = 2;
				if (CameraProperties.getInstance()
				        .setPropertyValue(BEEP_Property, BepValue)) {
					Toast.makeText(SettingActivity.this, "Setting Success", Toast.LENGTH_SHORT)
							.show();
					// The label changes only when the camera accepts the value.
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
	 * Shows the LCD timeout choices, preselected from the camera's current value.
	 */
	private void ShowAutoLCDOffDialog(){
		/*Auto LCD OFF*/
		final String[] LCDItem = new String[] {
				"OFF","30sec","1min","5min"
		};

		int LCDOffIndex = 0;
		// Camera values 1 to 4 match LCDItem indexes 0 to 3; any other value preselects OFF.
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
					// LCDItem order must stay in step with the 1 to 4 value mapping.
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
	 * Shows the auto power-off choices, preselected from the camera's current value.
	 */
	private void ShowAutoPowerOffDialog(){
		/*Auto Power OFF*/
		final String[] PowerItem = new String[] {
				"OFF","5min","10min","30min"
		};

		int poweroffindex = 0;
		// Camera values 1 to 4 match PowerItem indexes 0 to 3; any other value preselects OFF.
		int poweroffvalue = CameraProperties.getInstance().getCurrentPropertyValue(AUTO_POWER_OFF_Property);
		if(poweroffvalue == 1)	poweroffindex = 0;
		else if(poweroffvalue == 2)		poweroffindex = 1;
		else if(poweroffvalue == 3)		poweroffindex = 2;
		else if(poweroffvalue == 4)		poweroffindex = 3;

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// Defaults to 1 (OFF) if arg1 falls outside the four items.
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
	 * Asks for confirmation before resetting the camera to its defaults. "No" only closes the
	 * dialog.
	 */
	private void ShowDefaultDialog(){
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SettingActivity.this);
		builder.setMessage(getResources().getString(R.string.cx_general_default_set));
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
					
							// After a reset the video and photo modes are read back from the
							// camera and copied into PlayVideoActivity's shared state, so the
							// preview screen matches the camera.
							int kk = CameraProperties.getInstance().getCurrentPropertyValue(55062);
							if(kk == 1){
								PlayVideoActivity.CurrentVideoMode = "VIDEO";
								// videomode must hold at least four entries ordered like camera
								// values 1 to 4; an unmatched value leaves the old label and
								// shared mode in place.
								txtRecordMode.setText(videomode[0]);
							}else if(kk == 2){
								PlayVideoActivity.CurrentVideoMode = "LOOPING";
								txtRecordMode.setText(videomode[1]);
							}else if(kk == 3){
								PlayVideoActivity.CurrentVideoMode = "AUTO STOP";
								txtRecordMode.setText(videomode[2]);
							}else if(kk == 4){
								PlayVideoActivity.CurrentVideoMode = "TIME LAPSE";
								txtRecordMode.setText(videomode[3]);
							}
							
							int kk1 = CameraProperties.getInstance().getCurrentPropertyValue(55048);
							if(kk1 == 1){
								PlayVideoActivity.CurrentPhotoMode = "PHOTO";
								// photo_mode follows the same rule, with four entries ordered like
								// camera values 1 to 4.
								txtTakePicMode.setText(photo_mode[0]);
							}else if(kk1 == 2){
								PlayVideoActivity.CurrentPhotoMode = "TIME LAPSE";
								txtTakePicMode.setText(photo_mode[1]);
							}else if(kk1 == 3){
								PlayVideoActivity.CurrentPhotoMode = "BURST";
								txtTakePicMode.setText(photo_mode[2]);
							}else if(kk1 == 4){
								PlayVideoActivity.CurrentPhotoMode = "SELF TIMER";
								txtTakePicMode.setText(photo_mode[3]);
							}

							// Hides every sub-option row before initResultView rebuilds the view
							// from the reset values.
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
		// Kept in the field so the dialog can be referenced after this method returns.
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Shows the app language list, preselected from the stored language code.
	 */
	private void ShowLanguageDialog(){
		 /*Language：en->English es->Español fr->français de->Deutsche it->italiano nl->Nederlands no->Norska sv->svenska da->Dansk fi->suomalainen zh->中文 ko->한국어*/
		final String[] LanItem = new String[] {
				"English","Español","français","Deutsche","italiano","Nederlands","Norska","svenska","Dansk","suomalainen","中文","한국어"
		};

		int index = 0;
		// An unset or unknown language code falls back to index 0, English.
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

				// The case order must match LanItem; both lists run en, es, fr, de, it, nl, no,
				// sv, da, fi, zh, ko.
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
				// The activity is closed and started again so the new locale applies to all of its
				// text.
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
	 * Starts the date and time flow: a date picker, then a time picker, then one setCameraDate
	 * call.
	 */
	private void ShowTimeSettingDialog(){
		Calendar c = Calendar.getInstance();
		DatePickerDialog PickerDialog = new DatePickerDialog(SettingActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int year, int month, int day) {
				Syear =  year + "";
				// DatePicker months are zero-based, so 0 (January) is sent as "01" and 11 as "12".
				int i = month + 1;
				if(i < 10){ Smon = "0" + i;}else Smon = i + "";
				if(day < 10){ Sday = "0" + day;}else Sday = day + "";
				// The time dialog opens only after a date is chosen, so Syear, Smon and Sday are
				// already set when onTimeSet reads them.
				gettime();
			}
		},c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
		// The neutral button closes the picker without sending anything to the camera.
		PickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "CANCEL", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		});
		// The negative button is used as "AUTO": it sends the phone's current time to the camera
		// and skips the manual time step.
		PickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "AUTO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Seconds come from the phone clock here, while the manual path always sends 00.
				long time = System.currentTimeMillis();
				Date date = new Date(time);
				SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd HHmmss");
				String temp = myFmt.format(date);
				// Turns "yyyyMMdd HHmmss" into the same "yyyyMMddTHHmmss.0" shape that gettime()
				// builds, so both paths send one format to setCameraDate; for example "20240305
				// 090712" becomes "20240305T090712.0".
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
	 * Second step of the flow. The picker opens at the phone's current hour and minute.
	 */
	private void gettime(){
		Calendar calendar = Calendar.getInstance();
		new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

			public void onTimeSet(TimePicker view, int hour, int minute) {
				// Uses the 24-hour clock (the last argument is true), so hour runs from 0 to 23
				// and is padded to two digits.
				if(hour < 10){ Shour = "0" + hour;}else Shour = hour + "";
				if(minute < 10){Smin = "0" + minute;}else Smin = minute + "";
				// Builds the camera date string as yyyyMMdd, "T", HHmm, fixed seconds "00" and
				// ".0"; for 5 March 2024 at 9:07 this gives "20240305T090700.0". The zero padding
				// keeps every field at a fixed width.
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

}
