/*
 * Drives the wordlist screen the way a user would. Each test starts from a fresh home activity,
 * goes through the list of lists with openList to a set-up wordlist activity, and taps views by id
 * or by visible text. After every tap it idles the main looper so that posted work runs. It then
 * checks row text, icons, visibility, toasts, started intents, spoken TTS text and the
 * tab-separated files the screen reads and writes. autoLists runs the auto-split dialog once, so
 * that user lists 10000 and 10001 exist. The h6000dp qualifier makes the window tall enough that
 * every row is a ListView child readable by index.
 */
package belmenex.englishkingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The jobs of the wordlist screen and its row adapters, opened from the list of lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h6000dp")
public class WordlistJobsTest {
    /**
     * The twelve words of the built-in list in the order expected under ABC sort with no filter;
     * row indexes in the tests point into it, so 3 is book, 7 is run and 11 is write.
     */
    static final String ABC = "apple,beautiful,because,book,friend,happy,quickly,run,they,under,wow,write";
    /**
     * Word TextView id of a row for each display type, indexed like TYPE, so WORD[t] reads the
     * rows shown after TYPE[t] is tapped.
     */
    static final int[] WORD = {R.id.wordlist_type0_word, R.id.wordlist_type1_word, R.id.wordlist_type2_word};
    static final int[] TYPE = {R.id.main_settings_icon0, R.id.main_settings_icon1, R.id.main_settings_icon2};

    @Test
    public void builtInListShowsItsWordsInThreeDisplayTypesWithTheWordBoldInItsExample() throws Exception {
        // Opening a built-in list shows an alert and a study-start toast before any check; tests
        // that follow read rows with WORD[0] without tapping, so the screen starts on display type
        // 0.
        wordlist w = openList(App.setUp().get(), "기초 단어").get();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("기본 제공 단어장에는 암기 기능이 없으며"));
        assertEquals("학습을 시작합니다. 본 화면을 종료하면 출석 인정용 학습 시간에 반영됩니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("기초 단어", App.text(w, R.id.top_text));
        assertEquals(VISIBLE, vis(w, R.id.main_autowordlistlayout));
        assertEquals(GONE, vis(w, R.id.main_quizlayout));
        int[] on = {R.drawable.wctype_0_on, R.drawable.wctype_1_on, R.drawable.wctype_2_on};
        int[] example = {R.id.wordlist_type0_example_word, R.id.wordlist_type1_example_word, R.id.wordlist_type2_example_word};
        int[] meaning = {R.id.wordlist_type0_meaning, R.id.wordlist_type1_meaning0, R.id.wordlist_type2_meaning0};
        // Counting down from 2 makes the first tap leave the starting type 0 and the last tap
        // return to it, so all three types are checked after a real switch.
        for (int t = 2; t >= 0; t--) {
            tap(w, TYPE[t]);
            assertEquals(on[t], icon(decor(w), TYPE[t]));
            assertEquals(ABC, rows(w, WORD[t]));
            View run = row(w, 7);
            assertEquals("달리다", text(run, meaning[t]));
            Spanned ex = (Spanned) ((TextView) run.findViewById(example[t])).getText();
            // Takes the first bold span of the example; joining its text and style into one string
            // lets one assertion check both that "runs", the inflected form in the sentence, is
            // the bolded part and that it is bold.
            StyleSpan b = ex.getSpans(0, ex.length(), StyleSpan.class)[0];
            assertEquals("runs " + Typeface.BOLD, ex.subSequence(ex.getSpanStart(b), ex.getSpanEnd(b)) + " " + b.getStyle());
        }
    }

    @Test
    public void sortPopupOrdersTheRows() throws Exception {
        wordlist w = openList(App.setUp().get(), "기초 단어").get();
        PopupMenu p = sortPopup(w);
        // The popup has four items; pick below finds items by id, so ids 0, 2 and 3 are the menu
        // positions used here.
        assertEquals("4 미암기->품사", p.getMenu().size() + " " + p.getMenu().getItem(3).getTitle());
        pick(p, 2);
        assertEquals("품사순", App.text(w, R.id.main_settings_sorttype));
        String byClass = "apple,book,friend,run,write,beautiful,happy,quickly,under,because,they,wow";
        assertEquals(byClass, rows(w, WORD[0]));
        pick(sortPopup(w), 3);
        assertEquals("미암기->품사", App.text(w, R.id.main_settings_sorttype));
        // With no memorized data the unmemorized-first order leaves the rows exactly as the
        // part-of-speech order did.
        assertEquals("단어 관리 모드에서는 암기 여부가 표시되지 않으므로 정렬 순서가 바뀔 있습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(byClass, rows(w, WORD[0]));
        pick(sortPopup(w), 0);
        assertEquals("ABC순", App.text(w, R.id.main_settings_sorttype));
        assertEquals(ABC, rows(w, WORD[0]));
    }

    @Test
    public void hideMeaningWordAndExample() throws Exception {
        wordlist w = openList(App.setUp().get(), "기초 단어").get();
        // Each hide toggle works alone: hide 0 blanks only the meaning and keeps row0, hide 1
        // blanks the word together with row0, and hide 2 blanks the example layout.
        tap(w, R.id.main_hide_0_text);
        assertEquals(R.drawable.check_1, icon(decor(w), R.id.main_hide_0_check));
        assertEquals(INVISIBLE, vis(row(w, 11), R.id.wordlist_type0_meaning));
        assertEquals(VISIBLE, vis(row(w, 11), R.id.wordlist_type0_row0));
        tap(w, R.id.main_hide_1_text);
        assertEquals(INVISIBLE, vis(row(w, 0), R.id.wordlist_type0_word));
        assertEquals(INVISIBLE, vis(row(w, 0), R.id.wordlist_type0_row0));
        tap(w, R.id.main_hide_2_text);
        assertEquals(INVISIBLE, vis(row(w, 0), R.id.wordlist_type0_example_layout));
        // Turning toggles 0 and 1 back off restores the word while the example stays hidden, which
        // shows the toggles keep separate state.
        tap(w, R.id.main_hide_0_text);
        tap(w, R.id.main_hide_1_text);
        assertEquals(R.drawable.check_0, icon(decor(w), R.id.main_hide_0_check));
        assertEquals(VISIBLE, vis(row(w, 0), R.id.wordlist_type0_word));
        assertEquals(INVISIBLE, vis(row(w, 0), R.id.wordlist_type0_example_layout));
    }

    @Test
    public void hideMemorizedWordsOfAUserList() throws Exception {
        MainActivity home = App.setUp().get();
        autoLists(home);
        // The o marks at positions 0 and 3 of the last mark string line up with apple and book,
        // the first and fourth rows of list 10000, which the filter below removes.
        App.write(home, "memorize.txt", "10000\t1 20240101 xxxxxxxxxx oxxoxxxxxx\t\t");   // as quizzes write it
        wordlist w = openList(home, "기초 단어 자동 1").get();
        assertEquals("학습: 기초 단어 자동 1", App.text(w, R.id.top_text));
        assertEquals(R.drawable.check, icon(row(w, 0), R.id.wordlist_type0_memorized));
        assertEquals(R.drawable.transparent, icon(row(w, 1), R.id.wordlist_type0_memorized));
        tap(w, R.id.main_filter_hidealreadymemorized_text);
        // Ten rows minus apple and book leave eight.
        assertEquals("beautiful,because,friend,happy,quickly,run,they,under", rows(w, WORD[0]));
        assertEquals(R.drawable.check_1, icon(decor(w), R.id.main_filter_hidealreadymemorized_check));
        tap(w, R.id.main_filter_hidealreadymemorized_text);
        // Unchecking the filter restores all ten rows of the user list.
        assertEquals(10, list(w).getChildCount());
    }

    @Test
    public void starFilterShowsOnlyStarredWords() throws Exception {
        wordlist w = openList(App.setUp().get(), "기초 단어").get();
        // Row 3 is book, so the star filter must leave only that row.
        tap(row(w, 3).findViewById(R.id.wordlist_type0_star));
        tap(w, R.id.main_star_check);
        assertEquals(R.drawable.star_1, icon(decor(w), R.id.main_star_check));
        assertEquals("book", rows(w, WORD[0]));
        tap(w, R.id.main_star_check);
        assertEquals(R.drawable.star_0, icon(decor(w), R.id.main_star_check));
        assertEquals(ABC, rows(w, WORD[0]));
    }

    @Test
    public void searchMatchesWordOrMeaningIgnoringCaseAndSpaces() throws Exception {
        wordlist w = openList(App.setUp().get(), "기초 단어").get();
        // Cases in order: case and spaces ignored ("AP ple" finds apple), a meaning finds its
        // word, a single letter finds every word containing it, and an empty keyword restores the
        // full list.
        String[][] cases = {{"AP ple", "apple"}, {"빨리", "quickly"}, {"b", "beautiful,because,book"}, {"", ABC}};
        for (String[] c : cases) {
            ((TextView) w.findViewById(R.id.main_kwd)).setText(c[0]);
            tap(w, "검색");
            // The keyword is passed as the failure message so a failing case names itself.
            assertEquals(c[0], c[1], rows(w, WORD[0]));
        }
    }

    @Test
    public void settingsPanelAndRightHandControlsShowAndHide() throws Exception {
        wordlist w = openList(App.setUp().get(), "기초 단어").get();
        tap(w, R.id.main_settings_hidemenu);
        assertEquals(GONE, vis(w, R.id.main_settingDetail));
        assertEquals(R.drawable.menushow, icon(decor(w), R.id.main_settings_hidemenu));
        tap(w, R.id.main_settings_hidemenu);
        assertEquals(VISIBLE, vis(w, R.id.main_settingDetail));
        assertEquals(R.drawable.menuhide, icon(decor(w), R.id.main_settings_hidemenu));
        // Type 1 is selected before hiding the right-hand controls so their wrappers exist in the
        // bound rows.
        tap(w, R.id.main_settings_icon1);
        tap(w, R.id.main_settings_hideright);
        assertEquals(R.drawable.rightshow, icon(decor(w), R.id.main_settings_hideright));
        assertEquals(INVISIBLE, wrapperVis(row(w, 0), R.id.wordlist_type1_word_hide));
        assertEquals(INVISIBLE, wrapperVis(row(w, 0), R.id.wordlist_type1_example_hide));
        // Rows bound after the switch to type 2 pick up the hidden state already set.
        tap(w, R.id.main_settings_icon2);
        assertEquals(INVISIBLE, wrapperVis(row(w, 0), R.id.wordlist_type2_pronunciation_hide));
        tap(w, R.id.main_settings_hideright);
        assertEquals(R.drawable.righthide, icon(decor(w), R.id.main_settings_hideright));
        assertEquals(VISIBLE, wrapperVis(row(w, 0), R.id.wordlist_type2_pronunciation_hide));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void wordUpAndDownScrollOneRow() throws Exception {
        wordlist w = openList(App.setUp().get(), "기초 단어").get();
        tap(w, "▼ 아래로");
        tap(w, "▼ 아래로");
        // Two downward steps make position 2 the first visible one; child 1 is then position 3,
        // book.
        assertEquals("2 book", list(w).getFirstVisiblePosition() + " " + text(row(w, 1), WORD[0]));
        // Three upward steps from position 2 stop at the top instead of going below 0.
        for (int i = 0; i < 3; i++) tap(w, "▲ 위로");
        assertEquals(0, list(w).getFirstVisiblePosition());
    }

    @Test
    public void rowListenButtonsSpeakWordAndExampleWithSettingsPitchAndRate() throws Exception {
        MainActivity home = App.setUp().get();
        // The first settings number is the pitch and the second the rate; both reach the engine as
        // percentages, so 1.5 gives pitch 150 and 0.5 gives rate 50, as checked after the loop.
        App.write(home, "settings.txt", "1.5 0.5 GOOGLE");
        wordlist w = openList(home, "기초 단어").get();
        int[][] ids = {{R.id.wordlist_type0_bottommenu_listen0_icon, R.id.wordlist_type0_example_listen},
                {R.id.wordlist_type1_word_listen, R.id.wordlist_type1_example_listen},
                {R.id.wordlist_type2_word_listen, R.id.wordlist_type2_example_listen}};
        for (int t = 0; t < 3; t++) {
            tap(w, TYPE[t]);
            tap(row(w, 2).findViewById(ids[t][0]));
            assertEquals("because", shadowOf(w.tts0).getLastSpokenText());
            // A word tap uses QUEUE_FLUSH, so it replaces whatever was still being spoken.
            assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(w.tts0).getQueueMode());
            tap(row(w, 2).findViewById(ids[t][1]));
            assertEquals("I stayed home because it was raining.", shadowOf(w.tts0).getLastSpokenText());
        }
        // mParams is the engine's internal parameter bundle, read by reflection because the shadow
        // exposes only the spoken text and queue mode.
        assertEquals("Bundle[{rate=50, pitch=150}]", ReflectionHelpers.getField(w.tts0, "mParams").toString());
    }

    @Test
    public void starTapsStoreTheTappedWordAndTheBookmarkCount() throws Exception {
        wordlist w = openList(App.setUp().get(), "기초 단어").get();
        int[] stars = {R.id.wordlist_type0_star, R.id.wordlist_type1_star_icon, R.id.wordlist_type2_star_icon};
        for (int t = 0; t < 3; t++) {
            tap(w, TYPE[t]);
            // Starring write first makes it the last row bound, so apple's result proves the tap
            // stores the tapped row's word and not the last bound one.
            tap(row(w, 11).findViewById(stars[t]));   // write: starred, and the last row bound
            tap(row(w, 0).findViewById(stars[t]));    // apple: not starred yet
            assertEquals("apple 단어가 북마크 단어장에 추가되었습니다.", ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.star_1, icon(row(w, 0), stars[t]));
            // Field 0 of words.txt is apple's word and field 8 its star flag.
            assertEquals("apple 1", field(w, "words.txt", 0) + " " + field(w, "words.txt", 8));
            // Field 17 of wordlist.txt counts starred words: 2 here for write and apple, 0 once
            // both are unstarred again.
            assertEquals("100000000 2", field(w, "wordlist.txt", 14) + " " + field(w, "wordlist.txt", 17));
            tap(row(w, 11).findViewById(stars[t]));   // write: unstarred, the last row bound
            tap(row(w, 0).findViewById(stars[t]));
            assertEquals("apple 단어가 북마크 단어장에서 제거되었습니다.", ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.star_0, icon(row(w, 0), stars[t]));
            assertEquals("0 0", field(w, "words.txt", 8) + " " + field(w, "wordlist.txt", 17));
        }
    }

    @Test
    public void dictionaryIconOpensTheNaverSearch() throws Exception {
        wordlist w = openList(App.setUp().get(), "기초 단어").get();
        tap(w, R.id.main_settings_icon1);
        // Row 4 is friend; both type 1 and type 2 rows open an ACTION_VIEW intent whose search
        // query is the row's word.
        tap(row(w, 4).findViewById(R.id.wordlist_type1_ndic_icon));
        Intent i = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://dict.naver.com/search.nhn?dicQuery=friend&query=friend", i.getDataString());
        tap(w, R.id.main_settings_icon2);
        tap(row(w, 4).findViewById(R.id.wordlist_type2_ndic_icon));
        assertEquals("https://dict.naver.com/search.nhn?dicQuery=friend&query=friend", shadowOf(w).getNextStartedActivity().getDataString());
    }

    @Test
    public void perRowHideTogglesHideOnePartOfOneRow() throws Exception {
        wordlist w = openList(App.setUp().get(), "기초 단어").get();
        int[][] type1 = {{R.id.wordlist_type1_word_hide, R.id.wordlist_type1_word},
                {R.id.wordlist_type1_meaning_hide, R.id.wordlist_type1_meaning0},
                {R.id.wordlist_type1_example_hide, R.id.wordlist_type1_example_word}};
        int[][] type2 = {{R.id.wordlist_type2_word_hide, R.id.wordlist_type2_word},
                {R.id.wordlist_type2_pronunciation_hide, R.id.wordlist_type2_pronunciation},
                {R.id.wordlist_type2_meaning0_hide, R.id.wordlist_type2_meaning0},
                {R.id.wordlist_type2_meaning1_hide, R.id.wordlist_type2_meaning1},
                {R.id.wordlist_type2_meaning2_hide, R.id.wordlist_type2_meaning2},
                {R.id.wordlist_type2_example_hide, R.id.wordlist_type2_example_word},
                {R.id.wordlist_type2_example_meaning_hide, R.id.wordlist_type2_example_meaning}};
        for (int[][] type : new int[][][]{type1, type2}) {
            tap(w, type == type1 ? R.id.main_settings_icon1 : R.id.main_settings_icon2);
            for (int[] pair : type) {
                // Each hide control blanks one part of row 5 only, swaps its icon from hide to
                // show, and leaves the same part of row 6 visible; a second tap undoes both.
                tap(row(w, 5).findViewById(pair[0]));
                assertEquals(INVISIBLE, vis(row(w, 5), pair[1]));
                assertEquals(R.drawable.show, icon(row(w, 5), pair[0]));
                assertEquals(VISIBLE, vis(row(w, 6), pair[1]));
                tap(row(w, 5).findViewById(pair[0]));
                assertEquals(VISIBLE, vis(row(w, 5), pair[1]));
                assertEquals(R.drawable.hide, icon(row(w, 5), pair[0]));
            }
        }
    }

    @Test
    public void repeatListenQueuesEveryShownWordThenItsMeaning() throws Exception {
        MainActivity home = App.setUp().get();
        App.write(home, "settings.txt", "0.8 1.2 GOOGLE");
        wordlist w = openList(home, "기초 단어").get();
        ((TextView) w.findViewById(R.id.main_kwd)).setText("u");
        App.click(w, "검색");
        tap(w, R.id.main_repeat_text);
        assertEquals("현재 표시된 모든 단어가 단어-뜻 순서대로 1회씩 재생됩니다.", ShadowToast.getTextOfLatestToast());
        // Each shown word is followed by each of its meanings, so quickly contributes two meanings
        // and the list holds eleven entries.
        assertEquals("[beautiful, 아름다운, because, ~때문에, quickly, 빨리, 신속하게, run, 달리다, under, ~의 아래에]",
                shadowOf(w.tts).getSpokenTextList().toString());
        // Repeat listening uses QUEUE_ADD and the engine in field tts, not tts0, so the whole list
        // plays in order; settings 0.8 and 1.2 become pitch 80 and rate 120.
        assertEquals(TextToSpeech.QUEUE_ADD, shadowOf(w.tts).getQueueMode());
        assertEquals("Bundle[{rate=120, pitch=80}]", ReflectionHelpers.getField(w.tts, "mParams").toString());
    }

    @Test
    public void autoWCSplitsTheShownWordsIntoNewUserLists() throws Exception {
        MainActivity home = App.setUp().get();
        wordlist w = openList(home, "기초 단어").get();
        View d = autoWC(w);
        assertEquals("단어장 1개당 단어 개수 입력 (10~50개, VIP 유저는 최대 200개)", text(d, R.id.edittext_info));
        // Every refusal shows a toast and writes nothing; the checks after the VIP step prove the
        // dialog stays open and both user files stay empty.
        String[][] refused = {{"9", "단어장 1개당 10~50개만 가능합니다."}, {"51", "단어장 1개당 10~50개만 가능합니다."},
                {"", "단어장 1개당 단어 개수를 입력해 주세요."}, {"열", "단어 개수는 숫자로 입력해 주세요."}};
        for (String[] r : refused) {
            ok(d, r[0]);
            assertEquals(r[0], r[1], ShadowToast.getTextOfLatestToast());
        }
        // A "1" in VIP.txt raises the upper bound from 50 to 200.
        App.write(home, "VIP.txt", "1");
        d = autoWC(w);
        assertEquals("단어장 1개당 단어 개수 입력 (10~200개)", text(d, R.id.edittext_info));
        ok(d, "201");
        assertEquals("단어장 1개당 10~200개만 가능합니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("", App.read(home, "wordsMy.txt") + App.read(home, "wordlistMy.txt"));
        ok(d, "10");
        assertEquals("단어장 생성 완료", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        String[] my = App.read(home, "wordsMy.txt").split("\t");
        // Twelve words go into lists of 10 and 2, and each word record has nine tab-separated
        // fields, giving 108.
        assertEquals(12 * 9, my.length);
        // Index 9k is word k's first field and 9k+1 its list id: under, word 9, is in 10000, and
        // wow and write, words 10 and 11, are in 10001.
        assertEquals("apple 10000 사과 0 under 10000 wow 10001 write 10001",
                String.join(" ", my[0], my[1], my[3], my[8], my[81], my[82], my[90], my[91], my[99], my[100]));
        // Each list record has seven fields; the fourth holds the word count, 10 and 2 here.
        assertEquals("10000\t기초 단어 자동 1\t1\t10\t0\t19800101\t022220\t10001\t기초 단어 자동 2\t1\t2\t0\t19800101\t022220\t",
                App.read(home, "wordlistMy.txt"));
        App.click(home, "단어장");
        wordcollectionslist wcl = App.open(home, wordcollectionslist.class);
        idle();
        View row = App.find(decor(wcl), "기초 단어 자동 2");
        assertEquals("2 단어", text((View) row.getParent(), R.id.wordcollectionlist_name_info));
        App.click(wcl, "기초 단어 자동 2");
        wordlist second = App.open(wcl, wordlist.class);
        idle();
        assertEquals("wow,write", rows(second, WORD[0]));
        // A user list hides the auto-split controls and shows the quiz controls instead, the
        // reverse of a built-in list.
        assertEquals(GONE, vis(second, R.id.main_autowordlistlayout));
        assertEquals(VISIBLE, vis(second, R.id.main_quizlayout));
    }

    @Test
    public void autoWCSkipsWordsAlreadyInUserListsAndNumbersTheNames() throws Exception {
        MainActivity home = App.setUp().get();
        wordlist w = openList(home, "기초 단어").get();
        ((TextView) w.findViewById(R.id.main_kwd)).setText("pp");   // apple, happy
        App.click(w, "검색");
        ok(autoWC(w), "10");
        ((TextView) w.findViewById(R.id.main_kwd)).setText("");
        App.click(w, "검색");
        ok(autoWC(w), "10");
        // The second split skips the two words already in user lists and puts the remaining ten
        // into one new list, whose name is changed because a list of the plain name already
        // exists.
        assertEquals("단어장 생성 완료 (사용자 추가 단어장에 이미 있는 2개 제외)", ShadowToast.getTextOfLatestToast());
        String lists = "10000\t기초 단어 자동 1\t1\t2\t0\t19800101\t022220\t10001\t기초 단어 자동0 1\t1\t10\t0\t19800101\t022220\t";
        assertEquals(lists, App.read(home, "wordlistMy.txt"));
        String mine = App.read(home, "wordsMy.txt");
        assertTrue(mine.startsWith("apple\t10000\t") && mine.contains("\thappy\t10000\t") && mine.contains("\twrite\t10001\t"));
        assertEquals(12 * 9, mine.split("\t").length);
        // A third split has nothing left to add, so it is refused and both files stay
        // byte-for-byte the same.
        ok(autoWC(w), "10");
        assertEquals("추가할 단어가 없거나 모두 기존 사용자 추가 단어장에 존재하므로, 단어장 생성이 불가능합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(lists + mine, App.read(home, "wordlistMy.txt") + App.read(home, "wordsMy.txt"));
    }

    @Test
    public void shareQuizStatisticsAndSettingsOfBuiltInAndUserLists() throws Exception {
        MainActivity home = App.setUp().get();
        wordlist w = openList(home, "기초 단어").get();
        App.click(w, "통계");
        assertEquals("기본 제공 단어장에서는 통계 기능을 사용할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        App.click(w, "단어 관리");
        assertEquals("기본 제공 단어장에서는 단어 관리 기능을 사용할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        // Neither refused button starts an activity.
        assertNull(shadowOf(w).getNextStartedActivity());
        tap(w, "공유");
        assertEquals("단어장과 함께 이 앱이 공유됩니다.", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(w).getNextStartedActivity();
        // Sharing wraps a text intent in a chooser; the text lists "word : meaning" lines and ends
        // with the app's store id.
        assertEquals(Intent.ACTION_CHOOSER + " 영어 단어장 공유", chooser.getAction() + " " + chooser.getStringExtra(Intent.EXTRA_TITLE));
        String sent = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.startsWith("apple : 사과\nbook : 책\nrun : 달리다\n"));
        assertTrue(sent.contains("wow : 우와\n\n\n") && sent.endsWith("id=belmenex.englishkingdom"));
        App.click(w, "설정");
        // A built-in list passes its id, 1, as WCID.
        assertTarget(w, wordcollectionsettings.class, 1);

        autoLists(home);
        wordlist mine = openList(home, "기초 단어 자동 2").get();
        tap(mine, "퀴즈");
        // A user list's quiz and statistics buttons open their screens for that list's id, 10001.
        assertTarget(mine, wordquiz.class, 10001);
        App.click(mine, "통계");
        assertTarget(mine, wordcollectionstat.class, 10001);
    }

    @Test
    public void manageWordsEditsAddsAndDeletesWordsOfAUserList() throws Exception {
        MainActivity home = App.setUp().get();
        autoLists(home);
        String other = "10001\t2 20240102 ox oo\t\t";
        // Entries of both lists are stored, so the edits below can be checked to clear list
        // 10000's entry and leave list 10001's.
        App.write(home, "memorize.txt", "10000\t1 20240101 oxxoxxxxxx\t\t" + other);
        wordlist w = openList(home, "기초 단어 자동 1").get();
        tap(w, "단어 관리");
        assertEquals("학습 모드", App.text(w, R.id.top_manageword));
        // Manage mode shows simple rows, hides the delete control of words that came from the
        // split, and offers only two sort orders.
        assertEquals("apple,beautiful,because,book,friend,happy,quickly,run,they,under", rows(w, R.id.wordlist_simple_word));
        assertEquals(GONE, vis(row(w, 0), R.id.wordlist_simple_delete));
        PopupMenu p = sortPopup(w);
        assertEquals("ABC순,품사순", p.getMenu().getItem(0).getTitle() + "," + p.getMenu().getItem(1).getTitle());

        tap(row(w, 0).findViewById(R.id.wordlist_simple_modify));
        View d = App.dialog();
        ((TextView) d.findViewById(R.id.modifyword_meaning)).setText("사과, 능금");
        tap(d.findViewById(R.id.modifyword_okbtn));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("사과, 능금", text(row(w, 0), R.id.wordlist_simple_meaning));
        // The edited meaning is saved as field 3 of apple's record, in place.
        assertEquals("apple 10000 0 사과, 능금 ˈæpəl", String.join(" ", java.util.Arrays.copyOf(App.read(w, "wordsMy.txt").split("\t"), 5)));

        // The dialog adds a word when the edited row has no record of its own left in the list
        // (wordlist has no other add): here "book" was renamed behind the open screen.
        App.write(w, "wordsMy.txt", App.read(w, "wordsMy.txt").replace("book\t10000\t", "books\t10000\t"));
        tap(row(w, 3).findViewById(R.id.wordlist_simple_modify));
        tap(App.dialog().findViewById(R.id.modifyword_okbtn));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("단어 추가", shadowOf(confirm).getTitle().toString());
        // The negative button is the one that confirms the add here.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The added word is appended with its full built-in record, the list's count goes to 11
        // and list 10000's memorize entry is dropped.
        assertTrue(App.read(w, "wordsMy.txt").endsWith("\t-\t0\tbook\t10000\t0\t책\tbʊk\tI borrowed a book from the library.\t나는 도서관에서 책을 한 권 빌렸다.\t-\t0\t"));
        assertTrue(App.read(w, "wordlistMy.txt").startsWith("10000\t기초 단어 자동 1\t1\t11\t0\t19800101\t022220\t10001\t"));
        assertEquals(other, App.read(w, "memorize.txt"));
        View added = row(w, 10);
        assertEquals("book", text(added, R.id.wordlist_simple_word));
        // Only a word added this way shows a delete control.
        assertEquals(VISIBLE, vis(added, R.id.wordlist_simple_delete));

        App.write(w, "memorize.txt", "10000\t1 20240103 ooooooooooo\t\t" + other);
        tap(added.findViewById(R.id.wordlist_simple_delete));
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("book 단어를 정말 삭제하시겠습니까?", shadowOf(sure).getMessage().toString());
        // The negative button confirms the deletion; it removes the record, lowers the count back
        // to 10 and again drops only list 10000's memorize entry.
        sure.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(App.read(w, "wordsMy.txt").contains("book\t"));
        assertEquals("10", field(w, "wordlistMy.txt", 3));
        assertEquals(other, App.read(w, "memorize.txt"));
        assertEquals(10, list(w).getChildCount());

        tap(w, "학습 모드");
        assertEquals("단어 관리", App.text(w, R.id.top_manageword));
        // Study mode reads the file again, so the renamed record shows as books.
        assertEquals("apple,beautiful,because,books,friend,happy,quickly,run,they,under", rows(w, WORD[0]));
    }

    @Test
    public void leavingTheScreenRecordsTheStudyTimeOnce() throws Exception {
        MainActivity home = App.setUp().get();
        String today = new common(home).getNowDate("" + home.getFilesDir());
        ActivityController<wordlist> c = openList(home, "기초 단어");
        // Sleeping a little over one second makes the recorded study time 1 second.
        Thread.sleep(1300);
        c.pause();
        // The time is recorded and the toast shown on pause.
        assertEquals("출석 인정용 학습 시간 1초이(가) 기록되었습니다.", ShadowToast.getTextOfLatestToast());
        c.stop().destroy();
        // Stopping and destroying after the pause add no second entry, so dailyInfo holds one
        // record of today.
        assertEquals(today + " 0 1 0\t", App.read(home, "dailyInfo.txt"));
        assertTrue(App.read(home, "base.txt").endsWith("\t" + today + "\t1 900\t0 10\t"));
        // Destroying the screen leaves the repeat-listening engine field null.
        assertNull(c.get().tts);
    }

    // ---- helpers ----

    static void idle() {
        // Runs every task posted to the main looper, so clicks, dialogs and list rebinds have
        // finished before a check reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** home → 단어장 → the row titled title: the wordlist screen it starts, set up. */
    static ActivityController<wordlist> openList(MainActivity home, String title) {
        App.click(home, "단어장");
        wordcollectionslist wcl = App.open(home, wordcollectionslist.class);
        idle();
        App.click(wcl, title);
        Intent i = shadowOf(wcl).getNextStartedActivity();
        // Fails early if the row started a screen other than wordlist.
        assertEquals(wordlist.class.getName(), i.getComponent().getClassName());
        // The wordlist is built from the intent the list of lists sent, so it receives the same
        // extras a real launch would.
        ActivityController<wordlist> c = Robolectric.buildActivity(wordlist.class, i).setup();
        idle();
        return c;
    }

    /** autoWC on 기초 단어, 10 a list: 10000 "기초 단어 자동 1" (apple … under), 10001 "… 자동 2" (wow, write). */
    static void autoLists(MainActivity home) {
        ActivityController<wordlist> c = openList(home, "기초 단어");
        ok(autoWC(c.get()), "10");
        // Closing the screen runs its leave-time work before the test opens another screen.
        c.pause().stop().destroy();
    }

    /** Taps "자동으로 단어장 만들기": the dialog it opens. */
    private static View autoWC(wordlist w) {
        tap(w, "자동으로 단어장 만들기");
        return App.dialog();
    }

    private static void ok(View dialog, String count) {
        ((TextView) dialog.findViewById(R.id.edittext_edittext)).setText(count);
        tap(dialog.findViewById(R.id.edittext_okbtn));
    }

    private static void assertTarget(Activity from, Class<?> target, int wcid) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), i.getComponent().getClassName());
        // The default of -1 makes a missing WCID extra fail instead of reading as 0.
        assertEquals(wcid, i.getIntExtra("WCID", -1));
    }

    /** Clicks v, or its nearest clickable parent, as a finger on it would. */
    static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        // performClick returns true only when a click listener ran, so tapping a view with no
        // handler fails.
        assertTrue(v.performClick());
        idle();
    }

    private static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(Activity a, String text) {
        tap(App.find(a.getWindow().getDecorView(), text));
    }

    private static PopupMenu sortPopup(Activity a) {
        tap(a, R.id.main_settings_sorttype);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void pick(PopupMenu p, int id) {
        // Calls the popup's listener directly with the item found by id, because the shadow popup
        // is never drawn to be tapped.
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(id));
        idle();
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.main_list);
    }

    static View row(Activity a, int i) {
        return list(a).getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int vis(Object v, int id) {
        // Accepts an Activity or a View so the same helper checks both screen-level and row-level
        // views.
        return (v instanceof Activity ? ((Activity) v).findViewById(id) : ((View) v).findViewById(id)).getVisibility();
    }

    private static String field(Activity a, String file, int i) throws Exception {
        // Splits the whole file on tabs, so the index counts across records: index 17 of a file of
        // seven-field records is the fourth field of the third record.
        return App.read(a, file).split("\t")[i];
    }

    // The adapters hide a control through the wrapper that also holds its word.
    static int wrapperVis(View row, int id) {
        return ((View) row.findViewById(id).getParent()).getVisibility();
    }

    static int icon(View v, int id) {
        // Returns the resource id the shown drawable was created from, so icons are compared by
        // resource.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String rows(Activity a, int wordId) {
        List<String> r = new ArrayList<>();
        // Reads only the rows laid out as ListView children, which is every row only because the
        // window is tall.
        for (int i = 0; i < list(a).getChildCount(); i++) r.add(text(row(a, i), wordId));
        return String.join(",", r);
    }
}
