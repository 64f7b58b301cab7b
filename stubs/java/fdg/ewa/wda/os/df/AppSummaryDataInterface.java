// Stand-in for the Youmi offer-wall SDK (fdg.ewa.wda.os.df): the callback of DiyOfferWallManager.loadOfferWallAdList.
// Not the real SDK; written for this project from its callers.
package fdg.ewa.wda.os.df;

import android.content.Context;

public interface AppSummaryDataInterface {

    void onLoadAppSumDataFailed();

    void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList data);

    void onLoadAppSumDataFailedWithErrorCode(int errorCode);
}
