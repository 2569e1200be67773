/*
 * Checks that findChild returns the most recently added child with the code, not the first one,
 * and null when none matches.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuItemTest {

    @Test
    public void findChildReturnsTheLatestMatchOrNull() {
        MenuItem root = new MenuItem();
        root.addChild(7, 1, "first");
        root.addChild(7, 2, "second");
        root.addChild(8, 3, "other");
        assertEquals("second", root.findChild(7).text);
        assertNull(root.findChild(9));
    }
}
