/*
 * Shows a swipeable pager over the shared static list RecoverImagesActivity.images. It opens on
 * the index from the "position" extra and keeps currentPosition equal to the page on screen.
 * SliderImageAdapter inflates one PhotoView page per entry and loads the entry's path with Glide.
 * Three buttons get listeners built with this activity, and copyRecursive provides a copy of a
 * file or directory tree. The adapter keeps the very list object held in the static field, so that
 * list has to be filled before this activity starts.
 */
package com.talnevel.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import utils.FileCopier;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.github.chrisbanes.photoview.PhotoView;
import com.talnevel.R;
import com.talnevel.RecoverImagesActivity;

import activities.DeleteClickListener;
import activities.NoOpClickListener;
import activities.ShareClickListener;

import app.recovery.MediaEntry;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through RecoverImagesActivity.images, starting at the "position" extra.
 */
public class ImageSliderActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public int currentPosition;
    public ImageView share_btn, delete_btn, recovery_btn;

    /**
     * Copies a file, or a directory tree, into destinationDir. A single-file failure is shown in a
     * toast. A null list() on an unreadable directory throws, and the outer catch skips the rest of
     * that directory.
     */
    public void copyRecursive(String sourceFilePath, String destinationDir) {
        try {
            File sourceFile = new File(sourceFilePath);
            // copied files ending in ".0" get a ".png" name
            File destinationFile = new File(destinationDir, sourceFile.getName().replaceAll("\\.0$", ".png"));
            // The rename also hits directories, so a folder named x.0 is created as x.png. Because
            // the pattern is anchored at the end, photo.0.jpg keeps its name while img.0 copied to
            // /out becomes /out/img.png.
            if (sourceFile.isDirectory()) {
                // mkdir creates only one level, which works because the recursion always creates a
                // parent before descending into it. Its result is ignored, so a failed mkdir shows
                // up later as per-file copy failures.
                if (!destinationFile.exists()) { destinationFile.mkdir(); }
                // Each child recurses with the new destination folder, keeping the tree shape.
                // Every recursive call has its own outer catch, so one unreadable subfolder ends
                // only that level and the siblings still copy.
                for (String child : sourceFile.list()) {
                    copyRecursive(new File(sourceFile, child).toString(), destinationFile.toString());
                }
            } else {
                try {
                    FileCopier.copy(sourceFile, destinationFile);
                } catch (Exception e) {
                    Toast.makeText(this, "Could not recover " + sourceFile.getName(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);

        // Falls back to page 0 when the extra is absent.
        currentPosition = getIntent().getIntExtra("position", 0);
        viewPager = findViewById(R.id.vPager);
        recovery_btn = findViewById(R.id.fab_recover);
        delete_btn = findViewById(R.id.fab_delete);
        share_btn = findViewById(R.id.fab_share);

        // The adapter stores this same list object, so later changes to the static list reach the
        // pager through getCount and instantiateItem.
        pagerAdapter = new SliderImageAdapter(this, RecoverImagesActivity.images, currentPosition);
        Log.e("*****", String.valueOf(RecoverImagesActivity.images));
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, since ViewPager ignores the request while it has no adapter. An
        // index past the end is clamped to the last page.
        viewPager.setCurrentItem(currentPosition);

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step after swipes as well as after the initial jump.
                // Any code reading the public field sees the page now on screen.
                currentPosition = position;
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Each listener receives the activity itself, so it can reach public fields such as
        // currentPosition and viewPager.
        recovery_btn.setOnClickListener(new ShareClickListener(this));
        delete_btn.setOnClickListener(new DeleteClickListener(this));
        share_btn.setOnClickListener(NoOpClickListener.INSTANCE);
    }

    /**
     * Static, so it holds no hidden reference to the outer activity. The context is passed in
     * explicitly instead.
     */
    public static class SliderImageAdapter extends PagerAdapter {
        public final Context context;
        public final ArrayList<MediaEntry> images;
        public final LayoutInflater inflater;


        public SliderImageAdapter(ImageSliderActivity imageSliderActivity, ArrayList<MediaEntry> imageArrayList, int currentPosition) {
            this.context = imageSliderActivity;
            this.images = imageArrayList;
            this.inflater = (LayoutInflater) imageSliderActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Read on every call, so the page count follows the current size of the shared list.
            return this.images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a page matches its object only by identity.
            if (view == object) {
                return true;
            } else {
                return false;
            }
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.imgsliding_adapter, container, false);
            // Glide.with on an activity context ties the load to that activity's lifecycle, so
            // pending loads are cleared when it is destroyed.
            RequestManager requestManager = Glide.with(this.context);
            // The entry's path is the value handed to Glide as the image to load.
            String imageUrl = this.images.get(position).path;
            // DiskCacheStrategy.ALL keeps both source and transformed data on disk.
            // skipMemoryCache(true) keeps decoded images out of memory, so a page rebuilt after
            // being destroyed decodes again from disk.
            requestManager.load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into((PhotoView) view.findViewById(R.id.image));
            // The page must be added to the container here because destroyItem removes this same
            // view.
            container.addView(view);
            return view;
        }

        /**
         * Because every page reports POSITION_NONE, a notifyDataSetChanged call makes ViewPager
         * destroy and rebuild all live pages instead of keeping any.
         */
        @Override
        public int getItemPosition(Object object) {
            // Returns POSITION_NONE for every object, whatever page it belongs to.
            return POSITION_NONE;
        }
    }
}
