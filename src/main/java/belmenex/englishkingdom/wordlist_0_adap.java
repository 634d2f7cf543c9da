/*
 * Renders each wordlist_content entry as one vocabulary row: word, pronunciation, meaning, example
 * sentence with translation, a star bookmark and a memorized marker. getView reuses or inflates
 * the row and sizes its fonts through common. It applies dark colours when the skin ID for the
 * entry's FP is 1, and hides parts according to a three-character show string. It then sets pitch
 * and rate on the entry's TextToSpeech and attaches listen and star handlers. The fields cx, tts
 * and star_ are shared by every row and rewritten on each getView call.
 */
package belmenex.englishkingdom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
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

public class wordlist_0_adap extends BaseAdapter {
    private LayoutInflater inf;
    /**
     * The list passed to the constructor; getCount, getItem and the star handler all read it
     * directly.
     */
    private ArrayList<wordlist_content> wordlist_list;

    /**
     * Written by every getView call and by star clicks, so it holds the last value seen, not the
     * state of any one row.
     */
    boolean star_;

    /**
     * Replaced with the bound entry's engine on each getView; the listen handlers read this field
     * when clicked, not when attached.
     */
    TextToSpeech tts;

    /**
     * Set from the parent on each getView and used for the star toasts; null until the first row
     * is bound.
     */
    Context cx;

    public wordlist_0_adap(Context cxt, ArrayList<wordlist_content> list){
        // Keeps the caller's list reference, so later changes to that list show once
        // notifyDataSetChanged runs.
        wordlist_list = list;
    }

    @Override
    public int getCount() { return wordlist_list.size(); }

    @Override
    public Object getItem(int position) { return wordlist_list.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(final int pos_, View convertView, ViewGroup parent) {
        cx = parent.getContext();

        View v = convertView;
        // A recycled row is rebound in place; inflation happens only when no view is offered, with
        // attachToRoot false so the list attaches it.
        if (v == null) {
            inf = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inf.inflate(R.layout.wordlist_type0, parent, false);
        }

        // Any exception while binding is swallowed and the partly bound row is still returned.
        try {
            TextView word = (TextView) v.findViewById(R.id.wordlist_type0_word);

            final ImageView star = (ImageView) v.findViewById(R.id.wordlist_type0_star);

            ImageView memorized = (ImageView) v.findViewById(R.id.wordlist_type0_memorized);

            ImageView listen_word = (ImageView) v.findViewById(R.id.wordlist_type0_bottommenu_listen0_icon);

            TextView meaning = (TextView) v.findViewById(R.id.wordlist_type0_meaning);
            TextView pronunciation = (TextView) v.findViewById(R.id.wordlist_type0_pronunciation);
            TextView example_word = (TextView) v.findViewById(R.id.wordlist_type0_example_word);
            ImageView listen_example = (ImageView) v.findViewById(R.id.wordlist_type0_example_listen);

            TextView example_meaning = (TextView) v.findViewById(R.id.wordlist_type0_example_meaning);

            View barLayout = v.findViewById(R.id.wordlist_type0_bar0);

            LinearLayout wordLayout = (LinearLayout) v.findViewById(R.id.wordlist_type0_row0);
            LinearLayout exampleLayout = (LinearLayout) v.findViewById(R.id.wordlist_type0_example_layout);


            //폰트 설정
            String fontType = wordlist_list.get(pos_).getFontSettings();

            String fontTypeS = " " + fontType + " ";

            //폰트 크기 설정
            common c = new common(cx);
            TextView[] tv0 = {meaning};

            // Each array holds five sizes in steps of 2; common.setFontSize picks among them using
            // the padded font setting.
            float[] content0_text = {16, 18, 20, 22, 24};
            float[] content1_text = {16, 18, 20, 22, 24};
            float[] content2_text = {12, 14, 16, 18, 20};
            float[] content3_text = {14, 16, 18, 20, 22};

            c.setFontSize(fontTypeS, word, tv0, pronunciation, example_word, example_meaning, content0_text, content1_text, content2_text, content3_text);


            final String word_ = wordlist_list.get(pos_).getWord();
            int wClass = wordlist_list.get(pos_).getWordClass();
            int WCID = wordlist_list.get(pos_).getWCID();
            star_ = wordlist_list.get(pos_).isStar();

            String show = wordlist_list.get(pos_).getShowSettings();

            String pronun = wordlist_list.get(pos_).getPronunciation();

            String meaning_ = wordlist_list.get(pos_).getMeanings();

            final String example_ = wordlist_list.get(pos_).getExample();
            String example_meaning_ = wordlist_list.get(pos_).getExampleKorean();

            String FP = wordlist_list.get(pos_).getFP();

            final boolean darkMode_;
            // Colours are overridden only for skin ID 1; otherwise the colours already on the view
            // are left as they are.
            if (c.getSkinID("" + FP) == 1) {
                darkMode_ = true;

                LinearLayout l = (LinearLayout) v.findViewById(R.id.wordlist_type0_layout);
                l.setBackgroundResource(R.color.black);
                meaning.setTextColor(Color.rgb(255, 255, 255));
                pronunciation.setTextColor(Color.rgb(204, 204, 204));

                example_word.setTextColor(Color.rgb(255, 255, 255));
                example_meaning.setTextColor(Color.rgb(225, 225, 225));

                barLayout.setBackgroundResource(R.color.darkbar0);
                listen_word.setImageResource(R.drawable.listen_dark);
                listen_example.setImageResource(R.drawable.listen_dark);
            } else darkMode_ = false;

            word.setText(word_);

            // The filled star has one image for both modes; only the empty star has a dark
            // variant.
            if (star_) {
                star.setImageResource(R.drawable.star_1);
            } else {
                if (darkMode_) star.setImageResource(R.drawable.star_0_dark);
                else star.setImageResource(R.drawable.star_0);
            }

            memorized.setImageResource(wordlist_list.get(pos_).getMemorizedImage());

            meaning.setText(meaning_);

            // A pronunciation of "-" is shown bare; any other value is bracketed, so "abc" becomes
            // "[abc]".
            if (pronun.equals("-")) pronunciation.setText("-");
            else pronunciation.setText("[" + pronun + "]");

            example_word.setText(example_);
            example_meaning.setText(example_meaning_);

            // Char 0 of show controls the meaning, char 1 the word, listen icon and pronunciation,
            // and char 2 the example block; '0' hides and any other char shows. A string shorter
            // than three chars throws and leaves the row partly bound.
            if (show.charAt(0) == '0') meaning.setVisibility(View.INVISIBLE);
            else meaning.setVisibility(View.VISIBLE);
            if (show.charAt(1) == '0') {
                // INVISIBLE rather than GONE, so the row keeps its height when parts are hidden.
                // The listen icon is hidden through its wrapper, so its word goes with it.
                word.setVisibility(View.INVISIBLE);
                ((View) listen_word.getParent()).setVisibility(View.INVISIBLE);
                pronunciation.setVisibility(View.INVISIBLE);
            } else {
                word.setVisibility(View.VISIBLE);
                ((View) listen_word.getParent()).setVisibility(View.VISIBLE);
                pronunciation.setVisibility(View.VISIBLE);
            }
            // The whole word row is hidden only when both flags are '0': "001" hides it, but "011"
            // keeps it.
            if (show.charAt(0) == '0' && show.charAt(1) == '0') wordLayout.setVisibility(View.INVISIBLE);
            else wordLayout.setVisibility(View.VISIBLE);


            if (show.charAt(2) == '0') {
                exampleLayout.setVisibility(View.INVISIBLE);
                example_meaning.setVisibility(View.INVISIBLE);
                barLayout.setVisibility(View.INVISIBLE);
            } else {
                exampleLayout.setVisibility(View.VISIBLE);
                example_meaning.setVisibility(View.VISIBLE);
                barLayout.setVisibility(View.VISIBLE);
            }




            // Bolding is applied only for WCID >= 0; getStartAndEnd gives offsets into the
            // example, and a negative offset skips the span.
            if (WCID >= 0) {
                int[] startAndEnd = c.getStartAndEnd(wClass, word_, example_);

                int start = startAndEnd[0];
                int end = startAndEnd[1];

                if (start >= 0 && end >= 0) {
                    //word 글자 굵게하기
                    Spannable boldSpan = new SpannableStringBuilder(example_word.getText().toString());
                    boldSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    example_word.setText(boldSpan);
                }
            }

            tts = wordlist_list.get(pos_).getTTS();

            // settings.txt is read as two space-separated floats, pitch then rate: "1.0 0.8" gives
            // pitch 1.0 and rate 0.8. A read or parse failure jumps to the outer catch, so none of
            // the click handlers below are attached on this pass.
            String tts_pitch_speed =  c.readFile(FP, "settings.txt");
            String[] pitchAndRate = tts_pitch_speed.split(" ");

            tts.setPitch(Float.parseFloat(pitchAndRate[0]));
            tts.setSpeechRate(Float.parseFloat(pitchAndRate[1]));


            //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>화면 클릭시 반응>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

            //단어 음성
            listen_word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // QUEUE_FLUSH drops any pending utterance so the new one plays at once;
                        // any error from the engine is ignored.
                        tts.speak(word_, TextToSpeech.QUEUE_FLUSH, null);
                    } catch (Exception e) { }

                }
            });

            //예문 음성
            listen_example.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        tts.speak(example_, TextToSpeech.QUEUE_FLUSH, null);
                    } catch (Exception e) { }

                }
            });

            //star 클릭시 이벤트 추가
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        int starInt = 0;

                        // The star state is re-read from the entry because the star_ field may
                        // have been overwritten by later getView calls.
                        star_ = wordlist_list.get(pos_).isStar();

                        if (star_) {
                            star_ = false;
                            if (darkMode_) star.setImageResource(R.drawable.star_0_dark);
                            else star.setImageResource(R.drawable.star_0);

                            wordlist_list.get(pos_).setStar(false);

                            starInt = 0;

                            // Toast telling the user the word was removed from the bookmark list.
                            Toast.makeText(cx, word_ + " 단어가 북마크 단어장에서 제거되었습니다.", Toast.LENGTH_SHORT).show();


                        } else {
                            star_ = true;
                            star.setImageResource(R.drawable.star_1);

                            wordlist_list.get(pos_).setStar(true);

                            starInt = 1;

                            // Toast telling the user the word was added to the bookmark list.
                            Toast.makeText(cx, word_ + " 단어가 북마크 단어장에 추가되었습니다.", Toast.LENGTH_SHORT).show();

                        }

                        // The change is stored through common only for WCID >= 0, with starInt 1
                        // for added and 0 for removed; other entries change only in memory.
                        if (WCID >= 0) c.setWCStar(FP, word_, starInt);

                        // Rebinds the visible rows so every view of this entry redraws from the
                        // updated star state.
                        notifyDataSetChanged();

                    } catch (Exception e) { }
                }
            });


        } catch (Exception e) { }

        // The row is returned even when binding stopped early in the catch above.
        return v;
    }
}
