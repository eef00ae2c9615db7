package com.ralrelio.btwo.activity;

// Settings screen for V33 cameras: the same settings screen.
public class Setting2Activity extends SettingActivity {
}
