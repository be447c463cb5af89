/*
 * Wraps a single image URL in a Parcelable so it can be put into a Bundle or Intent. writeToParcel
 * writes the one string, and the Parcel constructor, called through CREATOR when unparcelling,
 * reads it back in the same order.
 */
package com.jalvitra.welreno_atk8.ui.trend.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendTrendImage implements Parcelable {

    private String image_url;

    public RecommendTrendImage(){

    }

    public RecommendTrendImage(String image_url) {
        this.image_url = image_url;
    }

    protected RecommendTrendImage(Parcel in) {
        image_url = in.readString();
    }

    public static final Creator<RecommendTrendImage> CREATOR = new Creator<RecommendTrendImage>() {
        @Override
        public RecommendTrendImage createFromParcel(Parcel in) {
            return new RecommendTrendImage(in);
        }

        @Override
        public RecommendTrendImage[] newArray(int size) {
            return new RecommendTrendImage[size];
        }
    };

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: any field added here has to be read there
        // in the same order.
        dest.writeString(image_url);
    }
}
