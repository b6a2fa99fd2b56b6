/*
 * Presents a WiFi signal boost screen: the current network name, a random starting score and a
 * list of detect items. Tapping the action button animates the score up to a random final score.
 * When the adapter reports completion through DetectFinishedListener, a dialog shows the gain.
 * onViewCreated binds views, picks both scores and registers a network listener, while onResume
 * and every connect or disconnect run wifiStatus. onDestroyView unregisters that listener and
 * releases the adapter.
 */
package com.syvetor.wifi.review;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.basis.base.fragment.LazyFetchDataBaseFragment;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.widget.SuperCommonActionbar;
import com.syvetor.step.R;
import com.syvetor.step.utils.DimenUtils;
import com.syvetor.step.utils.SystemInfo;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Random;

@Route(path = "/step/wifi/WiFiReviewSignalPlusFragment")
public class WiFiReviewSignalPlusFragment extends LazyFetchDataBaseFragment implements DetectListAdapter.DetectFinishedListener {

    /**
     * Assigned by the generated ARouter injector from the arguments, which is why these two fields
     * are not private: that class writes them directly from the same package.
     */
    @Autowired(name = "wifiName")
    String mCurWiFiName;
    @Autowired(name = "showBackBtn")
    boolean showBackBtn;


    private NetworkUtils.OnNetworkStatusChangedListener networkStatusChangedListener;
    private TextView tvScore;
    /**
     * Starting score shown before the boost, drawn once per view by getDefaultScore.
     */
    private int mDefaultScore;
    /**
     * Target score for the boost; the success dialog reports mFinalScore minus mDefaultScore.
     */
    private int mFinalScore;
    private TextView tvScoreUnit;
    private TextView tvScoreTip;
    private TextView enhancedSignal;
    private ImageView ivRoundLine;
    private TextView tvWarningTip;
    private TextView tvWifiDetectItemTitle;
    private TextView tvWifiDetectNum;
    private ImageView ivScoreBg;
    private SuperCommonActionbar titleBar;
    private View ivTopBg;
    private RecyclerView mDetectListView;
    private DetectListAdapter mDetectAdapter;
    private TextView tvWifiName;
    private View signalPlusNoWifi;
    private View rlTop;
    private Drawable iconSignalPlusWifi;
    private Drawable iconSignalPlusNoWifi;
    private ObjectAnimator ringAnimator;
    private ValueAnimator bgColorAnimator;

    /**
     * nextInt(20) yields 0 to 19, and shifting by the lower bound gives 30 to 49. mHigh itself is
     * never returned.
     */
    private int getDefaultScore() {
        Random random = new Random();
        int mLow = 30;
        int mHigh = 50;
        return random.nextInt(mHigh - mLow) + mLow;
    }

    /**
     * Same scheme gives 90 to 97. Because the start is at most 49, the final score is always at
     * least 41 higher; for example, 35 then 92 gives an advance of 57.
     */
    private int getFinalScore() {
        Random random = new Random();
        int mLow = 90;
        int mHigh = 98;
        return random.nextInt(mHigh - mLow) + mLow;
    }

    /**
     * Nothing is fetched lazily; all setup happens in onViewCreated.
     */
    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected int layoutResID() {
        return R.layout.hh_step_wifi_fragment_review_signal_plus;
    }

    @Override
    public void onDestroyView() {

        // Unregistered before the view goes away, because the listener calls wifiStatus, which
        // writes to this view's widgets.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
        super.onDestroyView();
        if (mDetectAdapter != null) {
            mDetectAdapter.destroy();
        }
    }

    @Override
    public void onDetectFinished() {
        // 弹窗
        SignalPlusSuccessDialog.showAdvance(getActivity(), mFinalScore - mDefaultScore);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the network section each time the fragment returns to the foreground, since
        // connectivity may have changed while it was paused.
        wifiStatus();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvScore = view.findViewById(R.id.tv_score);
        tvScoreUnit = view.findViewById(R.id.tv_score_unit);
        tvScoreUnit.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        tvScoreTip = view.findViewById(R.id.tv_score_tip);
        tvScoreTip.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        enhancedSignal = view.findViewById(R.id.enhanced_signal);
        enhancedSignal.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        ivRoundLine = view.findViewById(R.id.iv_decor_line);
        // The button serves as both boost and back. Only when its text equals the decrypted label
        // does the boost start and the button hide; an INVISIBLE view takes no clicks, so the
        // boost cannot be started twice. Any other label sends the user back through
        // onBackPressed.
        enhancedSignal.setOnClickListener(v -> {
            String decrypt = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            if (decrypt.equals(enhancedSignal.getText().toString())) {
                startIncreasingAnim();
                enhancedSignal.setVisibility(View.INVISIBLE);
            } else {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvWarningTip = view.findViewById(R.id.tv_warning_tip);
        tvWarningTip.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        tvWifiDetectItemTitle = view.findViewById(R.id.tv_wifi_detect_item_title);
        tvWifiDetectItemTitle.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        tvWifiDetectNum = view.findViewById(R.id.tv_wifi_detect_item_num);
        tvWifiDetectNum.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        ivScoreBg = view.findViewById(R.id.iv_score_bg);
        titleBar = view.findViewById(R.id.title_bar);
        titleBar.setTitle(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        titleBar.setBackClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // INVISIBLE rather than GONE keeps the title bar layout the same whether or not the back
        // button shows.
        if (showBackBtn) {
            titleBar.getBackButton().setVisibility(View.VISIBLE);
        } else {
            titleBar.getBackButton().setVisibility(View.INVISIBLE);
        }
        ivTopBg = view.findViewById(R.id.bg_top);
        mDetectListView = view.findViewById(R.id.rv_detect_list);
        tvWifiName = view.findViewById(R.id.tv_wifi_name);
        signalPlusNoWifi = view.findViewById(R.id.signal_plus_no_wifi);
        rlTop = view.findViewById(R.id.rl_top);
        mDetectAdapter = new DetectListAdapter(getContext(), true, this);
        mDetectListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDetectListView.setAdapter(mDetectAdapter);
        // Stops the list from handling nested scroll gestures itself.
        mDetectListView.setNestedScrollingEnabled(false);
        // Pads each row above and below by the same dimension resource.
        mDetectListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_4);
                outRect.bottom = DimenUtils.getDimenPixelSize(R.dimen.gz_dp_4);
            }
        });
        mDetectListView.setFocusable(false);
        // startIncreasingAnim later reads these rows back through getDetectList to mark them.
        mDetectAdapter.setData(DetectItemProvider.secondaryItems());

        // Both scores are drawn once per view creation, so recreating the view gives new numbers;
        // only the starting score is shown until the boost runs.
        mDefaultScore = getDefaultScore();
        mFinalScore = getFinalScore();
        tvScore.setText(String.valueOf(mDefaultScore));

        iconSignalPlusWifi = getResources().getDrawable(R.drawable.hh_step_icon_signal_plus_wifi);
        // setCompoundDrawables does not size drawables itself, so each icon gets its minimum width
        // and height as bounds here.
        iconSignalPlusWifi.setBounds(0, 0, iconSignalPlusWifi.getMinimumWidth(), iconSignalPlusWifi.getMinimumHeight());
        iconSignalPlusNoWifi = getResources().getDrawable(R.drawable.hh_step_icon_signal_plus_wifi);
        iconSignalPlusNoWifi.setBounds(0, 0, iconSignalPlusNoWifi.getMinimumWidth(), iconSignalPlusNoWifi.getMinimumHeight());

        // Both connect and disconnect rerun wifiStatus, so the top section follows connectivity
        // while the view exists.
        networkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                wifiStatus();
            }

            @Override
            public void onDisconnected() {
                wifiStatus();
            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(networkStatusChangedListener);
    }


    private void startIncreasingAnim() {
        // Animates a decrypted property of the ring from 0 to 360. A repeat count of 9 plus the
        // first pass gives 10 passes of 1000 ms, so the ring finishes after 10 s, together with
        // the 10000 ms background and score animators.
        ringAnimator = ObjectAnimator.ofFloat(ivRoundLine, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0, 360f);
        ringAnimator.setDuration(1000);
        ringAnimator.setRepeatCount(9);
        ringAnimator.setInterpolator(new LinearInterpolator());
        ringAnimator.setRepeatMode(ValueAnimator.RESTART);
        ringAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivRoundLine.setVisibility(View.VISIBLE);
                tvWarningTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvScoreTip.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                ivScoreBg.setImageResource(R.drawable.drawable_signal_plus_top_finish);
                ivRoundLine.setVisibility(View.INVISIBLE);

                tvWarningTip.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // ArgbEvaluator blends the two packed ARGB colors channel by channel instead of counting
        // between them as plain ints. The start and end listeners swap in gradient backgrounds
        // around that.
        bgColorAnimator = ObjectAnimator.ofInt(ivTopBg, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new int[]{0xFFFF5F33, 0xFF007CFE});
        bgColorAnimator.setEvaluator(new ArgbEvaluator());
        bgColorAnimator.setDuration(10000);
        bgColorAnimator.setInterpolator(new LinearInterpolator());
        bgColorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivTopBg.setBackgroundResource(R.drawable.common_gradient_top_007cfe_bottom_00ceff);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ivTopBg.setBackgroundResource(R.drawable.common_gradient_top_ff5f33_bottom_ff795b);
            }
        });

        bgColorAnimator.addUpdateListener(animation -> {

        });

        // Counts the shown score from the start value to the final one over 10 s; for example, 35
        // to 92 moves about 5.7 points a second. With no interpolator set, ValueAnimator's default
        // easing applies.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mDefaultScore, mFinalScore);
        valueAnimator.setDuration(10000);
        valueAnimator.addUpdateListener(animation -> tvScore.setText(String.valueOf(animation.getAnimatedValue())));
        bgColorAnimator.start();
        ringAnimator.start();
        valueAnimator.start();
        // Marks every row checked, then notifyDataSetChanged makes the adapter rebind all rows
        // with the new flag.
        List<DetectItem> list = mDetectAdapter.getDetectList();
        for (DetectItem item : list) {
            item.checked = true;
        }
        mDetectAdapter.notifyDataSetChanged();
    }

    /**
     * First resets the top section to the connected look, then switches to the no-WiFi look only
     * in the not-connected branch, so each call leaves a layout that depends on the current
     * connectivity.
     */
    private void wifiStatus() {
        enhancedSignal.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Negative ints here are opaque ARGB colors written in decimal.
        enhancedSignal.setTextColor(-40650);
        signalPlusNoWifi.setVisibility(View.INVISIBLE);
        rlTop.setVisibility(View.VISIBLE);
        ivTopBg.setBackgroundResource(R.drawable.common_gradient_top_ff5f33_bottom_ff795b);
        // A name passed in the route is used while WiFi is connected. Otherwise the SSID is read
        // and cached in mCurWiFiName, so later connected calls take this first branch with that
        // cached value.
        if (mCurWiFiName != null && NetworkUtils.isWifiConnected()) {
            tvWifiName.setText(mCurWiFiName);
            tvWifiName.setCompoundDrawables(iconSignalPlusWifi, null, null, null);
        } else {
            if (NetworkUtils.isWifiConnected()) {
                WifiManager wifiManager = (WifiManager) AppContext.getContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));


                String wifi = NetworkUtils.getSSID();
                mCurWiFiName = wifi;
                tvWifiName.setText(wifi);
                tvWifiName.setCompoundDrawables(iconSignalPlusWifi, null, null, null);
            } else {

                // getNetworkCode turns the NetworkUtils type into an int. Codes 0 through 7 each
                // set their own decrypted label, and any other code keeps the empty text set just
                // before.
                int networkType = SystemInfo.getNetworkCode(NetworkUtils.getNetworkType());
                tvWifiName.setText("");
                switch (networkType) {
                    case 0:
                        tvWifiName.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        break;
                    case 1:
                        tvWifiName.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        break;
                    case 2:
                        tvWifiName.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        break;
                    case 3:
                        tvWifiName.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        break;
                    case 4:
                        tvWifiName.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        break;
                    case 5:
                        tvWifiName.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        break;
                    case 6:
                        tvWifiName.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        break;
                    case 7:
                        tvWifiName.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        break;
                    default:
                        break;
                }

                tvWifiName.setCompoundDrawables(iconSignalPlusNoWifi, null, null, null);
                enhancedSignal.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                enhancedSignal.setTextColor(-16740097);
                signalPlusNoWifi.setVisibility(View.VISIBLE);
                rlTop.setVisibility(View.INVISIBLE);
                ivTopBg.setBackgroundResource(R.drawable.common_gradient_top_007cfe_bottom_00ceff);
            }
        }
        // Shown in every branch, after the name or network label has been set.
        tvWifiName.setVisibility(View.VISIBLE);
    }

}
