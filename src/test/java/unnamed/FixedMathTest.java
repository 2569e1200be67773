/*
 * Checks the 16.16 helpers: 3 / 2 gives 1.5 (98304), division by zero gives 0, 1.5 * 2 gives 3
 * (196608), and the square root of 4 gives 2 (131072).
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class FixedMathTest {

    @Test
    public void divideMultiplyAndSqrtIn16Dot16() {
        assertEquals(98304, FixedMath.divide(3 << 16, 2 << 16));
        assertEquals(0, FixedMath.divide(3 << 16, 0));
        assertEquals(196608, FixedMath.multiply(98304, 131072));
        assertEquals(131072, FixedMath.sqrt(262144));
    }
}
