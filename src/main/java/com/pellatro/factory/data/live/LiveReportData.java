/*
 * Parses the report reply. Besides code, message and data from BaseResult, the reply carries
 * rankingList at its top level. The student's own figures therefore come from getData() and the
 * class rankings from getRankingList(). Every figure arrives as a String, so callers parse numbers
 * themselves.
 */
package com.pellatro.factory.data.live;

import com.pellatro.factory.base.BaseResult;

import java.util.List;

/**
 * The class report: the student's figures as data, and the class's three rankings.
 */
public class LiveReportData extends BaseResult<LiveReportData.DataBean> {
    /**
     * Read from beside data, not from inside it; null when the reply has no rankingList.
     */
    private RankingListBean rankingList;

    public RankingListBean getRankingList() {
        return rankingList;
    }

    /**
     * Figures are strings in the JSON, so a missing value is null rather than 0.
     */
    public static class DataBean {
        private String nickname;
        private String classname;
        /** "1" to "4": B-, B+, A-, A+ */
        private String level;
        /** percent */
        private String accuracy;
        private String practice;
        private String interaction;
        /** seconds */
        private String duration;

        public String getNickname() {
            return nickname;
        }

        public String getClassname() {
            return classname;
        }

        public String getLevel() {
            return level;
        }

        public String getAccuracy() {
            return accuracy;
        }

        public String getPractice() {
            return practice;
        }

        public String getInteraction() {
            return interaction;
        }

        public String getDuration() {
            return duration;
        }
    }

    /**
     * Each list keeps the backend's order. All three entry types carry nickname and num, and only
     * AccuracyBean adds percent.
     */
    public static class RankingListBean {
        private List<AccuracyBean> accuracy;
        private List<IntegralBean> integral;
        private List<InteractionBean> interaction;

        public List<AccuracyBean> getAccuracy() {
            return accuracy;
        }

        public List<IntegralBean> getIntegral() {
            return integral;
        }

        public List<InteractionBean> getInteraction() {
            return interaction;
        }

        /** Answered questions and percent right. */
        public static class AccuracyBean {
            private String nickname;
            private String num;
            private String percent;

            public String getNickname() {
                return nickname;
            }

            public String getNum() {
                return num;
            }

            public String getPercent() {
                return percent;
            }
        }

        /** Points. */
        public static class IntegralBean {
            private String nickname;
            private String num;

            public String getNickname() {
                return nickname;
            }

            public String getNum() {
                return num;
            }
        }

        /** Chat messages. */
        public static class InteractionBean {
            private String nickname;
            private String num;

            public String getNickname() {
                return nickname;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
