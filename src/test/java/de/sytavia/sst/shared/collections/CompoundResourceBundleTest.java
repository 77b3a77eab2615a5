/*
 * Tests a resource bundle made of several bundles, which are searched in the order given.
 */
package de.sytavia.sst.shared.collections;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class CompoundResourceBundleTest {

    private static ResourceBundle bundle(Object[][] contents) {
        return new ListResourceBundle() {
            @Override
            protected Object[][] getContents() {
                return contents;
            }
        };
    }

    @Test
    void firstBundleHoldingAKeyWins() {
        ResourceBundle b = new CompoundResourceBundle(bundle(new Object[][] {{"a", "1"}, {"b", "2"}}),
                bundle(new Object[][] {{"b", "20"}, {"c", "30"}}));
        // b is in both bundles; the first bundle's 2 wins over 20.
        assertEquals("2", b.getString("b"));
        assertEquals("30", b.getString("c"));
        // The key set is the union of all bundles' keys, with b counted once.
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), b.keySet());
        // A key found in no bundle throws, as it does for an ordinary bundle.
        assertThrows(MissingResourceException.class, () -> b.getString("missing"));
    }
}
