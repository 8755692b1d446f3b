package jp.co.lanches.engagementanalytics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in (see EngagementAnalytics): a page view, named, with two optional labels.
 */
public class ScreenView implements Parcelable {
    private final String screenName;
    private final String label1;
    private final String label2;

    public ScreenView(String screenName) {
        this(screenName, null, null);
    }

    public ScreenView(String screenName, String label1, String label2) {
        this.screenName = screenName;
        this.label1 = label1;
        this.label2 = label2;
    }

    public String getScreenName() {
        return screenName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(screenName);
        parcel.writeString(label1);
        parcel.writeString(label2);
    }

    public static final Creator<ScreenView> CREATOR = new Creator<ScreenView>() {
        @Override
        public ScreenView createFromParcel(Parcel parcel) {
            return new ScreenView(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public ScreenView[] newArray(int size) {
            return new ScreenView[size];
        }
    };
}
