/*
 * Binds a list of quiz-note entries to a list view, one row per entry. getView inflates the
 * quiznoteword layout only when no recycled row is given, then fills four text views from the
 * entry at that position: a result mark, the quiz, the user's answer and the right answer. The row
 * turns dark when common.getSkinID, called with the entry's FP value, returns 1.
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

public class quiznote_adap extends BaseAdapter{
    Context cx;
    private ArrayList<quiznote_content> quiznote_list;
    private LayoutInflater inf;

    /**
     * The context argument is not stored; cx is taken from the parent on each getView call
     * instead. The list is kept as the same object, so later changes to it show on the next
     * redraw.
     */
    public quiznote_adap(Context context, ArrayList<quiznote_content> list){
        this.quiznote_list = list;
    }
    public int getCount(){
        return quiznote_list.size();
    }
    public Object getItem(int position_){
        return quiznote_list.get(position_);
    }
    public long getItemId(int position_){
        return position_;
    }
    public View getView(int position_, View convertView, ViewGroup parent){
        cx=parent.getContext();
        if(convertView==null){
            inf = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inf.inflate(R.layout.quiznoteword,parent,false);
        }
        // Any exception while filling the row is swallowed, and the row is returned with whatever
        // text it already had.
        try {
            int oxColor = quiznote_list.get(position_).getOxColor();
            String quiz = quiznote_list.get(position_).getQuiz();
            String myAnswer = quiznote_list.get(position_).getMyAnswer();
            String rightAnswer = quiznote_list.get(position_).getRightAnswer();

            TextView text1 = (TextView) convertView.findViewById(R.id.quiznoteword_result);
            TextView text2 = (TextView) convertView.findViewById(R.id.quiznoteword_quiz);
            TextView text3 = (TextView) convertView.findViewById(R.id.quiznoteword_my);
            TextView text4 = (TextView) convertView.findViewById(R.id.quiznoteword_right);

            if(new common(cx).getSkinID(quiznote_list.get(position_).getFP()+"")==1){
                LinearLayout ll = (LinearLayout)convertView.findViewById(R.id.quiznoteword_layout);
                ll.setBackgroundResource(R.color.black);
                text2.setTextColor(Color.rgb(255,255,255));
                text3.setTextColor(Color.rgb(255,255,255));
            }
            text1.setTextColor(oxColor);
            // The mark is "O" only when the colour equals rgb(0,136,0) exactly; any other value,
            // including 0 for an entry whose colour was never set, gives "X".
            if(oxColor==Color.rgb(0,136,0)){
                text1.setText("O");
            }else{
                text1.setText("X");
            }
            text2.setText(quiz);
            text3.setText(myAnswer);
            text4.setText(rightAnswer);
        }catch (Exception ex){}
        return convertView;
    }
}
