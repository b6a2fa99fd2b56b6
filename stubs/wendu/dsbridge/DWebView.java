// Stand-in for DSBridge's DWebView (wendu.dsbridge, not served here): a WebView whose page can call
// Java objects registered with addJavascriptObject, and which can call the page's functions.
// Written from the app's callers, with a small call protocol of its own: the page calls
//   DWebViewBridge.call("namespace.method", argsJson, "callbackName")
// which runs that object's @JavascriptInterface method taking (arg) or (arg, CompletionHandler),
// the arg being a JSONObject, a String or anything else (then the JSON text). The method's return
// value comes back as a string; a CompletionHandler answers later by calling
//   callbackName(value, isLast)
// in the page. This does not speak the original DSBridge's JavaScript protocol.
package wendu.dsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DWebView extends WebView {

    private static final String TAG = "DWebView";
    private static final String BRIDGE_NAME = "DWebViewBridge";

    private final Map<String, Object> javascriptObjects = new ConcurrentHashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Lets the page call obj's @JavascriptInterface methods as "namespace.method". */
    public void addJavascriptObject(Object obj, String namespace) {
        String key = namespace == null ? "" : namespace;
        if (obj == null) {
            javascriptObjects.remove(key);
        } else {
            javascriptObjects.put(key, obj);
        }
    }

    /** Stops the page from calling the object registered under namespace. */
    public void removeJavascriptObject(String namespace) {
        javascriptObjects.remove(namespace == null ? "" : namespace);
    }

    /** Calls the page's function method with args, each written as JSON. */
    public void callHandler(String method, Object[] args) {
        StringBuilder script = new StringBuilder(method).append('(');
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    script.append(',');
                }
                script.append(toJs(args[i]));
            }
        }
        evaluateJavascript(script.append(')').toString());
    }

    /** Runs script in the page, on the main thread, ignoring its value. */
    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(() -> evaluateJavascript(script, null));
        }
    }

    private static String toJs(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? JSONObject.quote(value.toString()) : wrapped.toString();
    }

    private static Object toArgument(Class<?> type, String json) throws JSONException {
        if (type == JSONObject.class) {
            return new JSONObject(json == null || json.isEmpty() ? "{}" : json);
        }
        return json;
    }

    /** The one object the page sees; it hands each call on to the registered objects. */
    private final class Bridge {
        @JavascriptInterface
        public String call(String method, String argsJson, String callback) {
            if (method == null) {
                return null;
            }
            int dot = method.lastIndexOf('.');
            String namespace = dot < 0 ? "" : method.substring(0, dot);
            String name = method.substring(dot + 1);
            Object target = javascriptObjects.get(namespace);
            if (target == null) {
                Log.w(TAG, "no object for " + method);
                return null;
            }
            for (Method m : target.getClass().getMethods()) {
                Class<?>[] params = m.getParameterTypes();
                boolean async = params.length == 2 && params[1] == CompletionHandler.class;
                if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)
                        || !(params.length == 1 || async)) {
                    continue;
                }
                try {
                    Object arg = toArgument(params[0], argsJson);
                    Object ret = async
                            ? m.invoke(target, arg, new PageCallback(callback))
                            : m.invoke(target, arg);
                    return ret == null ? null : String.valueOf(ret);
                } catch (Exception e) {
                    Log.w(TAG, "call " + method + " failed", e);
                    return null;
                }
            }
            Log.w(TAG, "no method for " + method);
            return null;
        }
    }

    /** Answers a page call by calling the page's callback function. */
    private final class PageCallback implements CompletionHandler<Object> {
        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object value) {
            send(value, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean last) {
            if (callback == null || callback.isEmpty()) {
                return;
            }
            evaluateJavascript(callback + "(" + toJs(value) + "," + last + ")");
        }
    }
}
