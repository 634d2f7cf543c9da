/*
 * Shows statistics for one word collection, chosen by the WCID extra of the launching intent. It
 * reads wordlistMy.txt and memorize.txt from the app's files directory and fills six value fields
 * from the collection's record and its memorize record. It also lists each entry of the memorize
 * record through stat_adap. Fields keep the placeholders set first when no matching record exists,
 * and any exception leaves the screen filled only as far as it got.
 */
package belmenex.englishkingdom;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class wordcollectionstat extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the action bar only when the theme provides one.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.activity_wordcollectionstat);
        try {
            TextView item0 = (TextView) findViewById(R.id.main_stat_item0_value);
            TextView item1 = (TextView) findViewById(R.id.main_stat_item1_value);
            TextView item2 = (TextView) findViewById(R.id.main_stat_item2_value);
            TextView item3 = (TextView) findViewById(R.id.main_stat_item3_value);
            TextView item4 = (TextView) findViewById(R.id.main_stat_item4_value);
            TextView item5 = (TextView) findViewById(R.id.main_stat_item5_value);
            ListView mlv = (ListView) findViewById(R.id.main_list);

            //darkmode
            common c = new common(this);
            // skinId 1 switches the background, the stat panel, the labels and the four divider
            // bars to dark styling.
            int skinId = c.getSkinID("" + getFilesDir());
            if (skinId == 1) {
                LinearLayout layout1 = (LinearLayout) findViewById(R.id.layout);
                layout1.setBackgroundResource(R.color.black);

                LinearLayout layout = (LinearLayout) findViewById(R.id.main_stat_layout);
                layout.setBackgroundResource(R.drawable.layout_style1_dark);

                TextView item0_txt = (TextView) findViewById(R.id.main_stat_item0_txt);
                TextView item1_txt = (TextView) findViewById(R.id.main_stat_item1_txt);
                TextView item2_txt = (TextView) findViewById(R.id.main_stat_item2_txt);
                TextView item3_txt = (TextView) findViewById(R.id.main_stat_item3_txt);
                TextView item4_txt = (TextView) findViewById(R.id.main_stat_item4_txt);
                TextView item5_txt = (TextView) findViewById(R.id.main_stat_item5_txt);

                item0_txt.setTextColor(Color.rgb(255, 255, 255));
                item1_txt.setTextColor(Color.rgb(255, 255, 255));
                item2_txt.setTextColor(Color.rgb(255, 255, 255));
                item3_txt.setTextColor(Color.rgb(255, 255, 255));
                item4_txt.setTextColor(Color.rgb(255, 255, 255));
                item5_txt.setTextColor(Color.rgb(255, 255, 255));

                View bar0 = findViewById(R.id.main_stat_bar0);
                View bar1 = findViewById(R.id.main_stat_bar1);
                View bar2 = findViewById(R.id.main_stat_bar2);
                View bar3 = findViewById(R.id.main_stat_bar3);

                bar0.setBackgroundResource(R.color.darkbar0);
                bar1.setBackgroundResource(R.color.darkbar0);
                bar2.setBackgroundResource(R.color.darkbar0);
                bar3.setBackgroundResource(R.color.darkbar0);
            }

            String wordListTxtText = c.readFile("" + getFilesDir(), "wordlistMy.txt");

            String text2 = "";
            String text3 = "";
            String memorizeTxt = c.readFile("" + getFilesDir(), "memorize.txt");
            // Strips the double-tab separator that writers leave after the last record, then
            // splits the text into records.
            if (memorizeTxt.endsWith("\t\t")) {
                memorizeTxt = memorizeTxt.substring(0, memorizeTxt.length() - 2);
            }
            String[] text = memorizeTxt.split("\t\t");

            // Defaults to -1 when the extra is absent; ids are compared as strings, so -1 matches
            // only a record whose first field reads -1.
            int WCID = getIntent().getIntExtra("WCID", -1);
            item3.setText("-");
            item4.setText("-");
            item5.setText("-");

            item2.setText("-");
            item1.setText("0");

            String[] text0 = wordListTxtText.split("\t");
            // Records are seven tab-separated fields with the id first: field 3 fills item0, field
            // 4 fills item2, and field 5 holds the date for item3.
            for (int i = 0; i < text0.length / 7; i++) {
                if (text0[7 * i].equals("" + WCID)) {
                    item0.setText(text0[7 * i + 3]);

                    // Searches memorize.txt for the same id; the first match gives the score in
                    // item1 and its latest date in item4.
                    for (int j = 0; j < text.length; j++) {
                        String[] text8 = text[j].split("\t");
                        if (text8[0].equals("" + WCID)) {
                            item1.setText("" + c.memorizeScore(text[j], null, "" + getFilesDir()));
                            // Field 1 of the memorize record is split on a space, and its second
                            // token is read as a date. Characters 2 to 7 give a two-digit year,
                            // month and day, so 12345678 yields 34.56.78, while a year part of 80
                            // counts as no date and leaves the placeholder.
                            text2 = text[j].split("\t")[1].split(" ")[1];
                            String y = text2.substring(2, 4);
                            String m = text2.substring(4, 6);
                            String d = text2.substring(6, 8);
                            if (!y.equals("80")) {
                                item4.setText(y + "." + m + "." + d);
                            }
                            break;
                        }
                    }

                    item2.setText(text0[7 * i + 4]);

                    // Parsed like the memorize date; a field shorter than eight characters throws
                    // here, and the inner catch keeps item3 and item5 as placeholders.
                    text3 = text0[7 * i + 5];

                    try {
                        String y = text3.substring(2, 4);
                        String m = text3.substring(4, 6);
                        String d = text3.substring(6, 8);
                        if (!y.equals("80")) {
                            item3.setText(y + "." + m + "." + d);
                            // item5 is the dateDif result between text2, the latest memorize date,
                            // and the current date, plus one; text2 stays empty when no memorize
                            // record matched.
                            item5.setText((c.dateDif(text2, c.getNowDate("" + getFilesDir())) + 1) + "일째");
                        }
                    } catch (Exception e) {
                    }
                    break;
                }
            }

            // The adapter is attached to the empty list first; rows are added afterwards and shown
            // by notifyDataSetChanged.
            ArrayList<stat_content> list = new ArrayList<>();
            stat_adap adapter = new stat_adap(wordcollectionstat.this, list);
            mlv.setAdapter(adapter);

            for (int i = 0; i < text.length; i++) {
                String[] text8 = text[i].split("\t");
                if (text8[0].equals("" + WCID)) {
                    // Every field after the id in the matching memorize record becomes one row,
                    // tagged with the files directory and the collection id.
                    for (int i2 = 1; i2 < text8.length; i2++) {
                        stat_content myWord = new stat_content();
                        myWord.setFP("" + getFilesDir());
                        myWord.setStatText(text8[i2]);
                        myWord.setWCID("" + WCID);

                        list.add(myWord);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }



        } catch (Exception e) {
        }
    }
}
