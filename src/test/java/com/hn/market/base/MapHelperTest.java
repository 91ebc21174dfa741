/*
 * Checks that MapHelper keeps one value per key, with a later Register replacing the earlier
 * value, and that it returns null for a key it lacks. It must throw NullPointerException for a
 * null or empty key or a null value.
 */
package com.hn.market.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class MapHelperTest {
    @Test
    public void registersReplacesFindsAndRejectsMissingKeysOrValues() {
        MapHelper<String, String> payloads = new MapHelper<String, String>();
        payloads.Register("gem_pack", "first");
        payloads.Register("gem_pack", "second");
        assertEquals("second", payloads.Find("gem_pack"));
        assertNull(payloads.Find("coin_pack"));

        assertThrows(NullPointerException.class, () -> payloads.Register(null, "payload"));
        assertThrows(NullPointerException.class, () -> payloads.Register("", "payload"));
        assertThrows(NullPointerException.class, () -> payloads.Register("coin_pack", null));
        assertThrows(NullPointerException.class, () -> payloads.Find(null));
        // The rejected registers leave only gem_pack behind.
        assertEquals(1, payloads.keySet().size());
    }
}
