/*
 * Binds a list of per-day study records to rows showing the date, score, formatted time and
 * quiz-correct count, applying the dark skin row by row. One click listener, shared by the four
 * text views of a row, finds the word lists whose field 5 equals that row's date. It then gathers
 * the words of those lists from wordsMy.txt and shows them in a dialog with their count. All data
 * comes from the wordstatlist_content items given to the constructor, including the folder path
 * used to read the skin and both files.
 */
package belmenex.englishkingdom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class wordstatlist_adap extends BaseAdapter {
    /**
     * Taken from the parent view in each getView call, because the constructor does not keep its
     * context argument; common needs it for file access and dialogs.
     */
    Context cx;
    private ArrayList<wordstatlist_content> wordstatlist_list = null;
    private LayoutInflater inf;

    public wordstatlist_adap(Context context, ArrayList<wordstatlist_content> wordstatlist) {
        this.wordstatlist_list = wordstatlist;
    }
    @Override
    public int getCount() {
        return wordstatlist_list.size();
    }
    @Override
    public Object getItem(int position) {
        return wordstatlist_list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        cx=parent.getContext();
        // Rows are inflated only when no recycled view is supplied.
        if (convertView == null) {
            inf = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.wordstatlist, parent, false);
        }
        try{
            TextView tv_wordstatlist_date = convertView.findViewById(R.id.wordstatlist_date);
            TextView tv_wordstatlist_score = convertView.findViewById(R.id.wordstatlist_score);
            TextView tv_wordstatlist_time = convertView.findViewById(R.id.wordstatlist_time);
            TextView tv_wordstatlist_quizcorrect = convertView.findViewById(R.id.wordstatlist_quizcorrect);
            int date = wordstatlist_list.get(pos).getDate();
            int score = wordstatlist_list.get(pos).getScore();
            int time = wordstatlist_list.get(pos).getTime();
            int quizcorrect = wordstatlist_list.get(pos).getQuizcorrect();
            // The date is a decimal integer in yyyymmdd form: dividing by 10000 gives the year,
            // the middle two digits give the month and the last two the day. The row shows the
            // year mod 100, while the dialog title shows the full year.
            int year = date/10000;
            int month = (date%10000)/100;
            int day = date%100;
            // Copied into final locals so the anonymous listener can capture them.
            final int dateKey=date;
            common cm=new common(cx);
            final String folderPath=wordstatlist_list.get(pos).getFP();
            if(cm.getSkinID(folderPath+"")==1){
                LinearLayout layout=convertView.findViewById(R.id.wordstatlist_layout);
                layout.setBackgroundResource(R.color.black);
                tv_wordstatlist_score.setTextColor(Color.rgb(255,255,255));
                tv_wordstatlist_time.setTextColor(Color.rgb(255,255,255));
                tv_wordstatlist_quizcorrect.setTextColor(Color.rgb(255,255,255));
            }
            tv_wordstatlist_date.setText((year%100)+"."+month+"."+day);
            tv_wordstatlist_score.setText(score+"");
            tv_wordstatlist_time.setText(cm.secToText(time));
            tv_wordstatlist_quizcorrect.setText(quizcorrect+"");
            View.OnClickListener ocl=new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    try{
                        String IDs="",wordCase="";
                        int num=0;
                        // wordlistMy.txt holds seven-field records; field 0 is the list id and
                        // field 5 is compared with the row's date key.
                        String[] wordDB = cm.readFile(folderPath, "wordlistMy.txt").split("\t");
                        for(int i=0;i<wordDB.length/7;i++){
                            if(wordDB[i*7+5].equals(dateKey+"")){
                                IDs=IDs+wordDB[i*7]+ " ";
                            }
                        }
                        IDs=IDs.trim();
                        // If no list matched, IDs is empty and split yields one empty string, so
                        // only words with an empty list field would be counted.
                        String[] wordIDs=IDs.split(" ");
                        wordDB = cm.readFile(folderPath, "wordsMy.txt").split("\t");
                        // Each word's field 1 is compared with every collected id; on a match,
                        // field 0 is appended with a comma separator and num is incremented.
                        for(int i=0;i<wordDB.length/9;i++){
                            for (int j=0; j<wordIDs.length;j++){
                                if(wordDB[i*9+1].equals(wordIDs[j])){
                                    wordCase=wordCase+wordDB[i*9]+", ";
                                    num=num+1;
                                }
                            }
                        }
                        // Drops the trailing ", " left by the last append.
                        if(wordCase.length()>0){wordCase=wordCase.substring(0, wordCase.length()-2);}
                        cm.showDialog(year+"."+month+"."+day+" 에 암기한 단어 ("+num+"개)",wordCase, "확인", null);
                    }catch (Exception e){}
                }
            };
            tv_wordstatlist_date.setOnClickListener(ocl);
            tv_wordstatlist_score.setOnClickListener(ocl);
            tv_wordstatlist_time.setOnClickListener(ocl);
            tv_wordstatlist_quizcorrect.setOnClickListener(ocl);
        }catch (Exception e){}
        return convertView;
    }
}
