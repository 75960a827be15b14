/*
 * TypeToken subclass whose getType() gives the full List<BicycleFavorite> type for JSON parsing.
 */
package com.syvezo.bicycle.manager;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bicycle.model.BicycleFavorite;

import java.util.List;

class FavoriteListType extends TypeToken<List<BicycleFavorite>> {
}
