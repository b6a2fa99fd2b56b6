/*
 * Builds web-page URLs for the app and opens some of them. Most builders take a prefix string from
 * StringDecryptor, join the server base URL that ServerHost returns for the current DebugSwitch
 * state with a path fragment and any arguments, and append that target form-encoded to the prefix,
 * so its ':' '/' '?' '&' characters are escaped in the result. Some variants repeat the encoded
 * target a second time or encode it twice. The open methods pass a URL to UrlLauncher or navigate
 * through ARouter. The path fragments are static state set once when the class loads, while the
 * base URL is looked up again on every call.
 */
package com.syvetor.basis.constants;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.UrlLauncher;
import com.syvetor.vipgift.StringDecryptor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class H5UrlBuilder {

    /**
     * Path fragments decoded once during static initialization and never reassigned; builders
     * append them after the base URL, and the public ones can also be read by other classes.
     */
    public static final String deliveryPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String sharePath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String detailPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String trackPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String menuPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String couponPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String rankPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String shopTypePath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String listPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String signInPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String signInSourcePath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String basePathSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String paymentPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String vipCenterPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String shopPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String orderPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String moneyPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String productPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String exchangePath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String refundPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String logisticsPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String addressPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String youzanPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String orderDetailPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String giftCardPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String ticketPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String sourcePath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String activityPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String loginPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String shareInfoPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String tabPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String productDetailPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String expressPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String walletPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String shopOrderPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String cartPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String rewardPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String pointsPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String accountPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String userOrderPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String addressListPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String scenePath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String chargePath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * The scene argument is appended raw and unencoded, and the result carries no prefix; a null
     * scene becomes the text "null" through string concatenation.
     */
    public static String buildSceneUrl(String scene) {
        return com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + scenePath + scene;
    }

    /**
     * Passing null takes the empty-id branch of buildYouzanOrderUrl, because TextUtils.isEmpty
     * treats null as empty.
     */
    public static String buildEmptyOrderUrl() {
        return buildYouzanOrderUrl(null);
    }

    /**
     * The entrance source int is appended in decimal after a separator, so 3 becomes "3". The
     * whole target, including that number, is form-encoded once behind the prefix.
     */
    public static String buildSignInSourceUrl(int sign_in_entrance_source) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + signInSourcePath + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + sign_in_entrance_source);
    }

    /**
     * The target ends with AppConstants.DB_VERSION_KEY, appended exactly as that constant holds
     * it.
     */
    public static String buildVipCenterUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + vipCenterPath + AppConstants.DB_VERSION_KEY);
    }

    /**
     * The path here is a literal from StringDecryptor rather than one of the static fields.
     */
    public static String buildInviteUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static String buildCartUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + cartPath);
    }

    /**
     * The target path is shareInfoPath; chargePath is used only by buildSkuUrl.
     */
    public static String buildChargeUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + shareInfoPath);
    }

    /**
     * Returns one of two fixed strings chosen by DebugSwitch alone. ServerHost is not consulted,
     * so the base URL plays no part.
     */
    public static String getLoginPath() {
        if (DebugSwitch.isDebug()) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * The target path is couponPath.
     */
    public static String buildSignInUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + couponPath);
    }

    public static String buildLogisticsUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + logisticsPath);
    }

    /**
     * The id is appended after a separator inside the encoded part. A null id becomes "null"
     * before encoding, so URLEncoder never receives null.
     */
    public static String buildProductSourceUrl(String productSourceId) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + sourcePath + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + productSourceId);
    }

    /**
     * Uses a StringBuffer chain, so ints go in as decimal text and the boolean as "true" or
     * "false". Example: goldNum 5, goldNum2 0 and true add "5", "0" and "true" after their
     * separators. Because shopName sits inside the encoded part, a space in it turns into '+'.
     */
    public static String buildShopPayUrl(String shopName, int goldNum, int goldNum2, boolean isPayTribute) {
        return new StringBuffer(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug())).append(shopPath).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(shopName).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(goldNum).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(goldNum2).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(isPayTribute).toString())).toString();
    }

    /**
     * The tab int follows tabPath directly, with no separator.
     */
    public static String buildTabUrl(int tab) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + tabPath + tab);
    }

    /**
     * This is a plain substring test on the raw string, not a parse. A null url throws
     * NullPointerException.
     */
    public static boolean isCartUrl(String url) {
        return url.contains(cartPath);
    }

    /**
     * Routes to a fixed ARouter path carrying two int extras and calls navigation() without a
     * Context.
     */
    public static void openTabPage(int tabId, int classifyIndex) {
        ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), tabId)
                .withInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), classifyIndex)
                .navigation();
    }

    /**
     * The target path is orderDetailPath.
     */
    public static String buildCouponListUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + orderDetailPath);
    }

    /**
     * This builder uses ticketPath, and buildTicketUrl and buildRankUrl use menuPath.
     */
    public static String buildMenuUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + ticketPath);
    }

    public static String buildTicketUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + menuPath);
    }

    /**
     * Doubles are appended through Double.toString. For example, 0.5 gives "0.5", 12.0 gives
     * "12.0" and 1.0E7 gives "1.0E7", so whole numbers keep ".0" and values from ten million up
     * use exponent form.
     */
    public static String buildShopRateUrl(String shopName, double rate, double money, boolean isPayTribute) {
        return new StringBuffer(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(URLEncoder.encode(new StringBuffer(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug())).append(shopPath).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(shopName).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(rate).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(money).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(isPayTribute).toString())).toString();
    }

    /**
     * Passes the unencoded base URL plus a fixed suffix straight to UrlLauncher, with null as the
     * second argument.
     */
    public static void openHomePage() {
        UrlLauncher.open(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
    }

    /**
     * The target path is refundPath.
     */
    public static String buildShopOrderUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + refundPath);
    }

    /**
     * productId follows productDetailPath directly, with no separator.
     */
    public static String buildProductUrl(String productId) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + productDetailPath + productId);
    }

    public static String buildOrderUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + orderPath);
    }

    public static String buildRewardUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + listPath);
    }

    public static String buildGiftCardUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + giftCardPath);
    }

    /**
     * The target path is youzanPath.
     */
    public static String buildCommentUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + youzanPath);
    }

    /**
     * This is the only builder that uses Uri.encode rather than URLEncoder. A space becomes "%20"
     * instead of '+'. The decoded format template receives the base URL, chargePath, both ids and
     * count in that order, so the template must consume five arguments of matching types.
     */
    public static String buildSkuUrl(String sourceId, String skuId, long count) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + Uri.encode(String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()), chargePath, sourceId, skuId, count));
    }

    /**
     * The boolean is sent as 1 or 0, not as the "true"/"false" text used by the shop builders. For
     * example, type 2 with true yields "2" and "1" after their separators.
     */
    public static String buildActivityUrl(int activityType, boolean isNewZero) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + activityPath + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activityType + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (isNewZero ? 1 : 0));
    }

    /**
     * The string written with Log.e at error level matches the returned one, since both come from
     * the same prefix and rawUrl. The encoding runs twice to produce them.
     */
    public static String buildLoggedUrl() {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String rawUrl = com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + detailPath;
        Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + prefix + URLEncoder.encode(rawUrl));
        return prefix + URLEncoder.encode(rawUrl);
    }

    /**
     * userId comes before orderId in the target, even though the parameters are declared in the
     * opposite order.
     */
    public static String buildOrderDetailUrl(String orderId, String userId) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + userOrderPath + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + userId + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + orderId);
    }

    public static String buildProductListUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + productPath);
    }

    /**
     * Compares the current base URL with a fixed string by equals and returns one of two names.
     * Any base URL that is not exactly equal, including one with a trailing slash difference,
     * yields the second name.
     */
    public static String getEnvironmentName() {
        return com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public static String buildRankUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + menuPath);
    }

    /**
     * The result is prefix + enc(raw) + separator + enc(prefix + raw). With prefix P and target R,
     * the target therefore appears twice: once encoded alone, and once encoded together with the
     * prefix.
     */
    public static String buildAccountUrl(int sign_in_entrance_source) {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String rawUrl = com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + signInPath + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + sign_in_entrance_source;
        String encodedUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + rawUrl);
        return prefix + URLEncoder.encode(rawUrl) + encodedUrl;
    }

    /**
     * Encodes getBasePath(), not scenePath, so it is unrelated to buildSceneUrl.
     */
    public static String buildEncodedSceneUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(getBasePath());
    }

    /**
     * Its body matches buildAccountUrl line for line, so for the same argument it returns the same
     * string.
     */
    public static String buildWalletUrl(int sign_in_entrance_source) {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String rawUrl = com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + signInPath + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + sign_in_entrance_source;
        String encodedUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + rawUrl);
        return prefix + URLEncoder.encode(rawUrl) + encodedUrl;
    }

    public static String buildRewardListUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + rewardPath);
    }

    /**
     * money goes through Double.toString, so 9.9 gives "9.9", 10.0 gives "10.0" and 2.5E7 stays in
     * exponent form.
     */
    public static String buildMoneyUrl(double money) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + moneyPath + money);
    }

    /**
     * This is the base URL plus basePathSuffix, unencoded and without a prefix.
     */
    public static String getBasePath() {
        return com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + basePathSuffix;
    }

    public static void openServicePage() {
        UrlLauncher.open(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
    }

    /**
     * Follows the doubled pattern of buildAccountUrl, with accountPath and no argument.
     */
    public static String buildAccountDetailUrl() {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String rawUrl = com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + accountPath;
        String encodedUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + rawUrl);
        return prefix + URLEncoder.encode(rawUrl) + encodedUrl;
    }

    public static String buildCollectUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + rankPath);
    }

    public static String buildAddressListUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + addressListPath);
    }

    /**
     * shopName is appended as given, outside the encoded part, so its characters reach the result
     * unchanged. Only the base URL, shopTypePath and the shopType int are form-encoded.
     */
    public static String buildShopTypeUrl(String shopName, int shopType) {
        return new StringBuffer(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(shopName).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + shopTypePath + shopType)).toString();
    }

    public static String buildExpressSourceUrl(String sourceId) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + expressPath + sourceId);
    }

    public static String buildAddressUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + addressPath);
    }

    /**
     * The target path is sourcePath, which buildProductSourceUrl also uses.
     */
    public static String buildRefundUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + sourcePath);
    }

    /**
     * Sends three fixed boolean extras, true, false and true, along with the given URL string to
     * one ARouter path.
     */
    public static void openHtmlPage(String htmlUrl) {
        ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false)
                .withBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true)
                .withString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), htmlUrl)
                .navigation();
    }

    public static String buildLoginUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + loginPath);
    }

    /**
     * Joins addressPath, a separator and the id; sourcePath is not used here.
     */
    public static String buildSourceItemUrl(String productSourceId) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + addressPath + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + productSourceId);
    }

    public static void openMessagePage() {
        UrlLauncher.open(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
    }

    /**
     * Chooses one of two fixed target strings by DebugSwitch and encodes it behind the prefix.
     * ServerHost is not used.
     */
    public static String buildTrackUrl() {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (DebugSwitch.isDebug()) {
            return prefix + URLEncoder.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return prefix + URLEncoder.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Follows the doubled pattern of buildAccountUrl, with pointsPath.
     */
    public static String buildPointsUrl() {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String rawUrl = com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + pointsPath;
        String encodedUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + rawUrl);
        return prefix + URLEncoder.encode(rawUrl) + encodedUrl;
    }

    /**
     * The target is built from two fixed strings around AppConstants.DB_VERSION_KEY, with no
     * server base URL.
     */
    public static String buildMemberUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + AppConstants.DB_VERSION_KEY + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static String buildRankListUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + exchangePath);
    }

    /**
     * The target is encoded first and then dropped into a decoded format template. The formatted
     * string is encoded again for the second half, so escapes get escaped. For example, '/'
     * becomes "%2F" and then "%252F".
     */
    public static String buildYouzanOrderUrl(String youzanOrderId) {
        String encodedUrl;
        // A null or empty id leaves the id separator out entirely.
        if (TextUtils.isEmpty(youzanOrderId)) {
            encodedUrl = URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + shopOrderPath);
        } else {
            encodedUrl = URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + shopOrderPath + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + youzanOrderId);
        }
        String formatted = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), encodedUrl);
        String encodedFormatted = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(formatted);
        return formatted + encodedFormatted;
    }

    /**
     * Uses the two-argument URLEncoder.encode with a charset name from StringDecryptor, which can
     * throw the checked UnsupportedEncodingException.
     */
    public static String buildPaymentUrl() {
        String prefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String encoded;
        try {
            encoded = URLEncoder.encode(com.syvetor.basis.net.ServerHost.getBaseUrl(DebugSwitch.isDebug()) + paymentPath, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encoded = null;
        }
        return prefix + encoded;
    }
}
