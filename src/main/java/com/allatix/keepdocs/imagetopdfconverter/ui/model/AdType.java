/*
 * Gson target for the GetAdsType reply: a success flag, a count and the list of type ids and
 * names.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.model;

import java.util.List;

/**
 * The ad server's reply to GetAdsType: success is 1 when the request was accepted.
 */
public class AdType {
    /**
     * An int left at 0 when the key is absent, so a reply without success reads the same as
     * success 0.
     */
    private int success;
    private int count;
    private List<AdTypeData> data;

    public int getSuccess() {
        return success;
    }

    public int getCount() {
        return count;
    }

    public List<AdTypeData> getData() {
        return data;
    }

    public static class AdTypeData {
        private String TypeID;
        private String TypeName;

        public String getTypeID() {
            return TypeID;
        }

        public String getTypeName() {
            return TypeName;
        }
    }
}
