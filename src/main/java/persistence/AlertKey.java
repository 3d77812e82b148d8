package persistence;

public final class AlertKey {
    public int component;
    public int level;
    public int type;

    // equals based on field values
    @Override
    public boolean equals(Object o) {
        if (o instanceof AlertKey) {
            AlertKey key = (AlertKey)o;
            // type is compared directly; component and level go through AlertKind.isSame.
            return enums.AlertKind.isSame(key.component, component) &&
                    key.type == type &&
                    enums.AlertKind.isSame(key.level, level);
        }

        return false;
    }

    // hashes the fields that equals compares, so equal keys meet in hash maps and sets
    @Override
    public int hashCode() {
        return java.util.Objects.hash(component, level, type);
    }
}
