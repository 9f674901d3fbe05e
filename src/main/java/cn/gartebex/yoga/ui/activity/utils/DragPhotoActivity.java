/*
 * Image viewer. initData reads the url array, attaches PhotoAdapter, keeps the "n/total" counter
 * in step with paging, and after layout runs growFromSource to animate the pager out of the tapped
 * picture's rectangle. Each page's ImageView gets its own DragToClose listener, which keeps its
 * own touch state and either closes the screen or springs the picture back. images is shared by
 * the adapter and the counter and is set once in initData, before the adapter is attached.
 */
package cn.gartebex.yoga.ui.activity.utils;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.gartebex.yoga.R;
import cn.gartebex.yoga.base.BaseActivity;

import com.bumptech.glide.Glide;

/**
 * Full-screen viewer for the "images" extra (String[] of URLs), opened at "position". It grows out
 * of the tapped picture, whose on-screen place and size come as "left", "top", "width" and
 * "height". Swipe to page; a tap, or dragging a picture down, closes it.
 */
public class DragPhotoActivity extends BaseActivity {
    /**
     * A distance in dp that is multiplied by the screen density on release; 120 dp is 360 px at
     * density 3.
     */
    private static final float CLOSE_DRAG_DP = 120;

    private ViewPager viewPager;
    private TextView tvIndex;
    private String[] images;

    @Override
    protected int getContentView() {
        return R.layout.activity_drag_photo;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected boolean getPermissionValidate() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.view_pager);
        tvIndex = findViewById(R.id.tv_index);
    }

    @Override
    protected void initData() {
        images = getIntent().getStringArrayExtra("images");
        if (images == null) {
            // A missing extra becomes an empty array, so the adapter shows no pages instead of
            // failing on a null length.
            images = new String[0];
        }
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // An out-of-range position is ignored and the pager stays on the first page; the jump has
        // no scroll animation because the screen is only just appearing.
        if (position >= 0 && position < images.length) {
            viewPager.setCurrentItem(position, false);
        }
        // The counter is set directly for the starting page, which also covers page 0, where no
        // page change happens.
        showIndex(viewPager.getCurrentItem());
        // post runs after the pager is laid out, when its size and screen position are known;
        // before layout the width is 0 and growFromSource would skip the animation.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                growFromSource();
            }
        });
    }

    private void showIndex(int position) {
        tvIndex.setVisibility(images.length > 1 ? View.VISIBLE : View.GONE);
        // For example, position 0 of 3 reads "1/3"; with a single picture the counter is hidden.
        tvIndex.setText((position + 1) + "/" + images.length);
    }

    /**
     * Scales the pager from the tapped picture's rectangle to the full screen.
     */
    private void growFromSource() {
        int width = getIntent().getIntExtra("width", 0);
        int height = getIntent().getIntExtra("height", 0);
        // Without a source size, or before layout, the viewer simply appears at full size.
        if (width <= 0 || height <= 0 || viewPager.getWidth() == 0 || viewPager.getHeight() == 0) {
            return;
        }
        int[] pagerLocation = new int[2];
        viewPager.getLocationOnScreen(pagerLocation);
        // For example, a 200×150 thumbnail in a 1080×1920 pager gives scales of about 0.185 and
        // 0.078. Translating by the difference of the two screen positions then puts the shrunken
        // pager exactly over the thumbnail.
        float scaleX = (float) width / viewPager.getWidth();
        float scaleY = (float) height / viewPager.getHeight();
        // With the pivot at the top-left corner, the translation alone decides where the scaled
        // pager's corner sits.
        viewPager.setPivotX(0);
        viewPager.setPivotY(0);
        viewPager.setScaleX(scaleX);
        viewPager.setScaleY(scaleY);
        viewPager.setTranslationX(getIntent().getIntExtra("left", 0) - pagerLocation[0]);
        viewPager.setTranslationY(getIntent().getIntExtra("top", 0) - pagerLocation[1]);
        // Animates the scale to 1 and the translation to 0 over 250 ms, growing the pager into its
        // laid-out place.
        viewPager.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(250).start();
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page key is the ImageView itself, because instantiateItem returns it.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(DragPhotoActivity.this).load(images[position]).into(imageView);
            // A new listener for each page, so each picture keeps its own down point and drag
            // flag.
            imageView.setOnTouchListener(new DragToClose());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * A tap closes the viewer; a downward drag moves the picture with the finger and closes the
     * viewer once it passes CLOSE_DRAG_DP, otherwise the picture springs back.
     */
    private class DragToClose implements View.OnTouchListener {
        private float downX;
        private float downY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The slop is 8 dp, computed on every event; for example, 24 px at density 3.
            float slop = 8 * getResources().getDisplayMetrics().density;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used, so moving the view itself does not change
                    // the measured distance.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    // Returning true on the down event is what makes this view receive the rest of
                    // the gesture.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getRawY() - downY;
                    float dx = event.getRawX() - downX;
                    // A drag starts only when the finger has moved down past the slop and further
                    // down than sideways; mostly sideways moves are left to the pager for paging.
                    if (!dragging && dy > slop && dy > Math.abs(dx)) {
                        dragging = true;
                        // From this point the pager can no longer take over the gesture as a
                        // swipe.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dragging) {
                        // Upward moves are clamped to 0, so the picture never rises above its
                        // resting place.
                        v.setTranslationY(Math.max(0, dy));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    float moved = event.getRawY() - downY;
                    // For example, at density 3 a release 400 px below the start closes the viewer
                    // (more than 360 px), while 300 px springs the picture back.
                    if (dragging && moved > CLOSE_DRAG_DP * getResources().getDisplayMetrics().density) {
                        finish();
                    } else if (dragging) {
                        v.animate().translationY(0).setDuration(150).start();
                    } else if (Math.abs(moved) < slop && Math.abs(event.getRawX() - downX) < slop) {
                        finish();
                    }
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // When the gesture is taken away, the picture springs back without closing the
                    // viewer.
                    v.animate().translationY(0).setDuration(150).start();
                    dragging = false;
                    return true;
            }
            return false;
        }
    }
}
