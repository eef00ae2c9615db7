package com.ralrelio.btwo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.base.BaseActivity;
import com.ralrelio.btwo.sdk.api.CameraProperties;
import com.ralrelio.btwo.sdk.camera.MyCamera;
import com.ralrelio.btwo.sdk.global.app.AppProperties;
import com.ralrelio.btwo.storage.LocalStorage;

// Dialogs that let the user change camera settings such as filter, video stabilisation,
// time-lapse, self-timer, looping and the microphone, speaker and brightness levels.
public class SettingActivity extends BaseActivity {

	private MyCamera currCamera;

	private TextView txtFilter;
	private TextView txtDIS;
	private TextView txtTimeLapseVideo;
	private TextView txtTimeLapsePhoto;
	private TextView txtDelayPhoto;
	private TextView txtLoopingVideo;

	private String[] effcet_filter;
	private String[] video_dis;


	private int loopingIndex;

	AlertDialog croDlg;

	// CX
	private int LOOPING_Property = 0xD702;
	private int VIDEO_TIMELAPSE_Property = 0xD611;
	private int VIDEO_DIS_Property = 0xD707;
	private int PHOTO_TIMELAPSE_Property = 0x501B;
	private int FILTER_Property = 0xD70C;
	private int MIC_Property = 0xD710;
	private int SPEAKER_Property = 0xD711;
	private int LCD_BRIGHTNESS_Property = 0xD712;

	private void ShowFilterDialog() {
		int Filterindex = 0;
		String[] ss = new String[] { "Off", "Black", "Sepia", "Vintage",
				"Natural", "Negative", "Warm", "Cool", "Red", "Green", "Blue" };
		int FilterValue = CameraProperties.getInstance()
				.getCurrentPropertyValue(FILTER_Property);
		if (FilterValue == -1) {
			// This is the inverse of the plus-one used when setting: a stored value of 3
			// preselects row 2. Both branches apply the same offset.
			Filterindex = FilterValue - 1;
		} else {
			Filterindex = FilterValue - 1;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				// Dialog rows start at 0 but filter property values start at 1, so the tapped row
				// is sent plus one. For example, row 2 is sent as 3.
				int SetValue = arg1 + 1;
				boolean isSuccess = CameraProperties.getInstance()
						.setPropertyValue(FILTER_Property, SetValue);
				if (isSuccess) {
					Toast.makeText(SettingActivity.this, "Setting Success",
							Toast.LENGTH_SHORT).show();
					// The label text comes from effcet_filter, the same array the dialog lists, so
					// the row index picks the name the user tapped.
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

	private void ShowDISDialog() {

		int disIndex = 0;

		String[] ss = new String[] { "On", "Off" };

		int value = CameraProperties.getInstance().getCurrentPropertyValue(
				VIDEO_DIS_Property);
		// Stabilisation values are inverted against row order: property 2 is row 0 ("On") and
		// property 1 is row 1 ("Off"). Any other value leaves row 0 preselected.
		if (value == 1) {
			disIndex = 1;
		} else if (value == 2) {
			disIndex = 0;
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				int value = 0;
				// This must mirror the read mapping above, or the preselected row and the stored
				// value drift apart.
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

	private void ShowCroDialog() {

		croDlg = new AlertDialog.Builder(
				SettingActivity.this).create();
		// The custom layout is installed after show(), so the content that show() sets up does not
		// replace it. The findViewById calls below depend on that layout being in place.
		croDlg.show();
		Window window = croDlg.getWindow();
		window.setContentView(R.layout.cx_control);
		window.setDimAmount(0.7f); // 背景彰显

		final TextView tv1 = (TextView) window.findViewById(R.id.textView2);
		final TextView tv2 = (TextView) window.findViewById(R.id.textView3);
		final TextView tv3 = (TextView) window.findViewById(R.id.textView4);

		LinearLayout layoutSpeaker = (LinearLayout) window.findViewById(R.id.h2);
		LinearLayout layoutBrightness = (LinearLayout) window.findViewById(R.id.h3);


		// Speaker takes precedence over brightness. At most one of the two rows is shown, and
		// neither is shown when both flags are false.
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

		// The bars start at the raw camera values, so they show unsnapped positions until the user
		// moves them.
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

				// The dragged position is snapped down to a quarter step: 0 to 24 gives 0, 63
				// gives 50, 99 gives 75, and only exactly 100 gives 100.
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
					// On success the bar jumps to the snapped value. That triggers
					// onProgressChanged again, so the label matches what the camera accepted. On
					// failure the bar keeps the dragged position.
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
				// These are the same buckets as onStopTrackingTouch, so while dragging the label
				// shows the value that will be sent on release.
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
				tv1.setText(pro + "% ");
			}
		});

		s2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				int cmd = 0;
				int value = seekBar.getProgress();

				// This uses the same quarter-step snapping as the microphone bar, applied here to
				// the speaker property.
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
				// This uses the same quarter-step snapping, applied here to screen brightness.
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
	 * Builds the interval list from the camera's own value strings rather than a fixed table.
	 */
	private void showVideoTimeLapseIntervalDialog() {

		String[] videoTimeLapseIntervalString = currCamera
				.getTimeLapseInterval().getValueStringList();

		if (videoTimeLapseIntervalString != null) {
			int length = videoTimeLapseIntervalString.length;
			int curIdx = 0;
			String temp = currCamera.getTimeLapseInterval()
					.getCurrentValue();
			// The search starts at entry 1, so entry 0 is never matched, and curIdx stays 0 when
			// nothing matches.
			for (int i = 1; i < length; i++) {
				if (videoTimeLapseIntervalString[i].equals(temp)) {
					curIdx = i;
				}
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					AppProperties.getInstanse().getTimeLapseMode();
					// The position passed is one past the tapped row: row 2 sets position 3. This
					// differs from the photo dialog, which passes the row unchanged.
					if (currCamera.getTimeLapseInterval().setValueByPosition(
							arg1 + 1)) {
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

	private void showVideoTimeLapseIntervalDialog0() {
		int index0 = 0;
		String[] VideoTimeLapseItem = new String[] { "0.5 SEC", "1 SEC",
				"3 SEC", "5 SEC", "10 SEC", "30 SEC", "60 SEC" };

		int Value = CameraProperties.getInstance().getCurrentPropertyValue(
				VIDEO_TIMELAPSE_Property);

		// The property encodes 0.5 s as -2, while other intervals are whole seconds. An unknown
		// value preselects the first row.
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
				// This is the inverse of the table above. Both tables must keep the order of
				// VideoTimeLapseItem.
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
	 * Same interval table as the video dialog, but it reads and writes the photo time-lapse
	 * property.
	 */
	private void showPhotoTimeLapseIntervalDialog0() {
		int index0 = 0;
		String[] VideoTimeLapseItem = new String[] { "0.5 SEC", "1 SEC",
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
					txtTimeLapsePhoto.setText(VideoTimeLapseItem[arg1]);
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

	private void showPhotoTimeLapseIntervalDialog() {

		String[] videoTimeLapseIntervalString = currCamera
				.getTimeLapseInterval().getValueStringList();

		if (videoTimeLapseIntervalString != null) {

			int length = videoTimeLapseIntervalString.length;
			int curIdx = 0;
			String temp = currCamera.getTimeLapseInterval()
					.getCurrentValue();
			// If several strings match, the last match wins.
			for (int i = 0; i < length; i++) {
				if (videoTimeLapseIntervalString[i].equals(temp)) {
					curIdx = i;
				}
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					AppProperties.getInstanse().getTimeLapseMode();

					// The tapped row is passed as the position without any offset. The result is
					// not checked, and the label is refreshed from the camera's current value
					// either way.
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

	private void showDelayTimeOptionDialog() {
		String[] delayTimeUIString = currCamera.getCaptureDelay()
				.getValueList();
		if (delayTimeUIString != null) {
			int length = delayTimeUIString.length;
			int curIdx = 0;
			String temp = currCamera.getCaptureDelay()
					.getCurrentUiStringInPreview();

			// The current delay is matched by its UI string. When nothing matches, the first row
			// is preselected.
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

	private void showDelayTimeOptionDialog0() {
		int curIdx = 0;
		String[] delayTimeUIString = new String[] { "5 SEC", "10 SEC",
				"15 SEC" };

		// The delay is held in milliseconds: 5000 is "5 SEC" and 15000 is "15 SEC". Other values
		// preselect row 0.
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

				// This must stay in the order of delayTimeUIString. Row 1 sends 10000.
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

		// The 30min option is offered only when RemainTime is at least 2100. Otherwise the list
		// has three rows.
		if (PlayVideoActivity.RemainTime < 2100) {
			LoopingItem = new String[] { "1min", "5min", "10min" };
		} else {
			LoopingItem = new String[] { "1min", "5min", "10min", "30min" };
		}


		int PropertyValue = CameraProperties.getInstance()
				.getCurrentPropertyValue(LOOPING_Property);

		// A value of 0 or an unknown value leaves loopingIndex as it was, because it is a field
		// that keeps the last preselection. Value 4 (30min) preselects row 3 even when only three
		// rows are listed.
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

		// LoopingItem is assigned twice, so it is not effectively final. A final copy is needed
		// for the listener to capture it.
		final String[] ss = LoopingItem;
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				int value = 0;
				// Rows map to property values 1 to 4 in list order: 1min, 5min, 10min, 30min.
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

}
