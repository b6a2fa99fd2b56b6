/*
 * Replacement span that draws its characters in its own color and pixel text size, vertically
 * centred in the line. getSize and draw both work on a copy of the incoming paint, so the width
 * reported to layout matches the drawn text and the layout's paint is left unchanged.
 */
package com.syvetor.basis.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ColorSizeSpan extends ReplacementSpan {
    private int color;
    private float fontSize;//px

    public ColorSizeSpan(int color, float fontSize) {
        this.color = color;
        this.fontSize = fontSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        //获取span字符
        CharSequence charSequence = text.subSequence(start, end);
        TextPaint textPaint = createPaint(paint);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        //根据baseline把文字在行区域内垂直居中绘制
        int textCenterY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2;
        int lineCenterY = (bottom + top) / 2;//行区域高度的中心坐标
        // Ascent is negative. With y 100, ascent -40, descent 10, top 60 and bottom 120,
        // textCenterY is 85, lineCenterY is 90 and dy is -5. The baseline then moves to 105, so
        // the glyphs centre on 90.
        int dy = textCenterY - lineCenterY;
        canvas.drawText(charSequence.toString(), x, y - dy, textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        CharSequence charSequence = text.subSequence(start, end);
        // fm is left untouched, so line height still comes from the surrounding text's paint; the
        // width is truncated to int.
        return (int) createPaint(paint).measureText(charSequence.toString());
    }

    private TextPaint createPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(fontSize);
        textPaint.setColor(color);
        return textPaint;
    }
}
