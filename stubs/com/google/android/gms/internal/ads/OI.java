// Stand-in for the mobile-ads service's pattern holder (not rebuilt).
package com.google.android.gms.internal.ads;

import java.util.regex.Pattern;

public final class OI {
    public static Pattern a;
}
