// Stand-in for the Youmi offer-wall SDK (fdg.ewa.wda.os.df): a list of offers.
// Not the real SDK; written for this project from its callers.
package fdg.ewa.wda.os.df;

import java.util.ArrayList;

public class AppSummaryObjectList extends ArrayList<AppSummaryObject> {

    private static final long serialVersionUID = 1L;
}
