package belmenex.englishkingdom;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Main screen. Each resume first brings the stored daily records up to today, one day at a time,
 * then redraws every section from the files in getFilesDir().
 */
public class MainActivity extends AppCompatActivity {
    String lastResumeDate = null;

    int[][] myCharList;
    String[] myCharName;
    int[][] goddessCharList;
    String[] goddessCharName;
    int[] skinList;
    String[] skinName;

    @Override
    public void onResume() {
        super.onResume();

        // Any exception, such as a failed number parse on a stored file, ends the whole refresh
        // silently. Files already written above stay written.
        try {
            /* class load */
            common util = new common(MainActivity.this);

            /* update lastResumeDate & goddess score */
            lastResumeDate = util.getNowDate("" + getFilesDir());

            String base = util.readFile("" + getFilesDir(), "base.txt");
            // An empty base.txt means setup has not run. The rest of the method parses base, so it
            // hands off to initgoddess and stops here.
            if (base.equals("") || base == null) {
                /* init goddess & variables if "base.txt" is empty */
                Intent input_information = new Intent(MainActivity.this, initgoddess.class);
                startActivity(input_information);

                return ;
            }

            String lastdate = util.readFile("" + getFilesDir(), "lastdate.txt");
            String newgoal = util.readFile("" + getFilesDir(), "newgoal.txt");
            int holiday = Integer.parseInt(util.parseBase(base, 2)); // 휴가권
            // Field 5 is a flat tab list read in triples: date, "nowMin goalMin", "solvedQuiz
            // solveQuiz". An empty field splits to one empty string, so length / 3 is 0 and no row
            // is read. A trailing partial triple is also dropped.
            String[] FulfillSet = util.parseBase(base, 5).split("\t");
            int nowMin=-1; int goalMin=-1; int solvedQuiz=-1; int solveQuiz=-1;
            for (int i = 0; i < FulfillSet.length / 3; i++) {
                if (FulfillSet[i * 3].equals(lastdate)) {
                    nowMin = Integer.parseInt(FulfillSet[i * 3 + 1].split(" ")[0]);
                    goalMin = Integer.parseInt(FulfillSet[i * 3 + 1].split(" ")[1]);
                    solvedQuiz = Integer.parseInt(FulfillSet[i * 3 + 2].split(" ")[0]);
                    solveQuiz = Integer.parseInt(FulfillSet[i * 3 + 2].split(" ")[1]);
                }
            }
            // Both pairs stay at -1 when field 5 has no row for lastdate, so -1 >= -1 makes this
            // true and the first caught-up day counts as met. With several rows for lastdate the
            // last one wins, since the loop above does not break.
            boolean isFulfillGoal = (nowMin >= goalMin) && (solvedQuiz >= solveQuiz); // 마지막 날짜의 목표를 달성했는지 여부

            String goddess = util.readFile("" + getFilesDir(), "goddess.txt"); // 갓세스
            String nowdate = util.getNowDate("" + getFilesDir()); // 현재 날짜 가져오기
            String daily = util.readFile("" + getFilesDir(), "dailyInfo.txt"); // 일일 암기량 정보
            String memorize = util.readFile("" + getFilesDir(), "memorize.txt"); // 단어 리스트 (암기 정보)

            // An empty dailyInfo is seeded with a zero row for today, so the rows added below have
            // something to go in front of.
            if (daily.equals("")) {
                // dailyInfo가 존재하지 않는 경우 현재 날짜 줄을 삽입한다
                daily = nowdate + " 0 0 0\t";
            }

            // 마지막 실행 날짜부터 현재 날짜까지 하루씩 기록을 추가한다.
            int cdate = 0; String updateID="";
            // Each pass advances lastdate by one day and the loop stops only when the strings are
            // equal. So lastdate must be on or before nowdate, and both must be in the same form
            // nextDate produces.
            while (!lastdate.equals(nowdate)) {
                // With goddess.txt empty, each caught-up day gets an "o" here. Only the first day
                // then skips the scoring block below. From the second day on cdate is above 0, so
                // those days get a second letter as well.
                if (goddess.equals("")) {
                    // 여신 기록이 없으면 o로 채운다.
                    updateID += "o";
                }

                // base와 daily에 다음 날짜 줄을 추가한다 (목표는 newgoal 기준).
                int nextDate = util.nextDate(lastdate, 1);
                // Adds a row for the new day at the very end of base: date, "0 goalMin", "0
                // goalQuiz", with goals taken from fields 1 and 2 of newgoal. For newgoal "D 60
                // 10" the appended text is "N\t0 60\t0 10\t", N being the next date.
                base += nextDate + "\t0 " + newgoal.split(" ")[1] + "\t0 " + newgoal.split(" ")[2] + "\t";
                // dailyInfo is kept newest first. Each new day goes in front as "date count 0
                // 0\t".
                daily = nextDate + " " + util.parseMemorizeList(memorize, -1,-1,-1,-1,""+nextDate,""+getFilesDir()) + " 0 0\t" + daily;

                // Scoring needs either earlier goddess history or a day past the first, and
                // lastdate strictly before nowdate when both are compared as numbers.
                if ((!goddess.equals("") || cdate > 0) && Integer.parseInt(lastdate) < Integer.parseInt(nowdate)) {
                    // 갓세스 여신 점수
                    if (cdate == 0) {
                        // 첫 번째 날짜인 경우
                        if (newgoal.split(" ")[0].equals("" + nextDate)) {
                            // newgoal의 날짜가 다음 날짜이면 대문자로 표시
                            if (isFulfillGoal) { // 목표 달성한 경우 O
                                // Uppercase marks a day whose date equals the date stored in
                                // newgoal; lowercase marks a day running on an older goal.
                                // isFulfillGoal describes lastdate as read before the loop, so it
                                // only applies to this first caught-up day.
                                updateID += "O";
                            } else { // 목표 달성 실패한 경우 X
                                // 휴가권을 사용 여부 체크
                                if (holiday > 0) {
                                    // holiday is only decremented when above 0, so it never goes
                                    // negative. It is written back to field 2 of base on each
                                    // pass.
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
                            // Days after the first had no session at all, so they never count as
                            // met. A holiday is spent if one is left, otherwise the day scores x.
                            holiday--;
                            updateID += "h";
                        }
                        // 휴가권도 없을 때
                        else {
                            updateID += "x";
                        }
                    }
                }

                // base.txt is rewritten on every pass of the loop, while goddess.txt,
                // dailyInfo.txt and lastdate.txt are written only after the loop ends. A failure
                // mid-loop leaves base.txt holding new rows while lastdate.txt still has the old
                // date.
                String newBase = util.modifyBase(base, 2, ""+holiday);
                util.writeToFile(""+getFilesDir(), "base.txt", newBase);
                cdate++;
                // nextDate returns an int. Turning it back into a string keeps the equality test
                // with nowdate working.
                lastdate = "" + util.nextDate(lastdate, 1);
            }
            util.writeToFile("" + getFilesDir(), "goddess.txt", goddess + updateID);
            util.writeToFile("" + getFilesDir(), "dailyInfo.txt", daily);
            // Saving nowdate makes the catch-up loop a no-op on further resumes the same day.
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
            // skinID 1 is the dark theme; every other value gets the light styles. isNightMode
            // carries the choice to the goal images below.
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

            String examddaytxt = util.readFile("" + getFilesDir(), "examdday.txt");
            // goddess.txt and base.txt are read again so the display includes the letters, rows
            // and holiday count written above.
            String goddess2 = util.readFile("" + getFilesDir(), "goddess.txt");     // 갓세스 점수
            int app_goddessscore;
            String base2 = util.readFile("" + getFilesDir(), "base.txt");
            String wordlist2 = util.readFile("" + getFilesDir(), "wordlist.txt");
            String wordlist2my = util.readFile("" + getFilesDir(), "wordlistMy.txt");
            String vipstatus = util.readFile("" + getFilesDir(), "VIP.txt");
            String charlist = util.readFile("" + getFilesDir(), "charlist.txt");
            String skinlist = util.readFile("" + getFilesDir(), "skinlist.txt");
            String gdlist = util.readFile("" + getFilesDir(), "gdchlist.txt");
            app_goddessscore = util.goddessScore(goddess2);

            // The second space-separated field of gdchlist.txt is the selected goddess index, read
            // again at 553.
            util.displayGoddessScore(goddess2, imageTopGoddess, textTopGoddess, Integer.parseInt(gdlist.split(" ")[1]));

            //01 holiday
            textTopHoliday.setText(util.parseBase(base2, 2));

            //0d cur money
            textTopCoin.setText(util.parseBase(base2, 1));

            //02 total score
            String totalScore = util.parseMemorizeList(memorize, -1,-1,-1,-1, null,""+getFilesDir());
            textTopScore.setText(totalScore);
            // totalScore must be an integer string, since it is parsed here for the rank image.
            util.setScoreImage(Integer.parseInt(totalScore), imageTopScoreClass);

            // 03 Wish
            textTopWish.setText((util.parseBase(base2, 0)));

            // 오늘의 목표 아이템
            String[] GoddessDateList = util.parseBase(base2, 5).split("\t");
            // Only today's row fills the goal items. If base has no row for nowdate, these views
            // keep whatever they showed before.
            for (int i = 0; i < GoddessDateList.length / 3; i++) {
                if (GoddessDateList[i*3].equals(nowdate)) {
                    int nowTime = Integer.parseInt(GoddessDateList[i*3+1].split(" ")[0]);
                    int goalTime = Integer.parseInt(GoddessDateList[i*3+1].split(" ")[1]);
                    int nowFlip = Integer.parseInt(GoddessDateList[i*3+2].split(" ")[0]);
                    int goalFlip = Integer.parseInt(GoddessDateList[i*3+2].split(" ")[1]);

                    textItem0.setText(util.secToText(nowTime) + "\n / " + util.secToText(goalTime));
                    textItem1.setText(nowFlip + "개\n / " + goalFlip + "개");

                    // ach_result counts met goals, 0 to 2, and picks the combined goal image.
                    int ach_result = 0;
                    boolean ach_abool = false, ach_bbool = false;

                    if (nowTime >= goalTime) {
                        ach_result += 1;
                        ach_abool = true;
                    }
                    if (nowFlip >= goalFlip) {
                        ach_result += 1;
                        ach_bbool = true;
                    }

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
                    textItem2.setText("달성:\n"+ach_result+" / 2개");
                    break;
                }
            }

            // 날짜 변경 시각 항목
            if(util.parseBase(base2, 3).equals("0")){
                // Field 3 is the day-change hour. "0" shows midnight; any other value is shown as
                // that morning hour.
                textItem3.setText("날짜 변경:\n매일 자정");
            }
            else{
                textItem3.setText("날짜 변경:\n오전 " + util.parseBase(base2, 3) + "시");
            }

            // Field 4 holds three space-separated dates, one per box. A box whose date equals
            // nowdate has been opened today. Fewer than three values throws here.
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
                // Tiers are checked from the highest down. A negative score matches none and
                // leaves the box texts unchanged.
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
            BaseAdapter wordlist = new wordcollectionslist_adap(MainActivity.this, WordcollectionsAarylist);
            listWordCollection.setAdapter(wordlist);
            // The two files are joined as one string before splitting, so wordlist.txt must end
            // with a tab. Otherwise its last field and the first field of wordlistMy.txt fuse and
            // every later record shifts by one field.
            String[] WordList = (wordlist2 + wordlist2my).split("\t");

            // 단어 모음집 하나는 7개 필드: id, 제목, 종류, 단어 수, 암기 수, 암기 날짜, 설정
            for (int i = 0; i < (WordList.length / 7); i++) {
                wordcollectionslist_content newword = new wordcollectionslist_content();
                int wordtype = Integer.parseInt(WordList[7 * i + 2]);
                newword.setId(Integer.parseInt(WordList[7 * i]));
                newword.setTitle(WordList[7 * i + 1]);
                // 0 and 8 are the values of View.VISIBLE and View.GONE. Only type 1 collections
                // show share, modify and delete.
                if (wordtype == 1){
                    newword.setShareVisibility(0);
                    newword.setModifyVisibility(0);
                    newword.setDeleteVisibility(0);
                }
                else{
                    newword.setShareVisibility(8);
                    newword.setModifyVisibility(8);
                    newword.setDeleteVisibility(8);
                }
                newword.setType(wordtype);
                newword.setWords(Integer.parseInt(WordList[7 * i + 3]));
                newword.setMemorized(Integer.parseInt(WordList[7 * i + 4]));
                newword.setMemorizeDate(Integer.parseInt(WordList[7 * i + 5]));
                newword.setSettings(WordList[7 * i + 6]);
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
            String[] ExamdList = examddaytxt.split("\t");
            // Records are date, title pairs. An empty file splits to one empty string, giving 0
            // pairs and the empty-state text below.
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
            // The sort ran on the list the adapter already holds, so this refresh must come after
            // it. Entries are ascending by ymd.
            examddaylist.notifyDataSetChanged();
            TextView meortxt = (TextView)findViewById(R.id.main_nodday);
            if(ExamddayAarylist.size() == 0){
                listDday.setVisibility(TextView.GONE);
                meortxt.setVisibility(TextView.VISIBLE);
            }else{
                listDday.setVisibility(TextView.VISIBLE);
                meortxt.setVisibility(TextView.GONE);
            }

            // The second space-separated field of each list file indexes the matching arrays
            // below. An out-of-range value throws and ends the refresh.
            int char_status_int = Integer.parseInt(charlist.split(" ")[1]);
            int goddess_status_int = Integer.parseInt(gdlist.split(" ")[1]);
            int skin_status_int = Integer.parseInt(skinlist.split(" ")[1]);

            imageTopMy.setImageResource(myCharList[char_status_int][0]);
            imageChar.setImageResource(myCharList[char_status_int][0]);
            // The row comes from the selected goddess, the column from the level for the current
            // goddess score.
            imageGoddess.setImageResource(goddessCharList[goddess_status_int][util.getGoddessLevel(app_goddessscore)]);
            imageSkin.setImageResource(skinList[skin_status_int]);
            textChar.setText("내 캐릭터:\n" + myCharName[char_status_int]);
            textGoddess.setText("행운의 여신:\n" + goddessCharName[goddess_status_int]);
            textSkin.setText("앱 스킨:\n" + skinName[skin_status_int]);

        } catch (Exception e) {
            // 오류가 나면 화면 갱신을 멈춘다
        }
    }
}
