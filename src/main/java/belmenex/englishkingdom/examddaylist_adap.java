/*
 * Shows each exam or goal D-day entry as a list row and lets the user edit or delete it. getView
 * binds a row from an examddaylist_content: it decodes the packed yyyymmdd date, adds the weekday,
 * counts days from today's local midnight, and applies dark colours when common reports skin ID 1
 * for the entry's FP. The row's edit and delete buttons each open a dialog that rewrites
 * examdday.txt under FP through common. The dialogs then change the shared list in place and call
 * notifyDataSetChanged so the rows rebind. The constructor keeps the caller's list object itself,
 * so these changes are seen by whoever passed it in.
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * @description 디데이 목록 어댑터
 */
public class examddaylist_adap extends BaseAdapter {
    /**
     * Entries shown as rows; edits and deletions below change this same list, which is re-sorted
     * into ascending date order after an edit.
     */
    private ArrayList<examddaylist_content> examddaylist_list;
    private LayoutInflater inf;
    /**
     * Taken from the parent on every getView call, since the constructor does not store its
     * context; the dialogs and toasts use it.
     */
    Context cx;

    public examddaylist_adap(Context context, ArrayList<examddaylist_content> list) {
        this.examddaylist_list = list;
    }

    @Override
    public int getCount() {
        return examddaylist_list.size();
    }

    @Override
    public Object getItem(int i) {
        return examddaylist_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as IDs, so an ID names a row slot rather than a particular entry and
        // shifts after a delete or re-sort.
        return i;
    }

    @Override
    public View getView(final int pos_, View v, ViewGroup vg) {
        cx = vg.getContext();
        int pos = pos_;
        // Inflates a new row only when no recycled view is offered; passing vg with false applies
        // the parent's layout params without attaching the row.
        if (v == null) {
            inf = (LayoutInflater) vg.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inf.inflate(R.layout.examddaylist, vg, false);
        }

        try {
            /** 제목/날짜/디데이 뷰 가져오기 */
            TextView title = (TextView)v.findViewById(R.id.examddaylist_name_title);
            TextView date = (TextView)v.findViewById(R.id.examddaylist_name_date);
            TextView dday = (TextView)v.findViewById(R.id.examddaylist_dday);
            final common c = new common(cx);
            final String FP = examddaylist_list.get(pos).getFP();

            boolean darkmode_ = false;

            // Skin ID 1 means dark mode; the flag is also used for the edit dialog's background
            // and title colour.
            if (c.getSkinID(FP + "") == 1) {
                darkmode_ = true;
                LinearLayout bg_ = v.findViewById(R.id.examddaylist_layout);
                bg_.setBackgroundResource(R.color.black);
                title.setTextColor(Color.rgb(255, 255, 255));
                date.setTextColor(Color.rgb(204, 204, 204));
                dday.setTextColor(Color.rgb(255, 255, 255));
            }

            final String title_ = examddaylist_list.get(pos).getTitle();
            final int ymd = examddaylist_list.get(pos).getYmd();

            // ymd packs the date as yyyymmdd: 20210305 gives year 2021, month 3 and day 5.
            int year = ymd/10000;
            int month = ymd%10000/100;
            int day = ymd%100;

            Calendar cal= Calendar.getInstance();
            // Calendar months start at 0, hence month-1; the time is set to midnight so the day
            // count below compares two midnights.
            cal.set(year, month-1, day,0, 0, 0);
            int day_ = cal.get(Calendar.DAY_OF_WEEK);

            String str = "";
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to its
            // Korean one-letter weekday name.
            switch (day_) { // 요일 표시
                case 1:
                    str = "일";
                    break;
                case 2:
                    str = "월";
                    break;
                case 3:
                    str = "화";
                    break;
                case 4:
                    str = "수";
                    break;
                case 5:
                    str = "목";
                    break;
                case 6:
                    str = "금";
                    break;
                case 7:
                    str = "토";
                    break;
            }

            Double examMillis = Double.valueOf(cal.getTimeInMillis());

            cal = Calendar.getInstance();
            Date date_ = new Date(System.currentTimeMillis());
            // Date.getYear counts from 1900 and getMonth from 0, so these arguments give today's
            // local midnight.
            cal.set(date_.getYear()+1900, date_.getMonth(), date_.getDate(),0, 0, 0);
            Double todayMillis = Double.valueOf(cal.getTimeInMillis());

            title.setText(title_);
            // Shown unpadded, e.g. 2021.3.5 followed by the weekday in parentheses.
            date.setText(year + "." + month + "." + day + " (" + str + ")");

            /** 디데이 계산 */
            double diffDay = (examMillis - todayMillis) / (24 * 60 * 60 * 1000);
            // Both times are local midnights, so the difference is whole days. Rounding absorbs
            // stray milliseconds that set() leaves in place and daylight-saving hour shifts.
            // Example: an exam 3 days ahead gives 259200000 / 86400000 = 3, shown as "D-3"; one 3
            // days past shows "D+3".
            dday.setText(diffDay < 0 ? "D+" + Math.round(-diffDay) : "D-" + Math.round(diffDay));

            /** 디데이 수정하기 */
            ImageView modify = (ImageView)v.findViewById(R.id.examddaylist_modify);
            // Copied into a variable that is never reassigned so the anonymous listener can read
            // it.
            boolean darkmode__ = darkmode_;
            modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Inflated with no parent because the view is handed to the dialog rather
                        // than attached to the list.
                        final View v = ((LayoutInflater) cx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.examddayadd, null);
                        AlertDialog.Builder d = new AlertDialog.Builder(cx);
                        d.setTitle("디데이 수정");
                        d.setView(v);

                        // Lets common restyle the dialog's fields for the entry's FP skin.
                        c.examDdayAddDarkmode(v, FP);

                        final EditText name = (EditText)v.findViewById(R.id.examddayadd_name);
                        final EditText date = (EditText)v.findViewById(R.id.examddayadd_date);
                        LinearLayout okBtn = (LinearLayout)v.findViewById(R.id.examddayadd_okbtn_layout);
                        TextView okBtn_ = (TextView)v.findViewById(R.id.examddayadd_okbtn);

                        name.setText(title_);
                        // Pre-filled in the same unpadded y/m/d form that the OK handler parses,
                        // e.g. 2021/3/5.
                        date.setText(year + "/" + month + "/" + day);

                        final AlertDialog dd = d.create();

                        /** 다크 모드 */
                        if (darkmode__) {
                            dd.getWindow().setBackgroundDrawableResource(R.color.black);

                            SpannableStringBuilder spanTitle = new SpannableStringBuilder("디데이 수정");
                            // The span from 0 to 6 covers all six characters of the title, turning
                            // it white on the black background.
                            spanTitle.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            dd.setTitle(spanTitle);
                        }

                        // One handler serves both the button layout and its text, so a tap on
                        // either saves.
                        View.OnClickListener clk = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    /** 시험 이름 정상 입력되었는지 확인하기 */
                                    if (name.getText().toString().equals("")) {
                                        Toast.makeText(cx, "시험 이름을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    /** 시험 날짜 정상 입력되었는지 확인하기 */
                                    if (date.getText().toString().equals("") || date.getText().toString().split("/").length != 3) {
                                        Toast.makeText(cx, "시험 날짜를 2020/12/31 형식으로 입력해 주세요.", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    String name_ = name.getText().toString();
                                    String date_ = date.getText().toString();
                                    String[] ymd_ = date_.split("/");
                                    // A non-numeric part makes parseInt throw, and the catch below
                                    // reports that as a format error.
                                    int year_ = Integer.parseInt(ymd_[0]);
                                    int month_ = Integer.parseInt(ymd_[1]);
                                    int day_ = Integer.parseInt(ymd_[2]);

                                    // Day is checked against 1-31 here and against the length of
                                    // the month by the strict calendar below.
                                    if (year_ < 2020 || year_ > 2038 || month_ < 1 || month_ > 12 || day_ < 1 || day_ > 31) {
                                        Toast.makeText(cx, "날짜 범위가 잘못되었습니다.", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    Calendar cal = Calendar.getInstance();
                                    // With leniency off, getTime throws for a date such as
                                    // 2021/2/30 instead of rolling it into March, and the catch
                                    // shows the error toast; the call's return value is not
                                    // needed.
                                    cal.setLenient(false);
                                    cal.set(year_, month_ - 1, day_);
                                    cal.getTime();

                                    /** 기존 텍스트 파일에서 불러와서, 수정할 항목만 새 값으로 바꿔 다시 텍스트 파일 만들기 */
                                    String file = c.readFile(FP, "examdday.txt");
                                    String newFile = "";

                                    String[] fileSplit = file.split("\t");
                                    // Only whole pairs are read, so an odd trailing field is
                                    // dropped on rewrite; an empty file splits into one empty
                                    // field and so yields no pairs.
                                    for (int i = 0; i < fileSplit.length / 2; i++) {
                                        String date__ = fileSplit[i * 2];
                                        String name__ = fileSplit[i * 2 + 1];

                                        // The key is rebuilt from the row's old date with zero
                                        // padding, e.g. 2021, 3, 5 becomes 20210305; every pair
                                        // matching both this key and the old title is replaced, so
                                        // duplicates all change.
                                        if (date__.equals(year + ((month < 10) ? "0" : "") + month + ((day < 10) ? "0" : "") + day) && name__.equals(title_)) {
                                            // The new date is padded from the typed parts, so
                                            // 2021/3/5 is stored as 20210305; the year part is
                                            // kept as typed.
                                            newFile += ymd_[0] + ((ymd_[1].length() == 1) ? "0" : "") + ymd_[1] + ((ymd_[2].length() == 1) ? "0" : "") + ymd_[2] + "\t" + name_ + "\t";
                                        } else {
                                            newFile += date__ + "\t" + name__ + "\t";
                                        }
                                    }

                                    // If writeToFile throws, the catch runs before the in-memory
                                    // list is touched.
                                    c.writeToFile(FP, "examdday.txt", newFile);

                                    // Stored in the same packing the row decodes: 2021*10000 +
                                    // 3*100 + 5 = 20210305.
                                    examddaylist_list.get(pos).setYmd(year_*10000 + month_ * 100 + day_);
                                    examddaylist_list.get(pos).setTitle(name_);

                                    // Re-sorts by date ascending because the edited date can move
                                    // the entry; the positions captured by row listeners are
                                    // refreshed when notifyDataSetChanged rebinds the rows.
                                    Collections.sort(examddaylist_list, new Comparator<examddaylist_content>() {
                                        @Override
                                        public int compare(examddaylist_content examddaylist_content, examddaylist_content t1) {
                                            if (examddaylist_content.getYmd() < t1.getYmd()) return -1;
                                            else if (examddaylist_content.getYmd() > t1.getYmd()) return 1;
                                            else return 0;
                                        }
                                    });

                                    notifyDataSetChanged();

                                    // Closed only on success, so a rejected input keeps the dialog
                                    // open for correction.
                                    dd.dismiss();
                                } catch (Exception ex) {
                                    Toast.makeText(cx, "날짜 형식이 맞지 않거나 날짜 범위가 잘못되었습니다.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        };

                        okBtn.setOnClickListener(clk);
                        okBtn_.setOnClickListener(clk);

                        dd.show();
                    } catch (Exception ex) {

                    }
                }
            });

            /** 디데이 삭제하기 */
            ImageView delete = (ImageView)v.findViewById(R.id.examddaylist_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        /** 삭제할 때 물어보기 */
                        AlertDialog.Builder d = new AlertDialog.Builder(cx);
                        d.setTitle("시험/목표 삭제");
                        d.setMessage(title_ + " 항목을 정말 삭제하시겠습니까?");
                        // The confirming answer sits in the negative button slot and the declining
                        // one in the positive slot; only this one changes anything.
                        d.setNegativeButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    /** 기존 텍스트 파일에서 불러와서, 삭제할 항목만 빼고 다시 텍스트 파일 만들기 */
                                    String file = c.readFile(FP, "examdday.txt");
                                    String newFile = "";

                                    String[] fileSplit = file.split("\t");
                                    for (int k = 0; k < fileSplit.length / 2; k++) {
                                        String date__ = fileSplit[k * 2];
                                        String name__ = fileSplit[k * 2 + 1];

                                        // Keeps every pair that differs in date or title, so all
                                        // copies of this entry are removed, not just one.
                                        if (!date__.equals(year + ((month < 10) ? "0" : "") + month + ((day < 10) ? "0" : "") + day) || !name__.equals(title_)) {
                                            newFile += date__ + "\t" + name__ + "\t";
                                        }
                                    }

                                    c.writeToFile(FP, "examdday.txt", newFile);

                                    // pos is an int, so this removes by index, using the row's
                                    // position when it was bound.
                                    examddaylist_list.remove(pos);

                                    notifyDataSetChanged();
                                } catch (Exception ex) {

                                }
                            }
                        });
                        d.setPositiveButton("아니오", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        d.show();
                    } catch (Exception ex) {

                    }
                }
            });
        } catch (Exception ex) {

        }

        return v;
    }
}
