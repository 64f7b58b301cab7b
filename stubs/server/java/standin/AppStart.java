// The start: launches the app under Robolectric (its Android host) through the manifest's launcher intent, with the
// stand-in servers answering and three offers put into the Youmi stand-in, lets the first replies arrive, writes a
// screenshot of the home screen to target/home.png and prints the texts the screen shows.
// Run: mvn -B -ntp test -Dtest=AppStart
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Arrays;

import fdg.ewa.wda.os.df.AppSummaryObject;
import fdg.ewa.wda.os.df.DiyOfferWallManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        String pic = "http://app-server.example/uploads/";
        DiyOfferWallManager.setOffers(Arrays.asList(
                new AppSummaryObject("每日签到", pic + "offer.png", "下载并打开签到", 120, "http://app-server.example/offer/1"),
                new AppSummaryObject("阅读资讯", pic + "offer.png", "阅读三篇文章", 80, "http://app-server.example/offer/2"),
                new AppSummaryObject("注册体验", pic + "offer.png", "注册并登录一次", 200, "http://app-server.example/offer/3")));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + main.getName() + "; screenshot: target/home.png; the screen shows:");
        print(decor);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
