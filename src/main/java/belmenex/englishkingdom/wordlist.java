/*
 * Shows the words of one word collection, chosen by the WCID intent extra, and lets the user
 * filter, sort, hide parts of and listen to them. onResume finds the collection's row in
 * wordlist.txt plus wordlistMy.txt (seven tab-separated fields per row) and takes the view and
 * sort modes from the row's settings string. It then calls setOption, which builds the list from
 * words.txt plus wordsMy.txt (nine fields per word), filters it by keyword, star and memorized
 * flags, sorts it and binds it to one of four adapters. The button handlers change a flag and then
 * call setOption(true) to rebuild, or setOption(false) to refresh only the display. autoWC splits
 * the shown words into new user collections, and onResume and onPause time the study session.
 */
package belmenex.englishkingdom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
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

public class wordlist extends AppCompatActivity {
    /**
     * Rows for view modes 0 to 2. They are rebuilt on every setOption(true), and repeatListen and
     * autoWC read them.
     */
    ArrayList<wordlist_content> wl;
    /**
     * Rows for view mode 3, the word-management list. They are rebuilt together with wl.
     */
    ArrayList<wordlist_simple_content> wls;
    /**
     * The current list adapter. It is replaced only when setOption(true) runs with viewOp between
     * 0 and 3, and setOption calls notifyDataSetChanged on it on every call.
     */
    BaseAdapter adap;
    /**
     * viewOp 0 to 2 are the three card layouts and 3 is the management list. sortOp 0 sorts by
     * word, 1 puts unmemorized words first, 2 sorts by word class, and 3 puts unmemorized words
     * first, then sorts by class. Both are -1 until read from settings. WCID below 10000 marks a
     * built-in collection. wordCount comes from field 3 of the collection row and sizes the
     * memorized flags when memorize.txt has no record.
     */
    int viewOp, sortOp, WCID, wordCount;
    /**
     * tts speaks the repeat-listen queue. tts0 is handed to every wordlist_content item. Both are
     * created lazily by newTTS and newTTS0 and released in onDestroy.
     */
    TextToSpeech tts, tts0;
    /**
     * Taken from field 1 of the collection row. It titles the screen and is the base for the names
     * autoWC gives new collections.
     */
    String thisWCname;
    /**
     * settingsValue is field 6 of the collection row: char 0 gives viewOp, chars 1 to 4 are passed
     * to items as font settings, and char 5 gives sortOp. repeatValue is space-separated: field 0
     * is a rule of W (word) and M (meaning) letters, field 1 is a repeat count, and field 3 is a
     * pipe-separated word list or _all_.
     */
    String settingsValue, repeatValue;
    /**
     * hdMeaning, hdWord, hdExample and hdRight change only how rows are drawn. onlyStar and
     * hdMemorized remove rows, so toggling them needs a rebuild. darkMode is recomputed on every
     * resume from the skin ID.
     */
    boolean hdMenu, hdRight, hdMeaning, hdWord, hdExample, rp0Checked, rpMoreChecked, onlyStar,
        hdMemorized, darkMode;
    /**
     * setOption refreshes this on every call made while in a card layout, so it holds the most
     * recent of 0 to 2.
     */
    int lastViewOp; //'단어 관리'를 해제했을때 사용할 이전 viewOp 기록.
    /**
     * Reset on each resume and passed to recordStudyTime on each pause, so every visible span is
     * recorded separately.
     */
    long studyStartTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar ab=getSupportActionBar();
        //액션바 감추기
        if(ab!=null) ab.hide();
        setContentView(R.layout.activity_wordlist);

        // -1 for viewOp and sortOp means "not yet read". onResume replaces them only if it finds
        // this collection's row.
        viewOp=-1;
        lastViewOp=-1;
        sortOp=-1;
        hdMenu=false;
        hdRight=false;
        hdMeaning=false;
        hdWord=false;
        hdMemorized=false;
        hdExample=false;
        rp0Checked=true;
        rpMoreChecked=false;
        WCID=-1;
        settingsValue="";
        onlyStar=false;
        // Default: say each word and then its meaning, once, for all words shown.
        repeatValue="WM 1 -1 _all_";

        try {
            common c = new common(this);
            Intent i = getIntent();
            // Read here only for the notice check below. onResume reads the extra again before
            // using it.
            WCID = i.getIntExtra("WCID", -1);

            String wordlistgetMyContent = c.readFile("" + getFilesDir(), "wordlistMy.txt");
            // The notice appears only for a built-in collection (ID below 10000) when the
            // wordlistMy.txt text read is empty. Any exception, including a failed read, is
            // swallowed so the screen still opens.
            if(WCID<10000 && wordlistgetMyContent.equals("")) c.showDialog("안내", "기본 제공 단어장에는 암기 기능이 없으며, " +
                    "암기를 위해서는 단어장을 추가해야 합니다.\n\n" +
                    "단어장 추가 방법: [단어장] 메뉴 - [새 단어장 만들기] 또는 이 화면에서 [자동으로 단어장 만들기] 선택\n\n" +
                    "이 메시지는 사용자가 추가한 단어장이 있으면 나타나지 않습니다.", "확인", null);
        } catch (Exception e){}
    }
    //wordcollectionsettings.java에서 설정 변경시 정상적으로 출력되려면 onResume()에서 이 함수를 부르고,
    //wordcollectionsettings.java에서 이 화면으로 돌아올시 onResume함수가 자동으로 변경 내용을 읽어들여서 자동으로 적용한다.
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Shown on every resume, including when the user returns from the settings or quiz
            // screens.
            Toast.makeText(this, "학습을 시작합니다. 본 화면을 종료하면 출석 인정용 학습 시간에 반영됩니다.", Toast.LENGTH_LONG).show();
            // The start mark for the span that onPause records.
            studyStartTime=System.currentTimeMillis();

            TextView top_text = (TextView) findViewById(R.id.top_text);
            common c = new common(this);
            // Skin ID 1 selects the dark theme. Any other value leaves the light layout as
            // inflated.
            int skinID=c.getSkinID("" + getFilesDir());

            //테마에 따른 화면 스타일 변경
            if(skinID==1) {
                ((LinearLayout) findViewById(R.id.layout)).setBackgroundResource(R.color.black);
                darkMode=true;
            } else darkMode=false;

            // Dark theme only: repaints backgrounds, label colours, divider bars and icons with
            // their dark variants.
            if(darkMode) {
                ((LinearLayout) findViewById(R.id.main_kwd_layout)).setBackgroundResource(R.drawable.layout_style0_dark);
                LinearLayout main_topLayout = (LinearLayout) findViewById(R.id.main_topLayout);
                LinearLayout main_autowordlist = (LinearLayout) findViewById(R.id.main_autowordlistbutton_layout);
                LinearLayout main_share = (LinearLayout) findViewById(R.id.main_share_layout);
                LinearLayout main_quiz = (LinearLayout) findViewById(R.id.main_quizbutton_layout);
                main_topLayout.setBackgroundResource(R.drawable.layout_style1_dark);
                main_autowordlist.setBackgroundResource(R.drawable.button_style01dark);
                main_share.setBackgroundResource(R.drawable.button_style01dark);
                main_quiz.setBackgroundResource(R.drawable.button_style01dark);


                TextView main_settings_sorttype = (TextView) findViewById(R.id.main_settings_sorttype);
                TextView main_hide_text = (TextView) findViewById(R.id.main_hide_text);
                TextView main_hide_0_text = (TextView) findViewById(R.id.main_hide_0_text);
                TextView main_hide_1_text = (TextView) findViewById(R.id.main_hide_1_text);
                TextView main_hide_2_text = (TextView) findViewById(R.id.main_hide_2_text);
                TextView main_filter_hidememorized_text = (TextView) findViewById(R.id.main_filter_hidealreadymemorized_text);
                TextView main_repeat_text = (TextView) findViewById(R.id.main_repeat_text);
                main_settings_sorttype.setTextColor(Color.rgb(255, 255, 255));
                main_hide_text.setTextColor(Color.rgb(255, 255, 255));
                main_hide_0_text.setTextColor(Color.rgb(255, 255, 255));
                main_hide_1_text.setTextColor(Color.rgb(255, 255, 255));
                main_hide_2_text.setTextColor(Color.rgb(255, 255, 255));
                main_filter_hidememorized_text.setTextColor(Color.rgb(255, 255, 255));
                main_repeat_text.setTextColor(Color.rgb(255, 255, 255));

                View main_settings_bar0 = (View) findViewById(R.id.main_settings_bar0);
                View main_settings_bar1 = (View) findViewById(R.id.main_settings_bar1);
                View main_bar0 = (View) findViewById(R.id.main_bar0);
                View main_hide_bar = (View) findViewById(R.id.main_hide_bar);
                View main_bar1 = (View) findViewById(R.id.main_bar1);
                View main_filter_bar = (View) findViewById(R.id.main_filter_bar);

                main_settings_bar0.setBackgroundResource(R.color.darkbar0);
                main_settings_bar1.setBackgroundResource(R.color.darkbar0);
                main_bar0.setBackgroundResource(R.color.darkbar1);
                main_hide_bar.setBackgroundResource(R.color.darkbar0);
                main_bar1.setBackgroundResource(R.color.darkbar0);
                main_filter_bar.setBackgroundResource(R.color.darkbar0);

                ImageView main_settings_sorttype_icon = (ImageView) findViewById(R.id.main_settings_sorttype_icon);
                ImageView main_star_check = (ImageView) findViewById(R.id.main_star_check);
                ImageView main_repeat_listen = (ImageView) findViewById(R.id.main_repeat_listen);

                main_settings_sorttype_icon.setImageResource(R.drawable.down_dark);
                main_star_check.setImageResource(R.drawable.star_0_dark);
                main_repeat_listen.setImageResource(R.drawable.listen_dark);
            }

            // Built-in and user collection files are concatenated and split on tabs, so each
            // file's text must end with a tab for rows to stay seven fields apart. The rows autoWC
            // writes do end with one.
            String chWC = c.readFile("" + getFilesDir(), "wordlist.txt"); //기본제공 단어장
            String chWCMy = c.readFile("" + getFilesDir(), "wordlistMy.txt"); //사용자 추가 단어장
            Intent i2 = getIntent();
            WCID = i2.getIntExtra("WCID", -1);

            // Fields per row: 0 is the ID, 1 the name, 3 the word count and 6 the settings string.
            // Rows are matched by comparing field 0 with WCID as text.
            String[] chWCSpl = (chWC + chWCMy).split("\t");
            for (int i3 = 0; i3 < chWCSpl.length / 7; i3++) {
                if (!chWCSpl[i3 * 7].equals("" + WCID)) continue;
                settingsValue = chWCSpl[i3 * 7 + 6];
                thisWCname = chWCSpl[i3 * 7 + 1];
                // User collections (ID 10000 or more) get a study prefix in the title, while
                // built-in ones show the bare name.
                if (WCID < 10000) top_text.setText(thisWCname);
                else top_text.setText("학습: " + thisWCname);
                // parseInt throws on a non-numeric count, and the outer catch then skips the rest
                // of onResume, including creating the speech engines.
                wordCount = Integer.parseInt(chWCSpl[i3 * 7 + 3]);

                // A character other than 0, 1 or 2 leaves viewOp unchanged (-1 on first resume).
                // Example: a settings string starting with '1' and holding '2' at index 5 gives
                // viewOp 1 and sortOp 2.
                char viewOpRead = settingsValue.charAt(0);
                if (viewOpRead == '0') viewOp = 0;
                else if (viewOpRead == '1') viewOp = 1;
                else if (viewOpRead == '2') viewOp = 2;

                char sortOpRead = settingsValue.charAt(5);
                if (sortOpRead == '0') sortOp = 0;
                else if (sortOpRead == '1') sortOp = 1;
                else if (sortOpRead == '2') sortOp = 2;
                else if (sortOpRead == '3') sortOp = 3;
                // The list is built only when a matching row exists. With no match, the list stays
                // as it was.
                setOption(true);
                break;
            }

            LinearLayout autoWCLayout = (LinearLayout) findViewById(R.id.main_autowordlistlayout);
            LinearLayout quizLayout = (LinearLayout) findViewById(R.id.main_quizlayout);
            // Auto-create is offered only for built-in collections.
            if(WCID>=10000) {
                autoWCLayout.setVisibility(View.GONE);
            }
            // The quiz is offered only for IDs from 10000 up to, but not including, 100000000.
            if(WCID<10000 || WCID>=100000000) {
                quizLayout.setVisibility(View.GONE);
            }

            // Both calls are guarded by null checks, so repeated resumes reuse the engines.
            newTTS();
            newTTS0();
        } catch (Exception e){}
    }
    /**
     * Creates tts once. The init callback sets English, but repeatListen switches the language per
     * utterance anyway. Construction failures are swallowed, leaving tts null.
     */
    public void newTTS() {
        try {
            if(tts==null) {
                tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        try {
                            tts.setLanguage(Locale.ENGLISH);
                        } catch (Exception e){}
                    }
                });
            }
        } catch (Exception e){}
    }
    /**
     * Same lazy creation for tts0. setOption also calls this before handing tts0 to items, so the
     * engine items get may not have finished initializing.
     */
    public void newTTS0() {
        try {
            if(tts0==null) {
                tts0 = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        try {
                            tts0.setLanguage(Locale.ENGLISH);
                        } catch (Exception e){}
                    }
                });
            }
        } catch (Exception e){}
    }
    @Override
    public void onPause() {
        // Records the time since the studyStartTime set in onResume. Leaving for another screen
        // counts as the end of a span.
        super.onPause();
        try {
            common c = new common(this);
            c.recordStudyTime(studyStartTime, "" + getFilesDir());
        } catch (Exception e){}
    }
    /**
     * In order, this method: highlights the mode icon; when changed, creates new lists and a
     * matching adapter; loads memorized flags; when changed, fills and sorts the list, and
     * otherwise updates display flags on existing items; notifies the adapter; and syncs the
     * settings panel icons. Any exception aborts the remaining steps silently.
     */
    public void setOption(boolean changed) { //changed가 true이면 목록과 어댑터를 새로 만든다.
        try {
            common c = new common(this);

            // Mode 3 is never saved here, so manageWords can return to the card layout last used.
            if(viewOp==0 || viewOp==1 || viewOp==2) {
                lastViewOp=viewOp;
            }
            ImageView main_settings_icon0 = (ImageView) findViewById(R.id.main_settings_icon0);
            ImageView main_settings_icon1 = (ImageView) findViewById(R.id.main_settings_icon1);
            ImageView main_settings_icon2 = (ImageView) findViewById(R.id.main_settings_icon2);

            ListView list = (ListView)findViewById(R.id.main_list);
            // Captured before any rebuild so the scroll position can be restored after the adapter
            // is replaced.
            int index = list.getFirstVisiblePosition();

            // All three icons are reset first, so only the icon for the current mode ends up
            // highlighted below.
            if(darkMode) {
                main_settings_icon0.setImageResource(R.drawable.wctype_0_dark);
                main_settings_icon1.setImageResource(R.drawable.wctype_1_dark);
                main_settings_icon2.setImageResource(R.drawable.wctype_2_dark);
            } else {
                main_settings_icon0.setImageResource(R.drawable.wctype_0);
                main_settings_icon1.setImageResource(R.drawable.wctype_1);
                main_settings_icon2.setImageResource(R.drawable.wctype_2);
            }

            TextView top_manageword = (TextView) findViewById(R.id.top_manageword);

            // Both lists and the adapter are replaced in the same call. Items for the other mode's
            // list are never filled, so that list stays empty.
            if(changed) {
                wl = new ArrayList<wordlist_content>();
                wls = new ArrayList<wordlist_simple_content>();
            }

            // Each mode selects its own adapter class. Mode 3 uses wls, while modes 0 to 2 share
            // wl.
            if (viewOp == 0) {
                main_settings_icon0.setImageResource(R.drawable.wctype_0_on);
                top_manageword.setText("단어 관리");
                if(changed) adap = new wordlist_0_adap(this, wl);
            } else if (viewOp == 1) {
                main_settings_icon1.setImageResource(R.drawable.wctype_1_on);
                top_manageword.setText("단어 관리");
                if(changed) adap = new wordlist_1_adap(this, wl);
            } else if (viewOp == 2) {
                main_settings_icon2.setImageResource(R.drawable.wctype_2_on);
                top_manageword.setText("단어 관리");
                if(changed) adap = new wordlist_2_adap(this, wl);
            } else if (viewOp == 3) {
                top_manageword.setText("학습 모드");
                if(changed) adap = new wordlist_simple_adap(this, wls);
            }

            if(changed) list.setAdapter(adap);

            //현재 단어장에 대한 기억 단어 가져오기
            ArrayList<Boolean> ml = new ArrayList<Boolean>();
            String mGetContent=c.readFile(""+getFilesDir(), "memorize.txt");
            boolean thisWCID_exist=false;
            // In memorize.txt, records are separated by a double tab and fields within a record by
            // single tabs. Field 0 is the collection ID. The last space-separated token of the
            // last field holds one character per word, and 'o' means memorized: for example "oxo"
            // gives true, false, true.
            if(mGetContent.endsWith("\t\t")) mGetContent=mGetContent.substring(0, mGetContent.length()-2);
            String[] mGetSpl = mGetContent.split("\t\t");
            for(int i=0; i<mGetSpl.length; i++) {
                String[] mGetSetting=mGetSpl[i].split("\t");
                if(!mGetSetting[0].equals(""+WCID)) continue;
                String[] mGetParse=mGetSetting[mGetSetting.length-1].split(" ");
                for(int i2=0; i2<mGetParse[mGetParse.length-1].length(); i2++) {
                    if(mGetParse[mGetParse.length-1].charAt(i2)=='o') ml.add(true);
                    else ml.add(false);
                }
                thisWCID_exist=true;
                break;
            }
            // With no record for this collection, wordCount false flags are used, so nothing shows
            // as memorized.
            if(!thisWCID_exist) {
                for(int i=0; i<wordCount; i++) {
                    ml.add(false);
                }

            }

            // Word rows have nine tab-separated fields: 0 word, 1 collection ID, 2 integer word
            // class, 3 meanings, 4 pronunciation, 5 example, 6 example translation, and 8 star,
            // where "1" means starred. As with the collection files, row alignment requires the
            // first file to end with a tab.
            String chWords = c.readFile(""+getFilesDir(), "words.txt");
            String chWordsMy = c.readFile(""+getFilesDir(), "wordsMy.txt");
            String[] chGetSpl = (chWords+chWordsMy).split("\t");
            // The keyword is lower-cased with spaces removed and matched against the word and
            // meanings normalized the same way. For example, "ice cream" matches a word "Ice
            // Cream".
            String kwd = ((EditText) findViewById(R.id.main_kwd)).getText().toString().toLowerCase().replaceAll(" ", "");

            // Makes sure tts0 exists before it is stored in every item below.
            newTTS0();
            if(changed) {
                // Counts every word of this collection, including filtered-out ones. It is
                // incremented before the filter so it keeps pointing at the right memorized flag.
                int index2 = -1;
                for (int i = 0; i < chGetSpl.length / 9; i++) { //wl에다가 옵션을 기반으로 ArrayList 집어넣기
                    if (("" + WCID).equals(chGetSpl[i * 9 + 1])) {
                        index2++;
                        // A word is skipped when the keyword is non-empty and found in neither the
                        // word nor its meanings, when star-only is on and the word is unstarred,
                        // or when hide-memorized is on and the word is memorized.
                        if (!chGetSpl[i * 9].toLowerCase().replaceAll(" ", "").contains(kwd) &&
                                !chGetSpl[i * 9 + 3].toLowerCase().replaceAll(" ", "").contains(kwd) &&
                                !kwd.replaceAll(" ", "").equals("")
                                || (onlyStar && chGetSpl[i*9+8].equals("0"))
                                || (hdMemorized && ml.get(index2))
                        ) continue;
                        if (viewOp == 0 || viewOp == 1 || viewOp == 2) {
                            wordlist_content wlAdd = new wordlist_content();
                            wlAdd.setWord(chGetSpl[i * 9]);
                            wlAdd.setWCID(WCID);
                            wlAdd.setWordClass(Integer.parseInt(chGetSpl[i * 9 + 2]));
                            // Three digits in the order meaning, word, example, where '0' means
                            // hidden. For example, hiding only the word gives "101".
                            wlAdd.setShowSettings("" + (hdMeaning ? "0" : "1") + (hdWord ? "0" : "1") + (hdExample ? "0" : "1"));
                            // Passes chars 1 to 4 of the settings string, so that string must be
                            // at least five characters long.
                            wlAdd.setFontSettings(settingsValue.substring(1, 5));
                            wlAdd.setStar(chGetSpl[i * 9 + 8].equals("1"));
                            // Memorized state is carried as a drawable ID, and the sort
                            // comparators below compare these IDs.
                            wlAdd.setMemorizedImage(ml.get(index2) ? R.drawable.check : R.drawable.transparent); //기억했음/아직 못 외웠음
                            wlAdd.setHideRight(hdRight);
                            wlAdd.setPronunciation(chGetSpl[i * 9 + 4]);
                            wlAdd.setMeanings(chGetSpl[i * 9 + 3]);
                            wlAdd.setExample(chGetSpl[i * 9 + 5]);
                            wlAdd.setExampleKorean(chGetSpl[i * 9 + 6]);
                            wlAdd.setFP("" + getFilesDir());
                            wlAdd.setTTS(tts0);
                            wlAdd.setInit(changed);
                            wl.add(wlAdd);
                        } else {
                            // Management rows start unchecked in mode 0, with the modify control
                            // shown and the delete control hidden.
                            wordlist_simple_content wlAdd = new wordlist_simple_content();
                            wlAdd.setWord(chGetSpl[i * 9]);
                            wlAdd.setWCID(""+WCID);
                            wlAdd.setWordClass(Integer.parseInt(chGetSpl[i * 9 + 2]));
                            wlAdd.setShowCheck(false);
                            wlAdd.setHideModify(false);
                            wlAdd.setHideDelete(true);
                            wlAdd.setPronunciation(chGetSpl[i * 9 + 4]);
                            wlAdd.setMeanings(chGetSpl[i * 9 + 3]);
                            wlAdd.setExample(chGetSpl[i * 9 + 5]);
                            wlAdd.setExampleKorean(chGetSpl[i * 9 + 6]);
                            wlAdd.setFP("" + getFilesDir());
                            wlAdd.setChecked(false);
                            wlAdd.setMode(0);
                            wls.add(wlAdd);
                        }
                    }
                }

            } else if(viewOp==0 || viewOp==1 || viewOp==2) { //목록을 새로 만들지 않고 표시 옵션만 변경
                for (int i = 0; i < wl.size(); i++) {
                    wordlist_content wlAdd = wl.get(i);
                    wlAdd.setShowSettings("" + (hdMeaning ? "0" : "1") + (hdWord ? "0" : "1") + (hdExample ? "0" : "1"));
                    wlAdd.setHideRight(hdRight);
                }
            }

            TextView main_settings_sorttype = (TextView) findViewById(R.id.main_settings_sorttype);
            // Sorting runs only on a rebuild. Card modes compare lower-cased words, while mode 3
            // compares words case-sensitively. A comparator that throws treats the pair as equal.
            if (changed) {
                if (viewOp == 0 || viewOp == 1 || viewOp == 2) {
                    if (sortOp == 0) {
                        Collections.sort(wl, new Comparator<wordlist_content>() {
                            @Override
                            public int compare(wordlist_content t1, wordlist_content t2) {
                                try {
                                    return t1.getWord().toLowerCase().compareTo(t2.getWord().toLowerCase());
                                } catch (Exception e){ return 0; }
                            }
                        });
                        main_settings_sorttype.setText("ABC순");
                    } else if (sortOp == 1) {
                        // Unmemorized (transparent image) rows go before memorized (check image)
                        // rows. Rows with the same state are ordered by word.
                        Collections.sort(wl, new Comparator<wordlist_content>() {
                            @Override
                            public int compare(wordlist_content t1, wordlist_content t2) {
                                try {
                                    if (t1.getMemorizedImage() == R.drawable.transparent && t2.getMemorizedImage() == R.drawable.check) {
                                        return -1;
                                    } else if (t1.getMemorizedImage() == R.drawable.check && t2.getMemorizedImage() == R.drawable.transparent) {
                                        return 1;
                                    } else {
                                        return t1.getWord().toLowerCase().compareTo(t2.getWord().toLowerCase());
                                    }
                                } catch (Exception e){ return 0; }
                            }
                        });
                        main_settings_sorttype.setText("미암기순");
                    } else if (sortOp == 2) {
                        // Word class is compared as an integer, ascending. Ties are ordered by
                        // word.
                        Collections.sort(wl, new Comparator<wordlist_content>() {
                            @Override
                            public int compare(wordlist_content t1, wordlist_content t2) {
                                try {
                                    if (t1.getWordClass() < t2.getWordClass()) {
                                        return -1;
                                    } else if (t1.getWordClass() > t2.getWordClass()) {
                                        return 1;
                                    } else {
                                        return t1.getWord().toLowerCase().compareTo(t2.getWord().toLowerCase());
                                    }
                                } catch (Exception e){ return 0; }
                            }
                        });
                        main_settings_sorttype.setText("품사순");
                    } else if (sortOp == 3) {
                        // Memorized state is compared first, then word class, then word. For
                        // example, an unmemorized class-3 word comes before a memorized class-1
                        // word.
                        Collections.sort(wl, new Comparator<wordlist_content>() {
                            @Override
                            public int compare(wordlist_content t1, wordlist_content t2) {
                                try {
                                    if (t1.getMemorizedImage() == R.drawable.transparent && t2.getMemorizedImage() == R.drawable.check) {
                                        return -1;
                                    } else if (t1.getMemorizedImage() == R.drawable.check && t2.getMemorizedImage() == R.drawable.transparent) {
                                        return 1;
                                    } else if (t1.getWordClass() < t2.getWordClass()) {
                                        return -1;
                                    } else if (t1.getWordClass() > t2.getWordClass()) {
                                        return 1;
                                    } else {
                                        return t1.getWord().toLowerCase().compareTo(t2.getWord().toLowerCase());
                                    }
                                } catch (Exception e){ return 0; }
                            }
                        });
                        main_settings_sorttype.setText("미암기->품사");
                    }
                } else if(viewOp==3) {
                    if(sortOp==0 || sortOp==1) { //simple 모드에서는 미암기순을 ABC순으로 대체함.
                        Collections.sort(wls, new Comparator<wordlist_simple_content>() {
                            @Override
                            public int compare(wordlist_simple_content t1, wordlist_simple_content t2) {
                                try {
                                    return t1.getWord().compareTo(t2.getWord());
                                } catch (Exception e){ return 0; }
                            }
                        });
                        main_settings_sorttype.setText("ABC순");
                    } else if(sortOp==2 || sortOp==3) {
                        Collections.sort(wls, new Comparator<wordlist_simple_content>() {
                            @Override
                            public int compare(wordlist_simple_content t1, wordlist_simple_content t2) {
                                try {
                                    if (t1.getWordClass() < t2.getWordClass()) {
                                        return -1;
                                    } else if (t1.getWordClass() > t2.getWordClass()) {
                                        return 1;
                                    } else {
                                        return t1.getWord().compareTo(t2.getWord());
                                    }
                                } catch (Exception e){ return 0; }
                            }
                        });
                        main_settings_sorttype.setText("품사순");
                    }
                }
            }
            // Shown on every call while sortOp is 3, including display-only toggles.
            if(sortOp==3) {
                Toast.makeText(this, "단어 관리 모드에서는 암기 여부가 표시되지 않으므로 정렬 순서가 바뀔 있습니다.", Toast.LENGTH_LONG).show();
            }

            // Must follow the list changes so the ListView redraws with the new rows or flags.
            adap.notifyDataSetChanged();
            // The position saved at the start is restored only after a rebuild. Display-only
            // refreshes keep the current scroll.
            if(changed) list.setSelectionFromTop(index, 0);

            ImageView main_settings_hidemenu = (ImageView) findViewById(R.id.main_settings_hidemenu);
            ImageView main_hide_0_check = (ImageView) findViewById(R.id.main_hide_0_check);
            ImageView main_hide_1_check = (ImageView) findViewById(R.id.main_hide_1_check);
            ImageView main_hide_2_check = (ImageView) findViewById(R.id.main_hide_2_check);
            ImageView main_filter_hidealreadymemorized_check = (ImageView) findViewById(R.id.main_filter_hidealreadymemorized_check);
            ImageView main_settings_hideright = (ImageView) findViewById(R.id.main_settings_hideright);

            LinearLayout main_settingDetail = (LinearLayout) findViewById(R.id.main_settingDetail);
            // hdMenu collapses the settings detail panel, and the icon changes to offer the
            // opposite action.
            if (hdMenu) {
                main_settingDetail.setVisibility(View.GONE);
                main_settings_hidemenu.setImageResource(R.drawable.menushow);
            } else {
                main_settingDetail.setVisibility(View.VISIBLE);
                main_settings_hidemenu.setImageResource(R.drawable.menuhide);
            }
            // The check icons mirror the hide and filter flags in the theme's variant.
            if(darkMode) {
                if (hdMeaning) main_hide_0_check.setImageResource(R.drawable.check_1_dark);
                else main_hide_0_check.setImageResource(R.drawable.check_0_dark);
                if (hdWord) main_hide_1_check.setImageResource(R.drawable.check_1_dark);
                else main_hide_1_check.setImageResource(R.drawable.check_0_dark);
                if (hdExample) main_hide_2_check.setImageResource(R.drawable.check_1_dark);
                else main_hide_2_check.setImageResource(R.drawable.check_0_dark);
                if (hdMemorized) main_filter_hidealreadymemorized_check.setImageResource(R.drawable.check_1_dark);
                else main_filter_hidealreadymemorized_check.setImageResource(R.drawable.check_0_dark);
            } else {
                if (hdMeaning) main_hide_0_check.setImageResource(R.drawable.check_1);
                else main_hide_0_check.setImageResource(R.drawable.check_0);
                if (hdWord) main_hide_1_check.setImageResource(R.drawable.check_1);
                else main_hide_1_check.setImageResource(R.drawable.check_0);
                if (hdExample) main_hide_2_check.setImageResource(R.drawable.check_1);
                else main_hide_2_check.setImageResource(R.drawable.check_0);
                if (hdMemorized) main_filter_hidealreadymemorized_check.setImageResource(R.drawable.check_1);
                else main_filter_hidealreadymemorized_check.setImageResource(R.drawable.check_0);
            }

            // The icon shows the action a tap will take: show when the right side is hidden, hide
            // otherwise.
            if (hdRight) {
                main_settings_hideright.setImageResource(R.drawable.rightshow);
            } else {
                main_settings_hideright.setImageResource(R.drawable.righthide);
            }
        } catch(Exception e){}
    }
    /**
     * type0, type1 and type2 switch the card layout and rebuild, because each layout uses a
     * different adapter class.
     */
    public void type0(View v) {
        try {
            viewOp = 0;
            setOption(true);
        } catch(Exception e){}
    }
    public void type1(View v) {
        try {
            viewOp = 1;
            setOption(true);
        } catch(Exception e){}
    }
    public void type2(View v) {
        try {
            viewOp = 2;
            setOption(true);
        } catch(Exception e){}
    }
    /**
     * Menu item IDs are the sortOp values themselves. Mode 3 offers only IDs 0 and 2, because its
     * sorting cannot use memorized state.
     */
    public void setOrder(View v) {
        try {
            PopupMenu p = new PopupMenu(getApplicationContext(), v);
            Menu m = p.getMenu();
            if (viewOp == 0 || viewOp == 1 || viewOp == 2) {
                m.add(0, 0, 0, "ABC순");
                m.add(0, 1, 0, "미암기순");
                m.add(0, 2, 0, "품사순");
                m.add(0, 3, 0, "미암기->품사");
            } else if(viewOp==3) {
                m.add(0, 0, 0, "ABC순");
                m.add(0, 2, 0, "품사순");
            }

            p.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        // The chosen item ID becomes sortOp directly, and the rebuild re-sorts the
                        // list.
                        sortOp = item.getItemId();
                        setOption(true);
                        return false;
                    } catch(Exception e){ return false; }
                }
            });
            p.show();
        } catch(Exception e){}
    }
    /**
     * Display-only toggle, so the list is not rebuilt.
     */
    public void hideMenu(View v) {
        try {
            if(hdMenu) hdMenu=false;
            else hdMenu=true;
            setOption(false);
        } catch(Exception e){}
    }
    /**
     * Flips hdRight, which setOption(false) copies onto every existing card row.
     */
    public void hideRight(View v) {
        try {
            if(hdRight) hdRight=false;
            else hdRight=true;
            setOption(false);
        } catch(Exception e){}
    }
    /**
     * Opens the settings screen for this collection. When the user returns, onResume re-reads the
     * collection row and rebuilds.
     */
    public void moreSettings(View v) {
        try {
            Intent intent = new Intent(this, wordcollectionsettings.class);
            intent.putExtra("WCID", WCID);
            startActivity(intent);
        } catch(Exception e){}
    }
    /**
     * hide0, hide1 and hide2 flip meaning, word and example visibility respectively, then refresh
     * only the display flags.
     */
    public void hide0(View v) {
        try {
            if(hdMeaning) hdMeaning=false;
            else hdMeaning=true;
            setOption(false);
        } catch(Exception e){}
    }
    public void hide1(View v) {
        try {
            if(hdWord) hdWord=false;
            else hdWord=true;
            setOption(false);
        } catch(Exception e){}
    }
    public void hide2(View v) {
        try {
            if (hdExample) hdExample = false;
            else hdExample = true;
            setOption(false);
        } catch(Exception e){}
    }
    /**
     * A filter, so a full rebuild is needed to add or drop rows.
     */
    public void hideMemorized(View v) {
        try {
            if(hdMemorized) hdMemorized=false;
            else hdMemorized=true;
            setOption(true);
        } catch(Exception e){}
    }
    /**
     * The star icon is updated here rather than in setOption. The "on" image is the same in both
     * themes.
     */
    public void starOnly(View v) {
        try {
            ImageView main_star_check=(ImageView)findViewById(R.id.main_star_check);
            if(onlyStar) {
                onlyStar=false;
                if(darkMode) main_star_check.setImageResource(R.drawable.star_0_dark);
                else main_star_check.setImageResource(R.drawable.star_0);
            } else {
                onlyStar=true;
                main_star_check.setImageResource(R.drawable.star_1);
            }
            setOption(true);
        } catch(Exception e){}
    }
    /**
     * Builds "word:meaning" entries for the shown words selected by repeatValue, expands them by
     * the rule and repeat count, and queues them on tts. Only rows currently in the list (after
     * filtering) can be spoken.
     */
    public void repeatListen(View v) {
        try {
            common c = new common(this);

            String[] repeatValueSpl = repeatValue.split(" ");
            String repeatRule = repeatValueSpl[0];
            int repeatCount= Integer.parseInt(repeatValueSpl[1]);
            // Selected words are lower-cased and compared with lower-cased row words. If the first
            // entry is _all_, every row matches.
            String[] selectedWords= repeatValueSpl[3].toLowerCase().split("\\|");

            ArrayList<String> repeatArr=new ArrayList<String>();
            if(viewOp==0 || viewOp==1 || viewOp==2) {
                for (int i = 0; i < wl.size(); i++) {
                    for (int i2 = 0; i2 < selectedWords.length; i2++) {
                        if (wl.get(i).getWord().toLowerCase().equals(selectedWords[i2]) || selectedWords[0].equals("_all_")) {
                            // Word and meaning are joined with a colon and split again below. Only
                            // the text before any further colon in the meaning reaches the queue.
                            repeatArr.add(wl.get(i).getWord() + ":" + wl.get(i).getMeanings());
                            break;
                        }
                    }
                }
            } else if(viewOp==3) {
                for (int i = 0; i < wls.size(); i++) {
                    for (int i2 = 0; i2 < selectedWords.length; i2++) {
                        if (wls.get(i).getWord().toLowerCase().equals(selectedWords[i2]) || selectedWords[0].equals("_all_")) {
                            repeatArr.add(wls.get(i).getWord() + ":" + wls.get(i).getMeanings());
                            break;
                        }
                    }
                }
            }

            //위 사항 기반으로 ArrayList인 listenLW 만들기.
            ArrayList<String> listenLW=new ArrayList<String>();
            // For each entry, the rule is applied repeatCount times. Example: rule "WM", count 1
            // and the entries apple and pear give apple, apple's meaning, pear, pear's meaning.
            for(int i=0; i<repeatArr.size(); i++) { //반복하는 단어에 대하여 반복.
                for(int i2=0; i2<repeatCount; i2++) { //반복.
                    for(int i3=0; i3<repeatRule.length(); i3++) { //반복.
                        String[] repeatArrSpl=repeatArr.get(i).split(":");
                        if(repeatRule.charAt(i3)=='W') listenLW.add(repeatArrSpl[0]);
                        else if(repeatRule.charAt(i3)=='M'){
                            // A part-of-speech tag preceded by a space becomes a comma separator,
                            // and a tag at the start is dropped. Example: "[명] A [동] B" becomes "
                            // A,  B".
                            listenLW.add(repeatArrSpl[1]
                                    .replaceAll(" \\[명]", ", ") //명사
                                    .replaceAll("\\[명]", "")
                                    .replaceAll(" \\[동]", ", ") //동사
                                    .replaceAll("\\[동]", "")
                                    .replaceAll(" \\[형]", ", ") //형용사
                                    .replaceAll("\\[형]", "")
                                    .replaceAll(" \\[부]", ", ") //부사
                                    .replaceAll("\\[부]", "")
                                    .replaceAll(" \\[전]", ", ") //전치사
                                    .replaceAll("\\[전]", "")
                                    .replaceAll(" \\[접]", ", ") //접속사
                                    .replaceAll("\\[접]", "")
                                    .replaceAll(" \\[대]", ", ") //대명사
                                    .replaceAll("\\[대]", "")
                                    .replaceAll(" \\[감]", ", ") //감탄사
                                    .replaceAll("\\[감]", ""));
                        }
                    }
                }
            }

            // The first two space-separated values of settings.txt are parsed as pitch and speech
            // rate. A missing or non-numeric value throws, and nothing is spoken.
            String getSettings = c.readFile("" + getFilesDir(), "settings.txt");
            String[] getSettingsSpl=getSettings.split(" ");

            tts.setPitch(Float.parseFloat(getSettingsSpl[0]));
            tts.setSpeechRate(Float.parseFloat(getSettingsSpl[1]));

            Toast.makeText(this, "현재 표시된 모든 단어가 단어-뜻 순서대로 1회씩 재생됩니다.", Toast.LENGTH_SHORT).show();
            // Language and pause follow position parity, not whether the entry came from W or M.
            // Even positions use English with a 500 ms pause, and odd positions use Korean with a
            // 1000 ms pause. With rule "WM", parity matches word then meaning.
            for(int i=0; i<listenLW.size(); i++) {
                if(i%2==0) tts.setLanguage(Locale.ENGLISH);
                else tts.setLanguage(Locale.KOREAN);
                // QUEUE_ADD appends to anything still playing, so pressing the button again
                // lengthens the queue rather than restarting it.
                tts.speak(listenLW.get(i), TextToSpeech.QUEUE_ADD, null);
                if(i%2==0) tts.playSilence(500, TextToSpeech.QUEUE_ADD, null);
                else tts.playSilence(1000, TextToSpeech.QUEUE_ADD, null);
            }

        } catch (Exception e){}
    }
    /**
     * Asks for a number of words per new collection, then splits the shown words into new user
     * collections. Words already in any user collection are skipped. The new word rows are
     * appended to wordsMy.txt and the new collection rows to wordlistMy.txt.
     */
    public void autoWC(View v) { //단어장 자동으로 만들기
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View autoWCDialogLayout = inflater.inflate(R.layout.edittext, null);
            AlertDialog.Builder autoWCA = new AlertDialog.Builder(this);
            autoWCA.setTitle("이 단어장을 이용해 단어장 자동 생성");
            autoWCA.setView(autoWCDialogLayout);

            common c = new common(this);
            c.editTextDarkmode(autoWCDialogLayout, ""+getFilesDir());

            int maxWords=50;
            // The upper limit rises from 50 to 200 only when VIP.txt reads exactly "1".
            if(c.readFile(""+getFilesDir(), "VIP.txt").equals("1")) maxWords=200;

            TextView edittext_info = (TextView)autoWCDialogLayout. findViewById(R.id.edittext_info);
            edittext_info.setText("단어장 1개당 단어 개수 입력 (10~"+maxWords+
                    (maxWords==50 ? "개, VIP 유저는 최대 200개)" : "개)"));
            final EditText et=(EditText)autoWCDialogLayout.findViewById(R.id.edittext_edittext);
            // Pre-filled default, which lies inside the accepted 10 to max range.
            et.setText("30");
            TextView edittext_okbtn = (TextView)autoWCDialogLayout.findViewById(R.id.edittext_okbtn);
            edittext_okbtn.setText("만들기");
            final AlertDialog layoutD = autoWCA.create();
            // The span end 20 equals the title's character count, so a changed title needs a
            // matching end index.
            if(darkMode) {
                layoutD.getWindow().setBackgroundDrawableResource(R.color.black);
                SpannableStringBuilder ssb = new SpannableStringBuilder("이 단어장을 이용해 단어장 자동 생성");
                ssb.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, 20, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                layoutD.setTitle(ssb);
            }

            // A final copy lets the click listener read the limit.
            final int maxWords_=maxWords;
            edittext_okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        common c = new common(getApplicationContext());

                        if (!et.getText().toString().equals("")) { //1개당 단어 개수 입력
                            // A non-numeric entry throws NumberFormatException, which the catch
                            // below reports as a request to enter a number. Any other exception in
                            // the handler shows the same message.
                            int wordCount = Integer.parseInt(et.getText().toString());
                            // Counts outside 10 to the limit fall through to the range message.
                            if (wordCount >= 10 && wordCount <= maxWords_) {
                                String wordlistMyGetContent = c.readFile("" + getFilesDir(), "wordsMy.txt");
                                String[] wordlistMyGetSetting = wordlistMyGetContent.split("\t");

                                ArrayList<String> myWCWordsAl = new ArrayList<String>(); //사용자 단어장 단어
                                // Field 0 of each nine-field row of wordsMy.txt, that is, every
                                // word in all user collections.
                                for (int i = 0; i < wordlistMyGetSetting.length / 9; i++) {
                                    myWCWordsAl.add(wordlistMyGetSetting[i * 9]);
                                }
                                // Natural, case-sensitive order. The merge below needs this and
                                // the current words in the same order.
                                Collections.sort(myWCWordsAl);

                                //비교하는 단어와 추가하는 단어의 순서를 맞추기 위해 현재 단어장을 단어순으로 정렬한 복사본
                                ArrayList<wordlist_content> thisWCSorted = new ArrayList<wordlist_content>(wl);
                                // Sorted with the same case-sensitive order as thisWCWordsAl, so
                                // index i refers to the same word in both lists.
                                Collections.sort(thisWCSorted, new Comparator<wordlist_content>() {
                                    @Override
                                    public int compare(wordlist_content t1, wordlist_content t2) {
                                        return t1.getWord().compareTo(t2.getWord());
                                    }
                                });

                                ArrayList<String> thisWCWordsAl = new ArrayList<String>(); //현재 단어장 단어
                                for (int i = 0; i < thisWCSorted.size(); i++) {
                                    thisWCWordsAl.add(thisWCSorted.get(i).getWord());
                                }
                                Collections.sort(thisWCWordsAl);

                                //여기서 myWCWordsAl에 중복되지 않는 단어만 새롭게 단어장에 **사용자 단어장**에 추가한다.
                                String myWCtoAdd = "";
                                String toAdd_wordCount = ""; //새 단어장별 단어 개수 (공백 구분)
                                // toAdd_thisWCIndex walks the current words and myWCIndex walks
                                // the user words. allWCIndex counts words added, and
                                // toAdd_WCWordCount counts words in the collection being filled.
                                int toAdd_thisWCIndex = 0, toAdd_WCWordCount = 0, allWCIndex = 0, myWCIndex = 0;
                                int nextWCID=c.getNextWCID(""+getFilesDir());

                                // Sorted merge. When the current word equals the user word, it is
                                // skipped. When it is greater and the user list has more entries,
                                // the user pointer advances. Otherwise the current word is added.
                                while (toAdd_thisWCIndex < thisWCWordsAl.size()) {
                                    // Closes a chunk each time the added count reaches a multiple
                                    // of wordCount. Example: 25 words with a size of 10 give "10
                                    // 10 5 " once the final chunk is appended below.
                                    if (toAdd_WCWordCount > 0 && allWCIndex % wordCount == 0) {
                                        toAdd_wordCount = toAdd_wordCount + toAdd_WCWordCount + " ";
                                        toAdd_WCWordCount = 0;
                                    }

                                    // With no user words at all, every current word is added.
                                    if (myWCWordsAl.size() > 0) {
                                        String thisWCTest = thisWCWordsAl.get(toAdd_thisWCIndex);
                                        String myWCTest = myWCWordsAl.get(myWCIndex);

                                        // Both conditions together: current word is at least the
                                        // user word, and either they are equal or the user pointer
                                        // is not on its last entry. Past the last user word, the
                                        // remaining greater words are added.
                                        if (thisWCTest.compareTo(myWCTest) >= 0 && (thisWCTest.compareTo(myWCTest) <= 0 || myWCIndex < myWCWordsAl.size() - 1)) {
                                            if (thisWCTest.equals(myWCTest)) {
                                                // The user pointer stays on its last entry, so later
                                                // current words are still compared against it.
                                                if (myWCIndex < myWCWordsAl.size() - 1) myWCIndex++;
                                                toAdd_thisWCIndex++;
                                                continue;
                                            } else if (myWCIndex < myWCWordsAl.size() - 1) {
                                                myWCIndex++;
                                                continue;
                                            }
                                        }
                                    }
                                    // The new word row uses collection ID nextWCID + allWCIndex /
                                    // wordCount. Example: size 30 and the 45th added word
                                    // (allWCIndex 44) give nextWCID + 1. Field 7 is written as "-"
                                    // and the star as "0".
                                    myWCtoAdd = myWCtoAdd + thisWCSorted.get(toAdd_thisWCIndex).getWord() + "\t" +
                                            (nextWCID + (allWCIndex / wordCount)) + "\t" +
                                            thisWCSorted.get(toAdd_thisWCIndex).getWordClass() + "\t" +
                                            thisWCSorted.get(toAdd_thisWCIndex).getMeanings() + "\t" +
                                            thisWCSorted.get(toAdd_thisWCIndex).getPronunciation() + "\t" +
                                            thisWCSorted.get(toAdd_thisWCIndex).getExample() + "\t" +
                                            thisWCSorted.get(toAdd_thisWCIndex).getExampleKorean() + "\t-\t0\t";
                                    allWCIndex++;
                                    toAdd_thisWCIndex++;
                                    toAdd_WCWordCount++;
                                }

                                // Appends the last, possibly partial chunk.
                                toAdd_wordCount = toAdd_wordCount + toAdd_WCWordCount + " ";
                                // Nothing is written when every shown word already exists in a
                                // user collection, and the dialog stays open.
                                if (allWCIndex == 0) {
                                    Toast.makeText(getApplicationContext(), "추가할 단어가 없거나 모두 기존 사용자 추가 단어장에 존재하므로, 단어장 생성이 불가능합니다.", Toast.LENGTH_LONG).show();
                                } else {
                                    // New rows are appended after the existing wordsMy.txt text
                                    // read above.
                                    String wordlistWriteToFileSetting = wordlistMyGetContent + myWCtoAdd;
                                    c.writeToFile("" + getFilesDir(), "wordsMy.txt", wordlistWriteToFileSetting);

                                    // The difference between shown words and added words is the
                                    // number skipped as duplicates.
                                    if(thisWCWordsAl.size() - allWCIndex > 0) {
                                        Toast.makeText(getApplicationContext(), "단어장 생성 완료 (사용자 추가 단어장에 이미 있는 " + (thisWCWordsAl.size() - allWCIndex) + "개 제외)", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "단어장 생성 완료", Toast.LENGTH_SHORT).show();
                                    }


                                    String chGetContent2 = c.readFile("" + getFilesDir(), "wordlist.txt");
                                    String chGetContentMy2 = c.readFile("" + getFilesDir(), "wordlistMy.txt");

                                    ArrayList<String> wordlistMyGetSettingStr = new ArrayList<String>();
                                    String[] chGetSpl2 = (chGetContent2 + chGetContentMy2).split("\t");
                                    // Collects field 1, the name, of every built-in and user
                                    // collection for the collision check.
                                    for (int i = 0; i < chGetSpl2.length / 7; i++) {
                                        wordlistMyGetSettingStr.add(chGetSpl2[i * 7 + 1]);
                                    }

                                    //기존 단어장 이름과 겹치지 않을 때까지 번호를 붙여 새 이름을 정한다.
                                    String thisWCN = thisWCname + " 자동 ";
                                    int thisWCN2 = 0;
                                    boolean thisWCN_Duplication;

                                    while (true) {
                                        thisWCN_Duplication = false;
                                        for (int i = 0; i < wordlistMyGetSettingStr.size(); i++) {
                                            if (wordlistMyGetSettingStr.get(i).contains(thisWCN)) {
                                                thisWCN_Duplication = true;
                                                thisWCN = thisWCname + " 자동" + thisWCN2 + " ";
                                                thisWCN2++;
                                                break;
                                            }
                                        }
                                        if (!thisWCN_Duplication) {
                                            String wordlistMyReplaceToFileCon = "";
                                            int wordlistMyCount = 0;
                                            // Ceiling division: 45 added words with 30 per
                                            // collection give (45 + 29) / 30 = 2 collections.
                                            int toAdd_wordCountset = (allWCIndex + wordCount - 1) / wordCount;

                                            // Each collection row gets consecutive IDs from
                                            // nextWCID, the name plus a number starting at 1, and
                                            // its chunk size. The other fields are fixed literals,
                                            // and every row ends with a tab.
                                            while (wordlistMyCount < toAdd_wordCountset) {
                                                wordlistMyReplaceToFileCon = wordlistMyReplaceToFileCon +
                                                        (nextWCID + wordlistMyCount) + "\t" + //ID
                                                        thisWCN + (wordlistMyCount + 1) + "\t1\t" + //단어장 이름
                                                        toAdd_wordCount.split(" ")[wordlistMyCount] + "\t0\t19800101\t022220\t";
                                                //단어 개수
                                                wordlistMyCount++;
                                            }
                                            // Appended to the wordlistMy.txt text read at the
                                            // start of this step.
                                            String wordlistMyReplaceToFile = chGetContentMy2 + wordlistMyReplaceToFileCon;
                                            c.writeToFile("" + getFilesDir(), "wordlistMy.txt", wordlistMyReplaceToFile);

                                            // The dialog closes only after both files are written.
                                            layoutD.dismiss();
                                            break;
                                        }
                                    }
                                }
                                // Returning here skips the range message that follows.
                                return;
                            }
                            Toast.makeText(getApplicationContext(), "단어장 1개당 10~" + maxWords_ + "개만 가능합니다.", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getApplicationContext(), "단어장 1개당 단어 개수를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    } catch(Exception e) {
                        Toast.makeText(getApplicationContext(), "단어 개수는 숫자로 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            layoutD.show();
        } catch (Exception e){}
    }
    public void shareWC(View v) {
        try {
            common c=new common(this);
            // Delegates sharing to common with this collection's ID.
            c.shareWordList(""+getFilesDir(), WCID);
        } catch(Exception e){}
    }
    public void quizWC(View v) {
        try {
            // Reachable only while the quiz layout is visible, which onResume allows just for IDs
            // from 10000 below 100000000.
            Intent intent = new Intent(this, wordquiz.class);
            intent.putExtra("WCID", WCID);
            startActivity(intent);
        } catch(Exception e){}
    }
    /**
     * Toggles between management mode 3 and the last card layout. Built-in collections are
     * refused.
     */
    public void manageWords(View v) {
        try {
            if(WCID<10000) {
                Toast.makeText(this, "기본 제공 단어장에서는 단어 관리 기능을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            // From any card layout it enters mode 3, and from mode 3 it returns to lastViewOp.
            if(viewOp==0 || viewOp==1 || viewOp==2) viewOp=3;
            else viewOp=lastViewOp;
            setOption(true);
        } catch(Exception e){}
    }
    public void search(View v) {
        // The rebuild re-reads the keyword field, so an empty field shows all words again.
        setOption(true);
    }
    @Override
    public void onDestroy() { //tts 중지 및 해제
        super.onDestroy();
        try {
            if (tts != null) {
                tts.stop();
                tts.shutdown();
                tts = null;
            }
        } catch(Exception e){}
        try {
            if (tts0 != null) {
                tts0.stop();
                tts0.shutdown();
                tts0 = null;
            }
        } catch(Exception e){}
    }
    public void showStat(View v) {
        try {
            // Statistics are offered only for user collections (ID 10000 or more).
            if(WCID<10000) {
                Toast.makeText(this, "기본 제공 단어장에서는 통계 기능을 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, wordcollectionstat.class);
            intent.putExtra("WCID", WCID);
            startActivity(intent);
        } catch(Exception e){}
    }
    public void wordUp(View v) {
        try {
            ListView wordListView = (ListView) findViewById(R.id.main_list);
            // Scrolls up one row, clamped at the first row.
            int newIndex = Math.max(0, wordListView.getFirstVisiblePosition() - 1);
            wordListView.setSelectionFromTop(newIndex, 0);
        } catch(Exception e){}
    }
    public void wordDown(View v) {
        try {
            ListView wordListView = (ListView) findViewById(R.id.main_list);
            int index = wordListView.getFirstVisiblePosition();
            // Scrolls down one row, clamped at the item count.
            int newIndex = Math.min(wordListView.getCount(), index + 1);
            wordListView.setSelectionFromTop(newIndex, 0);
        } catch(Exception e){}
    }
}
