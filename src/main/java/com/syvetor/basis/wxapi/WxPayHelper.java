/*
 * Starts WeChat payments and business-view requests through the WeChat open SDK, and turns their
 * responses into a WxPayEvent.PayStatus value paired with a message. Both launch methods store the
 * caller's callback in the WxPayManager singleton before sending. They clear it when the request
 * cannot be sent, and launchWxPay also clears it when WeChat's support level is too low. The parse
 * methods map responses to the same status pairs, and postPayResult broadcasts a status as a
 * WxPayEvent.
 */
package com.syvetor.basis.wxapi;

import com.blankj.utilcode.util.ToastUtils;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.pay.wxpay.WxPayManager;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WxPayHelper {

    /**
     * 开启商家小程序
     * @param appInfo
     * @param callBack
     */
    public static void launchBusinessView(WxAppInfo appInfo,com.syvetor.basis.pay.wxpay.PayResultCallback callBack){
        // The API uses this app's own WeChat app id. The support level is checked before the
        // input, so an old WeChat reports UNKNOWN even for bad input.
        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getContext(), AppConstants.getWxAppId(), true);
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion < 0x25020500){
            callBack.onResult(Pair.create(WxPayEvent.PayStatus.UNKNOWN, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) ;
            return;
        }else if (appInfo == null  || TextUtils.isEmpty(appInfo.appId) || TextUtils.isEmpty(appInfo.extra)){
            callBack.onResult(Pair.create(WxPayEvent.PayStatus.UNKNOWN, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) ;
            return;
        }

        // Stored before sendReq. If sending fails, the callback is only cleared, so this method
        // gives the caller no onResult in that case.
        WxPayManager.getInstance().setCallback(callBack);

        WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
        //业务类型
        req.businessType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // The query joins decrypted pieces with the target appId, this app's WeChat app id and
        // appInfo.extra, in that order.
        req.query = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appInfo.appId + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + AppConstants.getWxAppId() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appInfo.extra;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String queryLog = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + req.query;
        boolean sent = api.sendReq(req);
        if (!sent){
            WxPayManager.getInstance().setCallback(null);
        }
    }

    /**
     * A null resp becomes "", which fails JSON parsing and returns UNKNOWN with "". A null extMsg
     * skips parsing and compares the default extra. optString turns a missing key into "", and any
     * value other than the three decrypted literals maps to UNKNOWN. The second element is always
     * the raw extMsg.
     */
    public static Pair<Integer,String> parseBusinessViewResp(WXOpenBusinessView.Resp resp){
        Pair<Integer,String> retValue = null;
        String extra = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String reqReserved = resp != null?resp.extMsg : "";
        int status = WxPayEvent.PayStatus.UNKNOWN;
        if (reqReserved != null){
            try {
                JSONObject jsonObject = new JSONObject(reqReserved);
                extra = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } catch (JSONException e) {
                e.printStackTrace();
                return Pair.create(status, reqReserved);
            }
        }

        if (extra.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            retValue = Pair.create(WxPayEvent.PayStatus.SUCCESS, reqReserved);
        } else if (extra.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            retValue = Pair.create(WxPayEvent.PayStatus.CANCEL, reqReserved);
        } else if (extra.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            retValue = Pair.create(WxPayEvent.PayStatus.FAIL, reqReserved);
        } else {
            retValue = Pair.create(status, reqReserved);
        }

        return retValue;
    }

    /**
     * 开启微信支付
     * @param payParams
     * @param callBack
     */
    public static void launchWxPay(Activity activity, WxPayParams payParams, com.syvetor.basis.pay.wxpay.PayResultCallback callBack){
        // Created with the order's appId and checkSignature false, unlike the API in
        // launchBusinessView.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, payParams.appId, false);
        int wxSdkVersion= api.getWXAppSupportAPI();
        // Below this support level the caller gets UNKNOWN at once, any stored callback is cleared
        // and a toast is shown.
        if (wxSdkVersion < 0x22000001){
            callBack.onResult(Pair.create(WxPayEvent.PayStatus.UNKNOWN, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) ;
            WxPayManager.getInstance().setCallback(null);
            ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        WxPayManager.getInstance().setCallback(callBack);

        PayReq req = new PayReq();
        req.appId = payParams.appId;
        req.partnerId = payParams.partnerId;
        req.prepayId = payParams.prepayId;
        req.packageValue = payParams.packageValue;
        req.nonceStr = payParams.nonceStr;
        req.timeStamp = payParams.timeStamp;
        req.sign = payParams.sign;
        // On failure the callback stored above is fetched back from WxPayManager, told UNKNOWN,
        // then cleared.
        boolean sent = api.sendReq(req);
        if (!sent){
            WxPayManager.getInstance().getCallback().onResult(Pair.create(WxPayEvent.PayStatus.UNKNOWN, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) ;
            WxPayManager.getInstance().setCallback(null);
        }
    }


    /**
     * 处理微信返回结果
     * @param resp 微信响应对象
     * @return 状态及额外信息 {@link WxPayEvent.PayStatus}
     */
    public static Pair<Integer,String> parseWxResp(BaseResp resp){
        Pair<Integer,String> retValue = null;
        String extra = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        int status = WxPayEvent.PayStatus.UNKNOWN;
        // Only pay responses are mapped: errCode 0 (ERR_OK) gives SUCCESS, -1 (ERR_COMM) gives
        // FAIL and -2 (ERR_USER_CANCEL) gives CANCEL, each with a decrypted message. Other codes
        // stay UNKNOWN with errStr when it is non-empty. Other response types return UNKNOWN with
        // the default text.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = resp.errCode;
            switch (code){
                case 0:
                    extra = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    status = WxPayEvent.PayStatus.SUCCESS;
                    break;

                case -1:
                    extra = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    status = WxPayEvent.PayStatus.FAIL;
                    break;

                case -2:
                    extra = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    status = WxPayEvent.PayStatus.CANCEL;
                    break;

                default:
                    extra = resp.errStr != null && !"".equals(resp.errStr) ? resp.errStr : StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

        }
        retValue = Pair.create(status,extra);
        return retValue;
    }


    /**
     * WxPayEvent subscribers receive the status in resultCode and the text in errorMsg; the
     * event's extra stays null.
     */
    public static void postPayResult(int status, String resultMsg){
        WxPayEvent event = new WxPayEvent();
        event.resultCode = status;
        event.errorMsg = resultMsg;
        EventBus.getDefault().post(event);
    }
}
