package brinenex.fastcharger.batterysaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.activity.BatterySaverActivity;
import brinenex.fastcharger.batterysaver.activity.SettingActivity;
import brinenex.fastcharger.batterysaver.data.PreferenceStore;
import brinenex.fastcharger.batterysaver.util.SaveMode;

import dev.battery.saver.fast.charger.R;


/**
 * The app's small dialogs. Each show method puts one layout in a new alertDialog; the listener
 * classes reach this object's fields to act and to close it.
 */
public class GuideDialog {
    Activity activity;
    PreferenceStore settingsStore;
    public AlertDialog alertDialog;
    BatterySaverActivity saverActivity;
    Dialog optionDialog;
    int tipIndex;
    TextView tipTitle;
    TextView tipContent;
    View previousTipButton;
    View nextTipButton;

    public GuideDialog(Context context) {
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
        settingsStore = new PreferenceStore(context);
    }

    /**
     * Inflates the layout into a new alertDialog, gives ids[i] the listener listeners[i], shows
     * the dialog and returns its view.
     */
    private View open(int layout, int[] ids, View.OnClickListener... listeners) {
        // There is no parent here; the dialog hosts the view.
        View view = LayoutInflater.from(activity).inflate(layout, null);
        for (int i = 0; i < ids.length; i++) {
            // ids and listeners pair by index, so there must be at least as many listeners as ids.
            // Every id must be in the layout, or findViewById returns null.
            view.findViewById(ids[i]).setOnClickListener(listeners[i]);
        }
        // Each open replaces alertDialog, so listeners that close through it close the latest
        // dialog only.
        alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        alertDialog.show();
        return view;
    }

    /**
     * The unplug-alert feature guide. Once it closes, by any way, it is not offered again.
     */
    public void showGuide() {
        open(R.layout.dialog_unplug_guide, new int[]{R.id.btn_guide_try, R.id.btn_guide_close},
                new UnplugClickListener(this), new CancelDialogClickListener(this));
        // Runs on every way of closing: a button, back, or a touch outside.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.getSharedPreferences(ActivityQC.settingsPreferencesName, Context.MODE_PRIVATE).edit()
                        .putBoolean("new_featrue_clicked", true).apply();
            }
        });
    }

    /**
     * The guide shown on the first visit to the settings.
     */
    public void show() {
        View view = open(R.layout.dialog_message, new int[]{R.id.btn_guide_ok}, new DismissDialogClickListener(this));
        ((TextView) view.findViewById(R.id.tv_guide_message)).setText(R.string.guide_settings_text);
    }

    public void showWidgetGuide() {
        View view = open(R.layout.dialog_message, new int[]{R.id.btn_guide_ok}, new DismissDialogClickListener(this));
        ((TextView) view.findViewById(R.id.tv_guide_message)).setText(R.string.guide_widget_text);
    }

    public void showRateDialog(ActivityQC qc) {
        open(R.layout.dialog_rate, new int[]{R.id.btn_rate_now, R.id.btn_rate_other_app, R.id.btn_rate_exit},
                new RateReminderClickListener(this, qc), new RateAppClickListener(this, qc), new ExitAppClickListener(this, qc));
    }

    /**
     * The dialog for a user-added mode. optionDialog shows the mode's title and its four switches;
     * the buttons show or hide it through the activity, or reset the list to the built-in modes.
     */
    public void show(BatterySaverActivity saver, int position) {
        // optionDialog is only built here; the show and hide buttons pass it to the activity.
        saverActivity = saver;
        optionDialog = new Dialog(saver);
        TextView title = new TextView(saver);
        // position indexes the static modeList, so that list must hold the same order as the list
        // the user pressed.
        SaveMode mode = (SaveMode) BatterySaverActivity.modeList.get(position);
        String[] state = new String[4];
        // The switches are read in runMode's order: Wi-Fi, Bluetooth, sync, automatic brightness.
        for (int i = 0; i < 4; i++) {
            state[i] = saver.getString(mode.getSwitches()[i] ? R.string.on : R.string.off);
        }
        title.setText(saver.getString(R.string.mode_switches, mode.getTitle(), state[0], state[1], state[2], state[3]));
        optionDialog.setContentView(title);
        open(R.layout.dialog_mode_option,
                new int[]{R.id.btn_mode_show, R.id.btn_mode_hide, R.id.btn_mode_reset, R.id.btn_guide_close},
                new ShowOptionClickListener(this), new HideOptionClickListener(this),
                new ResetClickListener(this), new CancelDialogClickListener(this));
    }

    /**
     * Each choice holds its unit number in its tag: 1 Celsius, 2 Fahrenheit.
     */
    public void showTemperatureDialog(final SettingActivity settings) {
        View.OnClickListener unit = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag must be a numeric string, or parseInt throws. It is stored as text
                // before the unit is applied.
                String option = (String) view.getTag();
                settingsStore.put("TEMP_UNIT", option);
                settings.setTemperatureUnit(Integer.parseInt(option));
                alertDialog.dismiss();
            }
        };
        open(R.layout.dialog_temperature, new int[]{R.id.btn_celsius, R.id.btn_fahrenheit}, unit, unit);
    }

    /**
     * Each choice holds its theme number, 1 to 6, in its tag.
     */
    public void showThemeDialog(final SettingActivity settings) {
        View.OnClickListener theme = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-numeric tag makes parseInt throw.
                settings.changeTheme(Integer.parseInt((String) view.getTag()));
                alertDialog.dismiss();
            }
        };
        open(R.layout.dialog_theme,
                new int[]{R.id.btn_theme_1, R.id.btn_theme_2, R.id.btn_theme_3, R.id.btn_theme_4, R.id.btn_theme_5, R.id.btn_theme_6},
                theme, theme, theme, theme, theme, theme);
    }

    public void showLanguageDialog(SettingActivity settings) {
        // Read once when the dialog opens; each language listener gets this same value.
        String language = settingsStore.get("LANGUAGE");
        open(R.layout.dialog_language,
                new int[]{R.id.btn_language_ar, R.id.btn_language_hi, R.id.btn_language_in, R.id.btn_language_tr, R.id.btn_guide_close},
                new ArabicLanguageClickListener(this, language, settings),
                new HindiLanguageClickListener(this, language, settings),
                new IndonesianLanguageClickListener(this, language, settings),
                new TurkishLanguageClickListener(this, language, settings),
                new CancelDialogClickListener(this));
    }

    /**
     * Starts at tip 1, where the previous button is hidden; the next button hides on the last tip.
     */
    public void showChargingTips() {
        View view = open(R.layout.dialog_tips, new int[]{R.id.btn_tip_previous, R.id.btn_tip_next, R.id.btn_guide_close},
                new PreviousTipClickListener(this), new NextTipClickListener(this), new CancelDialogClickListener(this));
        // The fields are set after open because the tip listeners only read them on later clicks.
        tipIndex = 1;
        tipTitle = (TextView) view.findViewById(R.id.tv_tip_title);
        tipContent = (TextView) view.findViewById(R.id.tv_tip_content);
        previousTipButton = view.findViewById(R.id.btn_tip_previous);
        nextTipButton = view.findViewById(R.id.btn_tip_next);
    }

    /**
     * Asks before deleting the junk files chosen in JunkDetailFragment; onClose is told when it
     * closes.
     */
    public void showDeleteDialog(DialogInterface.OnDismissListener onClose) {
        open(R.layout.dialog_delete, new int[]{R.id.btn_delete, R.id.btn_guide_close},
                new DeleteFilesClickListener(this), new CancelDialogClickListener(this));
        // onClose is told on every dismissal, whether after a delete or a cancel.
        alertDialog.setOnDismissListener(onClose);
    }

    /**
     * The battery levels, 10% to 50%, at which the saving mode runs; the choice is stored as its
     * text in BATTERY_SAVE_LEVEL and shown in the settings.
     */
    public void showSavingLevelDialog(final SettingActivity settings) {
        View.OnClickListener choice = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's own text is stored, so the saved value keeps its percent sign, e.g.
                // "30%".
                String level = ((TextView) view).getText().toString();
                settingsStore.put("BATTERY_SAVE_LEVEL", level);
                settings.setSavingWhenText(level);
                alertDialog.dismiss();
            }
        };
        // No fixed buttons are wired; the rows below carry the listener.
        View view = open(R.layout.dialog_save_mode, new int[0]);
        ((TextView) view.findViewById(R.id.tv_guide_title)).setText(R.string.setting_saving_when);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.ll_save_mode_list);
        for (String level : new String[]{"10%", "20%", "30%", "40%", "50%"}) {
            TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.dialog_save_mode_row, list, false);
            row.setText(level);
            row.setOnClickListener(choice);
            list.addView(row);
        }
    }

    /**
     * Lists the three built-in saving modes, then the user's modes stored under 4, 5, ... up to
     * the first empty number.
     */
    public void showSaveModeDialog(SettingActivity settings) {
        LinearLayout list = (LinearLayout) open(R.layout.dialog_save_mode, new int[0]).findViewById(R.id.ll_save_mode_list);
        for (Object item : BatterySaverActivity.readModes(activity)) {
            SaveMode mode = (SaveMode) item;
            TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.dialog_save_mode_row, list, false);
            row.setText(mode.getTitle());
            // alertDialog is passed now, so each row keeps this dialog even if a later open
            // replaces the field.
            row.setOnClickListener(new SaveModeClickListener(this, mode, settings, alertDialog));
            list.addView(row);
        }
    }
}
