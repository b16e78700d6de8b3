// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served
// here): the value at one location of the in-memory tree, as it was when the snapshot was taken.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    /** A leaf or a map in key order, never changed (see FirebaseDatabase.root). */
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    /** String, Long, Double, Boolean, Map<String, Object>, List<Object>, or null for no data. */
    public Object getValue() {
        return plain(node);
    }

    /** The value as a T: a number, a String, or a bean filled through its setters or public fields. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(plain(node), valueType);
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map)
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet())
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
        return children;
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    /** A getter's or setter's name less its prefix, leading capitals lowered: Name → name, uID → uID. */
    static String propertyName(String name) {
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++)
            chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static Object plain(Object node) {
        if (!(node instanceof Map))
            return node;
        Map<String, Object> map = (Map<String, Object>) node;
        // Keys 0..n that fill more than half of that range come back as a list, nulls in the gaps.
        boolean indexed = true;
        long last = -1;
        for (String key : map.keySet()) {
            Long index = FirebaseDatabase.index(key);
            indexed &= index != null && index >= 0;
            if (!indexed)
                break;
            last = Math.max(last, index);
        }
        if (indexed && 2L * map.size() > last + 1) {
            List<Object> list = new ArrayList<>(Collections.nCopies((int) last + 1, null));
            for (Map.Entry<String, Object> entry : map.entrySet())
                list.set(Integer.parseInt(entry.getKey()), plain(entry.getValue()));
            return list;
        }
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet())
            values.put(entry.getKey(), plain(entry.getValue()));
        return values;
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value) || (type == boolean.class && value instanceof Boolean))
            return value;
        // Any value but a map or list becomes a String here; the real mapper throws for anything
        // not already a String.
        if (type == String.class && !(value instanceof Map || value instanceof List))
            return value.toString();
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class)
                return number.intValue();
            if (type == long.class || type == Long.class)
                return number.longValue();
            if (type == double.class || type == Double.class)
                return number.doubleValue();
            if (type == float.class || type == Float.class)
                return number.floatValue();
        }
        // The real client throws DatabaseException in these cases, not IllegalArgumentException.
        if (!(value instanceof Map) || type.isPrimitive() || type == String.class)
            throw new IllegalArgumentException("Can't convert " + value.getClass().getName() + " to " + type.getName());
        // A bean: made with its public no-arg constructor, then each key set through its setter
        // or public field; keys it has neither for are left out.
        try {
            // Annotations such as @Exclude and @PropertyName are not read here, unlike the real
            // mapper.
            Object bean = type.getConstructor().newInstance();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                Method setter = setter(type, entry.getKey());
                Field field = setter == null ? field(type, entry.getKey()) : null;
                if (setter != null)
                    setter.invoke(bean, convert(entry.getValue(), setter.getParameterTypes()[0]));
                else if (field != null)
                    field.set(bean, convert(entry.getValue(), field.getType()));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't convert to " + type.getName(), e);
        }
    }

    private static Method setter(Class<?> type, String key) {
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if (name.startsWith("set") && name.length() > 3 && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers()) && propertyName(name.substring(3)).equals(key))
                return method;
        }
        return null;
    }

    private static Field field(Class<?> type, String key) {
        for (Field field : type.getFields())
            if (field.getName().equals(key) && !Modifier.isStatic(field.getModifiers()))
                return field;
        return null;
    }
}
