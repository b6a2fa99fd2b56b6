/*
 * Draws rectangles from a JSON array of [left, top, right, bottom] records, given in dp, as plain
 * child views spread over eight FrameLayout cells inflated from a layout resource. showRecords
 * makes the view visible and defers layoutRecords with post. layoutRecords clears every cell,
 * caches the half and quarter sizes of this view, converts each record to pixels and hands it to
 * placeRecord. placeRecord adds one copy of the rectangle to each cell whose band it reaches,
 * shifting the margins by that cell's offset so copies on either side of a cell border line up.
 * The cached sizes are state that placeRecord reads, so placement must follow their refresh.
 */
package com.syvetor.basis.review;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.basis.R;

import java.util.HashMap;

import org.json.JSONArray;

public class ReviewFrameLayout extends FrameLayout {

    private int height;
    private int width;

    private int halfHeight;
    private int quarterHeight;

    private int halfWidth;
    private int quarterWidth;

    /**
     * The margin offsets in placeRecord treat the cells as a two-column, four-row grid: left cells
     * start at x 0 and right cells at halfWidth, while topLeft1, topLeft2, bottomLeft1 and
     * bottomLeft2 (and their right counterparts) are offset by 0, quarterHeight, halfHeight and
     * halfHeight + quarterHeight.
     */
    private FrameLayout topLeft1;
    private FrameLayout topLeft2;

    private FrameLayout bottomLeft1;
    private FrameLayout bottomLeft2;

    private FrameLayout topRight1;
    private FrameLayout topRight2;

    private FrameLayout bottomRight1;
    private FrameLayout bottomRight2;

    private final HashMap<String, View> viewCache = new HashMap();

    public ReviewFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public ReviewFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReviewFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The cells are looked up right after inflating and are used later without null checks, so the
     * inflated layout must contain all eight ids.
     */
    public ReviewFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.hh_basic_review_layout2, this);
        topLeft1 = findViewById(R.id.fl_lt1);
        topLeft2 = findViewById(R.id.fl_lt2);

        bottomLeft1 = findViewById(R.id.fl_lb1);
        bottomLeft2 = findViewById(R.id.fl_lb2);

        topRight1 = findViewById(R.id.fl_rt1);
        topRight2 = findViewById(R.id.fl_rt2);

        bottomRight1 = findViewById(R.id.fl_rb1);
        bottomRight2 = findViewById(R.id.fl_rb2);
    }

    /**
     * Any exception is swallowed by the outer catch and ends the loop, so earlier records stay
     * placed and later ones are dropped; for example, an entry that is not an array makes
     * optJSONArray return null, and child.length() then throws.
     */
    private void layoutRecords(JSONArray pointArr) {
        try {
            // Clearing first makes each call replace the previous records rather than add to them;
            // a null array therefore just empties the cells.
            topLeft1.removeAllViews();
            topLeft2.removeAllViews();
            bottomLeft1.removeAllViews();
            bottomLeft2.removeAllViews();
            topRight1.removeAllViews();
            topRight2.removeAllViews();
            bottomRight1.removeAllViews();
            bottomRight2.removeAllViews();

            // Sizes are re-read on every call, so a resize between calls is picked up; with
            // integer division a 401-pixel height gives halfHeight 200 and quarterHeight 100.
            height = getHeight();
            width = getWidth();

            halfHeight = getHeight() / 2;
            halfWidth = getWidth() / 2;

            quarterHeight = getHeight() / 4;
            quarterWidth = getWidth() / 4;

            if (pointArr == null) return;
            int n = pointArr.length();
            if (n > 0) {
                for (int i = 0; i < n; i++) {
                    JSONArray child = pointArr.optJSONArray(i);
                    int coordCount = child.length();
                    // Only entries with at least four values are drawn; extra values are ignored,
                    // and a non-numeric value reads as 0 through optInt.
                    if (coordCount > 3) {
                        String tag = child.toString();
                        int left = SizeUtils.dp2px(child.optInt(0));
                        int top = SizeUtils.dp2px(child.optInt(1));
                        int right = SizeUtils.dp2px(child.optInt(2));
                        int bottom = SizeUtils.dp2px(child.optInt(3));
                        placeRecord(tag, left, top, right, bottom);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    // Adds a view for the record to each cell it falls in, offset to that cell's origin.
    private void placeRecord(String tag, int left, int top, int right, int bottom) {
        View view;
        FrameLayout.LayoutParams layoutParams;
        // Example with a 400x800 px view (halfWidth 200, quarterHeight 200, halfHeight 400): a
        // record left 50, top 150, right 120, bottom 260 passes this test and gets margin (50,
        // 150) at size 70x110 in topLeft1. It passes the next test because bottom 260 > 200 and
        // gets margin (50, -50) in topLeft2, where the negative top pulls the copy up so its lower
        // part continues the first. The right-column tests fail because right 120 < 200.
        if (left < halfWidth && top < quarterHeight) {
            view = new View(getContext());
            layoutParams = new FrameLayout.LayoutParams(right - left, bottom - top);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.setMargins(left, top, 0, 0);
            view.setLayoutParams(layoutParams);
            topLeft1.addView(view);
        }
        if (left < halfWidth && bottom > quarterHeight) {
            view = new View(getContext());
            layoutParams = new FrameLayout.LayoutParams(right - left, bottom - top);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.setMargins(left, top  - quarterHeight, 0, 0);
            view.setLayoutParams(layoutParams);
            topLeft2.addView(view);
        }
        if (left < halfWidth && bottom > halfHeight && top < halfHeight + quarterHeight) {
            view = new View(getContext());
            layoutParams = new FrameLayout.LayoutParams(right - left, bottom - top);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.setMargins(left, top  - halfHeight, 0, 0);
            view.setLayoutParams(layoutParams);
            bottomLeft1.addView(view);
        }
        if (left < halfWidth && bottom > halfHeight + quarterHeight) {
            view = new View(getContext());
            layoutParams = new FrameLayout.LayoutParams(right - left, bottom - top);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.setMargins(left, top - (halfHeight + quarterHeight), 0, 0);
            view.setLayoutParams(layoutParams);
            bottomLeft2.addView(view);
        }
        // Right-column copies subtract halfWidth from left, so a record spanning the middle line
        // also appears in the left cells, with the same size and a matching negative x margin.
        if (right > halfWidth && top < quarterHeight) {
            view = new View(getContext());
            layoutParams = new FrameLayout.LayoutParams(right - left, bottom - top);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.setMargins(left - halfWidth, top, 0, 0);
            view.setLayoutParams(layoutParams);
            topRight1.addView(view);
        }
        if (right > halfWidth && bottom > quarterHeight) {
            view = new View(getContext());
            layoutParams = new FrameLayout.LayoutParams(right - left, bottom - top);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.setMargins(left - halfWidth, top  - quarterHeight, 0, 0);
            view.setLayoutParams(layoutParams);
            topRight2.addView(view);
        }
        if (right > halfWidth && bottom > halfHeight && top < halfHeight + quarterHeight) {
            view = new View(getContext());
            layoutParams = new FrameLayout.LayoutParams(right - left, bottom - top);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.setMargins(left - halfWidth, top  - halfHeight, 0, 0);
            view.setLayoutParams(layoutParams);
            bottomRight1.addView(view);
        }
        if (right > halfWidth && bottom > halfHeight + quarterHeight) {
            view = new View(getContext());
            layoutParams = new FrameLayout.LayoutParams(right - left, bottom - top);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.setMargins(left - halfWidth, top  - (halfHeight + quarterHeight), 0, 0);
            view.setLayoutParams(layoutParams);
            bottomRight2.addView(view);
        }
    }

    /**
     * post moves the work to a later turn of the UI message loop, so layoutRecords does not read
     * the sizes inside this call; pointArr is captured by the lambda and read at that later point.
     */
    public void showRecords(JSONArray pointArr) {
        setVisibility(View.VISIBLE);
        post(() -> layoutRecords(pointArr));
    }
}
