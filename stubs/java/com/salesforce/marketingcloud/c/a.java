/*
 * Stand-in for the push SDK's value class that c.java extends and g.java builds (the SDK's own class
 * can't be had). Written from those two callers: it holds the six values that c parcels and returns
 * them through g's getters; a_2 is the builder that g.a(...) fills.
 */
package com.salesforce.marketingcloud.c;

import java.util.List;
import java.util.Map;

public abstract class a extends g {
    protected final String a_4;
    protected final String b;
    protected final int c;
    protected final long d;
    protected final long r;
    protected final Map<String, List<String>> s;

    a(String first, String second, int number, long firstTime, long secondTime, Map<String, List<String>> map) {
        this.a_4 = first;
        this.b = second;
        this.c = number;
        this.d = firstTime;
        this.r = secondTime;
        this.s = map;
    }

    @Override public String b() { return a_4; }
    @Override public String c() { return b; }
    @Override public int d() { return c; }
    @Override public long e() { return d; }
    @Override public long f() { return r; }
    @Override public Map<String, List<String>> g() { return s; }

    public static final class a_2 {
        public String b;
        public int c;
        private long firstTime;
        private long secondTime;

        public a_2 a(long time) { firstTime = time; return this; }
        public a_2 c(long time) { secondTime = time; return this; }
        public g b() { return new com.salesforce.marketingcloud.c.c(null, b, c, firstTime, secondTime, null); }
    }
}
