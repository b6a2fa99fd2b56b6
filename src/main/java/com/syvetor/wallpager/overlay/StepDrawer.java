/*
 * Draws today's step figure as centered text near the bottom of the screen, scaled by 0.05 and
 * wrapped in fixed prefix and suffix strings. Step data arrives through StepCounterService
 * callbacks. Each callback hands its value to the main thread before storing it in todaySteps.
 * draw reads whatever was stored last, so the text lags the service by at least one update.
 */
package com.syvetor.wallpager.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.step.R;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.step.step.StepServiceData;
import com.syvetor.step.utils.DecimalMath;
import com.syvetor.step.utils.DimenUtils;
import com.syvetor.vipgift.StringDecryptor;

public class StepDrawer {
    private final int screenWidth;
    private final int screenHeight ;
    private final int bottomOffset;
    private final Paint paint;
    private Context context;
    /**
     * Written on the main thread by the step callbacks and read by draw on whichever thread
     * renders.
     */
    private long todaySteps;

    public StepDrawer(Context context) {
        this.context = context;
        this.screenWidth = ScreenUtils.getScreenWidth();
        this.bottomOffset = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_145);
        this.screenHeight = ScreenUtils.getScreenHeight();
        this.paint = new Paint();
        this.paint.setColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        this.paint.setTextSize(DimenUtils.getDimenPixelSize(R.dimen.gz_dp_14));
        this.paint.setFakeBoldText(true);
        this.paint.setAntiAlias(true);

        //初始化的时候就注册监听事件
        StepCounterService.Companion.getInstance().getStepServiceData(this::onStepData);
    }

    /*
     * 更新当前步数
     * 参数：
     *   data: 步数相关数据，参考StepServiceData
     */
    private void updateSteps(final StepServiceData data) {
        this.todaySteps = data.getTodayStep();
    }

    /*
     * 步数数据回调，交给ThreadUtils2执行更新
     * 参数：
     *   data: 步数相关数据，参考StepServiceData
     */
   private void onStepData(final StepServiceData data) {
        ThreadUtils2.postToMain(() -> applySteps(data));
    }

    /**
     * Callback target for the registration made in the constructor. draw's per-frame request goes
     * through onStepUpdate and updateSteps instead, which store the same field.
     */
    private void applySteps(final StepServiceData data) {
        this.todaySteps = data.getTodayStep();
    }

    private void onStepUpdate(final StepServiceData data) {
        ThreadUtils2.postToMain(() -> updateSteps(data));
    }

    //真正的绘制在这里
    public void draw(Canvas canvas) {
        // Requests fresh data on every frame. The answer is applied on the main thread later, so
        // this frame still shows the previous count.
        StepCounterService.Companion.getInstance().getStepServiceData(this::onStepUpdate);
        try {
            // Example: 1234 steps × 0.05 gives 61.7 before formatting, which then sits between the
            // prefix and suffix strings.
            String stepText = StringDecryptor.decrypt(new byte[]{}, new byte[]{})  + DecimalMath.formatDoubleDecimal(DecimalMath.multiplyRounded(todaySteps, 0.05, 2) )+ StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            float textWidth = paint.measureText(stepText);
            // Centered horizontally, so a 1080-wide screen and 200-pixel text put x at 440. The
            // baseline sits bottomOffset above the screen bottom.
            canvas.drawText(stepText, (screenWidth - textWidth) / 2, screenHeight - bottomOffset, paint);
        } catch (Exception e) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }
}
