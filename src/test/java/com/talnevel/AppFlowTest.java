package com.talnevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.talnevel.Activity.HomeActivity;
import com.talnevel.Activity.ImageviewActivity;
import com.talnevel.Activity.RecoverdDataActivity;
import com.talnevel.Activity.VideoPlayActivity;

import app.recover.listeners.RecoverAudioFragment;
import app.recover.listeners.RecoverImagesFragment;
import app.recover.listeners.VideoListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    @Test
    public void startScreen() throws Exception {
        startActivity start = Robolectric.buildActivity(startActivity.class).setup().get();
        start.findViewById(R.id.cv_start).performClick();
        System.out.println(shadowOf(start).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(start.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start.findViewById(R.id.cv_start).performClick();
        assertTrue(start.progressDialog.isShowing());
        ScanScreensTest.idle();
        System.out.println(shadowOf(start).getNextStartedActivity());
        start.findViewById(R.id.privacypolicy).performClick();
        System.out.println(shadowOf(start).getNextStartedActivity());
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.dia_close).performClick();
        assertFalse(exit.isShowing());
        start.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle_btn).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void homeTiles() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int id : new int[] {R.id.re_image, R.id.re_video, R.id.re_audio, R.id.re_all}) {
            home.findViewById(id).performClick();
            System.out.println(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void recoveredData() throws Exception {
        File images = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "RecoveredData/Images");
        ScanScreensTest.write(new File(images, "a.jpg"), 2048);
        ScanScreensTest.write(new File(images, "b.png"), 1024);
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RecoveredData/Video");
        ScanScreensTest.write(new File(video, "a.mp4"), 2048);
        File audio = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RecoveredData/Audio");
        File song = ScanScreensTest.write(new File(audio, "a.mp3"), 2048);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(song.getAbsolutePath()), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
        RecoverdDataActivity data = Robolectric.buildActivity(RecoverdDataActivity.class).setup().get();
        ScanScreensTest.idle();
        Fragment shown = data.getSupportFragmentManager().findFragmentById(R.id.pager);
        AbsListView grid = shown.getView().findViewById(R.id.list_file);
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 4; i++) { grid.performItemClick(ScanScreensTest.cell(grid, 0), 0, 0); ScanScreensTest.idle(); }
        System.out.println(shadowOf(data).getNextStartedActivity());
        grid.getOnItemLongClickListener().onItemLongClick(grid, ScanScreensTest.cell(grid, 0), 0, 0);
        ScanScreensTest.cell(grid, 1).findViewById(R.id.iv_more).performClick();
        ScanScreensTest.popupItem("Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();
        assertEquals(1, grid.getAdapter().getCount());

        data.findViewById(R.id.RecoverdVideo).performClick();
        ScanScreensTest.idle();
        shown = data.getSupportFragmentManager().findFragmentById(R.id.pager);
        assertTrue(shown instanceof VideoListFragment);
        grid = shown.getView().findViewById(R.id.list_file);
        assertEquals(1, grid.getAdapter().getCount());
        for (int i = 0; i < 4; i++) { grid.performItemClick(ScanScreensTest.cell(grid, 0), 0, 0); ScanScreensTest.idle(); }
        System.out.println(shadowOf(data).getNextStartedActivity());

        data.findViewById(R.id.RecoverdMusic).performClick();
        ScanScreensTest.idle();
        RecoverAudioFragment music = (RecoverAudioFragment) data.getSupportFragmentManager().findFragmentById(R.id.pager);
        ListView list = music.getView().findViewById(R.id.list_file);
        assertEquals(1, list.getAdapter().getCount());
        ScanScreensTest.cell(list, 0).findViewById(R.id.mImgPlay).performClick();
        music.dialog.findViewById(R.id.button).performClick();
        System.out.println("playing " + music.mediaPlayer.isPlaying());
        music.dialog.findViewById(R.id.button).performClick();
        System.out.println("playing " + music.mediaPlayer.isPlaying());
        music.dialog.findViewById(R.id.mClose).performClick();
        data.findViewById(R.id.imgBack).performClick();
        assertTrue(data.isFinishing());
    }

    @Test
    public void viewers() throws Exception {
        File image = ScanScreensTest.write(new File(Environment.getExternalStorageDirectory(), "a.jpg"), 100);
        ImageviewActivity view = Robolectric.buildActivity(ImageviewActivity.class, new Intent().putExtra("data", image.getPath())).setup().get();
        view.findViewById(R.id.videoshare).performClick();
        Intent chooser = shadowOf(view).getNextStartedActivity();
        System.out.println(chooser + " " + chooser.getParcelableExtra(Intent.EXTRA_INTENT));
        view.findViewById(R.id.imgBack).performClick();
        assertTrue(view.isFinishing());
    }
}
