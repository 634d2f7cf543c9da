/*
 * Drives the home screen and the goddess widget through Robolectric. Most tests seed the app's
 * text files with App.write, replay the lifecycle through resume so the home page rereads them,
 * then check views, toasts, dialogs and the rewritten files. base.txt is the shared record,
 * tab-separated: wish, coins, holiday tickets, a further number, the three box stamps, then one
 * row per day made of a date, a seconds pair and a quiz-count pair. goalsMet, pick, res and
 * background hide the setup and view lookups so each test reads as a scenario. The last two tests
 * build the widget through the app widget manager's shadow rather than the activity.
 */
package belmenex.englishkingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** Every job of the home screen and of the goddess widget, from the home page's views. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Three space-separated stamps, one per box, in the order coin box 1, VIP coin box 2, holiday
     * box. Opening a box replaces its stamp with today, so past stamps here leave all three boxes
     * unopened.
     */
    private static final String BOXES = "20200630 20200630 20200630";

    @Test
    public void resumeRecordsEachMissedDay() throws Exception {
        ActivityController<MainActivity> c = App.setUp();
        MainActivity home = c.get();
        String t = today(home), t1 = day(home, t, -1), t2 = day(home, t, -2), t3 = day(home, t, -3);
        // as if setup ran three days ago and the app was not opened since: one holiday ticket
        App.write(home, "base.txt", "토익 900점\t100\t1\t5\t" + BOXES + "\t" + t3 + "\t0 900\t0 10\t");
        App.write(home, "lastdate.txt", t3);
        App.write(home, "newgoal.txt", t3 + " 900 10");
        App.write(home, "goddess.txt", "");
        App.write(home, "dailyInfo.txt", t3 + " 0 0 0\t");
        // resume walks from the stored last date up to today. t3 already has its base row, so rows
        // for t2, t1 and t are appended, and the single ticket covers only the first gap.
        resume(c);

        // first day the plain "o", then a ticket spent ("h"), then a missed day ("x")
        assertEquals("ohx", App.read(home, "goddess.txt"));
        // Each day row is date, seconds studied and target, then quizzes done and target. The new
        // rows copy the 900-second and 10-quiz targets from newgoal.txt with zero progress, and
        // the ticket count in field 2 drops from 1 to 0.
        assertEquals("토익 900점\t100\t0\t5\t" + BOXES + "\t" + t3 + "\t0 900\t0 10\t" + t2 + "\t0 900\t0 10\t"
                + t1 + "\t0 900\t0 10\t" + t + "\t0 900\t0 10\t", App.read(home, "base.txt"));
        // dailyInfo.txt takes new days at the front, so it runs newest first while base.txt runs
        // oldest first.
        assertEquals(t + " 0 0 0\t" + t1 + " 0 0 0\t" + t2 + " 0 0 0\t" + t3 + " 0 0 0\t", App.read(home, "dailyInfo.txt"));
        assertEquals(t, App.read(home, "lastdate.txt"));
        assertEquals("0", App.text(home, R.id.top_holiday_text));
        // The marks o, h, x give a goddess score of 50 and grade B. In the next test, 31 o's give
        // 100 and A+.
        assertEquals("50점 (B)", App.text(home, R.id.top_goddess_text));

        resume(c);   // the same day again adds nothing
        assertEquals("ohx", App.read(home, "goddess.txt"));

        // a stored date after today (the clock moved back) adds no rows and ends the catch-up
        String base = App.read(home, "base.txt");
        App.write(home, "lastdate.txt", day(home, t, 1));
        resume(c);
        assertEquals(base, App.read(home, "base.txt"));
        assertEquals(t, App.read(home, "lastdate.txt"));
        assertEquals("ohx", App.read(home, "goddess.txt"));
    }

    @Test
    public void homeShowsTodayLightAndDark() throws Exception {
        ActivityController<MainActivity> c = App.setUp();
        MainActivity home = c.get();
        String t = today(home);
        // 960 seconds of a 900-second goal shows as 16 of 15 minutes and earns the clock's ok
        // image. 3 of 10 quizzes falls short, so only one of the two goals counts as met.
        App.write(home, "base.txt", "영어 만점\t250\t2\t5\t" + BOXES + "\t" + t + "\t960 900\t3 10\t");
        App.write(home, "goddess.txt", "ooooooooooooooooooooooooooooooo");
        // Twelve o's in today's memorize row give the score 12, which falls in the class drawn by
        // score_01.
        App.write(home, "memorize.txt", "1\t5 " + t + " oooooooooooo\t\t");
        App.write(home, "examdday.txt", "20991231\t졸업\t20990101\t토익\t");
        // Ten ownership flags, then the selected index; index 1 maps to mychar_001.
        App.write(home, "charlist.txt", "1100000000 1");
        resume(c);

        assertEquals("영어 만점", App.text(home, R.id.top_wish_text));
        assertEquals("250", App.text(home, R.id.top_coin_text));
        assertEquals("2", App.text(home, R.id.top_holiday_text));
        assertEquals("100점 (A+)", App.text(home, R.id.top_goddess_text));
        assertEquals(R.drawable.gdchar_000s, res(home, R.id.top_goddess_image));
        assertEquals("12", App.text(home, R.id.top_score_text1));
        assertEquals(R.drawable.score_01, res(home, R.id.top_score_class));
        assertEquals("16분\n / 15분", App.text(home, R.id.main_attendance_item0_now));
        assertEquals("3개\n / 10개", App.text(home, R.id.main_goal_item1_now));
        assertEquals("달성:\n1 / 2개", App.text(home, R.id.main_goal_item2_now));
        assertEquals(R.drawable.goddess_clock_ok, res(home, R.id.main_attendance_item0_img));
        assertEquals(R.drawable.goddess_quizo, res(home, R.id.main_goal_item1_img));
        assertEquals(R.drawable.goddess_goal_1, res(home, R.id.main_goal_item2_img));
        assertEquals("날짜 변경:\n오전 5시", App.text(home, R.id.main_goal_item3_now));
        assertEquals("코인 상자 1\n(40~49개 랜덤)", App.text(home, R.id.main_goal_box0_txt));
        assertEquals("보너스 상자\n(휴가권 확률 7%)", App.text(home, R.id.main_goal_box2_now));
        assertEquals(R.drawable.coinbox_viponly, res(home, R.id.main_goal_box1_img));
        assertEquals(3, ((ListView) home.findViewById(R.id.main_wordcollection_list)).getChildCount());
        ListView dday = home.findViewById(R.id.main_dday_list);
        assertEquals(View.VISIBLE, dday.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.main_nodday).getVisibility());
        // The exam list is ordered by its stored day, not by file order, so the second entry
        // written comes first.
        assertEquals("토익,졸업", ((examddaylist_content) dday.getAdapter().getItem(0)).getTitle() + ","
                + ((examddaylist_content) dday.getAdapter().getItem(1)).getTitle());
        assertEquals("내 캐릭터:\n열정불꽃", App.text(home, R.id.main_char_item0_now));
        assertEquals(R.drawable.mychar_001, res(home, R.id.top_my_image));
        assertEquals("행운의 여신:\nJessica", App.text(home, R.id.main_char_item1_now));
        assertEquals(R.drawable.gdchar_000s, res(home, R.id.main_char_item1_img));
        assertEquals("앱 스킨:\n기본", App.text(home, R.id.main_char_item2_now));
        assertEquals(home.getColor(R.color.main), background(home, R.id.layout));
        assertEquals(R.drawable.main00, res(home, R.id.main_goal_img));

        // Selecting skin 1 and clearing the exams switches each checked view to its dark variant
        // and swaps the exam list for the empty notice.
        App.write(home, "skinlist.txt", "11 1");
        App.write(home, "examdday.txt", "");
        resume(c);
        assertEquals("앱 스킨:\n다크모드", App.text(home, R.id.main_char_item2_now));
        assertEquals(R.drawable.skin_1, res(home, R.id.main_char_item2_img));
        assertEquals(home.getColor(R.color.black), background(home, R.id.layout));
        assertEquals(R.drawable.main00dark, res(home, R.id.main_goal_img));
        assertEquals(R.drawable.goddess_clock_ok_dark, res(home, R.id.main_attendance_item0_img));
        assertEquals(R.drawable.goddess_goal_1_dark, res(home, R.id.main_goal_item2_img));
        assertEquals(0xFFFFFFFF, ((TextView) home.findViewById(R.id.main_goal_item3_now)).getCurrentTextColor());
        assertEquals(View.GONE, dday.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_nodday).getVisibility());
    }

    @Test
    public void coinBox1GivesCoinsOnceAfterBothGoals() throws Exception {
        ActivityController<MainActivity> c = App.setUp();
        MainActivity home = c.get();
        // Before today's goals are met, the box only answers with a toast and gives nothing.
        home.findViewById(R.id.main_goal_box0_img).performClick();
        assertEquals("먼저 오늘의 목표를 달성해 주세요.", ShadowToast.getTextOfLatestToast());

        String t = goalsMet(c);
        home.findViewById(R.id.main_goal_box0_img).performClick();
        // The toast starts with the amount, so stripping the fixed suffix leaves just the number
        // to parse.
        int got = Integer.parseInt(ShadowToast.getTextOfLatestToast().toString().replace(" 코인을 획득하였습니다.", ""));
        // The range follows the goddess score, which is 50 for a fresh setup.
        assertTrue("score 50 gives 10..14, got " + got, got >= 10 && got <= 14);
        assertEquals("" + (100 + got), App.text(home, R.id.top_coin_text));
        assertEquals(R.drawable.coinbox_opened, res(home, R.id.main_goal_box0_img));
        // Opening coin box 1 rewrites only its own stamp, the first of the three, to today.
        assertEquals("토익 900점\t" + (100 + got) + "\t3\t5\t" + t + " 20200630 20200630\t" + t + "\t900 900\t10 10\t",
                App.read(home, "base.txt"));

        // A second open on the same day is refused, and the coin field stays as it was.
        home.findViewById(R.id.main_goal_box0_img).performClick();
        assertEquals("오늘 이 상자를 이미 열었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("" + (100 + got), App.read(home, "base.txt").split("\t")[1]);
    }

    @Test
    public void coinBox2OpensOnlyForVip() throws Exception {
        ActivityController<MainActivity> c = App.setUp();
        MainActivity home = c.get();
        String t = goalsMet(c);
        // Without VIP.txt holding 1, the second box is refused even with both goals met.
        home.findViewById(R.id.main_goal_box1_img).performClick();
        assertEquals("VIP 유저 전용 상자입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("100", App.read(home, "base.txt").split("\t")[1]);

        App.write(home, "VIP.txt", "1");
        // The VIP flag is read on resume, so the box image turns normal only after it.
        resume(c);
        assertEquals(R.drawable.coinbox_normal, res(home, R.id.main_goal_box1_img));
        home.findViewById(R.id.main_goal_box1_img).performClick();
        int got = Integer.parseInt(ShadowToast.getTextOfLatestToast().toString().replace(" 코인을 획득하였습니다.", ""));
        assertTrue("got " + got, got >= 10 && got <= 14);
        assertEquals("" + (100 + got), App.text(home, R.id.top_coin_text));
        assertEquals(R.drawable.coinbox_opened, res(home, R.id.main_goal_box1_img));
        String[] base = App.read(home, "base.txt").split("\t");
        assertEquals("" + (100 + got), base[1]);
        // Box 2 owns the middle stamp.
        assertEquals("20200630 " + t + " 20200630", base[4]);
        home.findViewById(R.id.main_goal_box1_img).performClick();
        assertEquals("오늘 이 상자를 이미 열었습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void holidayBoxDrawsOncePerDay() throws Exception {
        ActivityController<MainActivity> c = App.setUp();
        MainActivity home = c.get();
        home.findViewById(R.id.main_goal_box2_img).performClick();
        assertEquals("먼저 오늘의 목표를 달성해 주세요.", ShadowToast.getTextOfLatestToast());

        String t = goalsMet(c);
        assertEquals(R.drawable.holidaybox_normal, res(home, R.id.main_goal_box2_img));
        home.findViewById(R.id.main_goal_box2_img).performClick();
        String toast = ShadowToast.getTextOfLatestToast().toString();
        // Either toast is accepted, and the resulting 0 or 1 ticket is carried into the later
        // checks.
        int tickets = toast.equals("휴가권 1개를 얻었습니다.") ? 1 : 0;
        if (tickets == 0) assertEquals("아쉽지만 휴가권 얻기 실패... 다음 기회에!", toast);
        String[] base = App.read(home, "base.txt").split("\t");
        assertEquals("" + (3 + tickets), base[2]);
        // The holiday box owns the third stamp.
        assertEquals("20200630 20200630 " + t, base[4]);
        assertEquals("" + (3 + tickets), App.text(home, R.id.top_holiday_text));
        assertEquals(R.drawable.coinbox_opened, res(home, R.id.main_goal_box2_img));

        home.findViewById(R.id.main_goal_box2_img).performClick();
        assertEquals("오늘 이 상자를 이미 열었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("" + (3 + tickets), App.read(home, "base.txt").split("\t")[2]);
    }

    @Test
    public void wishIsSavedAndAnEmptyOneRefused() throws Exception {
        MainActivity home = App.setUp().get();
        App.click(home, "토익 900점");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("저에게 소원을 알려주세요!", shadowOf(d).getTitle().toString());
        assertEquals("언제나 당신의 소원을 들어 드리고 싶어요! 파이팅!",
                ((TextView) d.findViewById(R.id.edittext_info)).getText().toString());
        TextView edit = d.findViewById(R.id.edittext_edittext);
        assertEquals("토익 900점", edit.getText().toString());

        // An empty wish keeps the dialog open and leaves the stored wish unchanged.
        edit.setText("");
        d.findViewById(R.id.edittext_okbtn).performClick();
        assertEquals("소원을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals("토익 900점", App.read(home, "base.txt").split("\t")[0]);

        edit.setText("영어 회화 마스터");
        d.findViewById(R.id.edittext_okbtn).performClick();
        assertFalse(d.isShowing());
        assertEquals("영어 회화 마스터", App.text(home, R.id.top_wish_text));
        // Only field 0 of base.txt changes; coins, tickets and the following number keep their
        // values.
        assertTrue(App.read(home, "base.txt").startsWith("영어 회화 마스터\t100\t3\t5\t"));
    }

    @Test
    public void pickersListOwnedItemsAndSaveTheChoice() throws Exception {
        ActivityController<MainActivity> c = App.setUp();
        MainActivity home = c.get();
        // Flags set at positions 0 and 2 make the character picker list just those two items, in
        // order. The saved index is the item's position among all ten, so picking the second
        // listed item stores 2.
        App.write(home, "charlist.txt", "1010000000 0");
        App.write(home, "gdchlist.txt", "1100000000 0");
        App.write(home, "skinlist.txt", "11 0");

        AlertDialog d = pick(home, R.id.main_char_item0_modifytext, "별이,해피플라워,", "해피플라워");
        assertEquals("내 프로필 캐릭터 선택", shadowOf(d).getTitle().toString());
        assertEquals("1010000000 2", App.read(home, "charlist.txt"));
        assertEquals("내 캐릭터:\n해피플라워", App.text(home, R.id.main_char_item0_now));
        assertEquals(R.drawable.mychar_002, res(home, R.id.top_my_image));

        d = pick(home, R.id.main_char_item1_modifytext, "Jessica,Lucy,", "Lucy");
        assertEquals("여신 프로필 캐릭터 선택", shadowOf(d).getTitle().toString());
        assertEquals("1100000000 1", App.read(home, "gdchlist.txt"));
        assertEquals("행운의 여신:\nLucy", App.text(home, R.id.main_char_item1_now));
        // The goddess image takes its number from the chosen index and its suffix from the grade,
        // so Lucy at score 50 draws gdchar_001b, while A+ drew the s form earlier.
        assertEquals(R.drawable.gdchar_001b, res(home, R.id.top_goddess_image));   // score 50: grade B

        d = pick(home, R.id.main_char_item2_modifytext, "기본,다크모드,", "다크모드");
        assertEquals("스킨 선택", ((TextView) d.findViewById(R.id.char_select_top_text)).getText().toString());
        assertEquals("11 1", App.read(home, "skinlist.txt"));
        assertEquals("앱 스킨:\n다크모드", App.text(home, R.id.main_char_item2_now));
        assertEquals(home.getColor(R.color.black), background(home, R.id.layout));
        App.click(home, "상점");
        // The skin is stored in a file, so a newly opened store page also starts dark.
        assertEquals(home.getColor(R.color.black), background(App.open(home, store.class), R.id.layout));
    }

    @Test
    public void scoreTableHelpAndBoxHelpDialogs() throws Exception {
        ActivityController<MainActivity> c = App.setUp();
        MainActivity home = c.get();
        // 120 o's give a score of 120.
        App.write(home, "memorize.txt", "1\t5 " + today(home) + " " + "o".repeat(120) + "\t\t");
        resume(c);
        home.findViewById(R.id.top_score_class).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        int[] names = {R.id.score_00_name, R.id.score_01_name, R.id.score_02_name, R.id.score_03_name,
                R.id.score_04_name, R.id.score_05_name, R.id.score_06_name, R.id.score_07_name,
                R.id.score_08_name, R.id.score_09_name, R.id.score_10_name, R.id.score_11_name};
        for (int i = 0; i < 12; i++) {
            Typeface tf = ((TextView) d.findViewById(names[i])).getTypeface();
            // Only the row of the current score's class is bold. 120 lies in 100..199, which is
            // the fourth row.
            assertEquals("row " + i, i == 3, tf != null && tf.getStyle() == Typeface.BOLD);   // 120: 100..199
        }
        d.findViewById(R.id.scoreinfo_okbtn).performClick();
        assertFalse(d.isShowing());

        App.click(home, "도움말");
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("도움말", shadowOf(d).getTitle().toString());
        assertEquals("행운의 여신과 오늘의 목표", ((TextView) d.findViewById(R.id.help_00)).getText().toString());

        App.click(home, "오늘의 상자 (도움말)");
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("도움말", shadowOf(d).getTitle().toString());
        // This help is a plain message dialog with one confirm button, unlike the layout-based
        // help above.
        assertTrue(shadowOf(d).getMessage().toString().startsWith("코인 상자 1:\n행운의 여신 등급(A+ ~ D)에 따라"));
        assertEquals("확인", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        MainActivity home = App.setUp().get();
        App.click(home, "공유");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Sharing wraps an ACTION_SEND text intent in a chooser, so the send intent is read from
        // the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("영어왕국 앱 공유", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=belmenex.englishkingdom"));
    }

    @Test
    public void addWidgetAsksToPinTheGoddessWidget() throws Exception {
        MainActivity home = App.setUp().get();
        AppWidgetManager manager = AppWidgetManager.getInstance(home);
        // The shadow is set to report pin support so the click can reach a pin request. The widget
        // count then goes from 0 to 1.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        ComponentName widget = new ComponentName(home, goddessWidget.class);
        assertEquals(0, manager.getAppWidgetIds(widget).length);
        App.click(home, "위젯 추가");
        assertEquals(1, manager.getAppWidgetIds(widget).length);
    }

    @Test
    public void widgetShowsAMessageWithTheChosenGoddessAndOpensHome() throws Exception {
        MainActivity home = App.setUp().get();
        App.write(home, "gdchlist.txt", "1100000000 1");
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(home));
        // The widget is built through the manager's shadow, so its views come from the provider's
        // own update for gdchlist index 1.
        View w = manager.getViewFor(manager.createWidget(goddessWidget.class, R.layout.goddess_widget));
        String msg = ((TextView) w.findViewById(R.id.gw_msg)).getText().toString();
        // The test rules out only an empty text and one fixed line, so any other message passes.
        assertFalse(msg.equals("오늘도 영어왕국에서 함께 공부해요!") || msg.isEmpty());
        int img = shadowOf(((ImageView) w.findViewById(R.id.gw_goddess)).getDrawable()).getCreatedFromResId();
        // Index 1 from gdchlist.txt gives gdchar_001, and either grade suffix is accepted.
        assertTrue(img == R.drawable.gdchar_001s || img == R.drawable.gdchar_001b);

        w.findViewById(R.id.gw_gotokingdom).performClick();
        // The click's pending intent is delivered on the main looper, which must idle before the
        // started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    // --- helpers ---

    static String today(MainActivity home) {
        // Today's date string as the app itself computes it from its files directory, so
        // expectations follow whatever day rule the app applies.
        return new common(home).getNowDate("" + home.getFilesDir());
    }

    static String day(MainActivity home, String from, int diff) {
        // Shifts a date string by diff days, negative for earlier, through the app's own date
        // arithmetic.
        return "" + new common(home).nextDate(from, diff);
    }

    private static void resume(ActivityController<MainActivity> c) {
        // Pausing first lets resume run again on an activity that is already resumed. Idling then
        // runs anything the home page posted, so its views are final before the asserts.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Both of today's goals met (as study and quiz record them), then back on the home page. */
    private static String goalsMet(ActivityController<MainActivity> c) throws Exception {
        String t = today(c.get());
        // Both day pairs sit at their targets, 900 of 900 seconds and 10 of 10 quizzes. The 100
        // coins and 3 tickets are the baseline the box tests add to.
        App.write(c.get(), "base.txt", "토익 900점\t100\t3\t5\t" + BOXES + "\t" + t + "\t900 900\t10 10\t");
        resume(c);
        assertEquals("달성:\n2 / 2개", App.text(c.get(), R.id.main_goal_item2_now));
        return t;
    }

    private static int res(android.app.Activity a, int id) {
        // Compares drawables by the resource id they were created from, as Robolectric records it.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int background(android.app.Activity a, int id) {
        // Expects the view's background to be a plain color drawable.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    /** Opens a picker by its "변경" view, checks the names listed, taps one and returns the dialog. */
    private static AlertDialog pick(MainActivity home, int openId, String listed, String choice) {
        home.findViewById(openId).performClick();
        // Idling lets the dialog and its list lay out their rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = d.findViewById(R.id.char_select_list);
        String names = "";
        View tap = null;
        // Each row holds up to three name slots. Empty slots are skipped so only owned items are
        // listed, and the tapped view is the slot whose text equals choice.
        for (int i = 0; i < list.getChildCount(); i++)
            for (int id : new int[] {R.id.charlist_item0_name, R.id.charlist_item1_name, R.id.charlist_item2_name}) {
                TextView name = list.getChildAt(i).findViewById(id);
                if (name.getText().length() > 0) names += name.getText() + ",";
                if (name.getText().toString().equals(choice)) tap = name;
            }
        assertEquals(listed, names);
        // Tapping a name both saves the choice and closes the dialog.
        tap.performClick();
        assertFalse(d.isShowing());
        return d;
    }
}
