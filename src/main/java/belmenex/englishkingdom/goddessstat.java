/*
 * Shows a 30-day attendance calendar judged by a chosen goddess character, together with today's
 * study time, today's correct-quiz count, a pending goal-change notice and the hour at which a new
 * day starts. It also lets the user change tomorrow's goals and that hour. onResume rebuilds the
 * whole screen on each return: it reads text files in the app's files directory through common,
 * themes the widgets, and fills a list adapter with week rows whose cells setImage maps from the
 * record's letters. The popup handlers write newgoal.txt or base.txt and update labels directly,
 * so they rely on mainAttendanceChange, which onResume assigns. Most handlers swallow every
 * exception, so a malformed file leaves the screen partly filled instead of crashing.
 */
package belmenex.englishkingdom;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Date;

public class goddessstat extends AppCompatActivity {
    // 여신 이름
    String[] goddessCharName;
    // 목표 변경 안내
    TextView mainAttendanceChange;

    /**
     * Only hides the action bar and inflates the layout. All content is filled in onResume, so it
     * is refreshed each time the screen returns to the foreground.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar hide = getSupportActionBar();
        if (hide != null) hide.hide();

        setContentView(R.layout.activity_goddessstat);
    }

    public void onResume() {
        super.onResume();
        // The whole body sits in one try. Any exception, such as a missing file, a split array
        // that is too short or a non-numeric field, silently stops filling at that point and
        // leaves the widgets that were already set.
        try {
            common common = new common(this);

            // The array is indexed by charID below; an index out of range throws, and the catch
            // swallows it.
            goddessCharName = common.getGoddessCharName();

            // 위젯 지정
            TextView title = findViewById(R.id.top_title);
            ImageView charImage = (ImageView) findViewById(R.id.main_goddess_image);
            TextView charScore = (TextView) findViewById(R.id.main_goddess_text0);
            TextView monthlySummary = (TextView) findViewById(R.id.main_goddess_text1);
            TextView holidayText = (TextView) findViewById(R.id.main_goddess_holiday_text);
            ListView listView = (ListView) findViewById(R.id.main_list);
            TextView atTime = (TextView) findViewById(R.id.main_attendance_item2_value);
            mainAttendanceChange = (TextView) findViewById(R.id.main_attendance_change);

            // 테마색 지정
            int temaColor = common.getSkinID("" + getFilesDir());

            LinearLayout mainLayout = (LinearLayout) findViewById(R.id.layout);
            View bar0 = (View) findViewById(R.id.main_bar0);
            View bar1 = (View) findViewById(R.id.main_bar1);
            View bar2 = (View) findViewById(R.id.main_bar2);
            View topBar0 = (View) findViewById(R.id.main_topBar0);
            View topBar1 = (View) findViewById(R.id.main_topBar1);
            View verBar0 = (View) findViewById(R.id.main_verBar_0);
            View verBar1 = (View) findViewById(R.id.main_verBar_1);
            TextView main_gotostatText = (TextView) findViewById(R.id.main_gotostat);
            TextView attendanceText0 = (TextView) findViewById(R.id.main_attendance_item0_value);
            TextView attendanceText1 = (TextView) findViewById(R.id.main_attendance_item1_value);
            LinearLayout modifyTimeBtn = (LinearLayout) findViewById(R.id.main_attendance_item0_modifybtn);
            LinearLayout modifyQuizCountBtn = (LinearLayout) findViewById(R.id.main_attendance_item1_modifybtn);
            LinearLayout modifyUpdateTimeBtn = (LinearLayout) findViewById(R.id.main_attendance_item2_modifybtn);
            TextView modifyTimeText = (TextView) findViewById(R.id.main_attendance_item0_modifytext);
            TextView modifyQuizCountText = (TextView) findViewById(R.id.main_attendance_item1_modifytext);
            TextView modifyUpdateTimeText = (TextView) findViewById(R.id.main_attendance_item2_modifytext);

            // Skin ID 1 selects the dark palette: black background, dark bars and white text. Any
            // other value falls back to the light palette. Both branches set the same widgets,
            // because onResume reuses the same views and a switch between themes must overwrite
            // every color applied before.
            if (temaColor == 1) {
                mainLayout.setBackgroundResource(R.color.black);
                bar0.setBackgroundResource(R.color.darkbar1);
                bar1.setBackgroundResource(R.color.darkbar1);
                bar2.setBackgroundResource(R.color.darkbar1);
                topBar0.setBackgroundResource(R.color.darkbar0);
                topBar1.setBackgroundResource(R.color.darkbar0);
                verBar0.setBackgroundResource(R.color.darkbar0);
                verBar1.setBackgroundResource(R.color.darkbar0);
                main_gotostatText.setTextColor(Color.rgb(255, 255, 255));
                title.setTextColor(Color.rgb(255, 255, 255));
                monthlySummary.setTextColor(Color.rgb(255, 255, 255));
                holidayText.setTextColor(Color.rgb(255, 255, 255));
                attendanceText0.setTextColor(Color.rgb(255, 255, 255));
                attendanceText1.setTextColor(Color.rgb(255, 255, 255));
                atTime.setTextColor(Color.rgb(255, 255, 255));
                modifyTimeBtn.setBackgroundResource(R.drawable.layout_style1_dark);
                modifyQuizCountBtn.setBackgroundResource(R.drawable.layout_style1_dark);
                modifyUpdateTimeBtn.setBackgroundResource(R.drawable.layout_style1_dark);
                modifyTimeText.setTextColor(Color.rgb(255,255,255));
                modifyQuizCountText.setTextColor(Color.rgb(255,255,255));
                modifyUpdateTimeText.setTextColor(Color.rgb(255,255,255));
            } else {
                mainLayout.setBackgroundResource(R.color.main);
                bar0.setBackgroundResource(R.color.bar1);
                bar1.setBackgroundResource(R.color.bar1);
                bar2.setBackgroundResource(R.color.bar1);
                topBar0.setBackgroundResource(R.color.bar0);
                topBar1.setBackgroundResource(R.color.bar0);
                verBar0.setBackgroundResource(R.color.bar0);
                verBar1.setBackgroundResource(R.color.bar0);
                main_gotostatText.setTextColor(Color.rgb(0, 0, 0));
                title.setTextColor(Color.rgb(0, 0, 0));
                monthlySummary.setTextColor(Color.rgb(0, 0, 0));
                holidayText.setTextColor(Color.rgb(0, 0, 0));
                attendanceText0.setTextColor(Color.rgb(0, 0, 0));
                attendanceText1.setTextColor(Color.rgb(0, 0, 0));
                atTime.setTextColor(Color.rgb(0, 0, 0));
                modifyTimeBtn.setBackgroundResource(R.drawable.layout_style1);
                modifyQuizCountBtn.setBackgroundResource(R.drawable.layout_style1);
                modifyUpdateTimeBtn.setBackgroundResource(R.drawable.layout_style1);
                modifyTimeText.setTextColor(Color.rgb(0,0,0));
                modifyQuizCountText.setTextColor(Color.rgb(0,0,0));
                modifyUpdateTimeText.setTextColor(Color.rgb(0,0,0));
            }
            // 목록 불러오기
            String goddessTxt = common.readFile("" + getFilesDir(), "goddess.txt");
            // newgoal.txt holds a pending goal change as space-separated "date seconds count". The
            // date is an eight-digit yyyymmdd value, as the substring slicing further down shows.
            String newgoalTxt = common.readFile("" + getFilesDir(), "newgoal.txt");
            String baseTxt = common.readFile("" + getFilesDir(), "base.txt");

            // 캐릭터  종류 확인
            String gdCharInfo_splitTxt = common.readFile("" + getFilesDir(), "gdchlist.txt");
            // gdchlist.txt is space-separated, and its second token is the character index. That
            // index picks both the name in the title and the image drawn by displayGoddessScore.
            String[] gdCharInfo = gdCharInfo_splitTxt.split(" ");
            int charID = Integer.parseInt(gdCharInfo[1]); // 캐릭터 번호 부여

            title.setText("행운의 여신 " + goddessCharName[charID] + "가 평가한 나");
            common.displayGoddessScore(goddessTxt,charImage,charScore,charID);

            int O = 0;
            int N = 0;
            String Data = "";
            // Walks the goddess record from newest (end) to oldest, prepending each character in
            // lower case so Data stays in chronological order. The walk stops once Data holds the
            // 30 days of the grid, holidays included; N counts only the 'o' and 'x' days among
            // them. Example: "ooxh" gives Data "ooxh", N = 3, O = 2.
            for (int i = goddessTxt.length() - 1; i >= 0; i--) {
                Data = String.valueOf(goddessTxt.charAt(i)).toLowerCase() + Data;  // n x o h

                if (goddessTxt.charAt(i) == 'o' || goddessTxt.charAt(i) == 'O') {
                    O++;
                    N++;
                } else if (goddessTxt.charAt(i) == 'x' || goddessTxt.charAt(i) == 'X') {
                    N++;
                }

                // The stop test is on the length of Data, not on N, so holidays and any other
                // letters still use up grid cells. A 40-letter record contributes only its last 30
                // letters.
                if(Data.length() >= 30) {
                    break;
                }
            }
            // The summary covers the last 30 days; holidays and blanks are not included.
            monthlySummary.setText("최근 " + N + "일 중 " + O + "일 출석");

            // 30칸이 되도록 앞을 n으로 채움
            for(int i = Data.length(); i < 30; i++) {
                // Pads to 30 with 'n' in front, so the oldest cells stay blank: "ooxh" becomes 26
                // 'n's followed by "ooxh".
                Data = "n" + Data;
            }

            // 공휴일 표시
            holidayText.setText(baseTxt.split("\t")[2]);

            // ------------------------------Setting Date------------------------------
            String currentUpdateDaily = common.readFile("" + getFilesDir(), "dailyInfo.txt");
            // The last character is cut off before splitting on tabs. If no tab remains, the
            // result has a single field and updated becomes true. An empty file makes substring
            // throw, which ends onResume here.
            String[] currentUpdateDaily_split = currentUpdateDaily.substring(0, currentUpdateDaily.length() - 1).split("\t");

            // updated decides where the 30 grid cells end: at today when true, at yesterday when
            // false. The date offsets below read it.
            boolean updated = false;
            if (currentUpdateDaily_split.length == 1){
                updated = true;
            }

            // 오늘의 학습 시간과 퀴즈 정답 개수 표시
            String FP = "" + getFilesDir();
            String nowDateInt = common.getNowDate(FP);

            // Base field 5 holds tab-separated triples of date, time and quiz count. The loop
            // shows the triple whose date equals today's. If no triple matches, both labels keep
            // their layout text.
            String readTxt_baseTemp = common.parseBase(baseTxt,5);
            String[] readTxt_daily = readTxt_baseTemp.split("\t");
            int temp0;
            int temp1;
            for(int i = 0; i < readTxt_daily.length / 3; i++) {                           // 0 = date , 1 = time, 2 = quizcount
                if(readTxt_daily[i*3].equals("" + nowDateInt)) {
                    // The time and quiz fields each hold two space-separated numbers, and the
                    // label shows the second one because the second parse overwrites the first.
                    // The first token must still parse as an int, or the exception ends onResume.
                    temp0 = Integer.parseInt(readTxt_daily[i * 3 + 1].split(" ")[0]);
                    temp0 = Integer.parseInt(readTxt_daily[i * 3 + 1].split(" ")[1]);
                    temp1 = Integer.parseInt(readTxt_daily[i * 3 + 2].split(" ")[0]);
                    temp1 = Integer.parseInt(readTxt_daily[i * 3 + 2].split(" ")[1]);
                    // secToText turns the stored seconds into display text, the same helper the
                    // goal notice uses.
                    attendanceText0.setText(common.secToText(temp0));
                    attendanceText1.setText(temp1 + "개");
                    break;
                }
            }

            // Base field 3 is the hour at which a new day starts. The string "0" shows as
            // midnight; any other value shows as that hour a.m., so "5" becomes "오전 5시".
            String temp = common.parseBase(baseTxt,3);
            if(temp.equals("0")) {
                atTime.setText("매일 자정");
            } else {
                atTime.setText("오전 " + common.parseBase(baseTxt,3) + "시");
            }
            // date 목표시간이 ?개로 변경 되었습니다.
            String tempFor = "" + common.nextDate(nowDateInt, 1);
            // The notice appears only while the pending change is dated tomorrow. Once that date
            // has passed, it no longer matches and the notice is hidden.
            if (tempFor.equals(newgoalTxt.split(" ")[0])) {
                String temp_split = newgoalTxt.split(" ")[0];
                // Slices the yyyymmdd date into year, month and day at offsets 0–4, 4–6 and 6–8,
                // keeping two-digit month and day. The first token needs at least eight
                // characters.
                mainAttendanceChange.setText(temp_split.substring(0,4) + "." + temp_split.substring(4,6) + "." + temp_split.substring(6,8) + " 부터 학습 시간 목표 " + common.secToText(Integer.parseInt(newgoalTxt.split(" ")[1])) + ", 퀴즈 정답 목표 " + newgoalTxt.split(" ")[2] + "개로 변경");
            } else {
                // GONE also frees the notice's space. Both goal popups set it back to VISIBLE
                // after writing a new goal.
                mainAttendanceChange.setVisibility(View.GONE);
            }
            // ------------------------------Setting Date END------------------------------

            ArrayList<goddessstat_content> contentList = new ArrayList<>();
            // contentList is handed to the adapter first and filled afterwards. The rows show up
            // only when notifyDataSetChanged runs at the end.
            BaseAdapter adapter = new goddessstat_adap(this, contentList);
            listView.setAdapter(adapter);
            // Whenever the data changes, the list scrolls to its last row, which is the most
            // recent week. A new adapter and observer are created on every resume.
            adapter.registerDataSetObserver(new DataSetObserver() {
                public void onChanged() {
                    super.onChanged();
                    try {
                        listView.setSelection(adapter.getCount() - 1);
                    } catch (Exception ignored) {
                    }
                }
            });

            goddessstat_content data;
            // 그 독특한 첫 5칸
            data = new goddessstat_content();
            // The first row has fixed blanks in cells 0–4, with "n" dates and transparent images.
            // Only cells 5 and 6 carry the two oldest days, Data[0] and Data[1], so the grid holds
            // 2 + 4 × 7 = 30 cells.
            data.setFP("" + getFilesDir());
            data.setDate0("n");
            data.setDate1("n");
            data.setDate2("n");
            data.setDate3("n");
            data.setDate4("n");

            // When updated, the oldest cell is today minus 29. Otherwise it is today minus 30, and
            // every date below shifts one more day back, so the grid ends at yesterday.
            if(updated) {
                data.setDate5("" + common.nextDate(nowDateInt,-29));
                data.setDate6("" + common.nextDate(nowDateInt,-28));
            } else {
                data.setDate5("" + common.nextDate(nowDateInt,-30));
                data.setDate6("" + common.nextDate(nowDateInt,-29));
            }

            String temp_split = Data.substring(0,2);
            data.setImg0(R.drawable.transparent);
            data.setImg1(R.drawable.transparent);
            data.setImg2(R.drawable.transparent);
            data.setImg3(R.drawable.transparent);
            data.setImg4(R.drawable.transparent);
            setImage(temp_split.charAt(0),data,5);
            setImage(temp_split.charAt(1),data,6);
            // A row made only of 'n' letters is skipped. Padding puts the 'n's at the front, so
            // short records drop the oldest empty rows and never later ones.
            if (!temp_split.equals("nn")) {
                contentList.add(data);
            }

            // 첫 4주
            for(int i = 0; i < 4; i++) {

                // Week i covers Data[2+7i, 9+7i). When updated, cell j lies (3−i)·7 + 6 − j days
                // back: i = 3 gives 6 down to 0, ending at today, and i = 0 gives 27 down to 21.
                // When not updated, every offset is one larger.
                data = new goddessstat_content();
                data.setFP("" + getFilesDir());

                if(updated) {
                    data.setDate0("" + common.nextDate(nowDateInt,((3-i)*7+6)  * -1));
                    data.setDate1("" + common.nextDate(nowDateInt,((3-i)*7+5)  * -1));
                    data.setDate2("" + common.nextDate(nowDateInt,((3-i)*7+4)  * -1));
                    data.setDate3("" + common.nextDate(nowDateInt,((3-i)*7+3)  * -1));
                    data.setDate4("" + common.nextDate(nowDateInt,((3-i)*7+2)  * -1));
                    data.setDate5("" + common.nextDate(nowDateInt,((3-i)*7+1)  * -1));
                    data.setDate6("" + common.nextDate(nowDateInt,(3-i)*7  * -1));
                } else {
                    data.setDate0("" + common.nextDate(nowDateInt,((3-i)*7+7)  * -1));
                    data.setDate1("" + common.nextDate(nowDateInt,((3-i)*7+6)  * -1));
                    data.setDate2("" + common.nextDate(nowDateInt,((3-i)*7+5)  * -1));
                    data.setDate3("" + common.nextDate(nowDateInt,((3-i)*7+4)  * -1));
                    data.setDate4("" + common.nextDate(nowDateInt,((3-i)*7+3)  * -1));
                    data.setDate5("" + common.nextDate(nowDateInt,((3-i)*7+2)  * -1));
                    data.setDate6("" + common.nextDate(nowDateInt,((3-i)*7+1)  * -1));
                }

                String temp_splitOO = Data.substring(2+i*7,9+i*7);
                for(int j = 0; j < 7; j++) {
                    setImage(temp_splitOO.charAt(j),data,j);
                }
                if (!temp_splitOO.equals("nnnnnnn")) {
                    contentList.add(data);
                }

            }

            // A single notification after all rows are added both shows the list and triggers the
            // observer's scroll to the newest row.
            adapter.notifyDataSetChanged();
        } catch (Exception ignored) {}
    }
    // 여신 점수 이미지화 도우미
    public void setImage(char readTxtAts, goddessstat_content data, int atNumber) {
        // Maps a record letter to a drawable: o for attendance, x for absence, h for a holiday.
        // Any other letter, including the 'n' padding, stays transparent. An atNumber outside 0–6
        // changes nothing.
        int charImg = R.drawable.transparent; // character image

        if (readTxtAts == 'o' || readTxtAts == 'O') charImg = R.drawable.o;        // O            출석
        else if (readTxtAts == 'x' || readTxtAts == 'X') charImg = R.drawable.x;   // X            결석
        else if (readTxtAts == 'h' || readTxtAts == 'H') charImg = R.drawable.goddess_holiday;    // H            공휴일
        try {
            if (atNumber == 0) data.setImg0(charImg);
            else if (atNumber == 1) data.setImg1(charImg);
            else if (atNumber == 2) data.setImg2(charImg);
            else if (atNumber == 3) data.setImg3(charImg);
            else if (atNumber == 4) data.setImg4(charImg);
            else if (atNumber == 5) data.setImg5(charImg);
            else if (atNumber == 6) data.setImg6(charImg);
        } catch (Exception ignored) {}
    }

    // ------------------------------MENU START------------------------------
    public void goto0(View view){
        try{
            Intent intent;
            // Each menu method starts its target activity on top of this one without finishing it,
            // and ignores any failure. The View parameter is unused; it only matches the signature
            // of a layout click handler.
            intent = new Intent(this,MainActivity.class);
            startActivity(intent);
        } catch (Exception ignored) {}
    }
    public void goto1(View view){
        try{
            Intent intent;
            intent = new Intent(this,wordcollectionslist.class);
            startActivity(intent);
        } catch (Exception ignored) {}
    }
    public void gotostat(View view){
        try{
            Intent intent;
            intent = new Intent(this,stat.class);
            startActivity(intent);
        } catch (Exception ignored) {}
    }
    public void share(View view){
        String title = "영어왕국 앱 공유";
        String content = "쓸수록 힘이 나는 영어 단어장 앱, 영어왕국입니다. 다운로드: https://play.google.com/store/apps/details?id=belmenex.englishkingdom";
        // Passes the fixed title and message text to common.share, which handles sending them.
        common common = new common(this);
        common.share(title,content);
    }

    // ------------------------------MENU END------------------------------
    public void modifyTime(View view) {
        // 목표 시간 수정
        try {
            common common = new common(this);
            PopupMenu popupMenu = new PopupMenu(this,view);
            popupMenu.getMenuInflater().inflate(R.menu.goddessstat_time, popupMenu.getMenu());

            // VIP.txt is read once, when the menu opens. Content exactly "0" locks the four
            // longest options (45 minutes to 2 hours) behind a toast, and any other content
            // unlocks them.
            String vipFile = common.readFile("" + getFilesDir(),"VIP.txt");

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        int selectSec = 0;
                        if (vipFile.equals("0") && (item.getItemId() == R.id.gs_time_05 || item.getItemId() == R.id.gs_time_06 || item.getItemId() == R.id.gs_time_07 || item.getItemId() == R.id.gs_time_08)) {
                            Toast.makeText(getApplicationContext(),"VIP 전용 옵션입니다.",Toast.LENGTH_SHORT).show();
                            // Returning here leaves newgoal.txt and the notice unchanged.
                            return false;
                        }
                        // The goal is stored in seconds. An unmatched item leaves it at 0.
                        if (item.getItemId() == R.id.gs_time_00) selectSec = 5 * 60;     // 5분
                        else if (item.getItemId() == R.id.gs_time_01) selectSec = 10 * 60;    // 10분
                        else if (item.getItemId() == R.id.gs_time_02) selectSec = 15 * 60;    // 15분
                        else if (item.getItemId() == R.id.gs_time_03) selectSec = 20 * 60;    // 20분
                        else if (item.getItemId() == R.id.gs_time_04) selectSec = 30 * 60;    // 30분
                        else if (item.getItemId() == R.id.gs_time_05) selectSec = 45 * 60;    // 45분
                        else if (item.getItemId() == R.id.gs_time_06) selectSec = 60 * 60;    // 1시간
                        else if (item.getItemId() == R.id.gs_time_07) selectSec = 90 * 60;    // 1시간 30분
                        else if (item.getItemId() == R.id.gs_time_08) selectSec = 120 * 60;    // 2시간

                        // nextDate gives tomorrow as a yyyymmdd int, which integer division
                        // splits: year = temp / 10000, month = temp % 10000 / 100, day = temp %
                        // 100. The notice prints these without zero padding, unlike onResume's
                        // substring slicing.
                        int temp = common.nextDate(common.getNowDate("" + getFilesDir()), 1);
                        int temp_year = temp / 10000;
                        int temp_month = temp % 10000 / 100;
                        int temp_day = temp % 100;

                        String newgoalTxt = common.readFile("" + getFilesDir(), "newgoal.txt");
                        // Only the time field changes. The date becomes tomorrow, and the quiz
                        // goal is copied from the third field of the existing file, which must
                        // already have three fields or the write is skipped.
                        String write = temp + " " + selectSec + " " + newgoalTxt.split(" ")[2];
                        common.writeToFile("" + getFilesDir(), "newgoal.txt", write);

                        // 목표 변경 안내
                        // date 목표시간이 ?개로 변경 되었습니다.
                        mainAttendanceChange.setVisibility(View.VISIBLE);
                        // Shows the notice right away instead of waiting for onResume, which will
                        // keep showing it while the stored date equals tomorrow.
                        mainAttendanceChange.setText(temp_year + "." + temp_month + "." + temp_day + " 부터 학습 시간 목표 " + common.secToText(selectSec) + ", 퀴즈 정답 목표 " + newgoalTxt.split(" ")[2] + "개로 변경");

                    } catch (Exception ignored) {}

                    return false;
                }
            });
            popupMenu.show();
        } catch (Exception ignored) {}
    }
    public void modifyQuiz(View view) {
        // 목표 퀴즈 개수 수정
        try {
            common common = new common(this);
            PopupMenu popupMenu = new PopupMenu(this,view);
            popupMenu.getMenuInflater().inflate(R.menu.goddessstat_quiz, popupMenu.getMenu());

            String vipFile = common.readFile("" + getFilesDir(),"VIP.txt");

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try{
                        int selectCount = 0;
                        // Here only the two largest counts, 70 and 100, are locked when VIP.txt is
                        // "0".
                        if (vipFile.equals("0") && (item.getItemId() == R.id.gs_quiz_09 || item.getItemId() == R.id.gs_quiz_10)) {
                            Toast.makeText(getApplicationContext(),"VIP 전용 옵션입니다.",Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        if (item.getItemId() == R.id.gs_quiz_00) selectCount = 1;    // 1문제
                        else if (item.getItemId() == R.id.gs_quiz_01) selectCount = 3;    // 3문제
                        else if (item.getItemId() == R.id.gs_quiz_02) selectCount = 5;    // 5문제
                        else if (item.getItemId() == R.id.gs_quiz_03) selectCount = 10;   // 10문제
                        else if (item.getItemId() == R.id.gs_quiz_04) selectCount = 15;   // 15문제
                        else if (item.getItemId() == R.id.gs_quiz_05) selectCount = 20;   // 20문제
                        else if (item.getItemId() == R.id.gs_quiz_06) selectCount = 30;   // 30문제
                        else if (item.getItemId() == R.id.gs_quiz_07) selectCount = 40;   // 40문제
                        else if (item.getItemId() == R.id.gs_quiz_08) selectCount = 50;   // 50문제
                        else if (item.getItemId() == R.id.gs_quiz_09) selectCount = 70;   // 70문제
                        else if (item.getItemId() == R.id.gs_quiz_10) selectCount = 100;   // 100문제

                        int temp = common.nextDate(common.getNowDate("" + getFilesDir()), 1);
                        int temp_year = temp / 10000;
                        int temp_month = temp % 10000 / 100;
                        int temp_day = temp % 100;

                        String newgoalTxt = common.readFile("" + getFilesDir(), "newgoal.txt");
                        // Mirrors modifyTime: the date becomes tomorrow, the time goal is kept
                        // from the second field, and only the quiz count is replaced.
                        String write = temp + " " + newgoalTxt.split(" ")[1] + " " + selectCount;
                        common.writeToFile("" + getFilesDir(), "newgoal.txt", write);

                        // 목표 변경 안내
                        // date 목표시간이 ?개로 변경 되었습니다.
                        mainAttendanceChange.setVisibility(View.VISIBLE);
                        // The time goal in the notice is parsed again from the old file's second
                        // field, so a non-numeric value there stops the notice from being set.
                        mainAttendanceChange.setText(temp_year + "." + temp_month + "." + temp_day + " 부터 학습 시간 목표 " + common.secToText(Integer.parseInt(newgoalTxt.split(" ")[1])) + ", 퀴즈 정답 목표 " + selectCount + "개로 변경");
                    } catch (Exception ignored) {}

                    return false;
                }
            });
            popupMenu.show();
        } catch (Exception ignored) {}
    }

    public void modifyUpdate(View view) {
        try {
            common common = new common(this);
            PopupMenu popupMenu = new PopupMenu(this, view);
            popupMenu.getMenuInflater().inflate(R.menu.goddessstat_newday, popupMenu.getMenu());

            Date currentDate = new Date();

            // getHours reads the device's local hour. Hours 0 through 6 stop the method before the
            // menu is shown, so the menu opens only from 7 o'clock on.
            int nowTime = currentDate.getHours();
            if (nowTime >= 0 && nowTime < 7) {
                Toast.makeText(this, "버그 방지를 위해 0시~7시 사이에는 날짜 변경 시각을 수정할 수 없습니다.", Toast.LENGTH_LONG).show();
                return;
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        // hour starts at 0, so an item that matches no ID sets the new day to
                        // begin at midnight.
                        int hour = 0;
                        if (item.getItemId() == R.id.gs_newday_00) hour = 0;            // 자정
                        else if (item.getItemId() == R.id.gs_newday_01) hour = 1;       // 오전 1시

                        else if (item.getItemId() == R.id.gs_newday_02) hour = 2;
                        else if (item.getItemId() == R.id.gs_newday_03) hour = 3;

                        else if (item.getItemId() == R.id.gs_newday_04) hour = 4;
                        else if (item.getItemId() == R.id.gs_newday_05) hour = 5;

                        else if (item.getItemId() == R.id.gs_newday_06) hour = 6;
                        else if (item.getItemId() == R.id.gs_newday_07) hour = 7;

                        // 수정
                        String baseTxt = common.readFile("" + getFilesDir(), "base.txt");
                        // modifyBase replaces tab field 3, the same field that onResume reads
                        // through parseBase(baseTxt, 3) for the label.
                        String modifiedBaseTxt = common.modifyBase(baseTxt, 3, "" + hour);
                        common.writeToFile("" + getFilesDir(), "base.txt", modifiedBaseTxt);

                        // The view is looked up again because atTime in onResume is a local
                        // variable. The label follows the same rule as there: 0 means midnight,
                        // and any other hour means that hour a.m.
                        TextView atTime = (TextView) findViewById(R.id.main_attendance_item2_value);
                        if (hour > 0) {
                            atTime.setText("오전 " + hour + "시");
                        } else {
                            atTime.setText("매일 자정");
                        }

                    } catch (Exception ignored) {}

                    return false;
                }
            });
            popupMenu.show();
        } catch (Exception ignored) {}
    }
}
