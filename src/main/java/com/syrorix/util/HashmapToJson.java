/*
 * Turns a map into its JSON object text through org.json.
 */
package com.syrorix.util;

import org.json.JSONObject;

import java.util.HashMap;

public class HashmapToJson {
    public String toJson(HashMap<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
