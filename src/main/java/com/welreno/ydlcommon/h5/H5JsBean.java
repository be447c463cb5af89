/*
 * Serializable nesting for a JS command's share data: H5JsBean contains H5JsCmd, which contains
 * Params, whose Share carries the url, share_url, title, desc and cover strings. Share has getters
 * only, so every field reads null until something fills it.
 */
package com.welreno.ydlcommon.h5;

import java.io.Serializable;

/**
 * A JS command of the H5 page; NewH5Activity.showShareMenu reads its share parameters.
 */
public class H5JsBean implements Serializable {

    public static class H5JsCmd implements Serializable {

        public static class Params implements Serializable {
            /**
             * Null until setShare is called or the field is filled, so readers must check it
             * before use.
             */
            private Share share;

            public Share getShare() {
                return share;
            }

            public void setShare(Share share) {
                this.share = share;
            }

            public static class Share implements Serializable {
                private String url;
                private String share_url;
                private String title;
                private String desc;
                private String cover;

                public String getUrl() {
                    return url;
                }

                public String getShare_url() {
                    return share_url;
                }

                public String getTitle() {
                    return title;
                }

                public String getDesc() {
                    return desc;
                }

                public String getCover() {
                    return cover;
                }
            }
        }
    }
}
