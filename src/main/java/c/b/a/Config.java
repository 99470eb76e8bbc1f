package c.b.a;

public class Config {

    /** The most history rows that HistoryFragment keeps. */
    public static final int maxListHistory = 50;
}
