/*
 * Holds a status code, info text and a list of type and nums pairs, with both values kept as
 * Strings.
 */
package com.elvozo.mchprog.model.bean;

import java.util.List;

public class MyMsgResult {
    private int code;
    private String info;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String type;
        /**
         * nums is a String, unlike CommentResult's int nums, so summing needs parsing: "3" and "4"
         * give 7 only after Integer.parseInt, while plain concatenation gives "34".
         */
        private String nums;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }
    }
}
