/*
 * Checks, under Robolectric with a very tall screen, four rules the word list screens depend on:
 * where a word or one of its inflected forms sits in a sentence as a whole word, how a bookmark
 * flag is rewritten across words.txt, wordsMy.txt and the count in wordlist.txt, how study time is
 * added to today's record with a single toast once both daily goals are met, and how a spelling
 * edit that clashes with another list is refused. Each test except the first builds a fresh
 * MainActivity through App.setUp and reads and writes that activity's files directory through the
 * App helpers.
 */
package belmenex.englishkingdom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the word list screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class WordlistRulesTest {
    @Test
    public void getStartAndEndFindsTheWordOrItsFormAsAWholeWord() {
        common c = new common(RuntimeEnvironment.getApplication());
        // Each row holds a word class code, the word, the sentence, and the expected start and
        // end, with the end exclusive; "runs" in "He runs in the park" gives 3 and 3 + 4 = 7, and
        // a row with no whole-word match expects -1 for both.
        Object[][] cases = {
                {1, "run", "He runs in the park every day.", 3, 7}, // third person, not "run" inside "runs"
                {1, "apply", "I've applied to three colleges.", 5, 12}, // consonant + y → ied
                {1, "write", "She wrote a letter.", 4, 9}, // irregular past
                {1, "write", "It was written in ink.", 7, 14}, // irregular past participle
                {1, "make", "They are making a cake.", 9, 15}, // final e dropped before ing
                {1, "stop", "The bus stopped here.", 8, 15}, // last letter doubled
                {1, "play", "We played soccer.", 3, 9}, // vowel + y: no doubling
                {1, "visit", "We visited Seoul.", 3, 10}, // listed regular form
                {0, "child", "The children laughed.", 4, 12}, // irregular plural
                {0, "leaf", "Leaves fall in autumn.", 0, 6}, // f → ves, any case
                {0, "cat", "The cat is sleeping.", 4, 7}, // base form after the plural
                {2, "big", "This box is bigger than that.", 12, 18},
                {2, "happy", "the happiest day", 4, 12},
                {8, "book", "I booked a table.", 2, 8}, // several classes: verb forms too
                {3, "quickly", "She quickly finished.", 4, 11}, // other classes: the word itself
                {7, "wow", "Wow, that is amazing!", 0, 3},
                {0, "app", "An apple a day.", -1, -1}, // only whole words
                {1, "run", "Nothing here.", -1, -1},
                {0, "elephant", "An elf.", -1, -1}, // longer than the sentence
        };
        // The message joins the word and the sentence so that a failing row can be found among the
        // others.
        for (Object[] k : cases)
            assertArrayEquals(k[1] + " in " + k[2], new int[]{(int) k[3], (int) k[4]},
                    c.getStartAndEnd((int) k[0], (String) k[1], (String) k[2]));
    }

    @Test
    public void setWCStarRewritesEveryRecordOfTheWordAndTheBookmarkCount() throws Exception {
        MainActivity home = App.setUp().get();
        String fp = "" + home.getFilesDir();
        String words = App.read(home, "words.txt");
        // Three records of nine tab-separated fields each; the two %s fill the ninth field of
        // apple and write, while book keeps 0, so format(0, 0) is the unstarred file and format(1,
        // 1) the starred one.
        String mine = "apple\t10000\t0\t사과\t-\t-\t-\t-\t%s\tbook\t10000\t0\t책\t-\t-\t-\t-\t0\twrite\t10001\t1\t쓰다\t-\t-\t-\t-\t%s\t";
        App.write(home, "wordsMy.txt", String.format(mine, 0, 0));
        common c = new common(home);
        c.setWCStar(fp, "apple", 1);    // first record of both files
        c.setWCStar(fp, "wow", 1);      // last record of words.txt
        c.setWCStar(fp, "write", 1);    // last record of wordsMy.txt
        // Builds the expected words.txt by hand: after each record's leading fields, the first
        // "\t-\t0\t" is found and the 0 at offset 3 is replaced by 1, so an index of 40 puts the 0
        // at 43 and the tail resumes at 44.
        String starred = words;
        for (String w : new String[]{"apple\t1\t0\t", "wow\t1\t7\t", "write\t1\t1\t"}) {
            int end = starred.indexOf("\t-\t0\t", starred.indexOf(w)) + 3;
            starred = starred.substring(0, end) + "1" + starred.substring(end + 1);
        }
        assertEquals(starred, App.read(home, "words.txt"));
        assertEquals(String.format(mine, 1, 1), App.read(home, "wordsMy.txt"));
        // Field 17 of wordlist.txt holds the bookmark count, so three stars give "3" and clearing
        // them gives "0".
        assertEquals("3", App.read(home, "wordlist.txt").split("\t")[17]);
        c.setWCStar(fp, "apple", 0);
        c.setWCStar(fp, "wow", 0);
        c.setWCStar(fp, "write", 0);
        assertEquals(words, App.read(home, "words.txt"));
        assertEquals(String.format(mine, 0, 0), App.read(home, "wordsMy.txt"));
        // Toggling the stars must leave the leading fields of the first list record as they were.
        assertTrue(App.read(home, "wordlist.txt").startsWith("1\t기초 단어\t0\t12\t0\t19800101\t022220\t2\t"));
        assertEquals("0", App.read(home, "wordlist.txt").split("\t")[17]);
    }

    @Test
    public void recordStudyTimeAddsToTodayOnlyAndTellsWhenBothGoalsAreMet() throws Exception {
        MainActivity home = App.setUp().get();
        String fp = "" + home.getFilesDir();
        common c = new common(home);
        // The date comes from getNowDate, so the seeded records match whatever date the run falls
        // on.
        String today = c.getNowDate(fp);
        // The fields after today's date hold the study time as done and goal, then the quizzes as
        // done and goal.
        String head = "토익 900점\t100\t3\t5\t20200630 20200630 20200630\t20200101\t50 900\t3 10\t";
        App.write(home, "dailyInfo.txt", "20200101 40 50 3\t" + today + " 0 0 0\t");
        App.write(home, "base.txt", head + today + "\t898 900\t10 10\t");
        c.recordStudyTime(System.currentTimeMillis() - 800, fp);   // 250 ms of grace: one second
        assertEquals("출석 인정용 학습 시간 1초이(가) 기록되었습니다.", ShadowToast.getTextOfLatestToast());
        // Only the second number of today's entry grows; the older date's entry is untouched.
        assertEquals("20200101 40 50 3\t" + today + " 0 1 0\t", App.read(home, "dailyInfo.txt"));
        assertEquals(head + today + "\t899 900\t10 10\t", App.read(home, "base.txt"));
        c.recordStudyTime(System.currentTimeMillis() - 1000, fp);  // crosses 900 with the quiz goal met
        assertEquals("오늘의 목표를 모두 달성하였습니다.", ShadowToast.getTextOfLatestToast());
        c.recordStudyTime(System.currentTimeMillis() - 1000, fp);  // already past the goal: no second message
        assertEquals("출석 인정용 학습 시간 1초이(가) 기록되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(head + today + "\t901 900\t10 10\t", App.read(home, "base.txt"));

        // One quiz short of its goal, so crossing 900 seconds must not trigger the goal message.
        App.write(home, "base.txt", head + today + "\t899 900\t9 10\t");
        c.recordStudyTime(System.currentTimeMillis() - 1000, fp);  // quiz goal not met: no message
        assertEquals("출석 인정용 학습 시간 1초이(가) 기록되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(head + today + "\t900 900\t9 10\t", App.read(home, "base.txt"));
        new java.io.File(home.getFilesDir(), "dailyInfo.txt").delete();
        // With the daily file removed, base.txt must stay exactly as it was.
        c.recordStudyTime(System.currentTimeMillis() - 5000, fp);  // no daily record: nothing written
        assertEquals(head + today + "\t900 900\t9 10\t", App.read(home, "base.txt"));
    }

    @Test
    public void anEditToASpellingAnotherUserListHoldsIsRefused() throws Exception {
        MainActivity home = App.setUp().get();
        // autoLists creates the automatic lists, so apple belongs to the first one while the
        // second one is opened.
        WordlistJobsTest.autoLists(home);
        wordlist w = WordlistJobsTest.openList(home, "기초 단어 자동 2").get();
        String before = App.read(w, "wordsMy.txt");
        WordlistJobsTest.tap(w, "단어 관리");
        // Row 0 of the management view is wow, whose edit dialog is then renamed to a spelling the
        // other list holds.
        WordlistJobsTest.tap(WordlistJobsTest.row(w, 0).findViewById(R.id.wordlist_simple_modify));   // wow
        View d = App.dialog();
        ((TextView) d.findViewById(R.id.modifyword_name)).setText("apple");   // held by 기초 단어 자동 1
        WordlistJobsTest.tap(d.findViewById(R.id.modifyword_okbtn));
        assertEquals("단어 apple이(가) 이 단어장 또는 다른 단어장에 이미 있습니다.", ShadowToast.getTextOfLatestToast());
        // The refusal writes nothing to wordsMy.txt and leaves the edit dialog open for another
        // try.
        assertEquals(before, App.read(w, "wordsMy.txt"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
