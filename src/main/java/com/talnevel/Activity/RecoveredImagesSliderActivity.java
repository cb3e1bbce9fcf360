/*
 * Pages through image path strings passed in the "data" string-list extra. It opens on the "pos"
 * index and keeps currentPosition equal to the selected page. RecoveredImageAdapter inflates one
 * PhotoView page per string and loads it with Glide. Unlike ImageSliderActivity, the list comes
 * from the intent rather than a static field, and no action buttons are wired.
 */
package com.talnevel.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.github.chrisbanes.photoview.PhotoView;
import com.talnevel.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class RecoveredImagesSliderActivity extends AppCompatActivity {

    public ViewPager viewPager;
    /**
     * The empty list is replaced in onCreate by whatever the extra holds.
     */
    public ArrayList<String> images = new ArrayList<>();
    public int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovered_images_slider);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.parseColor("#303F9F"));

        Intent intent = getIntent();
        // getStringArrayListExtra returns null when the extra is absent, and the adapter's
        // getCount would then throw. The "data" list is therefore required.
        images = intent.getStringArrayListExtra("data");
        currentPosition = intent.getIntExtra("pos", 0);
        Log.d("DDDDD",String.valueOf(images));

        viewPager = findViewById(R.id.viewPager);

        RecoveredImageAdapter recoveredImageAdapter = new RecoveredImageAdapter(this,images,currentPosition);
        viewPager.setAdapter(recoveredImageAdapter);
        // Runs after setAdapter. ViewPager clamps an index past the end to the last page.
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
                // Keeps currentPosition equal to the page on screen after every swipe.
                currentPosition = position;
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    /**
     * Static, so it keeps no hidden reference to the outer activity. The context is passed in
     * explicitly.
     */
    public static class RecoveredImageAdapter extends PagerAdapter {
        public final Context context;
        public final ArrayList<String> images;
        public final LayoutInflater inflater;


        public RecoveredImageAdapter(RecoveredImagesSliderActivity sliderActivity, ArrayList<String> imageList, int currentPosition) {
            this.context = sliderActivity;
            this.images = imageList;
            this.inflater = (LayoutInflater) sliderActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added to the container for this page.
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
            // attachToRoot is false because the page is added to the container explicitly further
            // down.
            View view = inflater.inflate(R.layout.imgsliding_adapter, container, false);
            // Any exception in this block is discarded, and the view is returned whether or not
            // addView was reached.
            try {
                RequestManager requestManager = Glide.with(this.context);
                // Each string goes to Glide as its load model, for example an absolute file path.
                String imageUrl = this.images.get(position);
                // DiskCacheStrategy.ALL keeps source and transformed data on disk.
                // skipMemoryCache(true) makes each rebuilt page decode from disk again.
                requestManager.load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into((PhotoView) view.findViewById(R.id.image));
                container.addView(view);
            }catch (Exception e){}
            return view;
        }

        /**
         * With POSITION_NONE for every page, notifyDataSetChanged makes ViewPager destroy and
         * rebuild all live pages.
         */
        @Override
        public int getItemPosition(Object object) {
            // Returns POSITION_NONE for every object, whatever page it belongs to.
            return POSITION_NONE;
        }
    }
}
