package belmenex.englishkingdom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: the rules the word list screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class WordlistRulesTest {
    @Test
    public void getStartAndEndFindsTheWordOrItsFormAsAWholeWord() {
        common c = new common(RuntimeEnvironment.getApplication());
        Object[][] cases = {
                {1, "run", "He runs in the park every day.", 3, 7},          // third person, not "run" inside "runs"
                {1, "apply", "I've applied to three colleges.", 5, 12},     // consonant + y → ied
                {1, "write", "She wrote a letter.", 4, 9},                  // irregular past
                {1, "write", "It was written in ink.", 7, 14},              // irregular past participle
                {1, "make", "They are making a cake.", 9, 15},              // final e dropped before ing
                {1, "stop", "The bus stopped here.", 8, 15},                // last letter doubled
                {1, "play", "We played soccer.", 3, 9},                     // vowel + y: no doubling
                {1, "visit", "We visited Seoul.", 3, 10},                   // listed regular form
                {1, "study", "He studies hard.", 3, 10},
                {0, "child", "The children laughed.", 4, 12},               // irregular plural
                {0, "leaf", "Leaves fall in autumn.", 0, 6},                // f → ves, any case
                {0, "box", "Two boxes arrived.", 4, 9},
                {0, "cat", "The cat is sleeping.", 4, 7},                   // base form after the plural
                {2, "big", "This box is bigger than that.", 12, 18},
                {2, "happy", "the happiest day", 4, 12},
                {2, "good", "a better plan", 2, 8},
                {8, "book", "I booked a table.", 2, 8},                     // several classes: verb forms too
                {3, "quickly", "She quickly finished.", 4, 11},             // other classes: the word itself
                {7, "wow", "Wow, that is amazing!", 0, 3},
                {0, "app", "An apple a day.", -1, -1},                      // only whole words
                {1, "run", "Nothing here.", -1, -1},
                {0, "elephant", "An elf.", -1, -1},                         // longer than the sentence
        };
        for (Object[] k : cases)
            assertArrayEquals(k[1] + " in " + k[2], new int[]{(int) k[3], (int) k[4]},
                    c.getStartAndEnd((int) k[0], (String) k[1], (String) k[2]));
    }

    @Test
    public void setWCStarRewritesEveryRecordOfTheWordAndTheBookmarkCount() throws Exception {
        MainActivity home = App.setUp().get();
        autoLists(home);
        String fp = "" + home.getFilesDir();
        String words = App.read(home, "words.txt"), mine = App.read(home, "wordsMy.txt");
        common c = new common(home);
        c.setWCStar(fp, "apple", 1);    // first record of both files
        c.setWCStar(fp, "wow", 1);      // last record of words.txt
        c.setWCStar(fp, "write", 1);    // last record of wordsMy.txt
        String[][] records = {{"apple\t", "1", "10000", "\t0\t사과\tˈæpəl\tShe eats an apple every morning.\t그녀는 매일 아침 사과를 하나 먹는다.\t-\t"},
                {"wow\t", "1", "10001", "\t7\t우와\twaʊ\tWow, that is amazing!\t우와, 정말 놀랍다!\t-\t"},
                {"write\t", "1", "10001", "\t1\t쓰다\traɪt\tPlease write your name here.\t여기에 이름을 써 주세요.\t-\t"}};
        String starredWords = words, starredMine = mine;
        for (String[] r : records) {
            assertTrue(words.contains(r[0] + r[1] + r[3] + "0\t") && mine.contains(r[0] + r[2] + r[3] + "0\t"));
            starredWords = starredWords.replace(r[0] + r[1] + r[3] + "0\t", r[0] + r[1] + r[3] + "1\t");
            starredMine = starredMine.replace(r[0] + r[2] + r[3] + "0\t", r[0] + r[2] + r[3] + "1\t");
        }
        assertEquals(starredWords, App.read(home, "words.txt"));
        assertEquals(starredMine, App.read(home, "wordsMy.txt"));
        assertTrue(App.read(home, "wordlist.txt").endsWith("100000000\t북마크 단어장\t2\t3\t0\t19800101\t022220\t"));
        c.setWCStar(fp, "apple", 0);
        c.setWCStar(fp, "wow", 0);
        c.setWCStar(fp, "write", 0);
        assertEquals(words, App.read(home, "words.txt"));
        assertEquals(mine, App.read(home, "wordsMy.txt"));
        assertTrue(App.read(home, "wordlist.txt").startsWith("1\t기초 단어\t0\t12\t0\t19800101\t022220\t2\t"));
        assertTrue(App.read(home, "wordlist.txt").endsWith("100000000\t북마크 단어장\t2\t0\t0\t19800101\t022220\t"));
    }

    @Test
    public void recordStudyTimeAddsToTodayOnlyAndTellsWhenBothGoalsAreMet() throws Exception {
        MainActivity home = App.setUp().get();
        String fp = "" + home.getFilesDir();
        common c = new common(home);
        String today = c.getNowDate(fp);
        String head = "토익 900점\t100\t3\t5\t20200630 20200630 20200630\t20200101\t50 900\t3 10\t";
        App.write(home, "dailyInfo.txt", "20200101 40 50 3\t" + today + " 0 0 0\t");
        App.write(home, "base.txt", head + today + "\t898 900\t10 10\t");
        c.recordStudyTime(System.currentTimeMillis() - 800, fp);   // 250 ms of grace: one second
        assertEquals("출석 인정용 학습 시간 1초이(가) 기록되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("20200101 40 50 3\t" + today + " 0 1 0\t", App.read(home, "dailyInfo.txt"));
        assertEquals(head + today + "\t899 900\t10 10\t", App.read(home, "base.txt"));
        c.recordStudyTime(System.currentTimeMillis() - 1000, fp);  // crosses 900 with the quiz goal met
        assertEquals("오늘의 목표를 모두 달성하였습니다.", ShadowToast.getTextOfLatestToast());
        c.recordStudyTime(System.currentTimeMillis() - 1000, fp);  // already past the goal: no second message
        assertEquals("출석 인정용 학습 시간 1초이(가) 기록되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(head + today + "\t901 900\t10 10\t", App.read(home, "base.txt"));

        App.write(home, "base.txt", head + today + "\t899 900\t9 10\t");
        c.recordStudyTime(System.currentTimeMillis() - 1000, fp);  // quiz goal not met: no message
        assertEquals("출석 인정용 학습 시간 1초이(가) 기록되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(head + today + "\t900 900\t9 10\t", App.read(home, "base.txt"));
        new java.io.File(home.getFilesDir(), "dailyInfo.txt").delete();
        c.recordStudyTime(System.currentTimeMillis() - 5000, fp);  // no daily record: nothing written
        assertEquals(head + today + "\t900 900\t9 10\t", App.read(home, "base.txt"));
    }

    @Test
    public void autoWCRefusesBadCountsAndSkipsWordsAlreadyInUserLists() throws Exception {
        MainActivity home = App.setUp().get();
        wordlist w = openList(home, "기초 단어").get();
        View d = autoWC(w);
        assertEquals("단어장 1개당 단어 개수 입력 (10~50개, VIP 유저는 최대 200개)", text(d, R.id.edittext_info));
        assertEquals("30", text(d, R.id.edittext_edittext));
        String[][] refused = {{"9", "단어장 1개당 10~50개만 가능합니다."}, {"51", "단어장 1개당 10~50개만 가능합니다."},
                {"", "단어장 1개당 단어 개수를 입력해 주세요."}, {"열", "단어 개수는 숫자로 입력해 주세요."}};
        for (String[] r : refused) {
            ok(d, r[0]);
            assertEquals(r[0], r[1], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        App.write(home, "VIP.txt", "1");
        d = autoWC(w);
        assertEquals("단어장 1개당 단어 개수 입력 (10~200개)", text(d, R.id.edittext_info));
        ok(d, "201");
        assertEquals("단어장 1개당 10~200개만 가능합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("", App.read(home, "wordsMy.txt") + App.read(home, "wordlistMy.txt"));

        ((TextView) w.findViewById(R.id.main_kwd)).setText("pp");   // apple, happy
        App.click(w, "검색");
        ok(autoWC(w), "10");
        assertEquals("단어장 생성 완료", ShadowToast.getTextOfLatestToast());
        ((TextView) w.findViewById(R.id.main_kwd)).setText("");
        App.click(w, "검색");
        ok(autoWC(w), "200");
        assertEquals("단어장 생성 완료 (사용자 추가 단어장에 이미 있는 2개 제외)", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        String lists = "10000\t기초 단어 자동 1\t1\t2\t0\t19800101\t022220\t10001\t기초 단어 자동0 1\t1\t10\t0\t19800101\t022220\t";
        assertEquals(lists, App.read(home, "wordlistMy.txt"));
        String mine = App.read(home, "wordsMy.txt");
        assertTrue(mine.startsWith("apple\t10000\t") && mine.contains("-\t0\thappy\t10000\t2\t")
                && mine.contains("-\t0\tbeautiful\t10001\t") && mine.contains("-\t0\tbook\t10001\t"));
        assertEquals(12 * 9, mine.split("\t").length);
        ok(autoWC(w), "10");
        assertEquals("추가할 단어가 없거나 모두 기존 사용자 추가 단어장에 존재하므로, 단어장 생성이 불가능합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(lists, App.read(home, "wordlistMy.txt"));
        assertEquals(mine, App.read(home, "wordsMy.txt"));
    }

    // ---- helpers ----

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<wordlist> openList(MainActivity home, String title) {
        App.click(home, "단어장");
        wordcollectionslist wcl = App.open(home, wordcollectionslist.class);
        idle();
        App.click(wcl, title);
        ActivityController<wordlist> c = Robolectric.buildActivity(wordlist.class, shadowOf(wcl).getNextStartedActivity()).setup();
        idle();
        return c;
    }

    /** Taps "자동으로 단어장 만들기": the dialog's content. */
    private static View autoWC(wordlist w) {
        View v = App.find(w.getWindow().getDecorView(), "자동으로 단어장 만들기");
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
        return App.dialog();
    }

    private static void ok(View dialog, String count) {
        ((TextView) dialog.findViewById(R.id.edittext_edittext)).setText(count);
        dialog.findViewById(R.id.edittext_okbtn).performClick();
        idle();
    }

    /** autoWC on 기초 단어, 10 a list: 10000 (apple … under), 10001 (wow, write). */
    private static void autoLists(MainActivity home) {
        ActivityController<wordlist> c = openList(home, "기초 단어");
        ok(autoWC(c.get()), "10");
        c.pause().stop().destroy();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
