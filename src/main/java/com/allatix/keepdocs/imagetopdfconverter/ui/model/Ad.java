/*
 * Gson target for the getAds reply: a list of ads, each a set of string fields.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.model;

import java.util.List;

/**
 * The ad server's reply to getAds: the ads of one type.
 */
public class Ad {
    /**
     * Filled by Gson from the reply's data array; it stays null if the reply has none.
     */
    private List<AdData> data;

    public List<AdData> getData() {
        return data;
    }

    /**
     * Gson maps JSON keys to these field names exactly, so renaming a field stops it from being
     * filled. Every value is a string, including ratings like "4.5" and counts like "1K".
     */
    public static class AdData {
        private String ID;
        private String AdTitle;
        private String AdDesc;
        private String AdLink;
        private String AdIcon;
        private String AdBanner;
        private String AdBigBanner;
        private String AdStar;
        private String AdDownload;

        public String getID() {
            return ID;
        }

        public String getAdTitle() {
            return AdTitle;
        }

        public String getAdDesc() {
            return AdDesc;
        }

        public String getAdLink() {
            return AdLink;
        }

        public String getAdIcon() {
            return AdIcon;
        }

        public String getAdBanner() {
            return AdBanner;
        }

        public String getAdBigBanner() {
            return AdBigBanner;
        }

        public String getAdStar() {
            return AdStar;
        }

        public String getAdDownload() {
            return AdDownload;
        }
    }
}
