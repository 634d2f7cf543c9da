/*
 * Lists word collections read from two tab-separated files, optionally filtered by a keyword.
 * onResume reapplies the skin and rebuilds the list every time the screen comes to the foreground,
 * so changes made while away are shown. displayWLs concatenates wordlist.txt and wordlistMy.txt
 * and splits the result on tabs into seven-field records. Each matching record becomes a
 * wordcollectionslist_content row for the wordcollectionslist_adap adapter. The remaining handlers
 * rerun the search or open other screens.
 */
package belmenex.englishkingdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class wordcollectionslist extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //action bar 숨김
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }

        //레이아웃 정하기
        setContentView(R.layout.activity_wordcollectionslist);
    }

    /**
     * Runs after onCreate and again on every return, so the skin and the list are refreshed here
     * rather than once.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            common x = new common(this);
            int SkinID = x.getSkinID(getFilesDir() + "");
            LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
            LinearLayout main_newbutton_layout = (LinearLayout) findViewById(R.id.main_newbutton_layout);
            LinearLayout main_kwd_layout = (LinearLayout) findViewById(R.id.main_kwd_layout);
            // Both branches set resources explicitly, because the screen can come back with a
            // different skin id than last time.
            if (SkinID == 1) {
                layout.setBackgroundResource(R.color.black);
                main_newbutton_layout.setBackgroundResource(R.drawable.button_style01dark);
                main_kwd_layout.setBackgroundResource(R.drawable.layout_style0_dark);
            } else {
                layout.setBackgroundResource(R.color.main);
                main_newbutton_layout.setBackgroundResource(R.drawable.button_style01);
                main_kwd_layout.setBackgroundResource(R.drawable.layout_style0);
            }
            displayWLs();
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the whole list from storage on each call, using the current text of the keyword box
     * as the filter.
     */
    public void displayWLs() {
        try {
            common x = new common(this);
            EditText kwd = (EditText) findViewById(R.id.main_kwd);
            String kwd_str = kwd.getText().toString();
            ListView listview = (ListView) findViewById(R.id.main_list);
            String wordlist = x.readFile(getFilesDir() + "", "wordlist.txt");
            String wordlistMy = x.readFile(getFilesDir() + "", "wordlistMy.txt");
            // This is plain concatenation, so records line up only if wordlist.txt is empty or
            // ends with a tab; otherwise its last field merges with the first field of
            // wordlistMy.txt.
            wordlist = wordlist + wordlistMy;
            // String.split drops trailing empty strings, so a trailing tab adds no extra element.
            String[] wordlistarray = wordlist.split("\t");
            ArrayList<wordcollectionslist_content> list = new ArrayList<>();
            BaseAdapter adapter;
            // The adapter is attached to the still-empty list, which is filled below;
            // notifyDataSetChanged at the end makes the ListView show the new rows.
            adapter = new wordcollectionslist_adap(this, list);
            listview.setAdapter(adapter);

            int tempInt;
            // Each record spans seven fields: id, title, type, word count, memorized count,
            // memorize date and settings. Integer division ignores a partial record at the end;
            // for example, 15 fields give 2 records.
            for (int i = 0; i < wordlistarray.length / 7; i++) {
                // An empty keyword matches every record; otherwise the title must contain the
                // keyword, with both compared in lower case, so "Tra" matches "Travel words".
                if (
                        (
                                kwd_str.equals("") ||
                                        wordlistarray[i * 7 + 1].toLowerCase().contains(kwd_str.toLowerCase())
                        )
                ) {
                    wordcollectionslist_content content;
                    content = new wordcollectionslist_content();
                    tempInt = Integer.parseInt(wordlistarray[i * 7 + 2]);
                    content.setId(Integer.parseInt(wordlistarray[i * 7]));
                    content.setTitle(wordlistarray[i * 7 + 1]);
                    // Type 1 records show share, modify and delete buttons; any other type hides
                    // them with GONE so they take no space.
                    if (tempInt == 1) {
                        content.setShareVisibility(View.VISIBLE);
                        content.setModifyVisibility(View.VISIBLE);
                        content.setDeleteVisibility(View.VISIBLE);
                    } else {
                        content.setShareVisibility(View.GONE);
                        content.setModifyVisibility(View.GONE);
                        content.setDeleteVisibility(View.GONE);
                    }
                    content.setType(tempInt);
                    content.setWords(Integer.parseInt(wordlistarray[i * 7 + 3]));
                    content.setMemorized(Integer.parseInt(wordlistarray[i * 7 + 4]));
                    content.setMemorizeDate(Integer.parseInt(wordlistarray[i * 7 + 5]));
                    content.setSettings(wordlistarray[i * 7 + 6]);
                    content.setFP(getFilesDir() + "");
                    list.add(content);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Search-button handler. All filtering happens in displayWLs, which re-reads the keyword box,
     * so no state is kept between searches.
     */
    public void search(View view) {
        //검색
        displayWLs();
    }

    /**
     * Each navigation handler starts a new activity without finishing this one, and launch errors
     * are ignored.
     */
    public void goto0(View view) {
        try {
            startActivity(new Intent(this, MainActivity.class));
        } catch (Exception e) {
        }
    }

    public void goto2(View view) {
        try {
            startActivity(new Intent(this, stat.class));
        } catch (Exception e) {
        }
    }

    public void createNewWC(View view) {
        try {
            startActivity(new Intent(this, wordcollectionadd.class));
        } catch (Exception e) {
        }
    }

    /**
     * Shares the same text as the share handler in vipuser. There is no try/catch here, so errors
     * from common.share propagate.
     */
    public void share(View view) {
        common x = new common(this);
        x.share(
                "영어왕국 앱 공유",
                "쓸수록 힘이 나는 영어 단어장 앱, 영어왕국입니다. 다운로드: https://play.google.com/store/apps/details?id=" +
                        "belmenex.englishkingdom"
        );
    }
}
