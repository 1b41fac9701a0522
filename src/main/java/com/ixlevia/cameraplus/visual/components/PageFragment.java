/*
 * Shows one media item from the "PATH" argument as a page: an image view that gets a bitmap, and
 * for video files a VideoController that plays over it. onViewCreated builds the controller and
 * then asks for a first bitmap, either the shared CameraApplication.currentBitmap or a Glide
 * decode of the file. Once that bitmap arrives, the page either runs an enter transition from a
 * start rect or starts the video controls at once, and tells a parent that implements
 * PreviewFragment.PreviewCallback that content is loaded. For still images, a second full-color
 * Glide load replaces the first bitmap after a delay. runExitTransition shrinks the image back
 * toward the start rect, and setUserVisibleHint starts or stops video as the page is shown or
 * left.
 */
package com.ixlevia.cameraplus.visual.components;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixlevia.cameraplus.R;
import com.ixlevia.cameraplus.core.CameraApplication;
import com.ixlevia.cameraplus.video.VideoController;
import com.ixlevia.cameraplus.visual.components.info.ImageInfo;
import com.ixlevia.cameraplus.visual.components.info.ImageInfoFactory;
import com.ixlevia.util.media.MediaFiles;

public class PageFragment extends Fragment {
    static final String TAG = PageFragment.class.getSimpleName();

    /**
     * Receives the first bitmap to show. loadImageInto may call it at once with the shared bitmap,
     * or later from a Glide listener, so implementations check getView() again.
     */
    interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * The arguments must be set, since they are read without a null check. The path may be null,
     * in which case loadImageInto shows CameraApplication.currentBitmap instead of loading a file.
     */
    public String getPath() {
        return getArguments().getString("PATH");
    }

    /**
     * Created only for video paths in initController, after the view exists. It stays null for
     * images, which is why stopVideo and runExitTransition check it.
     */
    private VideoController videoController;

    public boolean isVideo() {
        return MediaFiles.isVideo(getPath());
    }

    /**
     * Defaults to false when the "ANIMATE_ON_SHOW" argument is absent.
     */
    public boolean shouldAnimateOnShow() {
        return getArguments().getBoolean("ANIMATE_ON_SHOW", false);
    }

    /**
     * Prefers the rect the parent reports for this path, so the rect can follow the source's
     * current place. The "RECT" argument is used only when the parent does not implement
     * PreviewCallback. The transitions call this several times, and each call asks the parent
     * again.
     */
    public Rect getStartRect() {
        if (getParentFragment() != null && getParentFragment() instanceof PreviewFragment.PreviewCallback) {
            return ((PreviewFragment.PreviewCallback) getParentFragment()).getStartRect(getPath());
        }

        return getArguments().getParcelable("RECT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_fragment_layout, container, false);
    }

    /**
     * Must run after the view is created, because VideoController is given the VideoView found
     * through getView().
     */
    private void initController() {
        if (isVideo()) {
            videoController = new VideoController(getVideoView());
        }
    }

    public void stopVideo() {
        if (isVideo() && videoController != null) {
            videoController.stop();
        }
    }

    /**
     * Video starts only while the page is visible to the user. The listener swaps visibility: the
     * still image is hidden while the video shows and shown again when it hides. For a video path,
     * this uses the videoController set by initController.
     */
    final void animateControls() {
        if (getUserVisibleHint()) {
            if (isVideo()) {
                videoController.show(getPath(), new VideoController.Listener() {
                    @Override
                    public void onVideoShown() {
                        getImageView().setVisibility(View.GONE);
                    }

                    @Override
                    public void onVideoHidden() {
                        getImageView().setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The controller is made before loading, because loadImageInto can call back at once, and
        // that callback may reach animateControls.
        initController();

        loadImageInto(new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // The Glide listener can fire after the view is gone, and getImageView() below
                // would then return null.
                if (getView() == null) {
                    Log.e(TAG, "view is null");
                    return;
                }

                // here we should run the animation
                if (shouldAnimateOnShow()) {
                    // runEnterTransition calls animateControls and onContentLoaded itself when its
                    // animation ends, so the else branch does them here only when no animation
                    // runs.
                    runEnterTransition();
                } else {
                    // animate controls and report the content as loaded
                    animateControls();
                    if (getParentFragment() instanceof PreviewFragment.PreviewCallback) {
                        ((PreviewFragment.PreviewCallback) getParentFragment()).onContentLoaded(getPath());
                    }
                }

                // Set in both branches. For a Glide load the listener returns false, so Glide also
                // puts the same bitmap into the view.
                getImageView().setImageBitmap(bitmap);
            }
        });

    }

    /**
     * Delivers a first bitmap to callback and, for still images, queues a sharper one. With no
     * path, the shared bitmap is passed at once. A missing or recycled shared bitmap starts a
     * Glide decode into the image view, and callback fires from onResourceReady. Otherwise the
     * live shared bitmap is passed at once.
     */
    private void loadImageInto(final BitmapCallback callback) {
        if (getPath() == null) {
            // no path: show the application's current bitmap
            callback.onBitmapReady(CameraApplication.currentBitmap);
            // Returning here also skips the second, full-color load.
            return;
        }

        // perform load
        if (CameraApplication.currentBitmap == null || CameraApplication.currentBitmap.isRecycled()) {
            BitmapPool pool = Glide.get(getActivity()).getBitmapPool();
            // The video decoder lets this request decode a still frame when the path is a video
            // file.
            VideoBitmapDecoder downsampler = new VideoBitmapDecoder(0);
            FileDescriptorBitmapDecoder decoder = new FileDescriptorBitmapDecoder(downsampler, pool, DecodeFormat.PREFER_ARGB_8888);
            // This first load uses RGB_565 and no disk cache. The listener returns false, so Glide
            // still sets the bitmap into the image view as well.
            Glide.with(getActivity())
                    .load(getPath())
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .videoDecoder(decoder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            callback.onBitmapReady(bitmap);
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // On failure callback is never called, so neither the enter transition
                            // nor onContentLoaded happens for this page.
                            return false;
                        }
                    })
                    .into(getImageView());
        } else {
            callback.onBitmapReady(CameraApplication.currentBitmap);
        }

        // Video pages keep their first frame. Still images load again in ARGB_8888 at the size
        // from ImageInfo, cached on disk as a resized result.
        if (!isVideo()) {
            Pair<Integer, Integer> fitSize = getImageInfo().getSize();
            // into(width, height) targets no view, so this bitmap reaches the screen only through
            // the listener below.
            Glide.with(getActivity())
                    .load(getPath())
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .listener(new RequestListener<String, Bitmap>() {

                        @Override
                        public boolean onResourceReady(final Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The sharper bitmap replaces the first one 500 ms after it is ready.
                            if (getImageView() != null) {

                                // The image view is checked again after the delay, since
                                // getView() may be null by then.
                                getImageView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getImageView() != null) {
                                            getImageView().setImageBitmap(bitmap);
                                        }
                                    }
                                }, 500);
                            }
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(fitSize.first, fitSize.second);
        }
    }

    /**
     * Returns null while getView() is null. Callers must check.
     */
    public ImageView getImageView() {
        return getView() != null ? (ImageView) getView().findViewById(R.id.image_view) : null;
    }

    public VideoView getVideoView() {
        // Like getImageView, this is null while the view does not exist. initController passes it
        // straight to VideoController.
        return getView() != null ? (VideoView) getView().findViewById(R.id.videoView) : null;
    }

    public ImageInfo getImageInfo() {
        // Built anew on each call. getFittedImageSize and loadImageInto read its size as the full
        // image's width and height.
        return ImageInfoFactory.create(getPath());
    }

    /**
     * The caller must make sure the view exists. Width and height are the view's unscaled layout
     * size, not its size after scaling.
     */
    private Rect getImageScreenRect() {
        final int[] ints = new int[2];
        getImageView().getLocationOnScreen(ints);
        return new Rect(ints[0], ints[1], ints[0] + getImageView().getWidth(), ints[1] + getImageView().getHeight());
    }

    /**
     * Fits the image inside the image view, keeping its aspect ratio. If the image is relatively
     * taller than the view, its height fills the view; otherwise its width does. Example: a
     * 1080x1920 view has ratio 0.5625 and a 3000x4000 image has ratio 0.75. Since 0.75 is not
     * below 0.5625, width is 1080 and height is 4000*1080/3000 = 1440.
     */
    private Pair<Integer, Integer> getFittedImageSize() {
        if (getView() == null) {
            Log.e(TAG, "view not ready yet");
            return Pair.create(0, 0);
        }
        Pair<Integer, Integer> imageSize = getImageInfo().getSize();
        int fittedWidth;
        int fittedHeight;

        // Before layout the view height is 0, which makes this ratio infinite or NaN, so sizes are
        // only meaningful after layout.
        float viewAspectRatio = (float) getImageView().getWidth() / getImageView().getHeight();
        float bitmapAspectRatio = (float) imageSize.first / imageSize.second;
        if (bitmapAspectRatio < viewAspectRatio) {
            fittedHeight = getImageView().getHeight();
            fittedWidth = imageSize.first * fittedHeight / imageSize.second;
        } else {
            fittedWidth = getImageView().getWidth();
            fittedHeight = imageSize.second * fittedWidth / imageSize.first;
        }

        return Pair.create(fittedWidth, fittedHeight);
    }

    /**
     * Centers the fitted size in getView(). A 1080x1920 view with a fitted 1080x1440 gives (0, 240,
     * 1080, 1680).
     */
    private Rect getFittedBounds() {
        if (getView() == null) {
            Log.e(TAG, "view not initialized yet");
            return new Rect();
        }
        // getFittedImageSize runs once per edge, and each run builds a new ImageInfo.
        return new Rect((getView().getWidth() - getFittedImageSize().first) / 2,
                (getView().getHeight() - getFittedImageSize().second) / 2,
                (getView().getWidth() + getFittedImageSize().first) / 2,
                (getView().getHeight() + getFittedImageSize().second) / 2);
    }

    /**
     * Starts enter animation. Will run after view is loaded.
     */
    final void runEnterTransition() {
        if (getView() == null) {
            Log.e(TAG, "view not ready");
            return;
        }
        // Puts the view at the start rect's size at once, so it already matches the start rect
        // before the animator takes over.
        getImageView().setScaleX((float) getStartRect().width() / getImageView().getWidth());
        getImageView().setScaleY((float) getStartRect().height() / getImageView().getHeight());

        // Translation is the gap between the start rect and the view's place on screen. The
        // animator then brings both translations back to 0.
        getImageView().setTranslationX(getStartRect().left - getImageScreenRect().left);
        getImageView().setTranslationY(getStartRect().top - getImageScreenRect().top);

        // The host is told only while getParentFragment() implements PreviewCallback.
        // onTransitionEnd fires at the start, onContentLoaded at the end.
        final Animator animator = createEnterAnimator();
        animator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateControls();
                if (getParentFragment() instanceof PreviewFragment.PreviewCallback) {
                    ((PreviewFragment.PreviewCallback) getParentFragment()).onContentLoaded(getPath());
                }
            }
        });
        animator.start();
        if (getParentFragment() instanceof PreviewFragment.PreviewCallback) {
            ((PreviewFragment.PreviewCallback) getParentFragment()).onTransitionEnd();
        }
    }

    /**
     * Scale starts at the start rect's size divided by the fitted image bounds, not the whole
     * view, and ends at 1. Translations run from their current values, set in runEnterTransition,
     * to 0. Example: a start width of 270 over a fitted width of 1080 starts scale X at 0.25.
     */
    private Animator createEnterAnimator() {
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(getImageView(), View.SCALE_X, (float) getStartRect().width() / getFittedBounds().width(), 1.f),
                ObjectAnimator.ofFloat(getImageView(), View.SCALE_Y, (float) getStartRect().height() / getFittedBounds().height(), 1.f),
                ObjectAnimator.ofFloat(getImageView(), View.TRANSLATION_X, 0),
                ObjectAnimator.ofFloat(getImageView(), View.TRANSLATION_Y, 0)
        );
        return set;
    }

    /**
     * Scales from 1 down to the start rect over the fitted bounds, with the pivot at the top-left.
     * Translation ends at the start rect's corner minus the view's screen corner minus the fitted
     * bounds' offset inside the view. Example: start top 500, view top 0 and fitted top 240 give a
     * Y translation of 260.
     */
    private Animator createExitAnimator() {
        final AnimatorSet set = new AnimatorSet();
        // The pivots stay at 0 after this call, which affects any later scaling of this view.
        getImageView().setPivotX(0.f);
        getImageView().setPivotY(0.f);
        set.playTogether(
                ObjectAnimator.ofFloat(getImageView(), View.SCALE_X, 1.f, (float) getStartRect().width() / getFittedBounds().width()),
                ObjectAnimator.ofFloat(getImageView(), View.SCALE_Y, 1.f, (float) getStartRect().height() / getFittedBounds().height()),
                ObjectAnimator.ofFloat(getImageView(), View.TRANSLATION_X, 0,
                        getStartRect().left - getImageScreenRect().left - getFittedBounds().left),
                ObjectAnimator.ofFloat(getImageView(), View.TRANSLATION_Y, 0,
                        getStartRect().top  - getImageScreenRect().top  - getFittedBounds().top)
        );
        return set;
    }

    /**
     * When getView() is null this returns without running runnable. Otherwise runnable runs only
     * when the animation ends.
     */
    public void runExitTransition(final Runnable runnable) {
        if (getView() == null) {
            Log.e(TAG, "view not ready");
            return;
        }

        if (isVideo() && videoController != null) {
            videoController.hide();
        }
        final Animator animator = createExitAnimator();
        animator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // runnable must not be null. AnimatorSet also reports an end when cancelled, so
                // runnable runs in that case too.
                runnable.run();
            }
        });
        animator.start();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false value, or true while getActivity() is null, stops the video.
        if (getActivity() != null && isVisibleToUser) {
            animateControls();
        } else {
            stopVideo();
        }
    }

    /**
     * A listener that does nothing, so the transitions need to override only onAnimationEnd.
     */
    class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

}
