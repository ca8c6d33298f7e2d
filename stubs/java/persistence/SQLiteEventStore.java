// Stand-in for DataTransport's event store constants (renamed by the shrinker): a metadata entry and the cursor function type.
package persistence;

public class SQLiteEventStore {
    public interface Function {
        Object apply(Object input);
    }

    public static class MetadataEntry {
        public final String key;
        public final String value;

        public MetadataEntry(String key, String value, Object unused) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof MetadataEntry && key.equals(((MetadataEntry) o).key) && value.equals(((MetadataEntry) o).value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() * 31 + value.hashCode();
        }
    }
}
