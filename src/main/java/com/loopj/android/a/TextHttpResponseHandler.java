/*
 * Decodes response bytes into a String using the charset given to the constructor; JsonParseTask
 * also uses getResponseString. The onSuccess and onFailure here decode the text and discard it, so
 * subclasses that want the text override them.
 */
package com.loopj.android.a;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * Response handler that decodes the response body into a string.
 */
public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {

    public TextHttpResponseHandler(String encoding) {
        super();
        // super() has already captured the Looper of the constructing thread; this replaces the
        // default charset, and getCharset then returns it.
        setCharset(encoding);
    }

    /**
     * 响应文本返回转化
     */
    public static String getResponseString(byte[] responseBytes, String encoding) {
        // Returns null both for a null body and for an unsupported charset name; only the latter
        // is logged.
        try {
            String responseBody = null;
            if (responseBytes != null) {
                // With encoding "UTF-8", the bytes of "é" decode back to "é"; an unknown charset
                // name throws UnsupportedEncodingException instead.
                responseBody = new String(responseBytes, encoding);
            }
            return responseBody;
        } catch (UnsupportedEncodingException e) {
            Log.e("TextHttpResponseHandler", "Encoding response into string failed", e);
            return null;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        // Decodes with the charset from getCharset() and drops the result; only overriding subclasses make
        // use of the body.
        getResponseString(responseBytes, getCharset());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
        // Decodes and discards the text, as onSuccess does.
        getResponseString(responseBytes, getCharset());
    }
}
