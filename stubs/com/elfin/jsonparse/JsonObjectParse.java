// Replacement for com.elfin.jsonparse.JsonObjectParse (outside code that can't be had): maps a JSON object onto a bean by field name through Gson.
package com.elfin.jsonparse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Each bean field takes the value of the JSON key of the same name, converted by Gson to the field's
 * type (numbers into String fields too). A value Gson can't convert to the field's type (e.g. an
 * array the caller parses itself into a String field) is left out. getObj() is null when the bean
 * can't be made.
 */
public class JsonObjectParse {
	private static final Gson GSON = new Gson();
	private Object obj;

	public JsonObjectParse(String json, Class<?> beanClass) {
		JsonObject src = JsonParser.parseString(json).getAsJsonObject();
		try {
			obj = beanClass.newInstance();
		} catch (Exception e) {
			return;
		}
		for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				JsonElement value = src.get(f.getName());
				if (value == null || value.isJsonNull() || Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				try {
					f.setAccessible(true);
					f.set(obj, GSON.fromJson(value, f.getGenericType()));
				} catch (Exception e) {
				}
			}
		}
	}

	public Object getObj() {
		return obj;
	}
}
