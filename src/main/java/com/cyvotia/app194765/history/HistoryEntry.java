package com.cyvotia.app194765.history;

public final class HistoryEntry {
    public String key;
    public String label;
    public int viewId;

    /**
     * Equality and hash use only key, so entries that differ in label or view id are equal, and a
     * null key matches only a null key.
     */
    @Override
    public final int hashCode() {
        return (this.key == null ? 0 : this.key.hashCode()) + 31;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HistoryEntry other = (HistoryEntry) obj;
        if (this.key == null) {
            if (other.key != null) {
                return false;
            }
        } else if (!this.key.equals(other.key)) {
            return false;
        }
        return true;
    }
}
