package c.b.a;

public class d_2 {

    /** The most history rows that HistoryFragment keeps. */
    public static final int maxListHistory = 50;
}
