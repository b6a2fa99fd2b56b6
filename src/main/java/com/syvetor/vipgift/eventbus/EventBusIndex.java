package com.syvetor.vipgift.eventbus;

import com.syvetor.basis.message.AppMessage;
import com.syvetor.basis.message.LaunchOptions;
import com.syvetor.basis.message.MessageTags;
import com.syvetor.basis.message.OverlayAdFlag;
import com.syvetor.basis.message.InterstitialSlotTag;
import com.syvetor.basis.message.TaskHolder;
import com.syvetor.main.event.EmptyLaunchMarker;
import com.syvetor.main.event.LaunchCallbackSet;
import com.syvetor.main.event.LaunchCallbacks;
import com.syvetor.main.event.LaunchListenerHolder;
import com.syvetor.main.event.LaunchStepHolder;
import com.syvetor.main.event.LaunchWaitHolder;
import com.syvetor.main.event.RunnableHolder;
import com.syvetor.main.MainActivity;
import com.syvetor.main.view.SplashViewEvent;
import com.syvetor.main.view.MainViewStub;
import com.syvetor.main.view.SplashScreen;
import com.syvetor.vipgift.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** EventBus subscriber index for MainActivity and SplashScreen. */
public class EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), RunnableHolder.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), AppMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), LaunchOptions.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), LaunchCallbacks.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), LaunchCallbackSet.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), LaunchListenerHolder.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), LaunchWaitHolder.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), LaunchStepHolder.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), EmptyLaunchMarker.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), MessageTags.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), TaskHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SplashScreen.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), OverlayAdFlag.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), SplashViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), InterstitialSlotTag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), MainViewStub.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
