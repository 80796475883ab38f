// Stand-in for the Answers SDK's custom event: a name and its string attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public CustomEvent(String name) {
        this.name = name;
    }

    /**
     * Unlike the SDK, stores nulls unchecked.
     */
    public void putCustomAttribute(String key, String value) {
        attributes.put(key, value);
    }

    @Override
    public String toString() {
        return attributes.isEmpty() ? name : name + " " + attributes;
    }
}
