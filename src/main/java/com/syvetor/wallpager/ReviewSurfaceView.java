/*
 * Renders a live-wallpaper preview onto a surface in three layers: the thumbnail from
 * LiveWallpaperHelper as background, a looping Lottie animation near the bottom, and a step-count
 * overlay from StepDrawer on top. When the surface is created, a RefreshThread starts, draws one
 * frame and then starts the Lottie animation. Each animation update posts another drawFrame to
 * that thread. drawFrame and surfaceDestroyed lock on the view, so teardown never interleaves with
 * a frame in progress. Nothing is drawn until setVisible(true) is called.
 */
package com.syvetor.wallpager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.step.R;
import com.syvetor.step.utils.DimenUtils;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.wallpager.overlay.StepDrawer;

public class ReviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Bitmap bitmap;
    private SurfaceHolder holder;
    private LottieDrawable lottieDrawable;
    /**
     * Background looper thread that does all drawing; it is replaced on every surfaceCreated and
     * cleared on surfaceDestroyed.
     */
    private RefreshThread renderThread;

    private final int screenWidth;
    private final int centerX;
    private final int screenHeight;
    /**
     * Static, so this is resolved once when the class loads and shared by every instance.
     */
    private static final int horizontalOffset = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_10);
    private static final int bottomMargin = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_180);
    /**
     * Starts false, so drawFrame returns without drawing until setVisible(true) is called.
     */
    private boolean visible;
    private boolean enabled;

    private StepDrawer stepOverlay;

    public ReviewSurfaceView(Context context) {
        this(context, null);
    }

    public ReviewSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ReviewSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }
    public ReviewSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bitmap = LiveWallpaperHelper.getInstance().getThumbnail();
        // Positions are computed from the full screen size captured here, not from sizes reported
        // to surfaceChanged.
        screenWidth = ScreenUtils.getScreenWidth();
        centerX = screenWidth / 2;
        screenHeight = ScreenUtils.getScreenHeight();
        holder = super.getHolder();
        holder.addCallback(this);//添加对surface状态的监听
    }



    /**
     * Locks the holder's canvas and paints background, animation and step text in that order, so
     * later layers cover earlier ones. A null canvas skips drawing. This runs on the render thread
     * and holds the view lock shared with surfaceDestroyed.
     */
    private void drawFrame() {
        synchronized (ReviewSurfaceView.this) {
            if (!visible) return;
            Canvas canvas = null;
            SurfaceHolder surfaceHolder = null;
            try {
                surfaceHolder = holder;
                canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    drawBackground(canvas);
                    drawLottie(canvas);
                    drawStepOverlay(canvas);
                }
            } catch (Exception e) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } finally {
                if (surfaceHolder != null) {
                    try {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private void drawBackground(Canvas canvas) {
        // Fetched again on every frame, so a new thumbnail shows up on the next frame without
        // extra wiring.
        bitmap = LiveWallpaperHelper.getInstance().getThumbnail();
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    private void startAnimation() {
        lottieDrawable = new LottieDrawable();
        lottieDrawable.enableMergePathsForKitKatAndAbove(true);
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(getContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{})).getValue();
        lottieDrawable.setComposition(composition);
        lottieDrawable.setRepeatCount(ValueAnimator.INFINITE);
        lottieDrawable.setBounds(0, 0, DimenUtils.getDimenPixelSize(R.dimen.gz_dp_192), DimenUtils.getDimenPixelSize(R.dimen.gz_dp_284));
        // Each animation tick posts drawFrame to the render thread. The drawable is started from a
        // task running on that thread, so these ticks drive the redraw loop.
        lottieDrawable.addAnimatorUpdateListener(this::onLottieUpdate);
        lottieDrawable.start();
    }

    private void onLottieUpdate(ValueAnimator animation) {
        RefreshThread thread = renderThread;
        if (thread != null) {
            thread.post(this::drawFrame);
        }
    }

    private void drawLottie(Canvas canvas) {
        if (lottieDrawable != null) {
            canvas.save();
            // Centers the animation horizontally, shifted right by horizontalOffset, and places
            // its bottom edge bottomMargin above the screen bottom. Example: width 1080 (centerX
            // 540), bounds 576×852, offset 30, margin 540, height 2340 gives x = 540 − 288 + 30 =
            // 282 and y = 2340 − (852 + 540) = 948.
            int x = centerX - lottieDrawable.getBounds().width() / 2 + horizontalOffset;
            int y = screenHeight - (lottieDrawable.getBounds().height() + bottomMargin);
            canvas.translate(x, y);
            lottieDrawable.draw(canvas);
            canvas.restore();
        }
    }

    private void drawStepOverlay(Canvas canvas){
        // Created lazily on the first drawn frame, on the render thread, so its step listener
        // registers only once drawing actually happens.
        if(stepOverlay == null){
            stepOverlay = new StepDrawer(getContext());
        }
        stepOverlay.draw(canvas);
    }

    private void startDrawing() {
        // The first frame is drawn before the animation exists, so drawLottie skips it and only
        // the background and text appear at first.
        drawFrame();
        startAnimation();
    }

    @Override
    public SurfaceHolder getHolder() {
        // Returns the holder passed to attachHolder if there is one, so callers draw on that
        // surface instead of the view's own.
        if (holder != null) {
            return holder;
        }
        return super.getHolder();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Redirects drawing to another surface; its surface callbacks then start and stop rendering
     * here as well.
     */
    public void attachHolder(SurfaceHolder customSurfaceHolder) {
        holder = customSurfaceHolder;
        customSurfaceHolder.addCallback(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Any prior thread is drained and stopped first, so two threads never post frames for the
        // same view.
        if (renderThread != null) {
            renderThread.release();
            renderThread.quitSafely();
            renderThread = null;
        }
        // With a null task, the thread's own ValueAnimator never starts, so redraws come only from
        // Lottie updates.
        renderThread = new RefreshThread(null);
        renderThread.start();
        renderThread.post(this::startDrawing);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Holding the view lock waits out any frame in progress. quitSafely still runs messages
        // already due but drops later ones, and removing the listeners stops new drawFrame posts.
        synchronized (ReviewSurfaceView.this) {
            if (renderThread != null) {
                renderThread.quitSafely();
                renderThread = null;
            }
            if (lottieDrawable != null) {
                lottieDrawable.removeAllUpdateListeners();
                lottieDrawable.cancelAnimation();
                lottieDrawable = null;
            }
        }
    }

    /**
     * HandlerThread that runs posted tasks one at a time and keeps at most one queued. After each
     * task it can start an infinite ValueAnimator whose ticks repost refreshTask, which gives a
     * self-sustaining loop when a task was supplied.
     */
    public static class RefreshThread extends HandlerThread implements ValueAnimator.AnimatorUpdateListener {
        private Handler handler;
        private final Runnable refreshTask;
        private ValueAnimator animator;

        public RefreshThread(Runnable refreshRunnable) {
            super(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            this.refreshTask = refreshRunnable;
        }
        private void startAnimator() {
            if (refreshTask != null && animator == null) {
                animator = ValueAnimator.ofInt(0, 1);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(this);
                animator.start();
            }
        }
        private void runTask(Runnable runnable) {
            runnable.run();
            startAnimator();
        }
        public void release() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }
        /**
         * The handler is created lazily on this thread's looper, so the thread must be started
         * first. Clearing the queue before posting coalesces bursts: if ticks arrive faster than
         * frames draw, only the newest task waits.
         */
        public void post(Runnable runnable) {
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            handler.removeCallbacksAndMessages(null);
            handler.post(() -> runTask(runnable));
        }
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            post(refreshTask);
        }
        @Override
        public synchronized void start() {
            super.start();
        }
    }
}
