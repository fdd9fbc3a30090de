/*
 * Cleans junk in the background. When fromBoost is set it first clears app caches, then it deletes
 * the scanned junk files and steps a 360-step wheel to full. doInBackground hands off to cleanJunk
 * and onPostExecute to onCleanFinished, which shows the done state. The task shares junkCount,
 * progressWheel and junkItems with CleanJunkActivity and advances the wheel directly from the
 * worker thread. For that reason junkCount must be back at 0 before each run.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import dev.battery.saver.fast.charger.R;

import inside.android.sdk.ads.InsideAd;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class JunkCleanTask extends AsyncTask<Void, Void, Void> {
    
    final CleanJunkActivity activity;
    
    String progressText;
    
    public JunkCleanTask(CleanJunkActivity activity) {
        super();
        this.activity = activity;
    }
  
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
     
    /**
     * Each path is deleted as a single file. File.delete removes a directory only when it is
     * empty, and its false result is ignored.
     */
    private void deleteFiles(ArrayList<String> paths) {
        
        File file;
        for (String path : paths) {
            file = new File(path);
            if (file == null) 
                continue;
            file.delete();
        }
    }
    
    /**
     * A null storage state counts as not mounted.
     */
    private boolean isStorageMounted() {
        return (Environment.getExternalStorageState() == null) ? false
                : Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * success is set to true as soon as storage is mounted, and the results of delete() are never
     * read. The method therefore returns false only when storage is not mounted. A missing
     * destination returns true. When ignoreSameName is true, a plain file at the destination is
     * kept, while a directory is emptied and removed. Children are always deleted, because
     * recursion passes false.
     */
    private boolean deleteRecursively(File destination, boolean ignoreSameName) {
        boolean success = false;
        if (isStorageMounted()) {
            success = true;
            if (destination != null && destination.exists()) {
                if (!ignoreSameName || destination.isDirectory()) {
                    if (destination.isDirectory()) {
                        File[] files = destination.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                success = deleteRecursively(file, false);
                                if (!success) {
                                    return success;
                                }
                            }
                        }
                    }
                    destination.delete();
                }
            }
        }
        return success;
    }
    
    
    //Cleans the caches and junk files in the background
    //while advancing the progress wheel
    protected Void cleanJunk(Void... aVoid) {
        
        // The latch has one count. On the pre-6.0 path it goes to ClearCacheObserver; on every
        // other path it is counted down at once, so latch.await returns immediately.
        final CountDownLatch latch = new CountDownLatch(1);
        
        final StatFs stat = new StatFs(
                Environment.getDataDirectory()
                .getAbsolutePath());
        
        //we first clean the cache of the installed applications,
        //the way it is done differs before and from Android 6.0
        if (activity.fromBoost) {
            try {
                // Calling the reflected freeStorage needs both the clear-cache permission and an
                // SDK below 6.0.
                if (CleanJunkActivity.hasClearCachePermission(activity)
                        && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // The requested size is block count times block size, computed as longs. For
                    // example, 1,000,000 blocks of 4096 bytes request 4,096,000,000 bytes, which
                    // would overflow an int.
                    activity.freeStorageMethod.invoke(
                            activity.getPackageManager(), 
                            (long)stat.getBlockCount() * (long)stat.getBlockSize(), 
                            new ClearCacheObserver(this, latch));
                } else {
                    latch.countDown();
                }
                //clean cache
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (isStorageMounted()) {
                        final File fileAppData = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data");
                        
                        /*
                         * Change the path for each application.
                         */
                        final String CACHE_GARBAGE_PATH = fileAppData.getAbsolutePath()+"/%s/cache";
                        
                        if (fileAppData.isDirectory()) {
                            final File[] apps = fileAppData.listFiles();
                            
                            // listFiles gives null where the folder cannot be read.
                            for (File app : apps == null ? new File[0] : apps) {

                                // For an app folder named com.example.app, this gives
                                // …/Android/data/com.example.app/cache.
                                File cacheDirectory = new File(String.format(CACHE_GARBAGE_PATH, app.getName()));

                                // A missing cache folder still returns true and advances the wheel
                                // one step. False occurs only when storage is unmounted; it
                                // returns from cleanJunk at once and skips deleteFiles and the
                                // fill loop. onCleanFinished still runs afterwards.
                                if (deleteRecursively(cacheDirectory, true)) {
                                    //advance the wheel by one step
                                    activity.progressWheel.increment();

                                    activity.junkCount++;

                                    //send progress
                                    publishProgress();

                                    // The percentage is junkCount out of 360, rounded. For
                                    // example, 90 steps give 25% and 1 step gives 0%.
                                    setProgressText((Math.round(activity.junkCount / 360f * 100 ) )+"%");

                                    try {
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    return null;
                                }
                            }
                        }
                    }
                } else {
                    // From 6.0 on, PackageManager's declared methods are searched by name. A
                    // freeStorage overload with two parameters is invoked with 0L and null, and it
                    // ends the search whether or not it throws. Other freeStorage overloads found
                    // before it only advance the wheel.
                    PackageManager packageManager = activity.getPackageManager();
                    Method[] packageManagerMethods = packageManager.getClass().getDeclaredMethods();
                    for (Method method : packageManagerMethods) {
                        if (method.getName().equals("freeStorage")) {
                            if (method.getParameterTypes().length == 2) {
                                try {
                                    method.invoke(packageManager, 0L, null);
                                    break;
                                } catch (Exception e) {
                                    break;
                                }
                            } else {
                                //advance the wheel by one step
                                activity.progressWheel.increment();

                                activity.junkCount++;

                                //send progress
                                publishProgress();

                                setProgressText((Math.round(activity.junkCount / 360f * 100 ) )+"%");

                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                
                latch.await();
                
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // An exception thrown inside the reflected call ends the task here, skipping file
                // deletion and the fill loop. The other exceptions are logged, and cleaning goes
                // on.
                return null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        
        // This runs whether or not the cache step ran.
        deleteFiles(activity.junkItems);
        
        /* 360 means 360 degree circle */
        while (activity.junkCount < 360) {
            //advance the wheel by one step
            if (activity.progressWheel != null)
            activity.progressWheel.increment();
            
            // This loop tops junkCount up from whatever the cache step reached, so the wheel ends
            // at 360 on this path.
            activity.junkCount++;
            
            //send progress
            publishProgress();
            
            setProgressText((Math.round(activity.junkCount / 360f * 100 ) )+"%");
            
            try {
                // At 10 ms per step, a full run of 360 steps takes at least 3.6 seconds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    
    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }
    
    /**
     * Runs on the UI thread after cleaning: it swaps in the done image, animates the text in as
     * "cleaned" plus the cleaned size, and shows the done layout.
     */
    protected void onCleanFinished(Void o) {
        // onCleanFinished is also reached after the early returns in cleanJunk.
        super.onPostExecute(o);
        
        activity.batteryInfoButton.setVisibility(View.GONE);
        activity.boostDoneImage.setVisibility(View.VISIBLE);
        
        Animation animDoneIn = AnimationUtils.loadAnimation(
                activity.getApplicationContext(),
                R.anim.fade_in);
        
        activity.boostDoneImage.startAnimation(animDoneIn);
        
        //hide first
        activity.boostInfoText.setVisibility(View.INVISIBLE);
        
        Animation animTextHide = AnimationUtils.loadAnimation(
                activity.getApplicationContext(),
                R.anim.fade_out);
        
        // startAnimation replaces the view's current animation, so the later fade-in cancels this
        // fade-out. The new text is set without waiting for the fade-out to end.
        activity.boostInfoText.startAnimation(animTextHide);
        
        activity.boostInfoText.setText(
                activity.getString(R.string.cleaned) + " " + activity.cleanedSize);
        
        activity.boostInfoText.setVisibility(View.VISIBLE);
        
        Animation animTextIn = AnimationUtils.loadAnimation(
                activity.getApplicationContext(), 
                R.anim.fade_in);
        
        activity.boostInfoText.startAnimation(animTextIn);
        
        activity.doneLayout.setVisibility(View.VISIBLE);
        
        // Once the done layout is visible, an interstitial ad is requested under the "@CLEAN_JUNK"
        // tag.
        InsideAd.showInterstitialAd(activity.getApplicationContext(), 
                "@CLEAN_JUNK");
   
    }
    
     
    /**
     * Runs on the UI thread after each publishProgress call but changes nothing. progressText is
     * stored and never shown here.
     */
    protected void refreshViews(Void... aVoid) {
        
    }
    
    @Override
    protected void onProgressUpdate(Void... values) {
        refreshViews(values);
    }
    

    
    @Override
    protected Void doInBackground(Void... params) {
        return cleanJunk(params);
    }
    
    @Override
    protected void onPostExecute(Void result) {
        onCleanFinished(result);
    }
}
