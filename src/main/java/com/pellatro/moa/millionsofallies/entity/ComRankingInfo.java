/*
 * Wraps ranking details in ComRankingData: a title, stime and etime as longs, a note, the ranked
 * list and a user list. RankingDetailsAdapter numbers rows by their index in list, so entry 0 is
 * shown as rank 1 with the first medal.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.ArrayList;

public class ComRankingInfo {

    private ComRankingData data;

    public ComRankingData getData() {
        return data;
    }

    public void setData(ComRankingData data) {
        this.data = data;
    }

    public static class ComRankingData {

        private String title;
        /**
         * The two longs hold whatever numbers are set; nothing here converts or checks them, and
         * they read 0 when unset.
         */
        private long stime;
        private long etime;
        private String note;
        private ArrayList<ComRankingBean> list;
        /**
         * Separate from list: its entries are RankingUser, not ComRankingBean.
         */
        private ArrayList<RankingUser> user;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getStime() {
            return stime;
        }

        public void setStime(long stime) {
            this.stime = stime;
        }

        public long getEtime() {
            return etime;
        }

        public void setEtime(long etime) {
            this.etime = etime;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public ArrayList<ComRankingBean> getList() {
            return list;
        }

        public void setList(ArrayList<ComRankingBean> list) {
            this.list = list;
        }

        public ArrayList<RankingUser> getUser() {
            return user;
        }

        public void setUser(ArrayList<RankingUser> user) {
            this.user = user;
        }
    }
}
