/*
 * Holds one entry read from a JSON object: six string fields, plus uTime and id, which default to
 * 0 when absent.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import com.badlogic.gdx.utils.JsonValue;

public class NetItem {
    public String title;
    public String image;
    public String iOSUrl;
    public String androidUrl;
    public String subTitle;
    public String link;

    public int id;
    public long uTime;

    public NetItem(JsonValue jsonValue) {
        // getString without a default throws when a key is missing; the catch then leaves that
        // field and every later one at null or 0.
        try {
            this.image = jsonValue.getString("image");
            this.link = jsonValue.getString("link");
            this.androidUrl = jsonValue.getString("androidURL");
            this.iOSUrl = jsonValue.getString("iOSURL");
            this.title = jsonValue.getString("title");
            this.subTitle = jsonValue.getString("subTitle");
            this.uTime = jsonValue.getLong("uTime", 0L);
            this.id = jsonValue.getInt("id", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "id:" + this.id + "\nlink:" + this.link + "\nimage:" + this.image + "\nandroidURL:" + this.androidUrl;
    }
}
