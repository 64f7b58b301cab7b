/*
 * Nests a User two levels deep, data then user, holding alipay, realname and gold as Strings.
 */
package com.pellatro.moa.millionsofallies.entity;

public class MineUserInfo {

    /**
     * Reading gold takes getData().getUser().getGold(); data and user are each null until set, so
     * each step needs a null check.
     */
    private MineUserData data;

    public MineUserData getData() {
        return data;
    }

    public void setData(MineUserData data) {
        this.data = data;
    }

    public static class MineUserData {

        private User user;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public static class User {

            private String alipay;
            private String realname;
            /**
             * gold is a String, so it must be parsed before any arithmetic and is null, not 0,
             * when unset.
             */
            private String gold;

            public String getAlipay() {
                return alipay;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getGold() {
                return gold;
            }

            public void setGold(String gold) {
                this.gold = gold;
            }
        }
    }
}
