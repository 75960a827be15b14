package com.syvezo.bus.manager;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bus.model.BusStation;

import java.util.List;

class StationListType extends TypeToken<List<BusStation>> {
}
