/*
 * Maps the translation reply, such as the JSON that TransApi.getTransResult builds. Only
 * trans_result is kept, with one TranslateResult per segment holding the source text src and the
 * result dst. The field names match the JSON keys, underscore included, so a mapper that matches
 * by name needs them unchanged.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

import java.util.List;

/**
 * Answer of the translation service.
 */
public class TranslateBean {

    private List<TranslateResult> trans_result;

    public List<TranslateResult> getTrans_result() {
        return trans_result;
    }

    public void setTrans_result(List<TranslateResult> trans_result) {
        this.trans_result = trans_result;
    }

    public static class TranslateResult {

        private String src;
        private String dst;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getDst() {
            return dst;
        }

        public void setDst(String dst) {
            this.dst = dst;
        }
    }
}
