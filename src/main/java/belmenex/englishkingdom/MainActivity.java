/*
 * Runs the app's home screen. onCreate creates any missing data file under the private files
 * directory and loads the character, goddess and skin resource tables. When base.txt has content,
 * onResume advances the saved progress one day at a time up to today, adds a letter to goddess.txt
 * for each scored day, and then redraws every panel from the saved files. The click handlers open
 * other screens, picker and help dialogs, and three once-a-day reward boxes that write coins,
 * holiday tickets and opening dates back into base.txt. The box handlers rely on an earlier
 * onResume: they compare lastResumeDate with today and read the goal text that onResume wrote.
 */
package belmenex.englishkingdom;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * Almost all persistent state lives in files under getFilesDir(). The fields hold the resource
 * tables loaded in onCreate and the date stamped by onResume.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set by onResume to the current date. The three box handlers open a box only while this still
     * equals the current date, so after the date changes the screen has to be resumed before a box
     * can be opened. It stays null until onResume reaches the getNowDate call.
     */
    String lastResumeDate = null;

    /**
     * Row i belongs to character i. Only column 0 is read, both for the top and character images
     * and for the picker list. The second field of charlist.txt is the index into this array and
     * into myCharName.
     */
    int[][] myCharList;
    String[] myCharName;
    /**
     * Row i belongs to goddess i and is indexed by the second field of gdchlist.txt. The column is
     * the level that getGoddessLevel derives from the goddess score, so the image changes as the
     * score moves.
     */
    int[][] goddessCharList;
    String[] goddessCharName;
    /**
     * One drawable per skin. It is indexed by the second field of skinlist.txt and runs parallel
     * to skinName.
     */
    int[] skinList;
    String[] skinName;

    /**
     * Runs once per activity instance, before the first onResume. It makes sure each data file
     * exists and then fills the six table fields. Any exception is swallowed, which leaves the
     * later fields null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            common util = new common(MainActivity.this);
            // Every read and write in this class goes to this path, the app's private files
            // directory, always converted to a string in the same way.
            String FP = "" + getFilesDir();

            /* first run: create every file the app reads, never overwriting one */
            String[][] firstFiles = {{"goddess.txt", ""}, {"dailyInfo.txt", ""}, {"memorize.txt", ""},
                    {"examdday.txt", ""}, {"wordlistMy.txt", ""}, {"wordsMy.txt", ""}, {"VIP.txt", "0"},
                    {"charlist.txt", "1000000000 0"}, {"gdchlist.txt", "1000000000 0"}, {"skinlist.txt", "10 0"},
                    {"settings.txt", "1.0 1.0 GOOGLE"}, {"achieve.txt", "000000000000000000000000000000000000000"},
                    {"usercode.txt", "" + (100000 + new Random().nextInt(900000))},
                    {"words.txt", null}, {"wordlist.txt", null}}; // null: built-in data from assets
            // Only files that are missing get created, so user data survives every later launch.
            // Each pair is a file name and its default content. The user code is drawn as 100000 +
            // nextInt(900000), which is always six digits, from 100000 to 999999. It is generated
            // on every launch but written only the first time.
            for (String[] file : firstFiles) {
                // A non-null read is taken to mean the file already exists, and that file is left
                // untouched, even if it is empty.
                if (util.readFile(FP, file[0]) != null) continue;
                String content = file[1];
                // A null default means the file is copied byte for byte from the asset of the same
                // name, decoded as UTF-8.
                if (content == null) {
                    InputStream in = getAssets().open(file[0]);
                    content = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    in.close();
                }
                // On first run this also writes the empty defaults, so later reads in onResume get
                // "" rather than null for those files.
                util.writeToFile(FP, file[0], content);
            }

            // The tables come from common after the files exist. Which entry is selected is not
            // stored here; onResume reads it from the list files each time.
            myCharList = util.getMyCharList();
            goddessCharList = util.getGoddessCharList();
            skinList = util.getSkinList();

            myCharName = util.getMyCharName();
            goddessCharName = util.getGoddessCharName();
            skinName = util.getSkinName();
        } catch (Exception e) {}
    }

    /**
     * Runs each time the screen comes to the front. It first brings the day records up to date,
     * and only then reads the files back to draw the screen, so the figures shown already include
     * the days just added. Any exception stops the redraw part way, and views that have not been
     * reached keep their earlier content.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            /* class load */
            common util = new common(MainActivity.this);

            /* update lastResumeDate & goddess score */
            lastResumeDate = util.getNowDate("" + getFilesDir());

            String base = util.readFile("" + getFilesDir(), "base.txt");
            // A missing or empty base.txt means setup has not run. The rest of the method parses
            // base, so it hands off to initgoddess and stops here.
            if (base == null || base.equals("")) {
                /* init goddess & variables if "base.txt" is empty */
                Intent input_information = new Intent(MainActivity.this, initgoddess.class);
                startActivity(input_information);

                return ;
            }

            // newgoal.txt is read as three space-separated fields. Field 0 is compared with each
            // new date, and fields 1 and 2 become the time goal and the quiz goal of every day
            // appended below.
            String lastdate = util.readFile("" + getFilesDir(), "lastdate.txt");
            String newgoal = util.readFile("" + getFilesDir(), "newgoal.txt");
            // base.txt is read by field index throughout this class: 0 is the wish text, 1 the
            // coins, 2 the holiday tickets, 3 the day-change hour, 4 the three box-opening dates,
            // and 5 the list of daily records.
            int holiday = Integer.parseInt(util.parseBase(base, 2)); // 휴가권
            // Daily records come in tab-separated triples: a date, then "progress goal" for time,
            // then "solved goal" for quizzes. A trailing partial triple is dropped by the integer
            // division in the loop.
            String[] FulfillSet = util.parseBase(base, 5).split("\t");
            // The -1 start values matter. If no record matches lastdate, both comparisons below
            // become -1 >= -1, so a missing record counts as a met goal.
            int nowMin=-1; int goalMin=-1; int solvedQuiz=-1; int solveQuiz=-1;
            // Every triple is scanned without stopping early, so if a date appears twice, the last
            // match wins.
            for (int i = 0; i < FulfillSet.length / 3; i++) {
                if (FulfillSet[i * 3].equals(lastdate)) {
                    nowMin = Integer.parseInt(FulfillSet[i * 3 + 1].split(" ")[0]);
                    goalMin = Integer.parseInt(FulfillSet[i * 3 + 1].split(" ")[1]);
                    solvedQuiz = Integer.parseInt(FulfillSet[i * 3 + 2].split(" ")[0]);
                    solveQuiz = Integer.parseInt(FulfillSet[i * 3 + 2].split(" ")[1]);
                }
            }
            // Both goals have to be met. For example, 40 of 30 time but 5 of 10 quizzes gives
            // false.
            boolean isFulfillGoal = (nowMin >= goalMin) && (solvedQuiz >= solveQuiz); // 마지막 날짜의 목표를 달성했는지 여부

            String goddess = util.readFile("" + getFilesDir(), "goddess.txt"); // 갓세스
            String nowdate = util.getNowDate("" + getFilesDir()); // 현재 날짜 가져오기
            String daily = util.readFile("" + getFilesDir(), "dailyInfo.txt"); // 일일 암기량 정보
            String memorize = util.readFile("" + getFilesDir(), "memorize.txt"); // 단어 리스트 (암기 정보)

            if (daily.equals("")) {
                // dailyInfo가 존재하지 않는 경우 현재 날짜 줄을 삽입한다
                daily = nowdate + " 0 0 0\t";
            }

            // 마지막 실행 날짜부터 현재 날짜까지 하루씩 기록을 추가한다.
            int cdate = 0; String updateID="";
            // Each pass advances lastdate by one day until it reaches nowdate. A lastdate after
            // nowdate, as when the clock moves back, adds no day.
            while (Integer.parseInt(lastdate) < Integer.parseInt(nowdate)) {
                // With goddess.txt empty, the first caught-up day gets a plain "o" here and skips
                // the scoring block below; the days after it are scored there.
                if (goddess.equals("") && cdate == 0) {
                    // 여신 기록이 없으면 o로 채운다.
                    updateID += "o";
                }

                // base와 daily에 다음 날짜 줄을 추가한다 (목표는 newgoal 기준).
                int nextDate = util.nextDate(lastdate, 1);
                // Appends one empty record for the next day with zero progress and the goals from
                // newgoal. With newgoal goals of 30 and 20, the text added is the date N followed
                // by "\t0 30\t0 20\t". Base grows by one triple for each day caught up.
                base += nextDate + "\t0 " + newgoal.split(" ")[1] + "\t0 " + newgoal.split(" ")[2] + "\t";
                // Lines are added to the front, so dailyInfo.txt lists the newest day first. The
                // middle value is what parseMemorizeList returns for that date.
                daily = nextDate + " " + util.parseMemorizeList(memorize, -1,-1,-1,-1,""+nextDate,""+getFilesDir()) + " 0 0\t" + daily;

                // Only the first caught-up day is judged on real progress (the record for
                // lastdate). Any later day in the same catch-up had no use of the app, so it is
                // scored as an absence. Example: three days behind, goal met, one holiday ticket,
                // and a newgoal date that does not match gives "o", then "h" (the ticket drops to
                // 0), then "x", so updateID is "ohx".
                if ((!goddess.equals("") || cdate > 0) && Integer.parseInt(lastdate) < Integer.parseInt(nowdate)) {
                    // 갓세스 여신 점수
                    if (cdate == 0) {
                        // 첫 번째 날짜인 경우
                        if (newgoal.split(" ")[0].equals("" + nextDate)) {
                            // newgoal의 날짜가 다음 날짜이면 대문자로 표시
                            if (isFulfillGoal) { // 목표 달성한 경우 O
                                updateID += "O";
                            } else { // 목표 달성 실패한 경우 X
                                // 휴가권을 사용 여부 체크
                                if (holiday > 0) {
                                    holiday--;
                                    updateID += "H";
                                }
                                // 휴가권도 없을 때
                                else {
                                    updateID += "X";
                                }
                            }
                        } else {
                            if (isFulfillGoal) { // 목표 달성한 경우 소문자 o로 표시
                                updateID += "o";
                            } else { // 목표 달성 실패한 경우 x
                                // 휴가권을 사용 여부 체크
                                if (holiday > 0) {
                                    holiday--;
                                    updateID += "h";
                                }
                                // 휴가권도 없을 때
                                else {
                                    updateID += "x";
                                }
                            }
                        }
                    }
                    // 첫 번째 날짜가 아닌 경우 (결석으로 처리)
                    else {
                        // 휴가권을 사용 여부 체크
                        if (holiday > 0) {
                            holiday--;
                            updateID += "h";
                        }
                        // 휴가권도 없을 때
                        else {
                            updateID += "x";
                        }
                    }
                }

                // The holiday count is written back into field 2 on every pass. The saved base.txt
                // therefore holds the appended records and the tickets used so far.
                String newBase = util.modifyBase(base, 2, ""+holiday);
                util.writeToFile(""+getFilesDir(), "base.txt", newBase);
                cdate++;
                // Advances by one day using the same nextDate step as above. This is what moves
                // the loop toward nowdate.
                lastdate = "" + util.nextDate(lastdate, 1);
            }
            // One letter is added for each scored day, in date order. goddessScore later reads
            // this string to grade the goddess.
            util.writeToFile("" + getFilesDir(), "goddess.txt", goddess + updateID);
            util.writeToFile("" + getFilesDir(), "dailyInfo.txt", daily);
            // Saving today here means a later resume on the same date finds lastdate equal to
            // nowdate and skips the loop.
            util.writeToFile("" + getFilesDir(), "lastdate.txt", nowdate);

            /* update image, text */
            ImageView imageTopMy = (ImageView) findViewById(R.id.top_my_image);
            ImageView imageTopGoddess = (ImageView) findViewById(R.id.top_goddess_image);
            TextView textTopGoddess = (TextView) findViewById(R.id.top_goddess_text);
            TextView textTopHoliday = (TextView) findViewById(R.id.top_holiday_text);
            TextView textTopWish = (TextView) findViewById(R.id.top_wish_text);
            TextView textTopCoin = (TextView) findViewById(R.id.top_coin_text);
            TextView textTopScore = (TextView) findViewById(R.id.top_score_text1);
            ImageView imageTopScoreClass = (ImageView) findViewById(R.id.top_score_class);
            ImageView imageItem0 = (ImageView) findViewById(R.id.main_attendance_item0_img);
            TextView textItem0 = (TextView) findViewById(R.id.main_attendance_item0_now);
            ImageView imageItem1 = (ImageView) findViewById(R.id.main_goal_item1_img);
            TextView textItem1 = (TextView) findViewById(R.id.main_goal_item1_now);
            ImageView imageItem2 = (ImageView) findViewById(R.id.main_goal_item2_img);
            TextView textItem2 = (TextView) findViewById(R.id.main_goal_item2_now);
            TextView textItem3 = (TextView) findViewById(R.id.main_goal_item3_now);
            ImageView imageBox0 = (ImageView) findViewById(R.id.main_goal_box0_img);
            TextView textBox0 = (TextView) findViewById(R.id.main_goal_box0_txt);
            ImageView imageBox1 = (ImageView) findViewById(R.id.main_goal_box1_img);
            TextView textBox1 = (TextView) findViewById(R.id.main_goal_box1_txt);
            ImageView imageBox2 = (ImageView) findViewById(R.id.main_goal_box2_img);
            TextView textBox2 = (TextView) findViewById(R.id.main_goal_box2_now);
            ListView listWordCollection = (ListView) findViewById(R.id.main_wordcollection_list);
            ListView listDday = (ListView) findViewById(R.id.main_dday_list);
            ImageView imageChar = (ImageView) findViewById(R.id.main_char_item0_img);
            TextView textChar = (TextView) findViewById(R.id.main_char_item0_now);
            ImageView imageGoddess = (ImageView) findViewById(R.id.main_char_item1_img);
            TextView textGoddess = (TextView) findViewById(R.id.main_char_item1_now);
            ImageView imageSkin = (ImageView) findViewById(R.id.main_char_item2_img);
            TextView textSkin = (TextView) findViewById(R.id.main_char_item2_now);

            // Later decides which icon set the goal panel uses.
            boolean isNightMode = false;
            /* update style */
            int skinID = util.getSkinID("" + getFilesDir());
            LinearLayout layoutMain =findViewById(R.id.layout);
            View v0 = findViewById(R.id.main_goal_bar0),
                    v1 = findViewById(R.id.main_goal_bar1),
                    v2 = findViewById(R.id.main_goal_bar2),
                    v3 = findViewById(R.id.main_goal_bar3),
                    v5 = findViewById(R.id.main_goal_bar5),
                    v6 = findViewById(R.id.main_goal_bar6),
                    v4 = findViewById(R.id.main_goal_bar4);
            View vwc0 = findViewById(R.id.main_wordcollection_bar0),
                 vwc1 = findViewById(R.id.main_wordcollection_bar1);
            View vd0 = findViewById(R.id.main_dday_bar0);
            View vc0 = findViewById(R.id.main_char_bar0),
                 vc1 = findViewById(R.id.main_char_bar1),
                 vc3 = findViewById(R.id.main_char_bar3);
            View va1 = findViewById(R.id.main_additional_bar1),
                 va2 = findViewById(R.id.main_additional_bar2),
                 va3 = findViewById(R.id.main_additional_bar3),
                 va4 = findViewById(R.id.main_additional_bar4);
            TextView textTitle0 = findViewById(R.id.main_goal_box_text),
                     textTitle3 = findViewById(R.id.main_goal_setting),
                     textTitlewc1 = findViewById(R.id.main_wordcollection_golist),
                     textTitlewc2 = findViewById(R.id.main_wordcollection_stat),
                     textTitled = findViewById(R.id.main_dday_golist),
                     textTitlec = findViewById(R.id.main_char_store),
                     textTitleao1 = findViewById(R.id.main_additional_settings),
                     textTitleao2 = findViewById(R.id.main_additional_achievements),
                     textTitleao3 = findViewById(R.id.main_additional_vipuser),
                     textTitleao4 = findViewById(R.id.main_additional_widget),
                     textTitleao5 = findViewById(R.id.main_additional_help);
            TextView textItemModifyc1 = findViewById(R.id.main_char_item0_modifytext),
                     textItemModifyc2 = findViewById(R.id.main_char_item1_modifytext),
                     textItemModifyc3 = findViewById(R.id.main_char_item2_modifytext);
            LinearLayout layoutg = findViewById(R.id.main_goal_layout),
                         layoutwc = findViewById(R.id.main_wordcollection_layout),
                         layoutd = findViewById(R.id.main_dday_layout),
                         layoutc = findViewById(R.id.main_char_layout),
                         layouta = findViewById(R.id.main_additional_layout);
            LinearLayout c1l = findViewById(R.id.main_char_item0_modifybtn),
                         c2l = findViewById(R.id.main_char_item1_modifybtn),
                         c3l = findViewById(R.id.main_char_item2_modifybtn);
            ImageView imgg = findViewById(R.id.main_goal_img),
                      imgwc = findViewById(R.id.main_wordcollection_img);
            ImageView imgd = findViewById(R.id.main_dday_img);
            ImageView imgc = findViewById(R.id.main_char_img),
                      imga = findViewById(R.id.main_additional_img);
            // The dark branch sets black backgrounds, darkbar0 bars, white body text and orange
            // titles (255,170,0). The light branch sets black text and a deeper orange
            // (255,102,0). Each view is set in both branches, so the colours are correct after a
            // skin switch. A new view needs a line in each branch, or it keeps the previous skin's
            // colour.
            if (skinID == 1) {
                isNightMode = true;
                layoutMain.setBackgroundResource(R.color.black);

                v0.setBackgroundResource(R.color.darkbar0);
                v1.setBackgroundResource(R.color.darkbar0);
                v2.setBackgroundResource(R.color.darkbar0);
                v3.setBackgroundResource(R.color.darkbar0);
                v5.setBackgroundResource(R.color.darkbar0);
                v6.setBackgroundResource(R.color.darkbar0);
                v4.setBackgroundResource(R.color.darkbar0);
                vwc0.setBackgroundResource(R.color.darkbar0);
                vwc1.setBackgroundResource(R.color.darkbar0);
                vd0.setBackgroundResource(R.color.darkbar0);
                vc0.setBackgroundResource(R.color.darkbar0);
                vc1.setBackgroundResource(R.color.darkbar0);
                vc3.setBackgroundResource(R.color.darkbar0);
                va1.setBackgroundResource(R.color.darkbar0);
                va2.setBackgroundResource(R.color.darkbar0);
                va3.setBackgroundResource(R.color.darkbar0);
                va4.setBackgroundResource(R.color.darkbar0);

                textItem0.setTextColor(Color.rgb(255,255,255));
                textItem1.setTextColor(Color.rgb(255,255,255));
                textItem2.setTextColor(Color.rgb(255,255,255));
                textItem3.setTextColor(Color.rgb(255,255,255));
                textTitle0.setTextColor(Color.rgb(255,255,255));
                textBox0.setTextColor(Color.rgb(255,255,255));
                textBox1.setTextColor(Color.rgb(255,255,255));
                textBox2.setTextColor(Color.rgb(255,255,255));
                textTitle3.setTextColor(Color.rgb(255,170,0));
                textTitlewc1.setTextColor(Color.rgb(255,170,0));
                textTitlewc2.setTextColor(Color.rgb(255,170,0));
                textTitled.setTextColor(Color.rgb(255,170,0));
                textChar.setTextColor(Color.rgb(255,255,255));
                textGoddess.setTextColor(Color.rgb(255,255,255));
                textSkin.setTextColor(Color.rgb(255,255,255));
                textTitlec.setTextColor(Color.rgb(255,170,0));
                textTitleao1.setTextColor(Color.rgb(255,170,0));
                textTitleao2.setTextColor(Color.rgb(255,170,0));
                textTitleao3.setTextColor(Color.rgb(255,170,0));
                textTitleao4.setTextColor(Color.rgb(255,170,0));
                textTitleao5.setTextColor(Color.rgb(255,170,0));
                textItemModifyc1.setTextColor(Color.rgb(255,255,255));
                textItemModifyc2.setTextColor(Color.rgb(255,255,255));
                textItemModifyc3.setTextColor(Color.rgb(255,255,255));
                layoutg.setBackgroundResource(R.drawable.layout_style1_dark);
                layoutwc.setBackgroundResource(R.drawable.layout_style1_dark);
                layoutd.setBackgroundResource(R.drawable.layout_style1_dark);
                layoutc.setBackgroundResource(R.drawable.layout_style1_dark);
                layouta.setBackgroundResource(R.drawable.layout_style1_dark);
                c1l.setBackgroundResource(R.drawable.layout_style1_dark);
                c2l.setBackgroundResource(R.drawable.layout_style1_dark);
                c3l.setBackgroundResource(R.drawable.layout_style1_dark);
                imgg.setImageResource(R.drawable.main00dark);
                imgwc.setImageResource(R.drawable.main01dark);
                imgd.setImageResource(R.drawable.main02dark);
                imgc.setImageResource(R.drawable.main03dark);
                imga.setImageResource(R.drawable.main04dark);
            } else {
                layoutMain.setBackgroundResource(R.color.main);

                v0.setBackgroundResource(R.color.bar0);
                v1.setBackgroundResource(R.color.bar0);
                v2.setBackgroundResource(R.color.bar0);
                v3.setBackgroundResource(R.color.bar0);
                v5.setBackgroundResource(R.color.bar0);
                v6.setBackgroundResource(R.color.bar0);
                v4.setBackgroundResource(R.color.bar0);
                vwc0.setBackgroundResource(R.color.bar0);
                vwc1.setBackgroundResource(R.color.bar0);
                vd0.setBackgroundResource(R.color.bar0);
                vc0.setBackgroundResource(R.color.bar0);
                vc1.setBackgroundResource(R.color.bar0);
                vc3.setBackgroundResource(R.color.bar0);
                va1.setBackgroundResource(R.color.bar0);
                va2.setBackgroundResource(R.color.bar0);
                va3.setBackgroundResource(R.color.bar0);
                va4.setBackgroundResource(R.color.bar0);

                textItem0.setTextColor(Color.rgb(0,0,0));
                textItem1.setTextColor(Color.rgb(0,0,0));
                textItem2.setTextColor(Color.rgb(0,0,0));
                textItem3.setTextColor(Color.rgb(0,0,0));
                textTitle0.setTextColor(Color.rgb(0,0,0));
                textBox0.setTextColor(Color.rgb(0,0,0));
                textBox1.setTextColor(Color.rgb(0,0,0));
                textBox2.setTextColor(Color.rgb(0,0,0));
                textTitle3.setTextColor(Color.rgb(255,102,0));
                textTitlewc1.setTextColor(Color.rgb(255,102,0));
                textTitlewc2.setTextColor(Color.rgb(255,102,0));
                textTitled.setTextColor(Color.rgb(255,102,0));
                textChar.setTextColor(Color.rgb(0,0,0));
                textGoddess.setTextColor(Color.rgb(0,0,0));
                textSkin.setTextColor(Color.rgb(0,0,0));
                textTitlec.setTextColor(Color.rgb(255,102,0));
                textTitleao1.setTextColor(Color.rgb(255,102,0));
                textTitleao2.setTextColor(Color.rgb(255,102,0));
                textTitleao3.setTextColor(Color.rgb(255,102,0));
                textTitleao4.setTextColor(Color.rgb(255,102,0));
                textTitleao5.setTextColor(Color.rgb(255,102,0));
                textItemModifyc1.setTextColor(Color.rgb(0,0,0));
                textItemModifyc2.setTextColor(Color.rgb(0,0,0));
                textItemModifyc3.setTextColor(Color.rgb(0,0,0));
                layoutg.setBackgroundResource(R.drawable.layout_style1);
                layoutwc.setBackgroundResource(R.drawable.layout_style1);
                layoutd.setBackgroundResource(R.drawable.layout_style1);
                layoutc.setBackgroundResource(R.drawable.layout_style1);
                layouta.setBackgroundResource(R.drawable.layout_style1);
                c1l.setBackgroundResource(R.drawable.layout_style1);
                c2l.setBackgroundResource(R.drawable.layout_style1);
                c3l.setBackgroundResource(R.drawable.layout_style1);
                imgg.setImageResource(R.drawable.main00);
                imgwc.setImageResource(R.drawable.main01);
                imgd.setImageResource(R.drawable.main02);
                imgc.setImageResource(R.drawable.main03);
                imga.setImageResource(R.drawable.main04);
            }

            // Files are read again after the catch-up wrote them, so goddess2 and base2 include
            // the letters and records just added.
            String examddaytxt = util.readFile("" + getFilesDir(), "examdday.txt");
            String goddess2 = util.readFile("" + getFilesDir(), "goddess.txt");     // 갓세스 점수
            int app_goddessscore;
            String base2 = util.readFile("" + getFilesDir(), "base.txt");
            String wordlist2 = util.readFile("" + getFilesDir(), "wordlist.txt");
            String wordlist2my = util.readFile("" + getFilesDir(), "wordlistMy.txt");
            String vipstatus = util.readFile("" + getFilesDir(), "VIP.txt");
            String charlist = util.readFile("" + getFilesDir(), "charlist.txt");
            String skinlist = util.readFile("" + getFilesDir(), "skinlist.txt");
            String gdlist = util.readFile("" + getFilesDir(), "gdchlist.txt");
            // The same score sets the coin ranges shown on the boxes, the goddess image level, and
            // the rewards in openBoxCoins and openbox2.
            app_goddessscore = util.goddessScore(goddess2);

            // The second space-separated field of gdchlist.txt is the selected goddess index, read
            // again below for the goddess image.
            util.displayGoddessScore(goddess2, imageTopGoddess, textTopGoddess, Integer.parseInt(gdlist.split(" ")[1]));

            //01 holiday
            textTopHoliday.setText(util.parseBase(base2, 2));

            //0d cur money
            textTopCoin.setText(util.parseBase(base2, 1));

            //02 total score
            String totalScore = util.parseMemorizeList(memorize, -1,-1,-1,-1, null,""+getFilesDir());
            textTopScore.setText(totalScore);
            util.setScoreImage(Integer.parseInt(totalScore), imageTopScoreClass);

            // 03 Wish
            textTopWish.setText((util.parseBase(base2, 0)));

            // 오늘의 목표 아이템
            String[] GoddessDateList = util.parseBase(base2, 5).split("\t");
            // Unlike the lookup of lastdate above, this stops at the first record for today. If
            // today has no record, the goal texts and icons keep their layout defaults.
            for (int i = 0; i < GoddessDateList.length / 3; i++) {
                if (GoddessDateList[i*3].equals(nowdate)) {
                    int nowTime = Integer.parseInt(GoddessDateList[i*3+1].split(" ")[0]);
                    int goalTime = Integer.parseInt(GoddessDateList[i*3+1].split(" ")[1]);
                    int nowFlip = Integer.parseInt(GoddessDateList[i*3+2].split(" ")[0]);
                    int goalFlip = Integer.parseInt(GoddessDateList[i*3+2].split(" ")[1]);

                    // Time values go through secToText, and quiz counts are shown as plain numbers
                    // with a count suffix.
                    textItem0.setText(util.secToText(nowTime) + "\n / " + util.secToText(goalTime));
                    textItem1.setText(nowFlip + "개\n / " + goalFlip + "개");

                    int ach_result = 0;
                    boolean ach_abool = false, ach_bbool = false;

                    // ach_result counts the met goals, from 0 to 2. The two flags pick the clock
                    // icon and the quiz icon separately.
                    if (nowTime >= goalTime) {
                        ach_result += 1;
                        ach_abool = true;
                    }
                    if (nowFlip >= goalFlip) {
                        ach_result += 1;
                        ach_bbool = true;
                    }

                    // Only the met states have dark drawables. An unmet goal uses the same icon in
                    // both skins.
                    if(isNightMode) {
                        if(ach_abool){
                            imageItem0.setImageResource(R.drawable.goddess_clock_ok_dark);
                        } else{imageItem0.setImageResource(R.drawable.goddess_clock);}
                        if(ach_bbool){
                            imageItem1.setImageResource(R.drawable.goddess_quizo_ok_dark);
                        } else{imageItem1.setImageResource(R.drawable.goddess_quizo);}
                        if(ach_result==2){
                            imageItem2.setImageResource(R.drawable.goddess_goal_2_dark);
                        }
                        else if(ach_result==1){
                            imageItem2.setImageResource(R.drawable.goddess_goal_1_dark);
                        }
                        else if(ach_result==0){
                            imageItem2.setImageResource(R.drawable.goddess_goal_0_dark);
                        }
                    }
                    else{
                        if(ach_abool){
                            imageItem0.setImageResource(R.drawable.goddess_clock_ok);
                        } else{imageItem0.setImageResource(R.drawable.goddess_clock);}
                        if(ach_bbool){
                            imageItem1.setImageResource(R.drawable.goddess_quizo_ok);
                        } else{imageItem1.setImageResource(R.drawable.goddess_quizo);}
                        if(ach_result==2){
                            imageItem2.setImageResource(R.drawable.goddess_goal_2);
                        }
                        else if(ach_result==1){
                            imageItem2.setImageResource(R.drawable.goddess_goal_1);
                        }
                        else if(ach_result==0){
                            imageItem2.setImageResource(R.drawable.goddess_goal_0);
                        }
                    }
                    // The box handlers look for "2 / 2" in this exact text to decide whether
                    // today's goals are met. Changing the format here disables all three boxes.
                    textItem2.setText("달성:\n"+ach_result+" / 2개");
                    break;
                }
            }

            // 날짜 변경 시각 항목
            if(util.parseBase(base2, 3).equals("0")){
                textItem3.setText("날짜 변경:\n매일 자정");
            }
            else{
                textItem3.setText("날짜 변경:\n오전 " + util.parseBase(base2, 3) + "시");
            }

            // Field 4 holds three space-separated dates, the last time box 0, box 1 and box 2 were
            // opened. A box is drawn open only if its date is today.
            String BoxDate = util.parseBase(base2,4);
            String BoxDateA = BoxDate.split(" ")[0];
            String BoxDateB = BoxDate.split(" ")[1];
            String BoxDateC = BoxDate.split(" ")[2];

            if(BoxDateA.equals(nowdate)){
                imageBox0.setImageResource(R.drawable.coinbox_opened);
            }else{
                imageBox0.setImageResource(R.drawable.coinbox_normal);
            }
            if(BoxDateB.equals(nowdate)){
                imageBox1.setImageResource(R.drawable.coinbox_opened);
            }else if(vipstatus.equals("0")){
                imageBox1.setImageResource(R.drawable.coinbox_viponly);
            }else{
                imageBox1.setImageResource(R.drawable.coinbox_normal);
            }
            if(BoxDateC.equals(nowdate)){
                imageBox2.setImageResource(R.drawable.coinbox_opened);
            }else{
                imageBox2.setImageResource(R.drawable.holidaybox_normal);
            }
            // 상자의 코인 범위 text
            if (app_goddessscore >= 80) {
                textBox0.setText("코인 상자 1\n(40~49개 랜덤)");
                textBox1.setText("코인 상자 2\n(40~49개 랜덤)");
                textBox2.setText("보너스 상자\n(휴가권 확률 7%)");
            } else if (app_goddessscore >= 60) {
                textBox0.setText("코인 상자 1\n(20~29개 랜덤)");
                textBox1.setText("코인 상자 2\n(20~29개 랜덤)");
                textBox2.setText("보너스 상자\n(휴가권 확률 6%)");
            } else if (app_goddessscore >= 40) {
                textBox0.setText("코인 상자 1\n(10~14개 랜덤)");
                textBox1.setText("코인 상자 2\n(10~14개 랜덤)");
                textBox2.setText("보너스 상자\n(휴가권 확률 5%)");
            } else if (app_goddessscore >= 20) {
                textBox0.setText("코인 상자 1\n(5~9개 랜덤)");
                textBox1.setText("코인 상자 2\n(5~9개 랜덤)");
                textBox2.setText("보너스 상자\n(휴가권 확률 4%)");
            } else if (app_goddessscore >= 0) {
                textBox0.setText("코인 상자 1\n(1~4개 랜덤)");
                textBox1.setText("코인 상자 2\n(1~4개 랜덤)");
                textBox2.setText("보너스 상자\n(휴가권 확률 3%)");
            }

            // 단어 모음집 앞단 보여주기.
            ArrayList<wordcollectionslist_content> WordcollectionsAarylist = new ArrayList<>();
            // The adapter is attached to the still-empty list, and the list is filled in place;
            // notifyDataSetChanged below then refreshes it.
            BaseAdapter wordlist = new wordcollectionslist_adap(MainActivity.this, WordcollectionsAarylist);
            listWordCollection.setAdapter(wordlist);
            // The built-in and user word lists are joined with nothing between them. The 7-field
            // grouping stays aligned only if wordlist.txt ends with a tab.
            String[] WordList = (wordlist2 + wordlist2my).split("\t");

            // 단어 모음집 하나는 7개 필드: id, 제목, 종류, 단어 수, 암기 수, 암기 날짜, 설정
            for (int i = 0; i < (WordList.length / 7); i++) {
                wordcollectionslist_content newword = new wordcollectionslist_content();
                int wordtype = Integer.parseInt(WordList[7 * i + 2]);
                newword.setId(Integer.parseInt(WordList[7 * i]));
                newword.setTitle(WordList[7 * i + 1]);
                // Only type 1 collections show share, modify and delete.
                if (wordtype == 1){
                    newword.setShareVisibility(View.VISIBLE);
                    newword.setModifyVisibility(View.VISIBLE);
                    newword.setDeleteVisibility(View.VISIBLE);
                }
                else{
                    newword.setShareVisibility(View.GONE);
                    newword.setModifyVisibility(View.GONE);
                    newword.setDeleteVisibility(View.GONE);
                }
                newword.setType(wordtype);
                newword.setWords(Integer.parseInt(WordList[7 * i + 3]));
                newword.setMemorized(Integer.parseInt(WordList[7 * i + 4]));
                // Every numeric field goes through parseInt. One malformed collection throws and
                // stops the rest of the redraw, including the D-day list and the character panel.
                newword.setMemorizeDate(Integer.parseInt(WordList[7 * i + 5]));
                newword.setSettings(WordList[7 * i + 6]);
                // Each item gets the files path, presumably for the row's own actions, since it is
                // set on every collection.
                newword.setFP(""+getFilesDir());
                WordcollectionsAarylist.add(newword);
            }
            wordlist.notifyDataSetChanged();

            //D-day 리스트
            BaseAdapter examddaylist;
            ArrayList<examddaylist_content> ExamddayAarylist;
            ExamddayAarylist = new ArrayList<>();
            examddaylist = new examddaylist_adap(MainActivity.this,ExamddayAarylist);
            listDday.setAdapter(examddaylist);
            // examdday.txt is a tab-separated list of (date number, title) pairs. An odd trailing
            // field is ignored.
            String[] ExamdList = examddaytxt.split("\t");
            for(int i=0; i<ExamdList.length/2; ++i) {
                examddaylist_content newword = new examddaylist_content();
                newword.setYmd(Integer.parseInt(ExamdList[2*i]));
                newword.setTitle(ExamdList[2*i+1]);
                newword.setFP(""+getFilesDir());
                ExamddayAarylist.add(newword);
            }
            // 날짜순 정렬
            Collections.sort(ExamddayAarylist, new Comparator<examddaylist_content>() {
                @Override
                public int compare(examddaylist_content s1, examddaylist_content s2) {
                    if (s1.getYmd() < s2.getYmd()) {
                        return -1;
                    } else if (s1.getYmd() > s2.getYmd()) {
                        return 1;
                    }
                    return 0;
                }
            });
            examddaylist.notifyDataSetChanged();
            TextView nodday = (TextView)findViewById(R.id.main_nodday);
            // An empty list is hidden and the placeholder text is shown instead, so an empty exam
            // file never shows a blank list.
            if(ExamddayAarylist.size() == 0){
                listDday.setVisibility(TextView.GONE);
                nodday.setVisibility(TextView.VISIBLE);
            }else{
                listDday.setVisibility(TextView.VISIBLE);
                nodday.setVisibility(TextView.GONE);
            }

            // The second space-separated field of each list file is the selected index. For
            // example, a charlist.txt of "1000000000 0" selects row 0. An index past the end of a
            // table throws and ends the redraw.
            int char_status_int = Integer.parseInt(charlist.split(" ")[1]);
            int goddess_status_int = Integer.parseInt(gdlist.split(" ")[1]);
            int skin_status_int = Integer.parseInt(skinlist.split(" ")[1]);

            imageTopMy.setImageResource(myCharList[char_status_int][0]);
            imageChar.setImageResource(myCharList[char_status_int][0]);
            // The goddess picture is taken from the column for the current score level, so the
            // same goddess is drawn differently as her score changes.
            imageGoddess.setImageResource(goddessCharList[goddess_status_int][util.getGoddessLevel(app_goddessscore)]);
            imageSkin.setImageResource(skinList[skin_status_int]);
            textChar.setText("내 캐릭터:\n" + myCharName[char_status_int]);
            textGoddess.setText("행운의 여신:\n" + goddessCharName[goddess_status_int]);
            textSkin.setText("앱 스킨:\n" + skinName[skin_status_int]);

        } catch (Exception e) {
            // 오류가 나면 화면 갱신을 멈춘다
        }
    }

    /**
     * Click handler that opens the word collection list. As in the other navigation handlers
     * below, a failure to start the activity is swallowed without any message.
     */
    public void goto1(View view) {
        try {
            Intent intent1 = new Intent(this, wordcollectionslist.class);
            startActivity(intent1);
        } catch(Exception e) {

        }
    }

    /**
     * Click handler that opens the statistics screen.
     */
    public void goto2(View view) {
        try {
            Intent intent1 = new Intent(this, stat.class);
            startActivity(intent1);
        } catch(Exception e) {

        }
    }

    /**
     * Click handler that opens the goddess score screen.
     */
    public void gotogoddess(View view) {
        try {
            Intent intent1 = new Intent(this, goddessstat.class);
            startActivity(intent1);
        } catch(Exception e) {

        }
    }

    /**
     * Click handler that opens the exam D-day editor. The D-day list here is rebuilt from the file
     * on the next onResume.
     */
    public void gotoexamdday(View view) {
        try {
            Intent intent = new Intent(this, examdday.class);
            startActivity(intent);
        } catch(Exception e) {

        }
    }

    /**
     * Click handler that opens the store.
     */
    public void gotoshop(View view) {
        try {
            Intent intent = new Intent(this, store.class);
            startActivity(intent);
        } catch(Exception e) {

        }
    }

    /**
     * Click handler that opens the VIP screen, the screen whose effect shows up as the content of
     * VIP.txt read by the boxes.
     */
    public void gotovip(View view) {
        try {
            Intent intent1 = new Intent(this, vipuser.class);
            startActivity(intent1);
        } catch(Exception e) {

        }
    }

    /**
     * Click handler that opens settings. Changes such as the skin show up here when onResume runs
     * again.
     */
    public void gotosettings(View view) {
        try {
            Intent intent1 = new Intent(this, settings.class);
            startActivity(intent1);
        } catch(Exception e) {

        }
    }

    /**
     * Click handler that opens the achievements screen.
     */
    public void gotoachievements(View view) {
        try {
            Intent intent1 = new Intent(this, achievements.class);
            startActivity(intent1);
        } catch(Exception e) {

        }
    }

    /**
     * Shows a picker dialog that lists only the owned entries of one table, three to a row. The
     * first field of list file fn is read one character at a time, and position i counts as owned
     * when its character is '1' or '3'. Each row item is given the dialog, the activity, the file
     * name, the image table and the top image, so the row's adapter has everything needed to apply
     * a choice. Example: a first field of "1023" puts item 0 and item 3 into a single row.
     */
    public void openSelect(String fn, String title, int imageID, int[] characterList, String[] characterName) {
        try {
            final String fn2 = fn;
            final int[] thisCharList = characterList;

            common co = new common(MainActivity.this);
            String str = co.readFile("" + getFilesDir(), fn2);
            // Inflated with no parent because the view goes into the dialog through setView.
            View vv = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.char_select, null);

            android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(this);
            final android.app.AlertDialog layoutD;

            ab.setTitle(title);
            ab.setView(vv);

            // The title text is the only signal for the skin picker. Only this exact string
            // relabels the header inside the dialog.
            if (title.equals("스킨 선택")) {
                TextView charSelectTopText = vv.findViewById(R.id.char_select_top_text);
                charSelectTopText.setText("스킨 선택");
            }

            int skinID = co.getSkinID("" + getFilesDir());

            if (skinID == 1) {
                LinearLayout ll = vv.findViewById(R.id.char_select_layout);
                ll.setBackgroundResource(R.color.black);
            }

            final ListView lv = (ListView) vv.findViewById(R.id.char_select_list);
            ArrayList<charlist_content> items = new ArrayList<charlist_content>();

            BaseAdapter adapter = new charlist_adap(MainActivity.this, items);
            lv.setAdapter(adapter);

            // The top image is looked up in the activity layout by the id the caller gave. It is
            // passed to each row, presumably so a choice can update it directly.
            ImageView topImage = findViewById(imageID);

            // Only the first field decides ownership. The loop bounds use status.length(), while
            // str.charAt reads the same characters, because status is a prefix of str.
            String statusBar[] = str.split(" ");
            String status = statusBar[0];

            // The dialog is created before the rows are built, since each row item holds a
            // reference to it.
            layoutD = ab.create();

            if (skinID == 1) {
                layoutD.getWindow().setBackgroundDrawableResource(R.color.black);
                SpannableStringBuilder ssb = new SpannableStringBuilder(title);
                // The span covers the whole title, so in the dark skin the full heading is white
                // on black.
                ssb.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                layoutD.setTitle(ssb);
            }

            // Each list row holds up to three owned entries (status '1' or '3')
            for(int i=0; i<status.length();) {
                boolean isFilled = false;

                charlist_content newItem = new charlist_content();
                newItem.setFP("" + getFilesDir());
                newItem.setFn(fn2);
                newItem.setLayoutD(layoutD);
                newItem.setMainActivity(MainActivity.this);
                newItem.setThisCharList(thisCharList);
                newItem.setTopImage(topImage);

                // entry advances only when an owned item is placed, while i always advances. A row
                // therefore fills with up to three owned items and skips the ones that are not
                // owned. The break ends the row at the end of the string, and the outer loop then
                // ends too.
                for(int entry=0; entry<3;) {
                    if (i<status.length() && (str.charAt(i) == '1' || str.charAt(i) == '3')) {
                        isFilled = true;

                        if (entry == 0) {
                            newItem.setChar0_itemNo(i);
                            newItem.setChar0_img(thisCharList[i]);
                            newItem.setChar0_name(characterName[i]);
                        } else if (entry == 1) {
                            newItem.setChar1_itemNo(i);
                            newItem.setChar1_img(thisCharList[i]);
                            newItem.setChar1_name(characterName[i]);
                        } else if (entry == 2) {
                            newItem.setChar2_itemNo(i);
                            newItem.setChar2_img(thisCharList[i]);
                            newItem.setChar2_name(characterName[i]);
                        }
                        entry++;
                    }
                    i++;
                    if (i>=status.length()) {
                        break;
                    }
                }

                // A row that found nothing owned, for example one made of trailing '0' characters,
                // is dropped instead of being shown empty.
                if (isFilled) {
                    items.add(newItem);
                }
            }

            adapter.notifyDataSetChanged();
            layoutD.show();
        } catch(Exception e) {

        }
    }

    /**
     * Flattens the two-column table to column 0, the same image onResume shows, because openSelect
     * takes one image per entry.
     */
    public void openmycharselect(View view) {
        try {
            int[] resizeCharList = new int[myCharList.length];

            for(int i=0; i<myCharList.length; i++) {
                resizeCharList[i] = myCharList[i][0];
            }

            openSelect("charlist.txt", "내 프로필 캐릭터 선택", R.id.top_my_image, resizeCharList, myCharName);
        } catch(Exception e) {

        }
    }

    /**
     * Takes each goddess's image at the current score level, so the picker shows each goddess as
     * she would look right now.
     */
    public void opengoddesscharselect(View view) {
        try {
            final common co = new common(MainActivity.this);
            String gstr = co.readFile("" + getFilesDir(), "goddess.txt");
            int score = co.goddessScore(gstr);
            int skinLevel = co.getGoddessLevel(score);

            int[] resizeCharList = new int[goddessCharList.length];

            for(int i=0; i<goddessCharList.length; i++) {
                resizeCharList[i] = goddessCharList[i][skinLevel];
            }

            openSelect("gdchlist.txt", "여신 프로필 캐릭터 선택", R.id.top_goddess_image, resizeCharList, goddessCharName);
        } catch(Exception e) {

        }
    }

    /**
     * skinList already holds one drawable per skin, so it goes to openSelect as it is. The title
     * string is what makes openSelect relabel the dialog header.
     */
    public void openskinselect(View view) {
        openSelect("skinlist.txt", "스킨 선택", 999, skinList, skinName);
    }

    /**
     * Shows fixed help text for the three boxes with one confirm button. Nothing is read from or
     * written to the files.
     */
    public void boxhelp(View view) {
        try {
            final common co = new common(MainActivity.this);
            co.showDialog("도움말",
                    "코인 상자 1:\n" +
                            "행운의 여신 등급(A+ ~ D)에 따라 코인을 받을 수 있습니다.\n\n" +
                            "행운의 여신 등급이 높을수록 코인을 많이 받을 수 있으니 오늘도 내일도 열공!\n\n" +
                            "코인 상자 2:\n" +
                            "코인 상자 1과 같지만 VIP 유저만 열 수 있습니다.\n\n" +
                            "휴가권 상자:\n" +
                            "행운의 여신 등급에 따라 정해진 확률로 휴가권을 1개 얻습니다. 역시 등급이 높을수록 확률이 높아집니다.\n\n" +
                            "휴가권 1개당 1일 동안 목표를 달성하지 않아도 출석 미션 실패(결석)가 아닌 휴가로 인정되어, 행운의 여신 점수에 영향을 미치지 않습니다.",
                    "확인",
                    null);
        } catch(Exception e) {

        }
    }

    /**
     * Opens a text dialog filled with the wish currently shown at the top. Confirming saves the
     * new text to base.txt field 0 and to the top view.
     */
    public void editwish(View view) {
        try {
            final android.app.AlertDialog layoutD;
            View vv = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.edittext, null);
            android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(this);
            ab.setTitle("저에게 소원을 알려주세요!");
            ab.setView(vv);
            common co = new common(MainActivity.this);
            // Lets common recolour the dialog view for the dark skin before the dialog is built.
            co.editTextDarkmode(vv, "" + getFilesDir());

            final TextView wishText = findViewById(R.id.top_wish_text);
            TextView editTitle = (TextView) vv.findViewById(R.id.edittext_info);
            final EditText et = (EditText) vv.findViewById(R.id.edittext_edittext);
            et.setText(wishText.getText().toString());

            TextView okBtn = (TextView) vv.findViewById(R.id.edittext_okbtn);

            int skinID = co.getSkinID("" + getFilesDir());

            layoutD = ab.create();

            if (skinID == 1) {
                layoutD.getWindow().setBackgroundDrawableResource(R.color.black);
                SpannableStringBuilder ssb = new SpannableStringBuilder("저에게 소원을 알려주세요!");
                // The span runs from 0 to 14, the length of the 14-character title, so the whole
                // heading is white in the dark skin.
                ssb.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                layoutD.setTitle(ssb);
            }

            editTitle.setText("언제나 당신의 소원을 들어 드리고 싶어요! 파이팅!");

            okBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View vv) {
                    try {
                        // Empty input shows a toast and leaves the dialog open. Only non-empty
                        // text is saved.
                        if (et.getText().toString().equals("")) {
                            Toast.makeText(getApplicationContext(), "소원을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                        } else {
                            wishText.setText(et.getText().toString());

                            // Reads base.txt fresh at click time, so only field 0 changes and any
                            // other field written in the meantime is kept.
                            common co = new common(MainActivity.this.getApplicationContext());
                            String baseText = co.readFile("" + getFilesDir(), "base.txt");
                            String newText = co.modifyBase(baseText, 0, "" + et.getText().toString());
                            co.writeToFile("" + getFilesDir(), "base.txt", newText);

                            layoutD.dismiss();
                        }
                    } catch(Exception e) {

                    }
                }
            });

            layoutD.show();
        } catch(Exception e) {

        }
    }

    /**
     * Draws a random coin amount for the current goddess score. nextInt(n)+k gives k to k+n-1. For
     * example, a score of 85 gives 40 to 49, and a score of 30 gives 5 to 9. Any exception returns
     * -1.
     */
    public int openBoxCoins() {
        try {
            common co = new common(MainActivity.this);
            String gstr = co.readFile("" + getFilesDir(), "goddess.txt");
            int score =  co.goddessScore(gstr);
            Random rn = new Random();

            if (score >= 80) {
                return rn.nextInt(10) + 40;
            } else if (score >= 60) {
                return rn.nextInt(10) + 20;
            } else if (score >= 40) {
                return rn.nextInt(5) + 10;
            } else if (score >= 20) {
                return rn.nextInt(5) + 5;
            } else {
                return rn.nextInt(4) + 1;
            }
        } catch(Exception e) {
            return -1;
        }
    }

    /**
     * Coin box 0 opens only if three checks pass, in order: the screen was refreshed today,
     * today's goal text reads "2 / 2", and the first date in field 4 is not today. A successful
     * open adds coins to field 1 and stamps today into the first date of field 4.
     */
    public void openbox0(View view) {
        try {
            common co = new common(MainActivity.this);

            if (lastResumeDate.equals(co.getNowDate("" + getFilesDir()))) {
                final String baseText = co.readFile("" + getFilesDir(), "base.txt");
                // Splits base.txt on tabs directly, reading index 4, the box-date field that
                // onResume reads with parseBase.
                final String lastOpenedTimeText = baseText.split("\t")[4].split(" ")[0];

                TextView goal2 = findViewById(R.id.main_goal_item2_now);

                // Relies on the text onResume wrote into the goal counter, not on the saved
                // records, so the result follows the last redraw.
                if (goal2.getText().toString().contains("2 / 2")) {
                    if (lastOpenedTimeText.equals(co.getNowDate("" + getFilesDir()))) {
                        Toast.makeText(MainActivity.this, "오늘 이 상자를 이미 열었습니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        int coin = Integer.parseInt(baseText.split("\t")[1]);
                        int addCoin = openBoxCoins();

                        coin += addCoin;

                        String newBase = co.modifyBase(baseText, 1, "" + coin);
                        // Rebuilds field 4 with today in the first slot and the other two box
                        // dates unchanged, so opening this box does not reset the others.
                        newBase = co.modifyBase(newBase, 4, co.getNowDate("" + getFilesDir()) + " " + newBase.split("\t")[4].split(" ")[1] + " " + newBase.split("\t")[4].split(" ")[2]);

                        co.writeToFile("" + getFilesDir(), "base.txt", newBase);
                        Toast.makeText(MainActivity.this, addCoin + " 코인을 획득하였습니다.", Toast.LENGTH_SHORT).show();
                        // The box image and coin count are updated here without a full redraw. The
                        // saved file already matches them.
                        ImageView boxImg = findViewById(R.id.main_goal_box0_img);

                        boxImg.setImageResource(R.drawable.coinbox_opened);

                        TextView topCoinText = findViewById(R.id.top_coin_text);

                        topCoinText.setText("" + coin);
                    }
                } else {
                    Toast.makeText(MainActivity.this, "먼저 오늘의 목표를 달성해 주세요.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MainActivity.this, "상자를 열 수 있는 기간이 지났습니다.", Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {

        }
    }


    /**
     * Coin box 1 uses the same rules as box 0, with the second date in field 4 and one more check:
     * VIP.txt equal to "0" refuses the box. The checks run in order (goal, already opened, VIP),
     * so the first one that fails decides the message.
     */
    public void openbox1(View v){
        try {
            common c=new common(this);
            String nowDate=c.getNowDate(""+getFilesDir());
            if (!lastResumeDate.equals(nowDate)){
                Toast.makeText(MainActivity.this, "상자를 열 수 있는 기간이 지났습니다.", Toast.LENGTH_SHORT).show();
            }
            else {
                String p_base = c.readFile("" + getFilesDir(), "base.txt");
                String info_base=p_base.split("\t")[4];
                String box1confirm=info_base.split(" ")[1];

                TextView tv=(TextView)findViewById(R.id.main_goal_item2_now);
                String p_goal2=tv.getText().toString();

                if (!p_goal2.contains("2 / 2")){
                    Toast.makeText(MainActivity.this, "먼저 오늘의 목표를 달성해 주세요.", Toast.LENGTH_SHORT).show();
                }
                else if(box1confirm.equals(c.getNowDate("" + getFilesDir()))){
                    Toast.makeText(MainActivity.this, "오늘 이 상자를 이미 열었습니다.", Toast.LENGTH_SHORT).show();
                }
                else if(c.readFile("" + getFilesDir(), "VIP.txt").equals("0")){
                    Toast.makeText(MainActivity.this, "VIP 유저 전용 상자입니다.", Toast.LENGTH_SHORT).show();
                }
                else{
                    int coin=Integer.parseInt(p_base.split("\t")[1]);
                    int newC=openBoxCoins();
                    coin=coin+newC;

                    String p1 = c.modifyBase(p_base, 1, ""+coin);
                    //커맨드, 열수있는정보
                    String p2 = c.modifyBase(p1, 4, p1.split("\t")[4].split(" ")[0]+" "+c.getNowDate("" + getFilesDir())+" "+p1.split("\t")[4].split(" ")[2]);
                    c.writeToFile("" + getFilesDir(), "base.txt", p2);
                    Toast.makeText(MainActivity.this, ""+newC+" 코인을 획득하였습니다.", Toast.LENGTH_SHORT).show();

                    TextView tv_top=(TextView)findViewById(R.id.top_coin_text);
                    ImageView box1=(ImageView)findViewById(R.id.main_goal_box1_img);
                    box1.setImageResource(R.drawable.coinbox_opened);
                    tv_top.setText(""+coin);
                }
            }
        }catch (Exception e){}
    }

    /**
     * The bonus box adds holiday tickets to base.txt field 2 instead of coins. It uses the same
     * date and goal checks as the coin boxes and tracks its opening in the third date of field 4.
     */
    public void openbox2(View v){
        try {
            common c=new common(this);
            String nowDate=c.getNowDate(""+getFilesDir());
            if (!lastResumeDate.equals(nowDate)){
                Toast.makeText(MainActivity.this, "상자를 열 수 있는 기간이 지났습니다.", Toast.LENGTH_SHORT).show();
            }
            else {
                String p_base = c.readFile("" + getFilesDir(), "base.txt");
                String info_base=p_base.split("\t")[4];
                String box2confirm=info_base.split(" ")[2];

                TextView tv=(TextView)findViewById(R.id.main_goal_item2_now);
                String p_goal2=tv.getText().toString();

                if (!p_goal2.contains("2 / 2")){
                    Toast.makeText(MainActivity.this, "먼저 오늘의 목표를 달성해 주세요.", Toast.LENGTH_SHORT).show();
                }
                else if(box2confirm.equals(c.getNowDate("" + getFilesDir()))){
                    Toast.makeText(MainActivity.this, "오늘 이 상자를 이미 열었습니다.", Toast.LENGTH_SHORT).show();
                }
                else{
                    int heritage=0;
                    // Today's date is compared with the listed holidays. A match sets the base
                    // reward to 3 tickets, and the next list sets it to 5.
                    if(nowDate.equals("20200929") || nowDate.equals("20210210") || nowDate.equals("20210917") || nowDate.equals("20220128") || nowDate.equals("20220908") || nowDate.equals("20230120") || nowDate.equals("20230927")||nowDate.equals("20240208")||nowDate.equals("20240913")||nowDate.equals("20250127")||nowDate.equals("20260213")||nowDate.equals("20260923")||nowDate.equals("20270205")||nowDate.equals("20270913")||nowDate.equals("20280125")||nowDate.equals("20290209")||nowDate.equals("20290920")||nowDate.equals("20300201")||nowDate.equals("20300910")||nowDate.equals("20310121")){
                        heritage=3;
                    }
                    else if(nowDate.equals("20251002") || nowDate.equals("20280929") || nowDate.equals("20310929")){
                        heritage=5;
                    }

                    // luck is uniform from 0 to 99, so a threshold of t below gives a t in 100
                    // chance.
                    Random rand = new Random();
                    // 0부터 99까지의 난수 발생
                    int luck = rand.nextInt(100);
                    int gscore=c.goddessScore(c.readFile("" + getFilesDir(),"goddess.txt"));
                    // The first tier the score reaches sets the chance, because the lower tiers
                    // test smaller ranges of luck that the higher tiers already include. A score
                    // of 45 wins on luck < 5 (5%). A score of 90 wins on luck < 7 (7%). Any score,
                    // even a negative one, still wins on luck < 3.
                    if((gscore>=80&&luck<7)||(gscore>=60&&luck<6)||(gscore>=40&&luck<5)||(gscore>=20&&luck<4)||luck<3){
                        heritage=heritage+1;
                    }
                    // Adds the date bonus and the random ticket to the saved count. Example: 2
                    // saved tickets, a first-list date and a win gives 2 + 3 + 1 = 6.
                    int total=Integer.parseInt(p_base.split("\t")[2])+heritage;

                    String p1 = c.modifyBase(p_base, 2, "" + total);
                    // Stamps today in the third slot of field 4 and keeps the two coin-box dates.
                    String p2 = c.modifyBase(p1, 4,  p1.split("\t")[4].split(" ")[0]+" "+p1.split("\t")[4].split(" ")[1]+" "+c.getNowDate("" + getFilesDir()));
                    c.writeToFile("" + getFilesDir(), "base.txt", p2);
                    // A zero gain is still saved with today's date, so the box counts as opened
                    // even when nothing was won.
                    if(heritage>0) {
                        Toast.makeText(MainActivity.this, "휴가권 " + heritage + "개를 얻었습니다.", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(MainActivity.this, "아쉽지만 휴가권 얻기 실패... 다음 기회에!", Toast.LENGTH_SHORT).show();
                    }

                    TextView tv_top=(TextView)findViewById(R.id.top_holiday_text);
                    ImageView box2=(ImageView)findViewById(R.id.main_goal_box2_img);
                    // Reuses the opened coin-box image for this box, the same image onResume shows
                    // for it once its date is today.
                    box2.setImageResource(R.drawable.coinbox_opened);
                    tv_top.setText(""+total);
                }
            }
        }catch (Exception e){}
    }

    /**
     * Shows the general help layout in a dialog. With the dark skin, headings turn white and body
     * lines light grey (204,204,204) on black.
     */
    public void showhelp(View v) {
        try {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = mInflater.inflate(R.layout.help_layout, null);

            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle("도움말");
            ad.setView(layout);
            AlertDialog popupDialog = ad.create();
            common c=new common(this);
            c.editTextDarkmode(layout,""+getFilesDir());
            String folder=""+getFilesDir();
            if(c.getSkinID(folder)==1){
                popupDialog.getWindow().setBackgroundDrawableResource(R.color.black);
                SpannableStringBuilder ssb=new SpannableStringBuilder("도움말");
                ssb.setSpan(new ForegroundColorSpan(Color.rgb(255,255,255)),0,"도움말".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                popupDialog.setTitle(ssb);
                ((LinearLayout)layout.findViewById(R.id.help_main)).setBackgroundResource(R.color.black);
                ((TextView)layout.findViewById(R.id.help_00)).setTextColor(Color.rgb(255,255,255));
                ((TextView)layout.findViewById(R.id.help_01)).setTextColor(Color.rgb(204,204,204));
                ((TextView)layout.findViewById(R.id.help_10)).setTextColor(Color.rgb(255,255,255));
                ((TextView)layout.findViewById(R.id.help_11)).setTextColor(Color.rgb(204,204,204));
                ((TextView)layout.findViewById(R.id.help_20)).setTextColor(Color.rgb(255,255,255));
                ((TextView)layout.findViewById(R.id.help_21)).setTextColor(Color.rgb(204,204,204));
                ((TextView)layout.findViewById(R.id.help_30)).setTextColor(Color.rgb(255,255,255));
                ((TextView)layout.findViewById(R.id.help_31)).setTextColor(Color.rgb(204,204,204));
            }
            popupDialog.show();
        }catch (Exception e){}
    }

    /**
     * Shows the grade table with the row for the current total score in bold. The score is parsed
     * from the top text that onResume set, so the table matches the last redraw.
     */
    public void gotoscoreinfo(View v){
        try {
            common c=new common(this);
            String scoreremain=(((TextView)findViewById(R.id.top_score_text1)).getText()).toString();
            int scorer=Integer.parseInt(scoreremain);
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = mInflater.inflate(R.layout.scoreinfo, null);

            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setView(layout);

            LinearLayout ok=(LinearLayout) layout.findViewById(R.id.scoreinfo_okbtn_layout);
            TextView tv_ok=(TextView) layout.findViewById(R.id.scoreinfo_okbtn);

            TextView score_00_name=(TextView) layout.findViewById(R.id.score_00_name);
            TextView score_01_name=(TextView) layout.findViewById(R.id.score_01_name);
            TextView score_02_name=(TextView) layout.findViewById(R.id.score_02_name);
            TextView score_03_name=(TextView) layout.findViewById(R.id.score_03_name);
            TextView score_04_name=(TextView) layout.findViewById(R.id.score_04_name);
            TextView score_05_name=(TextView) layout.findViewById(R.id.score_05_name);
            TextView score_06_name=(TextView) layout.findViewById(R.id.score_06_name);
            TextView score_07_name=(TextView) layout.findViewById(R.id.score_07_name);
            TextView score_08_name=(TextView) layout.findViewById(R.id.score_08_name);
            TextView score_09_name=(TextView) layout.findViewById(R.id.score_09_name);
            TextView score_10_name=(TextView) layout.findViewById(R.id.score_10_name);
            TextView score_11_name=(TextView) layout.findViewById(R.id.score_11_name);

            TextView score_00_words=(TextView) layout.findViewById(R.id.score_00_words);
            TextView score_01_words=(TextView) layout.findViewById(R.id.score_01_words);
            TextView score_02_words=(TextView) layout.findViewById(R.id.score_02_words);
            TextView score_03_words=(TextView) layout.findViewById(R.id.score_03_words);
            TextView score_04_words=(TextView) layout.findViewById(R.id.score_04_words);
            TextView score_05_words=(TextView) layout.findViewById(R.id.score_05_words);
            TextView score_06_words=(TextView) layout.findViewById(R.id.score_06_words);
            TextView score_07_words=(TextView) layout.findViewById(R.id.score_07_words);
            TextView score_08_words=(TextView) layout.findViewById(R.id.score_08_words);
            TextView score_09_words=(TextView) layout.findViewById(R.id.score_09_words);
            TextView score_10_words=(TextView) layout.findViewById(R.id.score_10_words);
            TextView score_11_words=(TextView) layout.findViewById(R.id.score_11_words);

            TextView[] scorename={score_00_name,score_01_name,score_02_name,score_03_name,score_04_name,score_05_name,score_06_name,score_07_name,score_08_name,score_09_name,score_10_name,score_11_name};
            TextView[] scorenumber={score_00_words,score_01_words,score_02_words,score_03_words,score_04_words,score_05_words,score_06_words,score_07_words,score_08_words,score_09_words,score_10_words,score_11_words};
            Typeface tfN= Typeface.defaultFromStyle(Typeface.NORMAL);
            Typeface tfB= Typeface.defaultFromStyle(Typeface.BOLD);
            // Sets all twelve rows to normal first, so exactly one row ends up bold.
            for(int i=0;i<12;i++){
                scorename[i].setTypeface(tfN);
                scorenumber[i].setTypeface(tfN);
            }

            String folder=""+getFilesDir();
            int skinID=c.getSkinID(folder);
            if(skinID==1){
                ((LinearLayout)layout.findViewById(R.id.scoreinfo_layout)).setBackgroundResource(R.color.black);
                ok.setBackgroundResource(R.drawable.button_style01dark);
                ((TextView)layout.findViewById(R.id.scoreinfo_title)).setTextColor(Color.rgb(255,255,255));
                score_00_name.setTextColor(Color.rgb(255,255,255));
                score_01_name.setTextColor(Color.rgb(255,255,255));
                score_02_name.setTextColor(Color.rgb(255,255,255));
                score_03_name.setTextColor(Color.rgb(255,255,255));
                score_04_name.setTextColor(Color.rgb(255,255,255));
                score_05_name.setTextColor(Color.rgb(255,255,255));
                score_06_name.setTextColor(Color.rgb(255,255,255));
                score_07_name.setTextColor(Color.rgb(255,255,255));
                score_08_name.setTextColor(Color.rgb(255,255,255));
                score_09_name.setTextColor(Color.rgb(255,255,255));
                score_10_name.setTextColor(Color.rgb(255,255,255));
                score_11_name.setTextColor(Color.rgb(255,255,255));
                score_00_words.setTextColor(Color.rgb(255,255,255));
                score_01_words.setTextColor(Color.rgb(255,255,255));
                score_02_words.setTextColor(Color.rgb(255,255,255));
                score_03_words.setTextColor(Color.rgb(255,255,255));
                score_04_words.setTextColor(Color.rgb(255,255,255));
                score_05_words.setTextColor(Color.rgb(255,255,255));
                score_06_words.setTextColor(Color.rgb(255,255,255));
                score_07_words.setTextColor(Color.rgb(255,255,255));
                score_08_words.setTextColor(Color.rgb(255,255,255));
                score_09_words.setTextColor(Color.rgb(255,255,255));
                score_10_words.setTextColor(Color.rgb(255,255,255));
                score_11_words.setTextColor(Color.rgb(255,255,255));
            }

            // The upper bounds of the tiers are 10, 50, 100, 200, 300, 500, 700, 1000, 1500, 2000
            // and 3000. The first bound the score is below picks the row. For example, 250 is
            // below 300 and bolds row 4, and 3000 or more bolds row 11.
            if(scorer<10){
                scorename[0].setTypeface(tfB);
                scorenumber[0].setTypeface(tfB);
            }else if(scorer<50){
                scorename[1].setTypeface(tfB);
                scorenumber[1].setTypeface(tfB);
            }else if(scorer<100){
                scorename[2].setTypeface(tfB);
                scorenumber[2].setTypeface(tfB);
            }else if(scorer<200){
                scorename[3].setTypeface(tfB);
                scorenumber[3].setTypeface(tfB);
            }else if(scorer<300){
                scorename[4].setTypeface(tfB);
                scorenumber[4].setTypeface(tfB);
            }else if(scorer<500){
                scorename[5].setTypeface(tfB);
                scorenumber[5].setTypeface(tfB);
            }else if(scorer<700){
                scorename[6].setTypeface(tfB);
                scorenumber[6].setTypeface(tfB);
            }else if(scorer<1000){
                scorename[7].setTypeface(tfB);
                scorenumber[7].setTypeface(tfB);
            }else if(scorer<1500){
                scorename[8].setTypeface(tfB);
                scorenumber[8].setTypeface(tfB);
            }else if(scorer<2000){
                scorename[9].setTypeface(tfB);
                scorenumber[9].setTypeface(tfB);
            }else if(scorer<3000){
                scorename[10].setTypeface(tfB);
                scorenumber[10].setTypeface(tfB);
            }else{
                scorename[11].setTypeface(tfB);
                scorenumber[11].setTypeface(tfB);
            }

            AlertDialog popupDialog = ad.create();
            if(skinID==1){
                popupDialog.getWindow().setBackgroundDrawableResource(R.color.black);
            }

            // One listener is set on both the button layout and its label, so a tap on either
            // closes the dialog.
            View.OnClickListener onclick=new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupDialog.dismiss();
                }
            };

            ok.setOnClickListener(onclick);
            tv_ok.setOnClickListener(onclick);
            popupDialog.show();
        }catch (Exception e){}
    }


    /**
     * Passes a share title and message text to common.share. Nothing here is wrapped in a try
     * block, unlike the other handlers.
     */
    public void share(View v){
        common c=new common(this);
        c.share("영어왕국 앱 공유","쓸수록 힘이 나는 영어 단어장 앱, 영어왕국입니다. 다운로드: https://play.google.com/store/apps/details?id=belmenex.englishkingdom");
    }
    /**
     * Asks the launcher to pin the goddess widget, with no extras and no success callback. Any
     * exception, such as a missing service, is swallowed.
     */
    public void addwidget(View v){
        try {
            AppWidgetManager manager = getSystemService(AppWidgetManager.class);
            manager.requestPinAppWidget(new ComponentName(this, goddessWidget.class), null, null);
        } catch (Exception e) {}
    }
}
