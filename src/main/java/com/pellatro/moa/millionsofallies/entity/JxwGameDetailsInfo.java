/*
 * Describes one game's details under data: display text, a prize ceiling, status strings, a time
 * window, notes and two URLs. ActiveAccount entries hang off active_account. Nothing here computes
 * or checks values; each getter returns what was last set.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.ArrayList;

public class JxwGameDetailsInfo {

    private JxwGameDetailsData data;

    public JxwGameDetailsData getData() {
        return data;
    }

    public void setData(JxwGameDetailsData data) {
        this.data = data;
    }

    /**
     * Field names use underscores, unlike the camelCase entities elsewhere; a mapper that matches
     * keys by name, such as Gson, reads keys spelled exactly this way, so renaming a field breaks
     * that match.
     */
    public static class JxwGameDetailsData {

        private String icon;
        private String title;
        private String slogan;
        /**
         * A double, so prize amounts can carry rounding error; format it before showing and do not
         * compare it with ==.
         */
        private double max_prize;
        /**
         * status, active, canplay and active_type are Strings, so callers must compare them by
         * value with equals, and each is null when unset.
         */
        private String status;
        /**
         * Unlike the string flags, field is an int and defaults to 0 when absent.
         */
        private int field;
        private String app_mark;
        private String active;
        private String active_type;
        /**
         * Null, not an empty list, when never set, so iterate only after a null check.
         */
        private ArrayList<ActiveAccount> active_account;
        private String note;
        /**
         * start_time and end_time are longs with no unit fixed here; both are 0 when unset, so a 0
         * is not a real time.
         */
        private long start_time;
        private long end_time;
        private String chongzhi_note;
        private String canplay;
        /**
         * register_url and down_url are plain Strings; nothing here checks that they parse as
         * URLs.
         */
        private String register_url;
        private String down_url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public double getMax_prize() {
            return max_prize;
        }

        public void setMax_prize(double max_prize) {
            this.max_prize = max_prize;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getField() {
            return field;
        }

        public void setField(int field) {
            this.field = field;
        }

        public String getApp_mark() {
            return app_mark;
        }

        public void setApp_mark(String app_mark) {
            this.app_mark = app_mark;
        }

        public String getActive() {
            return active;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getActive_type() {
            return active_type;
        }

        public void setActive_type(String active_type) {
            this.active_type = active_type;
        }

        public ArrayList<ActiveAccount> getActive_account() {
            return active_account;
        }

        public void setActive_account(ArrayList<ActiveAccount> active_account) {
            this.active_account = active_account;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public String getChongzhi_note() {
            return chongzhi_note;
        }

        public void setChongzhi_note(String chongzhi_note) {
            this.chongzhi_note = chongzhi_note;
        }

        public String getCanplay() {
            return canplay;
        }

        public void setCanplay(String canplay) {
            this.canplay = canplay;
        }

        public String getRegister_url() {
            return register_url;
        }

        public void setRegister_url(String register_url) {
            this.register_url = register_url;
        }

        public String getDown_url() {
            return down_url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }
    }
}
