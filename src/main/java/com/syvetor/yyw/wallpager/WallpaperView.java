package com.syvetor.yyw.wallpager;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.yyw.bean.YYWUserStatus;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.config.SplashConfig;
import com.syvetor.yyw.view.CaiMiView;
import com.syvetor.yyw.view.WechatWithdrawView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class WallpaperView implements OverlayLayer {

    boolean ballVisible = true;

    BallView ballView;
    CooldownOverlay redPocketView;
    WechatWithdrawView withdrawView;
    CaiMiView caiMiView;
    float lastX, lastY;
    boolean ballTouched;
    boolean longPressed;
    private final GestureDetector gestureDetector;
    float downX;
    float downY;
    private final float touchSlop = SizeUtils.dp2px(20.0F);

    public WallpaperView(int screenWidth, int screenHeight, boolean needDrawBall, boolean needRedPocketFinger, Callback<Boolean> loadRedPocketBitmapCallback) {
        SplashConfig.getInstance().checkOverlayBall(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean ballEnable) {
                if (ballEnable && needDrawBall) {
                    ballView = new BallView(AppContext.getContext(), screenWidth, screenHeight);
                }
            }
        });
        SplashConfig.getInstance().checkRedpack(new RedPocketLoadCallback(this, screenWidth, screenHeight, loadRedPocketBitmapCallback));
        gestureDetector = new GestureDetector(AppContext.getContext(), new RedPocketGestureListener(this));

    }

    public void setBallVisible(boolean show) {
        this.ballVisible = show;
    }

    public boolean hasRedPocket() {
        return redPocketView != null;
    }

    /**
     * 判断红包是否可交互
     */
    public boolean isRedPocketInteractive() {
        return redPocketView != null && redPocketView.isInteractive();
    }

    final void showRedPocketWindow(Callback<YYWUserStatus> callback) {
        ComponentManager.Companion.getInstance().getYYWBusinessService().fetchActivityEntry(new Callback<YYWUserStatus>() {
            @Override
            public void onResult(YYWUserStatus value) {
                if (value != null) {
                    callback.onResult(value);
                } else {
                    callback.onResult(new RedPocketWindow1(AppContext.getContext()));
                }
            }
        });

    }


    public void showWithdrawIcon(boolean show) {
        if (show && withdrawView == null) {
            withdrawView = new WechatWithdrawView(AppContext.getContext(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        }
        if (withdrawView != null) {
            this.withdrawView.setIconShown(show);
        }
    }

    public void ensureCaiMiView() {
        if (caiMiView == null) {
            caiMiView = new CaiMiView(AppContext.getContext(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        }
    }

    /**
     * 更新红包金额
     */
    public void updateCaiMiNum(String redPocketNum) {
        if (caiMiView != null) {
            caiMiView.setText(redPocketNum);
        }
    }

    /**
     * 检查红包冷却状态
     */
    public void refreshRedPocket() {
        if (redPocketView != null) {
            redPocketView.checkCooldown();
        }
    }

    public void setBallEnabled(boolean needDrawBall) {
        if (!needDrawBall) {
            ballView = null;
        }
    }

    public void showWithdrawView(Function0<Unit> callback) {
        if (withdrawView == null) {
            withdrawView = new WechatWithdrawView(AppContext.getContext(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        }
        this.withdrawView.startAnimation(callback);
    }

    /**
     * 清理红包对象
     */
    public void clearRedPocket() {
        redPocketView = null;
    }

    /**
     * 启动红包倒计时
     */
    public void startRedPocketCountdown() {
        if (redPocketView != null) {
            redPocketView.checkCooldown();
        } else {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (redPocketView != null) {
            redPocketView.draw(canvas);
        }
        if (ballView != null && ballVisible) {
            ballView.draw(canvas);
        }
        if (caiMiView != null) {
            caiMiView.draw(canvas);
        }
        if (withdrawView != null) {
            withdrawView.draw(canvas);
        }
    }

    public boolean isRedPocketOpen() {
        return redPocketView != null && redPocketView.isReady();
    }

    public boolean isRedPocketActive() {
        return redPocketView != null && redPocketView.isDrawn();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        float eventX = event.getX();
        float eventY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP: {
                if (longPressed) {
                    float dx = Math.abs(downX - eventX);
                    float dy = Math.abs(downY - eventY);
                    float moveDis = Math.max(dx, dy);
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + moveDis + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + SizeUtils.px2dp(moveDis) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + touchSlop + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + SizeUtils.px2dp(touchSlop);
                    if (moveDis > touchSlop) {
                        WallpaperTouchManager.Companion.getInstance().reset();
                    }
                    longPressed = false;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + eventX + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + eventY;
                break;
            }
        }

    }


}
