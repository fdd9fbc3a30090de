package brinenex.fastcharger.batterysaver.widget;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device-admin receiver that lets the app lock the screen (see res/xml/device_admin.xml).
 */
public class MyAdminReceiver extends DeviceAdminReceiver {
}
