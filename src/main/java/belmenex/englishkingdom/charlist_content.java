/*
 * Holds one row of the character chooser. For each of three slots it stores the image resource,
 * the name and the item number. It also holds what charlist_adap needs to apply a choice: the save
 * directory and file name, the header ImageView, the image table, the dialog to close and the
 * MainActivity to refresh. The setters assign the given values as they are, with no checks.
 */
package belmenex.englishkingdom;

import android.app.AlertDialog;
import android.widget.ImageView;

public class charlist_content {
    /**
     * Drawable resource id shown for slot 0. Slots 1 and 2 follow the same pattern.
     */
    private int char0_img;
    /**
     * An empty string marks the slot as unused, and charlist_adap ignores taps on it.
     */
    private String char0_name;
    private int char1_img;
    private String char1_name;
    private int char2_img;
    private String char2_name;

    /**
     * Written as the second space-separated value of fn when this slot is chosen, and used as the
     * index into thisCharList.
     */
    private int char0_itemNo;
    private int char1_itemNo;
    private int char2_itemNo;

    /**
     * Directory passed to common.readFile and common.writeToFile. fn is the file name inside it.
     */
    private String FP;
    private String fn;

    private ImageView topImage;

    public int getChar0_itemNo() { return char0_itemNo; }

    public int getChar0_img() {
        return char0_img;
    }

    public String getChar0_name() {
        return char0_name;
    }

    public int getChar1_itemNo() { return char1_itemNo; }

    public int getChar1_img() {
        return char1_img;
    }

    public String getChar1_name() {
        return char1_name;
    }

    public int getChar2_itemNo() { return char2_itemNo; }

    public int getChar2_img() {
        return char2_img;
    }

    public String getChar2_name() {
        return char2_name;
    }

    public String getFP() { return FP; }

    public String getFn() { return fn; }

    public ImageView getTopImage() { return topImage; }

    /**
     * Indexed by the chosen item number to pick the header image.
     */
    private int[] thisCharList;

    public int[] getThisCharList() { return thisCharList;}

    /**
     * Closed after a selection, once MainActivity.onResume has run.
     */
    private AlertDialog layoutD;

    public AlertDialog getLayoutD() { return layoutD; }

    private MainActivity mainActivity;

    public MainActivity getMainActivity() { return mainActivity; }

    public void setChar0_itemNo(int char0_itemNo) {
        this.char0_itemNo = char0_itemNo;
    }

    public void setChar0_img(int char0_img)
    {
        this.char0_img = char0_img;
    }

    public void setChar0_name(String char0_name)
    {
        this.char0_name = char0_name;
    }

    public void setChar1_itemNo(int char1_itemNo) {
        this.char1_itemNo = char1_itemNo;
    }

    public void setChar1_img(int char1_img)
    {
        this.char1_img = char1_img;
    }

    public void setChar1_name(String char1_name)
    {
        this.char1_name = char1_name;
    }

    public void setChar2_itemNo(int char2_itemNo) {
        this.char2_itemNo = char2_itemNo;
    }

    public void setChar2_img(int char2_img)
    {
        this.char2_img = char2_img;
    }

    public void setChar2_name(String char2_name)
    {
        this.char2_name = char2_name;
    }

    public void setFP(String FP) { this.FP = FP; }

    public void setFn(String fn){ this.fn = fn; }

    public void setTopImage(ImageView topImage) { this.topImage = topImage; }

    public void setThisCharList(int[] thisCharList) { this.thisCharList = thisCharList; }

    public void setLayoutD(AlertDialog layoutD) { this.layoutD = layoutD; }

    public void setMainActivity(MainActivity mainActivity) { this.mainActivity = mainActivity; }
}
