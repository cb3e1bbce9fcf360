/*
 * Robolectric tests walk the app's screens: the splash handing over to the start screen, storage
 * permissions and the exit dialog there, home tiles launching each recovery screen, the
 * recovered-data activity with its image, video and audio tabs, the single-file viewers and the
 * two image sliders. Files are written under Robolectric's emulated external storage with
 * ScanScreensTest helpers, which also idle the main looper, render list cells, open rows and
 * confirm dialogs. The shown helper here is in turn called by ScanScreensTest, so the two classes
 * use each other's static methods.
 */
package com.talnevel;

import static com.talnevel.ScanScreensTest.cell;
import static com.talnevel.ScanScreensTest.confirm;
import static com.talnevel.ScanScreensTest.idle;
import static com.talnevel.ScanScreensTest.open;
import static com.talnevel.ScanScreensTest.recovered;
import static com.talnevel.ScanScreensTest.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talnevel.Activity.HomeActivity;
import com.talnevel.Activity.ImageSliderActivity;
import com.talnevel.Activity.ImageviewActivity;
import com.talnevel.Activity.RecoverdDataActivity;
import com.talnevel.Activity.RecoveredImagesSliderActivity;
import com.talnevel.Activity.SplashActivity;
import com.talnevel.Activity.VideoPlayActivity;

import app.recover.listeners.RecoverAudioFragment;
import app.recover.listeners.RecoverImagesFragment;
import app.recover.listeners.VideoListFragment;
import app.recovery.MediaEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric runs the activities, dialogs, media player and main looper inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    @Test
    public void splashStartsTheAdLayerThenHandsOver() {
        // After setup exactly one line has been logged under "MyApp" and no screen has been
        // started yet.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1, ShadowLog.getLogsForTag("MyApp").size());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The handover waits for the main looper's pending work; once it runs, the start screen is
        // launched and the splash finishes.
        idle();
        assertEquals(startActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startScreenAsksForStorageThenOpensHome() {
        startActivity start = Robolectric.buildActivity(startActivity.class).setup().get();
        // Without storage permission the first tap only requests both the read and the write
        // permission.
        start.findViewById(R.id.cv_start).performClick();
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(start).getLastRequestedPermission().requestedPermissions);
        // Once both are granted, the same tap shows the progress dialog, which hides only after
        // idling, and then HomeActivity is opened.
        shadowOf(start.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start.findViewById(R.id.cv_start).performClick();
        assertTrue(start.progressDialog.isShowing());
        idle();
        assertFalse(start.progressDialog.isShowing());
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // The privacy policy link starts an ACTION_VIEW intent.
        start.findViewById(R.id.privacypolicy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(start).getNextStartedActivity().getAction());
        // Back shows an exit dialog; dia_close only dismisses it and the screen keeps running,
        // while cancle_btn in the next one finishes the activity.
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.dia_close).performClick();
        assertFalse(exit.isShowing());
        assertFalse(start.isFinishing());
        start.onBackPressed();
        confirm(R.id.cancle_btn);
        assertTrue(start.isFinishing());
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The two arrays are parallel: tile i must open screen i, so their orders have to match.
        int[] tiles = {R.id.re_image, R.id.re_video, R.id.re_audio, R.id.re_all};
        Class<?>[] screens = {RecoverImagesActivity.class, RecoverVideoActivity.class, RecoverAudioActivity.class, RecoverdDataActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Idles first so pending fragment transactions commit before the fragment in the pager
     * container is looked up; without it a tab switch could still report the previous fragment.
     */
    static Fragment shown(RecoverdDataActivity data) {
        idle();
        return data.getSupportFragmentManager().findFragmentById(R.id.pager);
    }

    /** Deletes the first row through its menu; every remaining row then shows its own file's size. */
    static void deleteFirstRow(AbsListView list, List<String> paths, int sizeView) {
        // The list must start with two rows, since exactly one is expected to remain after the
        // delete.
        ScanScreensTest.popupItem(list, 0, "Delete");
        confirm(R.id.delete_btn);
        assertEquals(1, list.getAdapter().getCount());
        // The expected size counts whole kilobytes, for example 1024 bytes gives "1.00 KB", so the
        // files here are sized in multiples of 1024.
        assertEquals(new File(paths.get(0)).length() / 1024 + ".00 KB", ((TextView) cell(list, 0).findViewById(sizeView)).getText().toString());
    }

    /**
     * Finds the row by the song's position in audioPaths, so the check holds whatever order the
     * list uses.
     */
    static void play(RecoverAudioFragment music, AbsListView list, File song) {
        cell(list, music.audioPaths.indexOf(song.getAbsolutePath())).findViewById(R.id.mImgPlay).performClick();
        // The play icon opens the dialog and the dialog's button starts playback; the player's
        // data source must then be this song.
        music.dialog.findViewById(R.id.button).performClick();
        assertTrue(music.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(song.getAbsolutePath()), shadowOf(music.mediaPlayer).getDataSource());
    }

    @Test
    public void recoveredDataTabsListOpenSelectAndDelete() throws Exception {
        // Two files of each kind go under RecoveredData folders: images in Pictures, video and
        // audio in Downloads.
        File images = recovered(Environment.DIRECTORY_PICTURES, "Images");
        write(new File(images, "a.jpg"), 2048);
        write(new File(images, "b.png"), 1024);
        write(new File(recovered(Environment.DIRECTORY_DOWNLOADS, "Video"), "a.mp4"), 2048);
        write(new File(recovered(Environment.DIRECTORY_DOWNLOADS, "Video"), "b.mp4"), 1024);
        File song = write(new File(recovered(Environment.DIRECTORY_DOWNLOADS, "Audio"), "a.mp3"), 2048);
        File song2 = write(new File(recovered(Environment.DIRECTORY_DOWNLOADS, "Audio"), "b.mp3"), 1024);
        // ShadowMediaPlayer needs media info for a data source before it can play it; each song
        // here is a 5-second clip.
        for (File file : new File[] {song, song2}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        RecoverdDataActivity data = Robolectric.buildActivity(RecoverdDataActivity.class).setup().get();

        RecoverImagesFragment imageTab = (RecoverImagesFragment) shown(data);
        AbsListView grid = imageTab.getView().findViewById(R.id.list_file);
        // The image tab is shown first and lists both images.
        assertEquals(2, grid.getAdapter().getCount());
        String first = imageTab.imagePaths.get(0);
        // Tapping the first cell opens the viewer with that image's path under "data".
        Intent viewer = open(grid, data);
        assertEquals(ImageviewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(first, viewer.getStringExtra("data"));
        // Long press toggles a row's selection: the first press marks row 1, the second clears it.
        ScanScreensTest.longPress(grid, 1);
        assertTrue(imageTab.adapter.selectedItems.get(1));
        ScanScreensTest.longPress(grid, 1);
        assertFalse(imageTab.adapter.selectedItems.get(1));
        deleteFirstRow(grid, imageTab.imagePaths, R.id.tv_size);
        // Deleting a row also removes its file from storage.
        assertFalse(new File(first).exists());

        data.findViewById(R.id.RecoverdVideo).performClick();
        // Choosing the video tab colours its label with textcolor and resets the image label to
        // white.
        assertEquals(data.getResources().getColor(R.color.textcolor), ((TextView) data.findViewById(R.id.videotext)).getCurrentTextColor());
        assertEquals(data.getResources().getColor(R.color.white), ((TextView) data.findViewById(R.id.textimage)).getCurrentTextColor());
        VideoListFragment videoTab = (VideoListFragment) shown(data);
        grid = videoTab.getView().findViewById(R.id.list_file);
        Intent player = open(grid, data);
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // The player is given the first listed video's path.
        assertEquals(videoTab.paths.get(0), player.getStringExtra("data"));
        deleteFirstRow(grid, videoTab.paths, R.id.tv_size);

        data.findViewById(R.id.RecoverdMusic).performClick();
        RecoverAudioFragment music = (RecoverAudioFragment) shown(data);
        AbsListView list = music.getView().findViewById(R.id.list_file);
        // Each dialog plays its own file after the one before was closed paused, or playing.
        play(music, list, song2);
        // Pauses before closing, so the next dialog follows a player that was closed while paused.
        music.dialog.findViewById(R.id.button).performClick();
        music.dialog.findViewById(R.id.mClose).performClick();
        play(music, list, song);
        // This close happens while the song is still playing.
        music.dialog.findViewById(R.id.mClose).performClick();
        play(music, list, song2);
        music.dialog.findViewById(R.id.mClose).performClick();
        play(music, list, song);
        android.widget.SeekBar seekBar = music.dialog.findViewById(R.id.seekbar);
        // setProgress alone does not seek; onStopTrackingTouch is called by hand and idling runs
        // the posted update, so the position lands near 3000 ms, shown as "0:03".
        seekBar.setProgress(3000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3000, music.mediaPlayer.getCurrentPosition(), 500);
        assertEquals("0:03", ((TextView) music.dialog.findViewById(R.id.textView)).getText().toString());
        // The same button pauses and then resumes.
        music.dialog.findViewById(R.id.button).performClick();
        assertFalse(music.mediaPlayer.isPlaying());
        music.dialog.findViewById(R.id.button).performClick();
        assertTrue(music.mediaPlayer.isPlaying());
        music.dialog.findViewById(R.id.mClose).performClick();
        assertFalse(music.dialog.isShowing());
        // Closing must leave nothing playing; the null check lets the fragment either drop or keep
        // its player on close.
        assertFalse(music.mediaPlayer != null && music.mediaPlayer.isPlaying());
        // Audio rows show the file size in the time view.
        deleteFirstRow(list, music.audioPaths, R.id.time);

        // The back icon finishes the activity.
        data.findViewById(R.id.imgBack).performClick();
        assertTrue(data.isFinishing());
    }

    @Test
    public void emptyRecoveredDataFoldersListNothingAndEachTabSurvivesRecreation() {
        ActivityController<RecoverdDataActivity> controller = Robolectric.buildActivity(RecoverdDataActivity.class).setup();
        // Each pass clicks one tab on the current activity instance, which is replaced by every
        // recreate.
        for (int tab : new int[] {R.id.RecoverdImages, R.id.RecoverdVideo, R.id.RecoverdMusic}) {
            RecoverdDataActivity data = controller.get();
            data.findViewById(tab).performClick();
            // With no recovered files every tab's list is empty.
            assertEquals(0, ((AbsListView) shown(data).getView().findViewById(R.id.list_file)).getAdapter().getCount());
            // A configuration change makes the system recreate the shown fragment.
            controller.recreate();
            // Whichever tab was chosen, the recreated activity shows the image fragment again.
            assertTrue(shown(controller.get()) instanceof RecoverImagesFragment);
        }
    }

    @Test
    public void viewersShareARecoveredFileAndGoBack() throws Exception {
        Start.deviceStorage();
        File image = write(new File(recovered(Environment.DIRECTORY_PICTURES, "Images"), "a.jpg"), 100);
        ImageviewActivity view = Robolectric.buildActivity(ImageviewActivity.class, new Intent().putExtra("data", image.getPath())).setup().get();
        // Sharing starts a chooser whose wrapped send intent carries the file as a content Uri
        // rather than a file path.
        view.findViewById(R.id.videoshare).performClick();
        Intent send = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        view.findViewById(R.id.imgBack).performClick();
        assertTrue(view.isFinishing());

        File clip = write(new File(recovered(Environment.DIRECTORY_DOWNLOADS, "Video"), "a.mp4"), 100);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("data", clip.getPath())).setup().get();
        player.findViewById(R.id.videoshare).performClick();
        send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // The back icon finishes each viewer.
        player.findViewById(R.id.imgBack).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void slidersPageRecoverAndDelete() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File a = write(new File(root, "a.jpg"), 100);
        File b = write(new File(root, "b.jpg"), 100);
        // The static image list is set before the slider is built; position 1 in the intent opens
        // the second entry.
        RecoverImagesActivity.images = new ArrayList<>(Arrays.asList(
                new MediaEntry("a.jpg", "01/01/2026", 100, a.getPath(), false),
                new MediaEntry("b.jpg", "01/01/2026", 100, b.getPath(), false)));
        ImageSliderActivity slider = Robolectric.buildActivity(ImageSliderActivity.class, new Intent().putExtra("position", 1)).setup().get();
        assertEquals(1, slider.viewPager.getCurrentItem());
        // Moving the pager updates currentPosition, which the recover and delete buttons act on.
        slider.viewPager.setCurrentItem(0);
        assertEquals(0, slider.currentPosition);
        // Recover copies the current page's file into Pictures/RecoveredData/Images.
        slider.findViewById(R.id.fab_recover).performClick();
        assertTrue(new File(recovered(Environment.DIRECTORY_PICTURES, "Images"), "a.jpg").isFile());
        // Delete removes the current file from storage and its page from the adapter, leaving one
        // page.
        slider.findViewById(R.id.fab_delete).performClick();
        assertFalse(a.exists());
        assertEquals(1, slider.pagerAdapter.getCount());

        ArrayList<String> paths = new ArrayList<>(Arrays.asList(a.getPath(), b.getPath()));
        // This slider takes its paths from the "data" list and its start page from "pos".
        RecoveredImagesSliderActivity recoveredSlider = Robolectric.buildActivity(RecoveredImagesSliderActivity.class,
                new Intent().putStringArrayListExtra("data", paths).putExtra("pos", 1)).setup().get();
        ViewPager pager = recoveredSlider.viewPager;
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, recoveredSlider.currentPosition);
    }
}
