/*
 * Click listener for a row's overflow button that opens a PopupMenu anchored at the tapped view.
 * The type set by the constructor picks the adapter kind: the two fragment adapters inflate
 * R.menu.delete_menu, the two activity adapters R.menu.popup_menu. Every branch hands the chosen
 * menu item to a DeleteMenuItemListener built from the same adapter and row position, and shows
 * the popup right away.
 */
package app.recover.listeners;

import android.view.View;

import com.talnevel.R;
import com.talnevel.RecoverImagesActivity;
import com.talnevel.RecoverVideoActivity;

import androidx.appcompat.widget.PopupMenu;

public final class PopupMenuClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    /**
     * Row index captured when the adapter bound the row; RecoverImagesFragment's adapter builds a
     * fresh listener in every getView, so the index matches the row as last bound.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        // Types 0 and 3 are fragment adapters and 1 and 2 activity adapters; any value above 2 is
        // cast as a VideoListFragment adapter.
        switch (type) {
            case 0: {
                RecoverImagesFragment.ImageAdapter imageAdapter = (RecoverImagesFragment.ImageAdapter) target;
                // Fragment adapters pass owner.requireContext() as the context. Activity adapters pass their
                // owner directly.
                PopupMenu popupMenu = new PopupMenu(imageAdapter.owner.requireContext(), view);
                popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new DeleteMenuItemListener(imageAdapter, position));
                popupMenu.show();
                return;
            }
            case 1: {
                RecoverImagesActivity.ImageAdapter imageAdapter = (RecoverImagesActivity.ImageAdapter) target;
                PopupMenu popupMenu = new PopupMenu(imageAdapter.owner, view);
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new DeleteMenuItemListener(imageAdapter, position));
                popupMenu.show();
                return;
            }
            case 2: {
                RecoverVideoActivity.VideoAdapter videoAdapter = (RecoverVideoActivity.VideoAdapter) target;
                PopupMenu popupMenu = new PopupMenu(videoAdapter.owner, view);
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new DeleteMenuItemListener(videoAdapter, position));
                popupMenu.show();
                return;
            }
            default: {
                VideoListFragment.VideoAdapter videoAdapter = (VideoListFragment.VideoAdapter) target;
                PopupMenu popupMenu = new PopupMenu(videoAdapter.owner.requireContext(), view);
                popupMenu.getMenuInflater().inflate(R.menu.delete_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new DeleteMenuItemListener(videoAdapter, position));
                popupMenu.show();
                return;
            }
        }
    }

    /**
     * Constructors appear in a different order from the type numbers they assign: image activity
     * 1, video activity 2, image fragment 0, video list fragment 3.
     */
    public PopupMenuClickListener(RecoverImagesActivity.ImageAdapter imageAdapter, int i) {
        this.type = 1;
        this.target = imageAdapter;
        this.position = i;
    }

    public PopupMenuClickListener(RecoverVideoActivity.VideoAdapter videoAdapter, int i) {
        this.type = 2;
        this.target = videoAdapter;
        this.position = i;
    }


    public PopupMenuClickListener(RecoverImagesFragment.ImageAdapter imageAdapter, int i) {
        this.type = 0;
        this.target = imageAdapter;
        this.position = i;
    }

    public PopupMenuClickListener(VideoListFragment.VideoAdapter videoAdapter, int i) {
        this.type = 3;
        this.target = videoAdapter;
        this.position = i;
    }
}
