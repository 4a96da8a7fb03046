/*
 * Bounded back stack: push stores the current entry and makes the new one current, pop makes the
 * latest stored entry current and drops the old current, and peek returns that stored entry
 * without changing anything.
 */
package com.cyvotia.app194765.history;

import java.util.Stack;

public final class NavigationHistory {
    private HistoryEntry current;
    private int maxSize = 10;
    private final HistoryEntry emptyEntry = new HistoryEntry();
    private Stack history = new Stack();

    public final HistoryEntry push(String key, String label, int viewId) {
        // drop the oldest entries so that history plus current stays below maxSize
        while (this.history.size() + (this.current == null ? 0 : 1) >= this.maxSize) {
            // With maxSize 10, nine stored entries plus a current one make 10, so the oldest is
            // removed, leaving 8; the push then stores current, ending with 9 stored plus the new
            // current.
            this.history.remove(this.history.firstElement());
        }
        HistoryEntry entry = new HistoryEntry();
        entry.key = key;
        entry.viewId = viewId;
        entry.label = label;
        if (this.current != null) {
            this.history.add(this.current);
        }
        this.current = entry;
        return this.current;
    }

    public final HistoryEntry pop() {
        // With nothing stored, pop returns null and leaves the current entry unchanged.
        if (this.history.size() == 0) {
            return null;
        }
        this.current = (HistoryEntry) this.history.pop();
        return this.current;
    }

    public final HistoryEntry peek() {
        if (this.history.size() == 0) {
            return null;
        }
        return (HistoryEntry) this.history.peek();
    }
}
