package com.syvetor.yyw.wallpager;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.yyw.utils.LaunchRouter;

/**
 * 描述：有悬浮窗权限时绘制在壁纸上的悬浮球：可拖动，点击后打开应用
 */
public class FloatingBallManager implements OverlayLayer {

    private final int screenWidth;
    private final int screenHeight;
    private BallView ballView;
    private boolean visible = true;
    private boolean touched;
    private boolean moved;
    private float lastX;
    private float lastY;

    public FloatingBallManager(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        ballView = new BallView(AppContext.getContext(), screenWidth, screenHeight);
    }

    /** 把悬浮球放回初始位置并显示 */
    public void attachBall() {
        ballView = new BallView(AppContext.getContext(), screenWidth, screenHeight);
        visible = true;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** 显示悬浮球 */
    public void showBall() {
        visible = true;
        WallpaperEngine.getInstance().requestRender();
    }

    @Override
    public void draw(Canvas canvas) {
        if (visible && canvas != null) {
            ballView.draw(canvas);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    private boolean isOnBall(float x, float y) {
        return ballView.getBallX() <= x && x <= ballView.getBallX() + ballView.getBallSize()
                && ballView.getBallY() <= y && y <= ballView.getBallY() + ballView.getBottomMargin();
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        if (!visible) {
            return;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = isOnBall(x, y);
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched && (Math.abs(x - lastX) > 1 || Math.abs(y - lastY) > 1)) {
                    ballView.setBallX(ballView.getBallX() + (int) (x - lastX));
                    ballView.setBallY(ballView.getBallY() + (int) (y - lastY));
                    moved = true;
                    WallpaperEngine.getInstance().requestRender();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touched && !moved) {
                    LaunchRouter.INSTANCE.requestPrivacyIfNeeded();
                }
                touched = false;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
    }
}
