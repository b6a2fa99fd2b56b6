package com.syvetor.yyw.wallpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvetor.yyw.R;

/**
 * 描述：壁纸上的悬浮球，可拖动
 */
public class BallView extends View {

    private final Drawable ballDrawable;
    private final int ballSize;
    private int ballX;
    private int ballY;

    public BallView(Context context, int screenWidth, int screenHeight) {
        super(context);
        ballDrawable = ContextCompat.getDrawable(context, R.drawable.hh_yyw_floating_ball);
        ballSize = context.getResources().getDimensionPixelSize(R.dimen.gz_dp_56);
        ballX = screenWidth - ballSize;
        ballY = screenHeight / 2;
    }

    public int getBallX() {
        return ballX;
    }

    public void setBallX(int ballX) {
        this.ballX = ballX;
    }

    public int getBallY() {
        return ballY;
    }

    public void setBallY(int ballY) {
        this.ballY = ballY;
    }

    public int getBallSize() {
        return ballSize;
    }

    /**
     * 悬浮球在纵向上占的高度（自 ballY 向下）
     */
    public int getBottomMargin() {
        return ballSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ballDrawable != null) {
            ballDrawable.setBounds(ballX, ballY, ballX + ballSize, ballY + ballSize);
            ballDrawable.draw(canvas);
        }
    }
}
