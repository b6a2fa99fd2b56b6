/*
 * A lazily created singleton that maps an ad position key to a replacement value. On the first
 * resolve(), it reads one field from ConfigStore's custom-args JSON and, through parseGroupValue,
 * picks one group segment. That segment's value is parsed as a string-to-string map and cached.
 * Lookups return the mapped value, or the original position when nothing applies.
 */
package com.syvetor.basis.ad2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syvetor.basis.ad.ConfigStore;
import com.syvetor.basis.idcheck.PhoneIdChecker;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;

import java.util.Map;

import org.json.JSONObject;
import com.syvetor.basis.utils.channel.ChannelManager;

public class PositionConfig {
    private Map<String, String> positionCache;

    /**
     * Returns null when there is no channel id. Otherwise the input is split into segments, and
     * each segment is split into exactly two parts: the channels and a value. The first segment
     * whose channels pass PhoneIdChecker.matchesCheckDigit supplies the value. Segments that don't
     * have two parts are skipped.
     */
    private String parseGroupValue(String customArgsMap) {
        String currentChannel = ChannelManager.getChannelId(AppContext.getContext());
        if (TextUtils.isEmpty(currentChannel)) {
            // 没有渠道号
            return null;
        }
        if (TextUtils.isEmpty(customArgsMap)){
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        String[] groupSegments = customArgsMap.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        for (String segment : groupSegments) {
            String[] channelSegment = segment.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (channelSegment.length == 2) {
                String channels = channelSegment[0];
                String value = channelSegment[1];
                // 检查符合条件的渠道是否包含发现的渠道id
                if (PhoneIdChecker.matchesCheckDigit(channels)) {
                    return value;
                }
            }
        }
        // 没有匹配的值
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * The holder class is initialized only on the first getInstance() call, so one instance is
     * created then.
     */
    private static class InstanceHolder {
        private static final PositionConfig INSTANCE = new PositionConfig();
    }

    public static PositionConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String resolve(String position) {
        // The cache is built only once it succeeds. After a parse failure or an empty group it
        // stays null, and the next call tries again.
        if (positionCache == null) {
            try {
                JSONObject root = new JSONObject(ConfigStore.getInstance().getCustomArgsMap());
                String groupConfig = root.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
                // 最终要使用的组
                String groupValue = parseGroupValue(groupConfig);
                String needUse = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + groupValue;
                if (TextUtils.isEmpty(groupValue)) return position;
                this.positionCache = JSON.parseObject(groupValue, new TypeReference<Map<String, String>>() {
                });
            } catch (Exception ignored) {
            }
        }
        if (positionCache == null || positionCache.isEmpty() || !positionCache.containsKey(position)) {
            return position;
        }
        String result = positionCache.get(position);
        // A key that is present but maps to null also returns the original position.
        if (result != null) {
            String scene = position + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + result;
            return result;
        }
        return position;
    }

    private static final String DECODED_TEXT = StringDecryptor.decrypt(new byte[]{
    }, new byte[]{
    });
}
