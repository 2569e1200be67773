/*
 * 16.16 fixed-point arithmetic, where 65536 is 1.0; a zero divisor yields 0.
 */
package unnamed;

public final class FixedMath {

    public static int divide(int numerator, int denominator) {
        long numerl = numerator;

        if (denominator == 0) {
            return 0;
        }

        numerl <<= 32;

        // Shifting up by 32 and down by 16 keeps extra precision: 3.0 / 2.0 gives 98304, that is
        // 1.5.
        return (int) (numerl / denominator >> 16);
    }

    private static long divideLong(long numerator, long denominator) {
        if (denominator == 0) {
            return 0;
        }
        numerator <<= 32;
        return numerator / denominator >> 16;
    }

    public static int multiply(int value1, int value2) {
        long multl = (long) value1 * value2;

        return (int) (multl >> 16);
    }

    /**
     * Newton's method, 16 steps from (value + 1.0) / 2.
     */
    public static int sqrt(int value) {
        long t = ((value + (1 << 16)) >> 1);

        for (int i = 0; i < 16; i++) {
            long new_t = divideLong(value, t);
            new_t += t;
            t = new_t >> 1;
        }

        return (int) t;
    }
}
