/*
 * TypeToken subclass whose getType() gives List<BicycleStation>, the shape every station reply is
 * parsed into.
 */
package com.syvezo.bicycle.manager;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bicycle.model.BicycleStation;

import java.util.List;

class StationListType extends TypeToken<List<BicycleStation>> {
}
