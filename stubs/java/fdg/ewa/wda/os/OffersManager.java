// Stand-in for the Youmi offer-wall SDK (fdg.ewa.wda.os): the offers manager, which only keeps the values it is
// given. Not the real SDK; written for this project from its callers.
package fdg.ewa.wda.os;

import android.content.Context;

public class OffersManager {

    private static OffersManager sInstance;

    private String mCustomUserId;
    private boolean mUsingServerCallBack;

    private OffersManager() {
    }

    public static synchronized OffersManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OffersManager();
        }
        return sInstance;
    }

    public void setCustomUserId(String userId) {
        mCustomUserId = userId;
    }

    public void setUsingServerCallBack(boolean usingServerCallBack) {
        mUsingServerCallBack = usingServerCallBack;
    }
}
