/*
 * Robolectric tests driving the quiz flow from home through the list screens to wordquiz, the type
 * picker, and wordquizing, the question list. Answers go through the real row views and input
 * dialogs before grading. Each grading test checks the result dialog and the files grading writes:
 * memorize.txt, wordlistMy.txt, dailyInfo.txt and base.txt. picker makes the 자동 lists from 기초 단어
 * by typing 10 into the auto-list dialog when they are not yet in wordlistMy.txt. answerFor works
 * out right answers from 9-field word records instead of reading them off the screen. All ListView
 * access goes through row, which scrolls and idles the main looper first.
 */
package belmenex.englishkingdom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The quiz picker, each quiz type, grading with its files, the answer note, the bookmark quiz. */
@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {
    /**
     * Choice text ids and checkbox ids indexed by slot 0 to 3, so CHOICES[c] and CHECKS[c] belong
     * to the same choice.
     */
    private static final int[] CHOICES = {R.id.quiz_answer0_text, R.id.quiz_answer1_text, R.id.quiz_answer2_text, R.id.quiz_answer3_text};
    private static final int[] CHECKS = {R.id.quiz_answer0_checkbox, R.id.quiz_answer1_checkbox, R.id.quiz_answer2_checkbox, R.id.quiz_answer3_checkbox};

    /** Scrolls the list to row pos, as a user does, and returns the row's view. */
    static View row(ListView lv, int pos) {
        // The list only has child views for visible rows, so it is scrolled to pos and the looper
        // idled before the child is fetched.
        lv.setSelection(pos);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts from the first visible row, hence pos minus getFirstVisiblePosition.
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    static void clickRow(Activity a, String text) {
        ListView lv = a.findViewById(R.id.main_list);
        // Every adapter position is scrolled into view in turn; the first row with a view showing
        // the text is clicked and the test stops looking.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = App.find(row(lv, i), text);
            if (v != null) {
                assertTrue(v.performClick());
                return;
            }
        }
        fail("no row " + text);
    }

    /** Home, 단어장, a list's row: its word list screen. */
    static wordlist openList(MainActivity home, String name) {
        App.click(home, "단어장");
        wordcollectionslist lists = App.open(home, wordcollectionslist.class);
        clickRow(lists, name);
        return App.open(lists, wordlist.class);
    }

    /** Makes user lists of 10 from "기초 단어" (자동 1: 10 words, 자동 2: 2 words), opens one's quiz picker. */
    static wordquiz picker(MainActivity home, String name) throws Exception {
        // Creation is skipped when the name is already in wordlistMy.txt, so a second call in one
        // test does not make the lists again.
        if (!App.read(home, "wordlistMy.txt").contains(name)) {
            openList(home, "기초 단어").findViewById(R.id.main_autowordlistbutton_layout).performClick();
            View d = App.dialog();
            ((TextView) d.findViewById(R.id.edittext_edittext)).setText("10");
            d.findViewById(R.id.edittext_okbtn).performClick();
        }
        wordlist list = openList(home, name);
        assertTrue(list.findViewById(R.id.main_quizbutton_layout).performClick());
        return App.open(list, wordquiz.class);
    }

    private static wordquizing start(wordquiz picker, int viewId) {
        assertTrue(picker.findViewById(viewId).performClick());
        return App.open(picker, wordquizing.class);
    }

    /** The right answer to a question title, looked up in the word files (9 fields per word). */
    private static String answerFor(String title, String[] db) {
        // Records are 9 fields: the word at i, the meaning at i+3, and field i+6 is matched as the
        // first line of an example-blank title. i + 8 < db.length stops at the last full record.
        for (int i = 0; i + 8 < db.length; i += 9) {
            // A word-to-meaning title returns the meaning; a meaning-to-word title or an
            // example-blank title returns the word.
            if (title.equals("다음 중 단어 " + db[i] + " 의 뜻은?")) return db[i + 3];
            if (title.contains("뜻이 " + db[i + 3] + " 인 단어") || title.startsWith(db[i + 6] + "\n")) return db[i];
        }
        throw new AssertionError("no answer for " + title);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.quiz_question)).getText().toString();
    }

    /** Answers row pos: types into the answer box of a spelling row, else taps the choice with this text. */
    private static void answer(ListView lv, int pos, String text) {
        View r = row(lv, pos);
        // A visible answer layout marks a spelling row: its text is typed through the input dialog
        // rather than tapped.
        if (r.findViewById(R.id.quiz_answer_layout).getVisibility() == View.VISIBLE) {
            assertTrue(r.findViewById(R.id.quiz_answer_text).performClick());
            View d = App.dialog();
            ((TextView) d.findViewById(R.id.edittext_edittext)).setText(text);
            d.findViewById(R.id.edittext_okbtn).performClick();
        } else {
            View choice = App.find(r, text);
            // Fails with the wanted text if no choice on the row shows it.
            assertNotNull(text, choice);
            assertTrue(choice.performClick());
        }
    }

    /** Answers every question right, except the rows listed in skip. */
    private static void answerAll(wordquizing quiz, String[] db, int... skip) {
        ListView lv = quiz.findViewById(R.id.main_list);
        // The labelled continue skips a listed row and goes on with the next index.
        outer:
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            for (int s : skip) if (s == i) continue outer;
            // Each title is read after its row is scrolled into view, so answers follow the
            // shuffled question order.
            answer(lv, i, answerFor(title(row(lv, i)), db));
        }
    }

    private static String[] words(Activity a) throws Exception {
        return App.read(a, "words.txt").split("\t");
    }

    private static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Rows of the answer note opened by "답안 확인": {O/X, question, my answer, right answer, colour}. */
    private static String[][] note(wordquizing quiz) {
        // The note dialog's list is walked like the quiz list; the colour is kept as an int string
        // so tests can compare it with Color.rgb.
        App.click(quiz, "답안 확인");
        ListView lv = App.dialog().findViewById(R.id.quiznote_list);
        String[][] rows = new String[lv.getAdapter().getCount()][];
        for (int i = 0; i < rows.length; i++) {
            View r = row(lv, i);
            TextView ox = r.findViewById(R.id.quiznoteword_result);
            rows[i] = new String[] {ox.getText().toString(), text(r, R.id.quiznoteword_quiz),
                    text(r, R.id.quiznoteword_my), text(r, R.id.quiznoteword_right), "" + ox.getCurrentTextColor()};
        }
        return rows;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void pickerRefusesVipTypesAndStartsTheChosenType() throws Exception {
        MainActivity home = App.setUp().get();
        wordquiz picker = picker(home, "기초 단어 자동 1");
        assertEquals("퀴즈: 기초 단어 자동 1\n단어 개수: 10", App.text(picker, R.id.main_title));
        // Types 3 and 5 and the type-3 checkbox refuse a non-VIP user, type 4 refuses with its own
        // later-for-VIP message, and none of them starts an activity.
        Object[][] refused = {{R.id.main_quiz3_text, "이 유형의 퀴즈는 VIP 유저에게만 제공됩니다."},
                {R.id.main_quiz5_text, "이 유형의 퀴즈는 VIP 유저에게만 제공됩니다."},
                {R.id.main_quiz4_text, "이 유형의 퀴즈는 추후 VIP 유저에게 제공됩니다."},
                {R.id.main_quiz3_check, "이 유형의 퀴즈는 VIP 유저에게만 제공됩니다."}};
        for (Object[] r : refused) {
            ShadowToast.reset();
            assertTrue(picker.findViewById((Integer) r[0]).performClick());
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(picker).getNextStartedActivity());
        }
        // The refused checkbox stays unticked.
        assertEquals(R.drawable.check_0, shadowOf(((ImageView) picker.findViewById(R.id.main_quiz3_check)).getDrawable()).getCreatedFromResId());
        int[] starts = {R.id.main_quiz0_text, R.id.main_quiz1_text, R.id.main_quiz2_text};
        // Types 0 to 2 each start wordquizing with list id 10000, a one-element quizType holding
        // that type, and an empty wordList.
        for (int type = 0; type < 3; type++) {
            assertTrue(picker.findViewById(starts[type]).performClick());
            Intent i = shadowOf(picker).getNextStartedActivity();
            assertEquals(wordquizing.class.getName(), i.getComponent().getClassName());
            assertEquals(10000, i.getIntExtra("WCID", 0));
            assertArrayEquals(new int[] {type}, i.getIntArrayExtra("quizType"));
            assertEquals("", i.getStringExtra("wordList"));
        }
    }

    @Test
    public void chooseWordQuizGradesAllCorrectWritesFilesAndShowsTheNote() throws Exception {
        ActivityController<MainActivity> homeC = App.setUp();
        MainActivity home = homeC.get();
        // The same date getNowDate gives is the one grading stamps into the files below.
        String today = new common(home).getNowDate("" + home.getFilesDir());
        wordquizing quiz = start(picker(home, "기초 단어 자동 1"), R.id.main_quiz0_text);
        assertEquals("10", App.text(quiz, R.id.main_quizstat_item0_value));
        ListView lv = quiz.findViewById(R.id.main_list);
        assertEquals(10, lv.getAdapter().getCount());
        // The ten words of 자동 1; every choice shown must be one of them.
        String listWords = "apple beautiful because book friend happy quickly run they under";
        Set<String> asked = new HashSet<>();
        Set<Integer> slots = new HashSet<>();
        String[] db = words(home);
        // Each row must offer four distinct choices that include the right word, and no typing
        // box.
        for (int i = 0; i < 10; i++) {
            View r = row(lv, i);
            String right = answerFor(title(r), db);
            asked.add(right);
            Set<String> choices = new HashSet<>();
            for (int c = 0; c < 4; c++) {
                String choice = text(r, CHOICES[c]);
                assertTrue(choice, listWords.contains(choice));
                choices.add(choice);
                if (choice.equals(right)) slots.add(c);
            }
            assertEquals("four different words", 4, choices.size());
            assertTrue(choices.contains(right));
            assertEquals(View.GONE, r.findViewById(R.id.quiz_answer_layout).getVisibility());
        }
        // Over the ten rows each word is asked once, and the right word lands in more than one
        // slot.
        assertEquals("each word asked once", 10, asked.size());
        assertTrue("the answer's slot is shuffled", slots.size() > 1);

        // Grading with unanswered rows only shows a toast; memorize.txt stays empty.
        App.click(quiz, "채점하기");
        assertEquals("풀지 않은 문제가 있습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("", App.read(home, "memorize.txt"));

        View r0 = row(lv, 0);
        String right0 = answerFor(title(r0), db);
        // Slot 1 is taken when slot 0 holds the right word, so wrong0 is always wrong.
        String wrong0 = text(r0, CHOICES[0]).equals(right0) ? text(r0, CHOICES[1]) : text(r0, CHOICES[0]);
        answer(lv, 0, wrong0);
        assertEquals("1", App.text(quiz, R.id.main_quizstat_item1_value));
        // Re-answering row 0 moves its choice rather than adding a count: answered reaches 10, not
        // 11.
        answerAll(quiz, db);   // row 0 changes its choice to the right one
        r0 = row(lv, 0);
        int marked = 0;
        // Exactly one checkbox on row 0 is ticked and it holds the right word, so the later tap
        // moved the mark off the wrong one.
        for (int c = 0; c < 4; c++)
            if (image(r0, CHECKS[c]) == R.drawable.check_1) {
                marked++;
                assertEquals(right0, text(r0, CHOICES[c]));
            }
        assertEquals(1, marked);
        assertEquals("10", App.text(quiz, R.id.main_quizstat_item1_value));
        assertEquals("0", App.text(quiz, R.id.main_quizstat_item2_value));

        // All ten right: the title reports 10 / 10 and a toast reports +10 answers recorded.
        App.click(quiz, "채점하기");
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("모두 정답! 암기 인정!\n정답 개수: 10 / 10", shadowOf(result).getTitle().toString());
        assertEquals("축하드립니다. 해당 단어장 암기 성공!", shadowOf(result).getMessage().toString());
        assertTrue(ShadowToast.showedToast("출석 인정용 퀴즈 정답 개수 (+10개) 가 기록되었습니다."));
        // memorize.txt gets list 10000 with a level-1 record of ten o's dated today.
        assertEquals("10000\t1 " + today + " oooooooooo\t\t", App.read(home, "memorize.txt"));
        // wordlistMy.txt's row for list 10000 is rewritten with today's date and the fields shown.
        assertTrue(App.read(home, "wordlistMy.txt").startsWith("10000\t기초 단어 자동 1\t1\t10\t1\t" + today + "\t022220\t10001\t"));
        assertEquals(today + " 10 0 10\t", App.read(home, "dailyInfo.txt"));
        // The progress row in base.txt shows 10 of the 10 target for today.
        assertTrue(App.read(home, "base.txt").endsWith(today + "\t0 900\t10 10\t"));

        String[][] note = note(quiz);
        assertEquals(10, note.length);
        // Every note row is a green O whose question is a meaning, with my answer equal to the
        // right word.
        for (String[] n : note) {
            assertEquals("O", n[0]);
            assertEquals("" + Color.rgb(0, 136, 0), n[4]);
            assertEquals(n[3], n[2]);
            assertEquals(n[3], answerFor("뜻이 " + n[1] + " 인 단어", db));
        }
        // Opening the note does not regrade or rewrite memorize.txt.
        assertEquals("10000\t1 " + today + " oooooooooo\t\t", App.read(home, "memorize.txt"));
        // The resumed home shows today's count as 10 of 10.
        homeC.pause().resume();
        assertEquals("10개\n / 10개", App.text(home, R.id.main_goal_item1_now));
    }

    @Test
    public void chooseMeaningQuizCountsAnsweredAndPassedAndGradesMisses() throws Exception {
        MainActivity home = App.setUp().get();
        String today = new common(home).getNowDate("" + home.getFilesDir());
        wordquizing quiz = start(picker(home, "기초 단어 자동 1"), R.id.main_quiz1_text);
        ListView lv = quiz.findViewById(R.id.main_list);
        String[] db = words(home);
        View r0 = row(lv, 0);
        // The word is cut out of the title so the expected O/X string can be built in list order
        // below.
        String word0 = title(r0).replace("다음 중 단어 ", "").replace(" 의 뜻은?", "");
        String right0 = answerFor(title(r0), db);
        String wrong0 = text(r0, CHOICES[0]).equals(right0) ? text(r0, CHOICES[1]) : text(r0, CHOICES[0]);
        answer(lv, 0, wrong0);
        assertEquals("1", App.text(quiz, R.id.main_quizstat_item1_value));
        View r1 = row(lv, 1);
        String word1 = title(r1).replace("다음 중 단어 ", "").replace(" 의 뜻은?", ""), right1 = answerFor(title(r1), db);
        // Passing counts the row as answered as well as passed: answered 2, passed 1.
        assertTrue(r1.findViewById(R.id.quiz_answer_pass_text).performClick());
        assertEquals("2", App.text(quiz, R.id.main_quizstat_item1_value));
        assertEquals("1", App.text(quiz, R.id.main_quizstat_item2_value));
        assertEquals(R.drawable.check_1, image(row(lv, 1), R.id.quiz_answer_pass_checkbox));
        // Choosing an answer on a passed row clears its pass; tapping the pass checkbox sets it
        // again.
        answer(lv, 1, right1);   // a choice clears the pass mark
        assertEquals("0", App.text(quiz, R.id.main_quizstat_item2_value));
        assertEquals(R.drawable.check_0, image(row(lv, 1), R.id.quiz_answer_pass_checkbox));
        assertTrue(row(lv, 1).findViewById(R.id.quiz_answer_pass_checkbox).performClick());
        assertEquals("1", App.text(quiz, R.id.main_quizstat_item2_value));
        // Rows 0 and 1 stay missed (a wrong choice and a pass), leaving 8 of 10 right.
        answerAll(quiz, db, 0, 1);
        assertEquals("10", App.text(quiz, R.id.main_quizstat_item1_value));

        App.click(quiz, "채점하기");
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("다음에는 더 잘할 수 있어요!\n정답 개수: 8 / 10", shadowOf(result).getTitle().toString());
        assertEquals("다음에는 꼭 다 맞아서 암기 인정될 수 있을 거예요. 파이팅!", shadowOf(result).getMessage().toString());
        String ox = "";
        // Marks follow the list's word order, with x for the two missed words, not the shuffled
        // question order.
        for (String w : "apple beautiful because book friend happy quickly run they under".split(" "))
            ox += w.equals(word0) || w.equals(word1) ? "x" : "o";
        assertEquals("10000\t1 " + today + " " + ox + "\t\t", App.read(home, "memorize.txt"));
        // Where the all-right grade wrote 1 and today, a failed grade leaves 0 and 19800101.
        assertTrue(App.read(home, "wordlistMy.txt").startsWith("10000\t기초 단어 자동 1\t1\t10\t0\t19800101\t"));
        // Only the 8 right answers are counted, in dailyInfo.txt's last field and in base.txt's
        // progress.
        assertEquals(today + " 0 0 8\t", App.read(home, "dailyInfo.txt"));
        assertTrue(App.read(home, "base.txt").endsWith(today + "\t0 900\t8 10\t"));

        String[][] note = note(quiz);
        // Missed rows show X in red; a passed row shows _PASS_ as my answer.
        assertArrayEquals(new String[] {"X", word0, wrong0, right0, "" + Color.rgb(204, 0, 0)}, note[0]);
        assertArrayEquals(new String[] {"X", word1, "_PASS_", right1, "" + Color.rgb(204, 0, 0)}, note[1]);
        assertEquals("O", note[2][0]);
    }

    @Test
    public void spellingQuizTakesTypedAnswersIgnoringCaseAndSpaces() throws Exception {
        MainActivity home = App.setUp().get();
        wordquizing quiz = start(picker(home, "기초 단어 자동 1"), R.id.main_quiz2_text);
        // The opening toast says spaces and letter case are ignored when grading.
        assertTrue(ShadowToast.showedToast("정답 판정에서 띄어쓰기 및 대소문자는 구분하지 않습니다."));
        ListView lv = quiz.findViewById(R.id.main_list);
        String[] db = words(home);
        View r0 = row(lv, 0);
        // Spelling rows hide all four choice layouts.
        for (int id : new int[] {R.id.quiz_answer0_layout, R.id.quiz_answer1_layout, R.id.quiz_answer2_layout, R.id.quiz_answer3_layout})
            assertEquals(View.GONE, r0.findViewById(id).getVisibility());
        String word0 = answerFor(title(r0), db);
        // Tapping the answer text opens an input dialog titled 답안 입력, whose info line repeats the
        // question.
        assertTrue(r0.findViewById(R.id.quiz_answer_text).performClick());
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("답안 입력", shadowOf(input).getTitle().toString());
        assertEquals(title(r0), text(App.dialog(), R.id.edittext_info));
        // Spaces around and inside the word and a capital first letter still grade as right, and
        // the row shows the text exactly as typed.
        answer(lv, 0, " " + word0.toUpperCase().charAt(0) + " " + word0.substring(1) + " ");
        assertEquals("1", App.text(quiz, R.id.main_quizstat_item1_value));
        assertEquals(" " + word0.toUpperCase().charAt(0) + " " + word0.substring(1) + " ", text(row(lv, 0), R.id.quiz_answer_text));

        View r1 = row(lv, 1);
        String word1 = answerFor(title(r1), db);
        answer(lv, 1, word1);
        // Passing a typed row keeps it answered, adds a pass and leaves the typed text shown.
        assertTrue(row(lv, 1).findViewById(R.id.quiz_answer_pass_text).performClick());
        assertEquals("2", App.text(quiz, R.id.main_quizstat_item1_value));
        assertEquals("1", App.text(quiz, R.id.main_quizstat_item2_value));
        assertEquals(word1, text(row(lv, 1), R.id.quiz_answer_text));   // the typed text stays shown

        answer(lv, 2, "xyz");
        assertTrue(row(lv, 2).findViewById(R.id.quiz_answer_text).performClick());
        assertEquals("xyz", text(App.dialog(), R.id.edittext_edittext));   // reopens with the saved answer
        ((TextView) App.dialog().findViewById(R.id.edittext_edittext)).setText("");
        App.dialog().findViewById(R.id.edittext_okbtn).performClick();
        assertEquals("2", App.text(quiz, R.id.main_quizstat_item1_value));   // an empty answer is not counted
        answerAll(quiz, db, 0, 1, 2);
        App.click(quiz, "채점하기");
        // Rows 1 and 2 are missed, so 8 of 10.
        assertEquals("다음에는 더 잘할 수 있어요!\n정답 개수: 8 / 10", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        String[][] note = note(quiz);
        assertEquals("O", note[0][0]);
        assertArrayEquals(new String[] {"X", "_PASS_", word1}, new String[] {note[1][0], note[1][2], note[1][3]});
        assertArrayEquals(new String[] {"X", "", answerFor(title(row(lv, 2)), db)}, new String[] {note[2][0], note[2][2], note[2][3]});
    }

    @Test
    public void exampleBlankQuizForVipBlanksTheWordInTheExample() throws Exception {
        MainActivity home = App.setUp().get();
        // VIP unlocks type 3, the example-blank quiz.
        App.write(home, "VIP.txt", "1");
        wordquiz picker = picker(home, "기초 단어 자동 1");
        // "Mr." is blanked as typed: its dot does not match the "s" of "Mrs"
        App.write(home, "wordsMy.txt", App.read(home, "wordsMy.txt").replace("book\t10000\t", "Mr.\t10000\t")
                .replace("I borrowed a book from the library.\t나는 도서관에서 책을 한 권 빌렸다.", "Mrs Kim met Mr. Lee.\t김 여사가 이 씨를 만났다."));
        // wordsMy.txt is edited after the picker opens but before type 3 starts, and the titles
        // below show the quiz reading the changed word.
        wordquizing quiz = start(picker, R.id.main_quiz3_text);
        ListView lv = quiz.findViewById(R.id.main_list);
        // Answers come from wordsMy.txt here because book was replaced there.
        String[] db = App.read(home, "wordsMy.txt").split("\t");
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            View r = row(lv, i);
            titles.add(title(r));
            String right = answerFor(title(r), db);
            assertTrue(App.find(r, right) != null);
            // The right word is among the choices and, except run, never appears as a whole word
            // in its title.
            assertTrue(title(r), right.equals("run") || !title(r).contains(" " + right + " "));
        }
        assertTrue(titles.contains("그녀는 매일 아침 사과를 하나 먹는다.\n She eats an _____ every morning. \n\n위 예문의 빈칸에 들어갈 단어는?"));
        assertTrue(titles.contains("그들은 축구를 하고 있다.\n _____ are playing soccer. \n\n위 예문의 빈칸에 들어갈 단어는?"));
        assertTrue(titles.contains("김 여사가 이 씨를 만났다.\n Mrs Kim met _____ Lee. \n\n위 예문의 빈칸에 들어갈 단어는?"));
        // verbs blank p, pp and -ing forms only: "runs" stays
        assertTrue(titles.contains("그는 매일 공원에서 달린다.\n He runs in the park every day. \n\n위 예문의 빈칸에 들어갈 단어는?"));
        answerAll(quiz, db);
        App.click(quiz, "채점하기");
        assertEquals("모두 정답! 암기 인정!\n정답 개수: 10 / 10", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The note's question for apple is only the blanked English line.
        assertEquals(" She eats an _____ every morning. ", answerNoteQuestion(note(quiz), "apple"));
    }

    private static String answerNoteQuestion(String[][] note, String right) {
        // Returns null when no note row has that right answer.
        for (String[] n : note) if (n[3].equals(right)) return n[1];
        return null;
    }

    @Test
    public void bookmarkQuizCountsAnswersButNoListMemorizing() throws Exception {
        MainActivity home = App.setUp().get();
        String today = new common(home).getNowDate("" + home.getFilesDir());
        ListView words = openList(home, "기초 단어").findViewById(R.id.main_list);
        for (int i = 0; i < 5; i++)   // apple, beautiful, because, book, friend
            assertTrue(row(words, i).findViewById(R.id.wordlist_type0_star).performClick());
        App.click(home, "단어장");
        wordcollectionslist lists = App.open(home, wordcollectionslist.class);
        clickRow(lists, "북마크 단어장");
        wordlist_bookmark bookmarks = App.open(lists, wordlist_bookmark.class);
        // The bookmark list's picker shows the five starred words.
        assertTrue(bookmarks.findViewById(R.id.main_quizbutton_layout).performClick());
        wordquiz picker = App.open(bookmarks, wordquiz.class);
        assertEquals("퀴즈: 북마크 단어장\n단어 개수: 5", App.text(picker, R.id.main_title));
        assertEquals("북마크 단어장 퀴즈의 경우 단어장 암기가 인정되지 않습니다.", App.text(picker, R.id.main_info1));
        assertTrue(ShadowToast.showedToast("북마크 단어장 퀴즈에서는 특정 단어장 암기가 인정되지 않습니다."));

        assertTrue(picker.findViewById(R.id.main_quiz0_text).performClick());
        // peek leaves the intent for App.open; WCID -1 and a wordList of 30 fields, six per word
        // for five words, carry the words themselves.
        Intent i = shadowOf(picker).peekNextStartedActivity();
        assertEquals(-1, i.getIntExtra("WCID", 0));
        assertEquals(30, i.getStringExtra("wordList").split("\t").length);
        assertTrue(i.getStringExtra("wordList").startsWith("apple\t사과\tShe eats an apple every morning.\t그녀는 매일 아침 사과를 하나 먹는다.\t0\t-\tbeautiful\t"));
        wordquizing quiz = App.open(picker, wordquizing.class);
        assertEquals("5", App.text(quiz, R.id.main_quizstat_item0_value));
        answerAll(quiz, words(home));
        App.click(quiz, "채점하기");
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("모두 정답!\n정답 개수: 5 / 5", shadowOf(result).getTitle().toString());
        assertEquals("모두 맞았습니다. 축하드립니다. 북마크 단어장이라서 단어장 암기 인정은 안 된다는 점이 아쉽네요.", shadowOf(result).getMessage().toString());
        // No memorize entry is written; only dailyInfo.txt and base.txt count the 5 right answers.
        assertEquals("", App.read(home, "memorize.txt"));
        assertEquals(today + " 0 0 5\t", App.read(home, "dailyInfo.txt"));
        assertTrue(App.read(home, "base.txt").endsWith(today + "\t0 900\t5 10\t"));
        assertEquals(5, note(quiz).length);
    }

    @Test
    public void combinedQuizRowsShowTheirOwnViewsWhenRecycledAndPassLabelPassesItsRow() throws Exception {
        MainActivity home = App.setUp().get();
        App.write(home, "VIP.txt", "1");
        wordquiz picker = picker(home, "기초 단어 자동 1");
        // Ticking types 0 and 2 and then starting type 5 as VIP mixes choice and spelling
        // questions.
        picker.findViewById(R.id.main_quiz0_check).performClick();
        picker.findViewById(R.id.main_quiz2_check).performClick();
        wordquizing quiz;
        ListView lv;
        int typed = -1;
        do {   // the type of each question is drawn at random: start again until both kinds are there
            quiz = start(picker, R.id.main_quiz5_text);
            lv = quiz.findViewById(R.id.main_list);
            int spelling = 0;
            for (int i = 0; i < 10; i++)
                if (title(row(lv, i)).endsWith("스펠링을 정확히 쓰시오.")) {
                    spelling++;
                    typed = i;
                }
            // A list with all spelling or no spelling resets typed, so the loop starts another
            // quiz.
            if (spelling == 0 || spelling == 10) typed = -1;
        } while (typed < 0);
        // The second pass walks the rows backwards, so row views reused from the other kind of
        // question must still show only their own layout.
        for (int pass = 0; pass < 2; pass++)
            for (int k = 0; k < 10; k++) {
                View r = row(lv, pass == 0 ? k : 9 - k);
                boolean spelling = title(r).endsWith("스펠링을 정확히 쓰시오.");
                assertEquals(spelling ? View.VISIBLE : View.GONE, r.findViewById(R.id.quiz_answer_layout).getVisibility());
                for (int c = 0; c < 4; c++) {
                    View choice = r.findViewById(CHOICES[c]);
                    // Choice layouts are gone on spelling rows, and visible with non-empty text on
                    // the others.
                    assertEquals(title(r), spelling ? View.GONE : View.VISIBLE, ((View) choice.getParent()).getVisibility());
                    if (!spelling) assertTrue(text(r, CHOICES[c]).length() > 0);
                }
            }
        String[] db = words(home);
        String typedWord = answerFor(title(row(lv, typed)), db);
        answerAll(quiz, db, typed);
        // The pass label, not the checkbox, marks the skipped row; 9 answered plus the pass count
        // as 10.
        assertTrue(row(lv, typed).findViewById(R.id.quiz_answer_pass_text).performClick());
        assertEquals("10", App.text(quiz, R.id.main_quizstat_item1_value));
        assertEquals("1", App.text(quiz, R.id.main_quizstat_item2_value));
        App.click(quiz, "채점하기");
        assertEquals("다음에는 더 잘할 수 있어요!\n정답 개수: 9 / 10", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        String[][] note = note(quiz);
        // The passed spelling row shows _PASS_ as my answer, next to its right word.
        assertArrayEquals(new String[] {"X", "_PASS_", typedWord}, new String[] {note[typed][0], note[typed][2], note[typed][3]});
    }
}
