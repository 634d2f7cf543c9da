/*
 * Checks the rules beneath the list screens: word limits with and without VIP.txt, and the name
 * and duplicate checks. It also covers how typed and pasted text is parsed, and how the next list
 * id is chosen. Other tests check that rename, share, delete and settings each act only on their
 * own list, and the defaults an unquizzed list shows. Most tests drive real views and read the
 * tab-separated files; the next id and addWord are called on common directly. The helpers mirror
 * CollectionsJobsTest's, with type and paste feeding the two add dialogs.
 */
package belmenex.englishkingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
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

/** The rules the list jobs rest on: ids, limits, parsing, checks, sharing, settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CollectionsRulesTest {

    /**
     * Saving with too few words, no name, or a taken name is refused with a toast. Words already
     * stored in another user list are left out and do not count toward the minimum.
     */
    @Test
    public void saveRefusesShortNamelessAndTakenListsAndSkipsSavedWords() throws Exception {
        ActivityController<wordcollectionslist> c = newList(lists(), "A", "w");
        wordcollectionadd add = open(c.get(), "새 단어장 만들기", wordcollectionadd.class);
        // Nine words, x0 to x8, one short of ten, so the first save is refused.
        paste(add, "단어,뜻", lines("x", 0, 9));
        save(add, "B");
        assertEquals("하나의 단어장에 속할 수 있는 단어는 최소 10개, 최대 50개 (VIP 유저는 200개 / 기존 사용자 추가 단어장과 중복 제외) 입니다.",
                ShadowToast.getTextOfLatestToast());
        // Adds w0 to w4, which list A already holds, bringing the pending count to 14.
        paste(add, "단어,뜻", lines("w", 0, 5));
        save(add, "");
        assertEquals("단어장 이름을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        // A built-in list's name and a user list's name both count as taken.
        for (String taken : new String[]{"기초 단어", "A"}) {
            save(add, taken);
            assertEquals("이름이 " + taken + " 인 단어장이 이미 존재합니다.", ShadowToast.getTextOfLatestToast());
        }
        save(add, "B");   // 14 words, but w0..w4 are saved in A already: 9 new
        assertEquals("하나의 단어장에 속할 수 있는 단어는 최소 10개, 최대 50개 (VIP 유저는 200개) 입니다.",
                ShadowToast.getTextOfLatestToast());
        String before = App.read(add, "wordsMy.txt");

        // x9 brings the new words to 10, beside the 5 duplicates.
        paste(add, "단어,뜻", lines("x", 9, 10));
        save(add, "B");
        yes();
        // The success toast states how many duplicates were left out.
        assertEquals("단어장이 생성되었습니다. (사용자 생성 단어장에 이미 있는 5개 제외)", ShadowToast.getTextOfLatestToast());
        // The second user list gets 10001, one past the only stored id, and its word count is 10,
        // not 15.
        assertTrue(App.read(add, "wordlistMy.txt").endsWith("\t10001\tB\t1\t10\t0\t19800101\t022220\t"));
        String added = App.read(add, "wordsMy.txt").substring(before.length());
        assertTrue(added, added.startsWith("x0\t10001\t-1\tx0뜻\t-\t-\t-\t-\t0\t"));
        // Ten words of nine fields each make 90 tab-separated fields, so w0 to w4 were not written
        // again.
        assertEquals(90, added.split("\t").length);
    }

    /**
     * Without VIP.txt, 51 new words are refused; with VIP.txt holding 1 they are saved. A paste of
     * 201 lines then keeps only the first 200.
     */
    @Test
    public void vipDecidesFiftyOrTwoHundredNewWordsAndTheListKeepsTwoHundred() throws Exception {
        ActivityController<wordcollectionslist> c = lists();
        wordcollectionadd add = open(c.get(), "새 단어장 만들기", wordcollectionadd.class);
        paste(add, "단어,뜻", lines("v", 0, 51));
        save(add, "Big");
        assertEquals("하나의 단어장에 속할 수 있는 단어는 최소 10개, 최대 50개 (VIP 유저는 200개) 입니다.",
                ShadowToast.getTextOfLatestToast());
        // Written while the add screen is open, and the next save already obeys it, so the file is
        // read at save time.
        App.write(add, "VIP.txt", "1");
        save(add, "Big");
        yes();
        assertTrue(add.isFinishing());
        assertEquals("10000\tBig\t1\t51\t0\t19800101\t022220\t", App.read(add, "wordlistMy.txt"));

        wordcollectionadd vip = open(c.get(), "새 단어장 만들기", wordcollectionadd.class);
        // An add screen opened after VIP.txt exists states the 200-word limit.
        assertEquals("한 단어장이 포함할 수 있는 단어는 최소 10개, 최대 200개입니다.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        paste(vip, "단어,뜻", lines("p", 0, 201));
        // Past 200, extra lines are dropped with a toast rather than the paste being refused as a
        // whole.
        assertEquals("한번에 최대 200개의 단어만 추가할 수 있습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("단어 총 200개", App.text(vip, R.id.main_count));
        save(vip, "Huge");
        yes();
        assertTrue(App.read(vip, "wordlistMy.txt").endsWith("\t10001\tHuge\t1\t200\t0\t19800101\t022220\t"));
        // p200, the 201st word, is not stored.
        assertFalse(App.read(vip, "wordsMy.txt").contains("p200\t"));
    }

    /**
     * Bad typed input, duplicate words and empty detailed fields are refused with toasts. Words
     * added across two dialogs end up in the pending list once each.
     */
    @Test
    public void typedAndDetailedWordsAreCheckedAndMergedOnce() throws Exception {
        ActivityController<wordcollectionslist> c = lists();
        wordcollectionadd add = open(c.get(), "새 단어장 만들기", wordcollectionadd.class);
        App.click(add, "직접 입력하여 추가");
        View d = App.dialog();
        d.findViewById(R.id.wcadd_0_OK).performClick();
        assertEquals("먼저 단어를 추가해 주세요.", ShadowToast.getTextOfLatestToast());
        // Empty input, a missing meaning and a missing comma all get the same format hint.
        for (String bad : new String[]{"", "dream,", "dream"}) {
            type(d, bad);
            assertEquals("단어,뜻 (예: dream,꿈) 형식으로 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        }
        // Spaces around word and meaning are trimmed, and the meaning keeps its inner comma, as
        // the final run=달리다,뛰다 shows.
        type(d, " run , 달리다,뛰다");
        // The duplicate check goes by the word alone, so a different meaning does not help.
        type(d, "run,다른 뜻");
        assertEquals("run 단어가 목록에 이미 존재합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("단어 1 개", ((TextView) d.findViewById(R.id.wcadd_0_count)).getText().toString());

        d.findViewById(R.id.wcadd_0_add1_layout).performClick();
        View m = App.dialog();
        String[] fields = {"예문의 뜻을 입력해 주세요.", "예문을 입력해 주세요.", "단어의 뜻을 입력해 주세요.", "발음 기호를 입력해 주세요.",
                "단어를 입력해 주세요."};
        int[] ids = {R.id.modifyword_examplemeaning, R.id.modifyword_example, R.id.modifyword_meaning,
                R.id.modifyword_pronunciation, R.id.modifyword_name};
        for (int i = 0; i < ids.length; i++) {   // the last empty field in this order is named
            // The toast names the empty field the form checks, and it moves up the form as each
            // field is filled.
            m.findViewById(R.id.modifyword_okbtn_layout).performClick();
            assertEquals(fields[i], ShadowToast.getTextOfLatestToast());
            ((TextView) m.findViewById(ids[i])).setText(i == 4 ? "run" : "x");
        }
        // Every field is filled, but the word is run, which is already pending.
        m.findViewById(R.id.modifyword_okbtn).performClick();
        assertEquals("run 단어가 목록에 이미 존재합니다.", ShadowToast.getTextOfLatestToast());
        m.findViewById(R.id.modifyword_classlayout).performClick();
        PopupMenu pop = ShadowPopupMenu.getLatestPopupMenu();
        // wc_08 sets the class to 여러 품사 and switches the meaning hint to its multi-class form.
        shadowOf(pop).getOnMenuItemClickListener().onMenuItemClick(pop.getMenu().findItem(R.id.wc_08));
        assertEquals("여러 품사|단어의 뜻 입력 (예: [명]이름 [동]이름을 짓다)", ((TextView) m.findViewById(R.id.modifyword_classname))
                .getText() + "|" + ((TextView) m.findViewById(R.id.modifyword_meaninginfo)).getText());
        // A new word lets the detailed entry through, making two.
        CollectionsJobsTest.set(m, R.id.modifyword_name, "name");
        m.findViewById(R.id.modifyword_okbtn).performClick();
        assertEquals("단어 2 개", ((TextView) d.findViewById(R.id.wcadd_0_count)).getText().toString());
        // The layout around OK acts as OK.
        d.findViewById(R.id.wcadd_0_OK_layout).performClick();

        App.click(add, "직접 입력하여 추가");   // a second dialog: run is in the list already, walk is new
        View d2 = App.dialog();
        // run, already pending from the first dialog, is not added a second time, as the final
        // list shows.
        type(d2, "run,또 다른 뜻");
        type(d2, "walk,걷다");
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // Back on a dialog that holds an unadded word asks before closing it.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("단어 추가하지 않고 끝내기", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 아니오
        assertTrue(second.isShowing());
        d2.findViewById(R.id.wcadd_0_OK).performClick();
        CollectionsJobsTest.idle();
        assertEquals("단어 총 3개", App.text(add, R.id.main_count));
        // run keeps its first meaning, and name has x, the text put into its meaning field.
        assertEquals("run=달리다,뛰다;name=x;walk=걷다;", pending(add));
    }

    /**
     * Extraction needs content and a format naming both word and meaning. Mixed separators in one
     * format split each line. Class words in several spellings map to indexes 0 to 7, and anything
     * else to -1.
     */
    @Test
    public void extractionReadsSeparatorsPronunciationAndWordClasses() throws Exception {
        ActivityController<wordcollectionslist> c = lists();
        wordcollectionadd add = open(c.get(), "새 단어장 만들기", wordcollectionadd.class);
        App.click(add, "텍스트에서 추출하여 추가");
        View d = App.dialog();
        d.findViewById(R.id.wcadd_1_extractLayout).performClick();
        assertEquals("먼저 파일 내용을 복사 또는 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        // The format a/b with 단어/예문 has no meaning part, so extraction is refused.
        CollectionsJobsTest.set(d, R.id.wcadd_1_content, "a/b");
        CollectionsJobsTest.set(d, R.id.wcadd_1_format, "단어/예문");
        d.findViewById(R.id.wcadd_1_extract).performClick();
        assertEquals("단어와 뜻은 반드시 포함되어야 합니다.", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.wcadd_1_OK).performClick();
        assertEquals("먼저 단어를 추가해 주세요.", ShadowToast.getTextOfLatestToast());

        // Ten spellings: eight recognised classes, one unknown word and an empty class.
        String[] classes = {"N.", "vt", "형용사", "adv.", "prep", "접", "pron.", "감탄사", "xyz", ""};
        String text = "";
        // k0 gives every field with a bracketed pronunciation, and k1 gives an unbracketed
        // pronunciation after a space. The rest stop after the meaning.
        for (int i = 0; i < classes.length; i++)
            text += "k" + i + "/" + classes[i] + ";뜻" + i + (i == 0 ? ";[kəʊ];Go home.;집에 가라." : i == 1 ? "; kəʊ" : "") + "\n";
        CollectionsJobsTest.set(d, R.id.wcadd_1_content, text);
        CollectionsJobsTest.set(d, R.id.wcadd_1_format, "단어/품사;뜻;발음;예문;예문뜻");
        d.findViewById(R.id.wcadd_1_extract).performClick();
        d.findViewById(R.id.wcadd_1_OKlayout).performClick();
        save(add, "Classes");
        yes();
        String[] f = App.read(add, "wordsMy.txt").split("\t");
        String got = "";
        // Each word has nine fields, so word i starts at field 9*i; the first seven fields are
        // compared.
        for (int i = 0; i < f.length / 9; i++) got += f[i * 9] + " " + f[i * 9 + 1] + " " + f[i * 9 + 2] + " " + f[i * 9 + 3]
                + " " + f[i * 9 + 4] + " " + f[i * 9 + 5] + " " + f[i * 9 + 6] + ";";
        // Brackets and spaces around pronunciations are removed. N., vt, 형용사, adv., prep, 접, pron.
        // and 감탄사 map to 0 to 7 in that order, xyz and the empty class to -1, and missing fields
        // become "-".
        assertEquals("k0 10000 0 뜻0 kəʊ Go home. 집에 가라.;k1 10000 1 뜻1 kəʊ - -;k2 10000 2 뜻2 - - -;k3 10000 3 뜻3 - - -;"
                + "k4 10000 4 뜻4 - - -;k5 10000 5 뜻5 - - -;k6 10000 6 뜻6 - - -;k7 10000 7 뜻7 - - -;"
                + "k8 10000 -1 뜻8 - - -;k9 10000 -1 뜻9 - - -;", got);
    }

    @Test
    public void pastedTextTakesItsSeparatorLiterally() throws Exception {
        wordcollectionadd add = open(lists().get(), "새 단어장 만들기", wordcollectionadd.class);
        // The | in the format splits each line at the pipe character, giving two words.
        paste(add, "단어|뜻", "run|달리다\nwalk|걷다\n");
        CollectionsJobsTest.idle();
        assertEquals("run=달리다;walk=걷다;", pending(add));
    }

    /**
     * The next list id is one past the highest stored id, 10000 for an empty file and -1 for a
     * missing one. Search ignores case, and rename and share act only on the matched list.
     */
    @Test
    public void nextIdSearchRenameAndShareKeepToTheirOwnList() throws Exception {
        ActivityController<wordcollectionslist> c = newList(newList(lists(), "Alpha", "a"), "Beta", "b");
        wordcollectionslist lists = c.get();
        common com = new common(lists);
        String fp = "" + lists.getFilesDir();
        assertEquals(10002, com.getNextWCID(fp));
        // Moving Beta to 10007 gives 10008, so the id is the highest plus one, not the number of
        // lists.
        App.write(lists, "wordlistMy.txt", App.read(lists, "wordlistMy.txt").replace("10001\tBeta", "10007\tBeta"));
        assertEquals(10008, com.getNextWCID(fp));
        // Words are tied to the list by id, so they are moved to 10007 as well before the screen
        // reloads.
        App.write(lists, "wordsMy.txt", App.read(lists, "wordsMy.txt").replace("\t10001\t", "\t10007\t"));
        c.pause().resume();
        CollectionsJobsTest.idle();

        // bET finds Beta, so the search ignores case.
        CollectionsJobsTest.set(lists, R.id.main_kwd, "bET");
        App.click(lists, "검색");
        CollectionsJobsTest.idle();
        assertEquals(1, ((ListView) lists.findViewById(R.id.main_list)).getChildCount());
        View beta = ((ListView) lists.findViewById(R.id.main_list)).getChildAt(0);
        beta.findViewById(R.id.wordcollectionlist_modify).performClick();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        CollectionsJobsTest.set(dlg, R.id.edittext_edittext, "Gamma");
        dlg.findViewById(R.id.edittext_okbtn).performClick();
        // Only the renamed record changes; Alpha's is untouched.
        assertEquals("10000\tAlpha\t1\t10\t0\t19800101\t022220\t10007\tGamma\t1\t10\t0\t19800101\t022220\t",
                App.read(lists, "wordlistMy.txt"));

        beta.findViewById(R.id.wordcollectionlist_share).performClick();
        Intent chooser = shadowOf(lists).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text holds Beta's b words in order, then the blank lines before the app text.
        assertTrue(text, text.startsWith("b0 : 뜻0\nb1 : 뜻1\n") && text.contains("b9 : 뜻9\n\n\n"));
        assertFalse(text, text.contains("a0") || text.contains("apple"));

        App.write(lists, "wordlistMy.txt", "");
        // A file with no records yields the first user id.
        assertEquals(10000, com.getNextWCID(fp));
        new java.io.File(lists.getFilesDir(), "wordlistMy.txt").delete();
        // A missing file yields -1.
        assertEquals(-1, com.getNextWCID(fp));
    }

    /**
     * Deleting a list with no memorize.txt record keeps the other list's record and words, and
     * leaves memorize.txt empty.
     */
    @Test
    public void deletingANeverQuizzedListKeepsTheOthers() throws Exception {
        ActivityController<wordcollectionslist> c = newList(newList(lists(), "A", "a"), "B", "b");
        wordcollectionslist lists = c.get();
        // Index 3 is the first user list, after the two built-in lists and the bookmark list.
        View a = ((ListView) lists.findViewById(R.id.main_list)).getChildAt(3);
        a.findViewById(R.id.wordcollectionlist_delete).performClick();
        yes();
        assertEquals("10001\tB\t1\t10\t0\t19800101\t022220\t", App.read(lists, "wordlistMy.txt"));
        assertTrue(App.read(lists, "wordsMy.txt").startsWith("b0\t10001\t"));
        // Ninety fields: B's ten words remain and A's are gone.
        assertEquals(90, App.read(lists, "wordsMy.txt").split("\t").length);
        // memorize.txt exists and stays empty, since neither list had a record there.
        assertEquals("", App.read(lists, "memorize.txt"));
        // Four rows remain: two built-in, the bookmark list and B.
        assertEquals(4, ((ListView) lists.findViewById(R.id.main_list)).getChildCount());
    }

    /**
     * Applying to one list writes only that list's settings: to wordlist.txt for built-in and
     * bookmark lists, and to wordlistMy.txt for user lists. Applying to all rewrites every record
     * in both files.
     */
    @Test
    public void settingsStepsStayInRangeAndSaveToTheListsFile() throws Exception {
        ActivityController<wordcollectionslist> c = newList(lists(), "Mine", "m");
        wordcollectionslist lists = c.get();
        ((ListView) lists.findViewById(R.id.main_list)).getChildAt(3)
                .findViewById(R.id.wordcollectionlist_name_title).performClick();
        wordlist mine = App.open(lists, wordlist.class);
        String builtIn = App.read(lists, "wordlist.txt");
        wordcollectionsettings set = open(mine, "설정", wordcollectionsettings.class);
        // Three steps up on the size of item 5 and three steps down on item 6.
        for (int i = 0; i < 3; i++) set.findViewById(R.id.main_display_item5_set_up).performClick();
        for (int i = 0; i < 3; i++) set.findViewById(R.id.main_display_item6_set_down).performClick();
        TextView pron = set.findViewById(R.id.main_display_item5_set_txt), ex = set.findViewById(R.id.main_display_item6_set_txt);
        float density = pron.getResources().getDisplayMetrics().scaledDensity;
        // After three steps each, the pronunciation size reads 36 sp and the example size 22 sp.
        assertEquals("36.0 22.0", pron.getTextSize() / density + " " + ex.getTextSize() / density);
        App.click(set, "보기 형식 3");
        App.click(set, "미암기->품사");
        App.click(set, "이 단어장에 적용");
        // Applying to a user list leaves wordlist.txt unchanged.
        assertEquals(builtIn, App.read(set, "wordlist.txt"));
        // Only Mine's settings field changes, to 222403.
        assertEquals("10000\tMine\t1\t10\t0\t19800101\t222403\t", App.read(set, "wordlistMy.txt"));

        ((ListView) lists.findViewById(R.id.main_list)).getChildAt(2)
                .findViewById(R.id.wordcollectionlist_name_title).performClick();
        // Index 2 is the bookmark list, which opens wordlist_bookmark.
        wordlist_bookmark marks = App.open(lists, wordlist_bookmark.class);
        wordcollectionsettings all = open(marks, "설정", wordcollectionsettings.class);
        assertEquals("북마크 단어장", App.text(all, R.id.top_text));
        App.click(all, "보기 형식 2");
        App.click(all, "이 단어장에 적용");
        // Only the bookmark record in wordlist.txt changes, from 022220 to 122220.
        assertEquals(builtIn.replace("100000000\t북마크 단어장\t2\t0\t0\t19800101\t022220\t",
                "100000000\t북마크 단어장\t2\t0\t0\t19800101\t122220\t"), App.read(all, "wordlist.txt"));
        assertEquals("10000\tMine\t1\t10\t0\t19800101\t222403\t", App.read(all, "wordlistMy.txt"));
        App.click(all, "모든 단어장에 적용");
        assertEquals("모든 단어장에 설정이 적용되었습니다.", ShadowToast.getTextOfLatestToast());
        // Applying to all lists writes 122220 into every record of both files, replacing Mine's
        // own 222403 too.
        assertEquals(builtIn.replace("022220", "122220"), App.read(all, "wordlist.txt"));
        assertEquals("10000\tMine\t1\t10\t0\t19800101\t122220\t", App.read(all, "wordlistMy.txt"));
    }

    /**
     * A list with no memorize.txt record of its own shows only its word count, zeros and dashes,
     * with no round rows.
     */
    @Test
    public void statisticsOfAListNeverQuizzedShowDefaults() throws Exception {
        ActivityController<wordcollectionslist> c = newList(lists(), "Mine", "m");
        // This record's id, 10005, belongs to no list, so it adds nothing to Mine's figures.
        App.write(c.get(), "memorize.txt", "10005\t1 20240101 oooooooooo\t\t");
        ((ListView) c.get().findViewById(R.id.main_list)).getChildAt(3)
                .findViewById(R.id.wordcollectionlist_name_title).performClick();
        wordcollectionstat st = open(App.open(c.get(), wordlist.class), "통계", wordcollectionstat.class);
        String shown = "";
        for (int id : new int[]{R.id.main_stat_item0_value, R.id.main_stat_item1_value, R.id.main_stat_item2_value,
                R.id.main_stat_item3_value, R.id.main_stat_item4_value, R.id.main_stat_item5_value})
            shown += App.text(st, id) + "|";
        assertEquals("10|0|0|-|-|-|", shown);
        // No rounds, so the round list is empty.
        assertEquals(0, ((ListView) st.findViewById(R.id.main_list)).getAdapter().getCount());
    }

    /**
     * common.addWord appends a word to wordsMy.txt and raises the list's word count. It sets the
     * fifth and sixth fields of the record back to their defaults and drops only that list's
     * memorize.txt record.
     */
    @Test
    public void addWordAppendsCountsAndResetsOnlyItsListsStudy() throws Exception {
        wordcollectionslist lists = newList(lists(), "Mine", "m").get();
        // Gives Mine a fifth field of 2 and a non-default sixth field, so their reset can be seen.
        App.write(lists, "wordlistMy.txt", "10000\tMine\t1\t10\t2\t20240105\t022220\t");
        // Two records, so the test can see that only 10000's is dropped.
        App.write(lists, "memorize.txt", "10000\t1 20240105 oooooooooo\t\t10001\t1 20240106 ox\t\t");
        ((ListView) lists.findViewById(R.id.main_list)).getChildAt(3)
                .findViewById(R.id.wordcollectionlist_name_title).performClick();
        wordlist mine = App.open(lists, wordlist.class);
        App.click(mine, "단어 관리");
        common com = new common(mine);
        com.result = App.read(mine, "wordsMy.txt");   // as setModifyWordLayout leaves it before adding
        // Passes the open screen's word list and adapter, the files path, the word, list id 10000,
        // class 2, the meaning and the pronunciation. A "-" stands for each absent example field,
        // and the call ends with true.
        com.addWord(mine.wls, (wordlist_simple_adap) mine.adap, "" + mine.getFilesDir(), "extra", "10000", 2, "추가",
                "ˈekstrə", "-", "-", true);
        // The new word follows m9 in the same nine-field order.
        assertTrue(App.read(mine, "wordsMy.txt").endsWith("\tm9\t10000\t-1\t뜻9\t-\t-\t-\t-\t0\t"
                + "extra\t10000\t2\t추가\tˈekstrə\t-\t-\t-\t0\t"));
        // The count goes from 10 to 11, and the fifth and sixth fields return to their defaults.
        assertEquals("10000\tMine\t1\t11\t0\t19800101\t022220\t", App.read(mine, "wordlistMy.txt"));
        // Only list 10000's record was removed.
        assertEquals("10001\t1 20240106 ox\t\t", App.read(mine, "memorize.txt"));
        // The open screen's adapter already holds the added word.
        assertEquals(11, ((ListView) mine.findViewById(R.id.main_list)).getAdapter().getCount());
    }

    // ---------- helpers ----------

    private static ActivityController<wordcollectionslist> lists() {
        // Runs a full first start, then opens the list of lists from home's bottom bar.
        MainActivity home = App.setUp().get();
        App.click(home, "단어장");
        ActivityController<wordcollectionslist> c = controller(home, wordcollectionslist.class);
        CollectionsJobsTest.idle();
        return c;
    }

    private static <T extends Activity> T open(Activity from, String text, Class<T> cls) {
        App.click(from, text);
        return controller(from, cls).get();
    }

    private static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent fails here on getComponent, since there is no non-null check first.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** A list of 10 typed words prefix0..prefix9, back on the resumed list of lists. */
    private static ActivityController<wordcollectionslist> newList(ActivityController<wordcollectionslist> c,
                                                                   String name, String prefix) {
        wordcollectionadd add = open(c.get(), "새 단어장 만들기", wordcollectionadd.class);
        App.click(add, "직접 입력하여 추가");
        View d = App.dialog();
        // Ten entries through type, the fewest a list accepts.
        for (int i = 0; i < 10; i++) type(d, prefix + i + ",뜻" + i);
        d.findViewById(R.id.wcadd_0_OK).performClick();
        save(add, name);
        yes();
        c.pause().resume();
        CollectionsJobsTest.idle();
        return c;
    }

    private static void type(View dialog, String input) {
        CollectionsJobsTest.set(dialog, R.id.wcadd_0_input, input);
        // The layout around the add button also adds the entry.
        dialog.findViewById(R.id.wcadd_0_add0_layout).performClick();
    }

    /** Lines "prefix<i>,prefix<i>뜻" for i in [from, to). */
    private static String lines(String prefix, int from, int to) {
        StringBuilder s = new StringBuilder();
        // The meaning is the word plus 뜻. For example, lines("x", 9, 10) gives the single entry
        // x9,x9뜻.
        for (int i = from; i < to; i++) s.append(prefix).append(i).append(',').append(prefix).append(i).append("뜻\n");
        return s.toString();
    }

    private static void paste(wordcollectionadd add, String format, String text) {
        App.click(add, "텍스트에서 추출하여 추가");
        View d = App.dialog();
        CollectionsJobsTest.set(d, R.id.wcadd_1_content, text);
        CollectionsJobsTest.set(d, R.id.wcadd_1_format, format);
        d.findViewById(R.id.wcadd_1_extract).performClick();
        // Extract, then OK, moves the parsed words into the add screen; nothing is saved yet.
        d.findViewById(R.id.wcadd_1_OK).performClick();
    }

    /** The main list's rows as "word=meaning;". */
    private static String pending(wordcollectionadd add) {
        ListView pending = add.findViewById(R.id.main_list);
        String shown = "";
        for (int i = 0; i < pending.getChildCount(); i++)
            shown += ((TextView) pending.getChildAt(i).findViewById(R.id.wordlist_simple_word)).getText() + "="
                    + ((TextView) pending.getChildAt(i).findViewById(R.id.wordlist_simple_meaning)).getText() + ";";
        return shown;
    }

    private static void save(wordcollectionadd add, String name) {
        CollectionsJobsTest.set(add, R.id.main_name, name);
        // Only starts the save. Each test then confirms with yes() or reads the refusal toast.
        App.click(add, "단어장 생성");
    }

    private static void yes() {
        // The negative button carries 예 in these dialogs, and the idle runs what the click queued.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        CollectionsJobsTest.idle();
    }

}
