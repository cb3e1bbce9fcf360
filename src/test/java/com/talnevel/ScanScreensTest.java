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
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnevel.Activity.RecoverdImageViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {
    File root;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = Environment.getExternalStorageDirectory();
    }

    static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    static void idle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    static View cell(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Clicks the row menu's item with the given title in the popup the ⋮ button opened. */
    static void popupItem(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).equals(title)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void imageScreenScansSelectsRecoversAndDeletes() throws Exception {
        File a = write(new File(root, "DCIM/a.jpg"), 2048);
        File b = write(new File(root, "b.png"), 1024);
        write(new File(root, "c.txt"), 10);
        b.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(45));
        RecoverImagesActivity activity = Robolectric.buildActivity(RecoverImagesActivity.class).setup().get();
        idle();
        assertFalse(activity.loadingDialog.isShowing());
        AbsListView grid = activity.findViewById(R.id.list1);
        assertEquals(2, grid.getAdapter().getCount());

        shadowOf(activity).clickMenuItem(R.id.onemonth);
        idle();
        assertEquals(1, grid.getAdapter().getCount());
        shadowOf(activity).clickMenuItem(R.id.twomonth);
        idle();
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(cell(grid, 0), 0, 0);
        idle();
        grid.performItemClick(cell(grid, 0), 0, 0);
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println(started + " " + started.getStringExtra("data"));

        cell(grid, 0).findViewById(R.id.iv_more).performClick();
        popupItem("Details");
        Dialog details = ShadowDialog.getLatestDialog();
        System.out.println(((TextView) details.findViewById(R.id.tv_setname)).getText() + " " + ((TextView) details.findViewById(R.id.tv_setsize)).getText());
        details.findViewById(R.id.tv_ok).performClick();
        assertFalse(details.isShowing());

        grid.getOnItemLongClickListener().onItemLongClick(grid, cell(grid, 1), 1, 0);
        assertNotNull(activity.actionMode);
        assertEquals("1 selected", activity.actionMode.getTitle());
        activity.actionMode.getMenu().performIdentifierAction(R.id.menu_recover_image, 0);
        idle();
        File images = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "RecoveredData/Images");
        System.out.println(java.util.Arrays.toString(images.list()));
        assertNull(activity.actionMode);
    }

    @Test
    public void videoScreen() throws Exception {
        write(new File(root, "Movies/a.mp4"), 4096);
        write(new File(root, "b.3gp"), 1024);
        RecoverVideoActivity activity = Robolectric.buildActivity(RecoverVideoActivity.class).setup().get();
        idle();
        AbsListView grid = activity.findViewById(R.id.list1);
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) { grid.performItemClick(cell(grid, 0), 0, 0); idle(); }
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println(started + " " + started.getStringExtra("data"));
        cell(grid, 0).findViewById(R.id.iv_more).performClick();
        popupItem("Recover");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.delete_btn).performClick();
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RecoveredData/Video");
        System.out.println(java.util.Arrays.toString(video.list()));
        cell(grid, 1).findViewById(R.id.iv_more).performClick();
        popupItem("Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell(grid, 0), 0, 0);
        assertEquals("1 selected", activity.actionMode.getTitle());
        activity.actionMode.getMenu().performIdentifierAction(R.id.menu_delete_image, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();
        assertEquals(0, grid.getAdapter().getCount());
        System.out.println(java.util.Arrays.toString(root.list()));
    }

    @Test
    public void audioScreen() throws Exception {
        File a = write(new File(root, "Music/a.mp3"), 4096);
        File b = write(new File(root, "b.wav"), 1024);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(a.getPath()), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(b.getPath()), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        RecoverAudioActivity activity = Robolectric.buildActivity(RecoverAudioActivity.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.list1);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(cell(list, 0), 0, 0);
        assertNull(activity.actionMode);
        cell(list, 1).findViewById(R.id.mImgPlay).performClick();
        activity.dialog.findViewById(R.id.mClose).performClick();
        for (int n = 0; n < 2; n++) {
            cell(list, n).findViewById(R.id.mImgPlay).performClick();
            Dialog player = activity.dialog;
            assertTrue(player.isShowing());
            player.findViewById(R.id.button).performClick();
            System.out.println("playing " + activity.mediaPlayer.isPlaying() + shadowOf(activity.mediaPlayer).getDataSource());
            player.findViewById(R.id.button).performClick();
            System.out.println("playing " + activity.mediaPlayer.isPlaying());
            player.findViewById(R.id.button).performClick();
            System.out.println("playing " + activity.mediaPlayer.isPlaying());
            player.findViewById(R.id.mClose).performClick();
            assertFalse(player.isShowing());
        }
    }
}
