/*
 * Paints a wallpaper preview onto this view's surface in one of two modes, chosen in
 * surfaceCreated by the ReadyCallback. If a callback exists and reports not ready, startRendering
 * hands the surface to WallpaperEngine and draws the wallpaper bitmap with the engine's layer,
 * once or in a loop on a RefreshThread. Otherwise a RefreshThread runs startAnimation, which
 * builds the WallpaperLayer renderer and the Lottie drawable on its first run and then repaints
 * the overlay, bottom bitmap, renderer and Lottie layers each frame. The frame-drawing methods are
 * synchronized on the view, so a loop frame and an outside call such as renderFrame never draw at
 * the same time.
 */
package com.syvetor.yyw.wallpager;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieCompositionFactory;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DimensionUtils;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.R;
import com.syvetor.yyw.config.SplashConfig;
import com.syvetor.yyw.wallpager.lottie.LottieWallpaperLayer;
import com.syvetor.yyw.wallpager.lottie.PreviewLayer;
import com.syvetor.yyw.wallpager.lottie.WallpaperLayer;

/**
 * Registers itself as the callback on its own holder in the constructor and on any holder given to
 * attachHolder, so the same lifecycle code drives whichever surface is in use.
 */
public class SurfaceView2 extends ISurfaceView implements SurfaceHolder.Callback {
    /**
     * Added to centerX when placing the Lottie drawable, so its left edge sits this far right of
     * the screen centre.
     */
    private final static int sideMargin = DimensionUtils.getDimen(R.dimen.gz_dp_20);
    private RectF viewRect = new RectF();
    private int navBarHeight;
    /**
     * Milliseconds since the previous frame, a per-frame delta rather than a running total; a
     * lastFrameTime of 0 means no frame has been drawn yet.
     */
    private long elapsedTime = 0;
    private long lastFrameTime = 0;
    private ReadyCallback previewCallBack;
    private SurfaceHolder surfaceHolder;
    private Bitmap wallpaperBitmap;
    private Bitmap bottomBitmap;
    private int centerX;
    /**
     * Set by startRendering and cleared by refreshFrame, so the first refresh draws even while the
     * wallpaper is not visible.
     */
    private boolean needsRedraw;
    private RefreshThread refreshThread;
    private boolean visible;
    private WallpaperLayer renderer;
    private int screenWidth;
    private int screenHeight;
    /**
     * Static, so the value initLottie picks for the ROM applies to every instance from then on.
     */
    private static int bottomMargin = SizeUtils.dp2px(25.0F);
    private boolean surfaceReady = false;
    /**
     * True when the renderer uses a local asset; drawLottie then hides the Lottie layer whenever
     * that renderer is not animating.
     */
    private boolean rendererReady = false;
    private LottieDrawable lottieDrawable;
    private CycleAnimator animationTimer;
    private float drawY;
    private RectF screenRect;
    private Bitmap overlayBitmap;
    /**
     * Set in surfaceCreated so that the first startAnimation call, running on the refresh thread,
     * builds the renderer and Lottie drawable before drawing.
     */
    private boolean startPending;
    public SurfaceView2(Context context) {
        this(context, null);
    }

    public SurfaceView2(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SurfaceView2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    /**
     * Reads the screen size once, so later rotation or resizing is not tracked; for a width of
     * 1080, centerX is 540.
     */
    public SurfaceView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        screenWidth = ScreenUtils.getScreenWidth();
        centerX = screenWidth / 2;
        screenHeight = ScreenUtils.getScreenHeight();
        surfaceHolder = super.getHolder();
        surfaceHolder.addCallback(this);
        viewRect.set(0, 0, screenWidth, screenHeight);
        navBarHeight = BarUtils.getNavBarHeight();
    }

    /**
     * Leaves renderer null when the remote config, its params or the URL is missing or empty;
     * drawRenderer and the seek in frameRunnable then do nothing.
     */
    private void initRenderer() {
        SplashConfig.RemoteConfig.WallpaperSettingConfig wallpaperConfig = SplashConfig.getInstance().getWallpaperSettingConfig();
        if (wallpaperConfig == null || wallpaperConfig.params == null) {
            return;
        }
        String jsonUrl = wallpaperConfig.params.jsonUrl;
        if (TextUtils.isEmpty(jsonUrl)) return;
        // Picks the Lottie-based layer when the URL ends with the suffix returned by
        // StringDecryptor, otherwise the preview layer; both constructors take height before
        // width.
        if (jsonUrl.endsWith(StringDecryptor.decrypt(new byte[]{},
                                     new byte[]{}))) {
            renderer = new LottieWallpaperLayer(screenHeight, screenWidth);
        } else {
            renderer = new PreviewLayer(screenHeight, screenWidth);
        }
        renderer.init();
        rendererReady = renderer.isLocalAsset();
    }

    private void drawBackground(Canvas canvas) {
        WallpaperEngine.getInstance().draw(canvas);
    }

    /**
     * Caches the guide bitmap once the provider returns one; while it returns null, the lookup is
     * repeated every frame.
     */
    private void drawOverlay(Canvas canvas) {
        if (overlayBitmap == null) {
            overlayBitmap = WallpaperBitmapProvider.getInstance().getGuideBitmap();
        }
        if (overlayBitmap != null && canvas != null) {
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
    }

    private void drawRenderer(Canvas canvas) {
        if (renderer != null) {
            renderer.draw(canvas);
        }
    }

    /**
     * Runs on the refresh thread: the first call after surfaceCreated performs setup and then
     * draws, and later calls only draw a frame.
     */
    private synchronized void startAnimation() {
        if (startPending) {
            initRenderer();
            initLottie();
            startPending = false;
        }
        frameRunnable.run();
    }

    /**
     * Advances both animations by the time since the last frame and repaints; the first frame uses
     * 0, and with lastFrameTime 1000 and a clock of 1016 the delta is 16.
     */
    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            if (lastFrameTime == 0) {
                elapsedTime = 0;
            } else {
                elapsedTime = SystemClock.elapsedRealtime() - lastFrameTime;
            }
            if (lottieDrawable != null && animationTimer != null) {
                // CycleAnimator turns the delta into the progress value passed to the Lottie
                // drawable.
                lottieDrawable.setProgress(animationTimer.updateProgress(elapsedTime));
            }
            if (renderer != null) {
                renderer.seekTo(elapsedTime);
            }
            // Stamped before drawing, so the time spent in drawAllLayers is counted in the next
            // frame's delta.
            lastFrameTime = SystemClock.elapsedRealtime();
            drawAllLayers();
        }
    };

    /**
     * Prefers the provider's thumbnail and otherwise falls back to the system wallpaper, which
     * must be a BitmapDrawable; either way the bitmap is stretched over the full screen. Failures
     * in the fallback are caught here, while failures in the thumbnail path reach the caller's
     * try.
     */
    private void drawWallpaper(Canvas canvas) {
        wallpaperBitmap = WallpaperBitmapProvider.getInstance().getThumbnail();
        if (wallpaperBitmap == null) {
            WallpaperManager wm = WallpaperManager.getInstance(AppContext.getContext());
            try {
                wallpaperBitmap = ((BitmapDrawable) wm.getDrawable()).getBitmap();
                // Created lazily and reused by later frames.
                if (screenRect == null) {
                    screenRect = new RectF(0, 0, screenWidth, screenHeight);
                }
                canvas.drawBitmap(wallpaperBitmap, null, screenRect, null);
            } catch (Exception e) {
                e.printStackTrace();
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
            }
            return;
        }
        if (screenRect == null) {
            screenRect = new RectF(0, 0, screenWidth, screenHeight);
        }
        canvas.drawBitmap(wallpaperBitmap, null, screenRect, null);
    }

    /**
     * Draws the wallpaper with the engine's background on top. The finally block posts the canvas
     * whenever a holder was obtained, even if locking failed, and swallows errors from that post.
     */
    private synchronized void drawWallpaperFrame() {
        SurfaceHolder holder = null;
        Canvas canvas = null;
        try {
            holder = getHolder();
            canvas = holder.lockCanvas();
            drawWallpaper(canvas);
            drawBackground(canvas);
        } catch (Exception e) {
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
        } finally {
            if (holder != null) {
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                }
            }
        }
    }

    /**
     * Layers are painted bottom to top: overlay, bottom bitmap, renderer, then the Lottie
     * drawable.
     */
    private synchronized void drawAllLayers() {
        Canvas canvas = null;
        SurfaceHolder holder = null;
        try {
            holder = getHolder();
            canvas = holder.lockCanvas();
            drawOverlay(canvas);
            drawBottomBitmap(canvas);
            drawRenderer(canvas);
            drawLottie(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } finally {
            if (holder != null) {
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    StringDecryptor.decrypt(new byte[]{},
                            new byte[]{});
                }
            }
        }
    }

    /**
     * Recomputes drawY every frame because nav bar visibility can change; with screenHeight 2000,
     * drawable height 400, bottomMargin 100 and navBarHeight 120, drawY is 1380 with a nav bar and
     * 1500 without.
     */
    private void drawLottie(Canvas canvas) {
        if (rendererReady && renderer != null && !renderer.isAnimating()) return;
        if (lottieDrawable == null || canvas == null) {
            return;
        }
        boolean hasNavBar = false;
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity != null) {
            hasNavBar = BarUtils.isNavBarVisible(activity);
        }
        if (hasNavBar) {
            drawY = screenHeight - lottieDrawable.getBounds().height() - bottomMargin - navBarHeight;
        } else {
            drawY = screenHeight - lottieDrawable.getBounds().height() - bottomMargin;
        }
        // Save and restore keep the translation from shifting anything drawn later on this canvas.
        canvas.save();
        canvas.translate(centerX + sideMargin, drawY);
        lottieDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Loads the Lottie composition synchronously, so it blocks the refresh thread on its first
     * run; it sizes the drawable from dimension resources and picks bottomMargin for the ROM.
     */
    private void initLottie() {
        lottieDrawable = new LottieDrawable();
        lottieDrawable.enableMergePathsForKitKatAndAbove(true);
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(AppContext.getContext(), StringDecryptor.decrypt(new byte[]{},
                                                                               new byte[]{})
                , null).getValue();
        lottieDrawable.setComposition(composition);
        lottieDrawable.setBounds(0, 0, DimensionUtils.getDimen(R.dimen.gz_dp_170), DimensionUtils.getDimen(R.dimen.gz_dp_176));
        // The composition duration is a float in milliseconds, truncated to long to set the
        // CycleAnimator's cycle length.
        animationTimer = new CycleAnimator((long) lottieDrawable.getComposition().getDuration());
        // The bottom margin is 10 dp on ROMs needing the overlay guide, 30 dp on other matched ROM
        // versions and 55 dp otherwise.
        if (WallpaperSetupChecker.INSTANCE.isRomNeedingOverlayGuide()) {
            bottomMargin = SizeUtils.dp2px(10f);
        } else if (WallpaperSetupChecker.INSTANCE.isRomVersionMatchedAny()) {
            bottomMargin = SizeUtils.dp2px(30f);
        } else {
            bottomMargin = SizeUtils.dp2px(55f);
        }
        boolean hasNavBar = false;
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity != null) {
            hasNavBar = BarUtils.isNavBarVisible(activity);
        }
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        String infoText = StringDecryptor.decrypt(new byte[]{},
                                  new byte[]{})
                + hasNavBar + StringDecryptor.decrypt(new byte[]{}
                , new byte[]{}) + navBarHeight;
        StringDecryptor.decrypt(new byte[]{}
                , new byte[]{});
        String androidVersion = StringDecryptor.decrypt(new byte[]{}
                , new byte[]{}) + Build.VERSION.RELEASE;
        // Same placement rule as drawLottie, which recomputes drawY on each frame anyway.
        if (hasNavBar) {
            drawY = screenHeight - lottieDrawable.getBounds().height() - bottomMargin - navBarHeight;
        } else {
            drawY = screenHeight - lottieDrawable.getBounds().height() - bottomMargin;
        }
    }

    /**
     * Anchors the bitmap to the bottom edge: a 300 px tall bitmap on a 2000 px screen is drawn at
     * y 1700.
     */
    private void drawBottomBitmap(Canvas canvas) {
        if (bottomBitmap == null) {
            bottomBitmap = WallpaperBitmapProvider.getInstance().getWallpaperBitmap();
        }
        if (bottomBitmap != null && canvas != null) {
            canvas.drawBitmap(bottomBitmap, 0, screenHeight - bottomBitmap.getHeight(), null);
        }
    }

    /**
     * Draws the engine's wallpaper layer; renderFrame calls it after the base wallpaper bitmap.
     */
    public void drawCustom(Canvas canvas) {
        WallpaperEngine.getInstance().drawWallpaper(canvas);
    }

    /**
     * Draws once after startRendering regardless of visibility, and after that only while visible.
     */
    private synchronized void refreshFrame() {
        if (needsRedraw) {
            drawWallpaperFrame();
            needsRedraw = false;
        } else if (visible) {
            drawWallpaperFrame();
        }
    }

    /**
     * Repeats the given runnable until quit: onLooperPrepared runs it once, then each runFrame
     * runs it again and posts the next runFrame.
     */
    static public class RefreshThread extends HandlerThread {
        private final Runnable refreshRunnable;
        private Handler taskHandler;
        private Handler handler;
        private long lastRunTime;

        public RefreshThread(Runnable runnable) {
            super(StringDecryptor.decrypt(new byte[]{}
                    , new byte[]{}));
            this.refreshRunnable = runnable;
            // Sets the Java priority of this thread, not the Android process priority.
            setPriority(MAX_PRIORITY);
        }

        /**
         * Throttles to at most one frame per 16 ms; with lastRunTime 100 and a clock of 110 it
         * sleeps 6 ms. Exceptions are swallowed so the loop keeps going.
         */
        private void runFrame() {
            try {
                // Keep at least 16 ms between two frames
                long timeDiff = SystemClock.elapsedRealtime() - lastRunTime;
                if (timeDiff < 16L) {
                    SystemClock.sleep(16L - timeDiff);
                }
                lastRunTime = SystemClock.elapsedRealtime();
                refreshRunnable.run();
            } catch (Exception e) {
            }
            scheduleNext();
        }

        private void scheduleNext() {
            if (refreshRunnable == null) {
                return;
            }
            if (handler == null) {
                Looper looper = getLooper();
                if (looper != null) {
                    handler = new Handler(looper);
                }
            }
            if (handler != null) {
                // Clearing this handler's queue before posting keeps at most one frame pending;
                // tasks from postTask use a separate handler on the same looper and are not
                // dropped by it.
                handler.removeCallbacksAndMessages(null);
                handler.post(() -> runFrame());
            }
        }

        /**
         * Keeps only the latest task: any task still waiting on taskHandler is removed before the
         * new one is posted, and exceptions from the task are swallowed.
         */
        public void postTask(Runnable task) {
            if (taskHandler == null) {
                Looper looper = getLooper();
                if (looper != null) {
                    taskHandler = new Handler(looper);
                }
            }
            if (taskHandler != null) {
                taskHandler.removeCallbacksAndMessages(null);
                taskHandler.post(() -> {
                    try {
                        task.run();
                    } catch (Exception e) {
                    }
                });
            }
        }

        /**
         * Quitting the looper drops any frames and tasks not yet run; a frame already running
         * still finishes.
         */
        public void shutdown() {
            quit();
        }

        /**
         * Called on the new thread before its looper starts, so the first frame runs here and the
         * loop is started from here.
         */
        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            if (refreshRunnable != null) {
                try {
                    refreshRunnable.run();
                } catch (Exception e) {
                }
            }
            scheduleNext();
        }
    }

    /**
     * Stops any running thread, warms the thumbnail and gives the surface to the engine; with auto
     * refresh a new thread loops refreshFrame, otherwise one frame is drawn on the calling thread.
     */
    @Override
    public void startRendering() {
        needsRedraw = true;
        if (refreshThread != null) {
            refreshThread.shutdown();
            refreshThread = null;
        }
        WallpaperBitmapProvider.getInstance().getThumbnail();
        WallpaperEngine.getInstance().setupSurface(this, screenWidth, screenHeight);
        if (WallpaperEngine.getInstance().getNeedAutoRefresh()) {
            refreshThread = new RefreshThread(() -> refreshFrame());
            refreshThread.start();
        } else {
            drawWallpaperFrame();
        }
    }

    /**
     * Draws a single frame on the calling thread.
     */
    @Override
    public void redrawWithThumbnail() {
        wallpaperBitmap = WallpaperBitmapProvider.getInstance().getThumbnail();
        drawWallpaperFrame();
    }

    @Override
    public void setWallpaperVisible(boolean visible) {
        this.visible = visible;
        WallpaperEngine.getInstance().onVisibilityChanged(visible);
    }

    /**
     * Returns the holder from attachHolder when one was given, so every drawing path targets that
     * surface instead of this view's own.
     */
    @Override
    public SurfaceHolder getHolder() {
        if (surfaceHolder != null) {
            return surfaceHolder;
        } else {
            return super.getHolder();
        }
    }

    @Override
    public synchronized void renderFrame() {
        SurfaceHolder surfaceHolder = null;
        Canvas canvas = null;
        try {
            surfaceHolder = getHolder();
            canvas = surfaceHolder.lockCanvas();
            drawWallpaper(canvas);
            drawCustom(canvas);
        } catch (Exception e) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } finally {
            if (surfaceHolder != null) {
                try {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                }
            }
        }
    }

    @Override
    public void stopRefreshThread() {
        if (refreshThread != null) {
            refreshThread.shutdown();
            refreshThread = null;
        }
    }

    /**
     * Replaces the target holder and the callback that surfaceCreated and surfaceDestroyed use to
     * choose their branch.
     */
    @Override
    public void attachHolder(SurfaceHolder surfaceHolder, ReadyCallback callback) {
        this.surfaceHolder = surfaceHolder;
        this.previewCallBack = callback;
        this.surfaceHolder.addCallback(this);
    }

    /**
     * Returns true to consume the whole gesture, so the engine keeps receiving the move and up
     * events that follow.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WallpaperEngine.getInstance().onTouchEvent(event);
        return true;
    }

    /**
     * Engine mode starts when a callback exists and is not ready; with no callback, or a ready
     * one, the Lottie animation mode starts instead.
     */
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        new StringBuilder().append(this)
                .append(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{})).append(previewCallBack == null)
                .append(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{})).append(previewCallBack != null && previewCallBack.isReady()).toString();
        if (previewCallBack != null && !previewCallBack.isReady()) {
            if (refreshThread != null) {
                refreshThread.shutdown();
                refreshThread = null;
            }
            startRendering();
        } else {
            surfaceReady = true;
            if (refreshThread != null) {
                refreshThread.shutdown();
                refreshThread = null;
            }
            // Clears the provider's cancelled state so bitmaps can be loaded again for the new
            // surface.
            WallpaperBitmapProvider.getInstance().resetCancelled();
            // Set before the thread starts, because onLooperPrepared calls startAnimation right
            // away on the new thread.
            startPending = true;
            refreshThread = new RefreshThread(() -> startAnimation());
            refreshThread.start();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Stops the refresh thread. In animation mode it clears the overlay and bottom bitmaps so they
     * are fetched again on the next surfaceCreated; in engine mode it clears wallpaperBitmap.
     */
    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        if (previewCallBack == null || previewCallBack.isReady()) {
            surfaceReady = false;
        }
        if (refreshThread != null) {
            refreshThread.shutdown();
            refreshThread = null;
        }
        if (previewCallBack == null || previewCallBack.isReady()) {
            overlayBitmap = null;
            bottomBitmap = null;
        } else {
            wallpaperBitmap = null;
        }
    }
}
