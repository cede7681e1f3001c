// Stands in for the Firebase Realtime Database client (server and client reading one JSON file,
// stubs/firebase-database.json). The content of one node of that file, as parsed by org.json.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    /** A JSONObject, JSONArray, String, Number or Boolean; null for a missing node. */
    private final Object node;

    DataSnapshot(Object node) {
        this.node = node == JSONObject.NULL ? null : node;
    }

    /**
     * The node at a slash path below this one; "" is this node. Array entries are addressed by
     * their index ("0", "1", ...). A missing node gives a snapshot with a null value.
     */
    public DataSnapshot child(String path) {
        Object current = node;
        for (String name : path.split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            if (current instanceof JSONObject) {
                current = ((JSONObject) current).opt(name);
            } else if (current instanceof JSONArray && name.matches("\\d+")) {
                current = ((JSONArray) current).opt(Integer.parseInt(name));
            } else {
                current = null;
            }
        }
        return new DataSnapshot(current);
    }

    public boolean hasChild(String path) {
        return child(path).node != null;
    }

    /**
     * Array entries in index order, object entries in the order of the file.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                children.add(new DataSnapshot(((JSONArray) node).opt(i)));
            }
        } else if (node instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(((JSONObject) node).opt(keys.next())));
            }
        }
        return children;
    }

    /**
     * String, Long, Double or Boolean; an ArrayList for an array and a LinkedHashMap for an
     * object, filled the same way; null for a missing node. Each call builds a new copy.
     */
    public Object getValue() {
        if (node instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, child(key).getValue());
            }
            return map;
        }
        if (node instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (DataSnapshot child : getChildren()) {
                list.add(child.getValue());
            }
            return list;
        }
        if (node instanceof Integer || node instanceof Long) {
            return ((Number) node).longValue();
        }
        if (node instanceof Number) {
            return ((Number) node).doubleValue();
        }
        return node;
    }

    /**
     * The node turned into the type T of the indicator's anonymous subclass.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> indicator) {
        Type type = ((ParameterizedType) indicator.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return (T) convert(type);
        } catch (ReflectiveOperationException e) {
            // The real client throws DatabaseException, not IllegalStateException, when it cannot
            // map a value.
            throw new IllegalStateException("cannot convert to " + type, e);
        }
    }

    /**
     * Lists element by element; beans through their setters (a key matches "set" + key, ignoring
     * case; keys with no setter are skipped); numbers, booleans and text to the type asked for.
     */
    private Object convert(Type type) throws ReflectiveOperationException {
        if (node == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            if (raw.isAssignableFrom(ArrayList.class)) {
                Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
                List<Object> list = new ArrayList<>();
                for (DataSnapshot child : getChildren()) {
                    list.add(child.convert(element));
                }
                return list;
            }
            type = raw;
        }
        Class<?> c = (Class<?>) type;
        Object value = getValue();
        if (c.isInstance(value)) {
            return value;
        }
        // Any value becomes its text here, a number too; the real client's mapper throws
        // DatabaseException unless the node holds a string.
        if (c == String.class) {
            return value.toString();
        }
        // Anything but the text "true" gives false here, where the real mapper throws unless the
        // node holds a boolean.
        if (c == boolean.class || c == Boolean.class) {
            return Boolean.valueOf(value.toString());
        }
        // Text such as "12" is parsed here, while the real mapper throws for a string asked for as
        // a number; a number beyond int range is clamped here instead of refused.
        if (c == int.class || c == Integer.class) {
            return Double.valueOf(value.toString()).intValue();
        }
        if (c == long.class || c == Long.class) {
            return Double.valueOf(value.toString()).longValue();
        }
        if (c == double.class || c == Double.class) {
            return Double.valueOf(value.toString());
        }
        Object bean = c.getDeclaredConstructor().newInstance();
        for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Only setters are used here; the real mapper also fills public fields.
            for (Method method : c.getMethods()) {
                if (method.getParameterTypes().length == 1 && method.getName().equalsIgnoreCase("set" + key)) {
                    Object converted = child(key).convert(method.getGenericParameterTypes()[0]);
                    if (converted != null) {
                        method.invoke(bean, converted);
                    }
                    break;
                }
            }
        }
        return bean;
    }
}
