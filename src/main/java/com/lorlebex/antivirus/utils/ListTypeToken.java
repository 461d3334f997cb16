package com.lorlebex.antivirus.utils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Keeps the List type for Gson in AntivirusUtils.toJsonString; b() is getType.
 */
final class ListTypeToken extends TypeToken<List<Object>> {
    Type b() {
        return getType();
    }
}
