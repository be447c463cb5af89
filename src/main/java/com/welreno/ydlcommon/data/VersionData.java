/*
 * Serializable holder for an app version record, with the update flag, version, title, content and
 * install link all kept as strings, and toString printing every field.
 */
package com.welreno.ydlcommon.data;

import java.io.Serializable;

public class VersionData implements Serializable {
    public String updateFlag;
    public String ver;
    public String title;
    public String content;
    public String installLink;

    @Override
    public String toString() {
        return "Version{" +
                "updateFlag='" + updateFlag + '\'' +
                ", ver='" + ver + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", installLink='" + installLink + '\'' +
                '}';
    }
}
