/*
 * Runs the live preview and capture screen for a Wi-Fi camera. It starts the camera's media stream
 * in still or video preview mode and shows it in an MJPG or H264 view, chosen by the stream's
 * codec. The buttons take photos, record video, switch modes, pick scenes and open the settings or
 * file screens. One static integer, curMode, gates every handler: capture states block switching
 * and leaving, and preview states decide what the action button starts. Camera settings are
 * numbered properties read and written through the CameraProperties singleton, with
 * CurrentPhotoMode and CurrentVideoMode mirroring them for the labels. Timer ticks and camera
 * events come back as messages to MainHandler on the main thread, and every mode change follows
 * one order: stop the view, stop the stream, start the stream in the new mode, then restart the
 * view only on NORMAL.
 */
package com.ralrelio.btwo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.icatch.wificam.customer.ICatchWificamPreview;
import com.icatch.wificam.customer.type.ICatchCustomerStreamParam;
import com.icatch.wificam.customer.type.ICatchMJPGStreamParam;
import com.icatch.wificam.customer.type.ICatchMode;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.ralrelio.btwo.R;
import com.ralrelio.btwo.sdk.api.CameraAction;
import com.ralrelio.btwo.sdk.api.CameraProperties;
import com.ralrelio.btwo.sdk.api.CameraState;
import com.ralrelio.btwo.sdk.api.FileOperation;
import com.ralrelio.btwo.sdk.api.PreviewStream;
import com.ralrelio.btwo.sdk.baseitems.Tristate;
import com.ralrelio.btwo.sdk.function.CameraCaptureThread;
import com.ralrelio.btwo.sdk.global.app.ExitApp;
import com.ralrelio.btwo.sdk.global.app.GlobalInfo;
import com.ralrelio.btwo.sdk.global.sdk.SDKEvent;
import com.ralrelio.btwo.sdk.tool.ResolutionConvert;
import com.ralrelio.btwo.sdk.widget.PreviewH264;
import com.ralrelio.btwo.sdk.widget.PreviewMjpg;
import com.ralrelio.btwo.storage.LocalStorage;
import com.ralrelio.btwo.utils.PreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PlayVideoActivity extends Activity {

	// 134 = MJPG stream, 41 = H264 stream
	private int currentCodec = 134;
	/**
	 * Field-of-view labels filled in onStart from properties 55045 (photo) and 55044 (video);
	 * values 1 to 4 map to Super Wide, Wide, Medium and Narrow, and any other value keeps the
	 * previous label, which starts empty.
	 */
	private  String PHOTOFOV = "";
	private  String VIDEOFOV = "";

	/**
	 * Used only by getCurrentCameraType to store the camera type read from the camera.
	 */
	private LocalStorage localStorage = null;

	private CameraProperties cameraProperties;
	private CameraAction cameraAction;
	private CameraState cameraState;
	private PreviewStream previewStream;
	/**
	 * Stream client captured once in initClient, after GlobalInfo.initClient() has run; every
	 * stream start, stop and codec query in this class passes it.
	 */
	private ICatchWificamPreview cameraPreviewStreamClient;
	private GlobalInfo globalInfo;
	private FileOperation fileOperation;
	private SDKEvent sdkEvent;

	private PreviewH264 previewH264;
	private PreviewMjpg previewMjpg;

	private TextView powerInfo;
	private ImageView batteryStatus;

	private TextView RecordingTimeView;
	private TextView viewInfo;
	private TextView ModeFlagView;

	/**
	 * Bar backgrounds switched between transparent and opaque black in onConfigurationChanged.
	 */
	private LinearLayout button_menu,top_menu;
	
	private ImageView VideoOrPhoto;
	private ImageView ActionView;
	private RelativeLayout VideoPhotoMode;
	private RelativeLayout ActionButton;
	private RelativeLayout CameraFile;

	/**
	 * Recording counters in seconds: LOOPINGTime is the point where the looping counter wraps,
	 * RecordingTime counts up once per tick, and AutoStopTime counts down once per tick.
	 */
	private int LOOPINGTime;
	private int RecordingTime;
	private int AutoStopTime;

	private MainHandler mainHandler;
	/**
	 * Replaced with a new daemon Timer each time recording starts, because a cancelled
	 * java.util.Timer cannot schedule further tasks.
	 */
	private Timer videoCaptureTimer;
	private MediaPlayer videoCaptureStartBeep;
	private MediaPlayer stillCaptureStartBeep;
	private MediaPlayer modeSwitchBeep;

	/**
	 * Kept so that a second full-card alert first dismisses the one already on screen.
	 */
	private AlertDialog SDFullDialog;

	private LinearLayout RecordingLayout;

	private View topDivider0, topDivider1, topDivider2, bottomDivider0, bottomDivider1;
	/**
	 * Set when the video size string contains "3840x2160"; while true, the video mode popup hides
	 * the looping and time-lapse choices. Only onStart sets it back to false.
	 */
	private boolean is4KRecord = false;

	/**
	 * Single worker thread that runs CameraCaptureThread for self-timer shots, so at most one
	 * capture task runs at a time; shut down in onDestroy.
	 */
	private ExecutorService executor;
	private Future<Object> future;

	private AlertDialog PhotoDlg;
	private AlertDialog VideoDlg;

	private RelativeLayout  back, Setting, mode_switch;

	private ImageView Sence;

	/**
	 * Holds one of the APP_STATE_ values. It is static, so its value outlives this instance and
	 * other classes can read it.
	 */
	public static int curMode;

	public static String CurrentPhotoMode;
	public static String CurrentVideoMode;
	/**
	 * Computed once in onCreate from remaining recording time and remaining image count; see the
	 * worked example there.
	 */
	public static int RemainTime;
	/**
	 * Drives the self-timer countdown text: each message lowers caputertime by one and redraws
	 * TimeView.
	 */
	public Handler mHandler;
	private Timer PhotoCaptureTimer;

	private TextView TimeView;

	/**
	 * Seconds left in the self-timer countdown, set from the capture delay in milliseconds divided
	 * by 1000.
	 */
	private int caputertime;
	private ImageView timeLapseIcon;
	private TextView timeLapseLabel;
	/**
	 * Progress or countdown dialog created by ShowDialog; it stays null until the first capture,
	 * so every dismiss is null-checked.
	 */
	private AlertDialog dlg;

	private TextView sdInfo;

	private Boolean CaputerDelay = false;
	/**
	 * States 1 to 8. States 2, 4, 6 and 7 count as capturing: in them the mode switch, settings,
	 * file list, back button and back key are all refused with a toast.
	 */
	private static final int APP_STATE_STILL_PREVIEW = 1;
	private static final int APP_STATE_STILL_CAPTURE = 2;
	private static final int APP_STATE_VIDEO_PREVIEW = 3;
	private static final int APP_STATE_VIDEO_CAPTURE = 4;
	private static final int APP_STATE_TIMELAPSE_PREVIEW_STILL = 5;
	private static final int APP_STATE_TIMELAPSE_STILL_CAPTURE = 6;
	private static final int APP_STATE_TIMELAPSE_VIDEO_CAPTURE = 7;
	private static final int APP_STATE_TIMELAPSE_PREVIEW_VIDEO = 8;
	
	/**
	 * Builds the screen, wires every button handler, connects to the camera singletons and starts
	 * in video preview mode. The window feature and full-screen flags are set before
	 * setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView; the platform throws if the content
		// is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.cx_video_play_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// One thread only, so self-timer capture tasks run one after another.
		executor = Executors.newSingleThreadExecutor();

		mainHandler = new MainHandler();
		// These first timers are placeholders so cancel() in the handlers and onDestroy never
		// meets null; recording and self-timer starts replace them.
		videoCaptureTimer = new Timer(false);
		PhotoCaptureTimer = new Timer(false);
		
		localStorage = new LocalStorage(this);

		previewH264 = (PreviewH264) findViewById(R.id.cx_preview_h264_h);
		previewMjpg = (PreviewMjpg) findViewById(R.id.cx_preview_mjpg_h);

		VideoOrPhoto = (ImageView) findViewById(R.id.imageView8);
		ActionView = (ImageView) findViewById(R.id.imageView7);

		topDivider0 = findViewById(R.id.fgx000);
		topDivider1 = findViewById(R.id.fgx002);
		topDivider2 = findViewById(R.id.fgx003);
		bottomDivider0 = findViewById(R.id.fgx0);
		bottomDivider1 = findViewById(R.id.fgx1);

		top_menu = (LinearLayout) findViewById(R.id.top_bar);
		button_menu = (LinearLayout) findViewById(R.id.play_area);

		batteryStatus = (ImageView) findViewById(R.id.imageView2);
		powerInfo = (TextView) findViewById(R.id.textView1);

		timeLapseIcon = (ImageView) findViewById(R.id.imageView10);
		timeLapseLabel = (TextView) findViewById(R.id.textView4);

		// Time-lapse indicators stay hidden until photo time-lapse mode is chosen.
		timeLapseIcon.setVisibility(View.INVISIBLE);
		timeLapseLabel.setVisibility(View.INVISIBLE);

		sdInfo = (TextView) findViewById(R.id.textView22);

		Sence = (ImageView) findViewById(R.id.imageView4);
		// Opens the photo scene dialog in still preview and the video scene dialog in video
		// preview; in any other state the tap does nothing.
		Sence.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (curMode == APP_STATE_STILL_PREVIEW) {
					ShowPhotoSenceDialog();
				} else if (curMode == APP_STATE_VIDEO_PREVIEW) {
					ShowVideoSenceDialog();
				}
			}
		});

		RecordingTimeView = (TextView) findViewById(R.id.textView2);
		viewInfo = (TextView) findViewById(R.id.textView3);
		ModeFlagView = (TextView) findViewById(R.id.tv1);

		RecordingLayout = (LinearLayout) findViewById(R.id.reclayout);
		// The recording counter row is shown only while a recording runs.
		RecordingLayout.setVisibility(View.GONE);

		// MediaPlayer.create returns prepared players that are reused for every beep and released
		// in onDestroy.
		videoCaptureStartBeep = MediaPlayer
				.create(PlayVideoActivity.this, R.raw.camera_timer);
		stillCaptureStartBeep = MediaPlayer
				.create(PlayVideoActivity.this, R.raw.captureburst);

		modeSwitchBeep = MediaPlayer
				.create(PlayVideoActivity.this, R.raw.focusbeep);

		mode_switch = (RelativeLayout) findViewById(R.id.photo_video_switch);
		// Toggles between video preview and still preview by restarting the camera stream in the
		// other mode, then rewrites the camera's mode property from the remembered photo or video
		// mode string.
		mode_switch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// A running capture blocks the switch.
				if (curMode == APP_STATE_VIDEO_CAPTURE
						|| curMode == APP_STATE_STILL_CAPTURE
						|| curMode == APP_STATE_TIMELAPSE_STILL_CAPTURE
						|| curMode == APP_STATE_TIMELAPSE_VIDEO_CAPTURE) {
					Toast.makeText(PlayVideoActivity.this,
							"Recording cannot switch", Toast.LENGTH_SHORT)
							.show();
				} else {

					// Stays FALSE unless changeCameraMode runs. FALSE aborts the switch, ABNORMAL
					// finishes it with both preview views hidden, and NORMAL restarts the preview
					// view.
					Tristate ret = Tristate.FALSE;
					if (curMode == APP_STATE_VIDEO_PREVIEW) {
						// The view is stopped before its stream, and the stream before it is
						// restarted in the new mode. If either step fails, the handler returns
						// with curMode unchanged.
						if (!stopPreview()) {
							return;
						}
						stopMediaStream();

						ret = changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
						if (ret == Tristate.FALSE) {
							return;
						}

						// Set only after the stream started in still mode, so a failed start
						// leaves the screen in video preview.
						curMode = APP_STATE_STILL_PREVIEW;
						// Property 55048 takes 1 to 4 here, for PHOTO, TIME LAPSE, BURST and SELF
						// TIMER. Other code reads it back (photoMode == 2 or 4) to pick the capture
						// path.
						if (CurrentPhotoMode == "PHOTO") {
							Sence.setVisibility(View.VISIBLE);
							CameraProperties.getInstance().setPropertyValue(
									55048, 1);
						} else if (CurrentPhotoMode == "TIME LAPSE") {
							Sence.setVisibility(View.GONE);
							CameraProperties.getInstance().setPropertyValue(
									55048, 2);
							timeLapseIcon.setVisibility(View.VISIBLE);
							timeLapseLabel.setVisibility(View.VISIBLE);
						} else if (CurrentPhotoMode == "BURST") {
							Sence.setVisibility(View.GONE);
							CameraProperties.getInstance().setPropertyValue(
									55048, 3);
						} else if (CurrentPhotoMode == "SELF TIMER") {
							Sence.setVisibility(View.GONE);
							CameraProperties.getInstance().setPropertyValue(
									55048, 4);
						}
						// The info line reads the image size string, then " / ", then the photo
						// field-of-view label.
						ModeFlagView.setText(CurrentPhotoMode);
						viewInfo.setText(cameraProperties.getCurrentImageSize()
								+ " / " + PHOTOFOV);
						VideoOrPhoto
								.setImageResource(R.mipmap.cx_photo_d);
						ActionView.setImageResource(R.mipmap.cx_camera_start);

						// On ABNORMAL, changeCameraMode has already hidden both views, so only
						// NORMAL starts one again.
						if (ret == Tristate.NORMAL) {
							startPreview();
						}
						
						modeSwitchBeep.start();
						
						// Photo scene property 55068 uses values 1 to 6 for the icon; any other
						// value leaves the icon as it was.
						int photoScene = CameraProperties.getInstance().getCurrentPropertyValue(
								55068);
						switch (photoScene) {
						case 1:
							Sence.setImageResource(R.mipmap.cx_manual);
							break;

						case 2:
							Sence.setImageResource(R.mipmap.cx_outdoor);
							break;

						case 3:
							Sence.setImageResource(R.mipmap.cx_indoor);

							break;

						case 4:
							Sence.setImageResource(R.mipmap.cx_portrait);
							break;

						case 5:
							Sence.setImageResource(R.mipmap.cx_landscape);
							break;

						case 6:
							Sence.setImageResource(R.mipmap.cx_night);
							break;
						default:
							break;
						}
						// In photo time-lapse mode the view is started and the stream stopped
						// again at once. The stream therefore stays off, which the settings and
						// file buttons expect because they skip stopping it in this mode.
						if (CurrentPhotoMode == "TIME LAPSE") {
							startPreview();
							stopMediaStream();
						}

					} else if (curMode == APP_STATE_STILL_PREVIEW) {
						// Same stop-then-restart order as above, this time into video preview
						// mode.
						if (!stopPreview()) {
							return;
						}
						stopMediaStream();
						ret = changeCameraMode(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);
						if (ret == Tristate.FALSE) {
							return;
						}
						timeLapseIcon.setVisibility(View.INVISIBLE);
						timeLapseLabel.setVisibility(View.INVISIBLE);

						curMode = APP_STATE_VIDEO_PREVIEW;
						// Property 55062 takes 1 to 4 here, for VIDEO, LOOPING, AUTO STOP and TIME
						// LAPSE. The record button reads it back (videoMode == 4) to choose time-lapse
						// recording.
						if (CurrentVideoMode == "VIDEO") {
							Sence.setVisibility(View.VISIBLE);
							CameraProperties.getInstance().setPropertyValue(
									55062, 1);
						} else if (CurrentVideoMode == "LOOPING") {
							Sence.setVisibility(View.GONE);
							CameraProperties.getInstance().setPropertyValue(
									55062, 2);
						} else if (CurrentVideoMode == "AUTO STOP") {
							Sence.setVisibility(View.GONE);
							CameraProperties.getInstance().setPropertyValue(
									55062, 3);
						} else if (CurrentVideoMode == "TIME LAPSE") {
							Sence.setVisibility(View.GONE);
							CameraProperties.getInstance().setPropertyValue(
									55062, 4);
						}
						// Only sets the 4K flag here; it is cleared in onStart.
						String curVideoReso = cameraProperties
								.getCurrentVideoSize();
						if (curVideoReso.contains("3840x2160")) {
							is4KRecord = true;
						}
						ModeFlagView.setText(CurrentVideoMode);
						// Shows the video size string, then "fps / ", then the video field-of-view
						// label.
						viewInfo.setText(curVideoReso + "fps / "
								+ VIDEOFOV);
						ActionView.setImageResource(R.mipmap.cx_video_record);
						VideoOrPhoto
								.setImageResource(R.mipmap.cx_video_d);

						if (ret == Tristate.NORMAL) {
							startPreview();
						}

						// The current camera's video size is reset after the stream has been
						// restarted in video mode.
						GlobalInfo.getInstance().getCurrentCamera()
								.resetVideoSize();

						modeSwitchBeep.start();

						// Video scene property 55069 uses its own numbering, matching
						// ShowVideoSenceDialog: 1 manual, 2 water, 3 riding, 4 winter sports, 5
						// aqua, 6 night, 7 outdoor, 8 indoor.
						int videoScene = CameraProperties.getInstance().getCurrentPropertyValue(
								55069);
						switch (videoScene) {
						case 1:
							Sence.setImageResource(R.mipmap.cx_manual);
							break;

						case 7:
							Sence.setImageResource(R.mipmap.cx_outdoor);
							break;

						case 8:
							Sence.setImageResource(R.mipmap.cx_indoor);

							break;

						case 2:

							Sence.setImageResource(R.mipmap.cx_water);
							break;

						case 3:
							Sence.setImageResource(R.mipmap.cx_riding);
							break;

						case 5:
							Sence.setImageResource(R.mipmap.cx_aqua);
							break;

						case 4:
							Sence.setImageResource(R.mipmap.cx_winter_sports);
							break;

						case 6:
							Sence.setImageResource(R.mipmap.cx_night);
							break;
						default:
							break;
						}
					}
					// When the camera type flag isCamera_Normal_V33 is set, every switch locks the
					// mode popup and hides the scene button again.
					if (LocalStorage.isCamera_Normal_V33) {
						VideoPhotoMode.setClickable(false);
						Sence.setVisibility(View.INVISIBLE);
					}
				}
			}
		});

		ActionButton = (RelativeLayout) findViewById(R.id.action);
		// The action button's meaning depends on curMode: take or stop a photo capture, start a
		// recording, or stop a recording. Each branch also moves curMode into or out of a capture
		// state.
		ActionButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (curMode == APP_STATE_STILL_PREVIEW) {
					// The card check comes first, then the free-space check; either one shows an
					// alert and takes no photo.
					if (!cameraProperties.isSDCardExist()) {
						sdCardIsNotReadyAlert(getString(R.string.dialog_card_removed));
						return;
					}
					if (forbidPhotoCapture()) {
						sdCardIsFullAlert();
					} else {
						ActionView
								.setImageResource(R.mipmap.cx_camera_start_h);
						// Reads back photo mode property 55048 to choose the path: 2 runs time
						// lapse, 4 runs the self timer, and any other value takes a single shot.
						int photoMode = CameraProperties.getInstance().getCurrentPropertyValue(
								55048);
						if(photoMode == 2){

							ShowDialog();
							// Runs on the main looper 50 ms later, which gives the dialog a chance
							// to appear before the camera call.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									
									// Success moves to STILL_CAPTURE, so the next press takes the
									// stop branch; failure stays in still preview. The dialog is
									// closed either way.
									if (!cameraAction.startTimeLapse()) {
										Toast.makeText(
												PlayVideoActivity.this,
												"timelapse capture failed",
												Toast.LENGTH_SHORT).show();
										curMode = APP_STATE_STILL_PREVIEW;
										if (dlg != null) {
											dlg.dismiss();
										}
									} else {

										curMode = APP_STATE_STILL_CAPTURE;
										if (dlg != null) {
											dlg.dismiss();
										}
									}
								}
							}, 50);

						}else{
							// The capture state is set before the shot starts; MainHandler's case
							// 4100 puts curMode back to still preview once the shot completes.
							curMode = APP_STATE_STILL_CAPTURE;
						if(photoMode == 4){
	
							ShowDialog();
	
							// The delay comes in milliseconds. Example: 5000 gives caputertime 5,
							// which shows "5", and then the mHandler ticks show 4, 3, 2, 1 and
							// then "Capturing...".
							int temp = CameraProperties.getInstance().getCurrentCaptureDelay();
							caputertime = temp / 1000;
	
							TimeView.setText("" + caputertime);
	
							TimerTask task0 = new TimerTask() {
								public void run() {
	
									mHandler.sendEmptyMessage(0);
								}
							};
							if (PhotoCaptureTimer != null) {
								PhotoCaptureTimer.cancel();
							}
							// Daemon timer whose first tick comes one second after the start and
							// then once per second; each tick posts to mHandler on the main
							// thread.
							PhotoCaptureTimer = new Timer(true);
							PhotoCaptureTimer.schedule(task0, 1000, 1000);
	
	
							// Stops the preview view and the stream shortly before the timed shot,
							// on the timer thread. Either step failing ends the task early.
							TimerTask task = new TimerTask() {
								public void run() {

									if (!stopPreview()) {
										return;
									}

									if (!previewStream
											.stopMediaStream(GlobalInfo
													.getInstance()
													.getCurrentCamera()
													.getPreviewStreamClient())) {
										return;
									}
								}
							};
							Timer timer1 = new Timer(true);
							int delayTime = cameraProperties
									.getCurrentCaptureDelay();
							// Example: a 5000 ms delay schedules the stop at 4500 ms. Delays under
							// 1000 ms stop the preview and the stream at once on the main thread.
							if (delayTime >= 1000) {
								timer1.schedule(task, delayTime - 500);
							} else {
								stopPreview();
								previewStream
										.stopMediaStream(GlobalInfo
												.getInstance()
												.getCurrentCamera()
												.getPreviewStreamClient());
							}

							// Runs CameraCaptureThread on the executor with mainHandler, whose
							// case 4100 restarts still preview after the shot.
							future = executor.submit(new CameraCaptureThread(
									PlayVideoActivity.this, mainHandler),
									null);

						}else{

							// Single and burst shots: the dialog shows "Capturing...", and 100 ms
							// later the preview and stream are stopped and capturePhoto is called.
							// The 4100 message restores the preview afterwards.
							ShowDialog();
							TimeView.setText("Capturing...");

							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									stopPreview();
									previewStream
											.stopMediaStream(GlobalInfo
													.getInstance()
													.getCurrentCamera()
													.getPreviewStreamClient());
									CameraAction.getInstance().capturePhoto();
								}
							}, 100);
						}
						}
					}
				} else if (curMode == APP_STATE_STILL_CAPTURE) {
					// A press while capturing can only stop a photo time lapse. When property
					// 55048 is not 2, this runnable does nothing.
					ShowDialog();

					new Handler().postDelayed(new Runnable() {
						public void run() {

							// If stopping the time lapse fails, the state stays STILL_CAPTURE so
							// the user can press again.
							if (CameraProperties.getInstance().getCurrentPropertyValue(
									55048) == 2) {
								if (!cameraAction.stopTimeLapse()) {
									if (dlg != null) {
										dlg.dismiss();
									}
									Toast.makeText(PlayVideoActivity.this,
											"Stop timelaps failed",
											Toast.LENGTH_SHORT).show();
									return;
								} else {
									
									ActionView.setImageResource(R.mipmap.cx_camera_start);

									// The remaining-image figure is shown with a percent sign up
									// to 100, and as a bare number above that: 57 shows " 57%    "
									// and 250 shows " 250".
									int n = CameraProperties.getInstance().getRemainImageNum();
									sdInfo.setText(" " + n + "%    ");
									if(n>100){
										sdInfo.setText(" " + n );
									}
									curMode = APP_STATE_STILL_PREVIEW;

									if (dlg != null) {
										dlg.dismiss();
									}
								}
							}

						}
					}, 50);

				} else if (curMode == APP_STATE_VIDEO_PREVIEW) {
					// Recording needs an inserted card and a positive remaining recording time;
					// otherwise an alert shows and nothing starts.
					if (!cameraProperties.isSDCardExist()) {
						sdCardIsNotReadyAlert("SD card is not inserted, cannot perform capture/recording");
						return;
					}

					// Zero or negative remaining time counts as a full card.
					if (cameraProperties.getRecordingRemainTime() <= 0){
						sdCardIsFullAlert();
						return;
					}

					int videoMode = CameraProperties.getInstance().getCurrentPropertyValue(
							55062);

					// Property 55062 value 4 starts a video time lapse through startTimeLapse;
					// every other mode starts a normal movie recording.
					if(videoMode == 4){

						// Video time lapse is refused while the video time-lapse interval reads 0.
						if(CameraProperties.getInstance().getCurrentPropertyValue(
								CameraProperties.VIDEO_TIMELAPSE_INTERVAL) == 0){
							Toast.makeText(PlayVideoActivity.this, R.string.timeLapse_not_allow,
									Toast.LENGTH_SHORT).show();
						}else{
							RecordingLayout.setVisibility(View.VISIBLE);
							ActionView
							.setImageResource(R.mipmap.cx_video_record_h);
							videoCaptureStartBeep.start();
							if (!cameraAction.startTimeLapse()) {
								RecordingLayout.setVisibility(View.GONE);
								ActionView.setImageResource(R.mipmap.cx_video_record);
								curMode = APP_STATE_VIDEO_PREVIEW;
							} else {
								curMode = APP_STATE_VIDEO_CAPTURE;
								// Once per second this posts message 23 to mainHandler, which
								// advances the on-screen counter.
								TimerTask task = new TimerTask() {
									public void run() {
										mainHandler.obtainMessage(23)
												.sendToTarget();
									}
								};

								if (videoCaptureTimer != null) {
									videoCaptureTimer.cancel();
								}
								videoCaptureTimer = new Timer(true);
								videoCaptureTimer.schedule(task, 1000, 1000);
							}
						}
					}else{
						// A failed start returns at once, before the beep or any timer, and leaves
						// the screen in video preview.
						boolean RetValue = startMovieRecording();

						if (!RetValue) {
							curMode = APP_STATE_VIDEO_PREVIEW;
							return;
						} else {
							curMode = APP_STATE_VIDEO_CAPTURE;
						}
						videoCaptureStartBeep.start();

						RecordingLayout.setVisibility(View.VISIBLE);
						
						// Auto-stop also listens for event 34, and property 55043 sets the
						// countdown: 1 gives 60 s, 2 gives 300 s, 3 gives 600 s and 4 gives 1800
						// s, while 0 or any other value leaves 0. Example: 2 gives 300, shown as
						// "00:05:00".
						if (CurrentVideoMode == "AUTO STOP") {
							int time = 0;
							sdkEvent.addEventListener(34);
							
							int PropertyValue = CameraProperties.getInstance().getCurrentPropertyValue(
									55043);
							if (PropertyValue == 0) {
								
							} else if (PropertyValue == 1) {
								time = 60;
							} else if (PropertyValue == 2) {
								time = 300;
							} else if (PropertyValue == 3) {
								time = 600;
							} else if (PropertyValue == 4) {
								time = 1800;
							}
							AutoStopTime = time;
							RecordingTimeView.setText(timeformat(AutoStopTime));
						} else if (CurrentVideoMode == "LOOPING") {

							// Looping length comes from property 55042: 0 or 1 gives 60 s, 2 gives
							// 300, 3 gives 600 and 4 gives 1800; any other value keeps the
							// previous LOOPINGTime. The counter itself restarts from 0.
							int time = CameraProperties.getInstance().getCurrentPropertyValue(
									55042);

							if (time == 0) {
								LOOPINGTime = 60;
							} else if (time == 1) {
								LOOPINGTime = 60;
							} else if (time == 2) {
								LOOPINGTime = 300;
							} else if (time == 3) {
								LOOPINGTime = 600;
							} else if (time == 4) {
								LOOPINGTime = 1800;
							}
							RecordingTime = 0;
							RecordingTimeView.setText(timeformat(0));
						}else if(CurrentVideoMode == "TIME LAPSE"){
							RecordingTime = 0;
							RecordingTimeView.setText(timeformat(0));
							
						}else if(CurrentVideoMode == "VIDEO"){
							RecordingTime = 0;
							RecordingTimeView.setText(timeformat(0));
						}
						ActionView.setImageResource(R.mipmap.cx_video_record_h);
						TimerTask RecordingTask = new TimerTask() {
							public void run() {
								mainHandler.obtainMessage(23)
										.sendToTarget();
							}
						};

						// The earlier timer is cancelled and a new one made, because a cancelled
						// Timer cannot be reused.
						if (videoCaptureTimer != null) {
							videoCaptureTimer.cancel();
						}
						videoCaptureTimer = new Timer(true);
						videoCaptureTimer.schedule(RecordingTask, 1000, 1000);

					}
				} else if (curMode == APP_STATE_VIDEO_CAPTURE) {
					int n = CameraProperties.getInstance().getRemainImageNum();
					sdInfo.setText(" " + n + "%    ");
					if(n>100){
						sdInfo.setText(" " + n );
					}
					
					// The mode property is read again to choose how to stop: 4 stops the time
					// lapse, and anything else stops the movie recording.
					int videoMode = CameraProperties.getInstance().getCurrentPropertyValue(
							55062);

					if (videoMode == 4) {
						videoCaptureStartBeep.start();
						// If stopping the time lapse fails, the handler returns with the state
						// still VIDEO_CAPTURE and the counter still ticking.
						if (!cameraAction.stopTimeLapse()) {
							return;
						} else {
							if (videoCaptureTimer != null) {
								videoCaptureTimer.cancel();
							}
							RecordingLayout.setVisibility(View.GONE);
							RecordingTime = 0;
							RecordingTimeView.setText(timeformat(RecordingTime));
							ActionView
									.setImageResource(R.mipmap.cx_video_record);
							RecordingLayout.setVisibility(View.GONE);
							curMode = APP_STATE_VIDEO_PREVIEW;
							return;
						}
					} else {
					
					// The auto-stop listener added at recording start is removed before the stop.
					if (CurrentVideoMode == "AUTO STOP") {
						sdkEvent.delEventListener(34);
					}
					videoCaptureStartBeep.start();

					// A failed stop shows a toast and returns, so the state stays VIDEO_CAPTURE
					// and the timer keeps running.
					if (!stopMovieRecording()) {
						Toast.makeText(PlayVideoActivity.this, "stop failed",Toast.LENGTH_SHORT).show();
						return;
					} else {
						ActionView.setImageResource(R.mipmap.cx_video_record);
						RecordingLayout.setVisibility(View.GONE);
						RecordingTime = 0;
						RecordingTimeView.setText(timeformat(RecordingTime));
					}
				}
					// Reached only after a successful movie stop: the counter timer ends and the
					// screen returns to video preview.
					if (videoCaptureTimer != null) {
						videoCaptureTimer.cancel();
					}
					curMode = APP_STATE_VIDEO_PREVIEW;
				}
			}
		});

		VideoPhotoMode = (RelativeLayout) findViewById(R.id.r_02);
		// Opens the photo mode menu in still states and the video mode menu in video states;
		// capture states get no menu.
		VideoPhotoMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (curMode == APP_STATE_STILL_PREVIEW) {
					CaputerModePopupWindows(VideoPhotoMode);
				} else if (curMode == APP_STATE_TIMELAPSE_PREVIEW_STILL) {
					CaputerModePopupWindows(VideoPhotoMode);
				} else if (curMode == APP_STATE_VIDEO_PREVIEW) {
					showPopupWindows(VideoPhotoMode);
				} else if (curMode == APP_STATE_TIMELAPSE_PREVIEW_VIDEO) {
					showPopupWindows(VideoPhotoMode);
				}
			}
		});

		back = (RelativeLayout) findViewById(R.id.r_title);
		// Leaves the screen only when no capture is running.
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
										if (curMode == APP_STATE_VIDEO_CAPTURE
												|| curMode == APP_STATE_STILL_CAPTURE
												|| curMode == APP_STATE_TIMELAPSE_STILL_CAPTURE
												|| curMode == APP_STATE_TIMELAPSE_VIDEO_CAPTURE) {
											Toast.makeText(PlayVideoActivity.this,
													"Recording cannot switch", Toast.LENGTH_SHORT).show();
										} else {
											ExitCamera();
									    }
			}
		});

		Setting = (RelativeLayout) findViewById(R.id.r_04);
		Setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (curMode == APP_STATE_VIDEO_CAPTURE
						|| curMode == APP_STATE_STILL_CAPTURE
						|| curMode == APP_STATE_TIMELAPSE_STILL_CAPTURE
						|| curMode == APP_STATE_TIMELAPSE_VIDEO_CAPTURE) {
					Toast.makeText(PlayVideoActivity.this,
							"Recording cannot switch", Toast.LENGTH_SHORT)
							.show();
				} 
				
				else
				{
					// Outside photo time lapse, the view and stream are stopped 50 ms later on the
					// main looper, while the settings screen is started at once. onStart restarts
					// streaming on return.
					if (CurrentPhotoMode != "TIME LAPSE") {
					new Handler().postDelayed(new Runnable() {
									public void run() {

										if (!stopPreview()) {
											return;
										}
										if (!stopMediaStream()) {
											return;
										}
									}
								}, 50);
					}
							Intent intent;
							// The camera type flag picks which settings screen opens.
							if (LocalStorage.isCamera_Normal_V33)
								intent = new Intent(
										PlayVideoActivity.this,
										Setting2Activity.class);
							else
								intent = new Intent(
										PlayVideoActivity.this,
										SettingActivity.class);
							startActivity(intent);
						}

			}
		});

		CameraFile = (RelativeLayout) findViewById(R.id.media);
		CameraFile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (curMode == APP_STATE_VIDEO_CAPTURE
						|| curMode == APP_STATE_STILL_CAPTURE
						|| curMode == APP_STATE_TIMELAPSE_STILL_CAPTURE
						|| curMode == APP_STATE_TIMELAPSE_VIDEO_CAPTURE) {
					Toast.makeText(PlayVideoActivity.this,
							"Recording cannot switch", Toast.LENGTH_SHORT)
							.show();
				} else {
					// In photo time lapse the stream is already stopped, so nothing is stopped
					// here; otherwise a failed stop keeps the user on this screen.
					if (CurrentPhotoMode == "TIME LAPSE") {
					} else {
						if (!stopPreview()) {
							return;
						}
						if (!stopMediaStream()) {
							return;
						}
					}

					// Event listeners are removed before the file screen opens; onStart adds all
					// five back on return.
					sdkEvent.delEventListener(35);
					sdkEvent.delEventListener(74);
					sdkEvent.delEventListener(82);
					sdkEvent.delEventListener(36);
					sdkEvent.delEventListener(34);

					Intent intent = new Intent(PlayVideoActivity.this,
							CameraFilesActivity.class);
					startActivity(intent);
			}
			}
		});

		// initClient must run before initStatus, because initStatus reads cameraProperties and
		// creates sdkEvent, which onStart uses.
		initClient();
		initStatus();
		setBatteryLevelIcon();

		globalInfo = GlobalInfo.getInstance();
		globalInfo.setCurrentApp(this);

		// Whatever initStatus chose, the screen starts in video preview with video mode 1 and the
		// default mode names. The stream result is not checked here; onStart restarts the preview.
		changeCameraMode(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);

		CameraProperties.getInstance().setPropertyValue(
				55062, 1);

		curMode = APP_STATE_VIDEO_PREVIEW;
		CurrentPhotoMode = "PHOTO";
		CurrentVideoMode = "VIDEO";
		ModeFlagView.setText(CurrentVideoMode);

		// Example for RemainTime: with n1 = 40 and n = 120, integer division gives 100 / 40 = 2,
		// so RemainTime = 240. Any n1 above 100 makes the quotient 0, and a zero on either side
		// gives 0 without dividing.
		int n = CameraProperties.getInstance().getRecordingRemainTime();
		int n1 = CameraProperties.getInstance().getRemainImageNum();

		if (n == 0 || n1 == 0) {
			RemainTime = 0;
		} else {
			RemainTime = (100 / n1) * n;
		}

		// Created on the main thread, so countdown ticks posted from PhotoCaptureTimer update
		// TimeView safely. Example: caputertime 3 becomes 2 and shows "2"; at 0 or below the text
		// is "Capturing...".
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				caputertime = caputertime - 1;

				if (caputertime > 0) {
					TimeView.setText("" + caputertime);
				} else {
					TimeView.setText("Capturing...");
				}

				super.handleMessage(msg);
			}
		};

	}

	/**
	 * In landscape the top and bottom bars become transparent over the preview and their dividers
	 * are hidden; in portrait the black bars and dividers come back.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    // Checks the orientation of the screen
	    super.onConfigurationChanged(newConfig);
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        Log.i("info", "landscape");
	        top_menu.setBackgroundColor(Color.TRANSPARENT);
	        button_menu.setBackgroundColor(Color.TRANSPARENT);
	        topDivider0.setVisibility(View.INVISIBLE);
			topDivider1.setVisibility(View.INVISIBLE);
			topDivider2.setVisibility(View.INVISIBLE);
			bottomDivider0.setVisibility(View.INVISIBLE);
			bottomDivider1.setVisibility(View.INVISIBLE);

	    } else {
	        Log.i("info", "portrait");
	        top_menu.setBackgroundColor(getResources().getColor(R.color.app_main_background_black));
	        button_menu.setBackgroundColor(getResources().getColor(R.color.app_main_background_black));
	        topDivider0.setVisibility(View.VISIBLE);
			topDivider1.setVisibility(View.VISIBLE);
			topDivider2.setVisibility(View.VISIBLE);
			bottomDivider0.setVisibility(View.VISIBLE);
			bottomDivider1.setVisibility(View.VISIBLE);
	    }
	}
	
	/**
	 * Formats seconds as two-digit HH:MM:SS; hours are not capped at 24. Example: 3725 gives 1 h,
	 * (3725 % 3600) / 60 = 2 min and 5 s, so "01:02:05"; 36000 gives "10:00:00".
	 */
	private String timeformat(int time) {
		String h, m, s;
		int hour = (time / 3600);
		if (hour < 10) {
			h = "0" + hour;
		} else {
			h = "" + hour;
		}
		int minu = (time % 3600) / 60;
		if (minu < 10) {
			m = "0" + minu;
		} else {
			m = "" + minu;
		}

		int sec = (time % 3600) % 60;
		if (sec < 10) {
			s = "0" + sec;
		} else {
			s = "" + sec;
		}
		return h + ":" + m + ":" + s;
	}

	/**
	 * Caches the camera singletons used by this screen. GlobalInfo.initClient() runs before the
	 * static preview stream client is read, so the cached client is the one that call set up.
	 */
	private void initClient() {
		cameraProperties = CameraProperties.getInstance();
		cameraAction = CameraAction.getInstance();
		cameraState = CameraState.getInstance();
		GlobalInfo.getInstance().initClient();
		previewStream = PreviewStream.getInstance();
		fileOperation = FileOperation.getInstance();

		cameraPreviewStreamClient = GlobalInfo.currentPreviewStreamClient;

	}

	/**
	 * Registers this screen with ExitApp, picks the first state from whether the camera supports
	 * video mode, sets the video scene icon, and creates sdkEvent bound to mainHandler.
	 * mainHandler must already exist at that point.
	 */
	private void initStatus() {
		ExitApp exitApp = ExitApp.getInstance();
		exitApp.addActivity(this);

		globalInfo = GlobalInfo.getInstance();
		globalInfo.setCurrentApp(this);

		if (!cameraProperties.cameraModeSupport(ICatchMode.ICH_MODE_VIDEO)) {
			VideoOrPhoto.setImageResource(R.mipmap.cx_photo_d);
			ActionView.setImageResource(R.mipmap.cx_camera_start);
			curMode = APP_STATE_STILL_PREVIEW;
		} else {
			VideoOrPhoto.setImageResource(R.mipmap.cx_video_d);
			ActionView.setImageResource(R.mipmap.cx_video_record);
			curMode = APP_STATE_VIDEO_PREVIEW;
		}
		int videoScene = CameraProperties.getInstance().getCurrentPropertyValue(
				55069);
		switch (videoScene) {
		case 1:
			Sence.setImageResource(R.mipmap.cx_manual);
			break;

		case 7:
			Sence.setImageResource(R.mipmap.cx_outdoor);
			break;

		case 8:
			Sence.setImageResource(R.mipmap.cx_indoor);

			break;

		case 2:

			Sence.setImageResource(R.mipmap.cx_water);
			break;

		case 3:
			Sence.setImageResource(R.mipmap.cx_riding);
			break;

		case 5:
			Sence.setImageResource(R.mipmap.cx_aqua);
			break;

		case 4:
			Sence.setImageResource(R.mipmap.cx_winter_sports);
			break;

		case 6:
			Sence.setImageResource(R.mipmap.cx_night);
			break;
		default:
			break;
		}
		// Capture delay mode 1 is set only when the camera reports that function. The result is
		// ignored.
		if (cameraProperties.hasFunction(CameraProperties.CAPTURE_DELAY_MODE)) {
			if (cameraProperties.setCaptureDelayMode(1)) {

			}
		}
		// Camera events are posted to mainHandler; listeners are added in onStart.
		sdkEvent = new SDKEvent(mainHandler);

		getCurrentCameraType();
	}

	/**
	 * Shows the battery percentage and an icon in 20-point bands. Example: 45 falls in 40 to 59
	 * and shows battery_2. The value 0xff (255) shows the charge icon and the text " CHG  ". Any
	 * other value outside 0 to 100 keeps the previous icon but still prints the number.
	 */
	public void setBatteryLevelIcon() {
		int current = cameraProperties.getBatteryElectric();

		powerInfo.setText(" "+current+"%  ");
		
		if (0 <= current & current < 20) {
			batteryStatus
					.setImageResource(R.mipmap.cx_battery_0);
		} else if (20 <= current & current < 40) {
			batteryStatus
					.setImageResource(R.mipmap.cx_battery_1);
		} else if (40 <= current & current < 60) {
			batteryStatus
					.setImageResource(R.mipmap.cx_battery_2);
		} else if (60 <= current & current < 80) {
			batteryStatus
					.setImageResource(R.mipmap.cx_battery_3);
		} else if (80 <= current & current <= 100) {
			batteryStatus
					.setImageResource(R.mipmap.cx_battery_4);
		} else if (current == 0xff) {
			batteryStatus
					.setImageResource(R.mipmap.cx_battery_charge);
			powerInfo.setText(" CHG  ");
		}
	}

	/**
	 * Returns the camera's result; a false result makes the action handler stay in video preview.
	 */
	private boolean startMovieRecording() {
		return cameraAction.startMovieRecord();
	}

	private boolean stopMovieRecording() {
		return cameraAction.stopVideoCapture();
	}

	/**
	 * Asks the stream for its codec, shows and starts the matching view and hides the other. The
	 * codec is stored in currentCodec so stopPreview later stops the same view. A codec other than
	 * 134 or 41 starts no view, and stopPreview then returns false.
	 */
	private void startPreview() {
		if (previewStream.getCodec(cameraPreviewStreamClient) == 134) {
			previewMjpg.setVisibility(View.VISIBLE);
			previewMjpg.start(globalInfo.getCurrentCamera());
			if (previewH264 != null) {
				previewH264.setVisibility(View.GONE);
			}
		} else if (previewStream.getCodec(cameraPreviewStreamClient) == 41) {
			previewH264.setVisibility(View.VISIBLE);
			previewH264.start(globalInfo.getCurrentCamera());
			if (previewMjpg != null) {
				previewMjpg.setVisibility(View.GONE);
			}
		}
		currentCodec = previewStream.getCodec(cameraPreviewStreamClient);
	}

	/**
	 * Runs on first show and on every return from the settings or file screens. It refreshes the
	 * card and field-of-view labels, restarts the stream in the current preview state, updates the
	 * info line, and registers the five event listeners that the file button removes.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		int n = CameraProperties.getInstance().getRemainImageNum();
		
		sdInfo.setText(" " + n + "%    ");
		if(n>100){
			sdInfo.setText(" " + n );
		}

		int size = CameraProperties.getInstance().getCurrentPropertyValue(
				55045);
		if (size == 1) {
			PHOTOFOV = "Super Wide";
		} else if (size == 2) {
			PHOTOFOV = "Wide";
		} else if (size == 3) {
			PHOTOFOV = "Medium";
		} else if (size == 4) {
			PHOTOFOV = "Narrow";
		}

		int videoFovValue = CameraProperties.getInstance().getCurrentPropertyValue(
				55044);
		if (videoFovValue == 1) {
			VIDEOFOV = "Super Wide";
		} else if (videoFovValue == 2) {
			VIDEOFOV = "Wide";
		} else if (videoFovValue == 3) {
			VIDEOFOV = "Medium";
		} else if (videoFovValue == 4) {
			VIDEOFOV = "Narrow";
		}

		// In photo time lapse the stream is left stopped and only the indicators are shown; other
		// still modes restart the still stream and view.
		if (curMode == APP_STATE_STILL_PREVIEW) {
			if (CameraProperties.getInstance().getCurrentPropertyValue(
					55048) == 2) {
				timeLapseIcon.setVisibility(View.VISIBLE);
				timeLapseLabel.setVisibility(View.VISIBLE);
			} else {
				changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
				ModeFlagView.setText(CurrentPhotoMode);
				startPreview();
				timeLapseIcon.setVisibility(View.GONE);
				timeLapseLabel.setVisibility(View.GONE);
			}
		} else if (curMode == APP_STATE_VIDEO_PREVIEW) {
			changeCameraMode(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE);

			ModeFlagView.setText(CurrentVideoMode);

			int id = CameraProperties.getInstance().getCurrentPropertyValue(
					55062);
			Log.i("VideoMode", "" + id);

			startPreview();
		}

		// The 4K flag is recomputed from scratch here, so a resolution changed in settings is
		// picked up on return.
		if (curMode == APP_STATE_STILL_PREVIEW || curMode == APP_STATE_TIMELAPSE_PREVIEW_STILL) {
			viewInfo.setText(cameraProperties.getCurrentImageSize()
					+ " / " + PHOTOFOV);
			ModeFlagView.setText(CurrentPhotoMode);

		} else if (curMode == APP_STATE_VIDEO_PREVIEW || curMode == APP_STATE_TIMELAPSE_PREVIEW_VIDEO) {
			is4KRecord = false;
			String ss = cameraProperties.getCurrentVideoSize();
			if (ss.contains("3840x2160")) {
				is4KRecord = true;
			}
			viewInfo.setText(ss + "fps / " + VIDEOFOV);
			ModeFlagView.setText(CurrentVideoMode);

		}

		sdkEvent.addEventListener(36);
		sdkEvent.addEventListener(35);
		sdkEvent.addEventListener(74);
		sdkEvent.addEventListener(82);
		sdkEvent.addEventListener(34);
	}

	/**
	 * Loads the auto-stop length saved under "videoautostop", 60 if unset; starting an auto-stop
	 * recording overwrites it from property 55043.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		AutoStopTime = PreferenceUtil.getInt("videoautostop", 60);
	}

	/**
	 * Frees the players, stops both timers and shuts down the executor. shutdown() lets a
	 * submitted capture task finish but accepts no new ones.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The beeps, the timers and the capture executor live as long as this screen.
		videoCaptureStartBeep.release();
		stillCaptureStartBeep.release();
		modeSwitchBeep.release();
		videoCaptureTimer.cancel();
		PhotoCaptureTimer.cancel();
		executor.shutdown();
	}

	
	/**
	 * Used when the camera reports no stream info: starts the stream with a default MJPG parameter
	 * object. FALSE shows a launch-failed toast, and ABNORMAL hides both preview views.
	 */
	private Tristate changeCameraModeNormal(ICatchPreviewMode previewMode) {
		ICatchMJPGStreamParam param = new ICatchMJPGStreamParam();
		Tristate ret = Tristate.FALSE;

		ret = previewStream.startMediaStream(cameraPreviewStreamClient, param,
				previewMode);

		if (ret == Tristate.FALSE) {
			Toast.makeText(PlayVideoActivity.this,
					R.string.text_stream_launch_failed, Toast.LENGTH_LONG)
					.show();
		} else if (ret == Tristate.ABNORMAL) {
			previewMjpg.setVisibility(View.GONE);
			previewH264.setVisibility(View.GONE);
		}
		return ret;
	}

	/**
	 * Starts the media stream in the given preview mode, with parameters built from the camera's
	 * stream info string. A null string uses the default path; a string containing "MJPG" is
	 * parsed for width, height and bitrate; any other string is passed as a customer stream
	 * parameter, after conversion when the software decoder is enabled. The Tristate is returned
	 * for callers to branch on.
	 */
	private Tristate changeCameraMode(ICatchPreviewMode previewMode) {
		Tristate ret = Tristate.FALSE;
		ICatchCustomerStreamParam param;
		ICatchMJPGStreamParam mjpgParam;
		String cmd = cameraProperties.getCurrentStreamInfo();
		if (cmd == null) {
			ret = changeCameraModeNormal(previewMode);
		} else {
			if (cmd.contains("MJPG")) {
				// Example: "MJPG?W=640&H=360&BR=4000000&" becomes "640 360 4000000 " after the
				// replacements, giving width 640, height 360 and bitrate 4000000.
				mjpgParam = new ICatchMJPGStreamParam(
						getResolutionWidth(cmd), getResolutionHeight(cmd),
						getResolutionBitrate(cmd), 50);
				ret = previewStream.startMediaStream(
						cameraPreviewStreamClient, mjpgParam, previewMode);
				if (ret == Tristate.FALSE) {
					Toast.makeText(PlayVideoActivity.this,
							R.string.text_stream_launch_failed,
							Toast.LENGTH_LONG).show();
				} else if (ret == Tristate.ABNORMAL) {
					previewMjpg.setVisibility(View.GONE);
					previewH264.setVisibility(View.GONE);
				}
			} else {
				if (GlobalInfo.enableSoftwareDecoder) {
					cmd = ResolutionConvert.convert(cmd);
				}
				param = new ICatchCustomerStreamParam(554, cmd);
				ret = previewStream.startMediaStream(
						cameraPreviewStreamClient, param, previewMode);

				if (ret == Tristate.FALSE) {
					Toast.makeText(PlayVideoActivity.this,
							R.string.stream_set_error,
							Toast.LENGTH_LONG).show();
				} else if (ret == Tristate.ABNORMAL) {
					previewMjpg.setVisibility(View.GONE);
					previewH264.setVisibility(View.GONE);
				}
			}
		}
		return ret;
	}

	/**
	 * Strips the MJPG keys, turns the separators into spaces and takes field 0. A string in any
	 * other format makes parseInt throw NumberFormatException, or the index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int getResolutionWidth(String resolution) {
		String temp = resolution;
		int width = Integer.parseInt(temp.replace("MJPG?W=", "")
				.replace("&H=", " ").replace("&BR=", " ").replace("&", " ")
				.split(" ")[0]);
		return width;
	}

	/**
	 * Same parsing as getResolutionWidth, taking field 1.
	 */
	private int getResolutionHeight(String resolution) {
		String temp = resolution;
		int height = Integer.parseInt(temp.replace("MJPG?W=", "")
				.replace("&H=", " ").replace("&BR=", " ").replace("&", " ")
				.split(" ")[1]);
		return height;
	}

	/**
	 * Same parsing as getResolutionWidth, taking field 2.
	 */
	private int getResolutionBitrate(String resolution) {
		String temp = resolution;
		int bitrate = Integer.parseInt(temp.replace("MJPG?W=", "")
				.replace("&H=", " ").replace("&BR=", " ").replace("&", " ")

				.split(" ")[2]);
		return bitrate;
	}

	/**
	 * Stops the view that startPreview last started, based on currentCodec. Any other codec
	 * returns false, and most callers then abandon the mode change or navigation.
	 */
	private boolean stopPreview() {
		boolean retValue = false;
		if (currentCodec == 134) {
			retValue = previewMjpg.stop();
		} else if (currentCodec == 41) {
			retValue = previewH264.stop();
		}

		return retValue;
	}

	/**
	 * Stops the stream for the cached client; callers stop the view first.
	 */
	private boolean stopMediaStream() {
		return previewStream.stopMediaStream(cameraPreviewStreamClient);
	}

	/**
	 * Created on the main thread, so camera events and timer ticks posted here update views
	 * safely. Case 4100 finishes a still capture, 23 advances the recording counter, 4099 and 4104
	 * end a recording or the whole screen, and 4097 refreshes the battery.
	 */
	private class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 4097:
				setBatteryLevelIcon();
				break;

			case 4100:
				// The shot is taken, so the self-timer countdown stops.
				PhotoCaptureTimer.cancel();
				// Time-lapse captures do not restore the preview here; that happens when the time
				// lapse is stopped from the action button.
				if (CurrentPhotoMode != "TIME LAPSE") {

					int n = CameraProperties.getInstance().getRemainImageNum();
					sdInfo.setText(" " + n + "%    ");
					if(n>100){
						sdInfo.setText(" " + n);
					}
					
					curMode = APP_STATE_STILL_PREVIEW;

					Tristate ret = Tristate.FALSE;
					// The still stream is restarted after the shot. On FALSE the dialog is closed
					// and the button icon reset, and the shutter beep is skipped.
					ret = changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);

					if (ret == Tristate.FALSE) {
						if (dlg != null) {
							dlg.dismiss();
						}
						ActionView.setImageResource(R.mipmap.cx_camera_start);
						break;
					}
					if (ret == Tristate.NORMAL) {
						startPreview();
					} 

					curMode = APP_STATE_STILL_PREVIEW;
					// The self timer gets no shutter beep at the end.
					if(CurrentPhotoMode != "SELF TIMER"){
						stillCaptureStartBeep.start();
					}

					if (dlg != null) {
						dlg.dismiss();
					}
					ActionView.setImageResource(R.mipmap.cx_camera_start);
				}
				break;

			case 4098:
				break;
			case 24:
				// Only decreases while caputertime is zero or more, so it stops at -1.
				if (caputertime >= 0)
					caputertime = caputertime - 1;
				break;

			case 23:
				// VIDEO and TIME LAPSE count up without a limit.
				if (CurrentVideoMode == "VIDEO" || CurrentVideoMode == "TIME LAPSE") {
					RecordingTime = RecordingTime + 1;
					RecordingTimeView.setText(timeformat(RecordingTime));

				} else if (CurrentVideoMode == "LOOPING") {
					RecordingTime = RecordingTime + 1;
					RecordingTimeView.setText(timeformat(RecordingTime));
					// Example with LOOPINGTime 60: the tick reaching 60 shows "00:01:00" and then
					// resets to 0, so the next tick shows "00:00:01".
					if (RecordingTime == LOOPINGTime) {
						RecordingTime = 0;
					}

				} else if (CurrentVideoMode == "AUTO STOP") {
					// Shows the value first and then decreases it. Example: 300 shows "00:05:00"
					// on the first tick, and the tick that shows "00:00:00" resets the buttons and
					// cancels the timer. This case only changes the screen and timer and makes no
					// camera call.
					RecordingTimeView.setText(timeformat(AutoStopTime));

					if (AutoStopTime == 0) {
						ActionView.setImageResource(R.mipmap.cx_video_record);
						videoCaptureStartBeep.start();
						RecordingLayout.setVisibility(View.GONE);
						if (videoCaptureTimer != null) {
							videoCaptureTimer.cancel();
						}
						curMode = APP_STATE_VIDEO_PREVIEW;
					}
					AutoStopTime = AutoStopTime - 1;
				}
				break;

			case 4099:
				// Removes the auto-stop listener, refreshes the card figure and returns the screen
				// to video preview without a camera call.
				sdkEvent.delEventListener(34);
				
				int n = CameraProperties.getInstance().getRemainImageNum();
				sdInfo.setText(" " + n + "%    ");
				if(n>100){
					sdInfo.setText(" " + n);
				}
				
				ActionView.setImageResource(R.mipmap.cx_video_record);
				RecordingLayout.setVisibility(View.GONE);

				if (videoCaptureTimer != null) {
					videoCaptureTimer.cancel();
				}
				curMode = APP_STATE_VIDEO_PREVIEW;
				break;

			case 4101:
				break;

			case 4104:
				// The settings screen is told first, if its handler exists, before this screen
				// reports the lost connection, marks the link down and exits.
				if (SettingActivity.mHandler != null)
					SettingActivity.mHandler.sendEmptyMessage(0);

				Toast.makeText(getApplicationContext(),
						"Connection to camera failed !", Toast.LENGTH_SHORT)
						.show();
				GlobalInfo.isConnect = false;
				ExitCamera();
				break;

			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

	/**
	 * Stop failures are ignored: the screen finishes even if the view or stream did not stop.
	 */
	public void ExitCamera() {
		if (!stopPreview()) {
		}
		if (!stopMediaStream()) {
		}
		finish();
	}

	/**
	 * Builds a drop-down menu as wide as the anchor for choosing the video mode. Each item first
	 * writes property 55062; only when that write succeeds are CurrentVideoMode, the label, the
	 * scene button and the beep updated. The menu closes either way. A transparent background
	 * drawable is set so that touches outside can dismiss it.
	 */
	private void showPopupWindows(View view) {
		View conentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))

		.inflate(R.layout.cx_videomodeselect_menu, null);

		final PopupWindow popupWindow = new PopupWindow(conentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		int h = getWindowManager().getDefaultDisplay().getHeight();
		int w = getWindowManager().getDefaultDisplay().getWidth();

		popupWindow.setContentView(conentView);
		popupWindow.setWidth(view.getWidth());
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		ColorDrawable dw = new ColorDrawable(0x00000000); // 取消背景

		popupWindow.setBackgroundDrawable(dw);

		// 4K video offers only plain video and auto stop.
		if (is4KRecord) {
			conentView.findViewById(R.id.video_looping).setVisibility(View.GONE);
			conentView.findViewById(R.id.video_timelapse).setVisibility(View.GONE);
		}

		conentView.findViewById(R.id.video).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {

						if (CameraProperties.getInstance().setPropertyValue(
								55062, 1)) {
							Sence.setVisibility(View.VISIBLE);
							curMode = APP_STATE_VIDEO_PREVIEW;
							CurrentVideoMode = "VIDEO";
							ModeFlagView.setText(CurrentVideoMode);
							
							modeSwitchBeep.start();
						} else {
							Toast.makeText(PlayVideoActivity.this,
									"Setting failed", Toast.LENGTH_SHORT)
									.show();
						}
						popupWindow.dismiss();
					}
				});

		conentView.findViewById(R.id.video_looping).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {

						if (CameraProperties.getInstance().setPropertyValue(
								55062, 2)) {
							Sence.setVisibility(View.GONE);
							curMode = APP_STATE_VIDEO_PREVIEW;
							CurrentVideoMode = "LOOPING";
							ModeFlagView.setText(CurrentVideoMode);

							modeSwitchBeep.start();
						} else {
							Toast.makeText(PlayVideoActivity.this,
									"Setting failed", Toast.LENGTH_SHORT)
									.show();
						}
						popupWindow.dismiss();
					}
				});

		conentView.findViewById(R.id.video_auto_stop).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {

						if (CameraProperties.getInstance().setPropertyValue(
								55062, 3)) {
							Sence.setVisibility(View.GONE);
							curMode = APP_STATE_VIDEO_PREVIEW;
							CurrentVideoMode = "AUTO STOP";
							ModeFlagView.setText(CurrentVideoMode);

							modeSwitchBeep.start();
						} else {
							Toast.makeText(PlayVideoActivity.this,
									"Setting failed", Toast.LENGTH_SHORT)
									.show();
						}
						popupWindow.dismiss();
					}
				});
		
		conentView.findViewById(R.id.video_timelapse).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {

						if (CameraProperties.getInstance().setPropertyValue(
								55062, 4)) {
							Sence.setVisibility(View.GONE);
							curMode = APP_STATE_VIDEO_PREVIEW;
							CurrentVideoMode = "TIME LAPSE";
							ModeFlagView.setText(CurrentVideoMode);

							modeSwitchBeep.start();
						} else {
							Toast.makeText(PlayVideoActivity.this,
									"Setting failed", Toast.LENGTH_SHORT)
									.show();
						}
						popupWindow.dismiss();
					}
				});
		
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(view);
		} else {
			popupWindow.dismiss();
		}
	}

	/**
	 * Builds the photo mode menu. Leaving photo time lapse (property 55048 == 2) first restarts
	 * the still stream and view, because that mode leaves them stopped. After that the new value
	 * is written, and the label and indicators change only if the write succeeds.
	 */
	private void CaputerModePopupWindows(View view) {
		View conentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))

		.inflate(R.layout.cx_caputermode_menu, null);

		final PopupWindow popupWindow = new PopupWindow(conentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		int h = getWindowManager().getDefaultDisplay().getHeight();
		int w = getWindowManager().getDefaultDisplay().getWidth();

		popupWindow.setContentView(conentView);
		popupWindow.setWidth(view.getWidth());
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		ColorDrawable dw = new ColorDrawable(0x00000000); // 取消背景

		popupWindow.setBackgroundDrawable(dw);

		conentView.findViewById(R.id.caputer_photo).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {

						if (CameraProperties.getInstance().getCurrentPropertyValue(
								55048) == 2) {
							changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
							startPreview();
						}

						if (CameraProperties.getInstance().setPropertyValue(
								55048, 1)) {
							Sence.setVisibility(View.VISIBLE);
							curMode = APP_STATE_STILL_PREVIEW;
							CurrentPhotoMode = "PHOTO";
							ModeFlagView.setText(CurrentPhotoMode);
							
							modeSwitchBeep.start();
							
							timeLapseIcon.setVisibility(View.INVISIBLE);
							timeLapseLabel.setVisibility(View.INVISIBLE);

						} else {
							Toast.makeText(PlayVideoActivity.this,
									"Setting failed", Toast.LENGTH_SHORT)
									.show();
						}
						popupWindow.dismiss();
					}
				});

		conentView.findViewById(R.id.caputer_lapse).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {

						// Choosing time lapse while already in it just closes the menu.
						if (CameraProperties.getInstance().getCurrentPropertyValue(
								55048) == 2) {
							popupWindow.dismiss();
						} else {

							if (CameraProperties.getInstance().setPropertyValue(
									55048, 2)) {

								Sence.setVisibility(View.GONE);
								curMode = APP_STATE_STILL_PREVIEW;
								CurrentPhotoMode = "TIME LAPSE";
								ModeFlagView.setText(CurrentPhotoMode);
								
								modeSwitchBeep.start();
								
								// Entering time lapse stops the view and stream and resets the
								// time-lapse video size. onStart and the settings and file buttons
								// rely on this stopped state.
								stopPreview();
								stopMediaStream();

								GlobalInfo.getInstance().getCurrentCamera()
										.resetTimeLapseVideoSize();

								timeLapseIcon.setVisibility(View.VISIBLE);
								timeLapseLabel.setVisibility(View.VISIBLE);

							} else {
								Toast.makeText(PlayVideoActivity.this,
										"Setting failed", Toast.LENGTH_SHORT)
										.show();
							}
							popupWindow.dismiss();
						}
					}
				});

		conentView.findViewById(R.id.caputer_brust).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {

						if (CameraProperties.getInstance().getCurrentPropertyValue(
								55048) == 2) {
							changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
							startPreview();
						}

						if (CameraProperties.getInstance().setPropertyValue(
								55048, 3)) {
							Sence.setVisibility(View.GONE);
							curMode = APP_STATE_STILL_PREVIEW;
							CurrentPhotoMode = "BURST";
							ModeFlagView.setText(CurrentPhotoMode);
							
							modeSwitchBeep.start();
							
							timeLapseIcon.setVisibility(View.INVISIBLE);
							timeLapseLabel.setVisibility(View.INVISIBLE);

						} else {
							Toast.makeText(PlayVideoActivity.this,
									"Setting failed", Toast.LENGTH_SHORT)
									.show();
						}
						popupWindow.dismiss();
					}
				});

		conentView.findViewById(R.id.caputer_timer).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View arg0) {

						if (CameraProperties.getInstance().getCurrentPropertyValue(
								55048) == 2) {
							changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE);
							startPreview();
						}

						if (CameraProperties.getInstance().setPropertyValue(
								55048, 4)) {
							Sence.setVisibility(View.GONE);
							curMode = APP_STATE_STILL_PREVIEW;
							CurrentPhotoMode = "SELF TIMER";
							ModeFlagView.setText(CurrentPhotoMode);
							
							modeSwitchBeep.start();
							
							timeLapseIcon.setVisibility(View.INVISIBLE);
							timeLapseLabel.setVisibility(View.INVISIBLE);

						} else {
							Toast.makeText(PlayVideoActivity.this,
									"Setting failed", Toast.LENGTH_SHORT)
									.show();
						}
						popupWindow.dismiss();
					}
				});


		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(view);
		} else {
			popupWindow.dismiss();
		}
	}

	/**
	 * Dialog for choosing the video scene: each entry writes property 55069 with values 1 to 8 and
	 * changes the icon only when the write succeeds; the dialog closes either way. The custom
	 * layout is set on the window after show(), once the dialog window exists.
	 */
	public void ShowVideoSenceDialog() {
		VideoDlg = new AlertDialog.Builder(this).create();
		VideoDlg.show();
		Window window = VideoDlg.getWindow();
		window.setContentView(R.layout.cx_video_scene_dialog); // 设置弹出框加载的布局

		window.setDimAmount((float) 0.7);

		ImageView close = (ImageView) window.findViewById(R.id.imageView1);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				VideoDlg.dismiss();
			}
		});

		RelativeLayout maual = (RelativeLayout) window.findViewById(R.id.manual);
		maual.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (CameraProperties.getInstance().setPropertyValue(
						55069, 1))
					Sence.setImageResource(R.mipmap.cx_manual);
				
				VideoDlg.dismiss();
			}
		});

		RelativeLayout water = (RelativeLayout) window.findViewById(R.id.water);
		water.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (CameraProperties.getInstance().setPropertyValue(
						55069, 2))
					Sence.setImageResource(R.mipmap.cx_water);
				VideoDlg.dismiss();
			}
		});

		RelativeLayout riding = (RelativeLayout) window.findViewById(R.id.riding);
		riding.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (CameraProperties.getInstance().setPropertyValue(
						55069, 3))
					Sence.setImageResource(R.mipmap.cx_riding);
				VideoDlg.dismiss();
			}
		});

		RelativeLayout winter = (RelativeLayout) window.findViewById(R.id.winter);
		winter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (CameraProperties.getInstance().setPropertyValue(
						55069, 4))
					Sence.setImageResource(R.mipmap.cx_winter_sports);
				VideoDlg.dismiss();
			}
		});

		RelativeLayout aqua = (RelativeLayout) window.findViewById(R.id.aqua);
		aqua.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (CameraProperties.getInstance().setPropertyValue(
						55069, 5))
					Sence.setImageResource(R.mipmap.cx_aqua);
				VideoDlg.dismiss();
			}
		});

		RelativeLayout night = (RelativeLayout) window.findViewById(R.id.night);
		night.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (CameraProperties.getInstance().setPropertyValue(
						55069, 6))
					Sence.setImageResource(R.mipmap.cx_night);
				VideoDlg.dismiss();
			}
		});

		RelativeLayout outdoor = (RelativeLayout) window.findViewById(R.id.outdoor);
		outdoor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (CameraProperties.getInstance().setPropertyValue(
						55069, 7))
					Sence.setImageResource(R.mipmap.cx_outdoor);
				VideoDlg.dismiss();
			}
		});

		RelativeLayout indoor = (RelativeLayout) window.findViewById(R.id.indoor);
		indoor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (CameraProperties.getInstance().setPropertyValue(
						55069, 8))
					Sence.setImageResource(R.mipmap.cx_indoor);
				VideoDlg.dismiss();
			}
		});
	}

	/**
	 * Dialog for choosing the photo scene through property 55068, with values 1 to 6 in the same
	 * order as the icons in the mode switch; the icon changes only on a successful write, and the
	 * dialog always closes.
	 */
	public void ShowPhotoSenceDialog() {
		PhotoDlg = new AlertDialog.Builder(this).create();
		PhotoDlg.show();
		Window window = PhotoDlg.getWindow();
		window.setContentView(R.layout.cx_photo_scene_dialog); // 设置弹出框加载的布局

		window.setDimAmount((float) 0.7);

		ImageView close = (ImageView) window.findViewById(R.id.imageView1);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				PhotoDlg.dismiss();
			}
		});

		RelativeLayout manual = (RelativeLayout) window.findViewById(R.id.manual);
		manual.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (CameraProperties.getInstance().setPropertyValue(
						55068, 1))
					Sence.setImageResource(R.mipmap.cx_manual);
				PhotoDlg.dismiss();
			}
		});

		RelativeLayout outdoor = (RelativeLayout) window.findViewById(R.id.outdoor);
		outdoor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (CameraProperties.getInstance().setPropertyValue(
						55068, 2))
					Sence.setImageResource(R.mipmap.cx_outdoor);
				PhotoDlg.dismiss();
			}
		});

		RelativeLayout indoor = (RelativeLayout) window.findViewById(R.id.indoor);
		indoor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (CameraProperties.getInstance().setPropertyValue(
						55068, 3))
					Sence.setImageResource(R.mipmap.cx_indoor);
				PhotoDlg.dismiss();
			}
		});

		RelativeLayout pottrait = (RelativeLayout) window.findViewById(R.id.protrait);
		pottrait.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (CameraProperties.getInstance().setPropertyValue(
						55068, 4))
					Sence.setImageResource(R.mipmap.cx_portrait);
				PhotoDlg.dismiss();
			}
		});

		RelativeLayout landscape = (RelativeLayout) window
				.findViewById(R.id.landscape);
		landscape.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (CameraProperties.getInstance().setPropertyValue(
						55068, 5))
					Sence.setImageResource(R.mipmap.cx_landscape);
				PhotoDlg.dismiss();
			}
		});

		RelativeLayout night = (RelativeLayout) window.findViewById(R.id.night);
		night.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (CameraProperties.getInstance().setPropertyValue(
						55068, 6))
					Sence.setImageResource(R.mipmap.cx_night);
				PhotoDlg.dismiss();
			}
		});
	}

	/**
	 * Cancelable alert showing the given message with one OK button.
	 */
	public void sdCardIsNotReadyAlert(String errorInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(errorInfo);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Alert that can only be closed with OK; any alert already shown from here is dismissed first,
	 * so at most one is on screen.
	 */
	public void sdCardIsFullAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.dialog_recording_card_full_canceled));
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		if (SDFullDialog != null) {
			SDFullDialog.dismiss();
		}
		SDFullDialog = builder.create();
		SDFullDialog.setCancelable(false);
		SDFullDialog.show();
	}

	/**
	 * True when the camera reports fewer than one remaining image, 0 for example.
	 */
	public boolean forbidPhotoCapture() {
		return cameraProperties.getRemainImageNum() < 1 ? true : false;
	}

	/**
	 * Creates a new undimmed dialog on each call, replacing dlg, and binds TimeView to its text.
	 * It must run before the action handler writes TimeView, which is null until the first call.
	 */
	public void ShowDialog() {
		dlg = new AlertDialog.Builder(this).create();
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();

		Window window = dlg.getWindow();
		window.setContentView(R.layout.daojishi_dialog);

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;
		lp.dimAmount = 0.0f;
		window.setAttributes(lp);

		TimeView = (TextView) window.findViewById(R.id.textView1);
		TimeView.setText("");
	}

	/**
	 * Reads the camera type from property 55071, stores it, then checks the static
	 * isCamera_Normal_V33 flag to lock the mode menu and hide the scene button.
	 */
	private void getCurrentCameraType() {
		int type = CameraProperties.getInstance().getCurrentPropertyValue(
				55071);
		localStorage.saveCurCameraType(type);

		if (LocalStorage.isCamera_Normal_V33) {
			VideoPhotoMode.setClickable(false);
			Sence.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The back key follows the back button's rule: exit only when no capture is running. Returning
	 * true for every key code consumes all keys, so none reach the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (curMode == APP_STATE_VIDEO_CAPTURE
					|| curMode == APP_STATE_STILL_CAPTURE
					|| curMode == APP_STATE_TIMELAPSE_STILL_CAPTURE
					|| curMode == APP_STATE_TIMELAPSE_VIDEO_CAPTURE) {
				Toast.makeText(PlayVideoActivity.this,
						"Recording cannot switch", Toast.LENGTH_SHORT).show();
			} else {
				ExitCamera();
		    }
		}
		return true;
	}

}
