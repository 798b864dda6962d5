/*
 * Reads and writes a libGDX Array of mixed JSON values, turning nested arrays into further lists
 * and scalars into String, Double, Long or Boolean.
 */
package com.rendanix.square.puzzle.sudoku.common;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class JsonObjectList extends Array<Object> implements Json.Serializable {
	
	@Override
	public void read(Json json, JsonValue jsonData) {
		// Accepts either an object that wraps an "items" array, which is what write produces, or a
		// bare array; for an object without "items", its own children are iterated.
		JsonValue jsonItem = jsonData.isObject() && jsonData.has("items") ? jsonData.get("items").child() : jsonData.child();
		while ( jsonItem != null) { /* iterate json array */
			switch ( jsonItem.type() ) {
			// Object elements are skipped and never added.
			case object: 
				break;
			case array:
				add( json.readValue(JsonObjectList.class, jsonItem) );
				break;
			case stringValue:
				add( json.readValue(String.class, jsonItem) );
				break;
			case doubleValue:
				add( json.readValue(Double.class, jsonItem) );
				break;
			case longValue:
				add( json.readValue(Long.class, jsonItem) );
				break;
			case booleanValue:
				add( json.readValue(Boolean.class, jsonItem) );
				break;
			case nullValue:
				add( json.readValue(null, jsonItem) );
				break;
			default:
				add( json.readValue(null, jsonItem) );
				break;
			}
			jsonItem = jsonItem.next();
		}
		
	}

	@Override
	public void write(Json json) {
		json.writeArrayStart("items");
		for(int i = 0; i < size; i++) {
			Object item = get(i);
			json.writeValue(item);
		}
		json.writeArrayEnd();
		
	}
}
