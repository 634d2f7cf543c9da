/*
 * Binds a list of quiz_content items to rows of the quiz layout and turns taps into changes of
 * those items. Types 0, 1 and 3 show four options plus a pass choice. Any other type shows a
 * short-answer text field plus a pass choice. Selection state lives in the items as drawable
 * resource IDs, not in the views. A tap writes the item and records the answer text or "_PASS_" in
 * the item's parentArray at its id. It then refreshes the two count TextViews the item carries and
 * calls notifyDataSetChanged, so getView redraws each row from the items.
 */
package belmenex.englishkingdom;

import android.app.AlertDialog;
import android.content.Context;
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

import java.util.ArrayList;

public class quiz_adap extends BaseAdapter {
    /**
     * Set from the parent's context on every getView call and used later by the short-answer
     * dialog, so the dialog depends on a row having been bound first.
     */
    Context cx;
    /**
     * The adapter keeps the list it was given and reads and writes its items in place; no copy is
     * made here.
     */
    private ArrayList<quiz_content> quiz_list;
    /**
     * Assigned only when a row has to be inflated; recycled rows skip it.
     */
    private LayoutInflater inf;
    public quiz_adap(Context context, ArrayList<quiz_content> quiz_list){
        this.quiz_list = quiz_list;
    }
    @Override
    public int getCount() {
        return quiz_list.size();
    }
    @Override
    public Object getItem(int i) {
        return quiz_list.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The position doubles as the ID.
        return i;
    }
    /**
     * Recounts from the items on every call instead of keeping running totals, so it stays right
     * after any change of selection. An item counts as answered if any of its four option marks or
     * either pass mark holds a selected drawable, light or dark, or if its SAanswer is non-empty.
     * It counts as passed only through the two pass marks. Example: with three items, one with
     * option 2 selected, one passed and one untouched, the result is answered 2 and passed 1.
     */
    public void setAnsweredAndPassedCount(TextView answeredView, TextView passedView){
        try {
            int answered = 0;
            int passed = 0;
            for (int i = 0; i < quiz_list.size(); i++) {
                quiz_content temp = quiz_list.get(i);
                if (temp.getAnswer0Img() == R.drawable.check_1 || temp.getAnswer1Img() == R.drawable.check_1 || temp.getAnswer2Img() == R.drawable.check_1 || temp.getAnswer3Img() == R.drawable.check_1 || temp.getPassedImg() == R.drawable.check_1 || temp.getSAPassedImg() == R.drawable.check_1 || temp.getAnswer0Img() == R.drawable.check_1_dark || temp.getAnswer1Img() == R.drawable.check_1_dark || temp.getAnswer2Img() == R.drawable.check_1_dark || temp.getAnswer3Img() == R.drawable.check_1_dark || temp.getPassedImg() == R.drawable.check_1_dark || temp.getSAPassedImg() == R.drawable.check_1_dark || !temp.getSAanswer().equals(""))
                    answered++;
                if (temp.getPassedImg() == R.drawable.check_1 || temp.getSAPassedImg() == R.drawable.check_1 || temp.getPassedImg() == R.drawable.check_1_dark || temp.getSAPassedImg() == R.drawable.check_1_dark)
                    passed++;
                // The views are written inside the loop, so they end with the final totals; with
                // an empty list neither view is touched.
                answeredView.setText(answered + "");
                passedView.setText(passed + "");
            }
        } catch (Exception e){}
    }
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // Refreshed on every call because the dialog built in the short-answer handler uses cx.
        cx = parent.getContext();
        // A recycled row keeps its old view, so the text, marks and listeners below are set again
        // for this position.
        if (view == null){
            inf = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inf.inflate(R.layout.quiz, parent, false);
        }
        try {
            TextView question = view.findViewById(R.id.quiz_question);
            final ImageView a0 = view.findViewById(R.id.quiz_answer0_checkbox);
            final ImageView a1 = view.findViewById(R.id.quiz_answer1_checkbox);
            final ImageView a2 = view.findViewById(R.id.quiz_answer2_checkbox);
            final ImageView a3 = view.findViewById(R.id.quiz_answer3_checkbox);
            final ImageView pass = view.findViewById(R.id.quiz_answer_pass_checkbox);
            // Option marks come straight from the item, which is how a tap becomes visible once
            // notifyDataSetChanged redraws the row.
            a0.setImageResource(quiz_list.get(position).getAnswer0Img());
            a1.setImageResource(quiz_list.get(position).getAnswer1Img());
            a2.setImageResource(quiz_list.get(position).getAnswer2Img());
            a3.setImageResource(quiz_list.get(position).getAnswer3Img());
            TextView a0_ = view.findViewById(R.id.quiz_answer0_text);
            TextView a1_ = view.findViewById(R.id.quiz_answer1_text);
            TextView a2_ = view.findViewById(R.id.quiz_answer2_text);
            TextView a3_ = view.findViewById(R.id.quiz_answer3_text);
            TextView p_ = view.findViewById(R.id.quiz_answer_pass_text);

            final LinearLayout sa = view.findViewById(R.id.quiz_answer_layout);
            final TextView saText = view.findViewById(R.id.quiz_answer_text);

            // Each item carries the counter views to update, so the handlers can refresh the
            // totals without reaching the screen that holds them.
            final TextView aa = quiz_list.get(position).getAnsweredCount();
            final TextView ap = quiz_list.get(position).getPassedCount();

            final common c = new common(cx);
            // FP is passed to common to get the skin ID; an ID of 1 selects the dark drawables and
            // white text used below.
            final String FP = quiz_list.get(position).getFP();

            //skin checking
            boolean checkdarkskin = c.getSkinID("" + FP) == 1;
            // Copied into a final so every click handler below uses the skin that was active when
            // this row was bound.
            final boolean darkmode = checkdarkskin;

            if (checkdarkskin) {
                LinearLayout layout = view.findViewById(R.id.quiz_layout);
                layout.setBackgroundResource(R.color.black);
                sa.setBackgroundResource(R.drawable.layout_style0_dark);
                question.setTextColor(Color.rgb(255, 255, 255));
                a0_.setTextColor(Color.rgb(255, 255, 255));
                a1_.setTextColor(Color.rgb(255, 255, 255));
                a2_.setTextColor(Color.rgb(255, 255, 255));
                a3_.setTextColor(Color.rgb(255, 255, 255));
                p_.setTextColor(Color.rgb(255, 255, 255));
                saText.setTextColor(Color.rgb(255, 255, 255));
                View bar = view.findViewById(R.id.main_bar0);
                bar.setBackgroundResource(R.color.darkbar0);
            }

            int type = quiz_list.get(position).getType();
            //type checking
            if (type == 0 || type == 1 || type == 3) {
                pass.setImageResource(quiz_list.get(position).getPassedImg());
            } else {
                pass.setImageResource(quiz_list.get(position).getSAPassedImg());
            }
            // Read once per bind, so the handlers record the texts that were shown when the row
            // was drawn.
            final String title = quiz_list.get(position).getTitle();
            final String answer0 = quiz_list.get(position).getAnswer0();
            final String answer1 = quiz_list.get(position).getAnswer1();
            final String answer2 = quiz_list.get(position).getAnswer2();
            final String answer3 = quiz_list.get(position).getAnswer3();
            // id is this question's slot in parentArray, where every handler below writes its
            // result.
            final int id = quiz_list.get(position).getId();
            final String[] parentArray = quiz_list.get(position).getParentArray();

            question.setText(title);
            // A recycled row may come from the other question type, so each branch shows its own
            // views again.
            LinearLayout a0_l = view.findViewById(R.id.quiz_answer0_layout);
            LinearLayout a1_l = view.findViewById(R.id.quiz_answer1_layout);
            LinearLayout a2_l = view.findViewById(R.id.quiz_answer2_layout);
            LinearLayout a3_l = view.findViewById(R.id.quiz_answer3_layout);
            if (type == 0 || type == 1 || type == 3) {
                sa.setVisibility(View.GONE);
                a0_l.setVisibility(View.VISIBLE);
                a1_l.setVisibility(View.VISIBLE);
                a2_l.setVisibility(View.VISIBLE);
                a3_l.setVisibility(View.VISIBLE);

                a0_.setText(answer0);
                a1_.setText(answer1);
                a2_.setText(answer2);
                a3_.setText(answer3);

                // Each option handler marks its own option selected and the other three plus pass
                // unselected, so at most one choice is marked per row.
                View.OnClickListener a_0_et = new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            if (darkmode) {
                                quiz_list.get(position).setAnswer0Img(R.drawable.check_1_dark);
                                quiz_list.get(position).setAnswer1Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setAnswer2Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setAnswer3Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setPassedImg(R.drawable.check_0_dark);
                            } else {
                                quiz_list.get(position).setAnswer0Img(R.drawable.check_1);
                                quiz_list.get(position).setAnswer1Img(R.drawable.check_0);
                                quiz_list.get(position).setAnswer2Img(R.drawable.check_0);
                                quiz_list.get(position).setAnswer3Img(R.drawable.check_0);
                                quiz_list.get(position).setPassedImg(R.drawable.check_0);
                            }
                            // The option's text, not its index, is what gets recorded for the
                            // question.
                            parentArray[id] = answer0;
                            // Counts are recomputed before the redraw; both read only the items,
                            // so this order does not change the result.
                            setAnsweredAndPassedCount(aa, ap);
                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                };
                // The mark and the option text share one listener, so tapping either selects the
                // option.
                a0.setOnClickListener(a_0_et);
                a0_.setOnClickListener(a_0_et);
                View.OnClickListener a_1_et = new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            if (darkmode) {
                                quiz_list.get(position).setAnswer0Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setAnswer1Img(R.drawable.check_1_dark);
                                quiz_list.get(position).setAnswer2Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setAnswer3Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setPassedImg(R.drawable.check_0_dark);
                            } else {
                                quiz_list.get(position).setAnswer0Img(R.drawable.check_0);
                                quiz_list.get(position).setAnswer1Img(R.drawable.check_1);
                                quiz_list.get(position).setAnswer2Img(R.drawable.check_0);
                                quiz_list.get(position).setAnswer3Img(R.drawable.check_0);
                                quiz_list.get(position).setPassedImg(R.drawable.check_0);
                            }
                            parentArray[id] = answer1;
                            setAnsweredAndPassedCount(aa, ap);
                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                };
                a1.setOnClickListener(a_1_et);
                a1_.setOnClickListener(a_1_et);
                View.OnClickListener a_2_et = new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            if (darkmode) {
                                quiz_list.get(position).setAnswer0Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setAnswer1Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setAnswer2Img(R.drawable.check_1_dark);
                                quiz_list.get(position).setAnswer3Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setPassedImg(R.drawable.check_0_dark);
                            } else {
                                quiz_list.get(position).setAnswer0Img(R.drawable.check_0);
                                quiz_list.get(position).setAnswer1Img(R.drawable.check_0);
                                quiz_list.get(position).setAnswer2Img(R.drawable.check_1);
                                quiz_list.get(position).setAnswer3Img(R.drawable.check_0);
                                quiz_list.get(position).setPassedImg(R.drawable.check_0);
                            }
                            parentArray[id] = answer2;
                            setAnsweredAndPassedCount(aa, ap);
                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                };
                a2.setOnClickListener(a_2_et);
                a2_.setOnClickListener(a_2_et);
                View.OnClickListener a_3_et = new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            if (darkmode) {
                                quiz_list.get(position).setAnswer0Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setAnswer1Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setAnswer2Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setAnswer3Img(R.drawable.check_1_dark);
                                quiz_list.get(position).setPassedImg(R.drawable.check_0_dark);
                            } else {
                                quiz_list.get(position).setAnswer0Img(R.drawable.check_0);
                                quiz_list.get(position).setAnswer1Img(R.drawable.check_0);
                                quiz_list.get(position).setAnswer2Img(R.drawable.check_0);
                                quiz_list.get(position).setAnswer3Img(R.drawable.check_1);
                                quiz_list.get(position).setPassedImg(R.drawable.check_0);
                            }
                            parentArray[id] = answer3;
                            setAnsweredAndPassedCount(aa, ap);
                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                };
                a3.setOnClickListener(a_3_et);
                a3_.setOnClickListener(a_3_et);
                // Pass clears all four options and records the marker "_PASS_" instead of an
                // answer text; the counter then treats the row as both answered and passed.
                View.OnClickListener pl = new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            if (darkmode) {
                                quiz_list.get(position).setAnswer0Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setAnswer1Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setAnswer2Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setAnswer3Img(R.drawable.check_0_dark);
                                quiz_list.get(position).setPassedImg(R.drawable.check_1_dark);
                            } else {
                                quiz_list.get(position).setAnswer0Img(R.drawable.check_0);
                                quiz_list.get(position).setAnswer1Img(R.drawable.check_0);
                                quiz_list.get(position).setAnswer2Img(R.drawable.check_0);
                                quiz_list.get(position).setAnswer3Img(R.drawable.check_0);
                                quiz_list.get(position).setPassedImg(R.drawable.check_1);
                            }
                            parentArray[id] = "_PASS_";
                            setAnsweredAndPassedCount(aa, ap);
                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                };
                pass.setOnClickListener(pl);
                p_.setOnClickListener(pl);
            } else {
                // Short-answer rows hide the four option rows and show the text field, filled from
                // the saved SAanswer.
                sa.setVisibility(View.VISIBLE);
                a0_l.setVisibility(View.GONE);
                a1_l.setVisibility(View.GONE);
                a2_l.setVisibility(View.GONE);
                a3_l.setVisibility(View.GONE);
                saText.setText(quiz_list.get(position).getSAanswer());
                // Tapping the answer text opens a dialog to edit it; the edit box starts with the
                // text currently shown on the row.
                saText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            LayoutInflater li = (LayoutInflater) cx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Inflated without a parent because the dialog takes it as its content
                            // through setView.
                            View editTextView = li.inflate(R.layout.edittext, null);

                            AlertDialog.Builder dialog = new AlertDialog.Builder(cx);
                            dialog.setTitle("답안 입력");
                            dialog.setView(editTextView);
                            // The inflated view and the row's FP go to common so the edit view can
                            // follow the same skin.
                            c.editTextDarkmode(editTextView, FP);

                            TextView textView = editTextView.findViewById(R.id.edittext_info);
                            final EditText editText = editTextView.findViewById(R.id.edittext_edittext);
                            editText.setText(saText.getText().toString());
                            TextView okbtn = editTextView.findViewById(R.id.edittext_okbtn);
                            // The dialog is created before the OK listener is attached so that
                            // listener can dismiss it.
                            final AlertDialog ad = dialog.create();

                            //darkmode
                            if (darkmode) {
                                // The window is only available once the dialog has been created.
                                ad.getWindow().setBackgroundDrawableResource(R.color.black);
                                SpannableStringBuilder spanTect = new SpannableStringBuilder("답안 입력");
                                // The span from 0 to 5 covers all five characters of the title, so
                                // the whole title is drawn white on the black window.
                                spanTect.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                ad.setTitle(spanTect);
                            }

                            textView.setText(quiz_list.get(position).getTitle());

                            okbtn.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    try {
                                        // Saving stores the text both in parentArray and in
                                        // SAanswer and clears the pass mark, so a passed question
                                        // is treated as answered again. An empty entry also clears
                                        // pass and leaves SAanswer empty.
                                        parentArray[id] = editText.getText().toString();
                                        if (darkmode)
                                            quiz_list.get(position).setSAPassedImg(R.drawable.check_0_dark);
                                        else
                                            quiz_list.get(position).setSAPassedImg(R.drawable.check_0);
                                        quiz_list.get(position).setSAanswer(editText.getText().toString());
                                        // The redraw and recount both read the updated item, and
                                        // the dialog closes only after both.
                                        notifyDataSetChanged();
                                        setAnsweredAndPassedCount(aa, ap);
                                        ad.dismiss();
                                    } catch (Exception e){}
                                }
                            });
                            ad.show();
                        } catch (Exception e) {}
                    }
                });

                // Passing a short-answer question marks it passed and records "_PASS_". SAanswer
                // is kept, so the earlier text still shows on the row and still counts as
                // answered. The pass label does the same as its check mark.
                View.OnClickListener saPass = new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            if (darkmode)
                                quiz_list.get(position).setSAPassedImg(R.drawable.check_1_dark);
                            else
                                quiz_list.get(position).setSAPassedImg(R.drawable.check_1);
                            parentArray[id] = "_PASS_";
                            setAnsweredAndPassedCount(aa, ap);
                            notifyDataSetChanged();
                        } catch (Exception e){}
                    }
                };
                // The pass mark and its label get the short-answer handler, which replaces any
                // multiple-choice listener a recycled row still carried on them.
                pass.setOnClickListener(saPass);
                p_.setOnClickListener(saPass);
            }
            return view;
        } catch (Exception e) {
            // Any failure while binding still returns the view, possibly only partly filled, so
            // the list always gets a row for this position.
            return view;
        }
    }
}
