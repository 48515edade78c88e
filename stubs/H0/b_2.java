// Stand-in for the mobile-ads service's interstitial load callback (not rebuilt).
package H0;

import app.task.BaseTask;

public abstract class b_2 extends BaseTask {
}
