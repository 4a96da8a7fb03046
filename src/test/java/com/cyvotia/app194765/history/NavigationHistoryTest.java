/*
 * Pushes twelve entries into a NavigationHistory and pops them all; a pop returns the entry below
 * the current one, oldest last, and null once none is left, so twelve pushes keep ten entries and
 * drop key1 and key2.
 */
package com.cyvotia.app194765.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NavigationHistoryTest {
    @Test
    public void historyAndCurrentHoldTenAtMostDroppingTheOldest() {
        NavigationHistory history = new NavigationHistory();
        for (int i = 1; i <= 12; i++) {
            history.push("key" + i, "label" + i, i);
        }
        // Current is key12; the stack keeps key3 to key11.
        for (int i = 11; i >= 3; i--) {
            assertEquals("key" + i, history.pop().key);
        }
        assertNull(history.pop());
    }
}
