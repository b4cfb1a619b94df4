package selbenex.ycode.cn.selbenex.utils;

/**
 * 支付宝返回的结果：resultStatus={…};memo={…};result={…}
 */
public class AlipayResult {
    private String resultStatus;

    /**
     * Keeps only resultStatus: for "resultStatus={9000};memo={}" the first part yields 9000, the
     * text between "={" and the last "}". A null or empty string leaves it null.
     */
    public AlipayResult(String rawResult) {
        if (rawResult == null) return;
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
