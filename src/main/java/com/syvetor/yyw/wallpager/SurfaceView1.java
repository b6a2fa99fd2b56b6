/*
 * Draws a wallpaper preview onto a SurfaceHolder in one of two modes. In composite mode,
 * surfaceCreated starts a RefreshThread whose looper runs setupAndStart, which builds the scene
 * layer and Lottie drawable, draws one frame of guide bitmap, bottom bitmap, scene and Lottie,
 * then starts the thread's frame animator; each tick posts frameUpdater to the UI thread, which
 * advances progress by the elapsed milliseconds and posts drawFrame back to the thread. In
 * wallpaper mode, startRendering paints the system or thumbnail wallpaper plus WallpaperEngine's
 * overlay, once or on every loop tick when the engine asks for auto-refresh. Every draw path locks
 * the holder's canvas inside synchronized(this) and unlocks it in finally.
 */
package com.syvetor.yyw.wallpager;

import android.animation.ValueAnimator;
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieCompositionFactory;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DimensionUtils;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.R;
import com.syvetor.yyw.config.SplashConfig;
import com.syvetor.yyw.wallpager.lottie.LottieWallpaperLayer;
import com.syvetor.yyw.wallpager.lottie.PreviewLayer;
import com.syvetor.yyw.wallpager.lottie.WallpaperLayer;

public class SurfaceView1 extends ISurfaceView  implements SurfaceHolder.Callback {

    /**
     * Horizontal offset added to the screen centre when positioning the Lottie drawable in
     * drawLottie.
     */
    private static final int edgeMargin = DimensionUtils.getDimen(R.dimen.gz_dp_20);

    /**
     * Static, so it is shared by all instances; setupLottie overwrites the 25dp start value with
     * 10, 30 or 55dp on every call, before computing lottieY.
     */
    private static int bottomMargin = SizeUtils.dp2px(25.0F);

    /**
     * 用于绘制图层的SurfaceHolder。
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Set only by attachHolder; while it is non-null and not ready, surfaceCreated takes the
     * wallpaper path instead of the composite animation path.
     */
    private ReadyCallback previewCallback;
    /**
     * 壁纸是否可见
     */
    private boolean visible;
    /**
     * Lottie动画绘制实例
     */
    private LottieDrawable lottieDrawable;

    /**
     * 渲染线程实例，负责动画刷新与绘制
     */
    private RefreshThread refreshThread;

    /**
     * Lottie Y坐标
     **/
    private float lottieY;

    private boolean isDrawing;

    /**
     * 距上一帧的间隔时间(ms)
     **/
    private long elapsedTime = 0;

    /**
     * 上一帧时间
     **/
    private long lastFrameTime = 0;
    /**
     * Posted through RefreshThread.postRefresh so drawFrame runs on the refresh thread's looper
     * rather than the UI thread.
     */
    private final Runnable drawRunnable = () -> drawFrame();

    /**
     * 屏幕矩形区域
     */
    private RectF screenRect = new RectF();

    /**
     * Surface是否已创建
     */
    private boolean surfaceValid = false;
    /**
     * Cached guide bitmap, fetched lazily by drawBackground and cleared in surfaceDestroyed so the
     * next setup fetches it again.
     */
    private Bitmap backgroundBitmap;
    /**
     * Cached bottom image, fetched lazily by drawBottomBitmap; cleared together with
     * backgroundBitmap.
     */
    private Bitmap bottomBitmap;

    /**
     * 帧更新任务
     */
    private final Runnable frameUpdater = new Runnable() {
        @Override
        public void run() {
            // The first tick after construction reports 0ms so the animation does not jump; later
            // ticks use wall-clock time, e.g. lastFrameTime 1000 and now 1016 gives 16ms.
            if (lastFrameTime == 0) {
                elapsedTime = 0;
            } else {
                elapsedTime = System.currentTimeMillis() - lastFrameTime;
            }
            // animationProgress turns the elapsed time into the Lottie progress value; both it and
            // lottieDrawable are null until setupLottie has run.
            if (lottieDrawable != null && animationProgress != null) {
                lottieDrawable.setProgress(animationProgress.updateProgress(elapsedTime));
            }

            // 更新壁纸场景图层
            if (sceneRenderer != null) {
                sceneRenderer.seekTo(elapsedTime);

            }
            // The draw runs on the refresh thread, so UI-thread ticks only update state and never
            // lock the canvas themselves.
            if (refreshThread != null) {
                refreshThread.postRefresh(drawRunnable);
            }
            // Taken after the work, so the next interval also includes the time spent in this run.
            lastFrameTime = System.currentTimeMillis();
        }
    };

    /**
     * Used by renderFrame; it calls the engine's drawWallpaper, while drawOverlay calls the
     * engine's draw.
     */
    public void drawOverlayLayer(Canvas canvas) {
        WallpaperEngine.getInstance().drawWallpaper(canvas);
    }

    /**
     * A HandlerThread that owns a Handler on its own looper plus two animators: a looping one that
     * posts refreshRunnable on every update, and a frame animator that the outer view starts and
     * listens to.
     */
    public static class RefreshThread extends HandlerThread implements ValueAnimator.AnimatorUpdateListener {
        private ValueAnimator loopAnimator;
        private ValueAnimator frameAnimator;
        private Handler handler;
        private final Runnable refreshRunnable;

        public RefreshThread(Runnable refreshRunnable) {
            super(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            this.refreshRunnable = refreshRunnable;
        }

        /**
         * Clears pending posts before cancelling the animators, so no queued draw runs after a
         * stop; the handler is nulled and rebuilt lazily by postRefresh.
         */
        public void stopLoop() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            if (loopAnimator != null) {
                loopAnimator.cancel();
                loopAnimator = null;
            }

            if (frameAnimator != null) {
                frameAnimator.cancel();
                frameAnimator = null;
            }
        }

        /**
         * 获取帧动画
         */
        public ValueAnimator getFrameAnimator() {
            // Null until the first postRefresh call creates it.
            return frameAnimator;
        }

        /**
         * Lazily creates the frame animator and the Handler; HandlerThread.getLooper blocks until
         * the looper is prepared and returns null if the thread is not alive, in which case
         * nothing is posted.
         */
        public void postRefresh(Runnable runnable) {
            if (frameAnimator == null) {
                frameAnimator = ValueAnimator.ofFloat(0f, 1f);
            }
            if (handler == null) {
                Looper looper = getLooper();
                if (looper != null) {
                    handler = new Handler(looper);
                }
            }
            if (handler != null) {
                // Drops any still-queued runnable first, so bursts of requests collapse into the
                // latest one and the queue never builds a backlog of frames.
                handler.removeCallbacksAndMessages(null);
                handler.post(() -> {
                    try {
                        // Exceptions from the runnable are swallowed, so a failing draw skips that
                        // frame instead of ending the looper.
                        runnable.run();
                    } catch (Exception e) {
                        // Prevent handler crash
                    }
                });
            }
        }

        /**
         * 帧更新
         *
         * @param animation the animation which reached the next frame
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each tick of the loop animator queues refreshRunnable on this thread's looper.
            postRefresh(refreshRunnable);
        }

        private void startLoop() {
            // A null refreshRunnable, as in the composite path, means no loop animator is created
            // and frames come only from the frame animator.
            if (refreshRunnable != null && loopAnimator == null) {
                loopAnimator = ValueAnimator.ofInt(0, 1);
                // The value range does not matter; with INFINITE repeats the animator just
                // produces an update callback on every animation frame.
                loopAnimator.setRepeatCount(ValueAnimator.INFINITE);
                loopAnimator.addUpdateListener(this);
                // ValueAnimator runs on the Looper of the thread calling start, which here is the
                // caller of RefreshThread.start, not this handler thread.
                loopAnimator.start();
            }
        }

        @Override
        public synchronized void start() {
            super.start();
            // Runs after super.start so the looper exists by the time ticks call postRefresh.
            startLoop();
        }
    }



    private boolean animationEnabled = true;

    /**
     * 场景动画图层
     */
    private @Nullable
    WallpaperLayer sceneRenderer;
    /**
     * 场景图层就绪标记，为真时仅在场景图层播放时绘制Lottie
     */
    private boolean rendererReady = false;


    private void drawScene(Canvas canvas) {
        if (sceneRenderer != null) {
            sceneRenderer.draw(canvas);
        }
    }

    private void drawLottie(Canvas canvas) {
        // 场景图层就绪但未播放时不绘制Lottie
        if ((rendererReady && sceneRenderer != null && !sceneRenderer.isAnimating())) {
            return;
        }

        if (lottieDrawable != null) {
            if (canvas != null) {
                canvas.save();
                // Places the drawable's left edge edgeMargin to the right of the screen centre,
                // e.g. at 540 + edgeMargin for a 1080px wide screen, with its top at the
                // precomputed lottieY.
                canvas.translate(halfWidth + edgeMargin, lottieY);
                lottieDrawable.draw(canvas);
                canvas.restore();
            }
        }

    }

    private void drawBottomBitmap(Canvas canvas) {
        if (bottomBitmap == null) {
            // Retried on each draw while the provider returns null; once a bitmap arrives it is
            // kept.
            bottomBitmap = WallpaperBitmapProvider.getInstance().getWallpaperBitmap();
        }
        if (bottomBitmap != null) {
            if (canvas != null) {
                // Bottom-aligns the image: with screenHeight 2340 and a 600px bitmap it is drawn
                // at y 1740.
                canvas.drawBitmap(bottomBitmap, 0, screenHeight - bottomBitmap.getHeight(), null);
            }
        }
    }

    /**
     * Runs on the refresh thread. The renderer and Lottie must be ready before the first
     * drawFrame, and the frame animator starts last so ticks only arrive once there is something
     * to advance.
     */
    private void setupAndStart() {
        // 初始化场景图层渲染器
        initSceneRenderer();
        setupLottie();
        drawFrame();
        // frameAnimator is non-null here because the postRefresh that queued this method created
        // it.
        startAnimator(refreshThread.getFrameAnimator());
    }

    private void startAnimator(ValueAnimator valueAnimator) {
        if (valueAnimator != null) {
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            if (lottieDrawable != null) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String durationLog = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + lottieDrawable.getComposition().getDuration();
            }
            // Each animator tick hands the progress update to the UI thread through
            // onFrameAnimated.
            valueAnimator.addUpdateListener(animation -> onFrameAnimated(animation));
            if (!valueAnimator.isStarted()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            // Cancelling first makes start begin a fresh cycle rather than act on a running
            // animator.
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            valueAnimator.start();
        }

    }

    private void onFrameAnimated(ValueAnimator valueAnimator) {
        ThreadUtils.runOnUiThread(frameUpdater);
    }

    /**
     * Created in setupLottie from the composition duration; frameUpdater asks it for the progress
     * of each frame.
     */
    private CycleAnimator animationProgress;

    /**
     * Wallpaper-mode frame: screen-filling wallpaper bitmap, then the engine's overlay. Exceptions
     * are caught and the canvas is still posted in finally.
     */
    private void drawWallpaperFrame() {
        Canvas canvas = null;
        synchronized (this) {
            SurfaceHolder holder = null;
            try {
                holder = getHolder();
                canvas = holder.lockCanvas();
                drawWallpaper(canvas);
                drawOverlay(canvas);
            } catch (Exception e) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } finally {
                if (holder != null) {
                    try {
                        // Runs even when lockCanvas or a draw step failed, so the surface is never
                        // left locked.
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e2) {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                }
            }
        }
    }

    /**
     * 绘制引导图、底部图、场景图层与Lottie动画
     */
    private void drawFrame() {
        // Composite-mode frame; the call order sets the z-order: guide image at the back, then
        // bottom image, scene layer and Lottie on top.
        Canvas canvas = null;
        synchronized (this) {
            SurfaceHolder holder = null;
            try {
                holder = getHolder();
                canvas = holder.lockCanvas();
                drawBackground(canvas);
                drawBottomBitmap(canvas);
                drawScene(canvas);
                drawLottie(canvas);
            } catch (Exception e) {
                e.printStackTrace();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } finally {
                if (holder != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e2) {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                }
            }
        }
    }

    /**
     * Gate for the auto-refresh loop started by startRendering; only this path depends on the
     * visible flag.
     */
    private void drawIfVisible() {
        if (visible) {
            drawWallpaperFrame();
        }
    }

    private void drawOverlay(Canvas canvas) {
        WallpaperEngine.getInstance().draw(canvas);
    }

    private void setupLottie() {
        // A new drawable is built on every setup; the composition is loaded synchronously from
        // assets on the refresh thread.
        lottieDrawable = new LottieDrawable();
        lottieDrawable.enableMergePathsForKitKatAndAbove(true);
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(getContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null).getValue();
        lottieDrawable.setComposition(composition);
        // The bounds size both the drawing and the height that lottieY subtracts.
        lottieDrawable.setBounds(0, 0, DimensionUtils.getDimen(R.dimen.gz_dp_170), DimensionUtils.getDimen(R.dimen.gz_dp_176));
        animationProgress = new CycleAnimator((long) lottieDrawable.getComposition().getDuration());
        // The bottom gap depends on the ROM checks: 10dp when an overlay guide is needed, 30dp for
        // other matched ROM versions, otherwise 55dp.
        if (WallpaperSetupChecker.INSTANCE.isRomNeedingOverlayGuide()) {
            bottomMargin = SizeUtils.dp2px(10.0F);
        } else if (WallpaperSetupChecker.INSTANCE.isRomVersionMatchedAny()) {
            bottomMargin = SizeUtils.dp2px(30.0F);
        } else {
            bottomMargin = SizeUtils.dp2px(55.0F);
        }


        boolean hasNavBar = false;
        // Navigation bar visibility is read from the current top Activity; with no Activity it is
        // treated as hidden.
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity != null) {
            hasNavBar = BarUtils.isNavBarVisible(activity);
        }



        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String combinedTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + hasNavBar;
        String combinedNav = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + BarUtils.getNavBarHeight();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Android 版本号
        String androidSdkVersion = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + Build.VERSION.RELEASE;

        // Bottom-anchors the drawable above the margin and, if visible, the navigation bar, e.g.
        // 2340 - 528 - 165 - 126 = 1521.
        if (hasNavBar) {
            lottieY = screenHeight - lottieDrawable.getBounds().height() - bottomMargin - BarUtils.getNavBarHeight();
        } else {
            lottieY = screenHeight - lottieDrawable.getBounds().height() - bottomMargin;
        }
    }

    private RectF wallpaperRect;
    private Bitmap wallpaperBitmap;

    private void drawWallpaper(Canvas canvas) {
        // Prefers the provider's thumbnail; only when that is null does it read the system
        // wallpaper.
        wallpaperBitmap = WallpaperBitmapProvider.getInstance().getThumbnail();
        if (wallpaperBitmap == null) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(AppContext.getContext());
            try {
                // The cast fails when the system drawable is not a BitmapDrawable; the catch then
                // leaves this layer undrawn for the frame.
                wallpaperBitmap = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap();
                if (wallpaperRect == null) {
                    // Created once at the screen size captured in the constructor; a null source
                    // rect scales the whole bitmap to fill the screen.
                    wallpaperRect = new RectF(0, 0, screenWidth, screenHeight);
                }
                canvas.drawBitmap(wallpaperBitmap, null, wallpaperRect, null);
            } catch (Exception e) {
                e.printStackTrace();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        } else {
            if (wallpaperRect == null) {
                wallpaperRect = new RectF(0, 0, screenWidth, screenHeight);
            }
            // Exceptions here are not caught locally and reach the caller's catch, which still
            // unlocks the canvas.
            canvas.drawBitmap(wallpaperBitmap, null, wallpaperRect, null);
        }
    }

    /**
     * Chooses the scene layer from the remote wallpaper config; when the config, its params or
     * jsonUrl is missing or empty, it returns without touching sceneRenderer or rendererReady.
     */
    private void initSceneRenderer() {

        SplashConfig.RemoteConfig.WallpaperSettingConfig wallpaperSettingConfig = SplashConfig.getInstance().getWallpaperSettingConfig();
        if (wallpaperSettingConfig != null) {
            SplashConfig.RemoteConfig.WallpaperSettingConfig.WallpaperSettingParams params = wallpaperSettingConfig.params;
            if (params != null) {
                String jsonUrl = params.jsonUrl;
                if (TextUtils.isEmpty(jsonUrl)) {
                    return;
                }
                // The jsonUrl suffix picks the layer type; both constructors take height before
                // width.
                if (jsonUrl.endsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    sceneRenderer = new LottieWallpaperLayer(screenHeight, screenWidth);
                } else {
                    sceneRenderer = new PreviewLayer(screenHeight, screenWidth);
                }
                sceneRenderer.init();
                rendererReady = sceneRenderer.isLocalAsset();
            }
        }
    }

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 屏幕宽度的一半
     */
    private int halfWidth;


    /**
     * 屏幕高度
     */
    private int screenHeight;

    /**
     * Draws the guide bitmap at the top-left, unscaled; a null bitmap or canvas skips the layer
     * and the fetch is retried on the next frame.
     */
    private void drawBackground(Canvas canvas) {
        if (backgroundBitmap == null) {
            backgroundBitmap = WallpaperBitmapProvider.getInstance().getGuideBitmap();
        }
        if (backgroundBitmap != null) {
            if (canvas != null) {
                canvas.drawBitmap(backgroundBitmap, 0, 0, null);
            }
        }
    }

    public SurfaceView1(Context context) {
        this(context, null);
    }

    public SurfaceView1(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SurfaceView1(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public SurfaceView1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Screen size is read once here; halfWidth uses integer division, so a width of 1081 gives
        // 540.
        super(context, attrs, defStyleAttr, defStyleRes);
        screenWidth = ScreenUtils.getScreenWidth();
        halfWidth = (screenWidth / 2);
        screenHeight = ScreenUtils.getScreenHeight();

        // Default holder; attachHolder may replace it, and getHolder then returns the replacement.
        surfaceHolder = super.getHolder();
        //设置回调来监视表面的当前状态
        surfaceHolder.addCallback(this);
        // 初始化 RectF
        screenRect.set(0, 0, screenWidth, screenHeight);
    }

    /**
     * Start rendering the wallpaper.
     */
    @Override
    public void startRendering() {
        // 停止旧的刷新线程
        if (refreshThread != null) {
            // The old thread is stopped before a new one is made, so two loops never draw to the
            // same surface.
            refreshThread.stopLoop();
            refreshThread.quitSafely();
            refreshThread = null;
        }

        WallpaperBitmapProvider.getInstance().getThumbnail();

        // The engine gets this view and the screen size before any frame is drawn.
        WallpaperEngine.getInstance().setupSurface(this, screenWidth, screenHeight);


        // 根据配置决定是否需要定时刷新
        if (WallpaperEngine.getInstance().getNeedAutoRefresh()) {
            // The loop animator starts on the caller's thread and each tick queues drawIfVisible
            // on the refresh thread.
            refreshThread = new RefreshThread(() -> drawIfVisible());
            refreshThread.start();
        } else {
            // Without auto-refresh a single frame is drawn and nothing redraws it until another
            // call.
            drawWallpaperFrame();
        }
    }
    /**
     * 重新获取缩略图并绘制一帧
     */
    @Override
    public void redrawWithThumbnail() {
        // Draws one wallpaper-mode frame no matter what the visible flag says.
        wallpaperBitmap = WallpaperBitmapProvider.getInstance().getThumbnail();
        drawWallpaperFrame();

    }

    /**
     * 设置可见状态
     */
    @Override
    public void setWallpaperVisible(boolean visible) {
        this.visible = visible;
        // Passes the state to the engine; locally it affects only drawIfVisible.
        WallpaperEngine.getInstance().onVisibilityChanged(visible);
    }

    @Override
    public SurfaceHolder getHolder() {
        // Returns the holder given to attachHolder when there is one, so every lockCanvas targets
        // that surface instead of the view's own.
        if (surfaceHolder != null) {
            return surfaceHolder;
        }
        return super.getHolder();
    }
    @Override
    public void renderFrame() {
        // Same lock, draw and unlock sequence as drawWallpaperFrame, but the overlay comes from
        // the engine's drawWallpaper.
        Canvas canvas = null;
        synchronized (this) {
            SurfaceHolder holder = null;
            try {
                // 从SurfaceHolder获取Canvas
                holder = getHolder();
                canvas = holder.lockCanvas();
                // 在画布上绘制壁纸
                drawWallpaper(canvas);
                drawOverlayLayer(canvas);
            } catch (Exception e) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } finally {
                // 确保 Canvas 完全解锁
                if (holder != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        // 捕获解锁操作中的异常
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                }
            }

        }
    }

    /**
     * 停止刷新线程
     */
    @Override
    public void stopRefreshThread() {
        if (refreshThread != null) {
            // stopLoop clears queued posts and cancels the animators before quitSafely ends the
            // looper.
            refreshThread.stopLoop();
            refreshThread.quitSafely();
            refreshThread = null;
        }

    }

    @Override
    public void attachHolder(SurfaceHolder surfaceHolder, ReadyCallback readyCallback) {
        this.surfaceHolder = surfaceHolder;
        this.previewCallback = readyCallback;
        // Callbacks from this holder reach surfaceCreated and surfaceDestroyed as well; the
        // constructor's registration on the view's own holder is not removed.
        surfaceHolder.addCallback(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 交给引擎处理触摸事件
        WallpaperEngine.getInstance().onTouchEvent(event);
        // Returning true consumes every touch event after the engine has seen it.
        return true;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        new StringBuilder().append(this)
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(previewCallback == null)
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(previewCallback != null && previewCallback.isReady()).toString();
        // A preview that is present but not ready switches to wallpaper mode: animations and the
        // thread are stopped, then startRendering takes over.
        if ((previewCallback != null && !previewCallback.isReady())) {
            if (lottieDrawable != null) {
                lottieDrawable.cancelAnimation();
            }
            if (sceneRenderer != null) {
                sceneRenderer.stopAnimation();
            }
            if (refreshThread != null) {
                refreshThread.stopLoop();
                refreshThread.quitSafely();
                refreshThread = null;
            }

            startRendering();
        } else {
            surfaceValid = true;
            if (refreshThread != null) {
                refreshThread.stopLoop();
                refreshThread.quitSafely();
                refreshThread = null;
            }
            WallpaperBitmapProvider.getInstance().resetCancelled();
            // A null refresh runnable means no loop animator; frames are driven only by the frame
            // animator that setupAndStart starts.
            refreshThread = new RefreshThread(null);
            refreshThread.start();
            // Posted rather than called so the Lottie asset load and first draw run off the
            // calling thread.
            refreshThread.postRefresh(this::setupAndStart);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        synchronized (this) {
            // surfaceValid is cleared only in the composite case, matching where surfaceCreated
            // set it.
            if (previewCallback == null || previewCallback.isReady()) {
                surfaceValid = false;
            }
            if (refreshThread != null) {
                refreshThread.stopLoop();
                refreshThread.quitSafely();
                refreshThread = null;
            }


            // Drawables are dropped so the next surfaceCreated builds fresh ones through
            // setupAndStart.
            if (lottieDrawable != null) {
                lottieDrawable.cancelAnimation();
                lottieDrawable = null;
            }
            if (sceneRenderer != null) {
                sceneRenderer.stopAnimation();
                sceneRenderer = null;
            }
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            new StringBuilder()
                    .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                    .append(previewCallback)
                    .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                    .append(previewCallback != null && previewCallback.isReady()).toString();
            // 清理资源
            if (previewCallback != null && !previewCallback.isReady()) {
                wallpaperBitmap = null;
            } else {
                backgroundBitmap = null;
                bottomBitmap = null;
            }
        }
    }

}
