/*
 * Binds each wordlist_content item to a row of the wordlist_type1 layout for a list view. Each row
 * shows the word, its pronunciation, up to three meanings with part-of-speech icons, and an
 * example sentence with the word in bold. The item's show-settings string, its hide flags, its
 * star flag and the skin id from the common helper decide what is visible and which icons are
 * used. The row's buttons speak text through the item's TextToSpeech, open a dictionary search,
 * toggle the hide flags or flip the bookmark star. Every toggle writes into the shared item list
 * and calls notifyDataSetChanged, so getView redraws the rows from the updated items. Any
 * exception while binding is swallowed and the view is returned as far as it was bound.
 */
package belmenex.englishkingdom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class wordlist_1_adap extends BaseAdapter {

    /**
     * Set from the parent on every getView call and read by the click listeners when they show
     * toasts or start the dictionary activity.
     */
    Context context;
    private LayoutInflater inflater;
    private ArrayList<wordlist_content> wordlist_list;
    /**
     * Reassigned to the bound item's engine on every getView call. The listeners read this field
     * when tapped, not when bound, so they speak through the engine from the latest getView call.
     */
    TextToSpeech tts;
    /**
     * Holds the star state of the most recently bound row; the star listener rereads it from the
     * tapped item before flipping it.
     */
    boolean starred;

    /**
     * Keeps the caller's list by reference. getCount, getItem and getView all read that same list,
     * and later changes to it appear after notifyDataSetChanged.
     */
    public wordlist_1_adap(Context context, ArrayList<wordlist_content> wordlist_list) {
        this.wordlist_list = wordlist_list;
    }
    @Override
    public int getCount() {
        return wordlist_list.size();
    }

    @Override
    public Object getItem(int position) {
        return wordlist_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id names a slot in the list and not a particular
        // word.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)  {
        // The context comes from the parent, not from the constructor argument, and is refreshed
        // on every bind.
        context = parent.getContext();
        // A recycled row keeps the images, texts, visibilities and listeners of the item it showed
        // before. That is why everything below is set again on every call rather than only after
        // inflating.
        if(view == null) {
            inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.wordlist_type1, parent, false);
        }
        try {
            // On an item's first bind, all seven hide flags are cleared and init is turned off.
            // Later binds therefore keep whatever the user has toggled since.
            if (wordlist_list.get(position).isInit()) {
                wordlist_list.get(position).setHide0(false);
                wordlist_list.get(position).setHide1(false);
                wordlist_list.get(position).setHide2(false);
                wordlist_list.get(position).setHide3(false);
                wordlist_list.get(position).setHide4(false);
                wordlist_list.get(position).setHide5(false);
                wordlist_list.get(position).setHide6(false);
                wordlist_list.get(position).setInit(false);
            }
            TextView word = (TextView) view.findViewById(R.id.wordlist_type1_word);
            ImageView star = (ImageView) view.findViewById(R.id.wordlist_type1_star_icon);
            ImageView memorized = (ImageView) view.findViewById(R.id.wordlist_type1_memorized);
            ImageView listen_word = (ImageView) view.findViewById(R.id.wordlist_type1_word_listen);
            ImageView class0 = (ImageView) view.findViewById(R.id.wordlist_type1_class0);
            TextView meaning0 = (TextView) view.findViewById(R.id.wordlist_type1_meaning0);
            ImageView class1 = (ImageView) view.findViewById(R.id.wordlist_type1_class1);
            TextView meaning1 = (TextView) view.findViewById(R.id.wordlist_type1_meaning1);
            ImageView class2 = (ImageView) view.findViewById(R.id.wordlist_type1_class2);
            TextView meaning2 = (TextView) view.findViewById(R.id.wordlist_type1_meaning2);
            TextView pronunciation = (TextView) view.findViewById(R.id.wordlist_type1_pronunciation);
            TextView example = (TextView) view.findViewById(R.id.wordlist_type1_example_word);
            ImageView listen_example = (ImageView) view.findViewById(R.id.wordlist_type1_example_listen);
            TextView example_meaning = (TextView) view.findViewById(R.id.wordlist_type1_example_meaning);
            ImageView ndic = (ImageView) view.findViewById(R.id.wordlist_type1_ndic_icon);
            final ImageView con_hide_word = (ImageView) view.findViewById(R.id.wordlist_type1_word_hide);
            final ImageView con_hide_meaning = (ImageView) view.findViewById(R.id.wordlist_type1_meaning_hide);
            final ImageView con_hide_example = (ImageView) view.findViewById(R.id.wordlist_type1_example_hide);

            final LinearLayout layout_wordlist_word = (LinearLayout) view.findViewById(R.id.wordlist_type1_wordlayout);
            final LinearLayout layout_wordlist_meaning0 = (LinearLayout) view.findViewById(R.id.wordlist_type1_meaning0layout);
            final LinearLayout layout_wordlist_meaning1 = (LinearLayout) view.findViewById(R.id.wordlist_type1_meaning1layout);
            final LinearLayout layout_wordlist_meaning2 = (LinearLayout) view.findViewById(R.id.wordlist_type1_meaning2layout);
            final LinearLayout layout_wordlist_example = (LinearLayout) view.findViewById(R.id.wordlist_type1_example_layout);

            common com = new common(context);
            // The font setting is wrapped in single spaces before it is passed. setFontSize also
            // receives four tables of five sizes each: the first runs from 22 to 34, and the other
            // three are smaller.
            String fontSetting = " " + wordlist_list.get(position).getFontSettings() + " ";
            com.setFontSize(fontSetting, word, new TextView[]{meaning0, meaning1, meaning2}, pronunciation, example, example_meaning,
                    new float[]{22, 25, 28, 31, 34}, new float[]{16, 18, 20, 22, 24}, new float[]{14, 16, 18, 20, 22}, new float[]{14, 16, 18, 20, 22});

            final String toword = this.wordlist_list.get(position).getWord();
            final int Wcid = this.wordlist_list.get(position).getWCID();
            final int toclass = this.wordlist_list.get(position).getWordClass();
            starred = this.wordlist_list.get(position).isStar();
            final String showSetting = this.wordlist_list.get(position).getShowSettings();
            String toprn = this.wordlist_list.get(position).getPronunciation();
            String tomeaning = this.wordlist_list.get(position).getMeanings();
            final String toexample = this.wordlist_list.get(position).getExample();
            String toexample_meaning = this.wordlist_list.get(position).getExampleKorean();
            final String fp = this.wordlist_list.get(position).getFP();
            // A one-element array, so the anonymous listeners below can read the skin decision
            // made here.
            final boolean[] darkmode = {false};

            // Skin id 1 switches the row to a black background, light text colours, dark bars and
            // dark icon variants. Any other id keeps the layout's default colours.
            if (com.getSkinID(""+fp) == 1) {
                final LinearLayout layout_main = (LinearLayout) view.findViewById(R.id.wordlist_type1_layout);
                layout_main.setBackgroundResource(R.color.black);
                pronunciation.setTextColor(Color.rgb(204,204,204));
                meaning0.setTextColor(Color.rgb(255,255,255));
                meaning1.setTextColor(Color.rgb(255,255,255));
                meaning2.setTextColor(Color.rgb(255,255,255));
                example.setTextColor(Color.rgb(255,255,255));
                example_meaning.setTextColor(Color.rgb(225,225,225));

                final View bar0 = (View) view.findViewById(R.id.wordlist_type1_bar0);
                final View bar1 = (View) view.findViewById(R.id.wordlist_type1_bar1);
                bar0.setBackgroundResource(R.color.darkbar0);
                bar1.setBackgroundResource(R.color.darkbar1);

                listen_word.setImageResource(R.drawable.listen_dark);
                listen_example.setImageResource(R.drawable.listen_dark);
                // Each toggle shows the hide icon while its part is visible and the show icon
                // while it is hidden. hide0 drives the word, hide2 the meanings and hide5 the
                // example.
                con_hide_word.setImageResource(!this.wordlist_list.get(position).getHide0() ? R.drawable.hide_dark : R.drawable.show_dark);
                con_hide_meaning.setImageResource(!this.wordlist_list.get(position).getHide2() ? R.drawable.hide_dark : R.drawable.show_dark);
                con_hide_example.setImageResource(!this.wordlist_list.get(position).getHide5() ? R.drawable.hide_dark : R.drawable.show_dark);
                darkmode[0] = true;
            } else {
                con_hide_word.setImageResource(!this.wordlist_list.get(position).getHide0() ? R.drawable.hide : R.drawable.show);
                con_hide_meaning.setImageResource(!this.wordlist_list.get(position).getHide2() ? R.drawable.hide : R.drawable.show);
                con_hide_example.setImageResource(!this.wordlist_list.get(position).getHide5() ? R.drawable.hide : R.drawable.show);
            }



            word.setText(toword);

            // Only the empty star has a dark variant; a set star uses the same icon under both
            // skins.
            if(starred) {
                star.setImageResource(R.drawable.star_1);
            }
            else {
                if(darkmode[0]) {
                    star.setImageResource(R.drawable.star_0_dark);
                }
                else {
                    star.setImageResource(R.drawable.star_0);
                }
            }
            memorized.setImageResource(this.wordlist_list.get(position).getMemorizedImage());

            // isHideRight removes all three hide toggles, with the words over them, but keeps their space.
            ((View) con_hide_word.getParent()).setVisibility(this.wordlist_list.get(position).isHideRight() ? View.INVISIBLE : View.VISIBLE);
            ((View) con_hide_meaning.getParent()).setVisibility(this.wordlist_list.get(position).isHideRight() ? View.INVISIBLE : View.VISIBLE);
            ((View) con_hide_example.getParent()).setVisibility(this.wordlist_list.get(position).isHideRight() ? View.INVISIBLE : View.VISIBLE);

            // Character 0 of showSetting controls the meanings, character 1 the word and character
            // 2 the example. Only '1' shows a part. Any other character makes it INVISIBLE, which
            // keeps its space.
            layout_wordlist_meaning0.setVisibility(showSetting.charAt(0) ==  '1' ?  View.VISIBLE : View.INVISIBLE);
            // The second meaning row exists only for class 8. For every other class it is GONE and
            // takes no space.
            layout_wordlist_meaning1.setVisibility(toclass == 8 ? (showSetting.charAt(0) == '1' ? View.VISIBLE : View.INVISIBLE) : View.GONE);
            // For example, "[a]x[b]y[c]z" loses its first bracket and splits on "[" into three
            // pieces, so the third row shows. "[a]x[b]y" splits into two pieces, so the third row
            // is GONE.
            layout_wordlist_meaning2.setVisibility(toclass == 8 && (tomeaning.substring(1)).split("\\[").length >= 3 ? (showSetting.charAt(0) == '1' ? View.VISIBLE : View.INVISIBLE) : View.GONE);

            layout_wordlist_word.setVisibility(showSetting.charAt(1) == '1' ?  View.VISIBLE : View.INVISIBLE);
            ((View) listen_word.getParent()).setVisibility(showSetting.charAt(1) == '1' ? View.VISIBLE : View.INVISIBLE);
            // The pronunciation follows the word's show character and its hide flag, not a flag of
            // its own.
            pronunciation.setVisibility(showSetting.charAt(1) == '1' && !this.wordlist_list.get(position).getHide0() ? View.VISIBLE : View.INVISIBLE);
            layout_wordlist_example.setVisibility(showSetting.charAt(2) == '1' ?  View.VISIBLE : View.INVISIBLE);
            // The example's translation hides together with the example, through hide5.
            example_meaning.setVisibility(showSetting.charAt(2) == '1' && !this.wordlist_list.get(position).getHide5() ? View.VISIBLE : View.INVISIBLE);

            // Hidden parts become INVISIBLE rather than GONE, so toggling a hide flag never
            // changes the row's height.
            word.setVisibility(showSetting.charAt(1) == '1' && !this.wordlist_list.get(position).getHide0() ? View.VISIBLE : View.INVISIBLE);
            class0.setVisibility(showSetting.charAt(0) == '1' && !this.wordlist_list.get(position).getHide2() ? View.VISIBLE : View.INVISIBLE);
            class1.setVisibility(showSetting.charAt(0) == '1' && !this.wordlist_list.get(position).getHide2() ? View.VISIBLE : View.INVISIBLE);
            class2.setVisibility(showSetting.charAt(0) == '1' && !this.wordlist_list.get(position).getHide2() ? View.VISIBLE : View.INVISIBLE);
            meaning0.setVisibility(showSetting.charAt(0) == '1' && !this.wordlist_list.get(position).getHide2() ? View.VISIBLE : View.INVISIBLE);
            meaning1.setVisibility(showSetting.charAt(0) == '1' && !this.wordlist_list.get(position).getHide2() ? View.VISIBLE : View.INVISIBLE);
            meaning2.setVisibility(showSetting.charAt(0) == '1' && !this.wordlist_list.get(position).getHide2() ? View.VISIBLE : View.INVISIBLE);
            example.setVisibility(showSetting.charAt(2) == '1' && !this.wordlist_list.get(position).getHide5() ? View.VISIBLE : View.INVISIBLE);

            String[] tmp;
            // Classes below 8 have a single meaning and one icon. A value below 8 other than -1
            // through 7 sets no image, so class0 keeps what it showed before.
            if(!(toclass>=8)) {
                meaning0.setText(tomeaning);
                if(toclass == 0) {
                    class0.setImageResource(R.drawable.class_noun);
                }
                else if(toclass == 1) {
                    class0.setImageResource(R.drawable.class_verb);
                }
                else if(toclass == 2) {
                    class0.setImageResource(R.drawable.class_adj);
                }
                else if(toclass == 3) {
                    if(darkmode[0]) {
                        class0.setImageResource(R.drawable.class_adv_dark);
                    }
                    else {
                        class0.setImageResource(R.drawable.class_adv);
                    }
                }
                else if(toclass == 4) {
                    class0.setImageResource(R.drawable.class_pre);
                }
                else if(toclass == 5) {
                    class0.setImageResource(R.drawable.class_con);
                }
                else if(toclass == 6) {
                    class0.setImageResource(R.drawable.class_pro);
                }
                else if(toclass == 7) {
                    class0.setImageResource(R.drawable.class_int);
                }
                else if(toclass == -1) {
                    class0.setImageResource(R.drawable.transparent);
                }
            }
            else {
                // meanings look like "[class]meaning[class]meaning..."
                tmp = (tomeaning.substring(1)).split("\\[");
                // Trimming strips any spaces around the brackets, so they don't reach the tag
                // comparisons or the displayed meanings.
                for(int i=0; i< tmp.length; i++) {
                    tmp[i] = tmp[i].trim();
                }
                // Exactly two pieces fill two rows. Any other count takes the three-piece branch,
                // so a single piece fails when tmp[1] is read, and the outer catch absorbs the
                // failure.
                if(tmp.length == 2) {
                    // Each piece splits on "]" into a tag and a meaning. For example, "t]run"
                    // gives tag "t" and meaning "run". A further "]" inside the meaning cuts it
                    // short: "t]a]b" shows only "a".
                    String class0_t = tmp[0].split("]")[0];
                    String meaning0_t = tmp[0].split("]")[1];
                    String class1_t = tmp[1].split("]")[0];
                    String meaning1_t = tmp[1].split("]")[1];
                    meaning0.setText(meaning0_t);
                    meaning1.setText(meaning1_t);
                    ImageView[] class_t = new ImageView[]{class0, class1};
                    String[] classf = new String[]{class0_t, class1_t};
                    // Each tag is matched against eight fixed one-character tags. A tag that
                    // matches none sets no image, so the icon keeps its earlier resource.
                    for(int i=0; i< 2; i++) {
                        if(classf[i].equals("명")) {
                            class_t[i].setImageResource(R.drawable.class_noun);
                        }
                        if(classf[i].equals("동")) {
                            class_t[i].setImageResource(R.drawable.class_verb);
                        }
                        if(classf[i].equals("형")) {
                            class_t[i].setImageResource(R.drawable.class_adj);
                        }
                        if(classf[i].equals("부")) {
                            if(darkmode[0]) {
                                class_t[i].setImageResource(R.drawable.class_adv_dark);
                            }
                            else {
                                class_t[i].setImageResource(R.drawable.class_adv);
                            }
                        }
                        if(classf[i].equals("전")) {
                            class_t[i].setImageResource(R.drawable.class_pre);
                        }
                        if(classf[i].equals("접")) {
                            class_t[i].setImageResource(R.drawable.class_con);
                        }
                        if(classf[i].equals("대")) {
                            class_t[i].setImageResource(R.drawable.class_pro);
                        }
                        if(classf[i].equals("감")) {
                            class_t[i].setImageResource(R.drawable.class_int);
                        }
                    }
                }
                else {
                    // With three or more pieces, only the first three are shown; any later pieces
                    // are ignored.
                    String class0_t = tmp[0].split("]")[0];
                    String meaning0_t = tmp[0].split("]")[1];
                    String class1_t = tmp[1].split("]")[0];
                    String meaning1_t = tmp[1].split("]")[1];
                    String class2_t = tmp[2].split("]")[0];
                    String meaning2_t = tmp[2].split("]")[1];
                    meaning0.setText(meaning0_t);
                    meaning1.setText(meaning1_t);
                    meaning2.setText(meaning2_t);
                    ImageView[] class_t = new ImageView[]{class0, class1, class2};
                    String[] classf = new String[]{class0_t, class1_t, class2_t};
                    for(int i=0; i<3; i++) {
                        if(classf[i].equals("명")) {
                            class_t[i].setImageResource(R.drawable.class_noun);
                        }
                        if(classf[i].equals("동")) {
                            class_t[i].setImageResource(R.drawable.class_verb);
                        }
                        if(classf[i].equals("형")) {
                            class_t[i].setImageResource(R.drawable.class_adj);
                        }
                        if(classf[i].equals("부")) {
                            if(darkmode[0]) {
                                class_t[i].setImageResource(R.drawable.class_adv_dark);
                            }
                            else {
                                class_t[i].setImageResource(R.drawable.class_adv);
                            }
                        }
                        if(classf[i].equals("전")) {
                            class_t[i].setImageResource(R.drawable.class_pre);
                        }
                        if(classf[i].equals("접")) {
                            class_t[i].setImageResource(R.drawable.class_con);
                        }
                        if(classf[i].equals("대")) {
                            class_t[i].setImageResource(R.drawable.class_pro);
                        }
                        if(classf[i].equals("감")) {
                            class_t[i].setImageResource(R.drawable.class_int);
                        }
                    }
                }
            }
            // The placeholder "-" is shown as it is. Anything else is wrapped in brackets, so
            // "abc" becomes "[abc]".
            if(toprn.equals("-")) {
                pronunciation.setText("-");
            }
            else {
                pronunciation.setText("[" + toprn + "]");
            }
            example.setText(toexample);
            example_meaning.setText(toexample_meaning);
            // Bolding happens only for a non-negative Wcid and only when getStartAndEnd returns
            // two non-negative offsets. The span covers start up to end in the example text.
            if(Wcid >= 0) {
                int[] startAndEnd = com.getStartAndEnd(toclass, toword, toexample);
                int start = startAndEnd[0], end = startAndEnd[1];
                if(start >= 0 && end >= 0) {
                    // The span is applied to a copy of the text already set, and that copy then
                    // replaces the plain text.
                    Spannable sb = new SpannableStringBuilder(example.getText().toString());
                    StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
                    sb.setSpan(boldStyle, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE );
                    example.setText(sb);
                }
            }

            // The first two space-separated fields of settings.txt in folder fp set the pitch and
            // the speech rate. For example, "1.0 0.8" gives pitch 1.0 and rate 0.8. A missing or
            // non-numeric field throws before any listener below is attached, so the row keeps the
            // listeners of its earlier item.
            tts = this.wordlist_list.get(position).getTTS();
            String[] settingsSpl = ((com.readFile(fp, "settings.txt")).split(" "));
            tts.setPitch(Float.parseFloat(settingsSpl[0]));
            tts.setSpeechRate(Float.parseFloat(settingsSpl[1]));

            // Final copies, so the anonymous listeners can capture the word and example text.
            final String wordtext = toword;
            final String exampletext = toexample;
            listen_word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // QUEUE_FLUSH drops any speech still queued and speaks this text at once.
                        tts.speak(wordtext, TextToSpeech.QUEUE_FLUSH, null);
                    } catch (Exception e) {
                        ;
                    }
                }
            });
            listen_example.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Speaks the example sentence the same way as the word, also flushing
                        // anything queued.
                        tts.speak(exampletext, TextToSpeech.QUEUE_FLUSH, null);
                    } catch (Exception e) {
                    ;
                    }
                }
            });
            ndic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The word fills both query parameters of the search address. Any failure,
                        // such as no app able to open the link, is swallowed.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dict.naver.com/search.nhn?dicQuery="+ wordtext+"&query="+wordtext));
                        context.startActivity(i);
                    } catch (Exception e) {
                    ;
                    }
                }
            });
            // position is captured at bind time. The listener flips hide0 on that item, and the
            // rebind then applies the new word and pronunciation visibility and the matching icon.
            con_hide_word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (wordlist_list.get(position).getHide0()) {
                            wordlist_list.get(position).setHide0(false);
                        } else {
                            wordlist_list.get(position).setHide0(true);
                        }
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        ;
                    }
                }
            });
            // Flips hide2, which covers all three meaning texts and their class icons together.
            con_hide_meaning.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (wordlist_list.get(position).getHide2()) {
                            wordlist_list.get(position).setHide2(false);
                        } else {
                            wordlist_list.get(position).setHide2(true);
                        }
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        ;
                    }
                }
            });
            // Flips hide5, which covers the example sentence and its translation together.
            con_hide_example.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (wordlist_list.get(position).getHide5()) {
                            wordlist_list.get(position).setHide5(false);
                        } else {
                            wordlist_list.get(position).setHide5(true);
                        }
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        ;
                    }
                }
            });
            // Final copies for capture by the star listener below.
            final int wcid = Wcid;
            final String foldername = fp;
            final ImageView mystar = star;
            // Tapping the star flips the tapped item's flag, reread from the item, and the icon,
            // and shows a toast for the new state. The change is stored through setWCStar only when
            // wcid is non-negative, with 1 for added and 0 for removed.
            mystar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int starInt;
                        starred = wordlist_list.get(position).isStar();
                        if (starred) {
                            starred = false;
                            if(darkmode[0]) {
                                mystar.setImageResource(R.drawable.star_0_dark);
                            }
                            else {
                                mystar.setImageResource(R.drawable.star_0);
                            }
                            wordlist_list.get(position).setStar(false);
                            starInt = 0;
                            Toast.makeText(context, wordtext + " 단어가 북마크 단어장에서 제거되었습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            starred = true;
                            mystar.setImageResource(R.drawable.star_1);
                            wordlist_list.get(position).setStar(true);
                            starInt = 1;
                            Toast.makeText(context, wordtext + " 단어가 북마크 단어장에 추가되었습니다.", Toast.LENGTH_SHORT).show();
                        }
                        if (wcid >= 0) {
                            com.setWCStar(foldername, wordtext, starInt);
                        }
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        ;
                    }
                }
            });
        } catch(Exception e) {
            // Swallowing here means a failure at any step leaves the row only partly updated, with
            // the rest still showing the recycled item.
            ;
        }
        // The view is returned even after a failure, so the list always receives a row.
        return view;
    }

}
