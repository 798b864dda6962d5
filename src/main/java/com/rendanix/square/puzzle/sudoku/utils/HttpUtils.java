/*
 * Fetches the text at a URL as one UTF-8 string, either on the calling thread or on a new thread
 * that passes the result to a callback.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {



    /**
     * Each call starts its own thread; a null callback just drops the result.
     */
    public static void getJsonFromUrlAsync(final String url, final NetCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = getJsonFromUrlSync(url);
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        })
                .start();
    }

    /**
     * Line terminators are dropped between lines. Any exception is printed and the text read so
     * far is returned, which is empty when the connection fails.
     */
    public static String getJsonFromUrlSync(String url) {
        StringBuilder result = new StringBuilder();
        try {
            URL url1 = new URL(url);
            URLConnection urlConnection = url1.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "utf-8"));
            try {
                String tmp;
                while ((tmp = reader.readLine()) != null) {
                    result.append(tmp);
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public interface NetCallBack {
        /**
         * 请求结束后在请求线程中回调
         * @param result
         */
        void onResponse(String result);
    }
}
