// Stand-in for the Youmi offer-wall SDK (fdg.ewa.wda.os.df): hands out the offers it holds (none until setOffers is
// called by a test or the app's start) on the main thread, and opens an offer's URL. Not the real SDK; written for
// this project from its callers.
package fdg.ewa.wda.os.df;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class DiyOfferWallManager {

    private static DiyOfferWallManager sInstance;
    private static final List<AppSummaryObject> sOffers = new ArrayList<AppSummaryObject>();

    private final Context mContext;

    private DiyOfferWallManager(Context context) {
        mContext = context;
    }

    public static synchronized DiyOfferWallManager getInstance(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new DiyOfferWallManager(app != null ? app : context);
        }
        return sInstance;
    }

    /** Replaces the offers the stand-in holds. */
    public static void setOffers(List<AppSummaryObject> offers) {
        synchronized (sOffers) {
            sOffers.clear();
            if (offers != null) {
                sOffers.addAll(offers);
            }
        }
    }

    /** Calls back on the main thread with page pageIndex (1-based) of at most count offers; requestType is ignored. */
    public void loadOfferWallAdList(int requestType, int pageIndex, int count, final AppSummaryDataInterface callback) {
        final AppSummaryObjectList page = new AppSummaryObjectList();
        synchronized (sOffers) {
            int from = Math.max(pageIndex - 1, 0) * Math.max(count, 0);
            int to = Math.min(from + Math.max(count, 0), sOffers.size());
            for (int i = from; i < to; i++) {
                page.add(sOffers.get(i));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onLoadAppSumDataSuccess(mContext, page);
            }
        });
    }

    /** Opens the offer's URL. */
    public void openOrDownload(Context context, AppSummaryObject offer) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
