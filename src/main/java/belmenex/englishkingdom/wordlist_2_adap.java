/*
 * Binds a list of word entries to rows of a vocabulary list. Each row shows the word, a star, a
 * memorized mark, the pronunciation, up to three meanings with word-class icons, and an example
 * sentence with its translation. Each of the seven fields has a hide toggle. getView reads
 * everything from the entry at the row position, and the hide flags and the star flag live on the
 * entry itself. Click handlers change those flags and call notifyDataSetChanged, which runs
 * getView again so the visibility and icons are rebuilt from the entry. Starring also writes to
 * storage through the common helper when the entry's WCID is zero or more.
 */
package belmenex.englishkingdom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Rows are rebuilt from scratch on every getView call, because recycled views keep whatever icons,
 * text and visibility an earlier row left behind.
 */
public class wordlist_2_adap extends BaseAdapter {
    /**
     * Held by reference, so the entries' hide and star flags changed here are seen by any other
     * holder of the same list.
     */
    private ArrayList<wordlist_content> wordlist_list;
    private LayoutInflater inf;
    /**
     * Overwritten with the star flag of whichever row was bound last, and again by star clicks, so
     * it holds only the latest value, not a per-row state.
     */
    boolean star_;
    /**
     * Reassigned from the entry on every getView call; the listen handlers read this field when
     * clicked, not a copy taken at bind time.
     */
    TextToSpeech tts;
    /**
     * Refreshed from the parent's context on each getView; it is used for toasts and for starting
     * the dictionary activity.
     */
    Context cx;

    /**
     * Only the list is stored; the inflater and context fields are filled in lazily by getView.
     */
    public wordlist_2_adap(Context cx_, ArrayList<wordlist_content> wordlist_list_) {
        this.wordlist_list = wordlist_list_;
    }

    @Override
    public int getCount() { // 어댑터가 관리하는 전체 데이터 개수 반환
        return wordlist_list.size();
    }

    @Override
    public Object getItem(int position) {
        return wordlist_list.get(position);  // 특정위치 아이템 얻기
    }

    @Override
    public long getItemId(int position) { // 특정 위치 아이템 ID 얻기
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int pos_, View convertView, ViewGroup parent) {
        cx = parent.getContext();
        final View v;

        // A fresh view is inflated only when the ListView has none to recycle; otherwise the old
        // row is refilled in place.
        if (convertView == null) {
            // 레이아웃 인플레이션
            inf = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inf.inflate(R.layout.wordlist_type2,parent,false);
        } else { v = convertView; }

        // Any exception below ends binding early and the row is returned as filled so far. One
        // example is a malformed meaning string or settings file.
        try {

        // An entry flagged as init has all seven hide flags cleared once, then loses the flag, so
        // later redraws keep the user's toggles.
        if (wordlist_list.get(pos_).isInit()) {
            wordlist_list.get(pos_).setHide0(false);
            wordlist_list.get(pos_).setHide1(false);
            wordlist_list.get(pos_).setHide2(false);
            wordlist_list.get(pos_).setHide3(false);
            wordlist_list.get(pos_).setHide4(false);
            wordlist_list.get(pos_).setHide5(false);
            wordlist_list.get(pos_).setHide6(false);
            wordlist_list.get(pos_).setInit(false);
        }

        // 각 위젯 가져오기
        TextView word = v.findViewById(R.id.wordlist_type2_word);
        ImageView star_icon = v.findViewById(R.id.wordlist_type2_star_icon);
        ImageView memorized = v.findViewById(R.id.wordlist_type2_memorized);
        ImageView word_listen = v.findViewById(R.id.wordlist_type2_word_listen);
        ImageView class0 = v.findViewById(R.id.wordlist_type2_class0);
        TextView meaning0 = v.findViewById(R.id.wordlist_type2_meaning0);
        ImageView class1 = v.findViewById(R.id.wordlist_type2_class1);
        TextView meaning1 = v.findViewById(R.id.wordlist_type2_meaning1);
        ImageView class2 = v.findViewById(R.id.wordlist_type2_class2);
        TextView meaning2 = v.findViewById(R.id.wordlist_type2_meaning2);
        TextView pronunciation = v.findViewById(R.id.wordlist_type2_pronunciation);
        TextView example_word = v.findViewById(R.id.wordlist_type2_example_word);
        ImageView example_listen = v.findViewById(R.id.wordlist_type2_example_listen);
        TextView example_meaning = v.findViewById(R.id.wordlist_type2_example_meaning);
        ImageView ndic_icon = v.findViewById(R.id.wordlist_type2_ndic_icon);
        ImageView word_hide = v.findViewById(R.id.wordlist_type2_word_hide);
        ImageView pronunciation_hide = v.findViewById(R.id.wordlist_type2_pronunciation_hide);
        ImageView meaning0_hide = v.findViewById(R.id.wordlist_type2_meaning0_hide);
        ImageView meaning1_hide = v.findViewById(R.id.wordlist_type2_meaning1_hide);
        ImageView meaning2_hide = v.findViewById(R.id.wordlist_type2_meaning2_hide);
        ImageView example_hide = v.findViewById(R.id.wordlist_type2_example_hide);
        ImageView example_meaning_hide = v.findViewById(R.id.wordlist_type2_example_meaning_hide);
        LinearLayout word_layout = v.findViewById(R.id.wordlist_type2_wordlayout);
        LinearLayout pronun_layout = v.findViewById(R.id.wordlist_type2_pronunlayout);
        LinearLayout meaning0_layout = v.findViewById(R.id.wordlist_type2_meaning0layout);
        LinearLayout meaning1_layout = v.findViewById(R.id.wordlist_type2_meaning1layout);
        LinearLayout meaning2_layout = v.findViewById(R.id.wordlist_type2_meaning2layout);
        LinearLayout example_word_layout = v.findViewById(R.id.wordlist_type2_example_layout);
        LinearLayout example_meaning_layout = v.findViewById(R.id.wordlist_type2_example_meaning_layout);

            // The font setting is padded with a space on each side before it is passed on;
            // setFontSize receives it unchanged apart from that.
            String font_settings = " "+wordlist_list.get(pos_).getFontSettings()+" ";
            common c = new common(cx);
            // Four tables of five sizes each are passed, one step per font level. The first table,
            // 28 to 44, is the largest.
            c.setFontSize(font_settings,word,new TextView[]{meaning0,meaning1,meaning2},pronunciation,
                    example_word,example_meaning,
                    new float[]{28,32,36,40,44},new float[]{20,23,26,29,32},
                    new float[]{16,18,20,22,24},new float[]{16,18,20,22,24});


            String word_text = wordlist_list.get(pos_).getWord();
            int WCID = wordlist_list.get(pos_).getWCID();
            int class_mode_ = wordlist_list.get(pos_).getWordClass();
            star_ = wordlist_list.get(pos_).isStar();
            String settings_ = wordlist_list.get(pos_).getShowSettings();
            String pronunciation_ = wordlist_list.get(pos_).getPronunciation();
            String meaning_ = wordlist_list.get(pos_).getMeanings();
            String example = wordlist_list.get(pos_).getExample();
            String example_korean = wordlist_list.get(pos_).getExampleKorean();


            // Final so that the click handlers created below can read it to pick the dark or light
            // star and icon drawables.
            final boolean darkMode_;
            String FP = wordlist_list.get(pos_).getFP();
            // A skin id of 1 selects the dark palette: a black background, light text colours and
            // the dark variants of the bar, listen and hide/show icons.
            if (c.getSkinID(""+FP) == 1) {

                darkMode_ = true;

                ((LinearLayout) v.findViewById(R.id.wordlist_type2_layout)).setBackgroundResource(R.color.black);
                pronunciation.setTextColor(Color.rgb(204,204,204));
                meaning0.setTextColor(Color.rgb(255,255,255));
                meaning1.setTextColor(Color.rgb(255,255,255));
                meaning2.setTextColor(Color.rgb(255,255,255));
                example_word.setTextColor(Color.rgb(255,255,255));
                example_meaning.setTextColor(Color.rgb(225,225,225));


                View bar0 = v.findViewById(R.id.wordlist_type2_bar0);
                View bar1 = v.findViewById(R.id.wordlist_type2_bar1);
                bar0.setBackgroundResource(R.color.darkbar0);
                bar1.setBackgroundResource(R.color.darkbar1);


                word_listen.setImageResource(R.drawable.listen_dark);
                example_listen.setImageResource(R.drawable.listen_dark);

                // A false hide flag shows the hide icon, offering to hide the field; a true flag
                // shows the show icon, offering to reveal it.
                word_hide.setImageResource(!wordlist_list.get(pos_).getHide0() ? R.drawable.hide_dark:R.drawable.show_dark);
                pronunciation_hide.setImageResource(!wordlist_list.get(pos_).getHide1() ? R.drawable.hide_dark:R.drawable.show_dark);
                meaning0_hide.setImageResource(!wordlist_list.get(pos_).getHide2() ? R.drawable.hide_dark:R.drawable.show_dark);
                meaning1_hide.setImageResource(!wordlist_list.get(pos_).getHide3() ? R.drawable.hide_dark:R.drawable.show_dark);
                meaning2_hide.setImageResource(!wordlist_list.get(pos_).getHide4() ? R.drawable.hide_dark:R.drawable.show_dark);
                example_hide.setImageResource(!wordlist_list.get(pos_).getHide5() ? R.drawable.hide_dark:R.drawable.show_dark);
                example_meaning_hide.setImageResource(!wordlist_list.get(pos_).getHide6()? R.drawable.hide_dark:R.drawable.show_dark);

            } else {

                darkMode_ = false;

                // Light skin, with the same flag-to-icon rule as the dark branch but using the
                // light drawables.
                word_hide.setImageResource(!wordlist_list.get(pos_).getHide0() ? R.drawable.hide:R.drawable.show);
                pronunciation_hide.setImageResource(!wordlist_list.get(pos_).getHide1() ? R.drawable.hide:R.drawable.show);
                meaning0_hide.setImageResource(!wordlist_list.get(pos_).getHide2() ? R.drawable.hide:R.drawable.show);
                meaning1_hide.setImageResource(!wordlist_list.get(pos_).getHide3() ? R.drawable.hide:R.drawable.show);
                meaning2_hide.setImageResource(!wordlist_list.get(pos_).getHide4() ? R.drawable.hide:R.drawable.show);
                example_hide.setImageResource(!wordlist_list.get(pos_).getHide5() ? R.drawable.hide:R.drawable.show);
                example_meaning_hide.setImageResource(!wordlist_list.get(pos_).getHide6() ? R.drawable.hide:R.drawable.show);

            }



            // 데이터 확인
            word.setText(word_text);

            // A starred entry always gets the filled star; an unstarred one gets the dark or light
            // empty star according to the skin.
            if (star_) {
                star_icon.setImageResource(R.drawable.star_1);
            } else if (darkMode_ == true) {
                star_icon.setImageResource(R.drawable.star_0_dark);
            } else {
                star_icon.setImageResource(R.drawable.star_0);
            }

            memorized.setImageResource(wordlist_list.get(pos_).getMemorizedImage());

            // When isHideRight is true, all seven toggle buttons go INVISIBLE with the words over
            // them and keep their space, so the layout does not shift.
            ((View) word_hide.getParent()).setVisibility(wordlist_list.get(pos_).isHideRight()?View.INVISIBLE:View.VISIBLE);
            ((View) pronunciation_hide.getParent()).setVisibility(wordlist_list.get(pos_).isHideRight()?View.INVISIBLE:View.VISIBLE);
            ((View) meaning0_hide.getParent()).setVisibility(wordlist_list.get(pos_).isHideRight()?View.INVISIBLE:View.VISIBLE);
            ((View) meaning1_hide.getParent()).setVisibility(wordlist_list.get(pos_).isHideRight()?View.INVISIBLE:View.VISIBLE);
            ((View) meaning2_hide.getParent()).setVisibility(wordlist_list.get(pos_).isHideRight()?View.INVISIBLE:View.VISIBLE);
            ((View) example_hide.getParent()).setVisibility(wordlist_list.get(pos_).isHideRight()?View.INVISIBLE:View.VISIBLE);
            ((View) example_meaning_hide.getParent()).setVisibility(wordlist_list.get(pos_).isHideRight()?View.INVISIBLE:View.VISIBLE);


            // 가시성 체크
            meaning0_layout.setVisibility(settings_.charAt(0) == '1'?View.VISIBLE:View.INVISIBLE);
            // The show-settings string is read by character: index 0 controls meanings, index 1
            // the word and pronunciation, and index 2 the example and its translation. Only the
            // character '1' shows a field. The second meaning line appears only when the word
            // class is exactly 8, and is GONE otherwise so it takes no space.
            meaning1_layout.setVisibility(class_mode_==8 ?(settings_.charAt(0)=='1'?View.VISIBLE:View.INVISIBLE):View.GONE);
            // The third meaning line needs class 8 and at least three bracketed parts. For "[A]x
            // [B]y [C]z", dropping the first character and splitting on '[' gives 3 parts, and
            // 3-1=2 passes. Two parts give 1, so the line is GONE.
            meaning2_layout.setVisibility(class_mode_==8&&meaning_.substring(1).split("\\[").length-1 >= 2?(settings_.charAt(0)=='1'?View.VISIBLE:View.INVISIBLE):View.GONE);
            // Section toggles use INVISIBLE rather than GONE, so a hidden section keeps its height
            // and the rows stay aligned.
            word_layout.setVisibility(settings_.charAt(1) == '1'?View.VISIBLE:View.INVISIBLE);
            ((View) word_listen.getParent()).setVisibility(settings_.charAt(1) == '1'?View.VISIBLE:View.INVISIBLE);
            // A field is shown only if both its section character is '1' and its own hide flag is
            // false. Hide flag 1 belongs to the pronunciation.
            pronunciation.setVisibility(settings_.charAt(1) == '1'&&!wordlist_list.get(pos_).getHide1()?View.VISIBLE:View.INVISIBLE);
            pronun_layout.setVisibility(settings_.charAt(1) == '1'?View.VISIBLE:View.INVISIBLE);
            example_word_layout.setVisibility(settings_.charAt(2) == '1'?View.VISIBLE:View.INVISIBLE);
            example_meaning_layout.setVisibility(settings_.charAt(2) == '1'?View.VISIBLE:View.INVISIBLE);

            // The section layout and the item inside it are both set, so the section flag clears
            // the whole line while a hide flag blanks just the text. Flags 2 to 4 each cover a
            // meaning together with its class icon, and flags 5 and 6 cover the example and its
            // translation.
            word.setVisibility(settings_.charAt(1) == '1'&&!wordlist_list.get(pos_).getHide0()?View.VISIBLE:View.INVISIBLE);
            class0.setVisibility(settings_.charAt(0) == '1'&&!wordlist_list.get(pos_).getHide2()?View.VISIBLE:View.INVISIBLE);
            class1.setVisibility(settings_.charAt(0) == '1'&&!wordlist_list.get(pos_).getHide3()?View.VISIBLE:View.INVISIBLE);
            class2.setVisibility(settings_.charAt(0) == '1'&&!wordlist_list.get(pos_).getHide4()?View.VISIBLE:View.INVISIBLE);
            meaning0.setVisibility(settings_.charAt(0) == '1'&&!wordlist_list.get(pos_).getHide2()?View.VISIBLE:View.INVISIBLE);
            meaning1.setVisibility(settings_.charAt(0) == '1'&&!wordlist_list.get(pos_).getHide3()?View.VISIBLE:View.INVISIBLE);
            meaning2.setVisibility(settings_.charAt(0) == '1'&&!wordlist_list.get(pos_).getHide4()?View.VISIBLE:View.INVISIBLE);
            example_word.setVisibility(settings_.charAt(2) == '1'&&!wordlist_list.get(pos_).getHide5()?View.VISIBLE:View.INVISIBLE);
            example_meaning.setVisibility(settings_.charAt(2) == '1'&&!wordlist_list.get(pos_).getHide6()?View.VISIBLE:View.INVISIBLE);


            // 뜻 , class
            // 8 이상이면
            if (class_mode_ >= 8) {
                // For class 8 or above, the meaning string holds bracketed class tags. For "[A] x
                // [B] y", substring(1) drops the leading '[' and splitting on '[' gives "A] x "
                // and "B] y", which are trimmed next.
                String[] splited_word = meaning_.substring(1).split("\\["); // [ 기준 자름

                // trim
                for (int i=0;i<splited_word.length;i++) {
                    // Trimming removes the spaces left between parts, so the meaning text after
                    // ']' starts without the separator.
                    splited_word[i] = splited_word[i].trim();
                }


                // 2개 인지 3개인지 판별
                if (splited_word.length == 2) {

                    // Each part is split on ']' into the class tag and the meaning text. A part
                    // with nothing after ']' yields a one-element array, so index 1 throws and the
                    // outer catch stops binding.
                    String class__1 = splited_word[0].split("]")[0];
                    String meaning__1 = splited_word[0].split("]")[1];
                    String class__2 = splited_word[1].split("]")[0];
                    String meaning__2 = splited_word[1].split("]")[1];
                    meaning0.setText(meaning__1);
                    meaning1.setText(meaning__2);

                    ImageView[] class_s = {class0, class1};
                    String[] word_s = {class__1, class__2};
                    for (int i=0;i<2;i++) {
                        // Each class tag is matched against eight fixed tokens, each selecting one
                        // class icon. A tag that matches none sets no image, so a recycled row
                        // keeps its earlier icon. Only the adverb icon has a dark variant.
                        if (word_s[i].equals("명")){class_s[i].setImageResource(R.drawable.class_noun);}
                        if (word_s[i].equals("동")){class_s[i].setImageResource(R.drawable.class_verb);}
                        if (word_s[i].equals("형")){class_s[i].setImageResource(R.drawable.class_adj);}
                        if (word_s[i].equals("부")){
                            if (darkMode_) {
                                class_s[i].setImageResource(R.drawable.class_adv_dark);
                            } else {
                                class_s[i].setImageResource(R.drawable.class_adv);
                            }
                        }
                        if (word_s[i].equals("전")){class_s[i].setImageResource(R.drawable.class_pre);}
                        if (word_s[i].equals("접")){class_s[i].setImageResource(R.drawable.class_con);}
                        if (word_s[i].equals("대")){class_s[i].setImageResource(R.drawable.class_pro);}
                        if (word_s[i].equals("감")){class_s[i].setImageResource(R.drawable.class_int);}
                    }




                } else {

                    // Any count other than two takes this three-part path. One part throws on
                    // index 1 and is caught by the outer handler. Parts beyond the third are
                    // ignored.
                    String class__1 = splited_word[0].split("]")[0];
                    String meaning__1 = splited_word[0].split("]")[1];


                    String class__2 = splited_word[1].split("]")[0];
                    String meaning__2 = splited_word[1].split("]")[1];


                    String class__3 = splited_word[2].split("]")[0];
                    String meaning__3 = splited_word[2].split("]")[1];


                    meaning0.setText(meaning__1);
                    meaning1.setText(meaning__2);
                    meaning2.setText(meaning__3);

                    ImageView[] class_s = {class0, class1, class2};
                    String[] word_s = {class__1, class__2, class__3};
                    for (int i=0;i<3;i++) {
                        if (word_s[i].equals("명")){class_s[i].setImageResource(R.drawable.class_noun);}
                        if (word_s[i].equals("동")){class_s[i].setImageResource(R.drawable.class_verb);}
                        if (word_s[i].equals("형")){class_s[i].setImageResource(R.drawable.class_adj);}
                        if (word_s[i].equals("부")){
                            if (darkMode_) {
                                class_s[i].setImageResource(R.drawable.class_adv_dark);
                            } else {
                                class_s[i].setImageResource(R.drawable.class_adv);
                            }
                        }
                        if (word_s[i].equals("전")){class_s[i].setImageResource(R.drawable.class_pre);}
                        if (word_s[i].equals("접")){class_s[i].setImageResource(R.drawable.class_con);}
                        if (word_s[i].equals("대")){class_s[i].setImageResource(R.drawable.class_pro);}
                        if (word_s[i].equals("감")){class_s[i].setImageResource(R.drawable.class_int);}
                    }

                }

            } else {
                // 8 미만이면
                meaning0.setText(meaning_);
                // Below 8, the whole meaning string is shown as one line and the class number
                // picks the icon: 0 to 7 map to the eight classes and -1 to a transparent image.
                // Any other value leaves the icon unchanged.
                if (class_mode_ == 0){class0.setImageResource(R.drawable.class_noun);}
                else if (class_mode_ == 1){class0.setImageResource(R.drawable.class_verb);}
                else if (class_mode_ == 2){class0.setImageResource(R.drawable.class_adj);}
                else if (class_mode_ == 3){
                    if (darkMode_) {
                        class0.setImageResource(R.drawable.class_adv_dark);
                    } else {
                        class0.setImageResource(R.drawable.class_adv);
                    }
                }
                else if (class_mode_ == 4){class0.setImageResource(R.drawable.class_pre);}
                else if (class_mode_ == 5){class0.setImageResource(R.drawable.class_con);}
                else if (class_mode_ == 6){class0.setImageResource(R.drawable.class_pro);}
                else if (class_mode_ == 7){class0.setImageResource(R.drawable.class_int);}
                else if (class_mode_ == -1){class0.setImageResource(R.drawable.transparent);}
            }
            // A lone "-" is shown as is; anything else is wrapped in square brackets, so "ab"
            // displays as "[ab]".
            if (pronunciation_.equals("-")) {
                pronunciation.setText("-");
            } else {
                pronunciation.setText("["+pronunciation_+"]");
            }
            example_word.setText(example);
            example_meaning.setText(example_korean);

            // Bolding is attempted only for entries with a WCID of zero or more. getStartAndEnd
            // locates the word inside the example and returns its span.
            if (WCID>=0) {
                int[] startAndEnd = c.getStartAndEnd(class_mode_,word_text,example);
                int start = startAndEnd[0];
                int end = startAndEnd[1];

                if (start>=0&&end>=0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(example_word.getText().toString());
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    builder.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    example_word.setText(builder);
                }
            }

                // settings.txt is read as space-separated values: the first is the pitch and the
                // second the speech rate, so "1.0 0.8" gives pitch 1.0 and rate 0.8. A parse error
                // jumps to the outer catch before any click handler below is attached.
                tts = wordlist_list.get(pos_).getTTS();
                String readed = c.readFile(FP,"settings.txt");
                String[] readed_s = readed.split(" ");
                tts.setPitch(Float.parseFloat(readed_s[0]));
                tts.setSpeechRate(Float.parseFloat(readed_s[1]));
                // Final copies are taken so the anonymous listeners can capture this row's values.
                final String word_text_ = word_text;
                word_listen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // QUEUE_FLUSH drops anything still queued or speaking, so repeated
                            // taps restart the word instead of stacking up.
                            tts.speak(word_text_,TextToSpeech.QUEUE_FLUSH,null);
                        } catch (Exception e){}
                    }
                });

                final String example__ = example;
                example_listen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            tts.speak(example__,TextToSpeech.QUEUE_FLUSH,null);
                        } catch (Exception e){}
                    }
                });


                final String word_ = word_text;
                ndic_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Opens a dictionary web search in a browser, with the word
                            // URL-encoded into both query parameters. Failures, such as no app to
                            // handle the intent, are swallowed.
                            cx.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://dict.naver.com/search.nhn?dicQuery="+Uri.encode(word_)+"&query="+Uri.encode(word_))));
                        } catch (Exception e){}
                    }
                });

                word_hide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The captured pos_ ties this handler to its entry, so the toggle
                            // flips the flag stored on the entry, not anything held by the view.
                            boolean h = wordlist_list.get(pos_).getHide0();

                                if (h) {
                                    wordlist_list.get(pos_).setHide0(false);
                                } else {
                                    wordlist_list.get(pos_).setHide0(true);
                                }

                            // Redrawing reruns getView, which reapplies the visibility rules and
                            // swaps the hide/show icon from the new flag value.
                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                });
                pronunciation_hide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Same flip-and-redraw pattern, for the pronunciation flag 1.
                            boolean h1 = wordlist_list.get(pos_).getHide1();

                                if (h1) {
                                    wordlist_list.get(pos_).setHide1(false);
                                } else {
                                    wordlist_list.get(pos_).setHide1(true);
                                }

                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                });
                meaning0_hide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Flag 2 controls the first meaning and its class icon together.
                            boolean h2 = wordlist_list.get(pos_).getHide2();

                                if (h2) {
                                    wordlist_list.get(pos_).setHide2(false);
                                } else {
                                    wordlist_list.get(pos_).setHide2(true);
                                }

                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                });
                meaning1_hide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Flag 3 controls the second meaning and its class icon.
                            boolean h3 = wordlist_list.get(pos_).getHide3();

                                if (h3) {
                                    wordlist_list.get(pos_).setHide3(false);
                                } else {
                                    wordlist_list.get(pos_).setHide3(true);
                                }

                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                });
                meaning2_hide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Flag 4 controls the third meaning and its class icon.
                            boolean h4 = wordlist_list.get(pos_).getHide4();

                                if (h4) {
                                    wordlist_list.get(pos_).setHide4(false);
                                } else {
                                    wordlist_list.get(pos_).setHide4(true);
                                }

                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                });
                example_hide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Flag 5 controls the example sentence.
                            boolean h5 = wordlist_list.get(pos_).getHide5();

                                if (h5) {
                                    wordlist_list.get(pos_).setHide5(false);
                                } else {
                                    wordlist_list.get(pos_).setHide5(true);
                                }

                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                });
                example_meaning_hide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Flag 6 controls the example translation.
                            boolean h6 = wordlist_list.get(pos_).getHide6();

                                if (h6) {
                                    wordlist_list.get(pos_).setHide6(false);
                                } else {
                                    wordlist_list.get(pos_).setHide6(true);
                                }

                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                });

                // The WCID, the word and the star view are frozen here for the star handler below.
                final int WCID_ = WCID;
                final String word__ = word_text;
                final ImageView star = star_icon;
            star.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // mark_ becomes 1 when a star is added and 0 when one is removed; it
                            // is the value handed to setWCStar.
                            int mark_ = 0;
                            // The entry's current flag decides the direction, so the toggle stays
                            // correct even though the star_ field may hold another row's value.
                            if (wordlist_list.get(pos_).isStar()) {
                                mark_ = 0;
                                star_ = false;
                                if (darkMode_) {
                                    // The icon is changed at once, without waiting for the redraw
                                    // below.
                                    star.setImageResource(R.drawable.star_0_dark);
                                } else {
                                    star.setImageResource(R.drawable.star_0);
                                }
                                wordlist_list.get(pos_).setStar(false);
                                Toast.makeText(cx, word__ + " 단어가 북마크 단어장에서 제거되었습니다.", Toast.LENGTH_SHORT).show();
                            } else {
                                mark_ = 1;
                                star_ = true;
                                star.setImageResource(R.drawable.star_1);
                                wordlist_list.get(pos_).setStar(true);
                                Toast.makeText(cx, word__ + " 단어가 북마크 단어장에 추가되었습니다.", Toast.LENGTH_SHORT).show();
                            }
                            // The change is saved only for entries with a WCID of zero or more;
                            // for other entries the star changes only the in-memory entry.
                            if (WCID_ >= 0) {
                                c.setWCStar(FP,word__, mark_);
                            }
                            // The redraw rebuilds the row from the entry, so the icon stays
                            // consistent with the stored flag.
                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                });
        } catch (Exception e){}

        // The view is returned even after a caught exception, so a row that failed to bind still
        // takes its place in the list.
        return v;
    }


}
