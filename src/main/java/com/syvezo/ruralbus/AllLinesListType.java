/*
 * Gson type token for a JSON array of objects with string keys.
 */
package com.syvezo.ruralbus;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class AllLinesListType extends TypeToken<List<Map<String, Object>>> {
}
