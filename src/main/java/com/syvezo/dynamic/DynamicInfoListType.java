/*
 * Subclassing TypeToken keeps List<DynamicInfo> available at runtime through getType().
 */
package com.syvezo.dynamic;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DynamicInfoListType extends TypeToken<List<DynamicInfo>> {

}
