/*
 * Robolectric tests of the screens reached from home: statistics, goddess and goals, exam D-days,
 * store, VIP, settings and achievements, plus each screen's bottom bar and share button. Every
 * test starts home with App.setUp and opens a screen through go, which clicks the control, opens
 * the started activity and runs pending main-looper work. It then checks shown views and the files
 * in the files directory. writeStatFiles seeds the files the statistics screen reads, row scrolls
 * a list so the wanted row is laid out, and pick and dialogText reach the latest popup menu or
 * alert dialog. One test changes the default time zone and restores it in a finally block.
 */
package belmenex.englishkingdom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Every job of stat, goddessstat, examdday, store, vipuser, settings and achievements. */
@RunWith(RobolectricTestRunner.class)
public class StatsJobsTest {
    @Test
    public void statListsDailyRecordsAndTheWordsOfADay() throws Exception {
        MainActivity home = App.setUp().get();
        LocalDate today = writeStatFiles(home);
        stat s = go(home, "통계", stat.class);

        // The expected 10 is what the memorizeScore cases give a level-5, ten-word round, which is
        // what memorize.txt holds here; it is not today's 120 from dailyInfo.txt.
        assertEquals("10", App.text(s, R.id.main_score_now_text1));
        assertEquals(R.drawable.score_01, img(s.findViewById(R.id.main_score_now_class)));
        // One row per dailyInfo.txt day, nine in all.
        assertEquals(9, ((ListView) s.findViewById(R.id.main_list)).getCount());
        View r0 = row(s, R.id.main_list, 0);
        // Today's record "120 3660 12" shows as score 120, 3660 seconds as 1시간 1분, and 12 right
        // answers.
        assertEquals(today.format(DateTimeFormatter.ofPattern("yy.M.d")) + "|120|1시간 1분|12",
                text(r0, R.id.wordstatlist_date) + "|" + text(r0, R.id.wordstatlist_score) + "|"
                        + text(r0, R.id.wordstatlist_time) + "|" + text(r0, R.id.wordstatlist_quizcorrect));
        // Tapping a day lists the words of lists whose wordlistMy date is that day. For today that
        // is only list 10002, whose words are cat and dog.
        r0.findViewById(R.id.wordstatlist_date).performClick();
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy.M.d")) + " 에 암기한 단어 (2개)|cat, dog", dialogText());
        // Yesterday holds lists 10003 and 10004, giving egg, fish, goat and hat. The dialog also
        // opens from the answers cell, not only from the date.
        row(s, R.id.main_list, 1).findViewById(R.id.wordstatlist_quizcorrect).performClick();
        assertEquals(today.minusDays(1).format(DateTimeFormatter.ofPattern("yyyy.M.d"))
                + " 에 암기한 단어 (4개)|egg, fish, goat, hat", dialogText());
    }

    @Test
    public void statCompareOptionPopupComparesWithTheChosenDay() throws Exception {
        MainActivity home = App.setUp().get();
        writeStatFiles(home);
        stat s = go(home, "통계", stat.class);
        App.click(s, "비교 기간 ▼");
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Seven comparison periods are offered.
        assertEquals(7, popup.getMenu().size());
        pick(R.id.stat_days_01);
        // Comparing with one day ago, today's 120 minus yesterday's 100 gives ▲20, shown in green.
        assertEquals("(1일 전 대비 ▲20)", App.text(s, R.id.main_score_now_text2));
        assertEquals(Color.rgb(0, 127, 0), ((TextView) s.findViewById(R.id.main_score_now_text2)).getCurrentTextColor());
    }

    @Test
    public void statCountsMemorizedListsAndWordsWithTheirDialogs() throws Exception {
        MainActivity home = App.setUp().get();
        writeStatFiles(home);
        stat s = go(home, "통계", stat.class);
        String lists = "", words = "";
        int[] r1 = {R.id.main_memorize_row1_col0, R.id.main_memorize_row1_col1, R.id.main_memorize_row1_col2,
                R.id.main_memorize_row1_col3, R.id.main_memorize_row1_col4, R.id.main_memorize_row1_col5};
        int[] r2 = {R.id.main_memorize_row2_col0, R.id.main_memorize_row2_col1, R.id.main_memorize_row2_col2,
                R.id.main_memorize_row2_col3, R.id.main_memorize_row2_col4, R.id.main_memorize_row2_col5};
        for (int i = 0; i < 6; i++) {
            lists += App.text(s, r1[i]) + " ";
            words += App.text(s, r2[i]) + " ";
        }
        // Columns count lists by their fifth wordlistMy field: 0 times (list 10001), 1 time
        // (10002), 2 to 4 times (none), and 5 or more (10003 at 5, 10004 at 7).
        assertEquals("1 1 0 0 0 2 ", lists);
        // The word row sums the fourth field of the same lists: 2, 2, and 3 + 1 = 4 in the last
        // column.
        assertEquals("2 2 0 0 0 4 ", words);
        // Memorized at least once: three lists, holding 2 + 3 + 1 = 6 words.
        assertEquals("3개, 6단어", App.text(s, R.id.main_memorize_total));
        // Empty cells are drawn grey and filled ones black.
        assertEquals(Color.rgb(102, 102, 102), ((TextView) s.findViewById(r1[2])).getCurrentTextColor());
        assertEquals(Color.rgb(0, 0, 0), ((TextView) s.findViewById(r1[5])).getCurrentTextColor());

        ((View) s.findViewById(r1[5]).getParent()).performClick();
        // Clicks go to each cell's parent; the 5-or-more column names lists 토익 3 and 토익 4.
        assertEquals("5회 이상 암기한 단어장 (2개)|토익 3, 토익 4", dialogText());
        ((View) s.findViewById(r2[1]).getParent()).performClick();
        // The once column of the word row lists the words of list 10002.
        assertEquals("1회 암기한 단어 (2개)|cat, dog", dialogText());
        ((View) s.findViewById(r1[2]).getParent()).performClick();
        // An empty column opens a dialog saying there is nothing to show.
        assertEquals("2회 암기한 단어장|표시할 단어장이 없습니다.", dialogText());
    }

    @Test
    public void goddessGridHoldsTheLastThirtyDaysHolidaysIncluded() throws Exception {
        ActivityController<MainActivity> start = App.setUp();
        MainActivity home = start.get();
        // 34 days of marks with two holidays near the end, then one more day passes at home.
        App.write(home, "goddess.txt", "xxxxx" + "o".repeat(24) + "hh" + "ooo");
        // lastdate.txt is moved back a day, and pause/resume brings home back so it sees a day
        // change and appends one mark.
        LocalDate today = LocalDate.parse(App.read(home, "lastdate.txt"), DateTimeFormatter.BASIC_ISO_DATE);
        App.write(home, "lastdate.txt", today.minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE));
        start.pause().resume();
        // The appended mark is an upper-case O after the seeded "ooo".
        assertTrue(App.read(home, "goddess.txt").endsWith("hhoooO"));

        goddessstat g = go(home, "행운의 여신 / 목표 설정", goddessstat.class);
        assertEquals("행운의 여신 Jessica가 평가한 나", App.text(g, R.id.top_title));
        // Two holidays inside the last 28 days still count as attended, giving 28 of 28.
        assertEquals("99점 (A+)", App.text(g, R.id.main_goddess_text0));
        assertEquals("최근 28일 중 28일 출석", App.text(g, R.id.main_goddess_text1));
        assertEquals("3", App.text(g, R.id.main_goddess_holiday_text));
        // Five weekly rows.
        assertEquals(5, ((ListView) g.findViewById(R.id.main_list)).getCount());
        View week = row(g, R.id.main_list, 4);
        int[] cells = {R.id.goddessstat_day0_pf, R.id.goddessstat_day1_pf, R.id.goddessstat_day2_pf,
                R.id.goddessstat_day3_pf, R.id.goddessstat_day4_pf, R.id.goddessstat_day5_pf, R.id.goddessstat_day6_pf};
        int[] marks = {R.drawable.o, R.drawable.goddess_holiday, R.drawable.goddess_holiday,
                R.drawable.o, R.drawable.o, R.drawable.o, R.drawable.o};
        // The last row maps the last seven marks, "ohhoooO", onto cells 0 to 6, and cell 6 is
        // dated yesterday.
        for (int j = 0; j < 7; j++) assertEquals("cell " + j, marks[j], img(week.findViewById(cells[j])));
        assertEquals(today.minusDays(1).format(DateTimeFormatter.ofPattern("MM.dd")), text(week, R.id.goddessstat_day6_date));
        assertEquals(today.minusDays(6).format(DateTimeFormatter.ofPattern("MM.dd")), text(week, R.id.goddessstat_day1_date));
    }

    @Test
    public void goddessChangesTomorrowsGoalsAndRefusesVipChoices() throws Exception {
        MainActivity home = App.setUp().get();
        String today = App.read(home, "lastdate.txt");
        LocalDate tomorrow = LocalDate.parse(today, DateTimeFormatter.BASIC_ISO_DATE).plusDays(1);
        String t = tomorrow.format(DateTimeFormatter.BASIC_ISO_DATE);
        goddessstat g = go(home, "행운의 여신 / 목표 설정", goddessstat.class);
        // Defaults left by setup: 15 minutes, 10 answers, day change at 5 a.m.
        assertEquals("15분|10개|오전 5시", App.text(g, R.id.main_attendance_item0_value) + "|"
                + App.text(g, R.id.main_attendance_item1_value) + "|" + App.text(g, R.id.main_attendance_item2_value));
        assertEquals(View.GONE, g.findViewById(R.id.main_attendance_change).getVisibility());

        g.findViewById(R.id.main_attendance_item0_modifybtn).performClick();
        // gs_time_05 is a VIP choice, so it only toasts and newgoal.txt stays unchanged.
        pick(R.id.gs_time_05);
        assertEquals("VIP 전용 옵션입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(today + " 900 10", App.read(g, "newgoal.txt"));
        g.findViewById(R.id.main_attendance_item0_modifybtn).performClick();
        pick(R.id.gs_time_03);
        // gs_time_03 sets 1200 seconds (20 minutes) from tomorrow, while today's goals stay as
        // they are.
        assertEquals(t + " 1200 10", App.read(g, "newgoal.txt"));
        assertEquals(View.VISIBLE, g.findViewById(R.id.main_attendance_change).getVisibility());
        assertEquals(tomorrow.format(DateTimeFormatter.ofPattern("yyyy.M.d")) + " 부터 학습 시간 목표 20분, 퀴즈 정답 목표 10개로 변경",
                App.text(g, R.id.main_attendance_change));

        g.findViewById(R.id.main_attendance_item1_modifybtn).performClick();
        // gs_quiz_09 is refused as well. pick then reuses the same popup to choose gs_quiz_05,
        // which sets 20 answers.
        pick(R.id.gs_quiz_09);
        assertEquals("VIP 전용 옵션입니다.", ShadowToast.getTextOfLatestToast());
        pick(R.id.gs_quiz_05);
        assertEquals(t + " 1200 20", App.read(g, "newgoal.txt"));
        // With VIP.txt set to "1", gs_quiz_10 is accepted and sets 100 answers.
        App.write(g, "VIP.txt", "1");
        g.findViewById(R.id.main_attendance_item1_modifybtn).performClick();
        pick(R.id.gs_quiz_10);
        assertEquals(t + " 1200 100", App.read(g, "newgoal.txt"));

        goddessstat again = go(home, "행운의 여신 / 목표 설정", goddessstat.class);
        // On a reopened screen the pending change shows zero-padded month and day. The current
        // values still read 15분 and 10개 because the change starts tomorrow.
        assertEquals(tomorrow.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")) + " 부터 학습 시간 목표 20분, 퀴즈 정답 목표 100개로 변경",
                App.text(again, R.id.main_attendance_change));
        assertEquals("15분|10개", App.text(again, R.id.main_attendance_item0_value) + "|"
                + App.text(again, R.id.main_attendance_item1_value));
    }

    @Test
    public void goddessChangesTheDayChangeHourOutsideNightHours() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        try {
            // Local noon lies outside the 0-to-7 o'clock block, so the hour can be changed.
            TimeZone.setDefault(zoneWithLocalHour(12));
            MainActivity home = App.setUp().get();
            goddessstat g = go(home, "행운의 여신 / 목표 설정", goddessstat.class);
            g.findViewById(R.id.main_attendance_item2_modifybtn).performClick();
            pick(R.id.gs_newday_03);
            // Field 3 of base.txt holds the day-change hour.
            assertEquals("3", App.read(g, "base.txt").split("\t")[3]);
            assertEquals("오전 3시", App.text(g, R.id.main_attendance_item2_value));
            g.findViewById(R.id.main_attendance_item2_modifybtn).performClick();
            pick(R.id.gs_newday_00);
            assertEquals("0", App.read(g, "base.txt").split("\t")[3]);
            // Hour 0 reads 매일 자정 on a freshly opened screen.
            assertEquals("매일 자정", App.text(go(home, "행운의 여신 / 목표 설정", goddessstat.class),
                    R.id.main_attendance_item2_value));

            // At local 3 a.m. the modify button only toasts: no new popup appears and the hour
            // stays 0.
            TimeZone.setDefault(zoneWithLocalHour(3));
            PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
            g.findViewById(R.id.main_attendance_item2_modifybtn).performClick();
            assertEquals("버그 방지를 위해 0시~7시 사이에는 날짜 변경 시각을 수정할 수 없습니다.", ShadowToast.getTextOfLatestToast());
            assertSame(before, ShadowPopupMenu.getLatestPopupMenu());
            assertEquals("0", App.read(g, "base.txt").split("\t")[3]);
        } finally {
            // Restored so later tests run in the zone they started with.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void examDdaysAreAddedEditedDeletedAndListedAtHomeByDate() throws Exception {
        MainActivity home = App.setUp().get();
        examdday e = go(home, "D-day 관리", examdday.class);
        // The no-D-day notice shows while examdday.txt is empty.
        assertEquals(View.VISIBLE, e.findViewById(R.id.main_nodday).getVisibility());
        // Tomorrow by the default-zone clock, so its D-day reads D-1.
        LocalDate soon = LocalDate.now().plusDays(1);
        String soonYmd = soon.format(DateTimeFormatter.BASIC_ISO_DATE);
        addExam(e, "토익", "2030/3/5");
        addExam(e, "중간고사", soon.getYear() + "/" + soon.getMonthValue() + "/" + soon.getDayOfMonth());
        // examdday.txt keeps date and name pairs in the order added, with the y/m/d input written
        // as yyyyMMdd.
        assertEquals("20300305\t토익\t" + soonYmd + "\t중간고사\t", App.read(e, "examdday.txt"));
        assertEquals(View.GONE, e.findViewById(R.id.main_nodday).getVisibility());
        assertEquals(2, ((ListView) e.findViewById(R.id.main_list)).getCount());

        App.click(e, "홈");
        MainActivity again = App.open(e, MainActivity.class);
        // Home lists exams by date, nearest first, so tomorrow's 중간고사 is row 0.
        assertEquals("중간고사|" + dateText(soon) + "|D-1", ddayRow(again, R.id.main_dday_list, 0));
        LocalDate toeic = LocalDate.of(2030, 3, 5);
        assertEquals("토익|2030.3.5 (화)|D-" + ChronoUnit.DAYS.between(LocalDate.now(), toeic),
                ddayRow(again, R.id.main_dday_list, 1));

        examdday e2 = go(again, "D-day 관리", examdday.class);
        // Row 1 is 토익 because this list is also ordered by date. The edit dialog comes filled with
        // the stored name and the date as y/m/d.
        row(e2, R.id.main_list, 1).findViewById(R.id.examddaylist_modify).performClick();
        View d = App.dialog();
        assertEquals("디데이 수정", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("토익|2030/3/5", ((EditText) d.findViewById(R.id.examddayadd_name)).getText() + "|"
                + ((EditText) d.findViewById(R.id.examddayadd_date)).getText());
        ((EditText) d.findViewById(R.id.examddayadd_date)).setText("2029/1/2");
        d.findViewById(R.id.examddayadd_okbtn).performClick();
        // The edit rewrites the date in place, and the order of entries in the file is unchanged.
        assertEquals("20290102\t토익\t" + soonYmd + "\t중간고사\t", App.read(e2, "examdday.txt"));
        assertTrue(ddayRow(e2, R.id.main_list, 1).startsWith("토익|2029.1.2 (화)|D-"));

        row(e2, R.id.main_list, 0).findViewById(R.id.examddaylist_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("시험/목표 삭제|중간고사 항목을 정말 삭제하시겠습니까?", dialogText());
        // In this confirmation the negative button is the one that deletes; the looper is idled so
        // its handler runs.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20290102\t토익\t", App.read(e2, "examdday.txt"));
        assertEquals(1, ((ListView) e2.findViewById(R.id.main_list)).getCount());
    }

    @Test
    public void storeTabsSellItemsForCoinsAndBoughtItemsArePickedAtHome() throws Exception {
        MainActivity home = App.setUp().get();
        store s = go(home, "상점", store.class);
        assertEquals("100", App.text(s, R.id.main_coin_text1));
        // Each row shows up to three items as "name price button-text", and the first item is
        // already owned.
        assertEquals("별이 0 보유 중|열정불꽃 200 구매|해피플라워 200 구매|", storeRow(s, 0));
        View r0 = row(s, R.id.main_list, 0);
        r0.findViewById(R.id.store_item1_button).performClick();
        // 100 coins are below the 200 price, so nothing is bought.
        assertEquals("코인이 부족합니다.", ShadowToast.getTextOfLatestToast());

        // Coins are raised to 1000 by replacing the first tab-enclosed 100 in base.txt, which is
        // the coin field.
        App.write(s, "base.txt", App.read(s, "base.txt").replaceFirst("\t100\t", "\t1000\t"));
        r0.findViewById(R.id.store_item1_button).performClick();
        assertEquals("800", App.text(s, R.id.main_coin_text1));
        assertEquals("800", App.read(s, "base.txt").split("\t")[1]);
        // charlist.txt holds one ownership digit per item in shop order, then the index of the
        // chosen item. Buying item 1 turns its digit to 1, and 1000 - 200 leaves 800.
        assertEquals("1100000000 0", App.read(s, "charlist.txt"));
        assertEquals("보유 중", text(r0, R.id.store_item1_button_text));
        r0.findViewById(R.id.store_item1_button_text).performClick();
        assertEquals("해당 아이템을 이미 보유 중입니다.", ShadowToast.getTextOfLatestToast());
        // A second click on an owned item costs nothing.
        assertEquals("800", App.read(s, "base.txt").split("\t")[1]);

        App.click(s, "행운의 여신");
        assertEquals("Jessica 0 보유 중|Lucy 350 구매|Anna 350 구매|", storeRow(s, 0));
        row(s, R.id.main_list, 0).findViewById(R.id.store_item1_button).performClick();
        // The second goddess costs 350, leaving 450; gdchlist.txt uses the same layout as
        // charlist.txt.
        assertEquals("1100000000 0", App.read(s, "gdchlist.txt"));
        App.click(s, "스킨");
        assertEquals("기본 0 보유 중|다크모드 0 구매|", storeRow(s, 0));
        row(s, R.id.main_list, 0).findViewById(R.id.store_item1_button).performClick();
        // The dark skin is free, so coins stay at 450.
        assertEquals("11 0", App.read(s, "skinlist.txt"));
        assertEquals("450", App.text(s, R.id.main_coin_text1));

        App.click(s, "홈");
        MainActivity again = App.open(s, MainActivity.class);
        again.findViewById(R.id.main_char_item0_modifytext).performClick();
        View picker = App.dialog();
        ListView owned = picker.findViewById(R.id.char_select_list);
        // Idled so the picker list lays out its rows before getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();
        View first = owned.getChildAt(0);
        assertEquals("별이|열정불꽃", text(first, R.id.charlist_item0_name) + "|" + text(first, R.id.charlist_item1_name));
        first.findViewById(R.id.charlist_item1_name).performClick();
        // Choosing item 1 at home changes only the chosen index in charlist.txt.
        assertEquals("1100000000 1", App.read(again, "charlist.txt"));
    }

    @Test
    public void vipuserShowsTheUserCodeAndRefusesAWrongPassword() throws Exception {
        MainActivity home = App.setUp().get();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        vipuser v = go(home, "VIP 유저 되기", vipuser.class);
        assertEquals("USER CODE: " + App.read(home, "usercode.txt"), App.text(v, R.id.vipuser_usercode));
        // A non-VIP user gets no dialog on opening.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) v.findViewById(R.id.vipuser_inputPW)).setText("0000");
        App.click(v, "확인");
        assertEquals("비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves VIP.txt at 0.
        assertEquals("0", App.read(v, "VIP.txt"));

        App.write(v, "VIP.txt", "1");
        go(home, "VIP 유저 되기", vipuser.class);
        // A user who is already VIP gets a notice dialog instead.
        assertEquals("안내|당신은 이미 VIP 유저입니다.", dialogText());
    }

    @Test
    public void settingsStepsAreSavedAndUsedByTheSampleAndTheWordLists() throws Exception {
        MainActivity home = App.setUp().get();
        settings st = go(home, "설정", settings.class);
        // Both settings start at step 3.
        assertEquals("3 3", App.text(st, R.id.main_setting0_val) + " " + App.text(st, R.id.main_setting1_val));
        App.click(st, "높게");
        App.click(st, "느리게");
        App.click(st, "느리게");
        assertEquals("4 1", App.text(st, R.id.main_setting0_val) + " " + App.text(st, R.id.main_setting1_val));
        // Each step moves the value by 0.125 from 1.0 at step 3: pitch step 4 gives 1.125 and rate
        // step 1 gives 0.75.
        assertEquals("1.125 0.75 GOOGLE", App.read(st, "settings.txt"));

        st.findViewById(R.id.main_settings_test_layout).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Hello, welcome to English Kingdom.", shadowOf(tts).getLastSpokenText());
        // The engine keeps pitch and rate in hundredths with the fraction dropped, so 1.125 and
        // 0.75 read as 112 and 75.
        assertEquals("112 75", pitchAndRate(tts));
        settings again = go(home, "설정", settings.class);
        assertEquals("4 1", App.text(again, R.id.main_setting0_val) + " " + App.text(again, R.id.main_setting1_val));

        App.click(home, "단어장");
        wordcollectionslist lists = App.open(home, wordcollectionslist.class);
        shadowOf(Looper.getMainLooper()).idle();
        App.click(lists, "기초 단어");
        wordlist words = App.open(lists, wordlist.class);
        shadowOf(Looper.getMainLooper()).idle();
        control(words, "전체 듣기").performClick();
        TextToSpeech listTts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The word list reads its first word with the same stored pitch and rate.
        assertEquals("apple", shadowOf(listTts).getSpokenTextList().get(0));
        assertEquals("112 75", pitchAndRate(listTts));
    }

    @Test
    public void achievementsShowProgressAndPayAReachedRewardOnce() throws Exception {
        MainActivity home = App.setUp().get();
        achievements a = go(home, "업적", achievements.class);
        // Starting state: 100 coins, no memorized words, goddess score 50 (B).
        assertEquals("100|0|50점 (B)", App.text(a, R.id.main_coin_text1) + "|" + App.text(a, R.id.main_memorize_text)
                + "|" + App.text(a, R.id.main_goddess_text));
        // One row per digit of achieve.txt.
        assertEquals(39, ((ListView) a.findViewById(R.id.main_list)).getCount());
        assertEquals("완전정복 (5회 암기) 단어 50개|100|0% ( 0 / 50 )", achievement(a, 29));
        assertEquals("완전정복 (5회 암기) 단어 3000개|1000|0% ( 0 / 3000 )", achievement(a, 38));
        assertEquals("VIP 유저 되기|750|0% ( 0 / 1 )", achievement(a, 0));
        row(a, R.id.main_list, 0).findViewById(R.id.achievementlist_main_finished).performClick();
        // An achievement not yet reached pays nothing.
        assertEquals("목표를 달성해야 보상을 받을 수 있습니다.", ShadowToast.getTextOfLatestToast());

        App.write(a, "VIP.txt", "1");
        achievements again = go(home, "업적", achievements.class);
        assertEquals("VIP 유저 되기|750|달성 완료", achievement(again, 0));
        row(again, R.id.main_list, 0).findViewById(R.id.achievementlist_main_finished).performClick();
        // Claiming sets the achievement's digit to 2 and pays 750, so 100 + 750 = 850.
        assertEquals("2" + "0".repeat(38), App.read(a, "achieve.txt"));
        assertEquals("850", App.read(a, "base.txt").split("\t")[1]);
        assertEquals("850", App.text(again, R.id.main_coin_text1));
        View claimed = row(again, R.id.main_list, 0);
        assertEquals("보상 받음", text(claimed, R.id.achievementlist_main_finished));
        claimed.findViewById(R.id.achievementlist_main_finished).performClick();
        // A second claim is refused and the coins stay at 850.
        assertEquals("보상을 이미 받았습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("850", App.read(a, "base.txt").split("\t")[1]);
    }

    @Test
    public void bottomBarsAndShareButtonsOpenTheirScreens() throws Exception {
        MainActivity home = App.setUp().get();
        // Each row holds the home control, the screen it opens, then pairs of a control on that
        // screen and the screen that control must start.
        Object[][] screens = {
                {"통계", stat.class, "홈", MainActivity.class, "단어장", wordcollectionslist.class, "여신", goddessstat.class},
                {"행운의 여신 / 목표 설정", goddessstat.class, "홈", MainActivity.class, "단어장", wordcollectionslist.class,
                        "학습 통계 보기 ›", stat.class},
                {"D-day 관리", examdday.class, "홈", MainActivity.class, "단어장", wordcollectionslist.class,
                        "통계", stat.class, "여신", goddessstat.class},
                {"상점", store.class, "홈", MainActivity.class, "단어장", wordcollectionslist.class, "통계", stat.class},
                {"VIP 유저 되기", vipuser.class, "홈", MainActivity.class, "단어장", wordcollectionslist.class, "통계", stat.class},
                {"설정", settings.class, "홈", MainActivity.class, "단어장", wordcollectionslist.class, "통계", stat.class},
                {"업적", achievements.class, "홈", MainActivity.class, "단어장", wordcollectionslist.class, "통계", stat.class,
                        "50점 (B)", goddessstat.class}};
        for (Object[] screen : screens) {
            Activity a = go(home, (String) screen[0], ((Class<?>) screen[1]).asSubclass(Activity.class));
            // Steps over the control and screen pairs that follow the first two entries.
            for (int i = 2; i < screen.length; i += 2) {
                control(a, (String) screen[i]).performClick();
                Intent started = shadowOf(a).getNextStartedActivity();
                assertEquals(screen[0] + " " + screen[i], ((Class<?>) screen[i + 1]).getName(),
                        started.getComponent().getClassName());
            }
            // Each share button starts a chooser wrapping a send intent whose text ends with the
            // app's store id.
            App.click(a, "공유");
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(screen[0] + " share", send.getStringExtra(Intent.EXTRA_TEXT)
                    .endsWith("details?id=belmenex.englishkingdom"));
        }
    }

    /** dailyInfo (9 days, newest first), memorize, wordlistMy and wordsMy as the quiz screens leave them. */
    private static LocalDate writeStatFiles(Activity a) throws Exception {
        LocalDate today = LocalDate.parse(App.read(a, "lastdate.txt"), DateTimeFormatter.BASIC_ISO_DATE);
        // Per day, newest first: score, seconds studied, right answers.
        int[][] days = {{120, 3660, 12}, {100, 61, 3}, {90, 0, 0}, {120, 3600, 5}, {80, 3601, 1}, {70, 60, 0},
                {60, 59, 0}, {130, 7200, 9}, {130, 10, 0}};
        String daily = "";
        for (int k = 0; k < days.length; k++)
            daily += ymd(today, k) + " " + days[k][0] + " " + days[k][1] + " " + days[k][2] + "\t";
        App.write(a, "dailyInfo.txt", daily);
        // One level-5 round for list 10003, all ten right, dated yesterday.
        App.write(a, "memorize.txt", "10003\t5 " + ymd(today, 1) + " oooooooooo\t\t");
        // wordlistMy records hold id, title, 1, word count, times memorized, a date and 022220.
        // List 10001, memorized 0 times, carries 19800101.
        App.write(a, "wordlistMy.txt", "10001\t토익 1\t1\t2\t0\t19800101\t022220\t10002\t토익 2\t1\t2\t1\t" + ymd(today, 0)
                + "\t022220\t10003\t토익 3\t1\t3\t5\t" + ymd(today, 1) + "\t022220\t10004\t토익 4\t1\t1\t7\t"
                + ymd(today, 1) + "\t022220\t");
        String words = "";
        String[][] w = {{"apple", "10001"}, {"banana", "10001"}, {"cat", "10002"}, {"dog", "10002"}, {"egg", "10003"},
                {"fish", "10003"}, {"goat", "10003"}, {"hat", "10004"}};
        // wordsMy records have nine fields, and field 1 holds the id of the list the word belongs
        // to.
        for (String[] x : w) words += x[0] + "\t" + x[1] + "\t명사\t뜻\t-\t-\t-\t-\t0\t";
        App.write(a, "wordsMy.txt", words);
        return today;
    }

    /** The shown view with this text, or its parent, that takes the click (layouts put onClick on either). */
    private static View control(Activity a, String text) {
        // getTouchables returns the clickable views of the window; the first one whose subtree
        // holds the text is returned.
        for (View v : a.getWindow().getDecorView().getTouchables()) {
            if (App.find(v, text) != null) return v;
        }
        throw new AssertionError("no control \"" + text + "\"");
    }

    private static String ymd(LocalDate today, int back) {
        return today.minusDays(back).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    static <T extends Activity> T go(Activity from, String control, Class<T> screen) {
        App.click(from, control);
        T opened = App.open(from, screen);
        // Runs main-looper work queued while the screen was created, so its lists and dialogs are
        // laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /** The shown row at pos of a list, scrolled to it. */
    private static View row(Activity a, int listId, int pos) {
        ListView list = a.findViewById(listId);
        // Scrolls so the row gets laid out, then turns the list position into a child index, since
        // only visible rows are children. Position 5 with first visible position 3 is child 2.
        list.setSelection(pos);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int img(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static void pick(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the menu item, as if that item had been
        // tapped.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    private static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Title and message of the latest alert dialog, joined with |.
        return shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage();
    }

    private static TimeZone zoneWithLocalHour(int hour) {
        // Finds the whole-hour offset from UTC that makes the local hour equal hour. With UTC at
        // 20 and hour 3, (3 - 20) % 24 = -17, then +24 and %24 give 7.
        int offset = ((hour - Instant.now().atZone(ZoneOffset.UTC).getHour()) % 24 + 24) % 24;
        // Offsets above 12 become negative: UTC 20 with hour 12 gives 16, which is used as -8. The
        // minutes of the clock are ignored.
        return new SimpleTimeZone((offset > 12 ? offset - 24 : offset) * 3600000, "Local" + hour);
    }

    static void addExam(examdday e, String name, String date) {
        // Opens the add dialog, fills in the name and y/m/d date, confirms, and idles the looper.
        e.findViewById(R.id.examdday_add_layout).performClick();
        View d = App.dialog();
        ((EditText) d.findViewById(R.id.examddayadd_name)).setText(name);
        ((EditText) d.findViewById(R.id.examddayadd_date)).setText(date);
        d.findViewById(R.id.examddayadd_okbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Weekday initials run Monday to Sunday and getValue counts Monday as 1, so 2030-03-05, a
     * Tuesday, gives 화.
     */
    private static String dateText(LocalDate d) {
        return d.getYear() + "." + d.getMonthValue() + "." + d.getDayOfMonth() + " ("
                + "월화수목금토일".charAt(d.getDayOfWeek().getValue() - 1) + ")";
    }

    private static String ddayRow(Activity a, int listId, int pos) {
        View r = row(a, listId, pos);
        return text(r, R.id.examddaylist_name_title) + "|" + text(r, R.id.examddaylist_name_date) + "|"
                + text(r, R.id.examddaylist_dday);
    }

    private static String storeRow(Activity a, int pos) {
        View r = row(a, R.id.main_list, pos);
        int[][] ids = {{R.id.store_item0_name, R.id.store_item0_coinval, R.id.store_item0_button_text},
                {R.id.store_item1_name, R.id.store_item1_coinval, R.id.store_item1_button_text},
                {R.id.store_item2_name, R.id.store_item2_coinval, R.id.store_item2_button_text}};
        String out = "";
        // Hidden slots are skipped, so a skin tab row yields only two entries.
        for (int[] slot : ids)
            if (r.findViewById(slot[2]).getVisibility() == View.VISIBLE)
                out += text(r, slot[0]) + " " + text(r, slot[1]) + " " + text(r, slot[2]) + "|";
        return out;
    }

    private static String achievement(Activity a, int pos) {
        View r = row(a, R.id.main_list, pos);
        return text(r, R.id.achievementlist_main_text) + "|" + text(r, R.id.achievementlist_main_coins) + "|"
                + text(r, R.id.achievementlist_main_progress_rate);
    }

    private static String pitchAndRate(TextToSpeech tts) {
        // Reads the engine's private mParams bundle by reflection.
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        return params.getInt("pitch") + " " + params.getInt("rate");
    }
}
