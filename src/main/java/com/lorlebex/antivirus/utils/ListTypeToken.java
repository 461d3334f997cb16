package com.lorlebex.antivirus.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the List type for Gson in AntivirusUtils.toJsonString.
 */
final class ListTypeToken extends TypeToken<List<Object>> {
}
