package brinenex.fastcharger.batterysaver.activity;

import android.content.pm.IPackageDataObserver;

import java.util.concurrent.CountDownLatch;

/**
 * Told by the system when the app caches have been freed; lets JunkCleanTask go on.
 */
class ClearCacheObserver extends IPackageDataObserver.Stub {

	final JunkCleanTask task;
	final CountDownLatch latch;

	ClearCacheObserver(JunkCleanTask task, CountDownLatch latch) {
		this.task = task;
		this.latch = latch;
	}

	@Override
	public void onRemoveCompleted(String packageName, boolean succeeded) {
		// Counts down on every callback, whether or not freeing succeeded, so the waiting thread
		// is always released.
		latch.countDown();
	}
}
