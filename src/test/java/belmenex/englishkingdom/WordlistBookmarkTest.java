/*
 * Robolectric tests of the bookmark word list, which gathers starred words from every word list.
 * starred() runs first-time setup, builds lists automatically through a dialog and stars four
 * words across two lists. open() walks from home through the list of lists to a titled row, checks
 * which screen the intent starts, and builds that screen from the same intent. The tall h6000dp
 * screen keeps every row laid out, so row() and rows() can read list children by index without
 * scrolling. tap() climbs to the nearest clickable parent and then idles so the list can refresh.
 */
package belmenex.englishkingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The bookmark list (wordlist_bookmark), opened from the list of lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class WordlistBookmarkTest {
    /**
     * Id of the word text in a type-0 row, the default display type.
     */
    static final int WORD = R.id.wordlist_type0_word;

    @Test
    public void showsTheStarredWordsOfEveryListOnce() throws Exception {
        MainActivity home = starred();
        // After starred() has set four stars, field 17 of wordlist.txt holds 4.
        assertEquals("4", App.read(home, "wordlist.txt").split("\t")[17]);
        wordlist_bookmark b = bookmark(home).get();
        // The bookmark screen is started with the list id 100000000.
        assertEquals(100000000, b.getIntent().getIntExtra("WCID", -1));
        assertEquals("학습을 시작합니다. 본 화면을 종료하면 출석 인정용 학습 시간에 반영됩니다.", ShadowToast.getTextOfLatestToast());
        // Words come from both lists, each appearing once, in alphabetical order.
        assertEquals("apple,apply,happy,write", rows(b, WORD));
        assertEquals(R.drawable.star_1, WordlistJobsTest.icon(row(b, 0), R.id.wordlist_type0_star));
        assertEquals(R.drawable.transparent, WordlistJobsTest.icon(row(b, 0), R.id.wordlist_type0_memorized));
        assertEquals(View.GONE, vis(b, R.id.main_hideMem_text));
        // Removing the star on write raises a toast, but the row stays shown until the next search
        // rebuilds the list.
        tap(row(b, 3).findViewById(R.id.wordlist_type0_star));
        assertEquals("write 단어가 북마크 단어장에서 제거되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("apple,apply,happy,write", rows(b, WORD));
        tap(b, "검색");
        assertEquals("apple,apply,happy", rows(b, WORD));
    }

    @Test
    public void selectWCFiltersByListAndHidesItsMemorizedWords() throws Exception {
        MainActivity home = starred();
        // A memorize record for list 10000, which later shows apple as memorized once that list is
        // selected.
        App.write(home, "memorize.txt", "10000\t1 20240101 oxxxxxxxxx\t\t");
        wordlist_bookmark b = bookmark(home).get();
        PopupMenu p = selectWC(b);
        String titles = "";
        for (int i = 0; i < p.getMenu().size(); i++) titles += p.getMenu().getItem(i).getTitle() + ",";
        // The menu offers "show all" followed by the title of each word list.
        assertEquals("모두 표시,기초 단어,수능 필수 단어,기초 단어 자동 1,기초 단어 자동 2,", titles);
        // Menu item ids are the list ids: 10000 is an automatic list, 2 is 수능 필수 단어 and −1 shows
        // all lists.
        pick(p, 10000);
        assertEquals("기초 단어 자동 1", App.text(b, R.id.main_filter0_val));
        assertEquals("apple,happy", rows(b, WORD));
        assertEquals(R.drawable.check, WordlistJobsTest.icon(row(b, 0), R.id.wordlist_type0_memorized));
        // The hide-memorized toggle appears only while a single list is selected.
        assertEquals(View.VISIBLE, vis(b, R.id.main_hideMem_text));
        tap(b, R.id.main_hideMem_text);
        assertEquals(R.drawable.check_1, WordlistJobsTest.icon(b.getWindow().getDecorView(), R.id.main_hideMem_check));
        // With memorized words hidden, apple drops out and only happy is left from list 10000.
        assertEquals("happy", rows(b, WORD));
        pick(selectWC(b), 2);
        assertEquals("apply", rows(b, WORD));
        pick(selectWC(b), -1);
        assertEquals("모두 표시", App.text(b, R.id.main_filter0_val));
        // Returning to "show all" hides the memorized check again and restores all four words.
        assertEquals(View.GONE, vis(b, R.id.main_hideMem_check));
        assertEquals("apple,apply,happy,write", rows(b, WORD));
    }

    @Test
    public void searchDisplayTypesSortAndHides() throws Exception {
        wordlist_bookmark b = bookmark(starred()).get();
        ((TextView) b.findViewById(R.id.main_filter1_value)).setText("P p");
        tap(b, "검색");
        // The query "P p" keeps the three words containing a p and drops write.
        assertEquals("apple,apply,happy", rows(b, WORD));
        ((TextView) b.findViewById(R.id.main_filter1_value)).setText("");
        tap(b, R.id.main_settings_icon2);
        assertEquals("apple,apply,happy,write", rows(b, R.id.wordlist_type2_word));
        tap(b, R.id.main_settings_icon1);
        assertEquals(R.drawable.wctype_1_on, WordlistJobsTest.icon(b.getWindow().getDecorView(), R.id.main_settings_icon1));
        assertEquals("apple,apply,happy,write", rows(b, R.id.wordlist_type1_word));
        // The sort menu has four choices, and choosing item 2 reorders the rows as apple, apply,
        // write, happy.
        tap(b, R.id.main_settings_sorttype);
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(4, p.getMenu().size());
        pick(p, 2);
        assertEquals("품사순", App.text(b, R.id.main_settings_sorttype));
        assertEquals("apple,apply,write,happy", rows(b, R.id.wordlist_type1_word));
        // Each hide toggle, paired with the column it should make invisible in the first row. The
        // right-side hide is checked through a wrapper view instead of the view itself.
        int[][] hides = {{R.id.main_hide_0_text, R.id.wordlist_type1_meaning0}, {R.id.main_hide_1_text, R.id.wordlist_type1_word},
                {R.id.main_hide_2_text, R.id.wordlist_type1_example_word}, {R.id.main_settings_hideright, R.id.wordlist_type1_word_hide}};
        for (int[] h : hides) {
            tap(b, h[0]);
            assertEquals(View.INVISIBLE, h[1] == R.id.wordlist_type1_word_hide ? WordlistJobsTest.wrapperVis(row(b, 0), h[1])
                    : row(b, 0).findViewById(h[1]).getVisibility());
        }
        tap(b, R.id.main_settings_hidemenu);
        assertEquals(View.GONE, vis(b, R.id.main_settingDetail));
        // Collapsing the settings panel hides its details but keeps all four rows.
        assertEquals(4, WordlistJobsTest.list(b).getChildCount());
    }

    @Test
    public void repeatListenQuizAndSettingsUseTheShownWords() throws Exception {
        wordlist_bookmark b = bookmark(starred()).get();
        ((TextView) b.findViewById(R.id.main_filter1_value)).setText("appl");
        tap(b, "검색");
        // After the search leaves apple and apply, repeat speaks each word followed by its
        // meanings. The two comma-separated meanings of apply are spoken as separate items.
        tap(b, R.id.main_repeat_text);
        assertEquals("현재 표시된 모든 단어가 단어-뜻 순서대로 1회씩 재생됩니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("[apple, 사과, apply, 지원하다, 응용하다]", shadowOf(b.tts).getSpokenTextList().toString());
        tap(App.find(b.getWindow().getDecorView(), "퀴즈"));
        Intent quiz = shadowOf(b).getNextStartedActivity();
        assertEquals(wordquiz.class.getName(), quiz.getComponent().getClassName());
        // The quiz gets list id −1 and the shown words as tab-separated six-field records, instead
        // of the bookmark id.
        assertEquals(-1, quiz.getIntExtra("WCID", 0));
        assertEquals("apple\t사과\tShe eats an apple every morning.\t그녀는 매일 아침 사과를 하나 먹는다.\t0\t-\t"
                + "apply\t지원하다, 응용하다\tI've applied to three colleges.\t나는 3곳의 대학에 지원했다.\t1\t-",
                quiz.getStringExtra("wordList"));
        App.click(b, "설정");
        Intent settings = shadowOf(b).getNextStartedActivity();
        assertEquals(wordcollectionsettings.class.getName(), settings.getComponent().getClassName());
        // Settings, unlike the quiz, gets the bookmark list id.
        assertEquals(100000000, settings.getIntExtra("WCID", -1));
    }

    @Test
    public void leavingTheScreenRecordsTheStudyTimeOnce() throws Exception {
        MainActivity home = App.setUp().get();
        String today = new common(home).getNowDate("" + home.getFilesDir());
        ActivityController<wordlist_bookmark> c = bookmark(home);
        int toasts = ShadowToast.shownToastCount();
        // About 1.3 seconds on screen is recorded as 1 whole second when the screen is left.
        Thread.sleep(1300);
        c.pause().stop().destroy();
        // Pausing, stopping and destroying together raise exactly one toast, so the time is
        // recorded only once.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("출석 인정용 학습 시간 1초이(가) 기록되었습니다.", ShadowToast.getTextOfLatestToast());
        // Today's daily record gets 1 second of study time and a score of 0.
        assertEquals(today + " 0 1 0\t", App.read(home, "dailyInfo.txt"));
        assertTrue(App.read(home, "base.txt").endsWith("\t" + today + "\t1 900\t0 10\t"));
    }

    // ---- helpers ----

    /** First run, autoWC lists 10000 (apple … under), 10001 (wow, write); stars on apple, happy, write, apply. */
    private static MainActivity starred() throws Exception {
        MainActivity home = App.setUp().get();
        ActivityController<wordlist> c = open(home, "기초 단어", wordlist.class);
        // The auto-build dialog is filled with 10 and confirmed, creating lists 10000 and 10001.
        tap(App.find(c.get().getWindow().getDecorView(), "자동으로 단어장 만들기"));
        View d = App.dialog();
        ((TextView) d.findViewById(R.id.edittext_edittext)).setText("10");
        d.findViewById(R.id.edittext_okbtn).performClick();
        // Stars rows 0, 5 and 11 of 기초 단어.
        for (int i : new int[]{0, 5, 11}) tap(row(c.get(), i).findViewById(R.id.wordlist_type0_star));
        c.pause().stop().destroy();
        c = open(home, "수능 필수 단어", wordlist.class);
        // Confirms that row 2 holds apply before starring it.
        assertEquals("apply", ((TextView) row(c.get(), 2).findViewById(WORD)).getText().toString());
        tap(row(c.get(), 2).findViewById(R.id.wordlist_type0_star));
        c.pause().stop().destroy();
        return home;
    }

    /** home → 단어장 → the row titled title: the screen it starts, set up. */
    private static <T extends Activity> ActivityController<T> open(MainActivity home, String title, Class<T> c) {
        App.click(home, "단어장");
        wordcollectionslist wcl = App.open(home, wordcollectionslist.class);
        // Lets the list of lists load before its rows are clicked by title.
        WordlistJobsTest.idle();
        App.click(wcl, title);
        Intent i = shadowOf(wcl).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        // Builds the started screen from the captured intent, then idles so its list is filled.
        ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
        WordlistJobsTest.idle();
        return a;
    }

    private static ActivityController<wordlist_bookmark> bookmark(MainActivity home) {
        return open(home, "북마크 단어장", wordlist_bookmark.class);
    }

    private static PopupMenu selectWC(Activity a) {
        tap(a, R.id.main_filter0_val);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void pick(PopupMenu p, int id) {
        // Calls the popup's listener directly with the item whose id is given, then idles so the
        // list refreshes.
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(id));
        WordlistJobsTest.idle();
    }

    /** Clicks v, or its nearest clickable parent, as a finger on it would. */
    private static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        // performClick returns true only when a click listener ran, so a tap that reaches no
        // handler fails the test.
        assertTrue(v.performClick());
        WordlistJobsTest.idle();
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static void tap(Activity a, String text) {
        tap(App.find(a.getWindow().getDecorView(), text));
    }

    private static View row(Activity a, int i) {
        return WordlistJobsTest.list(a).getChildAt(i);
    }

    /**
     * Joins the chosen text of every laid-out row with commas. Because of the tall screen, every
     * shown word is among the rows.
     */
    private static String rows(Activity a, int wordId) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < WordlistJobsTest.list(a).getChildCount(); i++)
            r.add(((TextView) row(a, i).findViewById(wordId)).getText().toString());
        return String.join(",", r);
    }
}
