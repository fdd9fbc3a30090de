/*
 * Runs a four-digit PIN pad with a settings panel for the unplug alert, in one activity whose
 * behaviour is chosen by the static mode field, taken from the launching intent's MODE extra.
 * onCreate and onNewIntent bind views, apply the stored THEMES palette and load the five
 * underscore-separated settings. They then set the pad up for a locked screen with or without a
 * countdown, for setting a new PIN, or for entering one. Taps, seek-bar moves, the check after the
 * fourth digit and the lockout countdown are handled by helper objects built with a reference to
 * this activity. onPause closes the screen in modes 0 and 2, and onResume after a pause drops any
 * other state back to mode 2 with the PIN pad shown.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;

import dev.battery.saver.fast.charger.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class UnplugActivity extends Activity{
	private LinearLayout backButton;
	private FrameLayout digitButton0, digitButton1, digitButton2, digitButton3, digitButton4, digitButton5, digitButton6, digitButton7, digitButton8, digitButton9;
	private FrameLayout deleteButton;
	private FrameLayout cancelButton, tryAgainButton;
	/**
	 * The PIN pad and the settings panel live in the same layout and are swapped by changing their
	 * visibility, not by starting another activity.
	 */
	RelativeLayout passLayout;
	RelativeLayout settingsLayout;
	TextView passInputText;
	
	/**
	 * Static, so a value survives across instances. An intent with no extras at all leaves the
	 * previous value in place. After setup, modes 0 and 4 both become 0, so the rest of the code
	 * only has to handle 0 for a locked screen.
	 */
	static int mode = 0; //0: locked with countdown, 1: set a new password, 2: enter password, 4: locked without countdown
	View passDot1, passDot2, passDot3, passDot4;
	/**
	 * Holds the digits typed so far, with passIndex as the write position.
	 */
	int[] passDigits = new int[4];
	/**
	 * Ranges from 0 to 3. It is the slot for the next digit, and it stays at 3 once the fourth
	 * digit is stored.
	 */
	int passIndex = 0;
	/**
	 * The stored settings string split on "_". Its slots are read through the index fields below,
	 * so the stored order must match them.
	 */
	String[] settingValues;
	TextView timeOutText;
	private FrameLayout timeOutLayout;
	ImageView timeOutIcon;
	ImageView notifyToggleIcon;
	ImageView volumeIcon;
	ImageView flashAlertIcon;
	ImageView vibrateIcon;
	private DiscreteSeekBar timeOutSeekBar;
	private DiscreteSeekBar volumeSeekBar;
	private DiscreteSeekBar blinkSpeedSeekBar;
	TextView timeOutContentText;
	private FrameLayout rootFrame;
	/**
	 * True while a PIN change opened from the settings panel is in progress; onBackPressed then
	 * goes back to the settings panel instead of closing.
	 */
	boolean changingPassFromSettings = false;
	/**
	 * Set when the fourth digit starts the delayed check.
	 */
	boolean isVerifying = false;
	/**
	 * Set by onPause and read by onResume to tell a return from the background apart from the
	 * first resume after onCreate.
	 */
	private boolean paused=false;
	Animation shakeAnimation; 
	LinearLayout cancelRetryLayout;
	/**
	 * Both PIN entries are cleared to null whenever the screen is set up again in onCreate,
	 * onNewIntent or after a pause.
	 */
	public String firstPassInput;
	public String secondPassInput;
	private FrameLayout notifyToggleButton;
	private FrameLayout changePassButton;
	private FrameLayout vibrateButton;
	private FrameLayout flashAlertButton;
	PreferenceStore prefs;
	/**
	 * Static, so a countdown started by one instance keeps running after that instance finishes.
	 * Each call to startTimeOut cancels the previous timer before it replaces the reference.
	 */
	static CountDownTimer lockoutTimer;
	private int timeOutSeconds;
	/**
	 * Slot order in the stored settings: timeout seconds, volume, vibrate flag, flash flag, blink
	 * speed. For example, "5_7_ON_OFF_2" gives a 5 s timeout, volume 7, vibrate on, flash off and
	 * blink speed 2.
	 */
	int timeOutIndex = 0, volumeIndex = 1, vibrateIndex=2, flashIndex=3, blinkIndex=4;
	private int themeBackground;
	/**
	 * One listener serves every button. It is created during field initialisation with this
	 * activity, before any view exists, so it must only touch views after bindViews has run.
	 */
	View.OnClickListener clickListener = new UnplugClickListener(this);
	    
    DiscreteSeekBar.OnProgressChangeListener timeOutChangeListener = new TimeOutChangeListener(this);
    
    DiscreteSeekBar.OnProgressChangeListener volumeChangeListener = new UnplugSeekBarListener(this);   
    
    DiscreteSeekBar.OnProgressChangeListener blinkChangeListener = new BlinkChangeListener(this);   
    
    /**
     * Stores the digit and fills the dot for its position. On the fourth digit it sets
     * isVerifying and starts a 300 ms PasswordCheckTimer instead of advancing the index, so
     * the last dot is drawn before the check runs.
     */
    final void inputDigit(int digit) {
    	passDigits[passIndex] = digit;
    	// Dots are filled in the order digits arrive; the dot number is passIndex + 1.
    	if(passIndex==0)passDot1.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_normal);
    	if(passIndex==1)passDot2.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_normal);
    	if(passIndex==2)passDot3.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_normal);
    	if(passIndex==3)
    	{    		
    		isVerifying = true;
    		passDot4.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_normal);
        	// The check runs 300 ms later with 100 ms ticks. passIndex is not advanced, so it
        	// still points at the last slot while the check is pending.
        	new PasswordCheckTimer(this, 300L, 100L).start();
    	}
    	else passIndex++;
    }
    
    /**
     * Copies the stored settings into the panel's controls. It needs the palette colours from
     * applyTheme, which is why onCreate calls applyTheme first.
     */
    final void refreshSettingsUi()
    {
    	// The reminder toggle is on only for the exact string "true"; any other stored value shows
    	// the off icon.
    	if(prefs.getString("UNPLUG_REMIN").equals("true")){
    		notifyToggleIcon.setImageResource(R.drawable.setting_on);
    	}else{
    		notifyToggleIcon.setImageResource(R.drawable.setting_off);
    	}
    	// settingValues is replaced on every refresh, so edits held only in the array are dropped
    	// unless saveSettings ran first.
    	settingValues =null;
    	settingValues = prefs.getString("UNPLUG_REMIN_SETTINGS_VALUE").split("_");    	
	    // Pads the timeout to two digits for display: "5" shows as "05s" and "15" shows as "15s".
	    // A slot that is not a number throws NumberFormatException.
	    if(Integer.parseInt(settingValues[timeOutIndex])<10)
	    {
	    	timeOutContentText.setText("0" +settingValues[timeOutIndex] + "s");
	    }
	    else timeOutContentText.setText(settingValues[timeOutIndex] + "s");
    	timeOutSeekBar.setProgress(Integer.parseInt(settingValues[timeOutIndex]));
    	volumeSeekBar.setProgress(Integer.parseInt(settingValues[volumeIndex]));
    	blinkSpeedSeekBar.setProgress(Integer.parseInt(settingValues[blinkIndex])); 
    	// A volume of 0 shows the silent icon in the dim colour. Any other value shows the speaker
    	// icon in palette shade 3.
    	if(Integer.parseInt(settingValues[volumeIndex])==0)
    	{
    		volumeIcon.setImageResource(R.drawable.ic_silent);
    		volumeIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
    	}
    	else
    	{
        	volumeIcon.setImageResource(R.drawable.ic_volume_on);
    		volumeIcon.setColorFilter(ActivityQC.paletteShade3);
    	}
    	// Vibrate and flash count as enabled only for the exact text "ON".
    	if(settingValues[vibrateIndex].equals("ON"))
    	{
    		vibrateIcon.setColorFilter(ActivityQC.paletteShade3);
    	}
    	else
    		vibrateIcon.setColorFilter(getResources().getColor(R.color.color_button_setting_icon_dim));
    	if(settingValues[flashIndex].equals("ON"))
    	{
    		flashAlertIcon.setImageResource(R.drawable.setting_on);
    	}
    	else
    		flashAlertIcon.setImageResource(R.drawable.setting_off);
    }
    
    /**
     * Writes the five slots back in the same order refreshSettingsUi reads them, joined by "_".
     * Whatever is in settingValues at the time of the call is stored as is.
     */
    final void saveSettings()
    {
    	String settingsValue = settingValues[timeOutIndex] + "_" +settingValues[volumeIndex] + "_" +
	    		settingValues[vibrateIndex]  + "_" +settingValues[flashIndex] + "_" + settingValues[blinkIndex];
		
    	prefs.putString("UNPLUG_REMIN_SETTINGS_VALUE", settingsValue);
    }
    
    /**
     * Looks up every control in the layout and attaches the listeners. The view lookups need
     * setContentView to have run, and applyTheme, refreshSettingsUi and the mode setup all use the
     * fields filled here.
     */
    private void bindViews(){    	
		backButton = (LinearLayout) findViewById(R.id.icon_back);
		passLayout = (RelativeLayout) findViewById(R.id.layout_pass);
		settingsLayout = (RelativeLayout) findViewById(R.id.layout_unplug_setting);
		digitButton0 = (FrameLayout) findViewById(R.id.btn_0);
		digitButton1 = (FrameLayout) findViewById(R.id.btn_1);
		digitButton2 = (FrameLayout) findViewById(R.id.btn_2);
		digitButton3 = (FrameLayout) findViewById(R.id.btn_3);
		digitButton4 = (FrameLayout) findViewById(R.id.btn_4);
		digitButton5 = (FrameLayout) findViewById(R.id.btn_5);
		digitButton6 = (FrameLayout) findViewById(R.id.btn_6);
		digitButton7 = (FrameLayout) findViewById(R.id.btn_7);
		digitButton8 = (FrameLayout) findViewById(R.id.btn_8);
		digitButton9 = (FrameLayout) findViewById(R.id.btn_9);
		deleteButton = (FrameLayout) findViewById(R.id.btn_del);
		passDot1 = findViewById(R.id.view_input_pass_1);
		passDot2 = findViewById(R.id.view_input_pass_2);
		passDot3 = findViewById(R.id.view_input_pass_3);
		passDot4 = findViewById(R.id.view_input_pass_4);
		timeOutText = (TextView) findViewById(R.id.tv_time_out);
		passInputText = (TextView) findViewById(R.id.tv_input_pass);
		timeOutLayout = (FrameLayout) findViewById(R.id.layout_time_out);
		cancelRetryLayout = (LinearLayout) findViewById(R.id.layout_button_cancel_retry);
		cancelButton = (FrameLayout) findViewById(R.id.btn_cancel);
		tryAgainButton = (FrameLayout) findViewById(R.id.btn_try_again);
		vibrateButton = (FrameLayout) findViewById(R.id.ll_vibrate);
		flashAlertButton = (FrameLayout) findViewById(R.id.btn_flash_alert);
		rootFrame = (FrameLayout) findViewById(R.id.frameview);
		vibrateIcon = (ImageView) findViewById(R.id.img_vibrate);
		volumeIcon = (ImageView) findViewById(R.id.img_volume);
		flashAlertIcon = (ImageView) findViewById(R.id.img_flash_alert);
		notifyToggleButton = (FrameLayout) findViewById(R.id.btn_unplug_notify_on_off);
		changePassButton = (FrameLayout) findViewById(R.id.ll_change_pass);
		notifyToggleIcon = (ImageView) findViewById(R.id.img_unplug_notify_on_off);
		timeOutSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbar_time_out);
		volumeSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbar_volume);
		blinkSpeedSeekBar = (DiscreteSeekBar) findViewById(R.id.seekbar_blink_speed);
		timeOutIcon = (ImageView) findViewById(R.id.img_time_out);
		timeOutContentText =(TextView) findViewById(R.id.tv_time_out_content);
		
		// The three seek bars each get their own listener object, so timeout, volume and blink
		// changes are told apart by listener rather than by view id.
		timeOutSeekBar.setOnProgressChangeListener(timeOutChangeListener);
	    volumeSeekBar.setOnProgressChangeListener(volumeChangeListener);
	    blinkSpeedSeekBar.setOnProgressChangeListener(blinkChangeListener);
		
		
		// All buttons share clickListener, which must tell them apart by the view it receives.
		backButton.setOnClickListener(clickListener);
		digitButton0.setOnClickListener(clickListener);
		digitButton1.setOnClickListener(clickListener);
		digitButton2.setOnClickListener(clickListener);
		digitButton3.setOnClickListener(clickListener);
		digitButton4.setOnClickListener(clickListener);
		digitButton5.setOnClickListener(clickListener);
		digitButton6.setOnClickListener(clickListener);
		digitButton7.setOnClickListener(clickListener);
		digitButton8.setOnClickListener(clickListener);
		digitButton9.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		vibrateButton.setOnClickListener(clickListener);
		flashAlertButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		tryAgainButton.setOnClickListener(clickListener);
		notifyToggleButton.setOnClickListener(clickListener);
		changePassButton.setOnClickListener(clickListener);
    }
    
    /**
     * Parses the THEMES preference as an int; a value that is not a number throws. Themes 1 to 6
     * set the background drawable and the five shared palette colours in ActivityQC. Any other
     * number leaves both as they were: the background resource then stays at the field's default
     * of 0 on the first call, which removes the background.
     */
    private void applyTheme()
    {
    	switch(Integer.parseInt(prefs.getString("THEMES")))
		{
			case 1:
				themeBackground = R.drawable.bg_blue_grey;
				// The palette is stored in static fields of ActivityQC, so the shades chosen here
				// are also what other screens reading those fields get.
				ActivityQC.paletteShade1 = getResources().getColor(R.color.color_blue_grey_1);
            	ActivityQC.paletteShade2 = getResources().getColor(R.color.color_blue_grey_2);
            	ActivityQC.paletteShade3 = getResources().getColor(R.color.color_blue_grey_3);
            	ActivityQC.paletteShade4 = getResources().getColor(R.color.color_blue_grey_4);
            	ActivityQC.paletteShade5 = getResources().getColor(R.color.color_blue_grey_5);
				break;
			case 2:
				themeBackground = R.drawable.bg_idigo;
				ActivityQC.paletteShade1 = getResources().getColor(R.color.color_idigo_1);
            	ActivityQC.paletteShade2 = getResources().getColor(R.color.color_idigo_2);
            	ActivityQC.paletteShade3 = getResources().getColor(R.color.color_idigo_3);
            	ActivityQC.paletteShade4 = getResources().getColor(R.color.color_idigo_4);
            	ActivityQC.paletteShade5 = getResources().getColor(R.color.color_idigo_5);
				break;
			case 3:
				themeBackground = R.drawable.bg_pink;
				ActivityQC.paletteShade1 = getResources().getColor(R.color.color_pink_1);
            	ActivityQC.paletteShade2 = getResources().getColor(R.color.color_pink_2);
            	ActivityQC.paletteShade3 = getResources().getColor(R.color.color_pink_3);
            	ActivityQC.paletteShade4 = getResources().getColor(R.color.color_pink_4);
            	ActivityQC.paletteShade5 = getResources().getColor(R.color.color_pink_5);
				break;
			case 4:
				themeBackground = R.drawable.bg_deep_purole;
				ActivityQC.paletteShade1 = getResources().getColor(R.color.color_deep_purole_1);
            	ActivityQC.paletteShade2 = getResources().getColor(R.color.color_deep_purole_2);
            	ActivityQC.paletteShade3 = getResources().getColor(R.color.color_deep_purole_3);
            	ActivityQC.paletteShade4 = getResources().getColor(R.color.color_deep_purole_4);
            	ActivityQC.paletteShade5 = getResources().getColor(R.color.color_deep_purole_5);
				break;
			case 5:
				themeBackground = R.drawable.bg_cyan;
				ActivityQC.paletteShade1 = getResources().getColor(R.color.color_cyan_1);
            	ActivityQC.paletteShade2 = getResources().getColor(R.color.color_cyan_2);
            	ActivityQC.paletteShade3 = getResources().getColor(R.color.color_cyan_3);
            	ActivityQC.paletteShade4 = getResources().getColor(R.color.color_cyan_4);
            	ActivityQC.paletteShade5 = getResources().getColor(R.color.color_cyan_5);
				break;
			case 6:
				themeBackground = R.drawable.bg_blue;	
				ActivityQC.paletteShade1 = getResources().getColor(R.color.color_blue_1);
            	ActivityQC.paletteShade2 = getResources().getColor(R.color.color_blue_2);
            	ActivityQC.paletteShade3 = getResources().getColor(R.color.color_blue_3);
            	ActivityQC.paletteShade4 = getResources().getColor(R.color.color_blue_4);
            	ActivityQC.paletteShade5 = getResources().getColor(R.color.color_blue_5);
				break;
			default:
				break;
		}
		// Both panels get the same background, so switching between them keeps the theme.
		passLayout.setBackgroundResource(themeBackground);
		settingsLayout.setBackgroundResource(themeBackground);
		rootFrame.setBackgroundColor(ActivityQC.paletteShade1);
		
		// From Lollipop on, the window colours the status bar directly. Older versions instead
		// paint a placeholder view sized to the status bar.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(ActivityQC.paletteShade2);
		}
		else
		{				 
			tintStatusBar(findViewById(R.id.statusBarBackground), ActivityQC.paletteShade2);
		}
		Typeface tf, tfLight, tfRegular;
		// tf and tfRegular load the same font file. All three typefaces are reloaded from assets
		// on every call, and applyTheme runs on each onResume.
		tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		tfLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		tfRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		((TextView)findViewById(R.id.tv_0)).setTypeface(tfLight);
		((TextView)findViewById(R.id.tv_1)).setTypeface(tfLight);
		((TextView)findViewById(R.id.tv_2)).setTypeface(tfLight);
		((TextView)findViewById(R.id.tv_3)).setTypeface(tfLight);
		((TextView)findViewById(R.id.tv_4)).setTypeface(tfLight);
		((TextView)findViewById(R.id.tv_5)).setTypeface(tfLight);
		((TextView)findViewById(R.id.tv_6)).setTypeface(tfLight);
		((TextView)findViewById(R.id.tv_7)).setTypeface(tfLight);
		((TextView)findViewById(R.id.tv_8)).setTypeface(tfLight);
		((TextView)findViewById(R.id.tv_9)).setTypeface(tfLight);
		((TextView)findViewById(R.id.tv_time_out)).setTypeface(tf);
		((TextView)findViewById(R.id.tv_input_pass)).setTypeface(tfRegular);
		((TextView)findViewById(R.id.tv_try_again)).setTypeface(tfRegular);
		((TextView)findViewById(R.id.tv_cancel)).setTypeface(tfRegular);
		((TextView)findViewById(R.id.title_name)).setTypeface(tf);
		((TextView)findViewById(R.id.tv_unplug_notify_on_off)).setTypeface(tfRegular);
		((TextView)findViewById(R.id.tv_change_pass)).setTypeface(tfRegular);
		((TextView)findViewById(R.id.tv_time_out_title)).setTypeface(tfRegular);
		((TextView)findViewById(R.id.tv_time_out_title)).setTextColor(ActivityQC.paletteShade3);
		((TextView)findViewById(R.id.tv_time_out_content)).setTypeface(tfRegular);
		((TextView)findViewById(R.id.tv_vibrate)).setTypeface(tfRegular);
		((TextView)findViewById(R.id.tv_sounf_settings)).setTypeface(tfRegular);
		((TextView)findViewById(R.id.tv_sounf_settings)).setTextColor(ActivityQC.paletteShade3);
		((TextView)findViewById(R.id.tv_flash_setting)).setTypeface(tfRegular);
		((TextView)findViewById(R.id.tv_flash_setting)).setTextColor(ActivityQC.paletteShade3);
		((TextView)findViewById(R.id.tv_flash_alert)).setTypeface(tfRegular);
		((TextView)findViewById(R.id.tv_blink_speed)).setTypeface(tfRegular);
    }
    
    final void hidePassLayout()
    {
    	passLayout.setVisibility(View.GONE);
    }
    
    /**
     * Clears the most recently filled dot, which is dot number passIndex, then steps back one
     * slot. For example, after two digits passIndex is 2, so dot 2 empties and passIndex becomes
     * 1. At 0 nothing changes.
     */
    final void deleteDigit()
    {
    	if(passIndex==1) passDot1.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
    	if(passIndex==2) passDot2.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
    	if(passIndex==3) passDot3.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
    	if(passIndex>0)	   passIndex--;
    }
    
	/**
	 * Runs for one second more than the setting, with 100 ms ticks: a 5 s timeout gives (5 + 1) *
	 * 1000 = 6000 ms.
	 */
	private void startTimeOut()
	{
		if(lockoutTimer!=null) lockoutTimer.cancel();
		lockoutTimer = new UnplugCountdownTimer(this, (timeOutSeconds+1)*1000, 100L);
		lockoutTimer.start();				    			
	}
    
    /**
     * Reads the platform dimension "status_bar_height" by name and returns 0 if that resource is
     * not found.
     */
    public int getStatusBarHeight() {
	    int result = 0;
	    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	    if (resourceId > 0) {
	        result = getResources().getDimensionPixelSize(resourceId);
	    }
	    return result;
	}
    
    /**
     * Does nothing below KitKat. From KitKat on, the status bar is made translucent and the given
     * view is resized to the bar's height and coloured.
     */
    public void tintStatusBar(View view, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        // Make the status bar translucent and paint the placeholder view behind it.
            Window w = getWindow(); 
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight();
            view.getLayoutParams().height = statusBarHeight;
	        view.setBackgroundColor(color);
        }
    }
    
    @Override
    public void finish()
    {
    	super.finish();
    }
    
    @Override
    public void onBackPressed() {
    	
    	// In modes 1 and 3, Back during a password change started from the settings returns to the
    	// settings layout and hides the PIN pad.
    	if((mode==3 || mode==1) && changingPassFromSettings)
    	{
    		changingPassFromSettings = false;
    		settingsLayout.setVisibility(View.VISIBLE);
	    	hidePassLayout();
    	}
    	else if(mode!=0)
    	{
    		// Every other mode except 0 closes the screen with a slide-out and fade. In mode 0
    		// neither branch runs, so Back does nothing on the locked screen.
    		super.onBackPressed();
    		overridePendingTransition(R.anim.slide_out_left, R.anim.fade_out);
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Order matters here: views are bound before theming, and refreshSettingsUi fills
    	// settingValues before the mode setup below reads the timeout from it.
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.unplug_alert_activity);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        prefs = new PreferenceStore(this.getApplicationContext());
        bindViews();
        applyTheme();
        refreshSettingsUi();
        Bundle extras = getIntent().getExtras();
        if(extras!=null)
	    		mode =  extras.getInt("MODE", 0);
	    firstPassInput = null;
	    secondPassInput = null;
	    passIndex = 0;
	    // Every dot starts empty, matching passIndex reset to 0.
	    passDot1.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
	    passDot2.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
	    passDot3.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
	    passDot4.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
	    // Both locked modes show the timeout area and the "enter password" prompt. Mode 0 shows
	    // the seconds, padded to two digits, and starts the countdown. Mode 4 hides the seconds
	    // and plays the animated alert icon instead.
	    if(mode==0 || mode==4)
	    {
	    	timeOutLayout.setVisibility(View.VISIBLE);
	    	passInputText.setText(R.string.enter_pass);
	    	timeOutSeconds = Integer.parseInt(settingValues[timeOutIndex]);
	    	if(timeOutSeconds<10)
			{
	    		timeOutText.setText("0" + timeOutSeconds);
			}
	    	else
	    		timeOutText.setText(timeOutSeconds + "");
	    	if(mode == 0)
	    	{
	    		timeOutText.setVisibility(View.VISIBLE);
	    		timeOutIcon.setVisibility(View.INVISIBLE);
	    		startTimeOut();
	    	}
	    	else
	    	{
	    		timeOutText.setVisibility(View.INVISIBLE);
	    		timeOutIcon.setVisibility(View.VISIBLE);
	    		timeOutIcon.setBackgroundResource(R.drawable.alert_animation);
	    		((AnimationDrawable) timeOutIcon.getBackground()).start();
	    	}
	    	// Both locked modes are folded into 0 from here on, so onPause and onBackPressed treat
	    	// them alike.
	    	mode = 0;
	    }
	    else if(mode==1)
	    {
	    	// Setting a new PIN hides the timeout area and shows the cancel and try-again buttons.
	    	timeOutLayout.setVisibility(View.INVISIBLE);
	    	cancelRetryLayout.setVisibility(View.VISIBLE);
	    	passInputText.setText(R.string.enter_new_pass);
	    }
	    else if(mode==2)
	    {
	    	// Plain PIN entry hides the timeout area and keeps the cancel and try-again row as it
	    	// is.
	    	timeOutLayout.setVisibility(View.INVISIBLE);
	    	passInputText.setText(R.string.enter_pass);
	    }
	    
    }
	
	@Override
	public void onDestroy() {

	   super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// An intent without extras is ignored, and the screen keeps its current mode and input.
		Bundle extras = intent.getExtras();
		if(extras!=null)
		{
			// The shown screen takes the new mode, as onCreate would, and onResume keeps it.
			paused = false;
		    mode =  extras.getInt("MODE", 0);
		    firstPassInput = null;
		    secondPassInput = null;			    
		    passIndex = 0;
		    passDot1.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
		    passDot2.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
		    passDot3.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
		    passDot4.setBackgroundResource(com.google.android.gms.R.drawable.common_google_signin_btn_text_dark_focused);
		    if(mode==0 || mode==4)
		    {
		    	passInputText.setText(R.string.enter_pass);
		    	timeOutLayout.setVisibility(View.VISIBLE);
		    	// Uses the settingValues already loaded; the stored settings are not read again
		    	// here, unlike in onCreate.
		    	timeOutSeconds = Integer.parseInt(settingValues[timeOutIndex]);
		    	if(timeOutSeconds<10)
				{
		    		timeOutText.setText("0" + timeOutSeconds);
				}
		    	else
		    		timeOutText.setText(timeOutSeconds + "");
		    	if(mode == 0)
		    	{
		    		timeOutText.setVisibility(View.VISIBLE);
		    		timeOutIcon.setVisibility(View.INVISIBLE);
		    		startTimeOut();
		    	}
		    	else
		    	{
		    		timeOutText.setVisibility(View.INVISIBLE);
		    		timeOutIcon.setVisibility(View.VISIBLE);
		    		timeOutIcon.setBackgroundResource(R.drawable.alert_animation);
		    		((AnimationDrawable) timeOutIcon.getBackground()).start();
		    	}
		    	mode = 0;
		    }
		    else if(mode==1)
		    {
		    	timeOutLayout.setVisibility(View.INVISIBLE);
		    	cancelRetryLayout.setVisibility(View.VISIBLE);
		    	passInputText.setText(R.string.enter_new_pass);
		    }
		    else if(mode==2)
		    {
		    	timeOutLayout.setVisibility(View.INVISIBLE);
		    	passInputText.setText(R.string.enter_pass);
		    }
		}
	}
	
	@Override
	public void onPause() {
		// Modes 0 and 2 close the screen as soon as it leaves the foreground, so a locked or
		// PIN-entry screen never resumes. A mode 4 screen has already become 0, so it closes too.
		paused = true;
		if(mode == 0 || mode ==2)
		{
			this.finish();
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The theme is applied again on every resume, so a theme changed elsewhere shows up when
		// the user comes back.
		applyTheme();
		if(paused)
		{
			paused = false;
			// A screen that survived a pause, such as one setting a new PIN, is forced back to
			// plain PIN entry. Any password change in progress is abandoned, and the PIN pad
			// replaces the settings panel.
			mode = 2;
			changingPassFromSettings = false;
		    firstPassInput = null;
		    secondPassInput = null;			    
		    cancelRetryLayout.setVisibility(View.INVISIBLE);
	    	passInputText.setText(R.string.enter_pass);
	    	settingsLayout.setVisibility(View.GONE);
	    	passLayout.setVisibility(View.VISIBLE);
		}
	}
}
