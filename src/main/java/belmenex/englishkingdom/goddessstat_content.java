/*
 * A plain holder for one row of seven cells, with no logic and no checks. Each getter returns
 * whatever its setter last stored. A cell that was never set reads as a null date and an image of
 * 0, so a caller fills all seven cells before handing the row over.
 */
package belmenex.englishkingdom;

/**
 * Row data for goddessstat_adap: one week of the attendance grid, the date (yyyyMMdd, or "n"
 * for a blank cell) and mark image of each of its seven cells, and FP the files directory path.
 */
public class goddessstat_content {
    /**
     * The suffix 0 to 6 is the cell's position in the row, and dateN goes with imgN of the same
     * suffix. FP holds the same value for every cell of the row.
     */
    private String date0, date1, date2, date3, date4, date5, date6, FP;
    /**
     * Image values are plain ints with no range check. They keep 0 until their setter runs.
     */
    private int img0, img1, img2, img3, img4, img5, img6;

    public String getDate0() {
        return date0;
    }

    public String getDate1() {
        return date1;
    }

    public String getDate2() {
        return date2;
    }

    public String getDate3() {
        return date3;
    }

    public String getDate4() {
        return date4;
    }

    public String getDate5() {
        return date5;
    }

    public String getDate6() {
        return date6;
    }

    public int getImg0() {
        return img0;
    }

    public int getImg1() {
        return img1;
    }

    public int getImg2() {
        return img2;
    }

    public int getImg3() {
        return img3;
    }

    public int getImg4() {
        return img4;
    }

    public int getImg5() {
        return img5;
    }

    public int getImg6() {
        return img6;
    }

    public String getFP() {
        return FP;
    }

    public void setDate0(String date0) {
        this.date0 = date0;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public void setDate3(String date3) {
        this.date3 = date3;
    }

    public void setDate4(String date4) {
        this.date4 = date4;
    }

    public void setDate5(String date5) {
        this.date5 = date5;
    }

    public void setDate6(String date6) {
        this.date6 = date6;
    }

    public void setImg0(int img0) {
        this.img0 = img0;
    }

    public void setImg1(int img1) {
        this.img1 = img1;
    }

    public void setImg2(int img2) {
        this.img2 = img2;
    }

    public void setImg3(int img3) {
        this.img3 = img3;
    }

    public void setImg4(int img4) {
        this.img4 = img4;
    }

    public void setImg5(int img5) {
        this.img5 = img5;
    }

    public void setImg6(int img6) {
        this.img6 = img6;
    }

    public void setFP(String FP) {
        this.FP = FP;
    }
}
