/*
 * Orders items by descending score from the NI given at construction: compare returns l(second)
 * minus l(first), so higher-scored items sort first.
 */
package com.google.android.gms.internal.ads;

import java.util.Comparator;
import java.util.regex.Pattern;

public final class II implements Comparator {
    public final NI f;

    public II(NI f) {
        this.f = f;
    }

    @Override
    public final int compare(Object first, Object second) {
        Pattern pattern = OI.a;
        NI scorer = this.f;
        return scorer.l(second) - scorer.l(first);
    }
}
