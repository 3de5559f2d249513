// Stand-in for Bukkit's FileConfiguration: flat keys over the values a YAML file holds.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    /** The text of any value, null when the key is missing. */
    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        if (values.get(key) instanceof List) {
            for (Object item : (List<?>) values.get(key)) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public abstract void save(File file) throws IOException;
}
