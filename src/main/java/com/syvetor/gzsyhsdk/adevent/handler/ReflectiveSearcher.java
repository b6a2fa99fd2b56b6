/*
 * Finds, by reflection, the first field value in an object graph that the subclass's isLeafValue
 * accepts, and remembers the chain of field names leading to it. search loads a path saved in MMKV
 * under the subclass's simple name and replays it with searchCachedPath; if that fails it drops
 * the path and runs the depth-first searchFieldsRecursive, which only enters objects of
 * whitelisted classes. A success rebuilds searchPath from the SearchRecord parent chain and saves
 * it on a background thread. visitedObjects and searchPath are shared instance state, so calls to
 * search on one instance must not overlap.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.threads.BackgroundExecutor;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 反射查找类
 */
public abstract class ReflectiveSearcher<T> {
    /**
     * Records deeper than this are not expanded, so leaves are still found at depth 23 but nothing
     * below it is read.
     */
    protected static final int MAX_DEPTH = 22;
    private static final String CACHE_KEY_PREFIX = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    protected static final String NAME_LABEL = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    protected static final String TYPE_LABEL = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    protected static final String KEY_LABEL = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    protected static final String TIME_LABEL = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Objects entered in the current pass, to stop cycles; being a HashSet, an object equal to an
     * earlier one also counts as visited.
     */
    protected final Set<Object> visitedObjects = new HashSet<>();
    /**
     * Simple name of the runtime subclass, so each subclass keeps one saved path shared by all its
     * instances.
     */
    private final String cacheKey;
    private boolean searchFailed = false;
    /**
     * Class-name prefixes the full search may descend into; 17 are added here and subclasses may
     * add more.
     */
    protected final List<String> whitelistPrefixes = new ArrayList<>();
    // 保存路径
    protected String[] searchPath = null;
    /**
     * Makes loadPathFromCache read MMKV once per instance, even when nothing was stored.
     */
    private boolean pathLoaded = false;
    protected final MMKV cache;
    /**
     * Field on the object given to searchMapValue that holds the map; null makes that method
     * return null.
     */
    protected String targetFieldName;
    protected String slotId;

    public ReflectiveSearcher() {
        // 初始化白名单前缀
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        pathLoaded = false;
        cache = MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        cacheKey = getClass().getSimpleName();
    }

    /**
     * Writes each record's fieldName at its depth index while walking parent links to the root;
     * the root's null name fills index 0.
     */
    private void restorePath(@Nullable SearchRecord<T> searchRecord) {
        if (searchRecord != null) {
            searchPath[searchRecord.depth] = searchRecord.fieldName;
            restorePath(searchRecord.parent);
        }
    }

    /**
     * Runs on a background thread and stores whatever searchPath holds at that moment, as a JSON
     * array.
     */
    private void persistResults() {
        String value = JSON.toJSONString(searchPath);
        if (DebugSwitch.isDebug()) {
            logValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                    cacheKey + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + value);
        }
        cache.encode(cacheKey, value);
    }

    /**
     * Both searches stop at the first value this accepts, and that value becomes matchedValue.
     */
    abstract protected boolean isLeafValue(Object fieldObject);

    /**
     * 获取类全名
     */
    private String canonicalNameOf(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        return clazz.getCanonicalName();
    }

    /**
     * An absent or empty string or a null parse result leaves searchPath unchanged; a parse error
     * reaches the catch in search.
     */
    private void loadPathFromCache() {
        if (pathLoaded) {
            return;
        }
        String value = cache.decodeString(cacheKey);
        if (!TextUtils.isEmpty(value)) {
            List<String> results = JSON.parseArray(value, String.class);
            if (results != null) {
                searchPath = results.toArray(new String[0]);
            }
        }
        pathLoaded = true;
    }

    /**
     * Follows only the field named searchPath[depth + 1] at each level, with no whitelist or depth
     * limit, returning null when the path runs out, a field is missing or null, or a non-leaf was
     * already visited.
     */
    protected SearchRecord<T> searchCachedPath(Object obj, @NonNull SearchRecord<T> searchRecord) throws Exception {
        int aimDepth = searchRecord.depth + 1;
        String fieldName = null;
        if (searchPath != null && searchPath.length > aimDepth) {
            fieldName = searchPath[aimDepth];
        }
        if (fieldName == null) {
            return null;
        }
        visitedObjects.add(obj);
        Field[] declaredFields = getAllFields(obj.getClass());
        Field field = findFieldByName(fieldName, declaredFields);
        if(field == null) {
            return null;
        }
        Object fieldObject = field.get(obj);
        if (fieldObject == null) {
            return null;
        }
        SearchRecord<T> nextRecord = new SearchRecord<>();
        nextRecord.depth = aimDepth;
        nextRecord.parent = searchRecord;
        nextRecord.fieldName = fieldName;
        nextRecord.typeName = canonicalNameOf(fieldObject.getClass());
        nextRecord.value = fieldObject;
        // The leaf test runs before the visited check, so a leaf object seen earlier is still
        // accepted.
        if (isLeafValue(fieldObject)) {
            // 记录匹配的叶子节点
            nextRecord.typeName = canonicalNameOf(fieldObject.getClass());
            // Unchecked under erasure; it relies on isLeafValue accepting only values of type T.
            nextRecord.matchedValue = (T) fieldObject;
            logRecord(nextRecord);
            return nextRecord;
        } else if (!visitedObjects.contains(fieldObject)) {
            // 递归查找子字段
            SearchRecord<T> result = searchCachedPath(fieldObject, nextRecord);
            if (result != null && result.matchedValue != null) {
                return result;
            }
        }
        return null;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Depth-first over all fields, inherited and static included, in reflection order, which the
     * JVM leaves unspecified; the first accepted leaf wins, null fields are skipped, and only
     * unvisited whitelisted non-leaves are entered.
     */
    protected SearchRecord<T> searchFieldsRecursive(Object obj, @NonNull SearchRecord<T> searchRecord) throws Exception {
        if (searchRecord.depth > MAX_DEPTH) {
            log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return null;
        }
        visitedObjects.add(obj);
        Field[] declaredFields = getAllFields(obj.getClass());
        int currentDepth = searchRecord.depth + 1;
        for (Field field : declaredFields) {
            // Without this, field.get throws on private fields; any exception here ends the whole
            // search with null.
            field.setAccessible(true);
            String fieldName = field.getName();
            Object fieldObject = field.get(obj);
            if (fieldObject == null) {
                continue;
            }
            Class<?> fieldClass = fieldObject.getClass();
            SearchRecord<T> nextRecord = new SearchRecord<>();
            nextRecord.depth = currentDepth;
            nextRecord.parent = searchRecord;
            nextRecord.fieldName = fieldName;
            nextRecord.typeName = canonicalNameOf(fieldClass);
            nextRecord.value = fieldObject;
            if (isLeafValue(fieldObject)) {
                // 记录匹配的叶子节点
                nextRecord.matchedValue = (T) fieldObject;
                logRecord(nextRecord);
                return nextRecord;
            } else if (isWhitelistedClass(fieldClass)) {
                // Logged even when nothing below matches, tracing the walk in debug builds.
                logRecord(nextRecord);
                if (!visitedObjects.contains(fieldObject)) {
                    // 递归查找子字段
                    SearchRecord<T> result = searchFieldsRecursive(fieldObject, nextRecord);
                    if (result != null && result.matchedValue != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    @Nullable
    protected Object searchMapValue(Object obj) {
        try {
            if(targetFieldName == null) {
                return null;
            }
            Field[] entryFields = getAllFields(obj.getClass());
            Field targetField = findFieldByName(targetFieldName, entryFields);
            if (targetField != null) {
                Object targetObj = targetField.get(obj);
                if(targetObj != null) {
                    // 在目标对象中查找 Map 字段
                    Field[] targetFields = getAllFields(targetObj.getClass());
                    Field mapField = findFieldByNameAndType(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), targetFields, Map.class);
                    if (mapField != null) {
                        Object fieldValue = mapField.get(targetObj);
                        if (fieldValue instanceof Map) {
                            Map<?, ?> map = (Map<?, ?>) fieldValue;
                            for (Object key : map.keySet()) {
                                if(key instanceof  String && ((String) key).contains(slotId)) {
                                    Object result = map.get(key);
                                    return result;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Nullable
    protected Field findFieldByName(String fieldName, Field[] declaredFields) {
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        return null;
    }

    /**
     * Anonymous and local classes have no canonical name and never match; an array type matches by
     * names such as java.lang.String[].
     */
    protected boolean isWhitelistedClass(Class<?> clazz) {
        String packageName = canonicalNameOf(clazz);
        if (packageName != null) {
            for (String prefix : whitelistPrefixes) {
                if (packageName.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks up to Object, most derived class first, keeping same-named fields from every level.
     */
    protected Field[] getAllFields(Class<?> superClass) {
        Class<?> clazz = superClass;
        List<Field> fieldList = new ArrayList<>();
        while (clazz != null) {
            fieldList.addAll(Arrays.asList(clazz.getDeclaredFields()));
            clazz = clazz.getSuperclass();
        }
        return fieldList.toArray(new Field[0]);
    }

    @SuppressWarnings("unchecked")
    public SearchRecord<T> search(Object data) {
        SearchRecord<T> result = null;
        long lastTime = SystemClock.elapsedRealtime();
        try {
            loadPathFromCache();
            log(this);
            log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            visitedObjects.clear();
            // Depth 0 with no field name, so its children are depth 1 and line up with
            // searchPath[1].
            SearchRecord<T> descendantRoot = new SearchRecord<>();
            descendantRoot.depth = 0;
            // 1. 尝试缓存查找
            if (searchPath != null) {
                log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                // 尝试从缓存中读取的查询
                result = searchCachedPath(data, descendantRoot);
                log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                visitedObjects.clear();
                if (result != null) {
                    log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (SystemClock.elapsedRealtime() - lastTime) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    visitedObjects.clear();
                    logValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + Arrays.toString(searchPath));
                    // 如果缓存查找成功，直接返回结果
                    return result;
                } else {
                    // 如果缓存查找失败，重置searchPath
                    searchPath = null;
                }
            }
            // Reached with searchPath null: either nothing was cached or the replay failed and the
            // stale path was dropped, so it stays dropped even if this scan also fails.
            result = searchFieldsRecursive(data, descendantRoot);
            visitedObjects.clear();
            if (result == null) {
                searchFailed = true;
            }
            log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (SystemClock.elapsedRealtime() - lastTime) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            visitedObjects.clear();
            if (result != null) {
                // 路径记录
                searchPath = new String[result.depth + 1];
                restorePath(result);
                BackgroundExecutor.getInstance().execute(this::persistResults);
            }
        } catch (Exception e) {
            searchFailed = true;
            log(e);
            log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (SystemClock.elapsedRealtime() - lastTime) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            visitedObjects.clear();
            return null;
        }
        return result;
    }

    /**
     * Empty here, as is logValue; subclasses may override both to emit output.
     */
    protected void log(Object obj) {
    }

    protected void logValue(Object obj) {
    }

    /**
     * One step of a search chain: depth counts fields from the root, value is the raw field value,
     * matchedValue is set only on an accepted leaf, and toString prints parent too, so it renders
     * the chain back to the root.
     */
    public static class SearchRecord<T> {
        public int depth;
        public String fieldName;
        public String typeName;
        public T matchedValue;
        public Object value;
        public SearchRecord<T> parent;

        @Override
        public String toString() {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + depth +
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + fieldName + '\'' +
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + typeName + '\'' +
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + parent +
                    '}';
        }
    }

    @Nullable
    protected Field findFieldByNameAndType(String fieldName, Field[] declaredFields, Class<?> targetType) {
        for (Field field : declaredFields) {
            field.setAccessible(true);
            if (field.getName().equals(fieldName) && field.getType() == targetType) {
                return field;
            }
        }
        return null;
    }

    /**
     * Empty string when no path is loaded or found; otherwise the root slot shows as null.
     */
    public String getSearchPath() {
        if(searchPath != null) {
            return JSON.toJSONString(searchPath);
        }
        return "";
    }

    /**
     * Only in debug builds; a JSONObject or String value is also logged on its own, since the
     * record's toString omits it.
     */
    protected void logRecord(SearchRecord searchRecord) {
        if (DebugSwitch.isDebug()) {
            logValue(searchRecord);
            Object value = searchRecord.value;
            if(value instanceof JSONObject || value instanceof String) {
                logValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + value);
            }
        }
    }

}
