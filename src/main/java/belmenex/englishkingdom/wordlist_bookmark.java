/*
 * Shows the bookmarked words of the stored word collections as a filterable, sortable list, and
 * starts spoken playback, a quiz or the collection settings screen from that list. onResume finds
 * the collection record named by the WCID intent extra, takes the layout and sort codes from its
 * settings string, and calls setOption(true). setOption(true) re-reads the word, collection and
 * memorize files into wl and binds a fresh adapter. Click handlers only change the shared option
 * fields and call setOption again: with true when the set or order of rows changes, with false
 * when only display flags change. Two TextToSpeech engines are kept: tts0 is handed to list
 * entries and tts plays the repeat queue, and both are shut down in onDestroy.
 */
package belmenex.englishkingdom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * State lives in fields because the View-taking handlers below get no other arguments and must
 * share options with setOption.
 */
public class wordlist_bookmark extends AppCompatActivity {
    /**
     * Replaced by a new adapter of the viewOp layout on each setOption(true); setOption(false)
     * only calls notifyDataSetChanged on it.
     */
    BaseAdapter adap;
    /**
     * Sort code 0 to 3 (word, unmemorized first, word class, unmemorized then word class), taken
     * from character 5 of the settings string or from the order menu; -1 leaves wl unsorted.
     */
    int sortOp;
    /**
     * Layout code 0 to 2 selecting wordlist_0_adap, wordlist_1_adap or wordlist_2_adap, taken from
     * character 0 of the settings string; -1 binds no new adapter.
     */
    int viewOp;
    /**
     * The hd flags toggle the menu panel, the right side, meanings, words, memorized rows and
     * examples; each handler flips one and calls setOption.
     */
    boolean hdMenu, hdRight, hdMeaning, hdWord, hdMemorized, hdExample, rp0Checked, rpMoreChecked;
    /**
     * Rows currently shown, built by setOption(true); repeatListen and quizWC read it, so they act
     * on the filtered, sorted view.
     */
    ArrayList<wordlist_content> wl;
    boolean darkMode;
    /**
     * tts serves repeatListen, while tts0 is passed to every list entry; each is created lazily by
     * its own newTTS method.
     */
    TextToSpeech tts, tts0;
    /**
     * WCID comes from the launching intent and picks the settings record; thisWCID is the
     * collection filter chosen in selectWC, where -1 means all collections.
     */
    int WCID, thisWCID;
    /**
     * settingsValue is field 6 of the matched collection record and thisWCname is field 1;
     * repeatValue holds space-separated mode letters, a repeat count, a third value and a
     * '|'-separated word list or _all_.
     */
    String settingsValue, thisWCname, repeatValue;
    long studyStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        setContentView(R.layout.activity_wordlist_bookmark);

        // -1 marks layout and sort as unset until onResume finds the collection record; while
        // unset, setOption binds no adapter and skips sorting.
        viewOp = -1;
        sortOp = -1;
        hdMenu = false;
        hdRight = false;
        hdMeaning = false;
        hdWord = false;
        hdMemorized = false;
        hdExample = false;
        rp0Checked = true;
        rpMoreChecked = false;
        // Kept at -1 if the intent carries no WCID extra, which then matches no collection record.
        WCID = -1;
        thisWCID = -1;
        settingsValue = "";
        // Default playback is word then meaning ('WM'), once each, for every listed word (_all_).
        repeatValue = "WM 1 -1 _all_";
    }

    @Override
    public void onResume() {
        super.onResume();
        // All steps share one try, so a missing view or malformed file silently skips everything
        // after it, including the TTS creation at the end.
        try {
            Toast.makeText(this, "학습을 시작합니다. 본 화면을 종료하면 출석 인정용 학습 시간에 반영됩니다.", Toast.LENGTH_LONG).show();
            // The study period restarts at every resume and is recorded once, in onPause.
            studyStartTime = System.currentTimeMillis();
            common c = new common(this);

            // Skin id 1 switches to the dark styling below; any other value keeps the layout's own
            // look.
            int skinInt = c.getSkinID(getFilesDir() + "");

            // Recomputed on each resume; setOption reads it to choose dark or light icons.
            darkMode = false;

            if (skinInt == 1) {
                LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
                layout.setBackgroundResource(R.color.black);
                darkMode = true;

                LinearLayout topLayout = (LinearLayout) findViewById(R.id.main_topLayout);
                LinearLayout shareLayout = (LinearLayout) findViewById(R.id.main_share_layout);
                LinearLayout quizLayout = (LinearLayout) findViewById(R.id.main_quizbutton_layout);
                topLayout.setBackgroundResource(R.drawable.layout_style1_dark);
                shareLayout.setBackgroundResource(R.drawable.button_style01dark);
                quizLayout.setBackgroundResource(R.drawable.button_style01dark);

                LinearLayout filter0Layout = (LinearLayout) findViewById(R.id.main_filter0_layout);
                LinearLayout filter1Layout = (LinearLayout) findViewById(R.id.main_filter1_layout);
                filter0Layout.setBackgroundResource(R.drawable.layout_style0_dark);
                filter1Layout.setBackgroundResource(R.drawable.layout_style0_dark);

                TextView sortType = (TextView) findViewById(R.id.main_settings_sorttype);
                TextView hide = (TextView) findViewById(R.id.main_hide_text);
                TextView _hide_0 = (TextView) findViewById(R.id.main_hide_0_text);
                TextView _hide_1 = (TextView) findViewById(R.id.main_hide_1_text);
                TextView _hide_2 = (TextView) findViewById(R.id.main_hide_2_text);
                TextView _hideMem = (TextView) findViewById(R.id.main_hideMem_text);
                TextView filter0 = (TextView) findViewById(R.id.main_filter0_text);
                TextView filter1 = (TextView) findViewById(R.id.main_filter1_text);
                TextView repeat = (TextView) findViewById(R.id.main_repeat_text);
                sortType.setTextColor(Color.rgb(255, 255, 255));
                hide.setTextColor(Color.rgb(255, 255, 255));
                _hide_0.setTextColor(Color.rgb(255, 255, 255));
                _hide_1.setTextColor(Color.rgb(255, 255, 255));
                _hide_2.setTextColor(Color.rgb(255, 255, 255));
                _hideMem.setTextColor(Color.rgb(255, 255, 255));
                filter0.setTextColor(Color.rgb(255, 255, 255));
                filter1.setTextColor(Color.rgb(255, 255, 255));
                repeat.setTextColor(Color.rgb(255, 255, 255));
                View settingsBar0 = findViewById(R.id.main_settings_bar0);
                View settingsBar1 = findViewById(R.id.main_settings_bar1);
                View bar0 = findViewById(R.id.main_bar0);
                View hideMemBar = findViewById(R.id.main_hideMem_bar);
                View bar1 = findViewById(R.id.main_bar1);
                settingsBar0.setBackgroundResource(R.color.darkbar0);
                settingsBar1.setBackgroundResource(R.color.darkbar0);
                bar0.setBackgroundResource(R.color.darkbar1);
                hideMemBar.setBackgroundResource(R.color.darkbar0);
                bar1.setBackgroundResource(R.color.darkbar0);

                ImageView sort = (ImageView) findViewById(R.id.main_settings_sorttype_icon);
                sort.setImageResource(R.drawable.down_dark);

                ImageView repeatListen = (ImageView) findViewById(R.id.main_repeat_listen);
                repeatListen.setImageResource(R.drawable.listen_dark);
            }

            // The two collection files are joined and split on tabs into flat seven-field records
            // (0 id, 1 name, 3 word count, 6 settings string). Joining keeps fields aligned only
            // if the first file's text ends in a tab.
            String text0 = c.readFile(getFilesDir() + "", "wordlist.txt");
            String text1 = c.readFile(getFilesDir() + "", "wordlistMy.txt");
            WCID = getIntent().getIntExtra("WCID", -1);
            String[] spl = (text0 + text1).split("\t");
            // Integer division ignores a trailing partial record.
            for (int i = 0; i < spl.length / 7; i++) {
                if (spl[i * 7 + 0].equals(WCID + "")) {
                    // Settings string layout: char 0 is the layout code, chars 1 to 4 the font
                    // settings, char 5 the sort code. For example '1xxxx3' gives viewOp 1 and
                    // sortOp 3. A string shorter than six characters throws at charAt(5) and ends
                    // the resume.
                    settingsValue = spl[i * 7 + 6];
                    thisWCname = spl[i * 7 + 1];
                    // A character outside the listed codes leaves viewOp or sortOp at its previous
                    // value.
                    if (settingsValue.charAt(0) == '0') {
                        viewOp = 0;
                    } else if (settingsValue.charAt(0) == '1') {
                        viewOp = 1;
                    } else if (settingsValue.charAt(0) == '2') {
                        viewOp = 2;
                    }

                    if (settingsValue.charAt(5) == '0') {
                        sortOp = 0;
                    } else if (settingsValue.charAt(5) == '1') {
                        sortOp = 1;
                    } else if (settingsValue.charAt(5) == '2') {
                        sortOp = 2;
                    } else if (settingsValue.charAt(5) == '3') {
                        sortOp = 3;
                    }
                    // The list is built here only when a matching record exists; without a match
                    // it keeps whatever it last showed.
                    setOption(true);
                    break;
                }
            }
            // setOption already calls newTTS0 before building rows; both calls do nothing when the
            // engine exists.
            newTTS();
            newTTS0();
        } catch (Exception e) { }
    }

    /**
     * The null check keeps repeated resumes from stacking engines; onDestroy nulls the field, so a
     * later call builds a fresh one.
     */
    public void newTTS() {
        try {
            if (tts == null) {
                // The language is set in onInit, after the engine has finished initializing; it is
                // set whatever status i reports, and any failure is swallowed.
                tts = new TextToSpeech(wordlist_bookmark.this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int i) {
                        try {
                            tts.setLanguage(Locale.ENGLISH);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as newTTS, for the engine handed to list entries.
     */
    public void newTTS0() {
        try {
            if (tts0 == null) {
                tts0 = new TextToSpeech(wordlist_bookmark.this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int i) {
                        try {
                            tts0.setLanguage(Locale.ENGLISH);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            common c = new common(this);
            // Passes the start time taken at the last resume and the files directory to
            // common.recordStudyTime; each pause pairs with the preceding resume.
            c.recordStudyTime(studyStartTime, getFilesDir() + "");
        }catch(Exception e){ }
    }

    /**
     * With init true, rebuilds the list from the files, makes a new adapter for viewOp and
     * re-sorts. With init false, only pushes the hide flags into the existing entries and redraws.
     * Any exception stops the update wherever it happened, and the list shows what was built.
     */
    public void setOption(boolean init) {
        try {
            common c = new common(this);

            ImageView type0 = findViewById(R.id.main_settings_icon0);
            ImageView type1 = findViewById(R.id.main_settings_icon1);
            ImageView type2 = findViewById(R.id.main_settings_icon2);
            ListView list = findViewById(R.id.main_list);

            // Saved before the rebuild and restored after the new adapter is bound, so changing
            // view, sort or filter keeps the same scroll index, though re-sorting may put another
            // row there.
            int pos0 = list.getFirstVisiblePosition();

            // Every icon is reset to its plain variant first, and then only the active layout's
            // icon is swapped to its _on image.
            if (darkMode) {
                type0.setImageResource(R.drawable.wctype_0_dark);
                type1.setImageResource(R.drawable.wctype_1_dark);
                type2.setImageResource(R.drawable.wctype_2_dark);
            } else {
                type0.setImageResource(R.drawable.wctype_0);
                type1.setImageResource(R.drawable.wctype_1);
                type2.setImageResource(R.drawable.wctype_2);
            }

            if (init) {
                // Only a rebuild replaces wl; the update path edits the existing entries in place.
                wl = new ArrayList<wordlist_content>();
            }

            if (viewOp == 0) {
                type0.setImageResource(R.drawable.wctype_0_on);
                if (init) {
                    // The adapter gets the same wl instance that is filled below, so the rows
                    // appear once notifyDataSetChanged runs.
                    adap = new wordlist_0_adap(this, wl);
                }
            } else if (viewOp == 1) {
                type1.setImageResource(R.drawable.wctype_1_on);
                if (init) {
                    adap = new wordlist_1_adap(this, wl);
                }
            } else if (viewOp == 2) {
                type2.setImageResource(R.drawable.wctype_2_on);
                if (init) {
                    adap = new wordlist_2_adap(this, wl);
                }
            }

            if (init) {
                list.setAdapter(adap);
            }

            View hideMemBar = findViewById(R.id.main_hideMem_bar);
            ImageView hideMemChk = (ImageView) findViewById(R.id.main_hideMem_check);
            TextView hideMemText = (TextView) findViewById(R.id.main_hideMem_text);
            // Memorize marks are stored per collection, so the hide-memorized controls are shown
            // only when one collection is selected.
            if (thisWCID == -1) {
                hideMemBar.setVisibility(View.GONE);
                hideMemChk.setVisibility(View.GONE);
                hideMemText.setVisibility(View.GONE);
            } else {
                hideMemBar.setVisibility(View.VISIBLE);
                hideMemChk.setVisibility(View.VISIBLE);
                hideMemText.setVisibility(View.VISIBLE);
            }

            ArrayList<Boolean> memorized = new ArrayList<>();
            // Stays -1 unless a collection record carries thisWCID; with -1 the fallback loop
            // below adds nothing.
            int wordCount = -1;

            String text0 = c.readFile(getFilesDir() + "", "wordlist.txt");
            String text1 = c.readFile(getFilesDir() + "", "wordlistMy.txt");
            String[] spl = (text0 + text1).split("\t");
            // No break, so if two records share the id, the last one's count wins.
            for (int i = 0; i < spl.length / 7; i++) {
                if (spl[i * 7].equals(thisWCID + "")) {
                    wordCount = Integer.parseInt(spl[i * 7 + 3]);
                }
            }

            boolean memorizeFound = false;

            if (thisWCID != -1) {
                // Records are separated by a double tab and fields by a single tab; field 0 is the
                // collection id, and the last field is space-separated with the mark string as its
                // last item.
                text0 = c.readFile(getFilesDir() + "", "memorize.txt");
                if (text0.endsWith("\t\t")) {
                    text0 = text0.substring(0, text0.length() - 2);
                }
                String[] spl0 = text0.split("\t\t");

                for (int i = 0; i < spl0.length; i++) {
                    String[] spl1 = spl0[i].split("\t");
                    if (spl1[0].equals(thisWCID + "")) {
                        String[] spl2 = spl1[spl1.length - 1].split(" ");

                        // One character per word in file order: 'o' means memorized and anything
                        // else means not, so 'oxo' gives true, false, true.
                        for (int j = 0; j < spl2[spl2.length - 1].length(); j++) {
                            if (spl2[spl2.length - 1].charAt(j) == 'o') {
                                memorized.add(true);
                            } else {
                                memorized.add(false);
                            }
                        }

                        memorizeFound = true;
                        break;
                    }
                }
            } else {
                // Placeholder for the all-collections case; memorized is never read then, because
                // each lookup is guarded by thisWCID == -1.
                memorized.add(false);
            }

            // A collection with no memorize record counts all its words as not memorized; for
            // example, wordCount = 40 gives 40 false entries.
            if (!memorizeFound) {
                // A rebuild with a selected collection can only index memorized up to the size
                // built here.
                for (int i = 0; i < wordCount; i++) {
                    memorized.add(false);
                }
            }

            // The word files are joined into nine-field records: 0 word, 1 collection id, 2 word
            // class, 3 meanings, 4 pronunciation, 5 example, 6 Korean example, 8 bookmark flag.
            text0 = c.readFile(getFilesDir() + "", "words.txt");
            text1 = c.readFile(getFilesDir() + "", "wordsMy.txt");
            spl = (text0 + text1).split("\t");

            EditText filter1 = (EditText) findViewById(R.id.main_filter1_value);

            // The search text is lowercased and stripped of spaces, and so are the word and
            // meaning it is compared with. For example, 'ice cr' becomes 'icecr', which is
            // contained in 'icecream' from 'Ice Cream'.
            String search0 = filter1.getText().toString().toLowerCase().replaceAll(" ", "");
            // Ensures tts0 exists before entries receive it, since onResume reaches this method
            // before its own newTTS0 call.
            newTTS0();

            int i = 0;
            if (init) {
                // index of the current word within the selected collection
                int wordIndex = -1;
                while (i < spl.length / 9) {
                    // With thisWCID -1 every word passes, across all collections.
                    if ((thisWCID + "").equals(spl[i * 9 + 1]) || thisWCID == -1) {
                        if (thisWCID != -1) {
                            // Counted before the bookmark and search filters, so the index stays
                            // aligned with the memorize marks even for skipped words. The marks
                            // must cover every word of the collection, or get(wordIndex) throws
                            // and the rebuild stops.
                            wordIndex++;
                        }

                        // Flag '0' means not bookmarked, so such words are never listed; only '1'
                        // sets the star, and other nonzero flags are listed without one.
                        if (!spl[i * 9 + 8].equals("0")) {
                            if (spl[i * 9].toLowerCase().replaceAll(" ", "").contains(search0) || spl[i * 9 + 3].toLowerCase().replaceAll(" ", "").contains(search0) || search0.replaceAll(" ", "").equals("")) { //filter
                                // Memorized rows are dropped only when a collection is selected
                                // and hdMemorized is on.
                                if ((thisWCID == -1 || hdMemorized == false || memorized.get(wordIndex) == false)) { //hide memorized
                                    wordlist_content temp = new wordlist_content();
                                    temp.setWord(spl[i * 9]);
                                    temp.setWCID(Integer.parseInt(spl[i * 9 + 1]));
                                    temp.setWordClass(Integer.parseInt(spl[i * 9 + 2]));
                                    // One character each for meaning, word and example, '0' hidden
                                    // and '1' shown; with only hdMeaning on, this gives '011'.
                                    temp.setShowSettings((hdMeaning ? "0" : "1") + (hdWord ? "0" : "1") + (hdExample ? "0" : "1"));
                                    // If settingsValue has fewer than five characters this throws
                                    // on the first matching word, and the list stays empty.
                                    temp.setFontSettings(settingsValue.substring(1, 5));
                                    temp.setStar(spl[i * 9 + 8].equals("1") ? true : false);
                                    if (thisWCID == -1) {
                                        temp.setMemorizedImage(R.drawable.transparent); //invisible
                                    } else {
                                        // The drawable id doubles as the memorized flag: the sort
                                        // comparators tell check from transparent.
                                        temp.setMemorizedImage(memorized.get(wordIndex) ? R.drawable.check : R.drawable.transparent);
                                    }
                                    temp.setHideRight(hdRight);
                                    temp.setPronunciation(spl[i * 9 + 4]);
                                    temp.setMeanings(spl[i * 9 + 3]);
                                    temp.setExample(spl[i * 9 + 5]);
                                    temp.setExampleKorean(spl[i * 9 + 6]);
                                    temp.setFP(getFilesDir() + "");
                                    temp.setTTS(tts0);
                                    temp.setInit(init);
                                    wl.add(temp);
                                }
                            }
                        }
                    }
                    i++;
                }
            } else {
                // Update path: only the show string and the right-hide flag change, so the rows,
                // their order and their marks stay as built.
                for (i = 0; i < wl.size(); i++) {
                    wordlist_content temp = wl.get(i);
                    temp.setShowSettings((hdMeaning ? "0" : "1") + (hdWord ? "0" : "1") + (hdExample ? "0" : "1"));
                    temp.setHideRight(hdRight);
                }
            }

            TextView sort = findViewById(R.id.main_settings_sorttype);
            if (init) {
                // A sortOp outside 0 to 3 skips sorting and leaves the label text unchanged.
                if (sortOp == 0) { //abc
                    Collections.sort(wl, new Comparator<wordlist_content>() {//abc order
                        @Override
                        public int compare(wordlist_content o1, wordlist_content o2) {
                            try {
                                // An exception inside a comparison counts as equal instead of
                                // aborting the sort.
                                return o1.getWord().toLowerCase().compareTo(o2.getWord().toLowerCase());
                            } catch (Exception e) {
                                return 0;
                            }
                        }
                    });
                    sort.setText("ABC순");
                } else if (sortOp == 1) { //memorized
                    Collections.sort(wl, new Comparator<wordlist_content>() {//unmemorized first, then abc order
                        @Override
                        public int compare(wordlist_content o1, wordlist_content o2) {
                            try {
                                // With all collections shown every image is transparent, so this
                                // reduces to word order.
                                if (o1.getMemorizedImage() == R.drawable.transparent && o2.getMemorizedImage() == R.drawable.check) {
                                    return -1;
                                } else if (o1.getMemorizedImage() == R.drawable.check && o2.getMemorizedImage() == R.drawable.transparent) {
                                    return 1;
                                } else {
                                    return o1.getWord().toLowerCase().compareTo(o2.getWord().toLowerCase());
                                }
                            } catch (Exception e) {
                                return 0;
                            }
                        }
                    });
                    sort.setText("미암기순");
                } else if (sortOp == 2) { //pumsa
                    Collections.sort(wl, new Comparator<wordlist_content>() {//pumsa order
                        @Override
                        public int compare(wordlist_content o1, wordlist_content o2) {
                            try {
                                // Word class numbers from field 2 ascend; ties fall back to
                                // case-insensitive word order.
                                if (o1.getWordClass() < o2.getWordClass()) {
                                    return -1;
                                } else if (o1.getWordClass() > o2.getWordClass()) {
                                    return 1;
                                } else {
                                    return o1.getWord().toLowerCase().compareTo(o2.getWord().toLowerCase());
                                }
                            } catch (Exception e) {
                                return 0;
                            }
                        }
                    });
                    sort.setText("품사순");
                } else if (sortOp == 3) { //memorized+pumsa
                    // Unmemorized rows come first, then lower word class, then case-insensitive
                    // word order.
                    Collections.sort(wl, new Comparator<wordlist_content>() {
                        @Override
                        public int compare(wordlist_content o1, wordlist_content o2) {
                            try {
                                if (o1.getMemorizedImage() == R.drawable.transparent && o2.getMemorizedImage() == R.drawable.check) {
                                    return -1;
                                } else if (o1.getMemorizedImage() == R.drawable.check && o2.getMemorizedImage() == R.drawable.transparent) {
                                    return 1;
                                } else {
                                    if (o1.getWordClass() < o2.getWordClass()) {
                                        return -1;
                                    } else if (o1.getWordClass() > o2.getWordClass()) {
                                        return 1;
                                    } else {
                                        return o1.getWord().toLowerCase().compareTo(o2.getWord().toLowerCase());
                                    }
                                }
                            } catch (Exception e) {
                                return 0;
                            }
                        }
                    });
                    sort.setText("미암기->품사");
                }

                // Walks backwards so removals don't shift unvisited indexes. A row is dropped when
                // its word equals, case-sensitively, the word just before it, so duplicates merge
                // only when the sort makes them neighbours, such as the same word from two
                // collections under ABC order.
                for (i = wl.size() - 1; i > 0; i--) {
                    if (wl.get(i).getWord().equals(wl.get(i - 1).getWord())) {
                        wl.remove(wl.get(i));
                    }
                }
            }

            // Runs on both paths; after a rebuild it draws the newly bound adapter.
            adap.notifyDataSetChanged();

            if (init) {
                // Only a rebuild restores pos0; the update path keeps the same adapter and scroll.
                list.setSelectionFromTop(pos0, 0);
            }

            ImageView menuHideImg = (ImageView) findViewById(R.id.main_settings_hidemenu);
            ImageView hide0 = (ImageView) findViewById(R.id.main_hide_0_check);
            ImageView hide1 = (ImageView) findViewById(R.id.main_hide_1_check);
            ImageView hide2 = (ImageView) findViewById(R.id.main_hide_2_check);
            ImageView rightHide = (ImageView) findViewById(R.id.main_settings_hideright);
            LinearLayout menu = (LinearLayout) findViewById(R.id.main_settingDetail);

            // hdMenu true collapses the settings panel and swaps its button icon; false expands
            // it.
            if (hdMenu) {
                menu.setVisibility(View.GONE);
                menuHideImg.setImageResource(R.drawable.menushow);
            } else {
                menu.setVisibility(View.VISIBLE);
                menuHideImg.setImageResource(R.drawable.menuhide);
            }

            // Each checkbox shows check_1 when its part is hidden and check_0 when shown, from the
            // dark or the light set.
            if (darkMode) {
                if (hdMeaning) {
                    hide0.setImageResource(R.drawable.check_1_dark);
                } else {
                    hide0.setImageResource(R.drawable.check_0_dark);
                }
                if (hdWord) {
                    hide1.setImageResource(R.drawable.check_1_dark);
                } else {
                    hide1.setImageResource(R.drawable.check_0_dark);
                }
                if (hdExample) {
                    hide2.setImageResource(R.drawable.check_1_dark);
                } else {
                    hide2.setImageResource(R.drawable.check_0_dark);
                }
                if (hdMemorized) {
                    hideMemChk.setImageResource(R.drawable.check_1_dark);
                } else {
                    hideMemChk.setImageResource(R.drawable.check_0_dark);
                }
            } else {
                if (hdMeaning) {
                    hide0.setImageResource(R.drawable.check_1);
                } else {
                    hide0.setImageResource(R.drawable.check_0);
                }
                if (hdWord) {
                    hide1.setImageResource(R.drawable.check_1);
                } else {
                    hide1.setImageResource(R.drawable.check_0);
                }
                if (hdExample) {
                    hide2.setImageResource(R.drawable.check_1);
                } else {
                    hide2.setImageResource(R.drawable.check_0);
                }
                if (hdMemorized) {
                    hideMemChk.setImageResource(R.drawable.check_1);
                } else {
                    hideMemChk.setImageResource(R.drawable.check_0);
                }
            }

            if (hdRight) {
                rightHide.setImageResource(R.drawable.rightshow);
            } else {
                rightHide.setImageResource(R.drawable.righthide);
            }
        } catch (Exception e) {
            // A rebuild stopped midway still tells the list of the rows it has made.
            if (adap != null) adap.notifyDataSetChanged();
        }
    }

    /**
     * A layout change needs a different adapter class, so each type handler rebuilds with
     * setOption(true).
     */
    public void type0(View v) {
        try {
            viewOp = 0;
            setOption(true);
        } catch (Exception e) { }
    }

    public void type1(View v) {
        try {
            viewOp = 1;
            setOption(true);
        } catch (Exception e) { }
    }

    public void type2(View v) {
        try {
            viewOp = 2;
            setOption(true);
        } catch (Exception e) { }
    }

    public void setOrder(View v) {
        try {
            // The popup is anchored to the tapped view, and its item ids 0 to 3 are the sortOp
            // codes.
            PopupMenu pm = new PopupMenu(getApplicationContext(), v); //컨텍스트, 옵션메뉴 붙일 아이템
            Menu mn = pm.getMenu();
            mn.add(0, 0, 0, "ABC순");
            mn.add(0, 1, 0, "미암기순");
            mn.add(0, 2, 0, "품사순");
            mn.add(0, 3, 0, "미암기->품사");

            pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        // The id is stored directly as the sort code before the rebuild.
                        sortOp = item.getItemId();
                        setOption(true);
                    } catch (Exception e) { }
                    return false;
                }
            });
            pm.show();
        } catch (Exception e) { }
    }

    public void hideMenu(View v) {
        try {
            if (hdMenu) {
                hdMenu = false;
            } else {
                hdMenu = true;
            }
            // Only the panel visibility changes, so the in-place update path is enough.
            setOption(false);
        } catch (Exception e) { }
    }

    public void hideRight(View v) {
        try {
            if (hdRight) {
                hdRight = false;
            } else {
                hdRight = true;
            }
            // Right-side hiding is a per-entry display flag, applied in place without a rebuild.
            setOption(false);
        } catch (Exception e) { }
    }

    public void moreSettings(View v) {
        try {
            Intent i = new Intent(this, wordcollectionsettings.class);
            // Sends the intent's WCID, whose record drives this screen's settings, not the
            // thisWCID filter.
            i.putExtra("WCID", WCID);
            startActivity(i);
        } catch (Exception e) { }
    }

    public void hide0(View v) {
        try {
            if (!hdMeaning) {
                hdMeaning = true;
            } else {
                hdMeaning = false;
            }
            // Meaning, word and example toggles only change the show string, so they use the
            // in-place update.
            setOption(false);
        } catch (Exception e) { }
    }

    public void hide1(View v) {
        try {
            if (!hdWord) {
                hdWord = true;
            } else {
                hdWord = false;
            }
            setOption(false);
        } catch (Exception e) { }
    }

    public void hide2(View v) {
        try {
            if (!hdExample) {
                hdExample = true;
            } else {
                hdExample = false;
            }
            setOption(false);
        } catch (Exception e) { }
    }

    public void hideMemorized(View v) {
        try {
            if (!hdMemorized) {
                hdMemorized = true;
            } else {
                hdMemorized = false;
            }
            // Hiding memorized words changes which rows exist, so unlike the other toggles this
            // rebuilds wl.
            setOption(true);
        } catch (Exception e) { }
    }

    public void repeatListen(View v) {
        try {
            common c = new common(this);

            // Split on spaces: the default 'WM 1 -1 _all_' gives mode 'WM', repeat 1, and the
            // words list '_all_'.
            String[] spl = repeatValue.split(" ");

            String mode = spl[0];
            int repeat = Integer.parseInt(spl[1]);
            String[] words;
            // The list is '|'-separated and lowercased; '_all_' as its first item selects every
            // listed word.
            words = spl[3].toLowerCase().split("\\|");

            ArrayList<String> wordList = new ArrayList<>(); //WM형태로 임시저장

            // Scans wl in display order, so playback follows the current sort and filters; the
            // break adds each word at most once.
            for (int i = 0; i < wl.size(); i++) { //word:뜻
                for (int j = 0; j < words.length; j++) {
                    if (wl.get(i).getWord().toLowerCase().equals(words[j]) || words[0].equals("_all_")) {
                        // Packed as word:meaning and split on ':' below; with an empty meaning
                        // there is no second part, and the exception ends the method before
                        // anything is queued.
                        wordList.add(wl.get(i).getWord() + ":" + wl.get(i).getMeanings());
                        break;
                    }
                }
            }

            ArrayList<String> speechList = new ArrayList<>();
            for (int j = 0; j < wordList.size(); j++) {

                // Each word adds repeat rounds of the mode letters, so 'WM' with repeat 2 gives
                // word, meaning, word, meaning; letters other than W and M add nothing.
                for (int k = 0; k < repeat; k++) {
                    for (int l = 0; l < mode.length(); l++) {
                        String[] wordMeaningSpl = wordList.get(j).split(":");
                        if (mode.charAt(l) == 'W') {
                            speechList.add(wordMeaningSpl[0]);
                        } else if (mode.charAt(l) == 'M') {
                            String meaningText = wordMeaningSpl[1];
                            // Part-of-speech tags are stripped: a tag after a space becomes ', ',
                            // and a tag at the start is removed, so '[명] 사과 [동] 먹다' becomes ' 사과,
                            // 먹다'.
                            meaningText = meaningText.replaceAll(" \\[명]", ", ").replaceAll("\\[명]", "");
                            meaningText = meaningText.replaceAll(" \\[동]", ", ").replaceAll("\\[동]", "");
                            meaningText = meaningText.replaceAll(" \\[형]", ", ").replaceAll("\\[형]", "");
                            meaningText = meaningText.replaceAll(" \\[부]", ", ").replaceAll("\\[부]", "");
                            meaningText = meaningText.replaceAll(" \\[전]", ", ").replaceAll("\\[전]", "");
                            meaningText = meaningText.replaceAll(" \\[접]", ", ").replaceAll("\\[접]", "");
                            meaningText = meaningText.replaceAll(" \\[대]", ", ").replaceAll("\\[대]", "");
                            meaningText = meaningText.replaceAll(" \\[감]", ", ").replaceAll("\\[감]", "");
                            speechList.add(meaningText);
                        }
                    }
                }
            }

            // settings.txt holds the pitch and then the speech rate as space-separated floats.
            String[] settings = c.readFile(getFilesDir() + "", "settings.txt").split(" ");
            tts.setPitch(Float.parseFloat(settings[0]));
            tts.setSpeechRate(Float.parseFloat(settings[1]));

            Toast.makeText(this, "현재 표시된 모든 단어가 단어-뜻 순서대로 1회씩 재생됩니다.", Toast.LENGTH_SHORT).show();
            // Language and pause follow index parity: even items use English with a 500 ms gap,
            // odd items Korean with 1000 ms. This lines up with word and meaning for the default
            // mode 'WM'.
            for (int i = 0; i < speechList.size(); i++) {
                if (i % 2 == 0) {
                    tts.setLanguage(Locale.ENGLISH);
                } else {
                    tts.setLanguage(Locale.KOREAN);
                }
                // QUEUE_ADD appends, so the list plays in order after any speech already queued on
                // tts.
                tts.speak(speechList.get(i), TextToSpeech.QUEUE_ADD, null);
                if (i % 2 == 0) {
                    tts.playSilence(500, TextToSpeech.QUEUE_ADD, null);
                } else {
                    tts.playSilence(1000, TextToSpeech.QUEUE_ADD, null);
                }
            }
        } catch (Exception e) {
        }
    }

    public void quizWC(View v) {
        try {
            Intent i = new Intent(this, wordquiz.class);
            i.putExtra("WCID", -1);
            String wordList = "";
            for (int j = 0; j < wl.size(); j++) {
                // Six tab-separated fields per word: word, meanings, example, Korean example, word
                // class and '-', each followed by a tab.
                wordList = wordList + wl.get(j).getWord() + "\t" + wl.get(j).getMeanings() + "\t" + wl.get(j).getExample() + "\t" + wl.get(j).getExampleKorean() + "\t" + wl.get(j).getWordClass() + "\t" + "-" + "\t";
            }
            // Drops the final tab, so two words give eleven tabs ending in '-'; an empty wl gives
            // '' through Math.max.
            wordList = wordList.substring(0, Math.max(0, wordList.length() - 1));
            i.putExtra("wordList", wordList);
            startActivity(i);
        } catch (Exception e) { }
    }

    public void selectWC(View v) {
        try {
            common c = new common(this);

            String text0 = c.readFile(getFilesDir() + "", "wordlist.txt");
            String text1 = c.readFile(getFilesDir() + "", "wordlistMy.txt");
            String[] spl = (text0 + text1).split("\t");

            PopupMenu pm = new PopupMenu(getApplicationContext(), v);
            Menu mn = pm.getMenu();
            // Id -1 is the show-all choice and matches thisWCID's all-collections value.
            mn.add(0, -1, 0, "모두 표시");
            for (int i = 0; i < spl.length / 7; i++) {
                int groupID = Integer.parseInt(spl[i * 7]);
                // Only collection ids below 100000000 are offered as filters.
                if (groupID < 100000000) {
                    mn.add(0, groupID, 0, spl[i * 7 + 1]);
                }
            }

            pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        TextView input = (TextView) findViewById(R.id.main_filter0_val);
                        // The item id becomes the filter, and its title is shown in the filter
                        // field before the rebuild.
                        thisWCID = item.getItemId();
                        input.setText(item.getTitle());
                        setOption(true);
                    } catch (Exception e) { }
                    return false;
                }
            });
            pm.show();
        } catch (Exception e) { }
    }

    public void search(View v) {
        // The rebuild re-reads the search field, so any edit since the last rebuild takes effect.
        setOption(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // stop and then shutdown release each engine; nulling lets newTTS and newTTS0 build
            // fresh ones if they run again.
            if (tts != null) {
                tts.stop();
                tts.shutdown();
                tts = null;
            }
        } catch (Exception e) { }

        try {
            if (tts0 != null) {
                tts0.stop();
                tts0.shutdown();
                tts0 = null;
            }
        } catch (Exception e) { }
    }

    public void wordUp(View v) {
        try {
            ListView list = findViewById(R.id.main_list);
            // Moves up one row, clamped at 0, by putting the row above the first visible one at
            // the top.
            list.setSelectionFromTop(Math.max(0, list.getFirstVisiblePosition() - 1), 0);
        } catch (Exception e) { }
    }

    public void wordDown(View v) {
        try {
            ListView list = findViewById(R.id.main_list);
            int firstItem = list.getFirstVisiblePosition();
            // Moves down one row, with the target clamped to getCount().
            list.setSelectionFromTop(Math.min(list.getCount(), firstItem + 1), 0);
        } catch (Exception e) { }
    }
}
