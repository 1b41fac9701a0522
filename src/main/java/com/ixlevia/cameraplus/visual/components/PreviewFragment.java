/*
 * Shows one photo or video in a zoomable PreviewImageView and can grow it from a start rect into
 * place. onCreate reads the path, start rect and animate flag from the arguments, and after the
 * first layout loadContent loads the content with Glide. Once an image is set, onImageReady
 * measures the bitmap and computes a starting scale and translation. It then either runs the enter
 * animation or tells the PreviewCallback parent that content is loaded. Still images are loaded
 * twice at a fitted size: once into the visible view, and once in ARGB_8888 into a hidden twin
 * whose bitmap is copied over later. For video files a frame shows first, then a VideoView plays
 * over it, with its position and the shown flag kept across pause, resume and recreation.
 */
package com.ixlevia.cameraplus.visual.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.ixlevia.cameraplus.R;
import com.ixlevia.cameraplus.core.CameraApplication;
import com.ixlevia.util.media.MediaFiles;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Serves as the listener for the visible drawable load of a still image, so its onResourceReady
 * starts onImageReady.
 */
public class PreviewFragment extends Fragment implements RequestListener<String, GlideDrawable> {

    private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Gives resultPhotoView its zoom handling. It is released in onDestroyView.
     */
    private PhotoViewAttacher photoAttacher;
    private PreviewImageView resultPhotoView;
    /**
     * Hidden twin that receives the ARGB_8888 load of a still image. Drawing is off from creation,
     * and its bitmap is copied into resultPhotoView 500 ms after it is ready.
     */
    private PreviewImageView fakeResultPhotoView;
    private VideoView videoView;

    /**
     * Playback position in milliseconds. It is taken in pauseVideo, kept in the saved state, and
     * sought to when playback starts.
     */
    private int videoPosition;
    /**
     * True between pauseVideo and resumeVideo, so resume() is called only on a video paused here.
     */
    private boolean videoPaused;

    private PreviewCallback callback;
    private String path;

    /**
     * The screen rect the content grows from. It is never null after onCreate, and
     * calculateStartTransform refreshes its left and top from the callback.
     */
    private Rect startRect;
    /**
     * Starting transform for runEnterAnimation, worked out in calculateStartTransform.
     * Translations are whole pixels.
     */
    private float startScale;
    private int startTranslationX;
    private int startTranslationY;

    /**
     * The bitmap size read from the view in onImageReady. Both are 0 until then.
     */
    private int bitmapWidth;
    private int bitmapHeight;

    private boolean animateOnShow;
    /**
     * Set once the page has been shown, and kept in the saved state. Pause, resume and the delayed
     * video start act only while it is true. Nothing in this class sets it back to false.
     */
    private boolean isVisible;

    /**
     * Implemented by a parent fragment to supply the current start rect for a path and to hear
     * about two events. onTransitionEnd is called right after the enter animation starts, and
     * onContentLoaded is called when content is ready.
     */
    public interface PreviewCallback {
        void onTransitionEnd();

        void onContentLoaded(String path);

        Rect getStartRect(String path);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the XML root are not applied.
        View rootView =  inflater.inflate(R.layout.activity_preview_item, null);
        resultPhotoView = rootView.findViewById(R.id.result_photo_view_holder);
        fakeResultPhotoView = rootView.findViewById(R.id.fake_result_photo_view_holder);
        // Both views start with drawing off. resultPhotoView is turned on in onImageReady or in
        // the current-bitmap branch, so nothing shows before its start transform is set.
        fakeResultPhotoView.setCanDraw(false);
        photoAttacher = new PhotoViewAttacher(resultPhotoView);
        resultPhotoView.setAttacher(photoAttacher);
        resultPhotoView.setCanDraw(false);
        videoView = rootView.findViewById(R.id.videoView);

        return rootView;
    }

    public void updateTransform() {
        calculateStartTransform(bitmapWidth, bitmapHeight);
    }

    /**
     * Resets the view's zoom, then takes the larger of the width and height ratios of start rect
     * to bitmap as the start scale, so the scaled bitmap covers the rect. The rect's top-left
     * comes from the callback when it gives one. Translation is that corner minus the view's
     * screen position, less the scaled square offsets. Example: a 300x300 rect and a 1200x900
     * bitmap give ratios 0.25 and 0.333, so the scale is 0.333. A raw Y of 400 with a square top
     * of 150 becomes 400 - 150*0.333 = 350.
     */
    public void calculateStartTransform(float oldWidth, float oldHeight) {
        resultPhotoView.reset();

        float initialScaleWidth = startRect.width() / oldWidth;
        float initialScaleHeight = startRect.height() / oldHeight;

        int[] location = new int[2];
        resultPhotoView.getLocationOnScreen(location);

        if (callback != null) {
            Rect rect = callback.getStartRect(path);
            if (rect != null) {
                startRect.left = rect.left;
                startRect.top = rect.top;
            }
        }
        startTranslationX = startRect.left - location[0];
        startTranslationY = startRect.top - location[1];
        startScale = Math.max(initialScaleWidth, initialScaleHeight);

        startTranslationX = (int) (startTranslationX - (resultPhotoView.getSquareLeft() * startScale));
        startTranslationY = (int) (startTranslationY - (resultPhotoView.getSquareTop() * startScale));
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(PreviewFragment.class.getSimpleName(), "onCreate");

        // Stays null when the parent fragment does not implement PreviewCallback. Every use checks for null.
        if (getParentFragment() instanceof PreviewCallback) {
            callback = (PreviewCallback) getParentFragment();
        }

        // The arguments must not be null here.
        Bundle bundle = getArguments();
        path = bundle.getString("PATH");
        startRect = bundle.getParcelable("RECT");
        if (startRect == null) startRect = new Rect();
        animateOnShow = bundle.getBoolean("ANIMATE_ON_SHOW");

        // Only the video position and the shown flag survive recreation; everything else is read
        // again from the arguments.
        if (savedInstanceState != null) {
            videoPosition = savedInstanceState.getInt("VIDEO_POSITION");
            isVisible = savedInstanceState.getBoolean("IS_VISIBLE");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits for the first layout, because loadContent sizes the still image from the
        // view's width and height, which are 0 before that.
        final ViewTreeObserver observer = resultPhotoView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //noinspection deprecation
                resultPhotoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                loadContent();
            }
        });
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        // Returning false lets Glide also set the drawable into resultPhotoView.
        onImageReady();
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // A failed still-image load never reaches onImageReady, so the parent is not told that
        // content loaded.
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the page as shown when it is already visible at creation.
        if (getUserVisibleHint()) {
            onContentShown();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("VIDEO_POSITION", videoPosition);
        outState.putBoolean("IS_VISIBLE", isVisible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // photoAttacher is created in each onCreateView, so it is released along with its view.
        photoAttacher.cleanup();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isAdded() && isVisible) {
            // Recomputes the start transform so it follows the view's current screen position.
            if (resultPhotoView != null && resultPhotoView.getVisibility() == View.VISIBLE) updateTransform();
            if (MediaFiles.isVideo(path)) {
                resumeVideo();
            }
            onContentShown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (isAdded() && isVisible) {
            pauseVideo();
        }
    }

    /**
     * Shows the VideoView fully transparent over the still image and starts loading the path.
     * Playback begins in onPrepared only while the page is shown, and it seeks to the saved
     * position first. 600 ms after playback starts, the video becomes opaque and the image is
     * hidden. Nothing happens while the view is already playing.
     */
    private void playVideo() {
        if (!videoView.isPlaying()) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setAlpha(0.f);
            resultPhotoView.setVisibility(View.VISIBLE);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            if (getView() != null) {
                                // On completion, seeking to 0 and starting again makes the video
                                // loop. This is only set once a size is reported while getView() is
                                // non-null.
                                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        mediaPlayer.seekTo(0);
                                        mediaPlayer.start();
                                    }
                                });
                            }
                        }
                    });
                    // A page that is not shown prepares the video but does not start it.
                    if (isVisible && !videoView.isPlaying()) {
                        videoView.seekTo(videoPosition);
                        videoView.start();
                        videoView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                videoView.setAlpha(1.f);
                                resultPhotoView.setVisibility(View.INVISIBLE);
                            }
                        }, 600);
                    }
                }
            });
            videoView.setVideoPath(path);
            videoView.requestFocus();
        }
    }

    /**
     * A visible VideoView means playback was set up before, so it only resumes if it was paused
     * here; otherwise playVideo sets it up from the start.
     */
    private void resumeVideo() {
        if (videoView != null) {
            if (videoView.getVisibility() == View.VISIBLE) {
                if (videoPaused) {
                    videoPaused = false;
                    videoView.resume();
                }
            } else {
                playVideo();
            }
        }
    }

    private void pauseVideo() {
        // Records the position before pausing, so a later start in playVideo can seek back to it.
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoPosition = videoView.getCurrentPosition();
            videoView.pause();
            videoPaused = true;
        }
    }

    private void onContentShown() {
        isVisible = true;
    }

    /**
     * Waits for the next draw, when the view's bitmap size is known, then builds the start
     * transform before turning drawing on. That order keeps the first visible frame at the start
     * transform. animateOnShow is cleared, so the enter animation runs once and later images only
     * report that content loaded.
     */
    private void onImageReady() {
        resultPhotoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bitmapWidth = resultPhotoView.getBitmapWidth();
                bitmapHeight = resultPhotoView.getBitmapHeight();
                resultPhotoView.getViewTreeObserver().removeOnPreDrawListener(this);
                updateTransform();

                resultPhotoView.setCanDraw(true);
                if (animateOnShow) {
                    animateOnShow = false;
                    runEnterAnimation();
                } else if (callback != null) {
                    callback.onContentLoaded(path);
                }
                // Returning true lets this frame draw.
                return true;
            }
        });
    }

    /**
     * Applies the start transform with a top-left pivot, matching the corner-based translation
     * from calculateStartTransform, and clips to the square offsets. It then animates scale to 1
     * and translation and clip to 0. Video playback starts only when the animation ends.
     */
    private void runEnterAnimation() {
        resultPhotoView.setPivotX(0.f);
        resultPhotoView.setPivotY(0.f);
        resultPhotoView.setScaleX(startScale);
        resultPhotoView.setScaleY(startScale);
        resultPhotoView.setTranslationX(startTranslationX);
        resultPhotoView.setTranslationY(startTranslationY);

        resultPhotoView.setClipLeft(resultPhotoView.getSquareLeft());
        resultPhotoView.setClipTop(resultPhotoView.getSquareTop());
        animateView(1.f, 1.f, 0, 0, 0, 0, DECELERATE_INTERPOLATOR, new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onContentLoaded(path);
                if (MediaFiles.isVideo(path)) playVideo();
            }
        });
        if(callback != null) callback.onTransitionEnd();
    }

    /**
     * Animates scale and translation from their current values, and the clip properties by name,
     * to the given targets over 250 ms. onAnimationEnd may be null. The clip animators get no
     * start value, so ObjectAnimator reads it through a getter, and each named property needs
     * matching accessors on PreviewImageView.
     */
    private void animateView(float scaleX, float scaleY, int translationX, int translationY, int clipLeft, int clipTop,
            Interpolator interpolator, final Runnable onAnimationEnd) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofInt(resultPhotoView, "clipLeft", clipLeft),
                ObjectAnimator.ofInt(resultPhotoView, "clipTop", clipTop),

                ObjectAnimator.ofFloat(resultPhotoView, "scaleX", resultPhotoView.getScaleX(), scaleX),
                ObjectAnimator.ofFloat(resultPhotoView, "scaleY", resultPhotoView.getScaleY(), scaleY),

                ObjectAnimator.ofFloat(resultPhotoView, "translationX", resultPhotoView.getTranslationX(), translationX),
                ObjectAnimator.ofFloat(resultPhotoView, "translationY", resultPhotoView.getTranslationY(), translationY));
        set.setDuration(250);
        set.setInterpolator(interpolator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (null != onAnimationEnd) onAnimationEnd.run();
            }
        });
        set.start();
    }

    /**
     * Used only for videos: the video decoder lets Glide draw a frame of the file into
     * resultPhotoView, and listener is told of success or failure.
     */
    private void loadImage(RequestListener<String, Bitmap> listener) {
        BitmapPool pool = Glide.get(getActivity()).getBitmapPool();
        VideoBitmapDecoder downsampler = new VideoBitmapDecoder(0);
        FileDescriptorBitmapDecoder decoder = new FileDescriptorBitmapDecoder(downsampler, pool, DecodeFormat.PREFER_ARGB_8888);
        Glide.with(getActivity()).load(path).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).videoDecoder(decoder).listener(listener).into(resultPhotoView);
    }

    private void loadContent() {
        Log.d(PreviewFragment.class.getSimpleName(), "loadContent");
        if (MediaFiles.isVideo(path)) {
            loadImage(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                 boolean isFromMemoryCache, boolean isFirstResource) {
                    onImageReady();

                    return false;
                }

                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    // When no frame can be decoded, the page reports content loaded and goes
                    // straight to the video.
                    if (callback != null) callback.onContentLoaded(path);
                    playVideo();

                    return false;
                }
            });
        } else if (path != null) {
            int w;
            int h;

            // The media id is added to the cache key, so cached results are kept apart by id as
            // well as by path.
            long id = CameraApplication.getMediaId(Uri.parse(path));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Reads only the image's pixel size; no bitmap is allocated.
            BitmapFactory.decodeFile(path, options);

            // scale the image so that it fills the view keeping its aspect ratio
            if (((float) options.outWidth / (float) options.outHeight) >
                    ((float) resultPhotoView.getWidth() / (float) resultPhotoView.getHeight())) {
                // Example: a 4000x3000 photo in a 1080x1920 view has ratio 1.33, which is above
                // 0.5625. So h = 1920 and w = 1920*4000/3000 = 2560, and the image covers the
                // view.
                w = resultPhotoView.getHeight() * options.outWidth / options.outHeight;
                h = resultPhotoView.getHeight();
            } else {
                w = resultPhotoView.getWidth();
                h = resultPhotoView.getWidth() * options.outHeight / options.outWidth;
            }

            Log.d(PreviewFragment.class.getSimpleName(), "image view size : " + resultPhotoView.getWidth() + " " + resultPhotoView.getHeight());
            Log.d(PreviewFragment.class.getSimpleName(), "load image with size : " + w + " " + h);

            // Full-color load into the hidden twin. Returning false from the listener lets Glide
            // place the bitmap there as well.
            Glide.with(getActivity())
                    .load(path)
                    .asBitmap()
                    .override(w, h)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .signature(new StringSignature(String.valueOf(id)))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onResourceReady(final Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            resultPhotoView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resultPhotoView.setImageBitmap(bitmap);
                                }
                            }, 500);
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(fakeResultPhotoView);

            // A default-format load with no disk cache into the visible view. This fragment is its
            // listener, which starts onImageReady.
            Glide.with(getActivity())
                    .load(path)
                    .override(w, h)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(this)
                    .into(resultPhotoView);

        } else {
            Log.d(PreviewFragment.class.getSimpleName(), "setImageBitmap : " + CameraApplication.currentBitmap);
            // With no path, the shared current bitmap is shown at once, with no measuring and no
            // enter animation.
            resultPhotoView.setCanDraw(true);
            resultPhotoView.setImageBitmap(CameraApplication.currentBitmap);
        }
    }

}
