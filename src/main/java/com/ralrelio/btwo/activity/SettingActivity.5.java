package com.ralrelio.btwo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.base.BaseActivity;
import com.ralrelio.btwo.sdk.api.CameraAction;
import com.ralrelio.btwo.sdk.api.CameraProperties;
import com.ralrelio.btwo.sdk.camera.MyCamera;
import com.ralrelio.btwo.sdk.function.FormatSDCard;
import com.ralrelio.btwo.sdk.global.app.AppProperties;
import com.ralrelio.btwo.utils.LogUtil;

public class SettingActivity extends BaseActivity {

	private MyCamera currCamera;
	private AlertDialog dialog;

	private TextView txtTimeStamp;
	private TextView txtWhiteBalance;
	private TextView txtTakePicMode;
	private TextView txtBurstPhoto;
	
	private TextView txtRecordMode;
	private TextView txtZoom;
	private TextView txtTimeLapseVideo;
	private TextView txtTimeLapsePhoto;
	
	private RelativeLayout rlayoutDelayPhoto;
	private RelativeLayout rlayoutTimeLapseVideo;
	private RelativeLayout rlayoutTimeLapsePhoto;
	
	
	
		
	private int takePicID ;
	private String[]photo_mode;
	private RelativeLayout rlayoutLoopingVideo;
	private RelativeLayout rlayoutAutoStopVideo;
	private TextView txtLoopingVideo;
	private TextView txtAutoStopVideo;
	
	
	// Camera property codes
	private int LOOPING_Property= 0xD702;
	private int AUTOSTOP_Property= 0xD703;
	private int VIDEO_TIMELAPSE_Property= 0xD611;
	private int PHOTO_TIMELAPSE_Property= 0x501B;
	

	private AlertDialog InfoDlg;


	private boolean is4KRecord =false;
	private boolean isTimelapseLooping =false;

	private int recordID;
	private void showDateStampOptionDialog0() {
		String[] StampItem = new String[] { "Off", "On" };
		int Stampindex = 0;
		int value = CameraProperties.getInstance().getCurrentPropertyValue(
				54791);
		// Camera value 2 means off, and both 1 and 3 show as "On". Any other value leaves the
		// "Off" row checked.
		if (value == 2)
			Stampindex = 0;
		else if (value == 1)
			Stampindex = 1;
		else if (value == 3)
			Stampindex = 1;

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

				// Row 0 ("Off") writes 2 and row 1 ("On") writes 1, so a camera value of 3 is
				// never written back from here.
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
				// When more than one entry matches, the last one wins. When none matches, the
				// first row stays checked.
				if (WhiteBalanceUIString[i]
						.equals(currCamera.getWhiteBalance()
								.getCurrentUiStringInSetting())) {
					curIdx = i;
				}
			}

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {

					// The label is read back from the camera only after the set succeeds.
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
	    
	private void showWhiteBalanceOptionDialog0() {
		String[] BWItem = new String[] { "Auto", "3000k", "5500k", "6500k" };
		int BWValue = CameraProperties.getInstance()
				.getCurrentWhiteBalance();
		// The camera value starts at 1 while the list starts at 0. For example, value 1 checks
		// "Auto" and value 4 checks "6500k".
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


	public void sdCardIsNotReadyAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.dialog_no_sd);
		builder.setPositiveButton("OK",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog dialog = builder.create();
		// The dialog can be closed with back as well as with the OK button.
		dialog.setCancelable(true);
		dialog.show();
	}

	

	private SDFormatHander handler = new SDFormatHander();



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
							// The confirm dialog closes before formatting starts. The result is
							// reported through handler, not returned here.
							dialog.dismiss();
							
							FormatSDCard formatSDCard = new FormatSDCard(handler);
							formatSDCard.start();
							
						}
					});
		  
		  // The field keeps only the latest confirm dialog.
		  dialog=builder.create();
		  dialog.show();

	
	}
	
	
	
	private void ShowAppInfoDialog()
	{
		// The dialog is shown before its content view is set, so the window exists when the custom
		// layout and its views are looked up.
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
		
		
		// If the session is invalid, the name stays null, and string concatenation then shows
		// "Product Name: null".
		String Pname = null;
		try {
			Pname = currCamera.getCameraInfoClint().getCameraProductName();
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
		// This fallback is returned when the package lookup throws. Concatenating with "" turns a
		// null versionName into "null".
		String version = "1.0.0";
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			String TempStr = info.versionName;
			version = "" + TempStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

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
					// The return value is not checked. The label is refreshed from the camera's
					// current value, so it shows whatever the camera holds after the call.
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

				// The label shows the ratio read back from the camera, not the chosen row. Integer
				// division turns 25 into "2X".
				txtZoom.setText(CameraProperties.getInstance().getCurrentZoomRatio() / 10 + "X");
				arg0.dismiss();
			}
		};
		
		// The checked row comes from the current ratio. For example, a ratio of 20 gives 20/10-1 =
		// 1, which is the "2X" row.
		showOptionDialog("ZOOM", ZoomItem,
				CameraProperties.getInstance().getCurrentZoomRatio()/10-1, listener, true);
	
	}
	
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
					// The choice is stored only in AppProperties and is not sent to the camera
					// here. No label is updated.
					AppProperties.getInstanse().setTimeLapseMode(arg1);
					arg0.dismiss();
				}
			};

			showOptionDialog("timeLapse_mode(缩时模式)", timeLapseModeString,
					curIdx, listener, true);

		}
	}
	
	

	public void ShowRecordingModeDialog() {
		LogUtil.e("----is4KRecord----"+is4KRecord);
		String[] VideoModeItem;
		// The 4K list has only two rows, so the same position means different modes. Position 1 is
		// Auto Stop in 4K but Looping otherwise.
		if(is4KRecord){  //4K
			VideoModeItem = new String[] {"Manual" , "Auto Stop" };	
		}else{
			VideoModeItem = new String[] {"Manual", "Looping","Auto Stop","Time Lapse" };
		}
		final String[] ss =VideoModeItem ;
		
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface arg0, int arg1) {
				
				// This is cleared first so that only the Looping and Time Lapse choices leave it
				// set.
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
				
				// The position is kept and used as the checked row the next time the dialog opens,
				// whichever list is shown then.
				recordID=arg1;
				txtRecordMode.setText(ss[arg1]);
				
				arg0.dismiss();
			}
		};
		showOptionDialog(
				getResources().getString(R.string.cx_video_mode),
				VideoModeItem,recordID , listener,true);
	}
	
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

	private void recordingModeLooping() {

		if(CameraProperties.getInstance().setPropertyValue(55062, 2))
		{

			Toast.makeText(SettingActivity.this, "Setting Success",
					Toast.LENGTH_SHORT).show();
			PlayVideoActivity.CurrentVideoMode="LOOPING";
			rlayoutLoopingVideo.setVisibility(View.VISIBLE);
			rlayoutAutoStopVideo.setVisibility(View.GONE);
			rlayoutTimeLapseVideo.setVisibility(View.GONE);
			
			// The current loop length is read so the label can show it. Camera value 0 shows an
			// empty label, and values outside 0 to 4 leave the old text in place.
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
			
			// The value just read is written back unchanged, after the mode switch.
			CameraProperties.getInstance().setPropertyValue(LOOPING_Property, loopvalue);
		}
		else {
			Toast.makeText(SettingActivity.this, "Setting Failed",
					Toast.LENGTH_SHORT).show();
		}

		
	}

	private void recordingModeAutoStop() {
		if(CameraProperties.getInstance().setPropertyValue(55062, 3))
		{

			Toast.makeText(SettingActivity.this, "Setting Success",
					Toast.LENGTH_SHORT).show();
			PlayVideoActivity.CurrentVideoMode="AUTO STOP";
			rlayoutLoopingVideo.setVisibility(View.GONE);
			rlayoutAutoStopVideo.setVisibility(View.VISIBLE);
			rlayoutTimeLapseVideo.setVisibility(View.GONE);
			
			// Value 4 shows as "29min" here, while the looping label shows "30min" for the same
			// value.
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
	
	private void recordingModeTimeLapse() {
		
		if(CameraProperties.getInstance().setPropertyValue(55062, 4))
		{
			Toast.makeText(SettingActivity.this, "Setting Success",
					Toast.LENGTH_SHORT).show();
		
			PlayVideoActivity.CurrentVideoMode="TIME LAPSE";
			rlayoutLoopingVideo.setVisibility(View.GONE);
			rlayoutAutoStopVideo.setVisibility(View.GONE);
			rlayoutTimeLapseVideo.setVisibility(View.VISIBLE);
			
			// Both -2 and 0 show as "0.5 SEC". Any value not listed leaves the previous text in
			// place.
			int Value1  =CameraProperties.getInstance().getCurrentPropertyValue(VIDEO_TIMELAPSE_Property);
			
			if(Value1 ==-2) 
				txtTimeLapseVideo.setText("0.5 SEC");	
			 else if(Value1==0)
				 txtTimeLapseVideo.setText("0.5 SEC");	
			 else if(Value1==1)
				 txtTimeLapseVideo.setText("1 SEC");	
			 else if(Value1==3)
				 txtTimeLapseVideo.setText("3 SEC");	
			 else if(Value1==5)
				 txtTimeLapseVideo.setText("5 SEC");	
		     else if(Value1==10)
			     txtTimeLapseVideo.setText("10 SEC");	
			 else if(Value1==30)
				 txtTimeLapseVideo.setText("30 SEC");	
			 else if(Value1==60)
				 txtTimeLapseVideo.setText("60 SEC");	
				
		} 
		else {
			Toast.makeText(SettingActivity.this, "Setting Failed",
					Toast.LENGTH_SHORT).show();
		}

		
	}


	public void ShowCaputerModeDialog() {
		
		String[] ss =new String[]{"Manual" ,"Time Lapse","Burst","Self Timer"};

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// The label is taken from photo_mode, not from ss, and it is set before the camera
				// replies, so it changes even when the setting fails.
				txtTakePicMode.setText(photo_mode[arg1]);
				
				
				if (arg1 == 0) {
					// Property 55048 takes 1 for manual, 2 for time lapse, 3 for burst and 4 for
					// self timer, in the same order as the rows.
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
				
	
// The time-lapse interval row appears only for row 1 and the delay row only for row 3. Any other
// choice hides both rows.
if (arg1 == 1) {
					
					rlayoutTimeLapsePhoto.setVisibility(View.VISIBLE);
					// Same value-to-label rules as the video time lapse: -2 and 0 show "0.5 SEC",
					// and unlisted values keep the old text.
					int Value1  =CameraProperties.getInstance().getCurrentPropertyValue(PHOTO_TIMELAPSE_Property);
					
					if(Value1 ==-2) 
						txtTimeLapsePhoto.setText("0.5 SEC");	
					 else if(Value1==0)
						 txtTimeLapsePhoto.setText("0.5 SEC");	
					 else if(Value1==1)
						 txtTimeLapsePhoto.setText("1 SEC");	
					 else if(Value1==3)
						 txtTimeLapsePhoto.setText("3 SEC");	
					 else if(Value1==5)
						 txtTimeLapsePhoto.setText("5 SEC");	
				     else if(Value1==10)
				    	 txtTimeLapsePhoto.setText("10 SEC");	
					 else if(Value1==30)
						 txtTimeLapsePhoto.setText("30 SEC");	
					 else if(Value1==60)
						 txtTimeLapsePhoto.setText("60 SEC");	
						
				} else {
					
					rlayoutTimeLapsePhoto.setVisibility(View.GONE);
				}

				if (arg1 == 3) {
				
					rlayoutDelayPhoto.setVisibility(View.VISIBLE);
				} else {
					
					rlayoutDelayPhoto.setVisibility(View.GONE);
					
				}
				
					
				// The position is kept as the checked row for the next time the dialog opens.
				takePicID = arg1;
				arg0.dismiss();
			}
		};

		showOptionDialog(getResources().getString(R.string.cx_photo_mode),
				photo_mode, takePicID, listener, true);
	}

	
	  
}
