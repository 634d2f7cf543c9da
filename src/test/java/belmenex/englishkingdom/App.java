package belmenex.englishkingdom;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helper: runs the app as a user does, from its first start, and reads its files. */
public final class App {
    private App() {}

    /** First start from the launcher, setup through its real views (wish, 15분, 10개), back home. */
    public static ActivityController<MainActivity> setUp() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        initgoddess init = open(home.get(), initgoddess.class);
        click(init, "다음");
        click(init, "소원 입력");
        View wish = dialog();
        ((TextView) wish.findViewById(R.id.edittext_edittext)).setText("토익 900점");
        wish.findViewById(R.id.edittext_okbtn).performClick();
        click(init, "다음");
        clickSibling(init.findViewById(R.id.promise_0_text), 1);   // up: 10분 to 15분
        clickSibling(init.findViewById(R.id.promise_1_text), 1);   // up: 10개 to 15개
        clickSibling(init.findViewById(R.id.promise_1_text), 2);   // down: back to 10개
        click(init, "영어왕국 입장!");
        dialog().findViewById(R.id.gm_msg).performClick();
        assertTrue(init.isFinishing());
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Builds and starts the activity that the last click on from started, checking its class. */
    public static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The content view of the newest dialog. */
    public static View dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** Clicks the shown view with exactly this text. */
    public static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view \"" + text + "\"", v);
        assertTrue(text, v.performClick());
    }

    /** Clicks the n-th sibling after view v, such as a stepper's arrow. */
    public static void clickSibling(View v, int n) {
        ViewGroup parent = (ViewGroup) v.getParent();
        View sibling = parent.getChildAt(parent.indexOfChild(v) + n);
        (sibling instanceof ViewGroup ? ((ViewGroup) sibling).getChildAt(0) : sibling).performClick();   // the image under its word
    }

    /** The shown TextView with exactly this text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE || root.getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_NO) return null;   // a word over an image (style ControlWord) is not the control
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String read(Context c, String name) throws Exception {
        return new String(Files.readAllBytes(new File(c.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
    }

    public static void write(Context c, String name, String content) throws Exception {
        Files.write(new File(c.getFilesDir(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
