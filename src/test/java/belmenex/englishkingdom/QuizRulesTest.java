/*
 * Robolectric tests of the quiz rules, checked against the files the app keeps in its files
 * directory. They cover which quiz types the picker will start, how grading rewrites or extends
 * the rounds in memorize.txt, and what grading writes to dailyInfo.txt, base.txt and
 * wordlistMy.txt. They also cover how common.memorizeScore turns rounds into points. The two
 * screen tests open home through App.setUp, reach a picker through QuizJobsTest.picker and drive
 * it by clicks, with allRight answering and grading a whole quiz. The score test calls common
 * directly with literal round strings.
 */
package belmenex.englishkingdom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the quiz rests on: VIP and word-count gates, memorize.txt rounds, common.memorizeScore. */
@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {
    /** Starts a meaning-to-word quiz from the picker and answers every question right. */
    private static wordquizing allRight(wordquiz picker) throws Exception {
        // performClick returns true only when a click listener ran, so the assert fails if the
        // quiz button does nothing.
        assertTrue(picker.findViewById(R.id.main_quiz0_text).performClick());
        wordquizing quiz = App.open(picker, wordquizing.class);
        // Records in words.txt are nine tab-separated fields; the matching below treats field 0 of
        // a record as the word and field 3 as its meaning.
        String[] db = App.read(quiz, "words.txt").split("\t");
        ListView lv = quiz.findViewById(R.id.main_list);
        for (int q = 0; q < lv.getAdapter().getCount(); q++) {
            View r = QuizJobsTest.row(lv, q);
            String title = ((TextView) r.findViewById(R.id.quiz_question)).getText().toString();
            // i + 8 < db.length admits only whole records: with 18 fields, i takes 0 and 9 and
            // stops at 18, so a short trailing record is never read.
            for (int i = 0; i + 8 < db.length; i += 9)
                if (title.equals("다음 중 뜻이 " + db[i + 3] + " 인 단어는?"))
                    assertTrue(App.find(r, db[i]).performClick());
        }
        // Ten answered questions are expected on this stat item before grading.
        assertEquals("10", App.text(quiz, R.id.main_quizstat_item1_value));
        // Cleared so that later showedToast checks see only toasts raised by grading.
        ShadowToast.reset();
        App.click(quiz, "채점하기");
        return quiz;
    }

    /**
     * Returns the drawable resource an ImageView was built from, so tick images can be compared
     * with R.drawable.check_0 and check_1.
     */
    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void vipTicksBuildTheCombinedQuizAndSmallListsAreRefused() throws Exception {
        MainActivity home = App.setUp().get();
        // VIP.txt set to "1" unlocks the combined quiz button main_quiz5_text.
        App.write(home, "VIP.txt", "1");
        wordquiz picker = QuizJobsTest.picker(home, "기초 단어 자동 1");
        // With no type ticked, the combined button only toasts and starts nothing.
        picker.findViewById(R.id.main_quiz5_text).performClick();
        assertEquals("원하는 퀴즈 유형에 체크해 주세요.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        // Net result of these clicks: types 0, 2 and 3 end up ticked, and quiz1 is never touched.
        int[] checks = {R.id.main_quiz3_check, R.id.main_quiz0_check, R.id.main_quiz2_check, R.id.main_quiz0_check, R.id.main_quiz0_check};
        for (int id : checks) picker.findViewById(id).performClick();   // 0 ticked, unticked, ticked again
        assertEquals(R.drawable.check_1, image(picker, R.id.main_quiz3_check));
        assertEquals(R.drawable.check_0, image(picker, R.id.main_quiz1_check));
        picker.findViewById(R.id.main_quiz5_text).performClick();
        // The started quiz gets the ticked types in ascending order, {0, 2, 3}, although they were
        // ticked as 3, 0, 2.
        assertArrayEquals(new int[] {0, 2, 3}, shadowOf(picker).getNextStartedActivity().getIntArrayExtra("quizType"));
        // A single quiz button starts just its own type, whatever is ticked.
        picker.findViewById(R.id.main_quiz3_text).performClick();
        assertArrayEquals(new int[] {3}, shadowOf(picker).getNextStartedActivity().getIntArrayExtra("quizType"));

        // List 2 holds two words, under the four-word minimum, so every quiz button, the combined
        // one included, only toasts.
        wordquiz small = QuizJobsTest.picker(home, "기초 단어 자동 2");
        assertEquals("퀴즈: 기초 단어 자동 2\n단어 개수: 2", App.text(small, R.id.main_title));
        for (int id : new int[] {R.id.main_quiz0_text, R.id.main_quiz1_text, R.id.main_quiz2_text, R.id.main_quiz3_text, R.id.main_quiz5_text}) {
            // Reset on each pass so the toast checked comes from this click.
            ShadowToast.reset();
            small.findViewById(id).performClick();
            assertEquals("퀴즈를 출제하려면 단어가 4개 이상이어야 합니다.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(small).getNextStartedActivity());
        }
    }

    @Test
    public void memorizeRoundIsRewrittenOrAddedAndGoalToastShowsOnce() throws Exception {
        MainActivity home = App.setUp().get();
        String today = new common(home).getNowDate("" + home.getFilesDir());
        wordquiz picker = QuizJobsTest.picker(home, "기초 단어 자동 1");
        // memorize.txt holds, per list, its id, then one field per round as "level date
        // o/x-string", and an empty field closing the list. Here the newest round of list 10000,
        // round 2, is all x.
        App.write(home, "memorize.txt", "10000\t1 20200101 oooooooooo\t2 20200102 xxxxxxxxxx\t\t10001\t1 20200101 oo\t\t");
        // Today's "0 900" pair becomes "900 900", so today's study-time figure already equals its
        // 900 goal; ten right answers then also meet the quiz goal of 10.
        App.write(home, "base.txt", App.read(home, "base.txt").replace(today + "\t0 900\t", today + "\t900 900\t"));

        allRight(picker);   // the last round failed: it is rewritten with today's date and this o/x added
        // Round 2 keeps its level and its old x string; its date becomes today and the new o
        // string is appended after a space.
        assertEquals("10000\t1 20200101 oooooooooo\t2 " + today + " xxxxxxxxxx oooooooooo\t\t10001\t1 20200101 oo\t\t",
                App.read(home, "memorize.txt"));
        assertTrue(ShadowToast.showedToast("오늘의 목표를 모두 달성하였습니다."));
        // score: list 10000 level 2 today = 10 points, list 10001 level 1 years ago = 0
        assertEquals(today + " 10 0 10\t", App.read(home, "dailyInfo.txt"));
        // The wordlistMy record of list 10000 carries 1 in its fifth field here, and 2 once round
        // 3 is added.
        assertTrue(App.read(home, "wordlistMy.txt").startsWith("10000\t기초 단어 자동 1\t1\t10\t1\t" + today + "\t"));

        allRight(picker);   // the last round passed: round 3 is added
        assertEquals("10000\t1 20200101 oooooooooo\t2 " + today + " xxxxxxxxxx oooooooooo\t3 " + today + " oooooooooo\t\t10001\t1 20200101 oo\t\t",
                App.read(home, "memorize.txt"));
        // The all-goals toast is not raised a second time on the same day.
        assertFalse(ShadowToast.showedToast("오늘의 목표를 모두 달성하였습니다."));
        // The score stays 10 because list 10000 is still scored from one passed round dated today,
        // now round 3. The right-answer count grows from 10 to 20.
        assertEquals(today + " 10 0 20\t", App.read(home, "dailyInfo.txt"));
        // Today's quiz pair in base.txt now reads 20 right answers against the goal of 10.
        assertTrue(App.read(home, "base.txt").endsWith(today + "\t900 900\t20 10\t"));
        assertTrue(App.read(home, "wordlistMy.txt").startsWith("10000\t기초 단어 자동 1\t1\t10\t2\t" + today + "\t"));
    }

    @Test
    public void memorizeScoreLosesPointsByLevelAndDaysFromTheNewestPassedRound() throws Exception {
        MainActivity home = App.setUp().get();
        common c = new common(home);
        String fp = "" + home.getFilesDir();
        String ten = "oooooooooo";
        // Each case is {rounds, day scored, points}. Ten words earn 10 on the round's own day. A
        // level-1 round drops to 5 a day later and 0 three days later. After two days level 2
        // shows 4 and level 3 shows 6, level 4 shows 7 after three, and level 5 or 8 still gives
        // 10 a year on. Four o's at level 2 earn 4, and an upper-case or mixed last string earns
        // 0.
        Object[][] cases = {
                {"1 20240101 " + ten, "20240101", 10}, {"1 20240101 " + ten, "20240102", 5}, {"1 20240101 " + ten, "20240104", 0},
                {"2 20240101 " + ten, "20240103", 4}, {"3 20240101 " + ten, "20240103", 6}, {"4 20240101 " + ten, "20240104", 7},
                {"5 20240101 " + ten, "20250101", 10}, {"8 20240101 " + ten, "20250101", 10},
                // the newest all-o round counts, not a later failed one
                {"3 20240101 " + ten + "\t4 20240102 xxxxxxxxxx", "20240102", 8},
                // its first o/x string gives the word count, its last one decides the pass
                {"2 20240101 xxxx ooooooooo", "20240101", 4},
                {"1 20240101 OOOO", "20240101", 0}, {"1 20240101 ooox", "20240101", 0}};
        // Each case gets the list id field "10000" in front; on failure the message names the
        // round and the day.
        for (Object[] k : cases)
            assertEquals(k[0] + " on " + k[1], k[2], c.memorizeScore("10000\t" + k[0], (String) k[1], fp));
        assertEquals(0, c.memorizeScore("oooo", "20240101", fp));   // field 0 is never scored
        // With every index -1 and a date, the result is the summed score as text. List 10000
        // (level 1, same day, ten words) gives 10 and list 10001 (level 5, four words) gives 4, so
        // "14".
        assertEquals("14", c.parseMemorizeList("10000\t1 20240101 " + ten + "\t\t10001\t5 20200101 oooo\t\t", -1, -1, -1, -1, "20240101", fp));
        // With indices 1, 0, 1, -1 and a null date, the same call returns the text of round 1 of
        // list 10000 instead of a score.
        assertEquals("1 20240101 " + ten, c.parseMemorizeList("10000\t1 20240101 " + ten + "\t\t", 1, 0, 1, -1, null, fp));
    }
}
