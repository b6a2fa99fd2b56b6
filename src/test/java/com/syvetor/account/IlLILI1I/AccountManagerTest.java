package com.syvetor.account.IlLILI1I;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.syvetor.account.login.provider.LoginManager;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.BindUserCallback;
import com.syvetor.basis.componentprovider.account.LoginCallback;
import com.syvetor.basis.componentprovider.account.UserBindInfo;
import com.syvetor.basis.componentprovider.account.UserAccountInfo;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.account.alipay.AlipayCallback;
import com.syvetor.basis.componentprovider.account.weixin.WeixinLoginBean;
import com.syvetor.basis.componentprovider.account.weixin.WeixinLoginCallback;
import com.syvetor.basis.net.LocalServer;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The account service ComponentManager hands out: user info and bind info from the server
 * (MockWebServer), sign-in through the WeChat (Umeng) and Alipay stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    /** The field the code reads the user and bind info from (hidden: ""). */
    private static final String DATA_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * The answers to the user-info request (sent by RequestSender) and to the signed Volley requests;
     * the start's own status query and login may come to this server too.
     */
    private volatile MockResponse userAnswer = new MockResponse().setResponseCode(500);
    private volatile MockResponse signedAnswer = new MockResponse().setResponseCode(500);
    private final List<String> userRequests = new CopyOnWriteArrayList<>();
    private final List<Object> results = new ArrayList<>();

    @Rule
    public final LocalServer server = new LocalServer(new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            if (request.getHeader("Content-MD5") == null) {
                userRequests.add(request.getMethod() + " " + request.getBody().readUtf8());
                return userAnswer;
            }
            return signedAnswer;
        }
    });

    @Before
    public void setUp() throws Exception {
        AccountManager.release();
    }

    @After
    public void tearDown() throws Exception {
        AccountManager.release();
    }

    private static MockResponse answer(JSONObject body) {
        return new MockResponse().setBody(body.toString());
    }

    private final LoginCallback login = new LoginCallback() {
        @Override public void onSuccess(UserAccountInfo userInfo) { results.add(userInfo); }
        @Override public void onError(String message) { results.add("error " + message); }
    };

    @Test
    public void loginLoadsUserInfoFromServerAndKeepsIt() throws Exception {
        userAnswer = answer(new JSONObject().put(DATA_KEY, new JSONObject().put("userId", "u1").put("token", "t1")));
        AccountManager account = ComponentManager.getInstance().getAccountService();
        account.login(login);
        LocalServer.await(() -> !results.isEmpty());

        assertEquals(1, results.size());
        UserAccountInfo info = (UserAccountInfo) results.get(0);
        assertEquals("u1", info.userId);
        assertEquals(1, userRequests.size());
        assertTrue(userRequests.get(0).startsWith("POST "));
        assertTrue(userRequests.get(0).contains(RuntimeEnvironment.getApplication().getPackageName()));

        assertSame(info, account.getUserInfo());
        assertEquals("t1", account.getAccessToken());
        account.login(login);
        LocalServer.await(() -> results.size() == 2);
        assertSame("a second login is answered from memory", info, results.get(1));
        assertEquals(1, userRequests.size());
    }

    @Test
    public void failedLoadTellsCallerAndNextLoginAsksAgain() throws Exception {
        AccountManager account = ComponentManager.getInstance().getAccountService();
        account.login(login);
        LocalServer.await(() -> !results.isEmpty());
        assertEquals(List.of("error 500"), results);
        assertNull(account.getUserInfo());

        // the start's own login may join either load: only this test's callback is counted
        account.login(login);
        LocalServer.await(() -> results.size() == 2);
        assertEquals("the next login loads again", List.of("error 500", "error 500"), results);

        userAnswer = answer(new JSONObject());
        account.login(login);
        LocalServer.await(() -> results.size() == 3);
        assertTrue("an answer without user info is a failure", results.get(2) instanceof String);
        assertNull(account.getUserInfo());
    }

    @Test
    public void bindInfoFromServerIsKept() throws Exception {
        BindUserCallback bind = new BindUserCallback() {
            @Override public void onSuccess(UserBindInfo bindInfo) { results.add(bindInfo); }
            @Override public void onError(String message) { results.add("error"); }
        };
        AccountManager account = ComponentManager.getInstance().getAccountService();
        signedAnswer = answer(new JSONObject());
        account.bindUser(bind);
        LocalServer.await(() -> !results.isEmpty());
        assertEquals("an answer without bind info", List.of("error"), results);

        signedAnswer = answer(new JSONObject().put(DATA_KEY, new JSONObject()));
        account.bindUser(bind);
        LocalServer.await(() -> results.size() == 2);
        assertTrue(results.get(1) instanceof UserBindInfo);
        assertSame(results.get(1), account.getBindInfo());
    }

    @Test
    public void weixinSignInFailsWithoutWeChatAndIsCancelledThroughUmeng() throws Exception {
        WeixinLoginCallback callback = new WeixinLoginCallback() {
            @Override public void onSuccess(WeixinLoginBean bean) { results.add("success"); }
            @Override public void onCancel() { results.add("cancel"); }
            @Override public void onError(String message) { results.add("error"); }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager account = ComponentManager.getInstance().getAccountService();
        account.loginWithWeixin(activity, callback);
        assertEquals(List.of("error"), results);

        install("com.tencent.mm");
        account.loginWithWeixin(activity, callback);
        LocalServer.await(() -> results.size() == 2);
        assertEquals(List.of("error", "cancel"), results);

        // quick login signs in through WeChat too (not a sign-out answered as a success)
        LoginManager.getInstance().loginQuick(activity, callback);
        LocalServer.await(() -> results.size() == 3);
        assertEquals(List.of("error", "cancel", "cancel"), results);
    }

    @Test
    public void alipaySignInFailsWithoutAlipayOrSignInInfo() throws Exception {
        AlipayCallback callback = new AlipayCallback() {
            @Override public void onSuccess(AlipayAuthBean bean) { results.add("success"); }
            @Override public void onCancel() { results.add("cancel"); }
            @Override public void onError(String message) { results.add("error"); }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager account = ComponentManager.getInstance().getAccountService();
        account.loginWithAlipay(activity, callback);
        assertEquals("answered at once, without asking the server", List.of("error"), results);

        install("com.eg.android.AlipayGphone");
        signedAnswer = answer(new JSONObject());
        account.loginWithAlipay(activity, callback);
        assertEquals("the sign-in info is asked of the server", 1, results.size());
        LocalServer.await(() -> results.size() == 2);
        assertEquals("the server gave no sign-in info", List.of("error", "error"), results);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
