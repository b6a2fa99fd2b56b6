/*
 * Main page that hosts the fragment supplied by the main business service and runs launch-flow
 * callbacks delivered over EventBus. Completion callbacks that arrive before the page is ready are
 * queued in pendingUntilReady and flushed when a sticky MessageTags event arrives. Permission
 * checking leads to onMainReady, which is called at most once. Sticky launch events are removed as
 * they are handled, so each is consumed a single time. A LaunchOptions event with showSplash opens
 * the start-flow ad page.
 */
package com.syvetor.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.basis.componentprovider.main.callback.CompletionCallback;
import com.syvetor.basis.componentprovider.main.callback.LoadingStage;
import com.syvetor.basis.componentprovider.main.callback.StepCallback;
import com.syvetor.basis.message.LaunchOptions;
import com.syvetor.basis.message.AppMessage;
import com.syvetor.basis.message.MessageTags;
import com.syvetor.basis.message.TaskHolder;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.main.event.EmptyLaunchMarker;
import com.syvetor.main.event.LaunchCallbackSet;
import com.syvetor.main.event.LaunchCallbacks;
import com.syvetor.main.event.LaunchListenerHolder;
import com.syvetor.main.event.LaunchStepHolder;
import com.syvetor.main.event.LaunchWaitHolder;
import com.syvetor.main.event.RunnableHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：主页，承载主业务模块提供的主 Fragment，并处理启动流程发给主页的事件
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Looked up once when the activity object is constructed, before onCreate runs.
     */
    private final IMainBusinessService mainService = ComponentManager.getInstance().getMainService();
    /** 主页就绪（主业务服务发出 MessageTags）前到达的启动完成回调 */
    private final List<Runnable> pendingUntilReady = new ArrayList<>();
    /**
     * Set only by onMessageTags; until then, runWhenReady queues work instead of running it.
     */
    private boolean mainReady = false;
    /**
     * Guards onLoadingDone so onMainReady is reached once, even if both onReady and onFinish fire.
     */
    private boolean loadingDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainService.onMainCreated(this);
        try {
            // A null fragment leaves main_container empty. commitAllowingStateLoss lets a callback
            // that arrives after the activity saved its state still commit instead of throwing.
            mainService.loadMainFragment(this, AdSettings.getInstance().getAppInfo(), fragment -> {
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_container, fragment)
                            .commitAllowingStateLoss();
                }
            });
        } catch (HandlerException e) {
            // 主 Fragment 的路由路径是隐藏字符串，这里为空，ARouter 不接受空路径：主页没有主 Fragment
        }
        // onReady and onFinish both lead to onLoadingDone; whichever comes first notifies the
        // service, and the other is ignored.
        mainService.requestPermissions(new LoadingStage() {
            @Override
            public void onStart() {
            }

            @Override
            public void onReady() {
                onLoadingDone();
            }

            @Override
            public void onFinish() {
                onLoadingDone();
            }

            @Override
            public void onRetry() {
            }
        });
        // Registered last in onCreate, so sticky events posted earlier, such as MessageTags or the
        // launch holders, are delivered during this call.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 启动阶段（权限检查）结束后通知主业务服务主页已就绪
     */
    private void onLoadingDone() {
        if (!loadingDone) {
            loadingDone = true;
            mainService.onMainReady(this);
        }
    }

    /**
     * Runs the work at once when ready; otherwise appends it to the queue, which keeps arrival
     * order for the later flush.
     */
    private void runWhenReady(Runnable runnable) {
        if (mainReady) {
            runnable.run();
        } else {
            pendingUntilReady.add(runnable);
        }
    }

    /**
     * 启动完成回调：主页就绪后执行
     */
    private void onLaunchComplete(CompletionCallback handler, StepCallback listener) {
        // Inside the deferred runnable, complete() runs before onStep(); either argument may be
        // null and is then skipped.
        runWhenReady(() -> {
            if (handler != null) {
                handler.complete();
            }
            if (listener != null) {
                listener.onStep();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRunnableHolder(RunnableHolder holder) {
        // Removing the sticky copy first stops it from being redelivered to this or a later
        // subscriber; the runnable then runs on the main thread.
        EventBus.getDefault().removeStickyEvent(holder);
        if (holder.runnable != null) {
            holder.runnable.run();
        }
    }

    // AppMessage 与 EmptyLaunchMarker 不带数据，树里也没有发送方
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainPageMessage(AppMessage message) {
    }

    /**
     * 启动流程的选项：需要开屏时打开启动流程的开屏广告页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchOptions(LaunchOptions options) {
        if (options.showSplash) {
            // Navigates only when showSplash is set; addWidget is passed through as an intent
            // extra of the same name.
            ARouter.getInstance().build("/main/main/StartFlowAdPageActivity")
                    .withBoolean("addWidget", options.addWidget)
                    .navigation(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchCallbacks(LaunchCallbacks callbacks) {
        // Not sticky, so it is delivered only if posted while this activity is registered. It goes
        // through the same ready queue as the sticky variants.
        onLaunchComplete(callbacks.completionHandler, callbacks.launchCompleteListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLaunchCallbackSet(LaunchCallbackSet callbacks) {
        EventBus.getDefault().removeStickyEvent(callbacks);
        onLaunchComplete(callbacks.completionHandler, callbacks.launchCompleteListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLaunchListenerHolder(LaunchListenerHolder holder) {
        EventBus.getDefault().removeStickyEvent(holder);
        onLaunchComplete(null, holder.launchCompleteListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLaunchWaitHolder(LaunchWaitHolder holder) {
        EventBus.getDefault().removeStickyEvent(holder);
        onLaunchComplete(null, holder.launchCompleteListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLaunchStepHolder(LaunchStepHolder holder) {
        EventBus.getDefault().removeStickyEvent(holder);
        onLaunchComplete(null, holder.launchCompleteListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyLaunchMarker(EmptyLaunchMarker marker) {
    }

    /**
     * 主业务服务在主页就绪时发出（粘性）：执行等待中的启动完成回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageTags(MessageTags tags) {
        EventBus.getDefault().removeStickyEvent(tags);
        // Set before the flush, so a queued runnable that itself calls runWhenReady runs directly
        // rather than appending to the list being iterated.
        mainReady = true;
        for (Runnable runnable : pendingUntilReady) {
            runnable.run();
        }
        pendingUntilReady.clear();
        // yyw 模块登记的“主页就绪后”任务；有远程配置时开始 yyw 启动流程
        ComponentManager.getInstance().getYYWService().finishTask();
        ComponentManager.getInstance().getYYWService().checkOpenStatus(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskHolder(TaskHolder holder) {
        // Runs immediately on the main thread, without waiting for mainReady.
        if (holder.task != null) {
            holder.task.run();
        }
    }
}
