/*
 * Robolectric tests pinning the home screen's rules. Each test gets a fresh MainActivity from
 * App.setUp and seeds its files: base.txt, lastdate.txt, newgoal.txt, goddess.txt, memorize.txt
 * and VIP.txt. It then either calls common's helpers directly or pauses and resumes the activity
 * so the home page rereads them. Expected dates come from the real clock, through HomeJobsTest's
 * today and day helpers or through ymd, so the checked values move with the day the suite runs.
 * base.txt rows are tab-separated: the field at index 2 holds tickets, index 3 the day-change hour
 * and index 4 the box dates, followed by a dated progress row.
 */
package belmenex.englishkingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The rules the home jobs rest on (daily letters, goddess score, dates, memorize score, rank bands). */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    /**
     * Box-date field placed at index 4 of every base.txt row these tests write, so only the fields
     * around it vary between cases.
     */
    private static final String BOXES = "20200630 20200630 20200630";

    @Test
    public void catchUpLetterFollowsGoalsTicketsAndGoalDate() throws Exception {
        ActivityController<MainActivity> c = App.setUp();
        String t = HomeJobsTest.today(c.get()), old = HomeJobsTest.day(c.get(), t, -9);
        // days, lastdate's row (null: no row for it), tickets, newgoal date -> new letters / tickets left
        assertEquals("O/0", catchUp(c, 1, "900 900\t10 10", 0, t));
        assertEquals("H/0", catchUp(c, 1, "900 900\t9 10", 1, t));
        // Missing the first target by one with no tickets gives X, so an unmet day without a
        // ticket cannot become H.
        assertEquals("X/0", catchUp(c, 1, "899 900\t10 10", 0, t));
        // With newgoal's date nine days back, the same kinds of outcome come out lower case: two
        // tickets and zero progress give h and leave one ticket.
        assertEquals("h/1", catchUp(c, 1, "0 900\t0 10", 2, old));
        // No row for lastdate's day still appends o; with three days the string grows by o, then h
        // from the single ticket, then x once none is left.
        assertEquals("o/0", catchUp(c, 1, null, 0, old));
        // days after the first had no session: a ticket while one is left, else x
        assertEquals("ohx/0", catchUp(c, 3, "900 900\t10 10", 1, old));
    }

    @Test
    public void goddessScoreWeighsTheNewest30Marks() throws Exception {
        ActivityController<MainActivity> c = App.setUp();
        common u = new common(c.get());
        // An empty history and ticket-only histories both sit at 50, and a single o or x moves it
        // by 3 either way.
        assertEquals(50, u.goddessScore(""));
        assertEquals(50, u.goddessScore("hHhH"));   // tickets do not count
        assertEquals(53, u.goddessScore("o"));
        assertEquals(47, u.goddessScore("x"));
        assertEquals(100, u.goddessScore("O".repeat(30)));
        assertEquals(0, u.goddessScore("x".repeat(30)));
        // Only the newest 30 marks count, and O scores like o.
        assertEquals(100, u.goddessScore("x".repeat(5) + "o".repeat(30)));   // older than 30 marks: ignored
        // The expected values fit weights 1 to 30, oldest to newest, over their sum 465: 29 o's
        // and a newest x give 435 - 30 = 405, and 50 + 50*405/465 = 93.5, shown as 94.
        assertEquals(94, u.goddessScore("o".repeat(30) + "x"));   // the newest weighs 30
        // Alternating marks ending in o: o weights 30+28+…+2 = 240 and x weights 29+27+…+1 = 225,
        // so 50 + 50*15/465 ≈ 51.6, shown as 52.
        assertEquals(52, u.goddessScore("xo".repeat(15)));

        // Thirty x's give score 0; after the resume the top bar shows rank D with its D image, and
        // box 0 shows its coin-box label.
        App.write(c.get(), "goddess.txt", "x".repeat(30));
        c.pause().resume();
        assertEquals("0점 (D)", App.text(c.get(), R.id.top_goddess_text));
        assertEquals("코인 상자 1\n(1~4개 랜덤)", App.text(c.get(), R.id.main_goal_box0_txt));
        assertEquals(R.drawable.gdchar_000d, res((ImageView) c.get().findViewById(R.id.top_goddess_image)));
    }

    @Test
    public void nowDateMovesWithTheDayChangeHour() throws Exception {
        ActivityController<MainActivity> c = App.setUp();
        MainActivity home = c.get();
        common u = new common(home);
        String fp = "" + home.getFilesDir();
        // The hour at index 3 is taken off the clock before formatting, so 0 gives today's date
        // and 24 gives yesterday's.
        for (int hours : new int[] {0, 5, 7, 24}) {
            App.write(home, "base.txt", "w\t100\t3\t" + hours + "\t" + BOXES + "\t");
            assertEquals("hour " + hours, ymd(hours), u.getNowDate(fp));
        }
        // An empty base.txt and a missing one both fall back to hour 5.
        App.write(home, "base.txt", "");
        assertEquals(ymd(5), u.getNowDate(fp));
        new File(home.getFilesDir(), "base.txt").delete();
        assertEquals(ymd(5), u.getNowDate(fp));
        // A non-numeric hour makes getNowDate return null rather than fall back to 5.
        App.write(home, "base.txt", "w\t100\t3\t새벽\t" + BOXES + "\t");
        assertNull(u.getNowDate(fp));

        // midnight change shown on the home page, with lastdate on that day
        App.write(home, "base.txt", "w\t100\t3\t0\t" + BOXES + "\t" + ymd(0) + "\t0 900\t0 10\t");
        App.write(home, "lastdate.txt", ymd(0));
        c.pause().resume();
        assertEquals("날짜 변경:\n매일 자정", App.text(home, R.id.main_goal_item3_now));
        assertEquals(ymd(0), App.read(home, "lastdate.txt"));
    }

    @Test
    public void nextDateAndDateDifCountCalendarDays() throws Exception {
        common u = new common(App.setUp().get());
        // nextDate returns yyyyMMdd as an int and steps across year ends and leap days both ways;
        // unparseable text gives -1.
        assertEquals(20250101, u.nextDate("20241231", 1));
        assertEquals(20240229, u.nextDate("20240228", 1));
        assertEquals(20230301, u.nextDate("20230228", 1));
        assertEquals(20240229, u.nextDate("20240301", -1));
        assertEquals(20221231, u.nextDate("20240101", -366));
        assertEquals(-1, u.nextDate("오늘", 1));
        // dateDif is the absolute day count (31 + 29 = 60 in leap 2024) and 0 when a date is too
        // short to parse.
        assertEquals(60, u.dateDif("20240101", "20240301"));
        assertEquals(60, u.dateDif("20240301", "20240101"));
        assertEquals(0, u.dateDif("2024", "20240301"));
    }

    @Test
    public void memorizeScoreCountsTheLatestAllOEntryByLevel() throws Exception {
        ActivityController<MainActivity> c = App.setUp();
        MainActivity home = c.get();
        common u = new common(home);
        String fp = "" + home.getFilesDir(), t = HomeJobsTest.today(home);
        String m = "1\t2 " + HomeJobsTest.day(home, t, -2) + " oooooooo\t\t"                          // LV2: 8 - 3*2 = 2
                + "2\t5 " + HomeJobsTest.day(home, t, -100) + " ooo\t1 " + t + " xo\t\t"           // last not all o: LV5 entry, 3
                + "3\t1 " + HomeJobsTest.day(home, t, -1) + " oooooo\t3 " + HomeJobsTest.day(home, t, -1) + " oooo\t\t"   // latest LV3: 4 - 2 = 2
                + "4\t4 " + HomeJobsTest.day(home, t, -3) + " ooooo\t\t"                            // LV4: 5 - 3 = 2
                + "5\t0 " + t + " oooo\t\t";                                           // LV0: 0
        // Summing the per-entry values noted above gives 2 + 3 + 2 + 2 + 0 = 9 with no reference
        // date.
        assertEquals("9", u.parseMemorizeList(m, -1, -1, -1, -1, null, fp));
        // Passing a reference date one day later lowers the same entries, and they total 4.
        assertEquals("4", u.parseMemorizeList(m, -1, -1, -1, -1, HomeJobsTest.day(home, t, 1), fp));   // never below 0
        assertEquals("0", u.parseMemorizeList("", -1, -1, -1, -1, null, fp));

        // The resumed home shows the same 9, which falls in the lowest image band (below 10).
        App.write(home, "memorize.txt", m);
        c.pause().resume();
        assertEquals("9", App.text(home, R.id.top_score_text1));
        assertEquals(R.drawable.score_00, res((ImageView) home.findViewById(R.id.top_score_class)));
    }

    @Test
    public void scoreImageBands() throws Exception {
        MainActivity home = App.setUp().get();
        common u = new common(home);
        // Pairs of score and expected drawable probe both edges of each band, e.g. 9 and 10
        // straddle the first boundary.
        int[][] bands = {{9, R.drawable.score_00}, {10, R.drawable.score_01}, {49, R.drawable.score_01},
                {50, R.drawable.score_02}, {99, R.drawable.score_02}, {100, R.drawable.score_03},
                {200, R.drawable.score_04}, {299, R.drawable.score_04}, {300, R.drawable.score_05},
                {500, R.drawable.score_06}, {700, R.drawable.score_07}, {999, R.drawable.score_07},
                {1000, R.drawable.score_08}, {1500, R.drawable.score_09}, {2000, R.drawable.score_10},
                {2999, R.drawable.score_10}, {3000, R.drawable.score_11}};
        for (int[] band : bands) {
            // A new ImageView for each score, so a drawable left from the previous band cannot
            // satisfy the check.
            ImageView img = new ImageView(home);
            u.setScoreImage(band[0], img);
            assertEquals("score " + band[0], band[1], res(img));
        }
    }

    @Test
    public void boxesCloseWhenTheDayChangedSinceTheLastResume() throws Exception {
        ActivityController<MainActivity> c = App.setUp();
        MainActivity home = c.get();
        String t = HomeJobsTest.today(home);
        // Today's row with hour 5 and VIP set, resumed so the home page takes this as its current
        // day.
        String base = "토익 900점\t100\t3\t5\t" + BOXES + "\t" + t + "\t900 900\t10 10\t";
        App.write(home, "base.txt", base);
        App.write(home, "VIP.txt", "1");
        c.pause().resume();
        // the next day comes (day change a day earlier) while the home page stays open
        String moved = base.replace("\t5\t", "\t29\t");
        App.write(home, "base.txt", moved);
        for (int box : new int[] {R.id.main_goal_box0_img, R.id.main_goal_box1_img, R.id.main_goal_box2_img}) {
            ShadowToast.reset();
            home.findViewById(box).performClick();
            assertEquals("상자를 열 수 있는 기간이 지났습니다.", ShadowToast.getTextOfLatestToast());
        }
        // Every refused box leaves base.txt exactly as written.
        assertEquals(moved, App.read(home, "base.txt"));
    }

    // --- helpers ---

    /** yyyyMMdd for the clock less the given hours, as the day-change hour sets it. */
    private static String ymd(int hours) {
        // hours * 3600000L is computed as a long, so 24 hours is 86,400,000 ms without int
        // overflow.
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - hours * 3600000L));
    }

    private static int res(ImageView img) {
        // Resource id the drawable was created from, as recorded by Robolectric's shadow.
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    /** Last visit `days` ago with goddess.txt "o"; returns the letters added and the tickets left. */
    private static String catchUp(ActivityController<MainActivity> c, int days, String lastRow, int tickets,
            String goalDate) throws Exception {
        MainActivity home = c.get();
        String t = HomeJobsTest.today(home), last = HomeJobsTest.day(home, t, -days);
        // Without lastRow, the dated row is placed the day before last with zero progress, so
        // lastdate's own day has no row.
        String row = lastRow == null ? HomeJobsTest.day(home, last, -1) + "\t0 900\t0 10\t" : last + "\t" + lastRow + "\t";
        // Tickets go at index 2 and hour 5 at index 3, matching the split index read back below.
        App.write(home, "base.txt", "w\t100\t" + tickets + "\t5\t" + BOXES + "\t" + row);
        App.write(home, "lastdate.txt", last);
        App.write(home, "newgoal.txt", goalDate + " 900 10");
        App.write(home, "goddess.txt", "o");
        c.pause().resume();
        // Runs work posted during onResume before the files are read back.
        shadowOf(Looper.getMainLooper()).idle();
        // substring(1) drops the seeded o, leaving only the letters the catch-up appended.
        return App.read(home, "goddess.txt").substring(1) + "/" + App.read(home, "base.txt").split("\t")[2];
    }
}
