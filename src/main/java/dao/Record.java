package dao;

/** A WorkManager row: its key column and its value column. */
public final class Record {
    public final String key;
    public final Object value;

    /**
     * key binds to the first column, value to the second.
     */
    public Record(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
