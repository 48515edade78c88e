// Stand-in for the mobile-ads service's mediation adapter base (not rebuilt).
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
