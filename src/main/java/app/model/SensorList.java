/*
 * The map is a raw type, so keys and values must be cast.
 */
package app.model;

import java.util.Map;

/**
 * The sensors found, by name.
 */
public class SensorList {
    public Map byName;
}
