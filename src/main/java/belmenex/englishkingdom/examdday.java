/*
 * Shows the user's saved exam dates as a date-sorted list and a cheering message. The message
 * depends on whether an exam falls today or tomorrow and on a score that `common` computes.
 * `onResume` rebuilds the whole screen each time it returns: it applies the skin colours, reads
 * the exam file, fills `examList` through the adapter, shows either the list or the empty-state
 * text, and then picks the message. `addExam` opens a dialog that checks the name and date,
 * rejects a duplicate, appends the entry to the file and to `examList`, and relies on an adapter
 * observer to reveal the list and close the dialog. `adap`, `examList`, `lv` and `darkMode` are
 * set in `onResume` and read by `addExam`; the other handlers start activities or share text.
 */
package belmenex.englishkingdom;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class examdday extends AppCompatActivity {

    /**
     * Created afresh on every `onResume`, and also used by `addExam` to register its observer and
     * signal new entries.
     */
    BaseAdapter adap;
    /**
     * Backing list for `adap`; rebuilt from the file on each resume, and `addExam` appends to it.
     */
    ArrayList<examddaylist_content> examList;

    /**
     * Set from the skin ID in `onResume`; `addExam` reads it to give the dialog a black background
     * and white title.
     */
    boolean darkMode;

    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar() ;
        // `getSupportActionBar` may return null, so the empty catch lets `onCreate` go on to set
        // the layout without hiding anything.
        try { actionBar.hide(); } catch (Exception e) { }

        setContentView(R.layout.activity_examdday);

    }

    @Override
    public void onResume(){
        super.onResume();

        try {


            ImageView gm_goddess = (ImageView)findViewById(R.id.gm_goddess);
            TextView gm_message = (TextView)findViewById(R.id.gm_message);

            lv = (ListView)findViewById(R.id.main_list);

            common com = new common(this);
            // Skin ID 1 selects the dark colours below; any other value selects the light ones.
            int skinID = com.getSkinID("" + this.getFilesDir()) ;

            LinearLayout main_layout = (LinearLayout)findViewById(R.id.layout);
            LinearLayout gm_layout = (LinearLayout)findViewById(R.id.gm_layout);

            LinearLayout add_layout = (LinearLayout)findViewById(R.id.examdday_add_layout);
            TextView add0 = (TextView) findViewById(R.id.examdday_add);

            if (skinID == 1) {

                darkMode = true;

                main_layout.setBackgroundResource(R.color.black);

                gm_layout.setBackgroundResource(R.drawable.layout_style1_dark);

                add_layout.setBackgroundResource(R.drawable.layout_style1_dark);

                add0.setTextColor(Color.rgb(255, 255, 255));
                gm_message.setTextColor(Color.rgb(255, 255, 255));

            } else {

                darkMode = false;

                main_layout.setBackgroundResource(R.color.main);
                gm_layout.setBackgroundResource(R.drawable.layout_style1);
                add_layout.setBackgroundResource(R.drawable.layout_style1);

                add0.setTextColor(Color.rgb(0, 0, 0));

                gm_message.setTextColor(Color.rgb(0, 0, 0));

            }

            // Any exception from here to the end, such as a failed read or a number parse, is
            // swallowed by the outer catch, so the rest of the screen keeps whatever state it had
            // reached.
            String examddayread = com.readFile("" + this.getFilesDir(), "examdday.txt");
            String gdchread1 = com.readFile("" + this.getFilesDir(), "gdchlist.txt");
            String goddessread = com.readFile("" + this.getFilesDir(), "goddess.txt");

            // A new list and adapter on every resume keeps entries from being added twice when the
            // user comes back to this screen.
            examList = new ArrayList<>();
            adap = new examddaylist_adap(this, examList);
            lv.setAdapter(adap);

            // The file alternates date and title, each followed by a tab, for example
            // `20201231\tTOEIC\t`. Looping to `length/2` pairs even index `i2*2` (date) with
            // `i2*2+1` (title) and ignores an unpaired last token.
            String[] examddaylistarr = examddayread.split("\t");

            String dateList = "";
            for (int i2 = 0; i2 < examddaylistarr.length/2; i2++) {

                examddaylist_content list_content = new examddaylist_content();
                list_content.setFP("" + this.getFilesDir());
                list_content.setTitle(examddaylistarr[i2 * 2 + 1]);
                list_content.setYmd(Integer.parseInt(examddaylistarr[i2 * 2]));
                // Collects the raw date strings separated by spaces, so they can be compared as
                // strings with today's date further down.
                dateList = dateList + examddaylistarr[i2 * 2] + " ";

                examList.add(list_content);
            }
            // Sorting on the `yyyymmdd` integer gives chronological order, since 20201231 <
            // 20210105; `Collections.sort` is stable, so entries with the same date keep their
            // file order.
            Collections.sort(examList, new Comparator<examddaylist_content>() {

                @Override
                public int compare(examddaylist_content first, examddaylist_content second) {
                    int firstYmd = first.getYmd();
                    int secondYmd = second.getYmd();
                    if (firstYmd < secondYmd) return -1;
                    if (firstYmd > secondYmd) return 1;
                    return 0;
                }
            });
            adap.notifyDataSetChanged();

            TextView nodday = (TextView)findViewById(R.id.main_nodday);

            // With no entries the list is hidden and the `main_nodday` text is shown instead.
            if (examList.size() == 0) {

                lv.setVisibility(View.GONE);

                nodday.setVisibility(View.VISIBLE);

            } else {

                lv.setVisibility(View.VISIBLE);

                nodday.setVisibility(View.GONE);

            }

            // The second space-separated token of `gdchlist.txt` is parsed as an integer and
            // passed to `displayGoddessScore`.
            String[] gdchread1split = gdchread1.split(" ");
            com.displayGoddessScore(goddessread, gm_goddess, null, Integer.parseInt(gdchread1split[1]));

            int goddessScore = com.goddessScore(goddessread);

            String now_date = com.getNowDate("" + this.getFilesDir());

            // Trimming drops the trailing space; with no entries `dateList` is empty, and the
            // check below skips the loop, because splitting "" yields one empty element.
            dateList = dateList.trim();

            String[] dateList_split = dateList.split(" ");

            boolean examDdayJudge = false;
            boolean examDdayJudge2 = false;

            if (!dateList.equals("")) {

                // Each stored date is compared with today's date and with `nextDate(now_date, 1)`
                // as a string, so a match depends on both using the same `yyyymmdd` text.
                for (int i2 = 0; i2 < dateList_split.length; i2++) {

                    if (dateList_split[i2].equals(now_date)) {

                        examDdayJudge = true;

                    } else if (("" + com.nextDate(now_date, 1)).equals(dateList_split[i2])) {

                        examDdayJudge2 = true;

                    }

                }

            }

            // A match on today outranks a match on tomorrow; with neither, a general message is
            // used.
            if (examDdayJudge) {

                // Exam days use thresholds 80 and 40, while the general case adds 60. For example,
                // a score of 65 picks the middle message on an exam day and the 60 message
                // otherwise.
                if (goddessScore >= 80) {

                    gm_message.setText("저와 한 약속을 성실히 지킨 당신에게 오늘은 제가 행운의 약속을 들어 드리는 날! 오늘, 당신 곁에서 응원합니다.");

                } else if (goddessScore >= 40) {

                    gm_message.setText("중간에 힘든 일도 있었지만 그래도 저와의 약속을 지키려도 노력한 당신! 오늘, 당신 곁에서 응원합니다.");

                } else {

                    gm_message.setText("좀 더 열심히 했다면 제가 더 많은 행운을 드릴 수 있을 텐데 조금 아쉽네요. 그래도 당신 곁에서 응원합니다.");

                }

            } else if (examDdayJudge2) {

                if (goddessScore >= 80) {

                    gm_message.setText("저와 한 약속을 성실히 지킨 당신에게 내일은 제가 행운의 약속을 들어 드리는 날! 내일, 당신 곁에서 응원합니다.");

                } else if (goddessScore >= 40) {

                    gm_message.setText("중간에 힘든 일도 있었지만 그래도 저와의 약속을 지키려도 노력한 당신! 내일, 당신 곁에서 응원합니다.");

                } else {

                    gm_message.setText("좀 더 열심히 했다면 제가 더 많은 행운을 드릴 수 있을 텐데 조금 아쉽네요. 그래도 당신 곁에서 응원합니다.");

                }

            } else {

                if (goddessScore >= 80) {

                    gm_message.setText("당신의 성실함에 감동받아서 그 행운의 약속을 꼭 들어 드리고 싶어요. 남은 시간 동안도 파이팅! 언제나 곁에서 응원합니다.");

                } else if (goddessScore >= 60) {

                    gm_message.setText("매일 열심히 하기란 쉽지 않죠. 그래도 행운의 약속을 들어 드리고 싶습니다. 언제나 곁에서 응원합니다.");

                } else if (goddessScore >= 40) {

                    gm_message.setText("불꽃과 같은 당신의 영어 공부 의지! 제가 힘을 드릴 테니 활짝 피어올라 봅시다! 언제나 곁에서 응원합니다.");

                } else {

                    gm_message.setText("당신의 영어 공부 의지가 불꽃처럼 피어오르도록 힘을 드릴게요. 언제나 곁에서 응원합니다.");

                }

            }

        } catch (Exception e) { }

    }

    /**
     * Opens `MainActivity`; any failure to start it is ignored.
     */
    public void goto0 (View v) {

        try {

            Intent intent = new Intent(this, MainActivity.class);

            startActivity(intent);

        } catch (Exception e) {

        }

    }

    /**
     * Opens `wordcollectionslist`; failures are ignored.
     */
    public void goto1 (View v) {

        try {

            Intent intent = new Intent(this, wordcollectionslist.class);

            startActivity(intent);

        } catch (Exception e) {

        }

    }

    /**
     * Opens `stat`; failures are ignored.
     */
    public void goto2 (View v) {

        try {

            Intent intent = new Intent(this, stat.class);

            startActivity(intent);

        } catch (Exception e) {

        }

    }

    public void share (View v) {

        common com = new common(this);

        // Passes a fixed title and a message containing the Play Store link to `common.share`.
        com.share("영어왕국 앱 공유", "쓸수록 힘이 나는 영어 단어장 앱, 영어왕국입니다. 다운로드: https://play.google.com/store/apps/details?id=belmenex.englishkingdom");

    }

    public void addExam (View v) {

        try {

            LayoutInflater factory = LayoutInflater.from(this);
            final View eav = factory.inflate(R.layout.examddayadd, null);

            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setTitle("시험 추가");
            dlg.setView(eav);

            common com = new common(this);

            // `common` styles the dialog view for the current skin, using the files directory to
            // look it up.
            com.examDdayAddDarkmode(eav, "" + this.getFilesDir());

            final EditText examdday_name = (EditText) eav.findViewById(R.id.examddayadd_name);
            final EditText examdday_date = (EditText) eav.findViewById(R.id.examddayadd_date);
            LinearLayout okbtn = (LinearLayout) eav.findViewById(R.id.examddayadd_okbtn_layout);
            TextView okbtn2 = (TextView) eav.findViewById(R.id.examddayadd_okbtn);

            examdday_name.setText("");
            examdday_date.setText("");

            final AlertDialog layoutD = dlg.create();

            if (darkMode) {

                layoutD.getWindow().setBackgroundDrawableResource(R.color.black);

                SpannableStringBuilder ssb = new SpannableStringBuilder("시험 추가");

                // The span runs from index 0 to 5, which covers all five characters of the title,
                // including the space.
                ssb.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                layoutD.setTitle(ssb);

            }

            // Every call to `addExam` registers another observer on `adap`, and each data change
            // runs all registered observers. Each one reveals the list if it now has entries and
            // dismisses the dialog it captured, which is how a successful add closes the dialog.
            adap.registerDataSetObserver(new DataSetObserver() {
                public void onChanged() {
                    super.onChanged();

                    try {

                        TextView nodday = (TextView)findViewById(R.id.main_nodday);

                        if (examList.size() > 0) {

                            lv.setVisibility(View.VISIBLE);

                            nodday.setVisibility(View.GONE);

                        }

                        layoutD.dismiss();

                    } catch (Exception e) { }

                }
            });

            View.OnClickListener okbtn_click = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // Checks run in order: the name must be non-empty, then the date must
                        // split on "/" into exactly three parts.
                        if (examdday_name.getText().toString().equals("")) {

                            Toast.makeText(getApplicationContext(), "시험 이름을 입력해 주세요.", Toast.LENGTH_SHORT).show();

                        } else if (examdday_date.getText().toString().equals("") || examdday_date.getText().toString().split("/").length != 3) {

                            Toast.makeText(getApplicationContext(), "시험 날짜를 2020/12/31 형식으로 입력해 주세요.", Toast.LENGTH_SHORT).show();

                        } else {

                            common fileCommon = new common(getApplicationContext());

                            String examName = examdday_name.getText().toString();

                            String td = examdday_date.getText().toString();
                            String[] tds = td.split("/");

                            // Month and day are padded to two digits, so `2021/3/5` becomes
                            // `20210305`; the year is used exactly as typed.
                            String examYmd = tds[0];
                            examYmd = examYmd + (tds[1].length() == 1 ? "0" : "");
                            examYmd = examYmd + tds[1];
                            examYmd = examYmd + (tds[2].length() == 1 ? "0" : "");
                            examYmd = examYmd + tds[2];

                            // `parseInt` throws on non-numeric parts, and the catch below reports
                            // that as a date-format error.
                            int examY = Integer.parseInt(tds[0]);
                            int examM = Integer.parseInt(tds[1]);
                            int examD = Integer.parseInt(tds[2]);

                            // A strict calendar throws on a day the month lacks, such as 2021/2/30,
                            // which the catch below reports.
                            Calendar examC = Calendar.getInstance();
                            examC.setLenient(false);
                            examC.set(examY, examM - 1, examD);
                            // Calling `getTime` makes the strict calendar validate the fields;
                            // `set` alone would not throw.
                            examC.getTime();

                            // Duplicates are checked against the file rather than `examList`,
                            // comparing the exact padded date string and the exact title.
                            String read = fileCommon.readFile("" + getFilesDir(), "examdday.txt");
                            String[] examddaylist_split = read.split("\t");

                            for (int i = 0; i < examddaylist_split.length / 2; i++) {

                                String ymd = examddaylist_split[i * 2];
                                String title = examddaylist_split[i * 2 + 1];

                                if (ymd.equals(examYmd) && title.equals(examName)) {

                                    Toast.makeText(getApplicationContext(), "같은 제목과 날짜의 디데이가 이미 있습니다.", Toast.LENGTH_SHORT).show();

                                    return;

                                }

                            }

                            // Appends the new pair with trailing tabs, so `onResume` can parse it
                            // in the same format.
                            fileCommon.writeToFile("" + getFilesDir(), "examdday.txt", read + examYmd + "\t" + examName + "\t");

                            examddaylist_content list_content = new examddaylist_content();
                            list_content.setFP("" + getFilesDir());
                            list_content.setTitle(examName);

                            // Builds the same number as the padded string: 2021*10000 + 3*100 + 5
                            // = 20210305.
                            list_content.setYmd(Integer.parseInt(tds[0]) * 10000 + Integer.parseInt(tds[1]) * 100 + Integer.parseInt(tds[2]));

                            // The new entry goes at the end of the list and stays unsorted until
                            // the next `onResume`; `notifyDataSetChanged` triggers the observers
                            // registered above.
                            examList.add(list_content);
                            adap.notifyDataSetChanged();

                        }

                    } catch (Exception e) {

                        // Any exception in the save path, including a parse error, an invalid
                        // calendar date or a file error, shows this one message.
                        Toast.makeText(getApplicationContext(), "날짜 형식이 맞지 않거나 날짜 범위가 잘못되었습니다.", Toast.LENGTH_SHORT).show();

                    }

                }
            };

            // Both the button layout and its label save, so a tap on either counts.
            okbtn.setOnClickListener(okbtn_click);
            okbtn2.setOnClickListener(okbtn_click);

            layoutD.show();

        } catch (Exception e) {

        }

    }

    /**
     * Opens `goddessstat`; failures are ignored.
     */
    public void gotogoddess (View v) {

        try {

            Intent intent = new Intent(this, goddessstat.class);

            startActivity(intent);

        } catch (Exception e) {

        }

    }

}
