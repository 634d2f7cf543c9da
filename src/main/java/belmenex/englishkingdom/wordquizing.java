/*
 * Runs a vocabulary quiz screen: it loads words either from a tab-separated list passed in the
 * launching Intent or, when that list is empty, from the stored book whose id is the WCID extra.
 * It builds one multiple-choice, spelling or fill-in-the-blank item per word and grades the
 * answers when OK is called. Answers are gathered in answerArray, which every quiz_content item
 * receives, and OK compares it slot by slot with correctAnswerArray, so both arrays and
 * quizQuestion must be filled in the same display order. In book mode, grading rewrites
 * wordlistMy.txt and memorize.txt; in both modes it adds the correct count to dailyInfo.txt and
 * base.txt. onResume and onPause bracket a study-time span that is recorded through common.
 */
package belmenex.englishkingdom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

public class wordquizing extends AppCompatActivity {
    /**
     * Tab-separated word records from the Intent, six fields each; an empty value switches every
     * later step into book mode, which reads and updates files keyed by WCID.
     */
    String WL;
    /**
     * Book id taken from the Intent, -1 when absent; matched as text against the first field of
     * wordlistMy.txt records, field 1 of wordsMy.txt records and the first field of memorize.txt
     * records.
     */
    int WCID;
    /**
     * Set on every resume and passed to recordStudyTime on the next pause, so each visible span is
     * recorded separately.
     */
    long studyStartTime;
    /**
     * Word of each question in stored (unshuffled) order; OK uses it to map correct answers back
     * to the stored positions written to memorize.txt.
     */
    ArrayList<String> matchWord;
    ArrayList<String> questions;
    /**
     * Prompt of each item joined with "::" in display order; the review dialog splits it and reads
     * entry i for item i.
     */
    String quizQuestion;
    /**
     * Indexed by display position; starts as "_None_" for every item, and OK refuses to grade
     * while any entry still holds that marker.
     */
    String[] answerArray;
    String[] correctAnswerArray;
    /**
     * Word behind each display position, used to report which words were answered correctly
     * regardless of quiz type.
     */
    String[] answerWordArray;
    boolean darkMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        // Everything after this point sits in one try block with an empty catch, so any exception
        // ends setup silently and leaves the list partly built.
        setContentView(R.layout.activity_wordquizing);
        try {
            WL = "";
            quizQuestion = "";
            Random random = new Random();
            // Tells the user that grading ignores spaces and letter case, which matches the
            // normalisation used in OK and in the review dialog.
            Toast.makeText(wordquizing.this, "정답 판정에서 띄어쓰기 및 대소문자는 구분하지 않습니다.", Toast.LENGTH_SHORT).show();
            TextView main_quizstat_item0_value, main_quizstat_item1_value, main_quizstat_item2_value;
            ListView main_list;
            main_quizstat_item0_value = (TextView)findViewById(R.id.main_quizstat_item0_value);
            main_quizstat_item1_value = (TextView)findViewById(R.id.main_quizstat_item1_value);
            main_quizstat_item2_value = (TextView)findViewById(R.id.main_quizstat_item2_value);
            main_list = (ListView)findViewById(R.id.main_list);

            //skin check
            common skinI = new common(wordquizing.this);
            int sk = skinI.getSkinID(getFilesDir()+"");
            darkMode = false;
            // Skin id 1 selects the dark theme; darkMode is kept so that each quiz item later gets
            // the dark check images.
            if (sk == 1) {
                LinearLayout quiz_layout;
                quiz_layout = (LinearLayout)findViewById(R.id.layout);
                quiz_layout.setBackgroundResource(R.color.black);
                darkMode = true;

                LinearLayout main_quizstat_layout, wordquiz_okbutton_layout;
                main_quizstat_layout = (LinearLayout)findViewById(R.id.main_quizstat_layout);
                wordquiz_okbutton_layout = (LinearLayout)findViewById(R.id.wordquiz_okbutton_layout);
                main_quizstat_layout.setBackgroundResource(R.drawable.layout_style1_dark);
                wordquiz_okbutton_layout.setBackgroundResource(R.drawable.button_style01dark);
                TextView main_quizstat_item0_txt, main_quizstat_item1_txt, main_quizstat_item2_txt;
                main_quizstat_item0_txt = (TextView)findViewById(R.id.main_quizstat_item0_txt);
                main_quizstat_item1_txt = (TextView)findViewById(R.id.main_quizstat_item1_txt);
                main_quizstat_item2_txt = (TextView)findViewById(R.id.main_quizstat_item2_txt);
                main_quizstat_item0_txt.setTextColor(Color.rgb(255, 255, 255));
                main_quizstat_item1_txt.setTextColor(Color.rgb(255, 255, 255));
                main_quizstat_item2_txt.setTextColor(Color.rgb(255, 255, 255));
                View v;
                v = (View)findViewById(R.id.main_quizstat_bar0);
                v.setBackgroundResource(R.color.darkbar0);
                v = (View)findViewById(R.id.main_quizstat_bar1);
                v.setBackgroundResource(R.color.darkbar0);
            }

            Intent it = getIntent();
            String it_val = it.getStringExtra("wordList");
            if (it_val != null)
                WL = it_val;
            // Defaults to -1 when the extra is missing, which matches no book record as long as no
            // stored id is "-1".
            WCID = it.getIntExtra("WCID", -1);
            // The allowed quiz types; each item draws one of them at random, so a missing extra
            // makes item building throw and the silent catch stops setup.
            int[] it_val2 = it.getIntArrayExtra("quizType");
            // Book mode shows field 3 of the wordlistMy.txt record whose id equals WCID; records
            // are seven fields long, so with 14 fields two records are checked, at indexes 0 and
            // 7.
            if (it_val == null || it_val.equals("")) {
                String comt = skinI.readFile(getFilesDir()+"", "wordlistMy.txt");
                String[] comt_l = comt.split("\t");
                for (int i = 0; i < comt_l.length / 7; i++)
                    if (comt_l[7*i].equals(WCID+"")) {
                        main_quizstat_item0_value.setText(comt_l[7*i + 3]);
                        break;
                    }
            } else
                main_quizstat_item0_value.setText((WL.split("\t").length / 6) + "");

            main_quizstat_item1_value.setText("0");
            main_quizstat_item2_value.setText("0");

            //Build questions list
            questions = new ArrayList<>();
            matchWord = new ArrayList<>();
            // wordsMy.txt records have nine fields, and field 1 is the book id; matching records
            // are rearranged into the same six-field order used by the Intent list, so later code
            // reads both sources alike.
            if (it_val == null || it_val.equals("")) {
                String comt = skinI.readFile(getFilesDir()+"", "wordsMy.txt");
                String[] comt_l = comt.split("\t");
                for (int i = 0; i < comt_l.length / 9; i++)
                    if (comt_l[9*i + 1].equals(WCID+"")) {
                        // Resulting layout: t[0] word, t[1] meaning (field 3), t[2] example
                        // sentence (field 5), t[3] part of speech (field 6), t[4] a flag (field
                        // 2), and t[5] (field 7), which supplies the past form when the flag is
                        // "0".
                        questions.add(comt_l[9*i] + "\t" +  comt_l[9*i + 3] + "\t" +
                                comt_l[9*i + 5] + "\t" + comt_l[9*i + 6] + "\t" +
                                comt_l[9*i + 2] + "\t" + comt_l[9*i + 7]);
                        matchWord.add(comt_l[9*i]);
                    }
            } else {
                String[] comt_l = WL.split("\t");
                for (int i = 0; i < comt_l.length / 6; i++) {
                    questions.add(comt_l[6*i] + "\t" + comt_l[6*i + 1] + "\t" + comt_l[6*i + 2] + "\t" +
                            comt_l[6*i + 3] + "\t" + comt_l[6*i + 4] + "\t" + comt_l[6*i + 5]);
                    matchWord.add(comt_l[6*i]);
                }
            }

            // The adapter holds the same list object that the loop below fills, so one
            // notifyDataSetChanged after the loop shows every item.
            ArrayList<quiz_content> quiz_array = new ArrayList<>();
            BaseAdapter adapter = new quiz_adap(wordquizing.this, quiz_array);
            main_list.setAdapter(adapter);

            // questionsQueue[q] picks which stored question becomes display item q, so display
            // order and stored order differ.
            int[] questionsQueue = skinI.shuffle(questions.size());
            answerArray = new String[questions.size()];
            correctAnswerArray = new String[questions.size()];
            answerWordArray = new String[questions.size()];
            // Only answerArray and correctAnswerArray are pre-filled; answerWordArray is filled
            // inside the loop.
            for (int i = 0; i < questions.size(); i++) {
                answerArray[i] = "_None_";
                correctAnswerArray[i] = "";
            }
            for (int q = 0; q < questions.size(); q++) {
                String title = "";
                // Each item independently picks one entry of the quizType extra, so one session
                // can mix types.
                int quizType = it_val2[random.nextInt(it_val2.length)];
                String[] answerCase = new String[4];
                answerCase[0] = "";
                answerCase[1] = "";
                answerCase[2] = "";
                answerCase[3] = "";
                // ac places the correct answer at slot ac[0] and the three distractors at the
                // other slots; qc indexes questions directly (not through questionsQueue) and
                // supplies the distractor candidates.
                int[] ac = skinI.shuffle(4);
                int[] qc = skinI.shuffle(questions.size());
                String[] t = questions.get(questionsQueue[q]).split("\t");
                String word = t[0];
                String meaning = t[1];
                String soe = t[2];
                String pos = t[3];
                answerWordArray[q] = word;

                if (quizType == 0) { //뜻이 ? 인 단어 [goal : word]
                    title = "다음 중 뜻이 " + meaning + " 인 단어는?";
                    correctAnswerArray[q] = word;
                    quizQuestion = quizQuestion + meaning + "::";
                    answerCase[ac[0]] = word;
                    // The first three qc entries whose word differs from the answer become
                    // distractors: if qc[1] holds the answer, qc[0], qc[2] and qc[3] are used.
                    // Comparison is by text, and only the first match is skipped.
                    if (questions.get(qc[0]).split("\t")[0].equals(word)) {
                        answerCase[ac[1]] = questions.get(qc[1]).split("\t")[0];
                        answerCase[ac[2]] = questions.get(qc[2]).split("\t")[0];
                        answerCase[ac[3]] = questions.get(qc[3]).split("\t")[0];
                    } else if (questions.get(qc[1]).split("\t")[0].equals(word)) {
                        answerCase[ac[1]] = questions.get(qc[0]).split("\t")[0];
                        answerCase[ac[2]] = questions.get(qc[2]).split("\t")[0];
                        answerCase[ac[3]] = questions.get(qc[3]).split("\t")[0];
                    } else if (questions.get(qc[2]).split("\t")[0].equals(word)) {
                        answerCase[ac[1]] = questions.get(qc[0]).split("\t")[0];
                        answerCase[ac[2]] = questions.get(qc[1]).split("\t")[0];
                        answerCase[ac[3]] = questions.get(qc[3]).split("\t")[0];
                    } else {
                        answerCase[ac[1]] = questions.get(qc[0]).split("\t")[0];
                        answerCase[ac[2]] = questions.get(qc[1]).split("\t")[0];
                        answerCase[ac[3]] = questions.get(qc[2]).split("\t")[0];
                    }
                } else if (quizType == 1) { //단어가 ? 인 의미 [goal : meaning]
                    title =  "다음 중 단어 " + word + " 의 뜻은?";
                    correctAnswerArray[q] = meaning;
                    quizQuestion = quizQuestion + word + "::";
                    answerCase[ac[0]] = meaning;
                    // Same distractor selection as type 0, but comparing and taking field 1, the
                    // meaning.
                    if (questions.get(qc[0]).split("\t")[1].equals(meaning)) {
                        answerCase[ac[1]] = questions.get(qc[1]).split("\t")[1];
                        answerCase[ac[2]] = questions.get(qc[2]).split("\t")[1];
                        answerCase[ac[3]] = questions.get(qc[3]).split("\t")[1];
                    } else if (questions.get(qc[1]).split("\t")[1].equals(meaning)) {
                        answerCase[ac[1]] = questions.get(qc[0]).split("\t")[1];
                        answerCase[ac[2]] = questions.get(qc[2]).split("\t")[1];
                        answerCase[ac[3]] = questions.get(qc[3]).split("\t")[1];
                    } else if (questions.get(qc[2]).split("\t")[1].equals(meaning)) {
                        answerCase[ac[1]] = questions.get(qc[0]).split("\t")[1];
                        answerCase[ac[2]] = questions.get(qc[1]).split("\t")[1];
                        answerCase[ac[3]] = questions.get(qc[3]).split("\t")[1];
                    } else {
                        answerCase[ac[1]] = questions.get(qc[0]).split("\t")[1];
                        answerCase[ac[2]] = questions.get(qc[1]).split("\t")[1];
                        answerCase[ac[3]] = questions.get(qc[2]).split("\t")[1];
                    }
                } else if (quizType == 2) { //스펠링 [goal : word] (use input)
                    title = "뜻이 " + meaning + " 인 단어의 스펠링을 정확히 쓰시오.";
                    correctAnswerArray[q] = word;
                    quizQuestion = quizQuestion + meaning + "::";
                } else if (quizType == 3) { //빈칸말하기 [goal : word, answerCase : random word] (choice choose)
                    // Forms left at "_invalid_" are unlikely to occur in the sentence, so when the
                    // flag is neither "1" nor "0" only the base word is blanked.
                    String pp="_invalid_", p="_invalid_", ing="_invalid_";
                    // Flag "1" derives the forms: past and past participle come from common, and
                    // the -ing form drops a final "e", so "make" gives "making" and "play" gives
                    // "playing".
                    if (t[4].equals("1")) {
                        p = skinI.getP(word);
                        pp = skinI.getPP(word);
                        if (word.endsWith("e"))
                            ing = word.substring(0, word.length()-1) + "ing";
                        else ing = word + "ing";
                    } else if (t[4].equals("0")) {
                        // Flag "0" takes the past form from t[5]; pp and ing stay "_invalid_".
                        p = t[5];
                    }
                    // Padding lets the first and last word match the space-bounded forms, taken
                    // as plain text: "run fast" becomes " run fast ". A form followed by
                    // punctuation, such as "ran.", is not blanked.
                    soe = " " + soe + " ";
                    soe = soe.replace(" " + p + " ", " _____ ");
                    soe = soe.replace(" " + pp + " ", " _____ ");
                    soe = soe.replace(" " + ing + " ", " _____ ");
                    soe = soe.replace(" " + word + " ", " _____ ");
                    // The capitalised variants blank a sentence-initial form, such as " Made " in
                    // " Made by hand "; "_invalid_" capitalises to itself, so those replacements
                    // have no effect.
                    soe = soe.replace(" " + p.substring(0,1).toUpperCase()+p.substring(1) + " ", " _____ ");
                    soe = soe.replace(" " + pp.substring(0,1).toUpperCase()+pp.substring(1) + " ", " _____ ");
                    soe = soe.replace(" " + ing.substring(0,1).toUpperCase()+ing.substring(1) + " ", " _____ ");
                    soe = soe.replace(" " + word.substring(0,1).toUpperCase()+word.substring(1) + " ", " _____ ");

                    // The prompt is the part of speech, then the blanked sentence, then the
                    // question; the padded, blanked sentence is also what the review dialog shows
                    // for this item.
                    title = pos + "\n" + soe + "\n" + "\n위 예문의 빈칸에 들어갈 단어는?";
                    correctAnswerArray[q] = word;
                    quizQuestion = quizQuestion + soe + "::";
                    answerCase[ac[0]] = word;
                    // Distractors are chosen exactly as in type 0, comparing and taking the word
                    // field.
                    if (questions.get(qc[0]).split("\t")[0].equals(word)) {
                        answerCase[ac[1]] = questions.get(qc[1]).split("\t")[0];
                        answerCase[ac[2]] = questions.get(qc[2]).split("\t")[0];
                        answerCase[ac[3]] = questions.get(qc[3]).split("\t")[0];
                    } else if (questions.get(qc[1]).split("\t")[0].equals(word)) {
                        answerCase[ac[1]] = questions.get(qc[0]).split("\t")[0];
                        answerCase[ac[2]] = questions.get(qc[2]).split("\t")[0];
                        answerCase[ac[3]] = questions.get(qc[3]).split("\t")[0];
                    } else if (questions.get(qc[2]).split("\t")[0].equals(word)) {
                        answerCase[ac[1]] = questions.get(qc[0]).split("\t")[0];
                        answerCase[ac[2]] = questions.get(qc[1]).split("\t")[0];
                        answerCase[ac[3]] = questions.get(qc[3]).split("\t")[0];
                    } else {
                        answerCase[ac[1]] = questions.get(qc[0]).split("\t")[0];
                        answerCase[ac[2]] = questions.get(qc[1]).split("\t")[0];
                        answerCase[ac[3]] = questions.get(qc[2]).split("\t")[0];
                    }
                }

                // Item id q ties the item to slot q of answerArray, correctAnswerArray and the
                // "::" prompt list.
                quiz_content qc2 = new quiz_content();
                qc2.setId(q);
                qc2.setTitle(title);
                qc2.setFP(getFilesDir()+"");
                qc2.setType(quizType);
                qc2.setAnswer0(answerCase[0]);
                qc2.setAnswer1(answerCase[1]);
                qc2.setAnswer2(answerCase[2]);
                qc2.setAnswer3(answerCase[3]);
                // Every check image, including both passed markers, starts in the unchecked state
                // of the current theme.
                if (darkMode) {
                    qc2.setAnswer0Img(R.drawable.check_0_dark);
                    qc2.setAnswer1Img(R.drawable.check_0_dark);
                    qc2.setAnswer2Img(R.drawable.check_0_dark);
                    qc2.setAnswer3Img(R.drawable.check_0_dark);
                    qc2.setPassedImg(R.drawable.check_0_dark);
                    qc2.setSAPassedImg(R.drawable.check_0_dark);
                } else {
                    qc2.setAnswer0Img(R.drawable.check_0);
                    qc2.setAnswer1Img(R.drawable.check_0);
                    qc2.setAnswer2Img(R.drawable.check_0);
                    qc2.setAnswer3Img(R.drawable.check_0);
                    qc2.setPassedImg(R.drawable.check_0);
                    qc2.setSAPassedImg(R.drawable.check_0);
                }
                qc2.setSAanswer("");
                // All items share this one array rather than each holding a copy; OK reads the
                // answers back from it by id.
                qc2.setParentArray(answerArray);
                // The counter TextViews initialised to "0" above are handed to every item.
                qc2.setAnsweredCount(main_quizstat_item1_value);
                qc2.setPassedCount(main_quizstat_item2_value);

                quiz_array.add(qc2);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Toast.makeText(wordquizing.this, "학습을 시작합니다. 본 화면을 종료하면 출석 인정용 학습 시간에 반영됩니다.", Toast.LENGTH_LONG).show();
            studyStartTime = System.currentTimeMillis();
        } catch (Exception e) {}
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            common com = new common(wordquizing.this);
            com.recordStudyTime(studyStartTime, getFilesDir()+"");
        } catch (Exception e) {}
    }

    /**
     * Grades the quiz, updates the progress files, shows a result dialog, and then turns the OK
     * views into a button that opens the answer review dialog.
     */
    public void OK(View v) {
        final wordquizing activity = this;
        try {
            common method = new common(wordquizing.this);
            // passed is indexed in stored order (like matchWord), not display order, because
            // memorize.txt keeps one o/x mark per stored word.
            int[] passed = new int[questions.size()];
            for (int i = 0; i < questions.size(); i++)
                passed[i] = 0;
            for (int i = 0 ; i < questions.size() ; i++) {
                if (answerArray[i].equals("_None_")) {
                    Toast.makeText(wordquizing.this, "풀지 않은 문제가 있습니다.", Toast.LENGTH_SHORT).show();
                    return ; //all quiz have to answer.
                }
            }

            boolean isAllCorrect = true;
            int correctCount = 0;
            String correct = "";
            for (int q = 0; q < questions.size(); q++) {
                // Lowercasing and removing spaces makes "Ice Cream" match "icecream"; other
                // whitespace and punctuation still count.
                if (answerArray[q].toLowerCase().replaceAll(" ", "").equals(correctAnswerArray[q].toLowerCase().replaceAll(" ", ""))) {
                    correct = correct + answerWordArray[q] + "\t";
                    correctCount++;
                } else
                    isAllCorrect = false;
            }
            // Drops the trailing tab so the split below gives no empty last element; with no
            // correct answers, correct stays empty and the mapping is skipped.
            if (correct.length() > 0)
                correct = correct.substring(0, correct.length() - 1);

            // Marks stored word a as passed when its text equals any correctly answered word, so
            // duplicate words in the list are all marked together.
            if (correct.length() > 0) {
                String[] corrects = correct.split("\t");
                for (int a = 0; a < questions.size(); a++) {
                    for (int b = 0; b < corrects.length; b++)
                        if (matchWord.get(a).equals(corrects[b])) {
                            passed[a] = 1;
                            break;
                        }
                }
            }

            String nowDate = method.getNowDate(getFilesDir()+"");
            // Book progress files are only touched when the quiz came from a stored book.
            if (WL.equals("")) {
                String e;
                String[] es;
                e = method.readFile(getFilesDir()+"", "wordlistMy.txt");
                es = e.split("\t");
                String writeString = "";
                //update the book entry
                for (int w = 0; w < es.length / 7; w++)
                    if (es[7*w].equals(WCID+"")) {
                        // Only the matching record changes, and only when every answer was right:
                        // field 4 is incremented (e.g. "2" becomes "3") and field 5 is set to
                        // today's date. The other fields are copied unchanged, and the whole file
                        // is rewritten.
                        writeString = writeString + es[7*w] + "\t" + es[7*w + 1] + "\t" + es[7*w + 2] + "\t" + es[7*w + 3] + "\t" +
                                (isAllCorrect ? (Integer.parseInt(es[7*w + 4]) + 1) : es[7*w + 4]) + "\t" + (isAllCorrect ? method.getNowDate(getFilesDir()+"") : es[7*w + 5]) + "\t" + es[7*w + 6] + "\t";
                    } else
                        writeString = writeString + es[7*w] + "\t" + es[7*w + 1] + "\t" + es[7*w + 2] + "\t" + es[7*w + 3] + "\t" + es[7*w + 4] + "\t" + es[7*w + 5] + "\t" + es[7*w + 6] + "\t";
                method.writeToFile(getFilesDir() + "", "wordlistMy.txt", writeString);

                // memorize.txt holds records separated by "\t\t"; a trailing separator is stripped
                // so the split leaves no empty last record.
                e = method.readFile(getFilesDir()+"", "memorize.txt");
                if (e.endsWith("\t\t"))
                    e = e.substring(0, e.length() - 2);
                es = e.split("\t\t");

                String writeAll = "";
                boolean g = false;
                int l = 0;
                for (int i = 0; i < es.length; i++) {
                    if (es[i].length() == 0)
                        continue;
                    String rl[] = es[i].split("\t");

                    // In the WCID record, the last field holds space-separated tokens ending with
                    // a run of o/x marks; whether that run is all "o" decides whether a new field
                    // is appended or the last field is rewritten.
                    if (rl[0].equals(WCID + "")) {
                        String tm = rl[rl.length - 1];
                        String[] tm_s = tm.split(" ");
                        if (tm_s[tm_s.length - 1].replaceAll("o", "").replaceAll("O", "").equals(""))
                            l = (rl.length);
                        if (tm_s[tm_s.length - 1].replaceAll("o", "").replaceAll("O", "").equals(""))
                            writeAll = writeAll + es[i] + "\t" + l + " " + nowDate + " ";
                        else {
                            // Otherwise the last field keeps its first token, gets today's date in
                            // place of its second token, and keeps the rest, old marks included,
                            // so "2 D oox" becomes "2 <today> oox " followed by the new marks.
                            for (int r = 0; r < rl.length - 1; r++)
                                writeAll = writeAll + rl[r] + "\t";
                            writeAll = writeAll + tm_s[0] + " " + nowDate + " ";
                            for (int r = 2; r < tm_s.length; r++)
                                writeAll = writeAll + tm_s[r] + " ";
                        }
                        // One mark per stored word, in stored order: "o" for passed and "x"
                        // otherwise.
                        for (int b = 0; b < questions.size(); b++) {
                            if (passed[b] == 1)
                                writeAll = writeAll + "o";
                            else
                                writeAll = writeAll + "x";
                        }
                        writeAll = writeAll + "\t\t";
                        g = true;
                    } else
                        writeAll = writeAll + es[i] + "\t\t";
                }
                // With no record for this book, a new one is added with number 1, today's date and
                // the marks.
                if (!g) {
                    l = 1;
                    writeAll = writeAll + WCID + "\t" + l + " " + nowDate + " ";
                    for (int b = 0; b < questions.size(); b++) {
                        if (passed[b] == 1)
                            writeAll = writeAll + "o";
                        else
                            writeAll = writeAll + "x";
                    }
                    writeAll = writeAll + "\t\t";
                }
                method.writeToFile(getFilesDir()+"", "memorize.txt", writeAll);
            }
            String dailyList;
            if (WL.equals("")) {
                // Only book mode recomputes the summary that replaces the second token of today's
                // dailyInfo.txt entry.
                dailyList = method.parseMemorizeList(method.readFile(getFilesDir()+"", "memorize.txt"), -1, -1, -1, -1, null, getFilesDir()+"");
            } else
                dailyList = "";
            String comT = method.readFile(getFilesDir()+"", "dailyInfo.txt");
            // Removes the last character, which the split below would otherwise leave on the final
            // entry; this assumes the file is non-empty.
            comT = comT.substring(0, comT.length()-1);
            String[] es = comT.split("\t");
            String writeAll = "";
            for (int i = 0; i < es.length; i++) {
                String[] e = es[i].split(" ");
                // Each entry has four space-separated tokens, with the date first; today's fourth
                // token grows by correctCount, e.g. 10 with 3 correct becomes 13. If there is no
                // entry for today, nothing is added.
                if (e[0].equals(nowDate)) {
                    if (WL.equals(""))
                        writeAll = writeAll + nowDate + " " + dailyList + " " + (e[2]) + " " + (Integer.parseInt(e[3]) + correctCount) + "\t";
                    else
                        writeAll = writeAll + nowDate + " " + e[1] + " " + e[2] + " " + (Integer.parseInt(e[3]) + correctCount) + "\t";
                } else
                    writeAll = writeAll + e[0] + " " + e[1] + " " + e[2] + " " + e[3] + "\t";
            }
            method.writeToFile(getFilesDir()+"", "dailyInfo.txt", writeAll);

            //goal list update
            int todayGoal_max=-1, todayGoal_now=-2;
            int weekGoal_max=-1, weekGoal_now=-2;
            // base.txt keeps its first five fields unchanged, then holds groups of three fields
            // starting at index 5 (5, 8, 11, …): a date, a "now max" daily goal and a "now max"
            // weekly goal.
            es = method.readFile(getFilesDir()+"", "base.txt").split("\t");
            writeAll = "";
            for (int i = 0; i < es.length; i++) {
                if (i < 5)
                    writeAll = writeAll + es[i] + "\t";
                else if (i % 3 == 2) {
                    if (es[i].equals(nowDate)) {
                        todayGoal_now = Integer.parseInt(es[i + 1].split(" ")[0]);
                        todayGoal_max = Integer.parseInt(es[i + 1].split(" ")[1]);
                        weekGoal_now = Integer.parseInt(es[i + 2].split(" ")[0]);
                        weekGoal_max = Integer.parseInt(es[i + 2].split(" ")[1]);
                        // For today's group, only the weekly current value grows by correctCount;
                        // the daily pair is copied as is.
                        writeAll = writeAll + nowDate + "\t" + es[i + 1] + "\t" + (weekGoal_now + correctCount) + " " + weekGoal_max + "\t";
                    } else
                        writeAll = writeAll + es[i] + "\t" + es[i + 1] + "\t" + es[i + 2] + "\t";
                }
            }
            method.writeToFile(getFilesDir()+"", "base.txt", writeAll);

            // The result dialog's wording depends on book mode, and only book mode's message says
            // the book counts as memorised.
            if (WL.equals(""))
                method.showDialog("" + (isAllCorrect ? "모두 정답! 암기 인정!\n" : "다음에는 더 잘할 수 있어요!\n") + "정답 개수: " + correctCount + " / " + questions.size(),
                        (isAllCorrect ? "축하드립니다. 해당 단어장 암기 성공!" : "다음에는 꼭 다 맞아서 암기 인정될 수 있을 거예요. 파이팅!"),
                        "확인", null);
            else
                method.showDialog("" + (isAllCorrect ? "모두 정답!\n" : "다음에는 더 잘할 수 있어요!\n") + "정답 개수: " + correctCount + " / " + questions.size(),
                        (isAllCorrect ? "모두 맞았습니다. 축하드립니다. " + "북마크 단어장이라서 단어장 암기 인정은 안 된다는 점이 아쉽네요." : "다음에는 꼭 다 맞을 수 있을 거예요. 파이팅!"),
                        "확인", null);
            Toast.makeText(wordquizing.this, "출석 인정용 퀴즈 정답 개수 (+" + correctCount + "개) 가 기록되었습니다.", Toast.LENGTH_SHORT).show();
            // The starting values -2 and -1 keep this false when base.txt has no group for today.
            // With the daily goal already met, the notice appears only when this submission
            // crosses the weekly maximum: 8 of 10 plus 3 correct gives 11.
            if (todayGoal_now >= todayGoal_max) {
                if (weekGoal_now < weekGoal_max && weekGoal_now + correctCount >= weekGoal_max) {
                    Toast.makeText(wordquizing.this, "오늘의 목표를 모두 달성하였습니다.", Toast.LENGTH_SHORT).show();
                }
            }

            LinearLayout okButtonLayout;
            TextView okButton;
            // Copied into a final local so the listener below can use the count after OK returns.
            final int questionCount = questions.size();
            okButtonLayout = (LinearLayout)findViewById(R.id.wordquiz_okbutton_layout);
            okButton = (TextView)findViewById(R.id.wordquiz_okbutton);

            // Builds a review dialog with one row per item: the user's answer, the correct answer,
            // a green or red colour, and the prompt taken from quizQuestion.
            View.OnClickListener oc = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        View dialogView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate
                                (R.layout.quiznote, null);
                        AlertDialog.Builder quiznoteD = new AlertDialog.Builder(activity);
                        quiznoteD.setView(dialogView);
                        common dialogC = new common(activity);
                        LinearLayout layout;
                        TextView title, quiz, my, right;
                        ListView list;
                        layout = (LinearLayout)dialogView.findViewById(R.id.quiznote_layout);
                        title = (TextView)dialogView.findViewById(R.id.quiznote_title);
                        list = (ListView)dialogView.findViewById(R.id.quiznote_list);
                        quiz = (TextView)dialogView.findViewById(R.id.quiznote_quiz);
                        my = (TextView)dialogView.findViewById(R.id.quiznote_my);
                        right = (TextView)dialogView.findViewById(R.id.quiznote_right);
                        // Re-reads the skin so the dialog follows the same dark theme as the
                        // screen.
                        int sk = dialogC.getSkinID(activity.getFilesDir()+"");

                        AlertDialog dialog = quiznoteD.create();

                        if (sk == 1) {
                            layout.setBackgroundResource(R.color.black);
                            title.setTextColor(Color.rgb(255, 255, 255));
                            quiz.setTextColor(Color.rgb(255, 255, 255));
                            my.setTextColor(Color.rgb(255, 255, 255));
                            right.setTextColor(Color.rgb(255, 255, 255));
                        }

                        ArrayList<quiznote_content> quiznoteArray = new ArrayList<>();
                        BaseAdapter adapter = new quiznote_adap(activity, quiznoteArray);
                        list.setAdapter(adapter);

                        quiznote_content qc;
                        for (int i = 0; i < questionCount; i++) {
                            qc = new quiznote_content();
                            qc.setFP(activity.getFilesDir()+"");
                            qc.setMyAnswer(activity.answerArray[i]);
                            qc.setRightAnswer(activity.correctAnswerArray[i]);
                            // same rule as grading: spaces and case are ignored
                            if (activity.answerArray[i].toLowerCase().replaceAll(" ", "").equals(activity.correctAnswerArray[i].toLowerCase().replaceAll(" ", "")))
                                qc.setOxColor(Color.rgb(0, 136, 0));
                            else
                                qc.setOxColor(Color.rgb(204, 0, 0));
                            // Entry i of the "::" list is item i's prompt; String.split drops only
                            // trailing empty strings, so the indexes stay aligned.
                            qc.setQuiz(activity.quizQuestion.split("::")[i]);
                            quiznoteArray.add(qc);
                        }
                        adapter.notifyDataSetChanged();
                        dialog.show();
                    } catch (Exception e) {}
                }
            };

            // setOnClickListener replaces any listener these views already had, so once grading
            // has finished they open the review dialog instead.
            okButtonLayout.setOnClickListener(oc);
            okButton.setOnClickListener(oc);
            okButton.setText("답안 확인");

        } catch (Exception e) {}
    }
}
