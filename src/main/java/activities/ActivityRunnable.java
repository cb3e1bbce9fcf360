package activities;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import ads.ActionRunner;

import app.recover.listeners.ItemClickHandler;
import app.recover.listeners.ItemLongClickHandler;
import app.recover.listeners.NoOpCallback;
import app.recover.listeners.RecoverImagesFragment;
import app.recover.listeners.VideoListFragment;
import app.recovery.MediaEntry;

import com.talnevel.Activity.SplashActivity;
import com.talnevel.R;
import com.talnevel.RecoverAudioActivity;
import com.talnevel.startActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * One runnable serves five owners. Kind 0 is SplashActivity, 1 RecoverImagesFragment, 2
 * RecoverAudioActivity, 3 VideoListFragment and 4 startActivity, which falls to the default
 * branch.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityRunnable(final SplashActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public ActivityRunnable(final RecoverAudioActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public ActivityRunnable(final startActivity target) {
        this.kind = 4;
        this.target = target;
    }

    public ActivityRunnable(final RecoverImagesFragment target) {
        this.kind = 1;
        this.target = target;
    }

    public ActivityRunnable(final VideoListFragment target) {
        this.kind = 3;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                final startActivity startActivity = (startActivity)this.target;
                // The loading dialog is closed before moving to HomeActivity through
                // NavigateAction kind 2.
                startActivity.progressDialog.dismiss();
                ActionRunner.run(startActivity, new NavigateAction(startActivity));
                break;
            }
            case 3: {
                final VideoListFragment videoListFragment = (VideoListFragment)this.target;
                videoListFragment.progressDialog.dismiss();
                // The fragment's progress dialog is closed first, then NoOpCallback runs through
                // ActionRunner with the fragment's getActivity() result.
                ActionRunner.run(videoListFragment.getActivity(), NoOpCallback.INSTANCE);
                break;
            }
            case 2: {
                final RecoverAudioActivity recoverAudioActivity = (RecoverAudioActivity)this.target;
                Objects.requireNonNull(recoverAudioActivity);
                // The static recoveredFiles is replaced with a fresh empty list, so a rerun does not
                // mix in entries from the previous scan. The adapter is built on this same new
                // list.
                RecoverAudioActivity.recoveredFiles = new ArrayList<MediaEntry>();
                recoverAudioActivity.listView = (ListView)recoverAudioActivity.findViewById(R.id.list1);
                recoverAudioActivity.adapter = recoverAudioActivity.new AudioAdapter(RecoverAudioActivity.recoveredFiles, recoverAudioActivity);
                // Scanning starts at the external storage root. The adapter and listeners are
                // attached only after scanAudioFiles returns.
                recoverAudioActivity.scanAudioFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"));
                recoverAudioActivity.listView.setAdapter(recoverAudioActivity.adapter);
                recoverAudioActivity.listView.setOnItemClickListener(new ItemClickHandler(recoverAudioActivity));
                recoverAudioActivity.listView.setOnItemLongClickListener(new ItemLongClickHandler(recoverAudioActivity));
                // The loading dialog closes last, once the list is populated and wired.
                recoverAudioActivity.progressDialog.dismiss();
                break;
            }
            case 1: {
                final RecoverImagesFragment recoverImagesFragment = (RecoverImagesFragment)this.target;
                recoverImagesFragment.progressDialog.dismiss();
                // Same sequence as kind 3: close the fragment's progress dialog, then run NoOpCallback
                // through ActionRunner.
                ActionRunner.run(recoverImagesFragment.getActivity(), NoOpCallback.INSTANCE);
                break;
            }
            case 0: {
                final SplashActivity splashActivity = (SplashActivity)this.target;
                Objects.requireNonNull(splashActivity);
                splashActivity.startActivity(new Intent(splashActivity, startActivity.class));
                // finish() takes the splash off the back stack, so Back from startActivity does
                // not return to it.
                splashActivity.finish();
                break;
            }
        }
    }
}
