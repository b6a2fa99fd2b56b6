/*
 * Coerces loosely typed JSON values into Integer, Long, Double, Boolean or String, returning null
 * instead of throwing when a value cannot be converted. It also builds JSONException messages for
 * non-finite numbers and type mismatches. Numeric conversions take any Number by narrowing or
 * widening it, and take numeric strings by parsing them as double first. Both typeMismatch helpers
 * throw on every path, so their return value is never produced.
 */
package com.syvetor.basis.utils.orderjson;

import org.json.JSONException;

import com.syvetor.vipgift.StringDecryptor;

class JsonValueConverter {
    /**
     * A string is parsed as double and then cast, so "3.9" gives 3 and "1e3" gives 1000. The cast
     * clamps out-of-range values to Integer.MAX_VALUE or MIN_VALUE and turns NaN into 0.
     */
    static Integer toInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Number) {
            // Other Number types narrow through their own intValue, so a Long of 4294967297 gives
            // 1 because the high bits are dropped.
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    /**
     * A string passes through double, so integers above 2^53 lose precision: "9007199254740993"
     * comes back as 9007199254740992.
     */
    static Long toLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                return (long) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    static Double toDouble(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                // Double.valueOf ignores surrounding whitespace and accepts "NaN" and "Infinity".
                return Double.valueOf((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    /**
     * Returns d unchanged when it is finite; NaN or either infinity throws, with the value
     * appended to the message.
     */
    static double checkFinite(double d) throws JSONException {
        if (Double.isInfinite(d) || Double.isNaN(d)) {
            throw new JSONException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + d);
        }
        return d;
    }

    /**
     * Only a Boolean or a String can convert. A string is compared case-insensitively, first with
     * the first looked-up text, which gives true, and then with the second, which gives false. Any
     * other string or type gives null.
     */
    static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            String s = (String) value;
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(s)) {
                return true;
            }
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(s)) {
                return false;
            }
        }
        return null;
    }

    /**
     * Any non-null value that is not a String goes through String.valueOf, so Integer 5 becomes
     * "5".
     */
    static String toStringValue(Object value) {
        if (value instanceof String) {
            return (String) value;
        } else if (value != null) {
            return String.valueOf(value);
        }
        return null;
    }

    public static JSONException typeMismatch(Object actual, String requiredType) throws JSONException {
        if (actual == null) {
            // A null actual gets its own message, because the other branch calls getClass on it.
            throw new JSONException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        throw new JSONException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + actual + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + actual.getClass().getName()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + requiredType);
    }

    /**
     * Works like typeMismatch but adds the array index or key name to the message.
     */
    public static JSONException typeMismatchForKey(Object indexOrName, Object actual,
                                                   String requiredType) throws JSONException {
        if (actual == null) {
            throw new JSONException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + indexOrName + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        throw new JSONException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + actual + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + indexOrName
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + actual.getClass().getName()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + requiredType);
    }
}
