/*
 * Checks that AsObject's chained put calls render as JSON, with keys in the order b, d, i, l, s,
 * and read back through the typed getters. Putting null removes a key already present, NaN is not
 * stored, and getters on an absent key give false, 0 or an empty string.
 */
package com.cyrinix.g1.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AsObjectTest {
    @Test
    public void putsChainAndReadBack() {
        // 1L << 40 is 1099511627776, beyond int range, so the long must be kept exactly.
        AsObject o = new AsObject().put("b", true).put("d", 1.5).put("i", 7).put("l", 1L << 40).put("s", "x");
        assertEquals("{\"b\":true,\"d\":1.5,\"i\":7,\"l\":1099511627776,\"s\":\"x\"}", o.toString());
        assertTrue(o.getBoolean("b"));
        assertEquals(1.5, o.getDouble("d"), 0);
        assertEquals(7, o.getInt("i"));
        assertEquals(1L << 40, o.getLong("l"));
        assertEquals("x", o.getString("s"));
    }

    @Test
    public void missingNaNAndNullLeaveNoValue() {
        AsObject o = new AsObject().put("s", "x").put("s", null).put("n", Double.NaN);
        assertEquals("{}", o.toString());
        assertFalse(o.getBoolean("s"));
        assertEquals(0, o.getDouble("n"), 0);
        assertEquals(0, o.getInt("s"));
        assertEquals(0, o.getLong("s"));
        assertEquals("", o.getString("s"));
    }
}
