package com.syvetor.yyw.wallpager;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.cache.AppCacheStore;
import com.syvetor.yyw.config.SplashConfig;
import com.syvetor.yyw.manger.AppOpenManager;
import com.syvetor.yyw.manger.AutoPullUpManager;
import com.syvetor.yyw.manger.ModeSwitch;
import com.syvetor.yyw.stats.FloatingEventReporter;
import com.syvetor.yyw.stats.PopupStats;
import com.syvetor.yyw.stats.SessionReporter;
import com.syvetor.yyw.utils.LaunchRouter;

class RedPocketGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WallpaperView wallpaperView;
    float startX;
    float startY;
    Runnable checkLaunchTask = new LaunchCheckRunnable(this);

    RedPocketGestureListener(WallpaperView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public boolean onContextClick(MotionEvent e) {
        return super.onContextClick(e);
    }


    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return super.onDoubleTapEvent(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        //检测是否点中悬浮球
        if (wallpaperView.ballView != null && wallpaperView.ballVisible) {
            if (wallpaperView.ballView.getBallX() <= x &&
                    x <= wallpaperView.ballView.getBallX() + wallpaperView.ballView.getBallSize() &&
                    wallpaperView.ballView.getBallY() <= y &&
                    y <= wallpaperView.ballView.getBallY() + wallpaperView.ballView.getBottomMargin()) {
                // 只有点中悬浮球才允许拖动
                wallpaperView.ballTouched = true;
            } else {
                wallpaperView.ballTouched = false;
            }
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + wallpaperView.ballTouched;
        return super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        wallpaperView.longPressed = true;
        float x = e.getX();
        float y = e.getY();
        wallpaperView.downX = x;
        wallpaperView.downY = y;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + x + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + y;
        SplashConfig.getInstance().checkUninstall(new LongPressCallback(this, x, y));
        SessionReporter.reportLongPress(x, y);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 != null) {
            e1.getX();
            e1.getY();
        }
        if (wallpaperView.ballTouched && wallpaperView.ballView != null) {
            wallpaperView.lastX = e2.getX();
            wallpaperView.lastY = e2.getY();
            // 触摸灵敏度：只有移动距离大于1像素才更新位置
            if (Math.abs(distanceX) > 1 || Math.abs(distanceY) > 1) {
                wallpaperView.ballView.setBallX(wallpaperView.ballView.getBallX() - (int) distanceX);
                wallpaperView.ballView.setBallY(wallpaperView.ballView.getBallY() - (int) distanceY);
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        // 检查是否点击了提现气泡
        if (wallpaperView.withdrawView != null && wallpaperView.withdrawView.containsPoint(x, y)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            FloatingEventReporter.setFloatingState(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            AppCacheStore.setLastTapTime(System.currentTimeMillis());
            AutoPullUpManager.Companion.getInstance().cancelCheckPullUp();
            WallpaperEngine.getInstance().setCompletion(() -> {
                AutoPullUpManager.Companion.getInstance().restartCheckPullUp();
                return null;
            });

        } else if ((AutoPullUpManager.Companion.getStateOrDefault() == AutoPullUpManager.STATE_ACTIVE || AutoPullUpManager.Companion.getStateOrDefault() == AutoPullUpManager.STATE_WAITING) && AutoPullUpManager.Companion.getInstance().canPullUp()) {
            // 处于待拉活状态时，点击壁纸优先处理拉活
            FloatingEventReporter.setFloatingState(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            // 判断是否跨天
            if (AutoPullUpManager.Companion.getInstance().isNotSameDay()) {

                AppCacheStore.setLastTapTime(System.currentTimeMillis());
                AutoPullUpManager.Companion.getInstance().cancelCheckPullUp();
                WallpaperEngine.getInstance().setCompletion(() -> {
                    AutoPullUpManager.Companion.getInstance().restartCheckPullUp();
                    return null;
                });
            } else {
                AutoPullUpManager.Companion.getInstance().restartCheckPullUp();
            }

        } else if (wallpaperView.ballView != null && wallpaperView.ballVisible && wallpaperView.ballView.getBallX() <= x && x <= wallpaperView.ballView.getBallX() + wallpaperView.ballView.getBallSize() && wallpaperView.ballView.getBallY() <= y && y <= wallpaperView.ballView.getBallY() + wallpaperView.ballView.getBottomMargin()) {
            // 点中悬浮球时取消延迟的启动检查
            ThreadUtils2.removeFromMain(checkLaunchTask);
            LaunchRouter.INSTANCE.requestPrivacyIfNeeded();

        } else if (wallpaperView.redPocketView != null && wallpaperView.redPocketView.isTouchInside(x, y)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            ThreadUtils2.removeFromMain(checkLaunchTask);
            //点击红包埋点
            PopupStats.trackPopupEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            SplashConfig.getInstance().checkVivoPullUp(new RedPocketClickCallback(this));
        } else if (wallpaperView.caiMiView != null && wallpaperView.caiMiView.containsPoint(x, y)) {//点击菜米

            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            LaunchRouter.INSTANCE.launchPage(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            if (!WallpaperEngine.getInstance().getDrawing()) {
                if (!ModeSwitch.instance.isEnabled()) {
                    SplashConfig.getInstance().checkUninstall(new BallPlaceCallback(this, x, y));
                }
            }
        }
        ModeSwitch.instance.setEnabled(false);

        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // 手指抬起时停止拖动悬浮球
        wallpaperView.ballTouched = false;
        AppOpenManager.getInstance().toggleStartTimer();
        return super.onSingleTapUp(e);
    }

}
