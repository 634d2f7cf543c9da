/*
 * Binds each wordlist_simple_content in a list to a row that shows the word, its meanings, a check
 * icon and modify and delete buttons, and wires those controls to edit the shared list in place.
 * getView picks dark or light styling from the skin ID for the item's FP, then attaches three
 * listeners that capture the row position. The check icon flips the item's checked flag, modify
 * opens an edit dialog chosen by the item's mode, and delete asks for confirmation, rewrites three
 * text files through common in mode 0, then removes the item. Each change ends with
 * notifyDataSetChanged so the list redraws from the model.
 */
package belmenex.englishkingdom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class wordlist_simple_adap extends BaseAdapter {
    /**
     * The caller's list itself, not a copy, so toggles, edits and removals made here are visible
     * to whoever passed it in.
     */
    private ArrayList<wordlist_simple_content> wordlist_list;
    Context cx;
    private LayoutInflater inf;
    boolean checked_;
    /**
     * Only the list is stored; cx is filled in from the parent view at the start of every getView
     * call, and the dialogs opened by the listeners use that value.
     */
    public wordlist_simple_adap(Context cx, ArrayList<wordlist_simple_content> wordlist_list){
        this.wordlist_list = wordlist_list;
    }
    @Override
    public int getCount(){return wordlist_list.size();}
    @Override
    public Object getItem(int position){return wordlist_list.get(position);}
    @Override
    public long getItemId(int position){return position;}

    @Override
    public View getView(final int pos_, View v_, ViewGroup vgp_){
        cx = vgp_.getContext();
        // A new row is inflated only when there is no recycled view. A recycled row still carries
        // the previous item's icon, colours and visibility, so the code below resets the check
        // icon and both button visibilities on every call.
        if(v_ == null){
            inf = (LayoutInflater) vgp_.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v_ = inf.inflate(R.layout.wordlist_simple,vgp_,false);
        } try {
            TextView wordlist_simple_word = (TextView)v_.findViewById(R.id.wordlist_simple_word);
            TextView wordlist_simple_meaning = (TextView) v_.findViewById(R.id.wordlist_simple_meaning);
            final ImageView wordlist_simple_check = (ImageView) v_.findViewById(R.id.wordlist_simple_check);
            ImageView wordlist_simple_modify = (ImageView) v_.findViewById(R.id.wordlist_simple_modify);
            ImageView wordlist_simple_delete = (ImageView) v_.findViewById(R.id.wordlist_simple_delete);

            // Values are copied into final locals so the click listeners can use them. The
            // listeners see the values from bind time, while the toggle and the mode 2 edit reread
            // the list at pos_.
            final String word_ = wordlist_list.get(pos_).getWord(), WCID = wordlist_list.get(pos_).getWCID();
            final int wordClass = wordlist_list.get(pos_).getWordClass();
            boolean showCheck = wordlist_list.get(pos_).isShowCheck(), hideModify = wordlist_list.get(pos_).isHideModify(), hideDelete = wordlist_list.get(pos_).isHideDelete();
            checked_ = wordlist_list.get(pos_).isChecked();
            String pronun_ = wordlist_list.get(pos_).getPronunciation(), meanings_ = wordlist_list.get(pos_).getMeanings(), example_ = wordlist_list.get(pos_).getExample(), exampleKorean_ = wordlist_list.get(pos_).getExampleKorean(), FP = wordlist_list.get(pos_).getFP();
            common c = new common(cx);
            boolean darkMode_ = false;
            // A skin ID of 1 for this item's FP switches the row to a black background with white
            // meaning text and selects the dark check icons below. Any other ID leaves the
            // layout's own colours.
            if(c.getSkinID(FP+"") == 1){
                LinearLayout wordlist_simple_layout = (LinearLayout) v_.findViewById(R.id.wordlist_simple_layout);
                wordlist_simple_layout.setBackgroundResource(R.color.black);
                wordlist_simple_meaning.setTextColor(Color.rgb(255,255,255));
                darkMode_ = true;
            }

            wordlist_simple_word.setText(word_);
            wordlist_simple_meaning.setText(meanings_);
            if(darkMode_) {
                if (checked_) {
                    wordlist_simple_check.setImageResource(R.drawable.check_1_dark);
                } else {
                    wordlist_simple_check.setImageResource(R.drawable.check_0_dark);
                }
            } else {
                if (checked_) {
                    wordlist_simple_check.setImageResource(R.drawable.check_1);
                } else {
                    wordlist_simple_check.setImageResource(R.drawable.check_0);
                }
            }
            // The icon is chosen even when hidden, so the right image already shows if showCheck
            // turns on later.
            if(showCheck) {
                wordlist_simple_check.setVisibility(View.VISIBLE);
            } else {
                wordlist_simple_check.setVisibility(View.GONE);
            }

            final boolean darkMode_f = darkMode_;
            wordlist_simple_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The direction of the toggle is decided by the item's stored flag, not by
                        // checked_. The icon and the model are both updated before the list is
                        // redrawn, so the next getView shows the same state.
                        if(wordlist_list.get(pos_).isChecked()){
                            checked_ = false;
                            if(darkMode_f) {
                                wordlist_simple_check.setImageResource(R.drawable.check_0_dark);
                            } else {
                                wordlist_simple_check.setImageResource(R.drawable.check_0);
                            }
                            wordlist_list.get(pos_).setChecked(false);

                        } else {
                            checked_ = true;
                            if(darkMode_f){
                                wordlist_simple_check.setImageResource(R.drawable.check_1_dark);
                            } else {
                                wordlist_simple_check.setImageResource(R.drawable.check_1);
                            }
                            wordlist_list.get(pos_).setChecked(true);

                        }
                        notifyDataSetChanged();
                    } catch(Exception e){}
                }
            });
            // WCID is stored as a String. A value that is not a number throws here, and the outer
            // catch then skips the rest of the setup and returns the row as it stands.
            int WCID_ = Integer.parseInt(WCID);
            // IDs below 10000 or at 100000000 and above hide both buttons at this point. The
            // hideModify and hideDelete checks just below then set each button's visibility again
            // from the item's flags.
            if(WCID_ < 10000 || WCID_ >= 100000000) {
                wordlist_simple_modify.setVisibility(View.GONE);
                wordlist_simple_delete.setVisibility(View.GONE);
            }
            if(hideModify){
                wordlist_simple_modify.setVisibility(View.GONE);
            } else {
                wordlist_simple_modify.setVisibility(View.VISIBLE);
            }
            if(hideDelete){
                wordlist_simple_delete.setVisibility(View.GONE);
            } else {
                wordlist_simple_delete.setVisibility(View.VISIBLE);
            }
            // The mode decides the edit dialog: 0 and 1 open the full modifyword layout, 2 opens a
            // single word,meaning field, and any other value opens nothing.
            final int mode = wordlist_list.get(pos_).getMode();
            wordlist_simple_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        View v1 = ((LayoutInflater) cx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.modifyword, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(cx);
                        builder.setView(v1);
                        // Dark-mode styling is applied to the inflated view before its fields are
                        // looked up and filled.
                        c.modifyWordDarkMode(v1, FP);

                        final EditText modifyword_name_f = (EditText) v1.findViewById(R.id.modifyword_name);
                        final TextView modifyword_classname_f = (TextView) v1.findViewById(R.id.modifyword_classname);
                        final EditText modifyword_pronunciation_f = (EditText) v1.findViewById(R.id.modifyword_pronunciation);
                        final TextView modifyword_meaninginfo_f = (TextView)v1.findViewById(R.id.modifyword_meaninginfo);
                        final EditText modifyword_meaning_f = (EditText) v1.findViewById(R.id.modifyword_meaning);
                        final EditText modifyword_example_f = (EditText) v1.findViewById(R.id.modifyword_example);
                        final EditText modifyword_examplemeaning_f = (EditText) v1.findViewById(R.id.modifyword_examplemeaning);
                        final LinearLayout modifyword_classlayout_f = (LinearLayout) v1.findViewById(R.id.modifyword_classlayout);
                        final TextView modifyword_okbtn_f = (TextView) v1.findViewById(R.id.modifyword_okbtn);
                        final LinearLayout modifyword_okbtn_layout_f = (LinearLayout)v1.findViewById(R.id.modifyword_okbtn_layout);

                        modifyword_name_f.setText(word_);
                        // Maps the word class to a Korean part-of-speech label: 0 noun, 1 verb, 2
                        // adjective, 3 adverb, 4 preposition, 5 conjunction, 6 pronoun, 7
                        // interjection, 8 several parts of speech, and -1 a dash. Any other value
                        // keeps the layout's default text.
                        if (wordClass == 0) {
                            modifyword_classname_f.setText("명사");
                        } else if (wordClass == 1) {
                            modifyword_classname_f.setText("동사");
                        } else if (wordClass == 2) {
                            modifyword_classname_f.setText("형용사");
                        } else if (wordClass == 3) {
                            modifyword_classname_f.setText("부사");
                        } else if (wordClass == 4) {
                            modifyword_classname_f.setText("전치사");
                        } else if (wordClass == 5) {
                            modifyword_classname_f.setText("접속사");
                        } else if (wordClass == 6) {
                            modifyword_classname_f.setText("대명사");
                        } else if (wordClass == 7) {
                            modifyword_classname_f.setText("감탄사");
                        } else if (wordClass == 8) {
                            modifyword_classname_f.setText("여러 품사");
                        } else if (wordClass == -1) {
                            modifyword_classname_f.setText("-");
                        }
                        modifyword_pronunciation_f.setText(pronun_);

                        // Class 8 covers several parts of speech, so its hint shows meanings
                        // tagged by class in brackets; the other classes get a plain
                        // comma-separated example.
                        if(wordClass == 8){
                            modifyword_meaninginfo_f.setText("단어의 뜻 입력 (예: [명]이름 [동]이름을 짓다");
                        } else {
                            modifyword_meaninginfo_f.setText("단어의 뜻 입력 (예: 지원하다, 적용하다");
                        }
                        modifyword_meaning_f.setText(meanings_);
                        modifyword_example_f.setText(example_);
                        modifyword_examplemeaning_f.setText(exampleKorean_);

                        final common common1 = new common(cx);
                        if(mode == 0) {
                            // The dialog is created before it is shown so its window background
                            // can be made black in dark mode and so it can be handed to
                            // setModifyWordLayout.
                            final AlertDialog dialog = builder.create();
                            if(darkMode_f){
                                dialog.getWindow().setBackgroundDrawableResource(R.color.black);
                            }
                            // Mode 0 and mode 1 pass the same arguments except the second boolean,
                            // which is true here and false in mode 1.
                            common1.setModifyWordLayout(FP, modifyword_name_f, modifyword_classname_f, modifyword_pronunciation_f,
                                    modifyword_meaning_f, modifyword_example_f, modifyword_examplemeaning_f, modifyword_classlayout_f,
                                    modifyword_okbtn_f, modifyword_okbtn_layout_f, modifyword_meaninginfo_f, word_, WCID, wordlist_list,
                                    wordlist_simple_adap.this, false, true, dialog);
                            dialog.show();
                        } else if(mode == 1){
                            final AlertDialog dialog = builder.create();
                            if(darkMode_f){
                                dialog.getWindow().setBackgroundDrawableResource(R.color.black);
                            }
                            common1.setModifyWordLayout(FP, modifyword_name_f, modifyword_classname_f, modifyword_pronunciation_f,
                                    modifyword_meaning_f, modifyword_example_f, modifyword_examplemeaning_f, modifyword_classlayout_f,
                                    modifyword_okbtn_f, modifyword_okbtn_layout_f, modifyword_meaninginfo_f, word_, WCID, wordlist_list,
                                    wordlist_simple_adap.this, false, false, dialog);
                            dialog.show();
                        } else if(mode==2){
                            View v12 = ((LayoutInflater) cx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.edittext, null);
                            AlertDialog.Builder builder2 = new AlertDialog.Builder(cx);
                            builder2.setTitle("단어 정보 수정");
                            builder2.setView(v12);
                            common1.editTextDarkmode(v12, FP);

                            TextView edittext_info = (TextView) v12.findViewById(R.id.edittext_info);
                            final EditText edittext_edittext = (EditText) v12.findViewById(R.id.edittext_edittext);
                            // The field is prefilled as word,meanings, the same format the OK
                            // button parses back.
                            edittext_edittext.setText(wordlist_list.get(pos_).getWord() + "," + wordlist_list.get(pos_).getMeanings());
                            TextView edittext_okbtn = (TextView) v12.findViewById(R.id.edittext_okbtn);
                            final AlertDialog layoutD_ = builder2.create();
                            if(darkMode_f){
                                layoutD_.getWindow().setBackgroundDrawableResource(R.color.black);
                                SpannableStringBuilder ssb1 = new SpannableStringBuilder("단어 정보 수정");
                                // Creating the dialog replaces the builder's title, so the title
                                // is set again as a span. Range 0 to 8 covers all eight characters
                                // of the title and colours them white on the black background.
                                ssb1.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                layoutD_.setTitle(ssb1);
                            }

                            edittext_info.setText("단어,뜻 (예: dream,꿈) 형식으로 입력");

                            edittext_okbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Input without a comma stays in the dialog and shows a
                                        // toast asking for the word,meaning format.
                                        if(!edittext_edittext.getText().toString().contains(",")){
                                            Toast.makeText(cx, "단어,뜻 (예: dream,꿈) 형식으로 입력해 주세요.", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Only the first comma separates the word from the
                                            // meaning. For "dream,꿈,희망" the word becomes "dream"
                                            // and the substring after "dream," gives the meanings
                                            // "꿈,희망", commas and all. For "dream," the split
                                            // yields only "dream" and the meanings become empty.
                                            String[] edittext_edittext_ = edittext_edittext.getText().toString().split(",");
                                            wordlist_list.get(pos_).setWord(edittext_edittext_[0]);
                                            wordlist_list.get(pos_).setMeanings(edittext_edittext.getText().toString().substring(edittext_edittext_[0].length() + 1));
                                            // Only the in-memory item changes here; no file is
                                            // written in this path.
                                            notifyDataSetChanged();
                                            layoutD_.dismiss();
                                        }
                                    } catch(Exception e){}
                                }
                            });
                            layoutD_.show();
                        }
                    } catch(Exception e){}
                }
            });


            wordlist_simple_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(cx);
                        builder.setTitle("단어 삭제");
                        builder.setMessage(word_ + " 단어를 정말 삭제하시겠습니까?");
                        // The negative button carries the "yes" label and performs the delete,
                        // while the positive "no" button does nothing but close the dialog.
                        builder.setNegativeButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    common common1 = new common(cx);
                                    // Only mode 0 rewrites the stored files. In every mode the
                                    // item is then removed from the list.
                                    if (mode == 0) {//단어장내 커스텀 단어 삭제
                                        String[] words_ = common1.readFile(FP, "wordsMy.txt").split("\t");
                                        String temp = "";
                                        int WCID_I = Integer.parseInt(WCID);
                                        // wordsMy.txt holds records of nine tab-separated fields,
                                        // and only whole records are read. For example, 20 tokens
                                        // give 2 records and the last 2 tokens are dropped.
                                        // Trailing empty fields are lost in the split, and each
                                        // kept record is written back with a closing tab.
                                        for (int temp_ = 0; temp_ < (words_.length / 9); ++temp_) {
                                            int temp_i = temp_ * 9;
                                            // The WCID test does not depend on the record, so when
                                            // this list's ID is 10000 or more, every record whose
                                            // first field equals the word is dropped. Below 10000,
                                            // every record is kept.
                                            if(words_[temp_i].equals(word_) && WCID_I >= 10000){
                                                continue;
                                            }
                                            temp += words_[temp_i] + "\t" + words_[temp_i + 1] + "\t" + words_[temp_i + 2] + "\t" + words_[temp_i + 3] + "\t" + words_[temp_i + 4] + "\t" + words_[temp_i + 5] + "\t" + words_[temp_i + 6] + "\t" + words_[temp_i + 7] + "\t" + words_[temp_i + 8] + "\t";
                                        }
                                        common1.writeToFile(FP, "wordsMy.txt", temp);

                                        // wordlistNew_ is the same array as wordlist_, so the
                                        // writes below replace entries in place. wordlistMy.txt
                                        // holds records of seven fields, with the list ID first.
                                        String[] wordlist_ = common1.readFile(FP, "wordlistMy.txt").split("\t"), wordlistNew_ = wordlist_;
                                        String temp2 = "";
                                        for (int temp_ = 0; temp_ < (wordlist_.length / 7); ++temp_) {
                                            int temp_i = temp_ * 7;
                                            if(wordlist_[temp_i].equals(WCID)){
                                                wordlistNew_[temp_i] = WCID;
                                                wordlistNew_[temp_i + 1] = wordlist_[temp_i + 1];
                                                wordlistNew_[temp_i + 2] = wordlist_[temp_i + 2];
                                                // The matching list record keeps its other fields
                                                // and has its fourth field reduced by one, for
                                                // example "12" to "11". A non-numeric value throws
                                                // and ends the whole delete through the catch,
                                                // before memorize.txt is rewritten and before the
                                                // item is removed.
                                                wordlistNew_[temp_i + 3] = (Integer.parseInt(wordlist_[temp_i + 3]) - 1)+"";
                                                wordlistNew_[temp_i + 4] = wordlist_[temp_i + 4];
                                                wordlistNew_[temp_i + 5] = wordlist_[temp_i + 5];
                                                wordlistNew_[temp_i + 6] = wordlist_[temp_i + 6];
                                                temp2 += wordlistNew_[temp_i] + "\t" + wordlistNew_[temp_i + 1] + "\t" + wordlistNew_[temp_i + 2] + "\t" + wordlistNew_[temp_i + 3] + "\t" + wordlistNew_[temp_i + 4] + "\t" + wordlistNew_[temp_i + 5] + "\t" + wordlistNew_[temp_i + 6] + "\t";
                                            } else {
                                                temp2 += wordlist_[temp_i] + "\t" + wordlist_[temp_i + 1] + "\t" + wordlist_[temp_i + 2] + "\t" + wordlist_[temp_i + 3] + "\t" + wordlist_[temp_i + 4] + "\t" + wordlist_[temp_i + 5] + "\t" + wordlist_[temp_i + 6] + "\t";
                                            }
                                        }
                                        common1.writeToFile(FP, "wordlistMy.txt", temp2);

                                        // memorize.txt separates fields with single tabs and ends
                                        // each record with a double tab. Each kept record is
                                        // written back in that same form, all but this list's.
                                        String[] memorize_ = common1.readFile(FP, "memorize.txt").split("\t\t");
                                        String text = "";
                                        for(int k=0; k<memorize_.length; ++k){
                                            String[] memorize3x = memorize_[k].split("\t");
                                            // Records whose first field equals this list's ID are
                                            // dropped, as are empty records. For
                                            // "5\ta\tb\t\t7\tc\t\t" with WCID "5", the split gives
                                            // "5\ta\tb" and "7\tc", and only "7\tc\t\t" is written
                                            // back.
                                            if(memorize3x[0].equals(WCID) || memorize_[k].equals("")){
                                                continue;
                                            }
                                            for(int j=0; j<memorize3x.length-1; ++j){
                                                text += memorize3x[j] + "\t";
                                            }
                                            text += memorize3x[memorize3x.length-1]+"\t\t";
                                        }
                                        common1.writeToFile(FP, "memorize.txt", text);
                                    }
                                    // Removal comes after the file writes, so any exception thrown
                                    // there skips it and the row stays in the list.
                                    wordlist_list.remove(pos_);
                                    notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                        });
                        builder.setPositiveButton("아니오", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        builder.show();
                    } catch (Exception e){}
                }
            });
        } catch (Exception e){ }

        // Returned even when binding failed part way, so the list always gets a view for this
        // position.
        return v_;
    }
}
