/*
 * Recursively walks external storage on a background thread, sorting each file into one of four
 * kinds by where it sits or by its extension. Per-kind byte totals, per-kind path lists and one
 * combined path list grow as it goes. Each directory entered publishes its path and the running
 * file count, and when the walk ends the non-empty kinds go to the listener in a fixed order.
 */
package brinenex.fastcharger.batterysaver.cleaner;

import android.os.AsyncTask;
import android.os.Environment;

import brinenex.fastcharger.batterysaver.activity.CleanJunkActivity;
import brinenex.fastcharger.batterysaver.junk.JunkDetailFragment;
import brinenex.fastcharger.batterysaver.junk.JunkScanListener;
import dev.battery.saver.fast.charger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Walks external storage for junk: files in app cache folders (Android/data/PACKAGE/cache), then
 * temp (.tmp), log (.log) and apk (.apk) files elsewhere. Reports progress to the list fragment and
 * the result, by kind, to the listener.
 */
public class JunkScanTask extends AsyncTask<Void, Object, Void> {

	/**
	 * Kind numbers index sizes, paths and kindNames alike.
	 */
	static final int CACHE = 0, TEMP = 1, LOG = 2, APK = 3;

	final CleanJunkActivity activity;
	final JunkListFragment listFragment;
	final JunkDetailFragment detailFragment;
	final String[] kindNames;
	final File dataDir;

	JunkScanListener listener;

	final long[] sizes = new long[4];
	final ArrayList[] paths = { new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList() };
	final ArrayList trashPaths = new ArrayList();

	public JunkScanTask(CleanJunkActivity activity, JunkListFragment listFragment,
			JunkDetailFragment detailFragment) {
		this.activity = activity;
		this.listFragment = listFragment;
		this.detailFragment = detailFragment;
		kindNames = new String[] { activity.getString(R.string.junk_cache),
				activity.getString(R.string.junk_temp), activity.getString(R.string.junk_log),
				activity.getString(R.string.junk_apk) };
		dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
	}

	public void setResultListener(JunkScanListener listener) {
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		scan(Environment.getExternalStorageDirectory(), false);
		return null;
	}

	private void scan(File dir, boolean inCache) {
		// listFiles gives null for a directory that cannot be read, which is then skipped without
		// a progress report.
		File[] files = dir.listFiles();
		if (files == null)
			return;
		publishProgress(dir.getAbsolutePath(), trashPaths.size());
		for (File file : files) {
			if (isCancelled())
				return;
			if (file.isDirectory()) {
				// Cache mode, once on, holds for the whole subtree: a folder named cache whose
				// grandparent is Android/data, such as Android/data/com.example/cache, switches it
				// on for everything beneath.
				scan(file, inCache || (file.getName().equals("cache")
						&& dataDir.equals(file.getParentFile().getParentFile())));
				continue;
			}
			String name = file.getName().toLowerCase();
			// Inside cache folders every file is CACHE whatever its name, so an .apk there counts
			// as cache; elsewhere the lowercased extension decides, so "Crash.LOG" is LOG, and
			// other files are not counted.
			int kind = inCache ? CACHE : name.endsWith(".tmp") ? TEMP
					: name.endsWith(".log") ? LOG : name.endsWith(".apk") ? APK : -1;
			if (kind < 0)
				continue;
			sizes[kind] += file.length();
			paths[kind].add(file.getAbsolutePath());
			trashPaths.add(file.getAbsolutePath());
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		listFragment.showProgress((String) values[0], (Integer) values[1]);
	}

	/**
	 * Only kinds with at least one file are handed on, in the order cache, temp, log, apk.
	 */
	@Override
	protected void onPostExecute(Void result) {
		LinkedHashMap dataMap = new LinkedHashMap();
		LinkedHashMap pathMap = new LinkedHashMap();
		for (int i = 0; i < kindNames.length; i++) {
			if (paths[i].isEmpty())
				continue;
			dataMap.put(kindNames[i], Long.valueOf(sizes[i]));
			pathMap.put(kindNames[i], paths[i]);
		}
		// setResultListener has to be called before the scan finishes, since the listener is first
		// used here.
		listener.showJunkDetail(dataMap, pathMap, trashPaths);
	}
}
