// Stand-in for the mobile-ads service's view signals source (not rebuilt).
package signals;

public interface ViewSignalsProvider {
    Object getViewSignals();
}
