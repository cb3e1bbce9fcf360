/*
 * Robolectric tests for the scan screens that list images, videos and audio found on emulated
 * external storage, plus static helpers that AppFlowTest imports. setUp makes AsyncTask work run
 * inline and records the storage root; each test then writes zero-filled files under it, builds a
 * screen, idles the main looper so the scan's results reach the list, and drives rows, menus and
 * dialogs. The tests cover date filters, selection action modes, recovering and deleting, the
 * audio player dialog, error toasts, an empty scan and the viewer buttons.
 */
package com.talnevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnevel.Activity.RecoverdDataActivity;
import com.talnevel.Activity.RecoverdImageViewActivity;
import com.talnevel.Activity.RecoverdVideoplayActivity;
import com.talnevel.Activity.SplashActivity;

import app.recover.listeners.RecoverAudioFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {
    /**
     * Storage root for the current test, set in setUp.
     */
    File root;

    @Before
    public void setUp() {
        // Runs AsyncTask work on the calling thread, so a scan's background part finishes during
        // setup; results posted back to the main thread still wait for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * Writes size zero bytes after creating the parent folders, and returns the file so calls can
     * be chained; the file must have a parent, or getParentFile gives null.
     */
    static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * For example DIRECTORY_PICTURES and "Images" give Pictures/RecoveredData/Images under the
     * external storage root.
     */
    static File recovered(String publicFolder, String kind) {
        return new File(Environment.getExternalStoragePublicDirectory(publicFolder), "RecoveredData/" + kind);
    }

    /**
     * Advances the paused main looper by two seconds and runs every task due by then, which covers
     * delayed posts as well as immediate ones.
     */
    static void idle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * Builds a fresh view with no convertView on each call, so it shows the adapter's state at
     * that moment; the view is not attached to the list.
     */
    static View cell(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Calls the long-click listener directly with id 0 rather than simulating a touch.
     */
    static void longPress(AbsListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, cell(list, position), position, 0);
    }

    /** Taps the first cell and returns the intent that the tap opened. */
    static Intent open(AbsListView list, Activity activity) {
        // performItemClick fires the click listener; idling lets any posted start run before the
        // next started activity is read.
        list.performItemClick(cell(list, 0), 0, 0);
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened", started);
        return started;
    }

    /** Clicks the item with the given title in the row menu that the ⋮ button opened. */
    static void popupItem(AbsListView list, int position, String title) {
        // The row's ⋮ icon opens the popup, and the application shadow hands back the most recent
        // popup window.
        cell(list, position).findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu items sit in a ListView somewhere inside the popup's content.
        ListView items = find(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Compares String.valueOf of each adapter item, so items must print as their visible
            // titles.
            if (String.valueOf(items.getAdapter().getItem(i)).equals(title)) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        // Fails when the menu has no item with that title.
        throw new AssertionError("no item " + title);
    }

    /**
     * Depth-first search that returns the first ListView found, or null; for a view that is not a
     * ViewGroup the loop ends at once.
     */
    static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the first cell when the shared tap counter stands at six, and returns what it opened. */
    static Intent seventhTap(AbsListView list, Activity activity) {
        SplashActivity.tapCounter = 6;
        return open(list, activity);
    }

    /**
     * Clicks the button in the most recently shown dialog, so it must follow the action that
     * opened that dialog.
     */
    static void confirm(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void imageScreenScansFiltersByDateAndOpensTheViewer() throws Exception {
        // A folder's images are listed before the files beside it: the older one comes first.
        File png = write(new File(root, "DCIM/b.png"), 2048);
        // Dated 45 days back, so the one-month filter leaves it out while the three-month filter
        // keeps it.
        png.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(45));
        File jpg = write(new File(root, "a.jpg"), 1024);
        // The text file is not an image and is not listed.
        write(new File(root, "c.txt"), 10);
        RecoverImagesActivity activity = Robolectric.buildActivity(RecoverImagesActivity.class).setup().get();
        idle();
        // The loading dialog has closed once the scan's results were delivered.
        assertFalse(activity.loadingDialog.isShowing());
        AbsListView grid = activity.findViewById(R.id.list1);
        assertEquals(2, grid.getAdapter().getCount());
        // The first cell is the 2048-byte png, shown as "2.00 KB".
        assertEquals("2.00 KB", ((TextView) cell(grid, 0).findViewById(R.id.tv_path)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.onemonth);
        idle();
        // The one-month filter drops the 45-day-old png.
        assertEquals(1, grid.getAdapter().getCount());
        shadowOf(activity).clickMenuItem(R.id.threemonth);
        idle();
        assertEquals(2, grid.getAdapter().getCount());
        shadowOf(activity).clickMenuItem(R.id.onemonth);
        idle();
        // "all" brings both back, and the count is already 2 without idling.
        shadowOf(activity).clickMenuItem(R.id.all);
        assertEquals(2, grid.getAdapter().getCount());

        Intent viewer = open(grid, activity);
        assertEquals(RecoverdImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The first cell opens the png in the viewer.
        assertEquals(png.getPath(), viewer.getStringExtra("data"));
        shadowOf(activity).clickMenuItem(R.id.onemonth);
        idle();
        // With only the jpg left after the one-month filter, the seventh tap opens it.
        assertEquals(jpg.getPath(), seventhTap(grid, activity).getStringExtra("data"));
    }

    @Test
    public void imageSelectionRecoversIntoAMissingFolderAndDeletes() throws Exception {
        File a = write(new File(root, "a.jpg"), 100);
        File b = write(new File(root, "b.png"), 100);
        RecoverImagesActivity activity = Robolectric.buildActivity(RecoverImagesActivity.class).setup().get();
        idle();
        AbsListView grid = activity.findViewById(R.id.list1);
        // Two long presses select both rows, and the action mode title counts them.
        longPress(grid, 0);
        longPress(grid, 1);
        assertEquals("2 selected", activity.actionMode.getTitle());
        activity.actionMode.getMenu().performIdentifierAction(R.id.menu_recover_image, 0);
        // Recovering ends the action mode.
        assertNull(activity.actionMode);
        File images = recovered(Environment.DIRECTORY_PICTURES, "Images");
        // Both copies land in Pictures/RecoveredData/Images even though that folder did not exist
        // before.
        assertTrue(new File(images, "a.jpg").isFile() && new File(images, "b.png").isFile());

        longPress(grid, 0);
        activity.actionMode.getMenu().performIdentifierAction(R.id.menu_delete_image, 0);
        // Delete waits for confirmation; after it one row is left.
        confirm(R.id.delete_btn);
        assertEquals(1, grid.getAdapter().getCount());
        // Passes once either source file is gone.
        assertFalse(a.exists() && b.exists());
    }

    @Test
    public void imageRowMenuRecoversDeletesAndShowsDetails() throws Exception {
        // Each file is 3072 bytes, shown as "3.00 KB".
        write(new File(root, "a.jpg"), 3072);
        write(new File(root, "b.jpg"), 3072);
        RecoverImagesActivity activity = Robolectric.buildActivity(RecoverImagesActivity.class).setup().get();
        idle();
        AbsListView grid = activity.findViewById(R.id.list1);
        popupItem(grid, 0, "Details");
        Dialog details = ShadowDialog.getLatestDialog();
        // Keeps the name from the details dialog to check the recovered copy and the deletion
        // below.
        String name = ((TextView) details.findViewById(R.id.tv_setname)).getText().toString();
        assertEquals("3.00 KB", ((TextView) details.findViewById(R.id.tv_setsize)).getText().toString());
        details.findViewById(R.id.tv_ok).performClick();
        assertFalse(details.isShowing());

        popupItem(grid, 0, "Recover");
        // Recover from the row menu waits for the delete_btn confirmation.
        confirm(R.id.delete_btn);
        assertTrue(new File(recovered(Environment.DIRECTORY_PICTURES, "Images"), name).isFile());
        popupItem(grid, 0, "Delete");
        // dia_close cancels the delete and keeps both rows.
        confirm(R.id.dia_close);
        assertEquals(2, grid.getAdapter().getCount());
        popupItem(grid, 0, "Delete");
        confirm(R.id.delete_btn);
        assertEquals(1, grid.getAdapter().getCount());
        // The file named in the details dialog is removed from storage.
        assertFalse(new File(root, name).exists());
    }

    @Test
    public void videoScreenOpensFiltersSelectsRecoversAndDeletes() throws Exception {
        // The mp4 sits in Movies and the 3gp at the root; the mp3 is not a video and is not
        // listed.
        File mp4 = write(new File(root, "Movies/a.mp4"), 4096);
        write(new File(root, "b.3gp"), 1024);
        write(new File(root, "c.mp3"), 1024);
        RecoverVideoActivity activity = Robolectric.buildActivity(RecoverVideoActivity.class).setup().get();
        idle();
        AbsListView grid = activity.findViewById(R.id.list1);
        assertEquals(2, grid.getAdapter().getCount());
        Intent player = open(grid, activity);
        assertEquals(RecoverdVideoplayActivity.class.getName(), player.getComponent().getClassName());
        // Takes the first row's path from the adapter instead of assuming an order.
        File first = new File(activity.adapter.items.get(0).path);
        assertEquals(first.getPath(), player.getStringExtra("data"));

        // With the first listed file older and the screen opened anew, "1 Month" shows the other.
        first.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(45));
        // A new screen scans again and reads the changed date.
        activity = Robolectric.buildActivity(RecoverVideoActivity.class).setup().get();
        idle();
        grid = activity.findViewById(R.id.list1);
        shadowOf(activity).clickMenuItem(R.id.onemonth);
        idle();
        assertEquals(1, grid.getAdapter().getCount());
        String shown = activity.adapter.items.get(0).path;
        // The remaining row is the other file.
        assertFalse(shown.equals(first.getPath()));
        assertEquals(shown, seventhTap(grid, activity).getStringExtra("data"));
        // "all" shows both rows again for the selection steps.
        shadowOf(activity).clickMenuItem(R.id.all);

        longPress(grid, 0);
        // A single long press starts the action mode titled "1 selected".
        assertEquals("1 selected", activity.actionMode.getTitle());
        activity.actionMode.getMenu().performIdentifierAction(R.id.menu_recover_image, 0);
        File videos = recovered(Environment.DIRECTORY_DOWNLOADS, "Video");
        // The copy keeps the row's file name in Downloads/RecoveredData/Video.
        assertTrue(new File(videos, activity.adapter.items.get(0).name).isFile());
        popupItem(grid, 1, "Recover");
        confirm(R.id.delete_btn);
        // Recovering row 1 through its menu adds the second copy.
        assertEquals(2, videos.list().length);

        popupItem(grid, 1, "Delete");
        confirm(R.id.delete_btn);
        longPress(grid, 0);
        activity.actionMode.getMenu().performIdentifierAction(R.id.menu_delete_image, 0);
        confirm(R.id.delete_btn);
        // Deleting one row from its menu and the other through the action mode empties the list,
        // and the mp4 source is gone.
        assertEquals(0, grid.getAdapter().getCount());
        assertFalse(mp4.exists());
    }

    @Test
    public void audioScreenPlaysOneFileAfterAnotherRecoversAndDeletes() throws Exception {
        // Each file gets media info, 5 and 30 seconds long, so the shadow player can play it.
        File a = write(new File(root, "Music/a.mp3"), 4096);
        File b = write(new File(root, "b.wav"), 1024);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b.getPath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        RecoverAudioActivity activity = Robolectric.buildActivity(RecoverAudioActivity.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        // A plain tap with nothing selected neither starts an action mode nor opens a screen.
        list.performItemClick(cell(list, 0), 0, 0);
        assertNull(activity.actionMode);
        assertNull(shadowOf(activity).getNextStartedActivity());

        for (File file : new File[] {a, b}) {
            // The row is matched by path rather than assumed from the write order.
            int row = activity.adapter.files.get(0).path.equals(file.getPath()) ? 0 : 1;
            cell(list, row).findViewById(R.id.mImgPlay).performClick();
            Dialog dialog = activity.dialog;
            // The dialog is titled with the file name.
            assertEquals(file.getName(), ((TextView) dialog.findViewById(R.id.mAudioTxt)).getText().toString());
            dialog.findViewById(R.id.button).performClick();
            assertTrue(activity.mediaPlayer.isPlaying());
            assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(activity.mediaPlayer).getDataSource());
            SeekBar seekBar = dialog.findViewById(R.id.seekbar);
            // Seeking to 2000 ms needs the manual onStopTrackingTouch and an idle, and the label
            // then shows "0:02".
            seekBar.setProgress(2000);
            shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2000, activity.mediaPlayer.getCurrentPosition(), 500);
            assertEquals("0:02", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
            // The button pauses and resumes in turn.
            dialog.findViewById(R.id.button).performClick();
            assertFalse(activity.mediaPlayer.isPlaying());
            dialog.findViewById(R.id.button).performClick();
            assertTrue(activity.mediaPlayer.isPlaying());
            dialog.findViewById(R.id.mClose).performClick();
            assertFalse(dialog.isShowing());
        }

        // A row's view loses the selection mark once the row is deselected.
        longPress(list, 0);
        // A selected row's view carries a foreground mark.
        View row = cell(list, 0);
        assertNotNull(row.getForeground());
        // Tapping the only selected row clears the selection and ends the action mode.
        list.performItemClick(row, 0, 0);
        assertNull(activity.actionMode);
        // Rebinding the same view as convertView must remove the mark, since adapters reuse row
        // views.
        assertNull(activity.adapter.getView(0, row, list).getForeground());

        longPress(list, 0);
        longPress(list, 1);
        assertEquals("2 selected", activity.actionMode.getTitle());
        // Recovering both puts a.mp3 and b.wav into Downloads/RecoveredData/Audio.
        activity.actionMode.getMenu().performIdentifierAction(R.id.menu_recover_image, 0);
        File audio = recovered(Environment.DIRECTORY_DOWNLOADS, "Audio");
        assertTrue(new File(audio, "a.mp3").isFile() && new File(audio, "b.wav").isFile());
        // With one copy removed, the row menu recovers it again without a confirmation click, and
        // the folder holds two files afterwards.
        new File(audio, "a.mp3").delete();
        popupItem(list, activity.adapter.files.get(0).path.equals(a.getPath()) ? 0 : 1, "Recover");
        assertEquals(2, audio.list().length);

        popupItem(list, 0, "Delete");
        // Cancelling keeps both rows; the next two confirmed deletes empty the list and remove
        // both sources.
        confirm(R.id.dia_close);
        assertEquals(2, list.getAdapter().getCount());
        popupItem(list, 0, "Delete");
        confirm(R.id.delete_btn);
        popupItem(list, 0, "Delete");
        confirm(R.id.delete_btn);
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(a.exists() || b.exists());
    }

    @Test
    public void audioScreensReportFilesTheyCannotPlayOrRecover() throws Exception {
        File a = write(new File(root, "a.mp3"), 100);
        // The shadow player throws this IOException when given a's path as its data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(a.getPath()), new IOException("unreadable"));
        RecoverAudioActivity activity = Robolectric.buildActivity(RecoverAudioActivity.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.list1);
        cell(list, 0).findViewById(R.id.mImgPlay).performClick();
        // Each press reports the failure in a toast and leaves the player stopped.
        for (int press = 0; press < 2; press++) {
            activity.dialog.findViewById(R.id.button).performClick();
            assertEquals("Could not play a.mp3", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.mediaPlayer.isPlaying());
        }
        activity.dialog.findViewById(R.id.mClose).performClick();

        // With the source deleted, recovering it shows a toast and writes no copy.
        a.delete();
        longPress(list, 0);
        activity.actionMode.getMenu().performIdentifierAction(R.id.menu_recover_image, 0);
        assertTrue(ShadowToast.showedToast("Could not recover a.mp3"));
        assertFalse(new File(recovered(Environment.DIRECTORY_DOWNLOADS, "Audio"), "a.mp3").exists());

        File song = write(new File(recovered(Environment.DIRECTORY_DOWNLOADS, "Audio"), "b.mp3"), 100);
        // The recovered-data audio tab reports an unplayable file in the same way.
        ShadowMediaPlayer.addException(DataSource.toDataSource(song.getAbsolutePath()), new IOException("unreadable"));
        RecoverdDataActivity data = Robolectric.buildActivity(RecoverdDataActivity.class).setup().get();
        data.findViewById(R.id.RecoverdMusic).performClick();
        RecoverAudioFragment music = (RecoverAudioFragment) AppFlowTest.shown(data);
        cell((AbsListView) music.getView().findViewById(R.id.list_file), 0).findViewById(R.id.mImgPlay).performClick();
        for (int press = 0; press < 2; press++) {
            music.dialog.findViewById(R.id.button).performClick();
            assertEquals("Could not play b.mp3", ShadowToast.getTextOfLatestToast());
            assertFalse(music.mediaPlayer.isPlaying());
        }
    }

    @Test
    public void emptyStorageListsNothingAndCancelLeaves() {
        RecoverImagesActivity activity = Robolectric.buildActivity(RecoverImagesActivity.class).setup().get();
        idle();
        // An empty storage root gives an empty list.
        assertEquals(0, ((AbsListView) activity.findViewById(R.id.list1)).getAdapter().getCount());
        // The loading dialog's cancel button finishes the screen.
        activity.loadingDialog.findViewById(R.id.cancle_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewerButtonsRecoverShareAndGoBack() throws Exception {
        File image = write(new File(root, "a.jpg"), 100);
        Intent data = new Intent().putExtra("data", image.getPath());
        RecoverdImageViewActivity viewer = Robolectric.buildActivity(RecoverdImageViewActivity.class, data).setup().get();
        // Recover copies the viewed image into Pictures/RecoveredData/Images.
        viewer.findViewById(R.id.fab_recover).performClick();
        assertTrue(new File(recovered(Environment.DIRECTORY_PICTURES, "Images"), "a.jpg").isFile());
        viewer.findViewById(R.id.fab_delete).performClick();
        // On this viewer fab_delete starts a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
        viewer.findViewById(R.id.imgBack).performClick();
        assertTrue(viewer.isFinishing());

        File video = write(new File(root, "a.mp4"), 100);
        RecoverdVideoplayActivity player = Robolectric.buildActivity(RecoverdVideoplayActivity.class,
                new Intent().putExtra("data", video.getPath())).setup().get();
        player.findViewById(R.id.fab_recover).performClick();
        // The video player copies its file into Downloads/RecoveredData/Video.
        assertTrue(new File(recovered(Environment.DIRECTORY_DOWNLOADS, "Video"), "a.mp4").isFile());
        player.findViewById(R.id.fab_delete).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(player).getNextStartedActivity().getAction());
        player.findViewById(R.id.imgBack).performClick();
        assertTrue(player.isFinishing());
    }
}
