// Stand-in for the Youmi offer-wall SDK (fdg.ewa.wda.os): the points manager; the stand-in holds no points.
// Not the real SDK; written for this project from its callers.
package fdg.ewa.wda.os;

import android.content.Context;

public class PointsManager {

    private static PointsManager sInstance;

    private PointsManager() {
    }

    public static synchronized PointsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PointsManager();
        }
        return sInstance;
    }

    public int queryPoints() {
        return 0;
    }
}
