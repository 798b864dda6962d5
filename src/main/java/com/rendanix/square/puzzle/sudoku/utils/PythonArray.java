package com.rendanix.square.puzzle.sudoku.utils;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

/**
 * An Array that reads any JSON array into plain Java values. Nested arrays become PythonArray, and
 * numbers become Double or Long according to their JSON type.
 */
public class PythonArray extends Array<Object> implements Json.Serializable {

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Walks the direct children of the given node, or of its "items" field when the node is an
        // object written by write. Object children are dropped, so the result can be shorter than
        // the source.
        JsonValue t = jsonData.isObject() && jsonData.has("items") ? jsonData.get("items").child()
                : jsonData.child();
        JsonValue.ValueType obj = JsonValue.ValueType.object;
        JsonValue.ValueType arr = JsonValue.ValueType.array;
        JsonValue.ValueType str = JsonValue.ValueType.stringValue;
        JsonValue.ValueType dub = JsonValue.ValueType.doubleValue;
        JsonValue.ValueType lng = JsonValue.ValueType.longValue;
        JsonValue.ValueType boo = JsonValue.ValueType.booleanValue;
        JsonValue.ValueType nul = JsonValue.ValueType.nullValue;


        for (; t != null; t = t.next()) {
            JsonValue.ValueType type = t.type();

            if (type == obj) {
                // value is object-based, such as a HashMap; skipped
            } else if (type == arr) {
                // value is array-based, such as a LibGDX Array
                add(json.readValue(PythonArray.class, t));
            } else if (type == str) {
                // value is a String
                add(json.readValue(String.class, t));
            } else if (type == dub) {
                // value is a Double
                add(json.readValue(Double.class, t));
            } else if (type == lng) {
                // value is a Long
                add(json.readValue(Long.class, t));
            } else if (type == boo) {
                // value is a Boolean
                add(json.readValue(Boolean.class, t));
            } else if (type == nul) {
                // value is null
                add(json.readValue(null, t));
            } else {
                // value is not of any a given recognised type
                add(json.readValue(null, t));
            }
        }
    }

    @Override
    public void write(Json json) {
        // Writes the elements under an "items" field. Reading that output walks the children of
        // that field, so the items come back as the elements of this PythonArray.
        json.writeArrayStart("items");
        for (int i = 0; i < size; i++) {
            json.writeValue(get(i));
        }
        json.writeArrayEnd();
    }
}
