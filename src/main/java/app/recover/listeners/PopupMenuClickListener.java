package app.recover.listeners;

import android.view.View;

import com.talnevel.R;
import com.talnevel.RecoverImagesActivity;
import com.talnevel.RecoverVideoActivity;

import androidx.appcompat.widget.PopupMenu;

/**
 * Opens a per-row popup menu for one of four adapter kinds. type is fixed by the constructor and
 * picks the cast in onClick, so type and target must stay matched.
 */
public final class PopupMenuClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    public final int position;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                RecoverImagesFragment.ImageAdapter imageAdapter = (RecoverImagesFragment.ImageAdapter) target;
                int adapterPosition = position;
                // Fragment adapters pass owner.requireContext() as the context. Activity adapters pass their
                // owner directly.
                PopupMenu popupMenuHelper = new PopupMenu(imageAdapter.owner.requireContext(), view);
                // Fragment adapters inflate delete_menu, while activity adapters inflate
                // popup_menu.
                popupMenuHelper.getMenuInflater().inflate(R.menu.delete_menu, popupMenuHelper.getMenu());
                // The position is the one captured when the row was bound. DeleteMenuItemListener
                // acts on that index.
                popupMenuHelper.setOnMenuItemClickListener(new DeleteMenuItemListener(imageAdapter, adapterPosition));
                popupMenuHelper.show();
                return;
            case 1:
                RecoverImagesActivity.ImageAdapter imageAdapter2 = (RecoverImagesActivity.ImageAdapter) target;
                int adapterPosition2 = position;
                PopupMenu popupMenuHelper2 = new PopupMenu(imageAdapter2.owner, view);
                popupMenuHelper2.getMenuInflater().inflate(R.menu.popup_menu, popupMenuHelper2.getMenu());
                popupMenuHelper2.setOnMenuItemClickListener(new DeleteMenuItemListener(imageAdapter2, adapterPosition2));
                popupMenuHelper2.show();
                return;
            case 2:
                RecoverVideoActivity.VideoAdapter videoAdapter = (RecoverVideoActivity.VideoAdapter) target;
                int i2 = position;
                PopupMenu popupMenuHelper3 = new PopupMenu(videoAdapter.owner, view);
                popupMenuHelper3.getMenuInflater().inflate(R.menu.popup_menu, popupMenuHelper3.getMenu());
                popupMenuHelper3.setOnMenuItemClickListener(new DeleteMenuItemListener(videoAdapter, i2));
                popupMenuHelper3.show();
                return;
            // Reached only by type 3, from the VideoListFragment.VideoAdapter constructor.
            default:
                VideoListFragment.VideoAdapter videoAdapter2 = (VideoListFragment.VideoAdapter) target;
                int i3 = position;
                PopupMenu popupMenuHelper4 = new PopupMenu(videoAdapter2.owner.requireContext(), view);
                popupMenuHelper4.getMenuInflater().inflate(R.menu.delete_menu, popupMenuHelper4.getMenu());
                popupMenuHelper4.setOnMenuItemClickListener(new DeleteMenuItemListener(videoAdapter2, i3));
                popupMenuHelper4.show();
                return;
        }
    }

    /**
     * Type numbers do not follow the order of the constructors: 1 and 2 are activity adapters, 0
     * and 3 are fragment adapters.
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
