/*
 * Holds a url plus four transaction status fields, and only url has a getter.
 */
package com.pelvorio.user.model.linkaja;

public class Data {
    private String url;
    private String LinkAjaRefnum;
    private String TrxStatus;
    private String TrxStatusName;
    private String PartnerTrxID;

    public String getUrl() {
        return url;
    }
}
