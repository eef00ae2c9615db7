package com.ralrelio.btwo.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.base.BaseActivity;
import com.ralrelio.btwo.sdk.api.CameraProperties;

/**
 * Camera settings screen. Each row opens a dialog for one camera property. Some rows are shown or
 * hidden depending on the current camera or playback mode.
 */
public class SettingActivity extends BaseActivity{
	
	private String curCameraFWVersion;
	
    private RelativeLayout rlayoutBack;
    
    private RelativeLayout rlayoutVersionInfo,rlayoutUpdateFW; 
    
    private RelativeLayout rlayoutRecordMode;
    private RelativeLayout rlayoutVideoReso;
    private RelativeLayout rlayoutUpSideDown;
    private RelativeLayout rlayoutTimeStamp;
    private RelativeLayout rlayoutZoom;
    private RelativeLayout rlayoutWhiteBalance;
    
    
    private RelativeLayout rlayoutTakePicMode;
    private RelativeLayout rlayoutPhotoReso;
    private RelativeLayout rlayoutTVMode;
    private RelativeLayout rlayoutBeepSet;
    private RelativeLayout rlayoutAutoLCDOff;
    private RelativeLayout rlayoutAutoPowerOff;
    private RelativeLayout rlayoutVideoQuality;
    
    
    private RelativeLayout rlayoutPictureQuality;
    private RelativeLayout rlayoutVideoFOV;
    private RelativeLayout rlayoutPictureFOV;
    private RelativeLayout rlayoutISO;
    private RelativeLayout rlayoutEV;
    private RelativeLayout rlayoutAEMeter;    
    private RelativeLayout rlayoutLED;
    private RelativeLayout rlayoutQuickREC;
    private RelativeLayout rlayoutScreenLock;
    private RelativeLayout rlayoutFilter;
    private RelativeLayout rlayoutDIS;

    private RelativeLayout rlayoutWifiSetup;
    
    private RelativeLayout rlayoutDefault;
    
    private RelativeLayout rlayoutSDFormat;
    
    private RelativeLayout rlayoutTimeSetting;
    
    private RelativeLayout rlayoutControl;
    
    private RelativeLayout rlayoutLanguage;
    
    private RelativeLayout rlayoutTimeLapseVideo;
    private RelativeLayout rlayoutLoopingVideo;
    private RelativeLayout rlayoutAutoStopVideo;
    
    private RelativeLayout rlayoutTimeLapsePhoto;
    private RelativeLayout rlayoutBurstPhoto;
    private RelativeLayout rlayoutDelayPhoto;    
  	
  	/**
  	 * Property code passed to CameraProperties to read the TV-out setting. The video resolution
  	 * row uses it to choose which resolution dialog to open.
  	 */
  	private int TV_OUT_Property = 55066;   
    
    /**
     * Finds every settings row and connects each one to its dialog. Each findViewById result is
     * used without a null check, so every ID must exist in the current layout. Call this after the
     * content view is set.
     */
    public void initView(){
    	
        rlayoutBack = (RelativeLayout) findViewById(R.id.back);
        // The back row closes this screen and returns to the previous activity.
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
				// The video resolution choices depend on the current TV-out value: 1 opens the
				// NTSC list and 2 opens the PAL list. Any other value, including a failed or unset
				// read, opens no dialog, so the row does nothing.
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
        // This row is hidden but keeps its listener, so making it visible brings back a working
        // dialog.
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
        // Like auto power off, this row is hidden while its listener stays attached.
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
        // Each mode-specific row starts hidden and is shown only when PlayVideoActivity's current
        // mode matches. The visibility is fixed when the view is built and is not updated while
        // this screen stays open.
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
		
		// The looping row follows the same rule: hidden unless the current video mode is
		// "LOOPING".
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
		// The auto-stop row is hidden unless the current video mode is "AUTO STOP".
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
		// The photo time-lapse row is shown only when property 55048 reads 0x02. The value is read
		// once here, so the row keeps this visibility until initView runs again.
		if(CameraProperties.getInstance().getCurrentPropertyValue(55048) == 0x02){
			rlayoutTimeLapsePhoto.setVisibility(View.VISIBLE);
		}


		rlayoutBurstPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_burst);
		rlayoutBurstPhoto.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showBurstOptionDialog();
			}
		});			
		// The burst row is always hidden. Its click listener is still attached, so setting it
		// visible is enough to enable it.
		rlayoutBurstPhoto.setVisibility(View.GONE);

	
		
		rlayoutDelayPhoto = (RelativeLayout) findViewById(R.id.r_tv_photo_delay);
		rlayoutDelayPhoto.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDelayTimeOptionDialog0();
			}
		});			
		// The delay row is shown only while the current photo mode is "SELF TIMER".
		rlayoutDelayPhoto.setVisibility(View.GONE);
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
				// The card is checked on each tap rather than once at setup, so removing or
				// inserting a card takes effect right away. The format confirmation appears only
				// when a card is present; otherwise the not-ready alert is shown.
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
				ShowCroDialog();
				
				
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
				
				// curCameraFWVersion must hold the camera firmware string before this row is
				// tapped, because contains() is called on it directly. Only versions containing
				// "T98" or "T66" go on to the update check; all others get a toast instead.
				if(curCameraFWVersion.contains("T98")||curCameraFWVersion.contains("T66")){
					checkForFirmwareUpdate();
				}else{
					Toast.makeText(SettingActivity.this, R.string.cx_general_toast_version, Toast.LENGTH_SHORT).show();
				}
				
			
			}
		});
        
        
	   
    }
    
    
    
    
	
	
}
