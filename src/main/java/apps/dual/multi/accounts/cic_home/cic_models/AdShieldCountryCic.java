/*
 * Plain data holder for a response made of an integer code, a message and a list of Data entries,
 * each with an id and several string fields. There is no logic: each field is read and written
 * only through its getter and setter. Nothing is given a default, so code and id start at 0 and
 * the strings and the list start as null until filled.
 */
package apps.dual.multi.accounts.cic_home.cic_models;

import java.util.List;

public class AdShieldCountryCic {

    private int code;
    private String msg;
    /**
     * Stays null until setData is called, so anyone iterating it must allow for null.
     */
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each Data instance belongs to an enclosing AdShieldCountryCic,
     * and creating one directly needs an outer instance.
     */
    public class Data {

        /**
         * Like the outer code field, this is 0 unless set; the string fields below start as null.
         */
        private int id;
        private String shieldCountry;
        private String channel;
        private String remark;
        private String createBy;
        private String noAdsCountry;
        private String noSubCountry;
        private String texttitle;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getShieldCountry() {
            return shieldCountry;
        }

        public void setShieldCountry(String shieldCountry) {
            this.shieldCountry = shieldCountry;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getNoAdsCountry() {
            return noAdsCountry;
        }

        public void setNoAdsCountry(String noAdsCountry) {
            this.noAdsCountry = noAdsCountry;
        }

        public String getNoSubCountry() {
            return noSubCountry;
        }

        public void setNoSubCountry(String noSubCountry) {
            this.noSubCountry = noSubCountry;
        }

        public String getTexttitle() {
            return texttitle;
        }

        public void setTexttitle(String texttitle) {
            this.texttitle = texttitle;
        }
    }
}
