/*
 * Holds one task's details: title, check time, gold, end time, picture, notice, explain text, an
 * int audit flag and a count.
 */
package com.pellatro.moa.millionsofallies.entity;

public class TaskDetailsBean {

    private String title;
    /**
     * checktime is a String while endtime is a long, so the two times cannot be compared without
     * converting one.
     */
    private String checktime;
    /**
     * gold and num are Strings; parse them before arithmetic, and expect null rather than 0 when
     * unset.
     */
    private String gold;
    private long endtime;
    private String pic;
    private String notice;
    private String explain;
    /**
     * An int defaulting to 0 when unset.
     */
    private int audit;
    private String num;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChecktime() {
        return checktime;
    }

    public void setChecktime(String checktime) {
        this.checktime = checktime;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
