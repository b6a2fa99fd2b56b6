package com.syvetor.yyw.wallpager;

import android.graphics.Canvas;
import android.provider.Settings;
import android.view.MotionEvent;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.clicklimit.ClickLimitManager;
import com.syvetor.yyw.config.SplashConfig;
import com.syvetor.yyw.manger.AutoPullUpManager;
import com.syvetor.yyw.utils.PermissionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class WallpaperEngine implements OverlayLayer {

    private boolean needAutoRefresh;
    private WallpaperView wallpaperView;
    private ISurfaceView surfaceHost;
    private int screenHeight;
    private int screenWidth;
    private FloatingBallManager ballRenderer;

    private boolean drawing = false;

    private static class InstanceHolder {
        private static final WallpaperEngine INSTANCE = new WallpaperEngine();
    }

    public static WallpaperEngine getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private WallpaperEngine() {
    }

    public void setDrawing(boolean drawing) {
        this.drawing = drawing;
    }

    public boolean isWallpaperRunning() {
        return wallpaperView != null && wallpaperView.isRedPocketOpen();
    }

    public boolean isWallpaperVisible() {
        return wallpaperView != null && wallpaperView.isRedPocketActive();
    }

    public boolean isBallEnabled() {
        return wallpaperView != null && wallpaperView.hasRedPocket();
    }

    public void setNeedAutoRefresh(boolean needAutoRefresh) {
        this.needAutoRefresh = needAutoRefresh;
    }

    public void drawWallpaper(Canvas canvas) {
        if (wallpaperView != null) {
            wallpaperView.draw(canvas);
        }
    }

    public void setRedPocketNum(String redPocketNum) {
        if (wallpaperView != null) {
            wallpaperView.updateCaiMiNum(redPocketNum);
            requestRender();
        }
    }

    public void showBall(boolean showBall) {
        if (wallpaperView != null) {
            wallpaperView.setBallVisible(showBall);
            ThreadUtils2.postToMain(this::requestRender);
        }
    }

    public void resetBall() {
        if (WallpaperSetupChecker.INSTANCE.isWeChatNotInstalled()) {
            if (Settings.canDrawOverlays(AppContext.getContext())) {
                if (ballRenderer != null) {
                    ballRenderer.showBall();
                }
            }
        }
    }

    public void refreshRedPocket() {
        if (wallpaperView != null) {
            wallpaperView.refreshRedPocket();
        }
    }

    public boolean isWallpaperActive() {
        return wallpaperView != null && wallpaperView.isRedPocketInteractive();
    }

    public void setCompletion(Function0<Unit> action) {
        if (wallpaperView != null) {
            wallpaperView.showWithdrawView(action);
        }
    }

    public void requestRender() {
        if (surfaceHost != null) {
            surfaceHost.renderFrame();
        }
    }

    public void pauseWallpaper() {
        if (wallpaperView != null) {
            wallpaperView.clearRedPocket();
            requestRender();
        }
    }

    public void stopWallpaper() {
        if (wallpaperView != null) {
            wallpaperView.startRedPocketCountdown();
            requestRender();
        }
    }

    public void restartWallpaper() {
        if (wallpaperView != null) {
            wallpaperView.ensureCaiMiView();
            requestRender();
        }
    }

    public void refreshConfig() {
        SplashConfig.getInstance().checkVivoPullUp(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean enableControl) {
                boolean limited = false;
                if (enableControl && ClickLimitManager.Companion.getInstance().isClickLimited()) {
                    limited = true;
                }
                boolean isPullOpen = !limited;
                if (wallpaperView != null) {
                    if (isPullOpen) {
                        int status = AutoPullUpManager.Companion.getStateOrDefault();
                        boolean canPull = status == AutoPullUpManager.STATE_IDLE;
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + canPull;
                        wallpaperView.setBallVisible(canPull);
                    } else {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        wallpaperView.setBallVisible(false);
                    }

                    requestRender();
                }
            }
        });
    }

    public void updateAutoPull() {
        SplashConfig.getInstance().checkVivoPullUp(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean enableControl) {
                boolean limited = false;
                if (enableControl && ClickLimitManager.Companion.getInstance().isClickLimited()) {
                    limited = true;
                }
                boolean isPullOpen = !limited;
                if (ballRenderer != null) {
                    if (isPullOpen) {
                        int status = AutoPullUpManager.Companion.getStateOrDefault();
                        boolean canPull = status == AutoPullUpManager.STATE_IDLE;
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + canPull;
                        ballRenderer.setVisible(canPull);
                    } else {
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        ballRenderer.setVisible(false);
                    }
                }
            }
        });
    }

    public void init() {
        refreshConfig();
        updateAutoPull();
    }

    public void startWallpaper() {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        new StringBuilder()
                .append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .append(surfaceHost == null).toString();
        if (surfaceHost != null) {
            if (Settings.canDrawOverlays(AppContext.getContext())) {
                if (ballRenderer == null) {
                    ballRenderer = new FloatingBallManager(screenWidth, screenHeight);
                }
            }
            surfaceHost.startRendering();
        }
    }

    public void stopSurfaceDrawing() {
        if (surfaceHost != null) {
            surfaceHost.redrawWithThumbnail();
        }
    }

    public void applyState(boolean needDrawWallPaperBall, boolean wallpaperNeedAutoRefresh) {
        if (wallpaperView != null) {
            wallpaperView.setBallEnabled(needDrawWallPaperBall);
            if (!wallpaperNeedAutoRefresh) {
                if (surfaceHost != null) {
                    surfaceHost.stopRefreshThread();
                }
            }
            requestRender();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (wallpaperView != null) {
            wallpaperView.onVisibilityChanged(visible);
        }
        if (ballRenderer != null) {
            ballRenderer.onVisibilityChanged(visible);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        if (wallpaperView != null) {
            wallpaperView.onTouchEvent(event);
        }
        if (ballRenderer != null) {
            ballRenderer.onTouchEvent(event);
        }
    }

    public void setupSurface(ISurfaceView wallpaperSurfaceView, int width, int height) {
        this.surfaceHost = wallpaperSurfaceView;
        this.screenWidth = width;
        this.screenHeight = height;
        if (Settings.canDrawOverlays(AppContext.getContext())) {
            needAutoRefresh = false;
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String res = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + Settings.canDrawOverlays(AppContext.getContext());
            if (ballRenderer == null) {
                ballRenderer = new FloatingBallManager(width, height);
            }
            if (wallpaperView == null) {
                wallpaperView = new WallpaperView(width, height, false, true, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean canDraw) {
                        if (PermissionManager.INSTANCE.isBasicReady()) {
                            requestRender();
                        }
                    }
                });
            } else {
                applyState(false, needAutoRefresh);
            }
        } else {
            if (wallpaperView == null) {
                wallpaperView = new WallpaperView(width, height, true, true, null);
            }
            needAutoRefresh = true;
        }
    }

    public boolean getDrawing() {
        return drawing;
    }

    public boolean getNeedAutoRefresh() {
        return needAutoRefresh;
    }

    public FloatingBallManager getBallRenderer() {
        return ballRenderer;
    }

    private void createBallRenderer() {
        if (ballRenderer == null) {
            ballRenderer = new FloatingBallManager(screenWidth, screenHeight);
        }
    }

    private void initBall() {
        if (ballRenderer == null) {
            ballRenderer = new FloatingBallManager(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            ballRenderer.attachBall();
        } else {
            updateAutoPull();
        }
    }

    private void drawBall(Canvas canvas) {
        ballRenderer.draw(canvas);
    }

    public void initBallAsync() {
        if (Settings.canDrawOverlays(AppContext.getContext())) {
            ThreadUtils.runOnUiThread(() -> initBall());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (wallpaperView != null) {
            wallpaperView.draw(canvas);
        }
        if (ballRenderer != null) {
            ThreadUtils.runOnUiThread(() -> drawBall(canvas));
        } else if (Settings.canDrawOverlays(AppContext.getContext())) {
            ThreadUtils.runOnUiThread(() -> createBallRenderer());
        }
    }

}
