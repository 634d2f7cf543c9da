/*
 * Shows a learner's statistics screen: the current score and how it compares with an earlier day,
 * the best daily score, counts of word collections and of words grouped by how many times they
 * were memorized, and a per-day history list. onResume rereads every data file through common and
 * repaints the whole screen each time the activity returns to the front, so the figures follow
 * changes made elsewhere. The skin ID picks dark or light colors, and setCountColor follows the
 * same choice. compareScore runs with 7 days by default and again from the popup menu. The click
 * handlers at the bottom open dialogs built from the same tab-separated files through showWCs and
 * showWords. Nearly every method swallows exceptions, so a parse failure ends that method quietly
 * and leaves the views as they were.
 */
package belmenex.englishkingdom;

import android.content.Intent;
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

public class stat extends AppCompatActivity {
    /**
     * Image resource table from common, one row per character; only column 0 is read here, as the
     * image for the current character. It is refilled on every onResume.
     */
    int[][] myCharList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        // The action bar is hidden before the layout is set, so the screen draws without it.
        if(actionBar != null){actionBar.hide();}

        setContentView(R.layout.activity_stat);
    }

    @Override
    public void onResume() {
        // All loading happens here rather than in onCreate, so the statistics are rebuilt from the
        // files every time the screen is shown again.
        super.onResume();



        // One try block covers the whole refresh: the first exception skips every later step. For
        // example, an empty dailyInfo.txt makes the best-score loop fail on its missing second
        // field, and the memorize table and history list are then never filled.
        try {
            common common = new common(this);

            myCharList = common.getMyCharList();

            ImageView mainMyImage = findViewById(R.id.main_my_image);
            TextView mainScoreNowText1 = findViewById(R.id.main_score_now_text1);
            ImageView mainScoreNowClass = findViewById(R.id.main_score_now_class);
            TextView mainScoreNowText2 = findViewById(R.id.main_score_now_text2);
            TextView mainScoreBestText1 = findViewById(R.id.main_score_best_text1);
            TextView mainScoreBestText2 = findViewById(R.id.main_score_best_text2);
            ListView mainList = findViewById(R.id.main_list);
            TextView main_memorize_total = findViewById(R.id.main_memorize_total);
            TextView main_memorize_row1_col0 = findViewById(R.id.main_memorize_row1_col0);
            TextView main_memorize_row1_col1 = findViewById(R.id.main_memorize_row1_col1);
            TextView main_memorize_row1_col2 = findViewById(R.id.main_memorize_row1_col2);
            TextView main_memorize_row1_col3 = findViewById(R.id.main_memorize_row1_col3);
            TextView main_memorize_row1_col4 = findViewById(R.id.main_memorize_row1_col4);
            TextView main_memorize_row1_col5 = findViewById(R.id.main_memorize_row1_col5);
            TextView main_memorize_row2_col0 = findViewById(R.id.main_memorize_row2_col0);
            TextView main_memorize_row2_col1 = findViewById(R.id.main_memorize_row2_col1);
            TextView main_memorize_row2_col2 = findViewById(R.id.main_memorize_row2_col2);
            TextView main_memorize_row2_col3 = findViewById(R.id.main_memorize_row2_col3);
            TextView main_memorize_row2_col4 = findViewById(R.id.main_memorize_row2_col4);
            TextView main_memorize_row2_col5 = findViewById(R.id.main_memorize_row2_col5);

            // Only the value 1 selects the dark skin; any other ID falls through to the light
            // branch.
            int skinID = common.getSkinID(getFilesDir()+"");

            boolean skinDark = false;
            TextView main_score_now_text0 = findViewById(R.id.main_score_now_text0);
            TextView main_score_best_text0 = findViewById(R.id.main_score_best_text0);
            TextView main_memorize_title = findViewById(R.id.main_memorize_title);
            TextView main_memorize_row1_heading = findViewById(R.id.main_memorize_row1_heading);
            TextView main_memorize_row2_heading = findViewById(R.id.main_memorize_row2_heading);
            TextView main_goal_setting = findViewById(R.id.main_goal_setting);
            View main_score_bar0 = findViewById(R.id.main_score_bar0);
            View main_smallbar1 = findViewById(R.id.main_smallbar1);
            if(skinID != 1){
                skinDark = false;

                LinearLayout layout = findViewById(R.id.layout);
                layout.setBackgroundResource(R.color.main);

                LinearLayout main_score_layout = findViewById(R.id.main_score_layout);
                main_score_layout.setBackgroundResource(R.drawable.layout_style1);
                LinearLayout main_bottomLayout = findViewById(R.id.main_bottomLayout);
                main_bottomLayout.setBackgroundResource(R.drawable.layout_style1);

                main_score_now_text0.setTextColor(Color.rgb(51,51,51));
                mainScoreNowText1.setTextColor(Color.rgb(51,51,51));
                main_score_best_text0.setTextColor(Color.rgb(0,0,0));
                mainScoreBestText1.setTextColor(Color.rgb(0,0,0));
                mainScoreBestText2.setTextColor(Color.rgb(0,0,0));
                main_memorize_title.setTextColor(Color.rgb(0,0,0));
                main_memorize_row1_heading.setTextColor(Color.rgb(0,0,0));
                main_memorize_row2_heading.setTextColor(Color.rgb(0,0,0));
                main_goal_setting.setTextColor(Color.rgb(51,51,51));

                main_score_bar0.setBackgroundResource(R.color.bar0);
                main_smallbar1.setBackgroundResource(R.color.bar0);

            } else {
                skinDark = true;

                LinearLayout layout = findViewById(R.id.layout);
                layout.setBackgroundResource(R.color.black);

                LinearLayout main_score_layout = findViewById(R.id.main_score_layout);
                main_score_layout.setBackgroundResource(R.drawable.layout_style1_dark);
                LinearLayout main_bottomLayout = findViewById(R.id.main_bottomLayout);
                main_bottomLayout.setBackgroundResource(R.drawable.layout_style1_dark);

                main_score_now_text0.setTextColor(Color.rgb(225,225,225));
                mainScoreNowText1.setTextColor(Color.rgb(225,225,225));
                main_score_best_text0.setTextColor(Color.rgb(255,255,255));
                mainScoreBestText1.setTextColor(Color.rgb(255,255,255));
                mainScoreBestText2.setTextColor(Color.rgb(255,255,255));
                main_memorize_title.setTextColor(Color.rgb(255,255,255));
                main_memorize_row1_heading.setTextColor(Color.rgb(255,255,255));
                main_memorize_row2_heading.setTextColor(Color.rgb(255,255,255));
                main_goal_setting.setTextColor(Color.rgb(225,225,225));

                main_score_bar0.setBackgroundResource(R.color.darkbar0);
                main_smallbar1.setBackgroundResource(R.color.darkbar0);

            }


            String wordlist;
            String memorize;
            String dailyInfo;
            String charlist;

            int score;
            int currentMyChar;

            wordlist = common.readFile(getFilesDir()+"","wordlistMy.txt");
            memorize = common.readFile(getFilesDir()+"","memorize.txt");
            dailyInfo = common.readFile(getFilesDir()+"","dailyInfo.txt");
            charlist = common.readFile(getFilesDir()+"","charlist.txt");

            String[] charlistFS = charlist.split(" ");
            // The second space-separated field of charlist.txt is the row index into myCharList
            // for the image shown at the top.
            currentMyChar = Integer.parseInt(charlistFS[1]);
            mainMyImage.setImageResource(myCharList[currentMyChar][0]);

            // With every filter argument set to -1, parseMemorizeList's result is treated as the
            // current total score. It must be an integer string, because it is parsed right after
            // it is displayed.
            String scoreS = common.parseMemorizeList(memorize, -1, -1, -1, -1, null,getFilesDir()+"");
            mainScoreNowText1.setText(scoreS);
            score = Integer.parseInt(scoreS);
            common.setScoreImage(score, mainScoreNowClass);

            // The default comparison is against the record 7 positions back; selectCompareOption
            // can later redraw the same text view with another span.
            compareScore(7, dailyInfo, mainScoreNowText2);

            // Each tab-separated dailyInfo record holds space-separated fields: date as yyyyMMdd,
            // score, time and quiz-correct count, as the history list below reads them.
            String[] scoreInfoSets = dailyInfo.split("\t");
            int maxScore = 0;
            // This placeholder date marks that no record beat the starting maximum of 0. It stays
            // in place when every score is 0 or lower, and a dash is then shown instead of a date.
            String maxScoreDate = "20200000";
            int dayScore = 0;
            for(int i = 0; i < scoreInfoSets.length; i++){
                dayScore = Integer.parseInt(scoreInfoSets[i].split(" ")[1]);
                // A strict comparison keeps the first record in file order when several days tie
                // for the best score.
                if(dayScore > maxScore){
                    maxScoreDate = scoreInfoSets[i].split(" ")[0];
                    maxScore = dayScore;
                }
            }

            mainScoreBestText1.setText(maxScore+"");

            if(maxScoreDate.equals("20200000")){
                mainScoreBestText2.setText("-");
            }else{
                // An 8-character date is split into year, month and day, so 20210315 is shown as
                // 2021.03.15.
                mainScoreBestText2.setText(maxScoreDate.substring(0,4) + "." + maxScoreDate.substring(4,6) + "." + maxScoreDate.substring(6,8));
            }

            // wordlistMy.txt is a flat tab-separated list, 7 fields per collection. Field 0 is the
            // key, field 3 the word count and field 4 the memorize count; showWCs also reads field
            // 1 as the display name.
            String[] wordlistS = wordlist.split("\t");

            int wc_0_count = 0, wc_1_count = 0, wc_2_count = 0, wc_3_count = 0, wc_4_count = 0, wc_over5_count = 0;
            int word_0_count = 0, word_1_count = 0, word_2_count = 0, word_3_count = 0, word_4_count = 0, word_over5_count = 0;
            int key = 0;
            // Integer division drops a trailing partial record, so stray tokens after the last
            // full group of 7 are ignored.
            for(int i = 0; i < wordlistS.length/7; i++){
                key = Integer.parseInt(wordlistS[i * 7]);

                // Only keys from 10000 up to but not including 100000000 count as collections
                // here. Records outside that range are left out of every bucket.
                if(key >= 10000 && key < 100000000) {
                    int wordCount = Integer.parseInt(wordlistS[i * 7 + 3]);
                    int times = Integer.parseInt(wordlistS[i * 7 + 4]);

                    // Collections are bucketed by memorize count 0 to 4, and 5 or more share one
                    // bucket. A negative count matches no branch and is not counted anywhere.
                    if(times == 0){
                        wc_0_count++;
                        word_0_count += wordCount;
                    } else if(times == 1) {
                        wc_1_count++;
                        word_1_count += wordCount;
                    } else if(times == 2){
                        wc_2_count++;
                        word_2_count += wordCount;
                    } else if(times == 3){
                        wc_3_count++;
                        word_3_count += wordCount;
                    } else if(times == 4){
                        wc_4_count++;
                        word_4_count += wordCount;
                    } else if(times >= 5){
                        wc_over5_count++;
                        word_over5_count += wordCount;
                    }
                }
            }

            // The total leaves out the memorized-0-times bucket. For example, 2 collections
            // memorized once with 30 words and 3 memorized twice with 50 words give 5 collections
            // and 80 words.
            main_memorize_total.setText((wc_1_count + wc_2_count + wc_3_count + wc_4_count +wc_over5_count)+"개, " +
                    (word_1_count + word_2_count + word_3_count + word_4_count + word_over5_count) + "단어");
            main_memorize_row1_col0.setText(wc_0_count+"");
            main_memorize_row1_col1.setText(wc_1_count+"");
            main_memorize_row1_col2.setText(wc_2_count+"");
            main_memorize_row1_col3.setText(wc_3_count+"");
            main_memorize_row1_col4.setText(wc_4_count+"");
            main_memorize_row1_col5.setText(wc_over5_count+"");

            main_memorize_row2_col0.setText(word_0_count+"");
            main_memorize_row2_col1.setText(word_1_count+"");
            main_memorize_row2_col2.setText(word_2_count+"");
            main_memorize_row2_col3.setText(word_3_count+"");
            main_memorize_row2_col4.setText(word_4_count+"");
            main_memorize_row2_col5.setText(word_over5_count+"");

            // Zero cells are dimmed and cells with a positive count use full contrast, in the
            // colors of the chosen skin.
            setCountColor((wc_0_count), skinDark, main_memorize_row1_col0);
            setCountColor((wc_1_count), skinDark, main_memorize_row1_col1);
            setCountColor((wc_2_count), skinDark, main_memorize_row1_col2);
            setCountColor((wc_3_count), skinDark, main_memorize_row1_col3);
            setCountColor((wc_4_count), skinDark, main_memorize_row1_col4);
            setCountColor((wc_over5_count), skinDark, main_memorize_row1_col5);

            setCountColor((word_0_count), skinDark, main_memorize_row2_col0);
            setCountColor((word_1_count), skinDark, main_memorize_row2_col1);
            setCountColor((word_2_count), skinDark, main_memorize_row2_col2);
            setCountColor((word_3_count), skinDark, main_memorize_row2_col3);
            setCountColor((word_4_count), skinDark, main_memorize_row2_col4);
            setCountColor((word_over5_count), skinDark, main_memorize_row2_col5);

            ArrayList<wordstatlist_content> wordstatlist_contents = new ArrayList<>();
            // The adapter keeps a reference to this list, so records added below appear once
            // notifyDataSetChanged runs.
            BaseAdapter wordstatlist_adapter = new wordstatlist_adap(this, wordstatlist_contents);
            mainList.setAdapter(wordstatlist_adapter);

            wordstatlist_content wordList_content;

            String dateInfoSS[] = dailyInfo.split("\t");

            String[] dateInfoS;
            // One history row is built per dailyInfo record, in file order. Each row also receives
            // the files directory path.
            for (int index = 0; index < dateInfoSS.length; index++) {
                dateInfoS = dateInfoSS[index].split(" ");
                wordList_content = new wordstatlist_content();
                wordList_content.setFP(getFilesDir() + "");
                wordList_content.setDate(Integer.parseInt(dateInfoS[0]));
                wordList_content.setScore(Integer.parseInt(dateInfoS[1]));
                wordList_content.setTime(Integer.parseInt(dateInfoS[2]));
                wordList_content.setQuizcorrect(Integer.parseInt(dateInfoS[3]));

                wordstatlist_contents.add(wordList_content);
            }
            wordstatlist_adapter.notifyDataSetChanged();

        }catch (Exception e){}



    }

    /**
     * Counts above zero get white on the dark skin or black on the light skin. Zero and negative
     * counts get a lighter gray on dark or a darker gray on light.
     */
    public void setCountColor(int count, boolean skinDark, TextView textView){
        try{
            if(count > 0){
                if(skinDark){
                    textView.setTextColor(Color.rgb(255,255,255));
                }else{
                    textView.setTextColor(Color.rgb(0,0,0));
                }
            }else{
                if(skinDark){
                    textView.setTextColor(Color.rgb(204,204,204));
                }else{
                    textView.setTextColor(Color.rgb(102,102,102));
                }
            }

        }catch (Exception e){}

    }

    /**
     * Record 0 of dailyInfo is taken as the current day and record cmp as the day to compare with,
     * so the method assumes one record per day with the newest first. The score difference is
     * written into the given text view.
     */
    public void compareScore(int cmp, String dailyInfo, TextView mainScoreNowText2){
        try{

            // The last character is dropped from this local copy only; the caller's string is not
            // changed.
            if(dailyInfo.length() > 0) dailyInfo = dailyInfo.substring(0, dailyInfo.length()-1);

            String scoreInfoS[] = dailyInfo.split("\t");
            String currentDateInfo = scoreInfoS[0];
            String oldDateInfo;

            // With too few records, the view shows a dash in place of a difference and a short
            // toast reports that no record exists for that day.
            if(cmp >= scoreInfoS.length){
                mainScoreNowText2.setText("("+cmp+"일 전 대비 - )");
                Toast.makeText(this, cmp+"일 전의 기록이 없습니다.", Toast.LENGTH_SHORT).show();

            }else {

                oldDateInfo = scoreInfoS[cmp];
                // Field 1 of each record is the score. For example, current 120 and old 100 give
                // diff 20, which is shown with an up arrow in green.
                int diff = Integer.parseInt(currentDateInfo.split(" ")[1]) - Integer.parseInt(oldDateInfo.split(" ")[1]);

                if (diff > 0) {
                    mainScoreNowText2.setText("(" + cmp + "일 전 대비 ▲" + diff + ")");
                    mainScoreNowText2.setTextColor(Color.rgb(0, 127, 0));
                } else if (diff == 0) {
                    // The equal case sets no color, so the view keeps whatever color an earlier
                    // call gave it.
                    mainScoreNowText2.setText("(" + cmp + "일 전과 동일)");
                } else {
                    // A negative diff is flipped to its magnitude, so -15 is shown with a down
                    // arrow as 15 in red.
                    mainScoreNowText2.setText("(" + cmp + "일 전 대비 ▼" + diff * -1 + ")");
                    mainScoreNowText2.setTextColor(Color.rgb(204, 0, 0));
                }
            }

        }catch (Exception e){
            // Any parse failure, such as a record without a score field, leaves the comparison
            // text empty.
            mainScoreNowText2.setText("");
        }
    }

    /**
     * Lists the names (field 1) of collections whose memorize count equals count, or of every
     * collection at 5 or more when count is 5 or higher, in a dialog. The same key range as the
     * statistics table applies.
     */
    public void showWCs(int count){
        try{
            common common = new common(this);
            String wordlist = common.readFile(getFilesDir()+"","wordlistMy.txt");
            String[] wordlistS = wordlist.split("\t");

            String output = "";
            for(int i = 0; i < wordlistS.length/7; i++){
                int key = Integer.parseInt(wordlistS[i*7]);

                if(key >= 10000 && key < 100000000){
                    // The exact case compares field 4 as text with the number's string form. The
                    // 5-or-more case parses it as an integer.
                    if(wordlistS[i*7 + 4].equals(count+"") || (count >= 5 && Integer.parseInt(wordlistS[i*7 + 4]) >= 5)){
                        output += wordlistS[i*7+1] + ", ";
                    }
                }

            }

            if(output.length() > 0){
                // Removes the trailing ", " left by the last appended name.
                output = output.substring(0, output.length() - 2);
            }

            if(output.length() > 0){
                String[] outputS = output.split(", ");
                // The dialog title shows the count label, or the 5-or-more label, and the number
                // of names found.
                common.showDialog((count < 5 ? count + "회" : "5회 이상") + " 암기한 단어장 (" + outputS.length + "개)", output, "확인", null);

            }else{
                common.showDialog((count < 5 ? count +"회" : "5회 이상" ) + " 암기한 단어장", "표시할 단어장이 없습니다.", "확인", null);
            }

        }catch (Exception e){}
    }

    /**
     * Finds the matching collections and then lists every word that belongs to them. This method
     * applies no key range check, so any record whose memorize count matches is used.
     */
    public void showWords(int count){
        try{
            String output = "";
            common common = new common(this);
            String wordlist = common.readFile(getFilesDir()+"","wordlistMy.txt");
            String[] wordlistS = wordlist.split("\t");

            output = "";
            for(int i = 0; i < wordlistS.length/7; i++){
                if(wordlistS[i*7 + 4].equals(count+"") || (count >= 5 && Integer.parseInt(wordlistS[i*7 + 4]) >= 5)){
                    // Field 0, the collection key, is gathered so it can be matched against the
                    // words file below.
                    output += wordlistS[i*7] + ", ";
                }

            }

            if(output.length() > 0){
                output = output.substring(0, output.length() - 2);
            }

            String[] outputS = output.split(", ");

            // wordsMy.txt holds 9 tab-separated fields per word: field 0 is the word shown and
            // field 1 the key of its collection.
            wordlist = common.readFile(getFilesDir()+"","wordsMy.txt");
            wordlistS = wordlist.split("\t");

            String output2 = "";
            int count2 = 0;

            if(output.length() > 0) {
                // Each word is checked against every matched key. A word is added once for each
                // key it equals, and count2 counts every addition.
                for (int i = 0; i < wordlistS.length / 9; i++) {
                    for (int j = 0; j < outputS.length; j++) {
                        if (wordlistS[i * 9 + 1].equals(outputS[j])) {
                            output2 += wordlistS[i * 9] + ", ";
                            count2++;
                        }
                    }
                }
            }

            // When collections match but none of them has words, the dialog still opens, with a
            // count of 0 and an empty body.
            if(output.length() > 0){
                if(output2.length() > 0){
                    output2 = output2.substring(0, output2.length() - 2);
                }

                common.showDialog((count < 5 ? count + "회" : "5회 이상" ) + " 암기한 단어 (" + count2 + "개)", output2, "확인", null);

            }else{
                common.showDialog((count < 5 ? count +"회" : "5회 이상" ) + " 암기한 단어장", "표시할 단어장이 없습니다.", "확인", null);
            }

        }catch (Exception e){}
    }

    /**
     * Click handlers with the View parameter form used by layout onClick attributes; each opens
     * another screen and ignores any failure to start it.
     */
    public void goto0(View view){
        try{
            startActivity(new Intent(this, MainActivity.class));
        }catch (Exception e){}
    }

    public void goto1(View view){
        try{
            startActivity(new Intent(this, wordcollectionslist.class));
        }catch (Exception e){}
    }

    public void gotogoddess(View view){
        try{
            startActivity(new Intent(this, goddessstat.class));
        }catch (Exception e){}
    }

    /**
     * Passes a fixed title and promotional text to common.share. Unlike the other handlers, it has
     * no try block.
     */
    public void share(View view){
        String title = "영어왕국 앱 공유";

        common common = new common(this);
        common.share(title,
                "쓸수록 힘이 나는 영어 단어장 앱, 영어왕국입니다. 다운로드: https://play.google.com/store/apps/details?id=belmenex.englishkingdom");
    }

    /**
     * Opens the day-span menu under the tapped view. The chosen span redraws only the comparison
     * text.
     */
    public void selectCompareOption(View view){
        try{
            PopupMenu popup = null;
            common common = new common(this);
            popup = new PopupMenu(this, view);
            popup.getMenuInflater().inflate(R.menu.stat_days, popup.getMenu());

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
                public boolean onMenuItemClick(MenuItem item){
                    try{

                        // dailyInfo.txt is read again at click time, so the comparison uses the
                        // file as it is now and not as it was at the last onResume.
                        String dailyInfo = common.readFile(getFilesDir()+"","dailyInfo.txt");

                        TextView mainScoreNowText2 = findViewById(R.id.main_score_now_text2);

                        // Each menu item maps to one fixed span: 1, 3, 7, 14, 30, 60 or 90 records
                        // back. An unknown item changes nothing.
                        if(item.getItemId() == R.id.stat_days_01){
                            compareScore(1, dailyInfo, mainScoreNowText2);

                        }else if(item.getItemId() == R.id.stat_days_03){
                            compareScore(3, dailyInfo, mainScoreNowText2);

                        }else if(item.getItemId() == R.id.stat_days_07){
                            compareScore(7, dailyInfo, mainScoreNowText2);

                        }else if(item.getItemId() == R.id.stat_days_14){
                            compareScore(14, dailyInfo, mainScoreNowText2);

                        }else if(item.getItemId() == R.id.stat_days_30){
                            compareScore(30, dailyInfo, mainScoreNowText2);

                        }else if(item.getItemId() == R.id.stat_days_60){
                            compareScore(60, dailyInfo, mainScoreNowText2);

                        }else if(item.getItemId() == R.id.stat_days_90){
                            compareScore(90, dailyInfo, mainScoreNowText2);

                        }

                    }catch (Exception e){}
                    return false;
                }
            });
            popup.show();
        }catch (Exception e){}
    }

    /**
     * The wc handlers each open the collection dialog for one memorize count; wc_5_count covers 5
     * or more.
     */
    public void wc_0_count(View view){
        try{
            showWCs(0);
        }catch (Exception e){}
    }

    public void wc_1_count(View view){
        try{
            showWCs(1);
        }catch (Exception e){}
    }

    public void wc_2_count(View view){
        try{
            showWCs(2);
        }catch (Exception e){}
    }

    public void wc_3_count(View view){
        try{
            showWCs(3);
        }catch (Exception e){}
    }

    public void wc_4_count(View view){
        try{
            showWCs(4);
        }catch (Exception e){}
    }

    public void wc_5_count(View view){
        try{
            showWCs(5);
        }catch (Exception e){}
    }

    /**
     * The word handlers each open the word dialog for one memorize count; word_5_count likewise
     * covers 5 or more.
     */
    public void word_0_count(View view){
        try{
            showWords(0);
        }catch (Exception e){}
    }

    public void word_1_count(View view){
        try{
            showWords(1);
        }catch (Exception e){}
    }

    public void word_2_count(View view){
        try{
            showWords(2);
        }catch (Exception e){}
    }

    public void word_3_count(View view){
        try{
            showWords(3);
        }catch (Exception e){}
    }

    public void word_4_count(View view){
        try{
            showWords(4);
        }catch (Exception e){}
    }

    public void word_5_count(View view){
        try{
            showWords(5);
        }catch (Exception e){}
    }

}
