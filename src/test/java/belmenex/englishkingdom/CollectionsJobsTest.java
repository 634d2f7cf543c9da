/*
 * Drives the word-list screens end to end under Robolectric. Each test starts from the finished
 * first run built by App.setUp, opens the list of lists from home's bottom bar, and clicks real
 * views and dialogs. It then checks what is shown and the tab-separated files written to the files
 * directory. The helpers at the end find rows by title, read row text, fill fields and confirm
 * dialogs. After a save or rename, the list of lists is paused and resumed and the main looper
 * idled, because rows are reloaded and laid out only then.
 */
package belmenex.englishkingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The list of lists, a new list, list settings and list statistics, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")   // a phone's screen, so every list row is laid out
public class CollectionsJobsTest {

    /**
     * After setup the list of lists holds three rows: two built-in lists and the bookmark list,
     * none with a share button. A keyword search narrows the rows, an empty keyword brings them
     * all back, and the bookmark row opens a different screen from a normal list.
     */
    @Test
    public void listOfListsShowsSearchesAndOpensLists() throws Exception {
        // Fetched once, because the later searches and clicks all act on this same instance.
        ActivityController<wordcollectionslist> c = lists(App.setUp().get());
        wordcollectionslist lists = c.get();
        // Each row reads title|info|memorize text|share visibility. Built-in and bookmark rows
        // show a fixed label where a user list shows its memorize count.
        assertEquals("기초 단어|12 단어|기본 제공 단어장 (암기 기록 불가)|GONE;수능 필수 단어|14 단어|기본 제공 단어장 (암기 기록 불가)|GONE;"
                + "북마크 단어장|0 단어|북마크 단어장|GONE;", rows(lists));

        set(lists, R.id.main_kwd, "수능");
        App.click(lists, "검색");
        // Rows are laid out through work queued on the main looper, so reading them before idling
        // would still see the old rows.
        idle();
        assertEquals("수능 필수 단어|14 단어|기본 제공 단어장 (암기 기록 불가)|GONE;", rows(lists));
        // Tapping the info text opens the list just as the title does.
        row(lists, "수능 필수 단어").findViewById(R.id.wordcollectionlist_name_info).performClick();
        // The second built-in list is passed to wordlist as WCID 2.
        assertEquals(2, App.open(lists, wordlist.class).getIntent().getIntExtra("WCID", -1));

        set(lists, R.id.main_kwd, "");
        App.click(lists, "검색");
        idle();
        // With the keyword cleared, every row is back, so the bookmark row can be found by title
        // again.
        row(lists, "북마크 단어장").findViewById(R.id.wordcollectionlist_name_title).performClick();
        // The bookmark list carries WCID 100000000 and opens wordlist_bookmark rather than
        // wordlist.
        assertEquals(100000000, App.open(lists, wordlist_bookmark.class).getIntent().getIntExtra("WCID", -1));
    }

    /**
     * Builds a ten-word list from nine typed words plus one detailed word and saves it. It then
     * follows the list into wordlistMy.txt, wordsMy.txt, the list of lists, the list's own screen
     * and home.
     */
    @Test
    public void newListFromTypedAndDetailedWordsIsSavedShownAndOpens() throws Exception {
        ActivityController<MainActivity> home = App.setUp();
        ActivityController<wordcollectionslist> c = lists(home.get());
        wordcollectionadd add = open(c.get(), "새 단어장 만들기", wordcollectionadd.class).get();
        // For a user without VIP.txt, the add screen opens with a dialog stating the 10 to 50 word
        // limit.
        assertEquals("한 단어장이 포함할 수 있는 단어는 최소 10개, 최대 50개입니다.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        App.click(add, "직접 입력하여 추가");
        View d = App.dialog();
        // Nine "word,meaning" entries typed one at a time. The detailed word below makes ten, the
        // fewest a list accepts.
        for (int i = 0; i < 9; i++) {
            set(d, R.id.wcadd_0_input, "word" + i + ",뜻" + i);
            d.findViewById(R.id.wcadd_0_add0).performClick();
        }

        // Opens the detailed-word dialog on top of the typing dialog, so App.dialog now returns
        // the newer one.
        d.findViewById(R.id.wcadd_0_add1_btn).performClick();
        View m = App.dialog();
        set(m, R.id.modifyword_name, "brave");
        set(m, R.id.modifyword_pronunciation, "breɪv");
        set(m, R.id.modifyword_meaning, "용감한");
        set(m, R.id.modifyword_example, "She is brave.");
        // This first OK is refused because an example without its meaning is not accepted. The
        // toast names the missing field.
        m.findViewById(R.id.modifyword_okbtn).performClick();
        assertEquals("예문의 뜻을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        set(m, R.id.modifyword_examplemeaning, "그녀는 용감하다.");
        m.findViewById(R.id.modifyword_classname).performClick();
        PopupMenu pop = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with item wc_02. This sets the class label to 형용사,
        // which is saved as class index 2 below.
        shadowOf(pop).getOnMenuItemClickListener().onMenuItemClick(pop.getMenu().findItem(R.id.wc_02));
        assertEquals("형용사", ((TextView) m.findViewById(R.id.modifyword_classname)).getText().toString());
        m.findViewById(R.id.modifyword_okbtn).performClick();
        // The detailed word joins the same count as the typed ones, so the count reaches 10.
        assertEquals("단어 10 개", ((TextView) d.findViewById(R.id.wcadd_0_count)).getText().toString());
        // OK moves the ten words from the dialog into the add screen. Nothing is written to a file
        // until 단어장 생성 is confirmed.
        d.findViewById(R.id.wcadd_0_OK).performClick();
        assertEquals("단어 총 10개", App.text(add, R.id.main_count));

        set(add, R.id.main_name, "My list");
        // Only asks for confirmation; the yes helper below answers it.
        App.click(add, "단어장 생성");
        yes();
        assertEquals("단어장이 생성되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // With no user list yet, the new list gets id 10000. Its record is seven tab-terminated
        // fields: id, name, 1, word count, 0, a default value, and the default settings field
        // 022220.
        assertEquals("10000\tMy list\t1\t10\t0\t19800101\t022220\t", App.read(add, "wordlistMy.txt"));
        // Read once so both ends of the file can be checked.
        String words = App.read(add, "wordsMy.txt");
        // Each word is nine tab-terminated fields. A typed word has class -1, "-" in each empty
        // field, and 0 last.
        assertTrue(words, words.startsWith("word0\t10000\t-1\t뜻0\t-\t-\t-\t-\t0\t"));
        // Field order is word, list id, class, meaning, pronunciation, example, example meaning,
        // "-", 0. Typed words come first, and the detailed word, added last, ends the file.
        assertTrue(words, words.endsWith("brave\t10000\t2\t용감한\tbreɪv\tShe is brave.\t그녀는 용감하다.\t-\t0\t"));

        // The list of lists reads the files again on resume; without this, the new row would not
        // appear.
        c.pause().resume();
        idle();
        // A user list shows its memorize count, starting at 0, and a visible share button, unlike
        // the built-in rows.
        assertTrue(rows(c.get()).endsWith("My list|10 단어|암기 0회|VISIBLE;"));
        row(c.get(), "My list").findViewById(R.id.wordcollectionlist_name_memorize).performClick();
        wordlist list = App.open(c.get(), wordlist.class);
        assertEquals("학습: My list", App.text(list, R.id.top_text));
        assertEquals(10, ((ListView) list.findViewById(R.id.main_list)).getAdapter().getCount());

        home.pause().resume();   // the home page's list holds it too
        ListView onHome = home.get().findViewById(R.id.main_wordcollection_list);
        // Home lists the same four: two built-in, the bookmark list, then the new list at index 3.
        assertEquals(4, onHome.getAdapter().getCount());
        assertEquals("My list", ((wordcollectionslist_content) onHome.getAdapter().getItem(3)).getTitle());
    }

    /**
     * Extracts ten words from pasted text using a field format, then checks the saved record and
     * the first word's fields.
     */
    @Test
    public void newListFromPastedTextGetsTheNextFreeId() throws Exception {
        ActivityController<wordcollectionslist> c = lists(App.setUp().get());
        wordcollectionadd add = open(c.get(), "새 단어장 만들기", wordcollectionadd.class).get();
        App.click(add, "텍스트에서 추출하여 추가");
        View d = App.dialog();
        d.findViewById(R.id.wcadd_1_lineformat).performClick();
        // The format help button only opens a help dialog and changes no fields.
        assertEquals("형식 입력 도움말", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        String text = "";
        // Each line is term;[pron];n.;meaning, so the format 단어;발음;품사;뜻 maps the four parts in
        // that order.
        for (int i = 0; i < 10; i++) text += "term" + i + ";[tɜːm" + i + "];n.;용어" + i + "\n";
        set(d, R.id.wcadd_1_content, text);
        set(d, R.id.wcadd_1_format, "단어;발음;품사;뜻");
        // Extraction parses the content into pending words inside the dialog; OK is still needed
        // to pass them to the add screen.
        d.findViewById(R.id.wcadd_1_extract).performClick();
        assertEquals("단어 10 개", ((TextView) d.findViewById(R.id.wcadd_1_count)).getText().toString());
        d.findViewById(R.id.wcadd_1_OK).performClick();
        assertEquals("단어 총 10개", App.text(add, R.id.main_count));

        set(add, R.id.main_name, "Pasted");
        App.click(add, "단어장 생성");
        yes();
        // Each test starts with new files, so this first user list also gets id 10000.
        assertEquals("10000\tPasted\t1\t10\t0\t19800101\t022220\t", App.read(add, "wordlistMy.txt"));
        // The square brackets around the pronunciation are dropped, and "n." becomes class index
        // 0.
        assertTrue(App.read(add, "wordsMy.txt").startsWith("term0\t10000\t0\t용어0\ttɜːm0\t-\t-\t-\t0\t"));
        c.pause().resume();
        idle();
        assertTrue(rows(c.get()).endsWith("Pasted|10 단어|암기 0회|VISIBLE;"));
    }

    /**
     * The three bottom-bar items open home, the statistics screen, and a share chooser whose text
     * is fixed.
     */
    @Test
    public void bottomBarOpensHomeAndStatisticsAndSharesTheApp() throws Exception {
        wordcollectionslist lists = lists(App.setUp().get()).get();
        App.click(lists, "학습하기");
        App.open(lists, MainActivity.class);
        App.click(lists, "학습통계");
        App.open(lists, stat.class);
        App.click(lists, "공유하기");
        // The chooser is titled 영어왕국 앱 공유 and wraps an ACTION_SEND intent.
        Intent send = chosen(lists, "영어왕국 앱 공유");
        assertEquals("쓸수록 힘이 나는 영어 단어장 앱, 영어왕국입니다. 다운로드: https://play.google.com/store/apps/details?id="
                + "belmenex.englishkingdom", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Sharing a user list sends one "word : meaning" line per word in saved order, then two more
     * newlines and the app's share text.
     */
    @Test
    public void userListRowSharesItsWords() throws Exception {
        wordcollectionslist lists = newList(lists(App.setUp().get()), "My list", "w").get();
        row(lists, "My list").findViewById(R.id.wordcollectionlist_share).performClick();
        assertEquals("단어장과 함께 이 앱이 공유됩니다.", ShadowToast.getTextOfLatestToast());
        // The toast comes first, then the chooser is read from the next started intent.
        String text = chosen(lists, "영어 단어장 공유").getStringExtra(Intent.EXTRA_TEXT);
        String expected = "";
        // Matches what newList typed: w0 to w9 with 뜻0 to 뜻9.
        for (int i = 0; i < 10; i++) expected += "w" + i + " : 뜻" + i + "\n";
        assertTrue(text, text.startsWith(expected + "\n\n쓸수록 힘이 나는 영어 단어장 앱"));
    }

    /**
     * An empty name is refused with a toast and the dialog stays open. A new name changes only the
     * name field of the list's record.
     */
    @Test
    public void userListRowRenamesTheList() throws Exception {
        wordcollectionslist lists = newList(lists(App.setUp().get()), "My list", "w").get();
        row(lists, "My list").findViewById(R.id.wordcollectionlist_modify).performClick();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("단어장 수정", shadowOf(dlg).getTitle().toString());
        TextView name = dlg.findViewById(R.id.edittext_edittext);
        assertEquals("My list", name.getText().toString());
        name.setText("");
        dlg.findViewById(R.id.edittext_okbtn).performClick();
        // The refusal keeps the dialog open, so the same field can be set again.
        assertEquals("단어장 이름을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(dlg.isShowing());
        name.setText("Animals");
        dlg.findViewById(R.id.edittext_okbtn).performClick();
        // The row is redrawn through queued work, so the looper is idled before reading it.
        idle();
        assertFalse(dlg.isShowing());
        assertTrue(rows(lists).endsWith("Animals|10 단어|암기 0회|VISIBLE;"));
        // Word count, settings and the other fields are unchanged by a rename.
        assertEquals("10000\tAnimals\t1\t10\t0\t19800101\t022220\t", App.read(lists, "wordlistMy.txt"));
    }

    /**
     * Deleting list A removes its record, its words and its memorize.txt entry, while everything
     * of B stays exactly as it was.
     */
    @Test
    public void userListRowDeletesTheListItsWordsAndItsRecord() throws Exception {
        ActivityController<wordcollectionslist> c = newList(newList(lists(App.setUp().get()), "A", "a"), "B", "b");
        wordcollectionslist lists = c.get();
        // B's words follow A's in wordsMy.txt, so everything from b0 on is B's part.
        String wordsOfB = App.read(lists, "wordsMy.txt").substring(App.read(lists, "wordsMy.txt").indexOf("b0\t"));
        // Gives both lists a memorize record, so the delete can be seen to drop only A's. Each
        // record is the list id, one entry per round, then an empty field.
        App.write(lists, "memorize.txt", "10000\t1 20240105 oooooooooo\t\t10001\t1 20240106 ooxooooooo\t\t");

        row(lists, "A").findViewById(R.id.wordcollectionlist_delete).performClick();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A\n이 단어장을 정말 삭제하시겠습니까? 삭제된 단어장은 복구할 수 없습니다.\n\n단어장 삭제에 의한 점수 변동은 "
                + "본 화면 재로딩 또는 새 창 오픈 시 반영됩니다.", shadowOf(dlg).getMessage().toString());
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 아니오
        // Declining leaves A's record first in the file.
        assertTrue(App.read(lists, "wordlistMy.txt").startsWith("10000\tA\t"));

        row(lists, "A").findViewById(R.id.wordcollectionlist_delete).performClick();
        yes();
        // Only B's record remains.
        assertEquals("10001\tB\t1\t10\t0\t19800101\t022220\t", App.read(lists, "wordlistMy.txt"));
        // Exactly B's words remain, in their old order.
        assertEquals(wordsOfB, App.read(lists, "wordsMy.txt"));
        // A's memorize record is gone and B's is untouched.
        assertEquals("10001\t1 20240106 ooxooooooo\t\t", App.read(lists, "memorize.txt"));
        assertFalse(rows(lists).contains("A|"));
        assertTrue(rows(lists).endsWith("B|10 단어|암기 0회|VISIBLE;"));
    }

    /**
     * Changes the view type, two text sizes and the sort order on a built-in list. These are saved
     * into that list's settings field in wordlist.txt, and reopening the list shows them.
     */
    @Test
    public void settingsChosenForAListAreSavedAndShownWhenItOpensAgain() throws Exception {
        wordcollectionslist lists = lists(App.setUp().get()).get();
        row(lists, "기초 단어").findViewById(R.id.wordcollectionlist_name_title).performClick();
        wordlist list = App.open(lists, wordlist.class);
        wordcollectionsettings set = open(list, "설정", wordcollectionsettings.class).get();
        assertEquals("기초 단어", App.text(set, R.id.top_text));
        // Before any change, view type 1 and the first sort order are checked.
        assertEquals(R.drawable.check_1, image(set, R.id.main_display_item0_check));
        assertEquals(R.drawable.check_1, image(set, R.id.main_order_item0_check));

        App.click(set, "보기 형식 2");
        // One step up on the size of item 3 and one step down on item 4. The sizes asserted below
        // are the results.
        set.findViewById(R.id.main_display_item3_set_up).performClick();
        set.findViewById(R.id.main_display_item4_set_down).performClick();
        App.click(set, "품사순");
        assertEquals(R.drawable.check_1, image(set, R.id.main_display_item1_check));
        assertEquals(R.drawable.check_0, image(set, R.id.main_display_item0_check));
        assertEquals(R.drawable.check_1, image(set, R.id.main_order_item2_check));
        // size() turns the pixel size back into sp, so 33 and 26 are sp values.
        assertEquals(33f, size(set, R.id.main_display_item3_set_txt), 0.01);
        assertEquals(26f, size(set, R.id.main_display_item4_set_txt), 0.01);
        // The preview list switches to wordlist_1_adap as soon as view type 2 is picked, before
        // anything is saved.
        assertTrue(((ListView) set.findViewById(R.id.main_list)).getAdapter() instanceof wordlist_1_adap);
        App.click(set, "이 단어장에 적용");
        assertEquals("이 단어장에 설정이 적용되었습니다.", ShadowToast.getTextOfLatestToast());
        // In wordlist.txt only list 1's last field changes, from 022220 to 131222. List 2 keeps
        // 022220.
        assertTrue(App.read(set, "wordlist.txt").startsWith("1\t기초 단어\t0\t12\t0\t19800101\t131222\t2\t수능 필수 단어\t0\t14\t0\t19800101\t022220\t"));

        row(lists, "기초 단어").findViewById(R.id.wordcollectionlist_name_title).performClick();
        wordlist again = App.open(lists, wordlist.class);
        // The reopened list reads the saved sort order and view type from the file.
        assertEquals("품사순", App.text(again, R.id.main_settings_sorttype));
        assertTrue(((ListView) again.findViewById(R.id.main_list)).getAdapter() instanceof wordlist_1_adap);
    }

    /**
     * Writes two rounds into the files by hand, then checks the summary values, the round rows,
     * and the missed-words dialog on the statistics screen.
     */
    @Test
    public void statisticsOfAQuizzedListShowItsRounds() throws Exception {
        wordcollectionslist lists = newList(lists(App.setUp().get()), "My list", "w").get();
        // Takes today from the app's own common helper, so the written records agree with the date
        // the screen compares against.
        String today = new common(lists).getNowDate("" + lists.getFilesDir());
        String yesterday = java.time.LocalDate.parse(today, java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
                .minusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        // as wordquizing writes them: round 1 ended all-correct yesterday, round 2 began today
        App.write(lists, "wordlistMy.txt", "10000\tMy list\t1\t10\t1\t" + yesterday + "\t022220\t");
        // Round 1 has two attempts: two words wrong, then none wrong. Round 2 has one attempt with
        // one word wrong.
        App.write(lists, "memorize.txt", "10000\t1 " + yesterday + " xxoooooooo oooooooooo\t2 " + today + " oooooxoooo\t\t");

        row(lists, "My list").findViewById(R.id.wordcollectionlist_name_title).performClick();
        wordlist list = App.open(lists, wordlist.class);
        wordcollectionstat st = open(list, "통계", wordcollectionstat.class).get();
        // Summary dates are shown as yy.MM.dd.
        String y = yesterday.substring(2, 4) + "." + yesterday.substring(4, 6) + "." + yesterday.substring(6);
        // Item 0 is the word count. Item 5 reads 2일째 because round 1 began yesterday, so today is
        // the second day.
        assertEquals("10|5|1|" + y + "|" + y + "|2일째", App.text(st, R.id.main_stat_item0_value) + "|"
                + App.text(st, R.id.main_stat_item1_value) + "|" + App.text(st, R.id.main_stat_item2_value) + "|"
                + App.text(st, R.id.main_stat_item3_value) + "|" + App.text(st, R.id.main_stat_item4_value) + "|"
                + App.text(st, R.id.main_stat_item5_value));
        idle();
        ListView rounds = st.findViewById(R.id.main_list);
        // The two rounds give two rows.
        assertEquals(2, rounds.getChildCount());
        View r1 = rounds.getChildAt(0), r2 = rounds.getChildAt(1);
        assertEquals("1회차 암기 (" + yesterday.substring(0, 4) + "." + yesterday.substring(4, 6) + "."
                + yesterday.substring(6) + ")|2|완료 (10/10)", txt(r1, R.id.stat_name) + "|"
                + txt(r1, R.id.stat_count_item0_value) + "|" + txt(r1, R.id.stat_count_item1_value));
        // Round 2 has one attempt, with 9 of 10 right from its single x.
        assertEquals("1|진행 (9/10)", txt(r2, R.id.stat_count_item0_value) + "|" + txt(r2, R.id.stat_count_item1_value));
        r1.findViewById(R.id.stat_displaytmi).performClick();   // the words missed in each attempt, newest first
        idle();
        ListView tries = App.dialog().findViewById(R.id.stat_tmi_layout_list);
        // Attempts are newest first. Attempt 2 missed nothing; attempt 1 missed the words at the
        // two x positions, w0 and w1.
        assertEquals("2회\n(10/10)=;1회\n(8/10)=w0, w1;", txt(tries.getChildAt(0), R.id.stat_tmi_name) + "="
                + txt(tries.getChildAt(0), R.id.stat_tmi_list) + ";" + txt(tries.getChildAt(1), R.id.stat_tmi_name) + "="
                + txt(tries.getChildAt(1), R.id.stat_tmi_list) + ";");
    }

    /**
     * Words waiting in the add screen can be edited and deleted before saving. A typed word is
     * edited as its "word,meaning" text, and an extracted word through the detailed form.
     */
    @Test
    public void pendingWordsAreEditedAndDeletedBeforeSaving() throws Exception {
        ActivityController<wordcollectionslist> c = lists(App.setUp().get());
        wordcollectionadd add = open(c.get(), "새 단어장 만들기", wordcollectionadd.class).get();
        App.click(add, "직접 입력하여 추가");
        View d = App.dialog();
        set(d, R.id.wcadd_0_input, "drem,꿈");
        d.findViewById(R.id.wcadd_0_add0).performClick();
        d.findViewById(R.id.wcadd_0_OK).performClick();
        App.click(add, "텍스트에서 추출하여 추가");
        View d1 = App.dialog();
        set(d1, R.id.wcadd_1_content, "sun;해");
        set(d1, R.id.wcadd_1_format, "단어;뜻");
        d1.findViewById(R.id.wcadd_1_extract).performClick();
        d1.findViewById(R.id.wcadd_1_OK).performClick();
        idle();
        ListView pending = add.findViewById(R.id.main_list);
        // One typed word and one extracted word, in the order they were added.
        assertEquals(2, pending.getChildCount());

        pending.getChildAt(0).findViewById(R.id.wordlist_simple_modify).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("단어 정보 수정", shadowOf(edit).getTitle().toString());
        TextView field = edit.findViewById(R.id.edittext_edittext);
        assertEquals("drem,꿈", field.getText().toString());
        // Only the first comma splits word from meaning, so the meaning keeps "꿈, 희망" with its
        // comma.
        field.setText("dream,꿈, 희망");
        edit.findViewById(R.id.edittext_okbtn).performClick();
        idle();
        assertEquals("dream|꿈, 희망", txt(pending.getChildAt(0), R.id.wordlist_simple_word) + "|"
                + txt(pending.getChildAt(0), R.id.wordlist_simple_meaning));

        pending.getChildAt(1).findViewById(R.id.wordlist_simple_modify).performClick();   // an extracted word
        View m = App.dialog();
        // An extracted word opens the detailed form, filled from its fields.
        assertEquals("sun", ((TextView) m.findViewById(R.id.modifyword_name)).getText().toString());
        set(m, R.id.modifyword_name, "sunlight");   // a new spelling edits the same word
        set(m, R.id.modifyword_meaning, "태양");
        m.findViewById(R.id.modifyword_okbtn).performClick();
        idle();
        // Still two rows, so the edit replaced the word instead of adding one.
        assertEquals(2, pending.getChildCount());
        assertEquals("sunlight|태양", txt(pending.getChildAt(1), R.id.wordlist_simple_word) + "|"
                + txt(pending.getChildAt(1), R.id.wordlist_simple_meaning));

        pending.getChildAt(1).findViewById(R.id.wordlist_simple_delete).performClick();
        assertEquals("sunlight 단어를 정말 삭제하시겠습니까?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        yes();
        // Deleting updates both the rows and the total shown above them.
        assertEquals(1, pending.getChildCount());
        assertEquals("단어 총 1개", App.text(add, R.id.main_count));
    }

    /**
     * Going back with unsaved words asks first. Declining keeps the screen; confirming finishes it
     * without writing any word or list.
     */
    @Test
    public void leavingWithPendingWordsAsksFirst() throws Exception {
        ActivityController<wordcollectionslist> c = lists(App.setUp().get());
        wordcollectionadd add = open(c.get(), "새 단어장 만들기", wordcollectionadd.class).get();
        App.click(add, "직접 입력하여 추가");
        View d = App.dialog();
        set(d, R.id.wcadd_0_input, "sun,해");
        d.findViewById(R.id.wcadd_0_add0).performClick();
        d.findViewById(R.id.wcadd_0_OK).performClick();
        add.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("단어장 저장하지 않고 끝내기", shadowOf(ask).getTitle().toString());
        // Declining leaves both the screen and the pending word in place.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 아니오
        assertFalse(add.isFinishing());
        add.onBackPressed();
        yes();
        assertTrue(add.isFinishing());
        // Both files can be read, so they exist, and both are empty: nothing was saved.
        assertEquals("", App.read(add, "wordlistMy.txt") + App.read(add, "wordsMy.txt"));
    }

    // ---------- helpers ----------

    /** Makes a list of 10 typed words prefix0..prefix9 (meanings 뜻0..뜻9) and returns to the resumed list of lists. */
    private static ActivityController<wordcollectionslist> newList(ActivityController<wordcollectionslist> c,
                                                                   String name, String prefix) {
        wordcollectionadd add = open(c.get(), "새 단어장 만들기", wordcollectionadd.class).get();
        App.click(add, "직접 입력하여 추가");
        View d = App.dialog();
        // Exactly ten entries, the fewest a list accepts.
        for (int i = 0; i < 10; i++) {
            set(d, R.id.wcadd_0_input, prefix + i + ",뜻" + i);
            d.findViewById(R.id.wcadd_0_add0).performClick();
        }
        d.findViewById(R.id.wcadd_0_OK).performClick();
        set(add, R.id.main_name, name);
        App.click(add, "단어장 생성");
        yes();
        assertTrue(add.isFinishing());
        // Resume reloads the rows from the files, and the idle lays them out.
        c.pause().resume();
        idle();
        return c;
    }

    /** The ACTION_SEND intent inside the chooser the last click started. */
    private static Intent chosen(Activity from, String title) {
        // Reads the next started intent, so it must come right after the share click with no other
        // start in between.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static int image(Activity a, int id) {
        // Returns the resource id the shown drawable was built from, so checks compare it with
        // R.drawable ids.
        return shadowOf(((android.widget.ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static float size(Activity a, int id) {
        TextView t = a.findViewById(id);
        // getTextSize is in pixels; dividing by scaledDensity gives the sp value the settings
        // screen set.
        return t.getTextSize() / t.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Home's bottom bar "단어장" → the list of lists. */
    private static ActivityController<wordcollectionslist> lists(MainActivity home) {
        // Opened through home's own bottom bar, so the intent is the one the app itself sends.
        App.click(home, "단어장");
        ActivityController<wordcollectionslist> c = controller(home, wordcollectionslist.class);
        idle();
        return c;
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, String text, Class<T> cls) {
        App.click(from, text);
        return controller(from, cls);
    }

    /**
     * Fails if nothing was started or a different class was started. setup then runs the
     * activity's lifecycle up to resumed.
     */
    private static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Clicks "예" (the negative button) of the newest dialog. */
    private static void yes() {
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        // In these dialogs the negative button carries 예. The idle runs any work the click queued.
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** Every shown row as title|info|memorize|share visibility; */
    private static String rows(Activity a) {
        // getChildCount counts laid-out rows only, not adapter items.
        ListView lv = a.findViewById(R.id.main_list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getChildCount(); i++) {
            View r = lv.getChildAt(i);
            s.append(txt(r, R.id.wordcollectionlist_name_title)).append('|')
                    .append(txt(r, R.id.wordcollectionlist_name_info)).append('|')
                    .append(txt(r, R.id.wordcollectionlist_name_memorize)).append('|')
                    .append(r.findViewById(R.id.wordcollectionlist_share).getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE")
                    .append(';');
        }
        return s.toString();
    }

    private static View row(Activity a, String title) {
        ListView lv = a.findViewById(R.id.main_list);
        for (int i = 0; i < lv.getChildCount(); i++)
            if (txt(lv.getChildAt(i), R.id.wordcollectionlist_name_title).equals(title)) return lv.getChildAt(i);
        // Fails with the title instead of returning null, so a missing row is reported by name.
        throw new AssertionError("no row " + title);
    }

    private static String txt(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void set(Object in, int id, String text) {
        // Accepts an Activity, an AlertDialog or a View; anything else fails the View cast.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof AlertDialog ? ((AlertDialog) in).findViewById(id) : ((View) in).findViewById(id);
        ((TextView) v).setText(text);
    }
}
