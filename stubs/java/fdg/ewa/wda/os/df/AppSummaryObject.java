// Stand-in for the Youmi offer-wall SDK (fdg.ewa.wda.os.df): one offer (name, icon, text, points, URL).
// Not the real SDK; written for this project from its callers.
package fdg.ewa.wda.os.df;

import java.io.Serializable;

public class AppSummaryObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String iconUrl;
    private final String text;
    private final int points;
    private final String url;

    public AppSummaryObject(String name, String iconUrl, String text, int points, String url) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.text = text;
        this.points = points;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getText() {
        return text;
    }

    public int getPoints() {
        return points;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "AppSummaryObject{name=" + name + ", points=" + points + "}";
    }
}
