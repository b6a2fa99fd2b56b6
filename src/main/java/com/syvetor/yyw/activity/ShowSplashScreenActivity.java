/*
 * Starts an invisible activity that finishes as soon as it resumes and then runs one stored
 * callback. The pending Runnable is kept in a static field. If start is called again before the
 * activity resumes, the earlier callback runs at once and is replaced. When no activity is
 * available, the launch goes through the application context in a new task.
 */
package com.syvetor.yyw.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.base.activity.BaseTransparentActivity;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;

/**
 * 透明页面，onResume 时直接关闭并执行等待中的回调
 */
@Route(path = "/gz_yyw/main/ShowSplashScreenActivity")
public class ShowSplashScreenActivity extends BaseTransparentActivity {

    private static Runnable mCallback = null;



    public static void start(Activity activity, Runnable callback) {

        if(activity == null){
            activity = ActivityUtils.getTopActivity();
        }
        // The earlier callback is run here so it is not lost when the next line overwrites the
        // field.
        if(mCallback != null){
            mCallback.run();
        }
        mCallback = callback;


        if (activity == null) {
            Context context = AppContext.getContext();
            Intent intent = new Intent(context, ShowSplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 设置flag， Activity没有在栈中，则创建一个新的任务栈来启动这个 Activity.
            context.startActivity(intent);
        } else {
            activity.startActivity(new Intent(activity, ShowSplashScreenActivity.class));
            // With zero animations on the start and on finish, the screen shows no visible
            // transition.
            activity.overridePendingTransition(0, 0);
        }
    }


    @Override
    protected void initView() {
    }

    @Override
    protected int layoutResID() {
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
        // The field is cleared after the callback runs, so each stored callback runs at most once.
        if(mCallback != null){
            mCallback.run();
            mCallback = null;
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }
}
