package com.syvezo.coach;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class CoachTypeToken extends TypeToken<List<Map<String, Object>>> {
}
