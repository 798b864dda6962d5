/*
 * Turns a raw response body into a typed value; g_2 calls a only for 2xx responses. The three
 * shared parsers ignore the bytes and return null, decode them as UTF-8 text, or decode them that
 * way and parse a JSON object, throwing on malformed JSON.
 */
package com.brasatec.android.sdk.g1;

import java.nio.charset.Charset;

import org.json.JSONObject;

interface h_2<T> {
    
    h_2<Void> a = new h_2<Void>() {
        @Override
        public Void a(byte[] rawBody) {
            return null;
        }
    };
    
    h_2<String> b = new h_2<String>() {
        @Override
        public String a(byte[] rawBody) {
            return new String(rawBody, Charset.forName("UTF-8"));
        }
    };
    
    h_2<JSONObject> c = new h_2<JSONObject>() {
        @Override
        public JSONObject a(byte[] rawBody) throws Exception {
            return new JSONObject(h_2.b.a(rawBody));
        }
    };
    
    T a(byte[] rawBody) throws Exception;
}
