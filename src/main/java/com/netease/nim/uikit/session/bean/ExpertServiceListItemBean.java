/*
 * Data holder for one product entry. It carries a ProductDtoBean with the product details, an
 * untyped category object, an integer flag and a list of ProductSpecDtosBean entries. The two
 * nested static classes are plain holders as well. Every accessor stores or returns its field as
 * is. Object fields stay null and numeric fields stay 0 until set.
 */
package com.netease.nim.uikit.session.bean;

import java.util.List;

public class ExpertServiceListItemBean {

    private ProductDtoBean productDto;
    /**
     * Typed as Object, so a caller has to check and cast whatever value is stored here.
     */
    private Object productCategoryDto;
    private int isPushToBg;
    /**
     * Null until set. getProductSpecDtos returns the stored list itself, so changes made through
     * the returned list show up in this bean.
     */
    private List<ProductSpecDtosBean> productSpecDtos;

    public ProductDtoBean getProductDto() {
        return productDto;
    }

    public void setProductDto(ProductDtoBean productDto) {
        this.productDto = productDto;
    }

    public Object getProductCategoryDto() {
        return productCategoryDto;
    }

    public void setProductCategoryDto(Object productCategoryDto) {
        this.productCategoryDto = productCategoryDto;
    }

    public int getIsPushToBg() {
        return isPushToBg;
    }

    public void setIsPushToBg(int isPushToBg) {
        this.isPushToBg = isPushToBg;
    }

    public List<ProductSpecDtosBean> getProductSpecDtos() {
        return productSpecDtos;
    }

    public void setProductSpecDtos(List<ProductSpecDtosBean> productSpecDtos) {
        this.productSpecDtos = productSpecDtos;
    }

    /**
     * Static nested class, so it can be created without an enclosing ExpertServiceListItemBean
     * instance.
     */
    public static class ProductDtoBean {

        /**
         * A long here, while the id in ProductSpecDtosBean is an int.
         */
        private long id;
        private String desc;
        private int uid;
        private String name;
        /**
         * productPrice is a double while originPrice and packagePrice are ints, so the three price
         * fields do not share one type.
         */
        private double productPrice;
        private int packageNum;
        private int totalServiceTime;
        private int status;
        private double feedbackRate;
        private int saleoutAmount;
        private String shortDesc;
        /**
         * The fields from originPrice through sortOrder have no accessors, so they can be read or
         * written only from inside ProductDtoBean.
         */
        private int originPrice;
        private int packagePrice;
        private int periodNum;
        private String aimEffect;
        private String advantage;
        private int dayFreeTimes;
        private String extRemark;
        /**
         * Typed as Object, unlike createTime and updateTime, which are Strings.
         */
        private Object activityStartTime;
        private Object activityEndTime;
        private int isDelete;
        private String createTime;
        private String updateTime;
        private int serviceType;
        private int auditStatus;
        private String offShelfReason;
        private int expiryDate;
        private String checkFailedReason;
        private int expireDays;
        private int activityType;
        private int isPackage;
        private int sortOrder;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public int getPackageNum() {
            return packageNum;
        }

        public void setPackageNum(int packageNum) {
            this.packageNum = packageNum;
        }

        public int getTotalServiceTime() {
            return totalServiceTime;
        }

        public void setTotalServiceTime(int totalServiceTime) {
            this.totalServiceTime = totalServiceTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getFeedbackRate() {
            return feedbackRate;
        }

        public void setFeedbackRate(double feedbackRate) {
            this.feedbackRate = feedbackRate;
        }

        public int getSaleoutAmount() {
            return saleoutAmount;
        }

        public void setSaleoutAmount(int saleoutAmount) {
            this.saleoutAmount = saleoutAmount;
        }
    }

    /**
     * Carries only an int id, which getId and setId return and store unchanged.
     */
    public static class ProductSpecDtosBean {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
