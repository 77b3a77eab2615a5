/*
 * Tests iterable and iterator views that turn enum constants into their names or ordinals, using
 * data with a null element in the middle.
 */
package de.sytavia.sst.shared.collections;

import static de.sytavia.sst.shared.collections.SERCollectionUtils.asList;
import static java.lang.Thread.State.NEW;
import static java.lang.Thread.State.RUNNABLE;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class EnumViewsTest {

    /**
     * The null in the middle checks how each view handles a missing constant.
     */
    private static final Thread.State[] STATES = {NEW, null, RUNNABLE};
    private static final List<Thread.State> STATE_LIST = Arrays.asList(STATES);

    @Test
    void namesOfArrayAndIterator() {
        assertEquals(Arrays.asList("NEW", null, "RUNNABLE"), asList(new EnumNameIterable<>(STATES)));
        assertEquals(Arrays.asList("NEW", null, "RUNNABLE"), asList(new EnumNameIterator<>(STATE_LIST.iterator())));
        // A null array yields no names rather than throwing.
        assertTrue(asList(new EnumNameIterable<>((Thread.State[]) null)).isEmpty());
    }

    @Test
    void ordinalsGiveNullOrdinalForNullElements() {
        // The second argument is the ordinal given for null elements: NEW is 0, RUNNABLE is 1, and
        // null becomes 99.
        assertEquals(Arrays.asList(0, 99, 1), asList(new EnumOrdinalIterable<>(STATE_LIST, 99)));
        // Without that argument, a null element gives -1.
        assertEquals(Arrays.asList(0, -1, 1), asList(new EnumOrdinalIterable<>(STATES)));
        assertEquals(Arrays.asList(0, -1, 1), asList(new EnumOrdinalIterator<>(STATE_LIST.iterator())));
    }
}
