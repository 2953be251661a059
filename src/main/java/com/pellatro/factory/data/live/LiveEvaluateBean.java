package com.pellatro.factory.data.live;

import java.util.List;

/**
 * The evaluation form: categories, each with a title and the items rated under it.
 */
public class LiveEvaluateBean {
    private List<EvaluateBean> evaluate;

    /**
     * Null when the reply lacks the key; each category's content may be null as well.
     */
    public List<EvaluateBean> getEvaluate() {
        return evaluate;
    }

    public static class EvaluateBean {
        private String title;
        private List<String> content;

        public String getTitle() {
            return title;
        }

        public List<String> getContent() {
            return content;
        }
    }
}
