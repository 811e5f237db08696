package app.ble.support;

public abstract class LongArrays {

    public static long[] concat(long[]... arrays) {

        /*
            calculate total amount of elements 
            and check whether it can fit in an int
        */
        long totalLength = 0L;
        for (long[] array : arrays) {
            // The total is summed as a long so it can be checked against the int range.
            totalLength += array.length;
        }
        int result = (int)totalLength;
        // Fails when the total exceeds Integer.MAX_VALUE.
        com.google.common.base.Preconditions.checkArgument(totalLength == result,
                "the total number of elements (%s) in the arrays must fit in an int",
                totalLength);

        /*
            join the results inside a new long array
        */
        long[] resultArray = new long[result];
        int IndexInResultCouter = 0;
        for (long[] array : arrays) {
            // Arrays are copied in argument order.
            System.arraycopy(array, 0, resultArray, IndexInResultCouter, array.length);
            IndexInResultCouter += array.length;
        }

        return resultArray;

    }

    public static int hashLong(long value) {
        // XORs the high and low 32 bits. For example, 1L << 32 hashes to 1.
        return (int)(value ^ (value >>> 0x20));
    }
}
