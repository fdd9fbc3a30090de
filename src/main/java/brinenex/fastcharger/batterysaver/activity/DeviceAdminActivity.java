/*
 * Shows whether the app is an active device administrator and lets the user request that role
 * through the system prompt. onCreate reads the KILL and UNINSTALL extras, binds the views, then
 * applies the stored theme. The theme is written into static palette fields on ActivityQC, which
 * refreshState later reads. refreshState redraws the on/off control from DevicePolicyManager on
 * every resume. With UNINSTALL set, the screen drops the admin role and opens the system uninstall
 * dialog. With KILL left true, destroying the screen ends the whole process.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import brinenex.fastcharger.batterysaver.widget.MyAdminReceiver;

import dev.battery.saver.fast.charger.R;

public class DeviceAdminActivity extends Activity {

	private FrameLayout frameView;

	private LinearLayout iconBackLayout;

	private FrameLayout onOffLayout;

	TextView onOffText;

	ImageView onOffImage;

	DevicePolicyManager devicePolicyManager;

	/**
	 * Names MyAdminReceiver as the admin to check, request and remove. It is built in onCreate, so
	 * refreshState and the click handler must not run before that.
	 */
	ComponentName adminComponent;
	private PreferenceStore prefs;

	/**
	 * Sets the bundled regular font on four text views and copies the five shades of the stored
	 * theme into the static ActivityQC fields. It then tints the status bar with shade 2 and
	 * colors the title and frame. Other screens read the same static fields.
	 */
	private void applyTheme() {
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		((TextView) findViewById(R.id.tv_on_off)).setTypeface(tf);
		((TextView) findViewById(R.id.tv_title_content)).setTypeface(tf);
		((TextView) findViewById(R.id.tv_content)).setTypeface(tf);
		((TextView) findViewById(R.id.title_name)).setTypeface(tf);

		// THEMES must hold an integer string, or parseInt throws and onCreate fails. A value
		// outside 1 to 6 matches no case and leaves the shades as an earlier screen set them.
		switch (Integer.parseInt(prefs.getValue("THEMES"))) {
		case 1:

			ActivityQC.paletteShade1 = getResources().getColor(
					R.color.color_blue_grey_1);
			ActivityQC.paletteShade2 = getResources().getColor(
					R.color.color_blue_grey_2);
			ActivityQC.paletteShade3 = getResources().getColor(
					R.color.color_blue_grey_3);
			ActivityQC.paletteShade4 = getResources().getColor(
					R.color.color_blue_grey_4);
			ActivityQC.paletteShade5 = getResources().getColor(
					R.color.color_blue_grey_5);

			break;
		case 2:

			ActivityQC.paletteShade1 = getResources().getColor(
					R.color.color_idigo_1);
			ActivityQC.paletteShade2 = getResources().getColor(
					R.color.color_idigo_2);
			ActivityQC.paletteShade3 = getResources().getColor(
					R.color.color_idigo_3);
			ActivityQC.paletteShade4 = getResources().getColor(
					R.color.color_idigo_4);
			ActivityQC.paletteShade5 = getResources().getColor(
					R.color.color_idigo_5);

			break;
		case 3:

			ActivityQC.paletteShade1 = getResources().getColor(
					R.color.color_pink_1);
			ActivityQC.paletteShade2 = getResources().getColor(
					R.color.color_pink_2);
			ActivityQC.paletteShade3 = getResources().getColor(
					R.color.color_pink_3);
			ActivityQC.paletteShade4 = getResources().getColor(
					R.color.color_pink_4);
			ActivityQC.paletteShade5 = getResources().getColor(
					R.color.color_pink_5);

			break;
		case 4:

			ActivityQC.paletteShade1 = getResources().getColor(
					R.color.color_deep_purole_1);
			ActivityQC.paletteShade2 = getResources().getColor(
					R.color.color_deep_purole_2);
			ActivityQC.paletteShade3 = getResources().getColor(
					R.color.color_deep_purole_3);
			ActivityQC.paletteShade4 = getResources().getColor(
					R.color.color_deep_purole_4);
			ActivityQC.paletteShade5 = getResources().getColor(
					R.color.color_deep_purole_5);

			break;
		case 5:

			ActivityQC.paletteShade1 = getResources().getColor(
					R.color.color_cyan_1);
			ActivityQC.paletteShade2 = getResources().getColor(
					R.color.color_cyan_2);
			ActivityQC.paletteShade3 = getResources().getColor(
					R.color.color_cyan_3);
			ActivityQC.paletteShade4 = getResources().getColor(
					R.color.color_cyan_4);
			ActivityQC.paletteShade5 = getResources().getColor(
					R.color.color_cyan_5);

			break;
		case 6:

			ActivityQC.paletteShade1 = getResources().getColor(
					R.color.color_blue_1);
			ActivityQC.paletteShade2 = getResources().getColor(
					R.color.color_blue_2);
			ActivityQC.paletteShade3 = getResources().getColor(
					R.color.color_blue_3);
			ActivityQC.paletteShade4 = getResources().getColor(
					R.color.color_blue_4);
			ActivityQC.paletteShade5 = getResources().getColor(
					R.color.color_blue_5);

			break;
		}
		// From Lollipop on, the window colors the status bar itself, which needs
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. Older versions fall back to a colored placeholder
		// view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(ActivityQC.paletteShade2);
		} else {
			tintStatusBar(findViewById(R.id.statusBarBackground),
					ActivityQC.paletteShade2);
		}
		((TextView) findViewById(R.id.tv_title_content))
				.setTextColor(ActivityQC.paletteShade3);
		frameView = (FrameLayout) findViewById(R.id.frameview);

		frameView.setBackgroundColor(ActivityQC.paletteShade1);
	}

	/**
	 * Defaults to true, so with no extras the process is killed on destroy. If extras exist
	 * without a KILL key, getBoolean returns false and the process survives.
	 */
	private boolean killOnDestroy = true;

	private boolean uninstall = false;

	/**
	 * Reads the live admin state each time instead of caching it, so changes made in system
	 * settings show on the next resume. Needs initViews and applyTheme to have run first, because
	 * it uses the bound views and shade 3.
	 */
	private void refreshState() {
		if (devicePolicyManager.isAdminActive(adminComponent)) {
			onOffImage.setImageResource(R.drawable.setting_on);
			onOffText.setText(R.string.on);
			onOffText.setTextColor(ActivityQC.paletteShade3);
		} else {
			onOffImage.setImageResource(R.drawable.setting_off);
			onOffText.setText(R.string.off);
			onOffText.setTextColor(getResources().getColor(R.color.color_black));
		}
	}

	public void initViews() {
		iconBackLayout = (LinearLayout) findViewById(R.id.icon_back);
		onOffLayout = (FrameLayout) findViewById(R.id.fl_on_off);

		iconBackLayout.setOnClickListener(clickListener);
		onOffLayout.setOnClickListener(clickListener);

		onOffText = (TextView) findViewById(R.id.tv_on_off);
		onOffImage = (ImageView) findViewById(R.id.img_on_off);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fl_on_off:
				Intent intent = new Intent(
						DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
				intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
						adminComponent);
				intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
						getString(R.string.explanation));
				// The result arrives in onActivityResult. onResume also runs when the prompt
				// closes, so the control is redrawn either way.
				startActivityForResult(intent, 15);
				break;

			case R.id.icon_back:
					onBackPressed();
				break;
			}

		}
	};

	/**
	 * Does nothing below KitKat. On KitKat and later it makes the status bar translucent, then
	 * sizes the placeholder view to the bar's height and fills it with the tint so the color shows
	 * through.
	 */
	public void tintStatusBar(View statusBar, int tintColor) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusBarHeight = getStatusBarHeight();
			statusBar.getLayoutParams().height = statusBarHeight;
			statusBar.setBackgroundColor(tintColor);
		}
	}

	/**
	 * getIdentifier returns 0 when the platform lacks this dimension. In that case the method
	 * returns 0 and the placeholder collapses.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The code 15 must match the one passed to startActivityForResult. A cancelled prompt
		// changes nothing here.
		if (requestCode == 15 && resultCode == RESULT_OK) {
			refreshState();
		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		overridePendingTransition(R.anim.slide_out_left,
				R.anim.fade_out);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

		setContentView(R.layout.activity_divice_admin);

		/* Getting extra information if present */

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			killOnDestroy = extras.getBoolean("KILL");
			uninstall = extras.getBoolean("UNINSTALL");
		}

		// prefs feeds applyTheme. devicePolicyManager and adminComponent must exist before
		// refreshState or the click handler use them.
		prefs = new PreferenceStore(getApplicationContext());
		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		adminComponent = new ComponentName(this, MyAdminReceiver.class);

		initViews();
		applyTheme();

		/* If uninstall is enabled, remove as admin and uninstall */

		if (uninstall) {
			// The admin role is removed first because the system will not uninstall an app that is
			// an active device administrator. The control is then set to off directly to match.
			devicePolicyManager.removeActiveAdmin(adminComponent);
			onOffImage.setImageResource(R.drawable.setting_off);
			onOffText.setText(R.string.off);
			onOffText.setTextColor(getResources().getColor(R.color.color_black));
			// The target package comes from the app_package string resource, so that resource
			// decides which app the uninstall dialog offers.
			Uri packageURI = Uri.parse("package:" + getString(R.string.app_package));
			Intent uninstallIntent = new Intent(
					Intent.ACTION_DELETE,
					packageURI);
			startActivity(uninstallIntent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		/* Kill on destroy */
		if (killOnDestroy) {

			// Ends the whole app process, not only this activity, so anything else running in it
			// stops too.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreate on first show and again each time the user comes back.
		refreshState();
	}
}
