/*
 * Holds one teacher record as plain fields with getter and setter pairs: mostly strings, one int
 * min_price, and a nested shareData object. It implements Serializable, so a whole record can be
 * written out with Java serialization. Values are copied in and out without checks, so counts and
 * rates kept as strings must be parsed by callers.
 */
package com.jalvitra.welreno_atk8.model;

import java.io.Serializable;

public class ConsultTeacher implements Serializable {
      /**
       * Counts such as work_years, zixun_count and help_num are strings, not numbers; nothing here
       * checks that they hold digits.
       */
      private String id;
      private String rec_app;
      private String head;
      private String title;
      private String name;
      private String profes_back;
      private String work_years;
      private String zixun_count;
      private String help_num;
      private String listen_order_num;
      private String tag_1;

      /**
       * The getter can come before min_price's declaration because instance fields are visible
       * throughout the class body.
       */
      public int getMin_price() {
            return min_price;
      }

      public void setMin_price(int min_price) {
            this.min_price = min_price;
      }

      /**
       * min_price is the only int field, so it reads 0, not null, when never set.
       */
      private int min_price;
      private String consult_order_num;
      private String address;
      private String feedback_rate;
      /**
       * The field has the same name as its type; serializing a record with a non-null shareData
       * fails unless that class is Serializable too.
       */
      private shareData shareData;

      /**
       * This constructor sets neither tag_1, min_price nor uid; they stay null or 0 until their
       * setters are called.
       */
      public ConsultTeacher(String id, String rec_app, String head, String title, String name, String profes_back, String work_years, String zixun_count, String help_num, String listen_order_num, String consult_order_num, String address, String feedback_rate, shareData shareData) {
            this.id = id;
            this.rec_app = rec_app;
            this.head = head;
            this.title = title;
            this.name = name;
            this.profes_back = profes_back;
            this.work_years = work_years;
            this.zixun_count = zixun_count;
            this.help_num = help_num;
            this.listen_order_num = listen_order_num;
            this.consult_order_num = consult_order_num;
            this.address = address;
            this.feedback_rate = feedback_rate;
            this.shareData = shareData;
      }
      /**
       * uid is separate from id and is filled only through setUid.
       */
      private String uid;

      public String getUid() {
            return uid;
      }

      public void setUid(String uid) {
            this.uid = uid;
      }


      public shareData getShareData() {
            return shareData;
      }

      public void setShareData(shareData shareData) {
            this.shareData = shareData;
      }

      /**
       * Leaves every field at its default: strings and shareData null, min_price 0, so fields are
       * expected to be filled through the setters.
       */
      public ConsultTeacher() {

      }


      public String getFeedback_rate() {
            return feedback_rate;
      }

      public void setFeedback_rate(String feedback_rate) {
            this.feedback_rate = feedback_rate;
      }

      public String getId() {
            return id;
      }

      public void setId(String id) {
            this.id = id;
      }

      public String getRec_app() {
            return rec_app;
      }

      public void setRec_app(String rec_app) {
            this.rec_app = rec_app;
      }

      public String getHead() {
            return head;
      }

      public void setHead(String head) {
            this.head = head;
      }

      public String getTitle() {
            return title;
      }

      public void setTitle(String title) {
            this.title = title;
      }

      public String getName() {
            return name;
      }

      public void setName(String name) {
            this.name = name;
      }

      public String getProfes_back() {
            return profes_back;
      }

      public void setProfes_back(String profes_back) {
            this.profes_back = profes_back;
      }

      public String getWork_years() {
            return work_years;
      }

      public void setWork_years(String work_years) {
            this.work_years = work_years;
      }

      public String getZixun_count() {
            return zixun_count;
      }

      public void setZixun_count(String zixun_count) {
            this.zixun_count = zixun_count;
      }

      public String getHelp_num() {
            return help_num;
      }

      public void setHelp_num(String help_num) {
            this.help_num = help_num;
      }

      public String getListen_order_num() {
            return listen_order_num;
      }

      public void setListen_order_num(String listen_order_num) {
            this.listen_order_num = listen_order_num;
      }

      public String getConsult_order_num() {
            return consult_order_num;
      }

      public void setConsult_order_num(String consult_order_num) {
            this.consult_order_num = consult_order_num;
      }

      public String getAddress() {
            return address;
      }

      public void setAddress(String address) {
            this.address = address;
      }

      /**
       * tag_1 has no constructor parameter and is read back only through this getter after
       * setTag_1.
       */
      public String getTag_1() {
            return tag_1;
      }

      public void setTag_1(String tag_1) {
            this.tag_1 = tag_1;
      }
}
