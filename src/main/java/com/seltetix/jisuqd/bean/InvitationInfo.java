/*
 * Has three nested read-only levels: the outer object holds DataBean, and DataBean holds the
 * invite list of InviteListBean entries. Any level can be null, so reach the entries by checking
 * data first and then invite_list.
 */
package com.seltetix.jisuqd.bean;

import java.util.List;

/**
 * 邀请记录
 */
public class InvitationInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 邀请记录数据
     */
    public static class DataBean {
        private List<InviteListBean> invite_list;

        public List<InviteListBean> getInvite_list() {
            return invite_list;
        }

        /**
         * 被邀请人
         */
        public static class InviteListBean {
            /**
             * Mobile and creation time are strings, while kyc status and count are ints that read
             * 0 when absent.
             */
            private String register_mobile;
            private String created_at;
            private int advanced_kyc_status;
            private int count;

            public String getRegister_mobile() {
                return register_mobile;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getAdvanced_kyc_status() {
                return advanced_kyc_status;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
