/*
 * Holds one game's details under data: the Game header, grouped and ungrouped reward lists, the
 * ShowKey stat pairs and an AwardRule. ShowKey entries feed GameDetailsHorizontalAdapter, and
 * RoleLevelData entries feed GameDetailsRewardAdapter, which shows the title, the gold and a label
 * chosen by type. Every field stays null or 0 until set.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.ArrayList;

public class GameDetailsInfo {

    private GameDetailsData data;

    public GameDetailsData getData() {
        return data;
    }

    public void setData(GameDetailsData data) {
        this.data = data;
    }

    public static class GameDetailsData {

        private Game game;
        /**
         * awardMore groups RoleLevelData lists under a title each, while awardOne is a flat list
         * of the same type. Either awardOne or one group's data can be given to
         * GameDetailsRewardAdapter directly.
         */
        private ArrayList<AwardMore> awardMore;
        private ArrayList<AwardMore.RoleLevelData> awardOne;
        private ArrayList<ShowKey> showkey;
        /**
         * AwardRule is Serializable, but this enclosing class is not.
         */
        private AwardRule awardRule;

        public Game getGame() {
            return game;
        }

        public void setGame(Game game) {
            this.game = game;
        }

        public ArrayList<AwardMore> getAwardMore() {
            return awardMore;
        }

        public void setAwardMore(ArrayList<AwardMore> awardMore) {
            this.awardMore = awardMore;
        }

        public ArrayList<AwardMore.RoleLevelData> getAwardOne() {
            return awardOne;
        }

        public void setAwardOne(ArrayList<AwardMore.RoleLevelData> awardOne) {
            this.awardOne = awardOne;
        }

        public ArrayList<ShowKey> getShowkey() {
            return showkey;
        }

        public void setShowkey(ArrayList<ShowKey> showkey) {
            this.showkey = showkey;
        }

        public AwardRule getAwardRule() {
            return awardRule;
        }

        public void setAwardRule(AwardRule awardRule) {
            this.awardRule = awardRule;
        }

        /**
         * All the header fields are strings; gold and people are kept as text rather than numbers,
         * so any formatting is up to the caller.
         */
        public static class Game {

            private String people;
            private String title;
            private String gold;
            private String explain;
            private String backpic;

            public String getPeople() {
                return people;
            }

            public void setPeople(String people) {
                this.people = people;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getGold() {
                return gold;
            }

            public void setGold(String gold) {
                this.gold = gold;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public String getBackpic() {
                return backpic;
            }

            public void setBackpic(String backpic) {
                this.backpic = backpic;
            }
        }

        public static class AwardMore {

            private String title;
            private ArrayList<RoleLevelData> data;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public ArrayList<RoleLevelData> getData() {
                return data;
            }

            public void setData(ArrayList<RoleLevelData> data) {
                this.data = data;
            }

            /**
             * GameDetailsRewardAdapter reads type 1 as 首个达成 and any other value as 人人可得. title and
             * gold have getters but no setters, so type is the only field that can be changed
             * through methods.
             */
            public static class RoleLevelData {

                private int type;
                private String title;
                /**
                 * gold is a string, so the reward row joins text: "30" gives "+30金币".
                 */
                private String gold;

                public String getTitle() {
                    return title;
                }

                public String getGold() {
                    return gold;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }

        /**
         * One stat pair: GameDetailsHorizontalAdapter puts value in tv_value and mean in tv_mean.
         */
        public static class ShowKey {

            private String mean;
            private String value;

            public String getMean() {
                return mean;
            }

            public void setMean(String mean) {
                this.mean = mean;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
