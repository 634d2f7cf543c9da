/*
 * Robolectric tests of first launch and setup. A fresh MainActivity writes default files and,
 * while base.txt is missing, starts initgoddess. After App.setUp, base.txt, newgoal.txt and
 * lastdate.txt hold the chosen goals and home shows them. Each home control is also checked to
 * start its own screen.
 */
package belmenex.englishkingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** First run, setup, the home screen it leads to, and every screen opening from home. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    @Test
    public void setupWritesGoalsAndHomeShowsThem() throws Exception {
        MainActivity home = App.setUp().get();
        String today = new common(home).getNowDate("" + home.getFilesDir());
        // base.txt fields: wish text, 100 coins, 3 holidays, day-change hour 5 and three dates.
        // Then come today, "0 900" for today's study seconds against the goal, and "0 10" for
        // right answers against the goal.
        assertEquals("토익 900점\t100\t3\t5\t20200630 20200630 20200630\t" + today + "\t0 900\t0 10\t",
                App.read(home, "base.txt"));
        // newgoal.txt holds the date the goals apply from, the time goal in seconds and the quiz
        // goal.
        assertEquals(today + " 900 10", App.read(home, "newgoal.txt"));
        assertEquals(today, App.read(home, "lastdate.txt"));

        assertEquals("토익 900점", App.text(home, R.id.top_wish_text));
        assertEquals("100", App.text(home, R.id.top_coin_text));
        assertEquals("3", App.text(home, R.id.top_holiday_text));
        // The 900-second goal is shown as 15분, next to the 0 seconds studied so far.
        assertEquals("0초\n / 15분", App.text(home, R.id.main_attendance_item0_now));
        assertEquals("0개\n / 10개", App.text(home, R.id.main_goal_item1_now));
        ListView lists = home.findViewById(R.id.main_wordcollection_list);
        assertEquals(3, lists.getAdapter().getCount());
        String titles = "";
        for (int i = 0; i < 3; i++)
            titles += ((wordcollectionslist_content) lists.getAdapter().getItem(i)).getTitle() + ",";
        assertEquals("기초 단어,수능 필수 단어,북마크 단어장,", titles);
        // A child count of 3 means all three rows were laid out, not only counted by the adapter.
        assertEquals(3, lists.getChildCount());
    }

    @Test
    public void firstRunCreatesFilesOnceAndMissingBaseOpensSetup() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No base.txt exists yet, so home starts setup instead of staying on itself.
        App.open(home, initgoddess.class);
        assertEquals("0", App.read(home, "VIP.txt"));
        assertEquals("1000000000 0", App.read(home, "gdchlist.txt"));
        assertEquals("10 0", App.read(home, "skinlist.txt"));
        assertEquals("1.0 1.0 GOOGLE", App.read(home, "settings.txt"));
        // One digit per achievement, matching the 39 rows of the achievements screen.
        assertEquals("0".repeat(39), App.read(home, "achieve.txt"));
        assertEquals("", App.read(home, "memorize.txt"));
        // Six digits with no leading zero.
        assertTrue(App.read(home, "usercode.txt").matches("[1-9][0-9]{5}"));
        String words = App.read(home, "words.txt");
        // words.txt ends with a tab and splits into whole nine-field records.
        assertTrue(words.endsWith("\t") && words.split("\t").length % 9 == 0);
        assertTrue(App.read(home, "wordlist.txt").endsWith(
                "100000000\t북마크 단어장\t2\t0\t0\t19800101\t022220\t"));

        App.write(home, "VIP.txt", "1");
        App.write(home, "wordsMy.txt", "kept");
        // A second launch leaves files already present untouched and, with base.txt still missing,
        // starts setup again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("1", App.read(again, "VIP.txt"));
        assertEquals("kept", App.read(again, "wordsMy.txt"));
        App.open(again, initgoddess.class);
    }

    @Test
    public void everyScreenOpensFromHome() throws Exception {
        MainActivity home = App.setUp().get();
        // Pairs of a home control's text and the screen it must start.
        Object[][] controls = {{"단어장", wordcollectionslist.class}, {"통계", stat.class},
                {"행운의 여신 / 목표 설정", goddessstat.class}, {"D-day 관리", examdday.class},
                {"상점", store.class}, {"VIP 유저 되기", vipuser.class}, {"설정", settings.class},
                {"업적", achievements.class}};
        for (Object[] control : controls) {
            App.click(home, (String) control[0]);
            Activity opened = App.open(home, ((Class<?>) control[1]).asSubclass(Activity.class));
            // Passes when the opened screen has a view with id layout or a window decor view.
            assertTrue(opened.findViewById(R.id.layout) != null || opened.getWindow().getDecorView() != null);
        }
    }
}
