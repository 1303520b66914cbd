/*
 * Wraps one TypeData under the key data, between TypeBean above and the Category list below.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.entity.publish;

/**
 * Middle layer of the dictionary answer.
 */
public class ResultData {

    private TypeData data;

    public TypeData getData() {
        return data;
    }

    public void setData(TypeData data) {
        this.data = data;
    }
}
