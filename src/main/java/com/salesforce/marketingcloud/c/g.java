/*
 * Declares abstract accessors for two nullable strings, an int, two longs and a nullable map, plus
 * a factory that fills a builder with text and a code.
 */
package com.salesforce.marketingcloud.c;

import android.annotation.SuppressLint;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

@SuppressLint({"UnknownNullness"})
public abstract class g implements Parcelable {
    // Sets the builder's b and c to the given text and code, next to calls passing 0L.
    public static g a(String text, int code) {
        com.salesforce.marketingcloud.c.a.a_2 builder = new com.salesforce.marketingcloud.c.a.a_2();
        builder.a(0L);
        builder.c(0L);
        builder.b = text;
        builder.c = code;
        builder.a(0L);
        builder.c(0L);
        return builder.b();
    }

    @Nullable
    public abstract String b();

    @Nullable
    public abstract String c();

    public abstract int d();

    public abstract long e();

    public abstract long f();

    @Nullable
    public abstract Map<String, List<String>> g();

    // True only for d() from 200 through 299: 200 and 299 pass, while 300 fails.
    public final boolean h() {
        return this.d() >= 200 && this.d() < 300;
    }

    public abstract static class a {
    }
}
