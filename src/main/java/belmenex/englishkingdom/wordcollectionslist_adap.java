/*
 * Binds each word-collection record from a list of wordcollectionslist_content into a row of the
 * wordcollectionlist layout. Each row shows the collection's title, its word count and a memorize
 * line that depends on the record's type. The row's text views open a word list activity for the
 * collection. Its share, modify and delete icons act on the same collection through a common
 * helper built from the row's FP directory. Renaming and deleting rewrite the tab-separated files
 * wordlistMy.txt, wordsMy.txt and memorize.txt in that directory, then change the backing list and
 * call notifyDataSetChanged so the ListView redraws.
 */
package belmenex.englishkingdom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Holds the caller's list by reference, so removals and title changes made here are visible to
 * whoever passed it in, and row positions map one to one onto list indices.
 */
public class wordcollectionslist_adap extends BaseAdapter {
    /**
     * Inflater taken from the parent's context the first time a row has to be inflated rather than
     * recycled.
     */
    private LayoutInflater inf;
    private ArrayList<wordcollectionslist_content> wordcollectionslist_list;
    /**
     * Context of the latest parent passed to getView; every click handler below starts activities,
     * builds dialogs and shows toasts through it.
     */
    Context cx;

    /**
     * The context argument is not stored; cx is taken from the parent view in getView instead.
     */
    public wordcollectionslist_adap(Context context, ArrayList<wordcollectionslist_content> list) {
        super();
        this.wordcollectionslist_list = list;
    }

    @Override
    public int getCount() {
        return wordcollectionslist_list.size();
    }

    @Override
    public Object getItem(int position) {
        return wordcollectionslist_list.get(position);
    }

    /**
     * Uses the position as the id, so ids shift when a row is removed by the delete handler.
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        cx = parent.getContext();
        View view;
        // Reuses the recycled row when the ListView offers one and inflates a new row otherwise;
        // attachToRoot is false because the ListView adds the row itself.
        if (convertView == null) {
            inf = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inf.inflate(R.layout.wordcollectionlist, parent, false);
        } else {
            view = convertView;
        }
        // Any exception while binding is swallowed, so the row is returned with whatever was set
        // up before it.
        try {
            TextView WL_title = view.findViewById(R.id.wordcollectionlist_name_title);
            TextView WL_info = view.findViewById(R.id.wordcollectionlist_name_info);
            TextView WL_Memorize = view.findViewById(R.id.wordcollectionlist_name_memorize);

            ImageView share = view.findViewById(R.id.wordcollectionlist_share);
            ImageView modify = view.findViewById(R.id.wordcollectionlist_modify);
            ImageView delete = view.findViewById(R.id.wordcollectionlist_delete);

            // The values read here are captured by the click listeners below, so each listener
            // acts on the collection this row showed when it was bound.
            int id = wordcollectionslist_list.get(position).getId();
            int type = wordcollectionslist_list.get(position).getType();
            final String wordListTitle = wordcollectionslist_list.get(position).getTitle();
            int words = wordcollectionslist_list.get(position).getWords();
            int memorized = wordcollectionslist_list.get(position).getMemorized();
            int memorizeDate = wordcollectionslist_list.get(position).getMemorizeDate();
            final String fp = wordcollectionslist_list.get(position).getFP();

            // skinId 1 selects the dark skin: a black row background with white title text and
            // light grey info text.
            common c = new common(cx);
            int skinId = c.getSkinID("" + fp);
            if (skinId == 1) {
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.wordcollectionlist_layout);
                layout.setBackgroundResource(R.color.black);
                WL_title.setTextColor(Color.rgb(255, 255, 255));
                WL_info.setTextColor(Color.rgb(204, 204, 204));
            }


            WL_title.setText(wordListTitle);
            WL_info.setText(words + " 단어");

            // These values are passed straight to View.setVisibility, so they must hold
            // View.VISIBLE, INVISIBLE or GONE.
            int shareVisibility = wordcollectionslist_list.get(position).getShareVisibility();
            int modifyVisibility = wordcollectionslist_list.get(position).getModifyVisibility();
            int deleteVisibility = wordcollectionslist_list.get(position).getDeleteVisibility();
            share.setVisibility(shareVisibility);
            modify.setVisibility(modifyVisibility);
            delete.setVisibility(deleteVisibility);

            // Type 0 and type 2 rows show a fixed caption; type 1 rows show the memorize count,
            // plus the latest date when one was recorded.
            if (type == 0) {
                WL_Memorize.setText("기본 제공 단어장 (암기 기록 불가)");
            } else if (type == 1) {
                // memorizeDate packs year, month and day as yyyymmdd digits. For example, 12345678
                // gives y 1234, m 56 and d 78, and because 1234 is not above 1980 only the count
                // is shown, as it also is for 0.
                int y = memorizeDate / 10000;
                int m = (memorizeDate % 10000) / 100;
                int d = memorizeDate % 100;
                if (y > 1980) {
                    WL_Memorize.setText("암기 " + memorized + "회 (최근: " + y + "." + m + "." + d + ")");
                } else {
                    WL_Memorize.setText("암기 " + memorized + "회");
                }
            } else if (type == 2) {
                WL_Memorize.setText("북마크 단어장");
            }

            int WCID = id;
            OnClickListener ButtonClickListener;
            ButtonClickListener = new OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Types 0 and 1 open wordlist and any other type opens wordlist_bookmark,
                        // both with the collection id in the WCID extra.
                        if (type == 0 || type == 1) {
                            Intent intent = new Intent(cx, wordlist.class);
                            intent.putExtra("WCID", WCID);
                            cx.startActivity(intent);
                        } else {
                            Intent intent = new Intent(cx, wordlist_bookmark.class);
                            intent.putExtra("WCID", WCID);
                            cx.startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            };
            // Only the three text views open the collection; the icons get their own handlers
            // below.
            WL_title.setOnClickListener(ButtonClickListener);
            WL_info.setOnClickListener(ButtonClickListener);
            WL_Memorize.setOnClickListener(ButtonClickListener);

            share.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Sharing is left entirely to the common helper, given the files directory
                        // and the collection id.
                        c.shareWordList(fp, WCID);
                    } catch (Exception e) {
                    }
                }
            });

            modify.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        LayoutInflater inflater;
                        inflater = (LayoutInflater) cx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // The dialog reuses the generic edittext layout: a label, an input
                        // prefilled with the current title, and a text view that acts as the OK
                        // button.
                        final View dialogView = inflater.inflate(R.layout.edittext, null);

                        AlertDialog.Builder dlg = new AlertDialog.Builder(cx);
                        dlg.setTitle("단어장 수정");
                        dlg.setView(dialogView);

                        c.editTextDarkmode(dialogView, fp);

                        final TextView out = (TextView) dialogView.findViewById(R.id.edittext_info);
                        final EditText et = (EditText) dialogView.findViewById(R.id.edittext_edittext);
                        et.setText(wordListTitle);
                        final TextView okButton = (TextView) dialogView.findViewById(R.id.edittext_okbtn);

                        final AlertDialog dialog = dlg.create();
                        // In the dark skin the window turns black and the title is rebuilt as a
                        // white span; the range 0 to 6 covers every character of the six-character
                        // title.
                        if (skinId == 1) {
                            dialog.getWindow().setBackgroundDrawableResource(R.color.black);
                            SpannableStringBuilder ssb = new SpannableStringBuilder("단어장 수정");
                            ssb.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            dialog.setTitle(ssb);
                        }

                        out.setText("단어장 이름 입력:");

                        okButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // An empty name shows a toast and leaves the dialog open so
                                    // the user can retry.
                                    if (et.getText().toString().equals("")) {
                                        Toast.makeText(cx, "단어장 이름을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        WL_title.setText(et.getText().toString());
                                        String text = c.readFile(fp, "wordlistMy.txt");
                                        // wordlistMy.txt holds records of seven tab-separated
                                        // fields, with the collection id first and the title
                                        // second. Integer division drops a trailing partial
                                        // record: for example, 15 fields give 2 records, and the
                                        // 15th field is not written back.
                                        String[] text2 = text.split("\t");
                                        String text3 = "";
                                        for (int i = 0; i < text2.length / 7; i++) {
                                            // The matching record gets the new title in field 1,
                                            // and every other record is copied unchanged; each
                                            // field is written with a trailing tab.
                                            if (text2[7 * i].equals("" + WCID)) {
                                                text3 = text3 + text2[7 * i] + "\t" + et.getText().toString() + "\t" + text2[7 * i + 2] + "\t" + text2[7 * i + 3] + "\t" + text2[7 * i + 4] + "\t" + text2[7 * i + 5] + "\t" + text2[7 * i + 6] + "\t";
                                            } else {
                                                text3 = text3 + text2[7 * i] + "\t" + text2[7 * i + 1] + "\t" + text2[7 * i + 2] + "\t" + text2[7 * i + 3] + "\t" + text2[7 * i + 4] + "\t" + text2[7 * i + 5] + "\t" + text2[7 * i + 6] + "\t";
                                            }
                                        }
                                        c.writeToFile(fp, "wordlistMy.txt", text3);
                                        // The model is updated as well as the view, so the new
                                        // title survives the redraw that notifyDataSetChanged
                                        // triggers.
                                        wordcollectionslist_list.get(position).setTitle(et.getText().toString());
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                    }
                }
            });
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AlertDialog.Builder alertDlg = new AlertDialog.Builder(cx);
                        alertDlg.setTitle("단어장 삭제");
                        alertDlg.setMessage(wordListTitle + "\n이 단어장을 정말 삭제하시겠습니까? 삭제된 단어장은 복구할 수 없습니다.\n\n단어장 삭제에 의한 점수 변동은 본 화면 재로딩 또는 새 창 오픈 시 반영됩니다.");
                        // The deletion runs from the negative button, which carries the first
                        // label; the positive button has an empty handler and only closes the
                        // dialog.
                        alertDlg.setNegativeButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Records are dropped from the three files in turn: the
                                    // collection's entry in wordlistMy.txt, then its words, then
                                    // its memorize record.
                                    String text = c.readFile(fp, "wordlistMy.txt");
                                    String[] text2 = text.split("\t");
                                    String text3 = "";
                                    for (int i = 0; i < text2.length / 7; i++) {
                                        if (!text2[7 * i].equals("" + WCID)) {
                                            text3 = text3 + text2[7 * i] + "\t" + text2[7 * i + 1] + "\t" + text2[7 * i + 2] + "\t" + text2[7 * i + 3] + "\t" + text2[7 * i + 4] + "\t" + text2[7 * i + 5] + "\t" + text2[7 * i + 6] + "\t";
                                        }
                                    }
                                    c.writeToFile(fp, "wordlistMy.txt", text3);

                                    String text4 = c.readFile(fp, "wordsMy.txt");
                                    // wordsMy.txt records have nine tab-separated fields, and
                                    // field 1 holds the owning collection id, so every word whose
                                    // field 1 equals WCID is dropped.
                                    String[] text5 = text4.split("\t");
                                    String text6 = "";
                                    for (int i = 0; i < text5.length / 9; i++) {
                                        if (!text5[9 * i + 1].equals("" + WCID)) {
                                            text6 = text6 + text5[9 * i] + "\t" + text5[9 * i + 1] + "\t" + text5[9 * i + 2] + "\t" + text5[9 * i + 3] + "\t" + text5[9 * i + 4] + "\t" + text5[9 * i + 5] + "\t" + text5[9 * i + 6] + "\t" + text5[9 * i + 7] + "\t" + text5[9 * i + 8] + "\t";
                                        }
                                    }
                                    c.writeToFile(fp, "wordsMy.txt", text6);
                                    // The row leaves the list before memorize.txt is processed, so
                                    // it disappears even if the step below fails.
                                    wordcollectionslist_list.remove(position);
                                    wordcollectionslist_adap.this.notifyDataSetChanged();
                                    String text7 = c.readFile("" + fp, "memorize.txt");
                                    // memorize.txt records are separated by a double tab and begin
                                    // with the collection id; kept records are written back, each
                                    // followed by a double tab.
                                    String[] text8 = text7.split("\t\t");
                                    text7 = "";
                                    for (int i = 0; i < text8.length; i++) {
                                        String text9 = text8[i];
                                        String[] text10 = text9.split("\t");
                                        // parseInt throws on a first field that is not a number,
                                        // such as the single empty element an empty file splits
                                        // into. The catch then skips the write, leaving
                                        // memorize.txt as it was while the other two files have
                                        // already been rewritten.
                                        if (Integer.parseInt(text10[0]) != WCID) {
                                            text7 = text7 + text9 + "\t\t";
                                        }
                                    }
                                    c.writeToFile(fp, "memorize.txt", text7);
                                } catch (Exception e) {
                                }
                            }
                        });
                        alertDlg.setPositiveButton("아니오",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        alertDlg.show();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }

        return view;
    }
}
