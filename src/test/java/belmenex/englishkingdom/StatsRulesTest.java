/*
 * Robolectric tests that seed the app's text files, open a screen from home through
 * StatsJobsTest.go, and then check the shown text, the toasts and the files the screen writes
 * back. The screens covered are achievements, statistics, exam D-days, the store and settings, and
 * each test starts from a fresh App.setUp(). The row helper scrolls main_list and runs the main
 * looper so the wanted row exists as a child view. The compare, add, tap and slots helpers drive a
 * popup, a dialog or a store row, then reduce the result to a string that can be compared.
 */
package belmenex.englishkingdom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The rules the statistics, D-day, store, settings and achievement jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class StatsRulesTest {
    @Test
    public void getNowValsFiveValuesDriveAchievementProgress() throws Exception {
        MainActivity home = App.setUp().get();
        String today = App.read(home, "lastdate.txt");
        App.write(home, "VIP.txt", "1");
        App.write(home, "goddess.txt", "oOhOoxoO");   // 6 attended; best run 4 (h neither breaks nor extends)
        // Seeds memorize.txt with records for lists 10001 to 10003, all dated today. The total
        // these records produce, 55, is checked on the header and again as achievement 20's 55 /
        // 100.
        App.write(home, "memorize.txt", "10001\t5 " + today + " " + "o".repeat(30) + "\t\t10002\t4 " + today + " oxoo\t5 "
                + today + " " + "o".repeat(25) + "\t\t10003\t1 " + today + " ooxo\t\t");
        // The fourth field of each word record feeds achievement 29. Here it is complete, and once
        // the field becomes the unparsable "many" it drops to 0 / 50.
        App.write(home, "wordlistMy.txt", "10001\tA\t1\t120\t5\t" + today + "\t022220\t10002\tB\t1\t40\t4\t" + today
                + "\t022220\t10003\tC\t1\t30\t7\t" + today + "\t022220\t");
        // Puts one flag in a 39-character achievement state string, at index 5, with every other
        // flag at 0.
        App.write(home, "achieve.txt", "0".repeat(5) + "1" + "0".repeat(33));
        achievements a = StatsJobsTest.go(home, "업적", achievements.class);
        assertEquals("55", App.text(a, R.id.main_memorize_text));
        // Each achievement id is paired with its expected progress text. The percentage is
        // truncated, not rounded: 6/7 is 85.7 and shows 85%, 4/7 is 57.1 and shows 57%, and
        // 150/200 shows 75%.
        int[] ids = {0, 1, 5, 12, 19, 20, 29, 31};
        String[] shown = {"달성 완료", "85% ( 6 / 7 )", "10% ( 6 / 60 )", "57% ( 4 / 7 )", "달성 완료", "55% ( 55 / 100 )",
                "달성 완료", "75% ( 150 / 200 )"};
        for (int i = 0; i < ids.length; i++)
            assertEquals("id " + ids[i], shown[i], StatsJobsTest.text(row(a, ids[i]), R.id.achievementlist_main_progress_rate));

        // A '1' in achieve.txt makes a reward claimable before the goal is reached.
        row(a, 5).findViewById(R.id.achievementlist_main_finished).performClick();
        // Claiming raises the coin field from the fresh 100 to 400, a reward of 300. The flag then
        // changes from 1 to 2 so the same reward cannot be claimed again.
        assertEquals("400", App.read(a, "base.txt").split("\t")[1]);
        assertEquals("0".repeat(5) + "2" + "0".repeat(33), App.read(a, "achieve.txt"));
        // Achievement 1 is at 6 / 7 and has no flag, so claiming it is refused.
        row(a, 1).findViewById(R.id.achievementlist_main_finished).performClick();
        assertEquals("목표를 달성해야 보상을 받을 수 있습니다.", ShadowToast.getTextOfLatestToast());
        App.write(a, "wordlistMy.txt", "10001\tA\t1\tmany\t5\t" + today + "\t022220\t");
        // Opening the screen again re-reads wordlistMy.txt, so the new unparsable value is what
        // gets counted.
        View unreadable = row(StatsJobsTest.go(home, "업적", achievements.class), 29);
        assertEquals("0% ( 0 / 50 )", StatsJobsTest.text(unreadable, R.id.achievementlist_main_progress_rate));
    }

    @Test
    public void statComparesScoresShowsBestScoreAndStudyTimes() throws Exception {
        MainActivity home = App.setUp().get();
        // With no dailyInfo.txt yet, the best score reads 0 and its date reads a dash.
        stat fresh = StatsJobsTest.go(home, "통계", stat.class);
        assertEquals("0 -", App.text(fresh, R.id.main_score_best_text1) + " " + App.text(fresh, R.id.main_score_best_text2));

        LocalDate today = LocalDate.parse(App.read(home, "lastdate.txt"), DateTimeFormatter.BASIC_ISO_DATE);
        // Record k is dated k days before today. Index 0 is today (120), index 3 is 3 days ago
        // (120) and index 7 is 7 days ago (130); the file holds no record for 14 days ago.
        int[] scores = {120, 100, 90, 120, 80, 70, 60, 130, 130};
        int[] times = {3660, 61, 0, 3600, 3601, 60, 59, 7200, 10};
        String daily = "";
        // Each record is "yyyyMMdd score seconds 0", ending with a tab.
        for (int k = 0; k < scores.length; k++)
            daily += today.minusDays(k).format(DateTimeFormatter.BASIC_ISO_DATE) + " " + scores[k] + " " + times[k] + " 0\t";
        App.write(home, "dailyInfo.txt", daily);
        stat s = StatsJobsTest.go(home, "통계", stat.class);
        // A tie keeps the record that comes first in the file (the newer one).
        assertEquals("130 " + today.minusDays(7).format(DateTimeFormatter.ofPattern("yyyy.MM.dd")),
                App.text(s, R.id.main_score_best_text1) + " " + App.text(s, R.id.main_score_best_text2));
        // The seconds expected in each row. Zero parts are dropped from the end only: 3660 shows
        // "1시간 1분", 3600 shows "1시간", but 3601 keeps the inner zero as "1시간 0분 1초". A value of 0
        // still shows "0초".
        String[] shown = {"1시간 1분", "1분 1초", "0초", "1시간", "1시간 0분 1초", "1분", "59초", "2시간", "10초"};
        for (int k = 0; k < shown.length; k++)
            assertEquals(shown[k], StatsJobsTest.text(row(s, k), R.id.wordstatlist_time));

        TextView change = s.findViewById(R.id.main_score_now_text2);
        // The default comparison is against 7 days ago: today's 120 against 130 gives a fall of
        // 10, shown with ▼ in red.
        assertEquals("(7일 전 대비 ▼10)", change.getText().toString());
        assertEquals(Color.rgb(204, 0, 0), change.getCurrentTextColor());
        // Three days ago also scored 120, so the text says the scores are equal instead of showing
        // a difference.
        compare(s, R.id.stat_days_03);
        assertEquals("(3일 전과 동일)", change.getText().toString());
        // With no record 14 days back, the difference becomes a dash and a toast explains why.
        compare(s, R.id.stat_days_14);
        assertEquals("(14일 전 대비 - )", change.getText().toString());
        assertEquals("14일 전의 기록이 없습니다.", ShadowToast.getTextOfLatestToast());
        App.write(s, "dailyInfo.txt", daily.replaceFirst(" 120 ", " 150 "));   // read again on every choice
        // " 120 " first occurs in today's record, so today now scores 150, and 150 − 120 gives ▲30
        // against 3 days ago.
        compare(s, R.id.stat_days_03);
        assertEquals("(3일 전 대비 ▲30)", change.getText().toString());
    }

    @Test
    public void examDdayDatesAreCheckedOnAddAndEdit() throws Exception {
        MainActivity home = App.setUp().get();
        examdday e = StatsJobsTest.go(home, "D-day 관리", examdday.class);
        // The name is checked before the date, so an empty name is reported even though this date
        // is valid.
        assertEquals("시험 이름을 입력해 주세요.", add(e, "", "2030/1/1"));
        assertEquals("시험 날짜를 2020/12/31 형식으로 입력해 주세요.", add(e, "토익", ""));
        // A date without slashes fails the format check. A date with slashes but a non-number part
        // (next line) gets the combined format-or-range message instead.
        assertEquals("시험 날짜를 2020/12/31 형식으로 입력해 주세요.", add(e, "토익", "2030-01-01"));
        assertEquals("날짜 형식이 맞지 않거나 날짜 범위가 잘못되었습니다.", add(e, "토익", "2030/일/1"));
        // None of the rejected inputs wrote anything to the file.
        assertEquals("", App.read(e, "examdday.txt"));
        // A null result means no toast at all, which is how a successful add shows here.
        assertEquals(null, add(e, "토익", "2030/1/1"));
        // "2030/01/01" and the earlier "2030/1/1" are both stored as 20300101, so they count as
        // the same date and the duplicate is refused.
        assertEquals("같은 제목과 날짜의 디데이가 이미 있습니다.", add(e, "토익", "2030/01/01"));
        assertEquals(null, add(e, "모의고사", "2030/1/1"));
        // Each entry is stored as an eight-digit date and a name, each followed by a tab, in the
        // order the entries were added.
        assertEquals("20300101\t토익\t20300101\t모의고사\t", App.read(e, "examdday.txt"));

        row(e, 0).findViewById(R.id.examddaylist_modify).performClick();
        View d = App.dialog();
        EditText name = d.findViewById(R.id.examddayadd_name), date = d.findViewById(R.id.examddayadd_date);
        // Each date that editing should reject, with its toast. Years 2039 and 2019, month 13,
        // month 0 and day 32 fail the range check. Two parts fail the format check, and a
        // non-number part gets the combined message.
        String[][] wrong = {{"2039/1/1", "날짜 범위가 잘못되었습니다."}, {"2019/12/31", "날짜 범위가 잘못되었습니다."},
                {"2030/13/1", "날짜 범위가 잘못되었습니다."}, {"2030/0/1", "날짜 범위가 잘못되었습니다."},
                {"2030/1/32", "날짜 범위가 잘못되었습니다."}, {"2030/1", "시험 날짜를 2020/12/31 형식으로 입력해 주세요."},
                {"2030/1/x", "날짜 형식이 맞지 않거나 날짜 범위가 잘못되었습니다."}};
        for (String[] w : wrong) {
            date.setText(w[0]);
            // Both the OK button's layout and the button itself (used below) run the same
            // validation.
            d.findViewById(R.id.examddayadd_okbtn_layout).performClick();
            assertEquals(w[0], w[1], ShadowToast.getTextOfLatestToast());
        }
        name.setText("");
        date.setText("2030/2/3");
        d.findViewById(R.id.examddayadd_okbtn).performClick();
        assertEquals("시험 이름을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        // After all the failed edits, the stored entries are unchanged.
        assertEquals("20300101\t토익\t20300101\t모의고사\t", App.read(e, "examdday.txt"));

        row(e, 1).findViewById(R.id.examddaylist_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog the positive button is labelled "아니오", so pressing it must leave both
        // entries in place.
        assertEquals("아니오", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("20300101\t토익\t20300101\t모의고사\t", App.read(e, "examdday.txt"));
        assertEquals(2, ((ListView) e.findViewById(R.id.main_list)).getCount());
    }

    @Test
    public void storePricesAndStatesDecideEachPurchase() throws Exception {
        MainActivity home = App.setUp().get();
        // Raises the coin field from 100 to 500 so that 200- and 400-coin items can be afforded.
        App.write(home, "base.txt", App.read(home, "base.txt").replaceFirst("\t100\t", "\t500\t"));
        App.write(home, "charlist.txt", "1023000000 0");   // 2: VIP-only, 3: VIP-only and owned
        store s = StatsJobsTest.go(home, "상점", store.class);
        // Ten items are shown three to a row. Each visible slot reads as name, price, VIP tag and
        // button text. Item 0 is already owned and shows a price of 0.
        assertEquals("별이 0  보유 중|열정불꽃 200  구매|해피플라워 200 VIP 유저 전용 구매|", slots(s, 0));
        assertEquals("쑥쑥나무 200 VIP 유저 전용 보유 중|방울이 400  구매|영어왕 400  구매|", slots(s, 1));
        assertEquals("내일의해 400  구매|영어친구 600  구매|다이아 600  구매|", slots(s, 2));
        assertEquals("아이스 600  구매|", slots(s, 3));

        tap(s, 0, R.id.store_item2_button);
        assertEquals("해당 아이템은 VIP 유저만 구매할 수 있습니다.", ShadowToast.getTextOfLatestToast());
        // Tapping the button's text reaches the same handler as tapping the button.
        tap(s, 1, R.id.store_item0_button_text);
        assertEquals("해당 아이템을 이미 보유 중입니다.", ShadowToast.getTextOfLatestToast());
        // Item 9 costs 600, more than the 500 coins held.
        tap(s, 3, R.id.store_item0_button);
        assertEquals("코인이 부족합니다.", ShadowToast.getTextOfLatestToast());
        // None of the refused taps changed ownership or coins.
        assertEquals("1023000000 0|500", App.read(s, "charlist.txt") + "|" + App.read(s, "base.txt").split("\t")[1]);

        App.write(s, "VIP.txt", "1");
        tap(s, 0, R.id.store_item2_button);
        // Once VIP, buying item 2 changes its digit from 2 to 3 and spends 200 coins, leaving 500
        // − 200 = 300.
        assertEquals("1033000000 0|300", App.read(s, "charlist.txt") + "|" + App.read(s, "base.txt").split("\t")[1]);
        // Item 4 costs 400, which is now more than the 300 coins left.
        tap(s, 1, R.id.store_item1_button);
        assertEquals("코인이 부족합니다.", ShadowToast.getTextOfLatestToast());
        // The second tab shows a different set of items at different prices, again three to a row
        // with one in the last row.
        App.click(s, "행운의 여신");
        assertEquals("Clara 350  구매|Iris 600  구매|Sophia 600  구매|", slots(s, 1));
        assertEquals("Elizabeth 750  구매|", slots(s, 3));
    }

    @Test
    public void settingsStepsStayWithinTheTableAndTheSampleNeedsText() throws Exception {
        MainActivity home = App.setUp().get();
        settings st = StatsJobsTest.go(home, "설정", settings.class);
        // Four steps down from the start already reach index 0, and further steps stay there.
        for (int i = 0; i < 4; i++) App.click(st, "낮게");
        assertEquals("0", App.text(st, R.id.main_setting0_val));
        // Eight steps up stop at index 7, the top of the table.
        for (int i = 0; i < 8; i++) App.click(st, "빠르게");
        assertEquals("7", App.text(st, R.id.main_setting1_val));
        // Indexes 0 and 7 are stored as the values 0.5 and 2.0.
        assertEquals("0.5 2.0 GOOGLE", App.read(st, "settings.txt"));

        ((EditText) st.findViewById(R.id.main_setting_listen_text)).setText("");
        // An empty sample text is refused with a toast instead of being read aloud.
        st.findViewById(R.id.main_settings_test_layout).performClick();
        assertEquals("미리 들을 내용을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
    }

    /** The shown row at pos of main_list, scrolled to it. */
    private static View row(Activity a, int pos) {
        ListView list = a.findViewById(R.id.main_list);
        list.setSelection(pos);
        // setSelection only takes effect at the next layout, so the looper is run before the child
        // is read. The child index is relative to the first visible position.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    /**
     * Opens the comparison popup from its label, then calls its listener directly with the menu
     * item whose id is given.
     */
    private static void compare(stat s, int itemId) {
        App.click(s, "비교 기간 ▼");
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** Fills the add dialog and taps OK; the toast it raised, or null. */
    private static String add(examdday e, String name, String date) {
        // Clearing old toasts makes a null result mean that this add raised none.
        ShadowToast.reset();
        StatsJobsTest.addExam(e, name, date);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void tap(store s, int pos, int id) {
        row(s, pos).findViewById(id).performClick();
    }

    /**
     * Joins the visible slots of store row pos as "name price vip button|". Slots whose button
     * text is hidden are skipped, which is why the last row yields one item.
     */
    private static String slots(store s, int pos) {
        View r = row(s, pos);
        int[][] ids = {{R.id.store_item0_name, R.id.store_item0_coinval, R.id.store_item0_viponly, R.id.store_item0_button_text},
                {R.id.store_item1_name, R.id.store_item1_coinval, R.id.store_item1_viponly, R.id.store_item1_button_text},
                {R.id.store_item2_name, R.id.store_item2_coinval, R.id.store_item2_viponly, R.id.store_item2_button_text}};
        String out = "";
        for (int[] slot : ids)
            if (r.findViewById(slot[3]).getVisibility() == View.VISIBLE)
                out += StatsJobsTest.text(r, slot[0]) + " " + StatsJobsTest.text(r, slot[1]) + " " + StatsJobsTest.text(r, slot[2]) + " " + StatsJobsTest.text(r, slot[3]) + "|";
        return out;
    }
}
