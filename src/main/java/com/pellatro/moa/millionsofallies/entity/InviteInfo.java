/*
 * Carries invite details under data: a code, a link, a count and a gold amount, all kept as text.
 */
package com.pellatro.moa.millionsofallies.entity;

public class InviteInfo {

    private InviteData data;

    public InviteData getData() {
        return data;
    }

    public void setData(InviteData data) {
        this.data = data;
    }

    public static class InviteData {

        private String code;
        private String link;
        /**
         * num and gold are Strings, not numbers, so any arithmetic on them needs parsing first,
         * and an unset value is null rather than 0.
         */
        private String num;
        private String gold;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }
    }
}
