package com.syvetor.yyw.shortcut;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.zalrovia.particle.ParticleManager;
import com.zalrovia.particle.animation.ParticleAnimation;
import com.zalrovia.particle.particle.configuration.Shape;
import com.syvetor.basis.ad.HotAlivePageInfo;
import com.syvetor.basis.ad.HotAliveStack;
import com.syvetor.basis.base.activity.BaseTransparentActivity;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.AdInfo2;
import com.syvetor.basis.componentprovider.syh.bean.AdRequest;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.R;
import com.syvetor.yyw.ad.AdPresenter;
import com.syvetor.yyw.dialog.YYWLoadingDialog;
import com.syvetor.yyw.manger.RunnableRegistry;
import com.syvetor.yyw.stats.UninstallEventReporter;
import com.syvetor.yyw.utils.CustomSplashPositionUtil;

/**
 * 软件卸载
 */
@Route(path = "/gz_yyw/shortcut/UninstallActivity")
public class UninstallActivity extends BaseTransparentActivity {

    /**
     * 退出行为的间隔时间
     */
    private static final int QUIT_CLICK_DURATION = 1500;

    public static boolean launchAdPage;

    public static String UNINSTALL_ENTER_TYPE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * app 图标
     */
    private ImageView appIconIv;
    /**
     * app 名称
     */
    private TextView appNameTv;
    /**
     * 关闭弹窗图标
     */
    private ImageView closeIv;

    /**
     * 卸载成功视图容器
     */
    private ViewGroup uninstallSuccessViewGroup;
    /**
     * app 版本文本
     */
    private TextView appDetailVersionTv;
    /**
     * app 包大小文本
     */
    private TextView appDetailPackageSizeTv;
    /**
     * 卸载成功 Lottie View
     */
    private LottieAnimationView uninstallSuccessLottieView;
    /**
     * ok 按钮
     */
    private TextView okTv;

    /**
     * 上次点击退出的时间
     */
    private long mLastBackPressTime;

    private HotAlivePageInfo particleHotAliveLastPageInfo;

    /**
     * 粒子扩散动画结束
     */
    private boolean isParticleAnimationEnd = false;

    /**
     * 广告 A 是否加载成功
     */
    private boolean isChargeALoaded = false;

    /**
     * 广告 A 是否加载失败
     */
    private boolean isChargeALoadFailed = false;

    /**
     * 广告 A 是否展示
     */
    private boolean isChargeAShowed = false;

    /**
     * 广告 A 是否不需要加载
     */
    private boolean isNoNeedChargeA = false;

    /**
     * 广告 A 是否已经关闭
     */
    private boolean isChargeAClosed = false;

    /**
     * A 加载框
     */
    private YYWLoadingDialog loadingDialog = null;

    private AdPresenter chargeALoader;

    private HotAlivePageInfo uninstallSuccessHotAliveLastPageInfo;

    /**
     * 广告容器
     */
    private ViewGroup sdkContainer;

    /**
     * 粒子扩散动画结束回调
     */
    private Runnable particleAnimationEndCallback = null;

    private String INNER_TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private boolean isShowParticleAnimator = false;
    /**
     *  当前界面是否正在关闭
     */
    private boolean isGoToFinish = false;

    private Handler uiHandle = new Handler(Looper.getMainLooper());

    private String uninstallEnterType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 粒子扩散管理者
     */
    private ParticleManager particleManager;

    private final Runnable startParticleAnimatorRunnable = (() -> {
        if(appIconIv != null && ViewCompat.isLaidOut(appIconIv)){
            //计算图标位置，初始化粒子
            initAnimator();
            //开始粒子化动画
            startAnimator();
        }
    });

    @Override
    protected int layoutResID() {
        return R.layout.activity_recharge_uninstall;
    }

    @SuppressLint("")
    @Override
    protected void initView() {
        sdkContainer = findViewById(R.id.sdk_container);

        appIconIv = findViewById(R.id.app_icon_iv);
        appNameTv = findViewById(R.id.app_name_tv);
        closeIv = findViewById(R.id.close_iv);
        closeIv.setOnClickListener(v -> {
            UninstallEventReporter.reportUninstallPageClick(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            onClose();
        });
        uninstallSuccessViewGroup = findViewById(R.id.uninstall_success_view_group);
        appDetailVersionTv = findViewById(R.id.app_detail_version_tv);
        appDetailPackageSizeTv = findViewById(R.id.app_detail_package_size_tv);
        uninstallSuccessLottieView = findViewById(R.id.uninstall_success_lottie_view);
        okTv = findViewById(R.id.ok_tv);
        okTv.setOnClickListener(v -> {
            UninstallEventReporter.reportUninstallPageClick(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            onClose();
        });

        appDetailVersionTv.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + com.blankj.utilcode.util.AppUtils.getAppVersionName());

        appDetailPackageSizeTv.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        UninstallEventReporter.reportUninstallState2();

        if(getIntent() != null){
            String enterType = getIntent().getStringExtra(UNINSTALL_ENTER_TYPE);
            if(enterType != null && !enterType.isEmpty()){
                uninstallEnterType = enterType;
            }
        }

        String slotId = CustomSplashPositionUtil.Companion.getInstance().getSplashKey();
        if(!TextUtils.isEmpty(slotId)){
            loadA(slotId);
            String a1dSlotId = CustomSplashPositionUtil.Companion.getInstance().getSplashSlot();
            if(!TextUtils.isEmpty(a1dSlotId)){
                loadA1D(a1dSlotId);
            }
        }else{
            isNoNeedChargeA = true;
        }
    }

    private ParticleAnimation getParticleAnimation(Animator.AnimatorListener listener){
        return new ParticleAnimation(
                () -> {
                    return new com.zalrovia.particle.liIIlILl.SpreadMotion();
                }, () -> {
            ValueAnimator valueAnimator = ValueAnimator
                    .ofInt(0, 1)
                    .setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            if(listener != null){
                valueAnimator.addListener(listener);
            }
            return valueAnimator;
        });
    }

    /**
     * 初始化粒子扩散动画
     */
    private void initAnimator(){
        //获取容器
        ViewParent parent = appIconIv.getParent();
        if(parent instanceof ViewGroup){
            particleManager = new ParticleManager(this, (ViewGroup) parent);
            particleManager
                    .source(appIconIv, 50)
                    .spreadDistance(600)
                    .origin(appIconIv)
                    .shape(Shape.CIRCLE)
                    .size(2, 6)
                    .animation(getParticleAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            isParticleAnimationEnd = true;
                            if(particleManager != null){
                                particleManager.hide();
                            }

                            if(isChargeALoaded){
                                // A 加载成功
                                if(particleAnimationEndCallback != null){
                                    particleAnimationEndCallback.run();
                                }
                            }else{
                               if(isChargeALoadFailed || isNoNeedChargeA){
                                   showUninstallSuccessView();
                               }else{
                                   showALoadingDialog();
                               }
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            isParticleAnimationEnd = false;
                            appIconIv.setVisibility(View.INVISIBLE);
                            appNameTv.setVisibility(View.INVISIBLE);
                        }
                    }));

        }
    }

    /**
     * 开始粒子扩散动画
     */
    private void startAnimator(){
        if(particleManager != null){
            isShowParticleAnimator = true;
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            particleManager.start();
        }
    }

    /**
     * 关闭粒子扩散动画
     */
    private void cancelAnimator(){
        if(particleManager != null){
            particleManager.cancel();
            particleManager.hide();
        }
    }

    /**
     * 关闭当前界面
     */
    private void onClose(){
        Iterable<Activity> activities = ActivityUtils.getActivityList();
        boolean canBackHome = false;
        for (Activity activity : activities){
            if(ComponentManager.Companion.getInstance().getMainService().isActivityAllowed(activity)){
                canBackHome = true;
                break;
            }
        }
        isGoToFinish = true;
        if(canBackHome){
            onBackHome();
            finish();
        }else{
            finish();
        }
    }

    /**
     * 返回桌面
     */
    public void onBackHome() {
        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        startActivity(intent);
    }

    /**
     * 展示加载框
     */
    private void showALoadingDialog(){
        if(loadingDialog == null){
            loadingDialog = new YYWLoadingDialog(this);
        }
        if(!isInvalidContext()){
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            loadingDialog.show();
        }

    }

    /**
     * 隐藏加载框
     */
    private void dismissALoadingDialog(){
        if(loadingDialog != null && loadingDialog.isShowing()){
            if(!isInvalidContext()){
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                loadingDialog.dismiss();
            }

        }
    }

    /**
     * 判断 context 是否无效
     */
    private boolean isInvalidContext(){
        return isDestroyed() || isFinishing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isShowParticleAnimator){
            if(particleHotAliveLastPageInfo == null){
                HotAlivePageInfo.ActivityName info = new HotAlivePageInfo.ActivityName();
                info.className = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                particleHotAliveLastPageInfo = HotAlivePageInfo.ofActivityName(info);
                particleHotAliveLastPageInfo.pageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            HotAliveStack.getInstance().pushPage(particleHotAliveLastPageInfo);
            UninstallEventReporter.reportUninstallEnter(uninstallEnterType);
            uiHandle.postDelayed(()->{
                if(appIconIv != null && ViewCompat.isLaidOut(appIconIv)){
                    startParticleAnimatorRunnable.run();
                }else{
                    uiHandle.postDelayed(startParticleAnimatorRunnable, 500);
                }
            }, 500);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandle.removeCallbacks(startParticleAnimatorRunnable);
        if(uninstallSuccessHotAliveLastPageInfo != null){
            HotAliveStack.getInstance().removePage(uninstallSuccessHotAliveLastPageInfo);
        }
        if(particleHotAliveLastPageInfo != null){
            HotAliveStack.getInstance().removePage(particleHotAliveLastPageInfo);
        }
    }

    @Override
    public void onBackPressed() {
        if((!isChargeAClosed) && isChargeAShowed){
            if (mLastBackPressTime == 0 || System.currentTimeMillis() - mLastBackPressTime > QUIT_CLICK_DURATION) {
                mLastBackPressTime = System.currentTimeMillis();
            } else {
                onMyAdClose();
                isChargeAClosed = true;
            }
        }else{
            super.onBackPressed();
        }

    }

    private void loadA(String slotId){
        AdRequest adRequest = new AdRequest();

        adRequest.setAdTag(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        sdkContainer.setVisibility(View.VISIBLE);
        adRequest.setBannerContainer(sdkContainer);
        adRequest.setPositionId(slotId);
        adRequest.setContext(this);
        chargeALoader = new AdPresenter(adRequest);
        chargeALoader.setAdListener(new AdInfo2() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                isChargeALoaded = true;
                dismissALoadingDialog();
                if(isParticleAnimationEnd){
                    // 展示 charge A
                    showA();
                }else{
                    particleAnimationEndCallback = this::showChargeAAfterLoad;
                }
            }

            private void showChargeAAfterLoad(){
                showA();
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                isChargeAShowed = true;
            }

            @Override
            public void onAdShowFailed(com.syvetor.basis.componentprovider.syh.bean.AdErrorInfo adError) {
                super.onAdShowFailed(adError);
                UninstallEventReporter.reportAdFinish();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                showUninstallSuccessView();
            }

            @Override
            public void onAdFailed(String s) {
                super.onAdFailed(s);
                UninstallEventReporter.reportAdFinish();
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                dismissALoadingDialog();
                isChargeALoadFailed = true;
                if(isParticleAnimationEnd){
                    showUninstallSuccessView();
                }else{
                    particleAnimationEndCallback = this::showSuccessAfterLoadFailure;
                }
            }

            private void showSuccessAfterLoadFailure(){
                showUninstallSuccessView();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                onMyAdClose();
            }
        });
        isChargeALoaded = false;
        isChargeALoadFailed = false;

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        chargeALoader.loadAd();
    }

    /**
     * 预加载 A1D
     */
    private void loadA1D(String slotId){
        AdRequest adRequest = new AdRequest();
        adRequest.setAdTag(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        adRequest.setBannerContainer(sdkContainer);
        adRequest.setPositionId(slotId);
        adRequest.setContext(this);

        AdPresenter.preloadAd(adRequest, 0);
    }

    @Override
    protected void onStop() {
        if(isGoToFinish){
            EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        super.onStop();
    }

    /**
     * 展示 广告页
     */
    private void showA(){
        launchAdPage = true;
        RunnableRegistry.getInstance().register(new Runnable() {
            @Override
            public void run() {
                launchAdPage = false;
                onMyAdClose();
                RunnableRegistry.getInstance().unregister(this);
            }
        });
        ARouter.getInstance()
                .build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withTransition(0,0)
                .navigation();
    }

    /**
     * 广告 A 关闭
     */
    private void onMyAdClose(){
        isChargeAClosed = true;
        UninstallEventReporter.reportAdFinish();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        sdkContainer.removeAllViews();
        sdkContainer.setVisibility(View.GONE);
        showUninstallSuccessView();
    }

    /**
     * 展示卸载成功视图
     */
    private void showUninstallSuccessView(){
        if(particleHotAliveLastPageInfo != null){
            HotAliveStack.getInstance().removePage(particleHotAliveLastPageInfo);
        }
        if(uninstallSuccessHotAliveLastPageInfo == null){
            HotAlivePageInfo.ActivityName info = new HotAlivePageInfo.ActivityName();
            info.className = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            uninstallSuccessHotAliveLastPageInfo = HotAlivePageInfo.ofActivityName(info);
            uninstallSuccessHotAliveLastPageInfo.pageKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        HotAliveStack.getInstance().removePageByName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        HotAliveStack.getInstance().pushPage(uninstallSuccessHotAliveLastPageInfo);
        uninstallSuccessViewGroup.setVisibility(View.VISIBLE);
        uiHandle.postDelayed(()->{
            uninstallSuccessLottieView.playAnimation();
        }, 500);
    }
}
