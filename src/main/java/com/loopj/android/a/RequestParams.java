/*
 * Collects query parameters and turns them into a URL-encoded string for AsyncHttpClient.get.
 * Plain strings go into urlParams through put. Nested maps, lists, arrays and sets in
 * urlParamsWithObjects are flattened recursively by getParamsList into bracketed names such as
 * a[b][0]. getParamString encodes both groups, while toString writes an unencoded form that also
 * names stream and file entries. The maps are ConcurrentHashMaps, which reject null keys and
 * values and iterate in no fixed order.
 */
package com.loopj.android.a;

import com.loopj.android.http.RequestParams.FileWrapper;
import com.loopj.android.http.RequestParams.StreamWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * A collection of string parameters to be used with requests
 */
public final class RequestParams {

    /**
     * String parameters
     */
    protected final ConcurrentHashMap<String, String> urlParams;


    /**
     * Stream parameters
     */
    protected final ConcurrentHashMap<String, StreamWrapper> streamParams;
    /**
     * File parameters
     */
    protected final ConcurrentHashMap<String, FileWrapper> fileParams;
    /**
     * Recursive object parameters
     */
    protected final ConcurrentHashMap<String, Object> urlParamsWithObjects;
    /**
     * Charset name used for URL encoding; the constructor sets it to UTF-8.
     */
    protected String contentEncoding;

    /**
     * Constructs a new empty instance.
     */
    public RequestParams() {
        // Every instance is built through the private constructor, which creates all four maps and
        // sets the charset.
        this((byte) 0);
    }

    /**
     * The byte argument only tells this private constructor apart from the public one; its value
     * is never read.
     */
    private RequestParams(byte b) {
        this.urlParams = new ConcurrentHashMap<String, String>();
        this.streamParams = new ConcurrentHashMap<String, StreamWrapper>();
        this.fileParams = new ConcurrentHashMap<String, FileWrapper>();
        this.urlParamsWithObjects = new ConcurrentHashMap<String, Object>();
        this.contentEncoding = "UTF-8";
    }

    /**
     * Recursively flattening a (possibly nested) Object into name/value pairs.
     */
    private List<BasicNameValuePair> getParamsList(String currentKey, Object currentValue) {

        // Nested keys become brackets: {"user": {"tags": ["a", "b"]}} with a null key gives
        // user[tags][0]=a and user[tags][1]=b.
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();

        // 处理Map（排序，递归）
        if (currentValue instanceof Map) {
            Map map = (Map) currentValue;
            // The keys are copied into a list so they can be sorted without touching the caller's
            // map; with String keys, "tags" sorts before "team".
            List list = new ArrayList(map.keySet());

            // 键列表的首个元素是否为Comparable的实现类
            if (list.size() > 0 && list.get(0) instanceof Comparable) {
                // Sorting depends only on the first key being Comparable; all keys must then
                // compare with each other, or sort throws ClassCastException.
                Collections.sort(list);
            }

            for (Object key : list) {
                // Non-String keys and null values are dropped without notice.
                if (key instanceof String) {
                    Object nestedValue = map.get(key);
                    if (nestedValue != null) {

                        // 递归调用上述方法
                        params.addAll(this.getParamsList((currentKey == null ? (String) key : String.format("%s[%s]", currentKey, key)), nestedValue));
                    }
                }
            }
        } else if (currentValue instanceof List) {

            List list = (List) currentValue;
            // With a null currentKey the name would be "null[0]"; getParamString() and toString()
            // always pass the map urlParamsWithObjects at the root.
            for (int i = 0, size = list.size(); i < size; i++) {

                // 递归调用上述方法
                params.addAll(this.getParamsList(String.format("%s[%d]", currentKey, i), list.get(i)));
            }
        }
        else if (currentValue instanceof Object[]) {
            // Only object arrays come here; a primitive array such as int[] is not an Object[] and
            // falls through to the toString branch.
            Object[] array = (Object[]) currentValue;
            for (int i = 0, nestedArray = array.length; i < nestedArray; i++) {
                // 递归调用上述方法
                params.addAll(this.getParamsList(String.format("%s[%d]", currentKey, i), array[i]));
            }
        }
        else if (currentValue instanceof Set) {
            Set set = (Set) currentValue;
            // Every set member reuses currentKey, so the same name repeats, in set iteration
            // order.
            for (Object nestedValue : set) {
                // 递归调用上述方法
                params.addAll(this.getParamsList(currentKey, nestedValue));
            }
        }
        // 基本类型
        else {
            // Any other value is sent as its toString(); a null list or array element throws
            // NullPointerException here.
            params.add(new BasicNameValuePair(currentKey, currentValue.toString()));
        }

        return params;
    }

    /**
     * 将字符串参数和对象参数集中并编码为URL参数字符串
     */
    protected final String getParamString() {
        // String params come first, then flattened object params; stream and file params are not
        // part of this string.
        List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();

        // The order among string params follows the ConcurrentHashMap, not the order of insertion;
        // "derby d'Italia" under "s" is encoded as s=derby+d%27Italia, and pairs are joined by
        // "&".
        for (ConcurrentHashMap.Entry<String, String> entry : this.urlParams.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }

        // The root map's String keys are sorted, so object params come out ordered by top-level
        // name.
        pairs.addAll(this.getParamsList(null, this.urlParamsWithObjects));

        // Encodes names and values with charset contentEncoding; a space becomes "+".
        return URLEncodedUtils.format(pairs, this.contentEncoding);
    }

    /**
     * Adds a key/value string pair to the request. Null keys or values are ignored.
     *
     * @param key   the key name for the new param.
     * @param value the value string for the new param.
     */
    public final void put(String key, String value) {
        // ConcurrentHashMap rejects null keys and values, hence the guard.
        if (key != null && value != null) {
            // put replaces any existing value under the same key.
            this.urlParams.put(key, value);
        }
    }

    /**
     * Returns the parameters as key=value pairs joined by '&amp;'.
     */
    @Override
    public final String toString() {
        // Values are written raw, without URL encoding; stream and file entries show only as
        // STREAM and FILE.
        StringBuilder result = new StringBuilder();
        for (ConcurrentHashMap.Entry<String, String> entry : this.urlParams.entrySet()) {
            // The separator goes before every entry but the first, across all four groups.
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(entry.getKey());
            result.append("=");
            result.append(entry.getValue());
        }

        for (ConcurrentHashMap.Entry<String, StreamWrapper> entry : this.streamParams.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(entry.getKey());
            result.append("=");
            result.append("STREAM");
        }

        for (ConcurrentHashMap.Entry<String, FileWrapper> entry : this.fileParams.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(entry.getKey());
            result.append("=");
            result.append("FILE");
        }

        // This is the same flattening as in getParamString, but names and values are appended
        // unencoded, so user[tags][0]=a appears as written.
        List<BasicNameValuePair> values = this.getParamsList(null, this.urlParamsWithObjects);

        for (BasicNameValuePair entry : values) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(entry.getName());
            result.append("=");
            result.append(entry.getValue());
        }

        return result.toString();
    }
}
