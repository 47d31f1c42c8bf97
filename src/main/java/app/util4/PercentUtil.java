package app.util4;

public abstract class PercentUtil {

    public static void computePercent(int part, int total) {
        if (part == total)
            return;
        // Returning on a zero total avoids an ArithmeticException from integer division.
        if (total == 0)
            return; //有可能0/0 或 n/0
        if (part == 0)
            return;

        // The resulting percentage is not used.
        int per = part * 100 / total;
    }
}
