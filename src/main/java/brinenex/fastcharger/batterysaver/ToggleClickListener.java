/*
 * Dispatches every click on the battery doctor screen by view id. The start button and the menu go
 * to the fragment and the host activity. Most quick toggles read the current value through the
 * fragment's BatteryInfoHelper and write the opposite. Three buttons open system settings pages,
 * the wheels open detail screens for a result, and the tip views open a charging-tips dialog.
 */
package brinenex.fastcharger.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import brinenex.fastcharger.batterysaver.activity.BatteryInfoActivity;
import brinenex.fastcharger.batterysaver.activity.CleanRAMActivity;
import brinenex.fastcharger.batterysaver.util.BatteryInfoHelper;

import dev.battery.saver.fast.charger.R;

/**
 * The battery doctor's clicks: start/stop, the drawer menu, the ten quick toggles, the RAM and
 * battery wheels, and the charging tips.
 */
class ToggleClickListener implements View.OnClickListener {

    final FastChargeFragment fragment;

    ToggleClickListener(FastChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        BatteryInfoHelper settings = fragment.settingsState;
        switch (v.getId()) {
            case R.id.button_start:
                fragment.toggleFastCharge();
                break;
            case R.id.icon_menu:
                FastChargeFragment.hostActivity.openDrawer();
                break;
            case R.id.button_wifi:
                settings.setWifiEnabled(!settings.isWifiEnabled());
                break;
            // Mobile data, airplane mode and GPS can only be changed by the user, on the system
            // settings page.
            case R.id.button_data:
                activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                break;
            case R.id.button_sync:
                settings.setSyncEnabled(!settings.isSyncEnabled());
                break;
            case R.id.button_bluetooth:
                settings.setBluetoothEnabled(!settings.isBluetoothEnabled());
                break;
            case R.id.button_brightness:
                // Automatic brightness becomes manual, and any other mode becomes automatic.
                settings.setBrightnessMode(settings.getBrightnessMode() == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                        ? Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL : Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                break;
            case R.id.button_rotate:
                // Rotation mode 1 turns to 0; any other value turns to 1.
                settings.setRotationMode(settings.getRotationMode() == 1 ? 0 : 1);
                break;
            case R.id.button_air:
                activity.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                break;
            case R.id.button_gps:
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case R.id.button_lock_screen:
                settings.setScreenTimeout();
                break;
            case R.id.button_sound:
                // normal -> vibrate -> silent -> normal
                settings.setSoundMode((settings.getSoundMode() + 2) % 3);
                break;
            case R.id.fl_ram_info:
                Intent ramIntent = new Intent(activity, CleanRAMActivity.class);
                ramIntent.putExtra("KILL", false);
                // Both detail screens use request code 10, so the code alone does not show which
                // one returned.
                activity.startActivityForResult(ramIntent, 10);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                break;
            case R.id.fl_progress_battery_info:
                activity.startActivityForResult(new Intent(activity, BatteryInfoActivity.class), 10);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.fade_out);
                break;
            case R.id.ll_btn_charging_tip:
            case R.id.img_quick_charging:
            case R.id.img_full_charging:
            case R.id.img_trickle_charging:
                // A new GuideDialog is made on each click and kept in tipDialog; all four tip
                // views open the same dialog, starting at tip 1.
                fragment.tipDialog = new GuideDialog(activity);
                fragment.tipDialog.showChargingTips();
                break;
        }
        // Runs after every case, including ids not listed, so the toggle icons follow the settings
        // just written.
        fragment.refreshButtonStates();
    }
}
