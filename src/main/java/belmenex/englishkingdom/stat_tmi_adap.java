/*
 * Fills the rows of the dialog opened by stat_adap, one row per attempt held in a
 * stat_tmi_content. Each row shows the attempt number and how many of the token's marks are 'o',
 * then lists the words whose mark is 'x'. Mark i of the token belongs to word i of the word list
 * shared by all rows. Rows turn dark when common.getSkinID returns 1 for the item's FP.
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

public class stat_tmi_adap extends BaseAdapter {

    private LayoutInflater inf;
    Context cx;
    private ArrayList<stat_tmi_content> stat_tmi_list;
    public stat_tmi_adap (Context context, ArrayList<stat_tmi_content> stat_tmi_list)
    {
        this.stat_tmi_list=stat_tmi_list;
    }

    @Override
    public int getCount() { return stat_tmi_list.size();}

    @Override
    public Object getItem(int position) {
        return stat_tmi_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        cx = parent.getContext();
        if (convertView == null) {
            inf = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.stat_tmi, parent, false);
        }

        try {
            int times=stat_tmi_list.get(position).getTimes();
            String wordlist[]=stat_tmi_list.get(position).getWordlist(), statTmiText=stat_tmi_list.get(position).getStatTmiText();

            // The local TextView stat_tmi_list hides the adapter's list field of the same name, so
            // the field is reached below through this.
            TextView stat_tmi_name=convertView.findViewById(R.id.stat_tmi_name), stat_tmi_list=convertView.findViewById(R.id.stat_tmi_list);
            int i, len=statTmiText.length(), count=0;

            for(i=0;i<len;i++)
                if(statTmiText.charAt(i)=='o') count++;

            common c=new common(cx);

            // Joining with "" turns a null FP into the text "null" rather than passing null to
            // getSkinID.
            int skinID=c.getSkinID(""+this.stat_tmi_list.get(position).getFP());

            if(skinID==1)
            {
                ((LinearLayout)convertView.findViewById(R.id.stat_tmi_layout)).setBackgroundResource(R.color.black);
                convertView.findViewById(R.id.stat_tmi_bar).setBackgroundResource(R.color.darkbar0);
                stat_tmi_name.setTextColor(Color.rgb(255, 255, 255));
                stat_tmi_list.setTextColor(Color.rgb(255, 255, 255));
            }

            // For example, times 2 with the token "oxx" shows 2회 and (1/3) on the next line.
            stat_tmi_name.setText(times+"회\n("+count+"/"+len+")");

            String tmp="";
            // Each 'x' at index i adds word i, so the words [apple, bear, cat] with "oxx" give
            // "bear, cat". If the token is shorter than the word list, charAt throws, the catch
            // ends the row, and the word text is not updated.
            for(i=0;i<wordlist.length;i++)
              if(statTmiText.charAt(i)=='x')
                  tmp+=wordlist[i]+", ";

            // Drops the trailing ", " left after the last word.
            if(tmp.length()>0)
                tmp=tmp.substring(0, tmp.length()-2);

            stat_tmi_list.setText(tmp);
        }catch(Exception e){}

        return convertView;
    }
}
