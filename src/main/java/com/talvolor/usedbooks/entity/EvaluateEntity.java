/*
 * Groups a list of per-item ratings, each holding an order item identifier, an icon string and an
 * integer quality rate.
 */
package com.talvolor.usedbooks.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluateEntity implements Serializable {

    /**
     * The declared List type does not require serializability, so for the object to serialize, the
     * list instance passed to setEvaluateBeen must itself be serializable.
     */
    private List<EvaluateBean> evaluateBeen;

    public List<EvaluateBean> getEvaluateBeen() {
        return evaluateBeen;
    }

    public void setEvaluateBeen(List<EvaluateBean> evaluateBeen) {
        this.evaluateBeen = evaluateBeen;
    }

    public static class EvaluateBean implements Serializable {

        private String orderItemId;
        private String iconUrl;
        /**
         * Defaults to 0; setQualityRate enforces no range.
         */
        private int qualityRate;

        public String getOrderItemId() {
            return orderItemId;
        }

        public void setOrderItemId(String orderItemId) {
            this.orderItemId = orderItemId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getQualityRate() {
            return qualityRate;
        }

        public void setQualityRate(int qualityRate) {
            this.qualityRate = qualityRate;
        }
    }

}
