package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user as the sign-in pages hand it on: user name, qid and the Q and T cookie values.
 */
public class UserInfo implements Parcelable {
    public String username;
    public String qid;
    public String q;
    public String t;
    public boolean loggedIn;

    public UserInfo() {
    }

    public UserInfo(String username, String qid, String q, String t, boolean loggedIn) {
        this.username = username;
        this.qid = qid;
        this.q = q;
        this.t = t;
        this.loggedIn = loggedIn;
    }

    public String getUserName() {
        return username;
    }

    public String getQid() {
        return qid;
    }

    public String getQ() {
        return q;
    }

    public String getT() {
        return t;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(qid);
        dest.writeString(q);
        dest.writeString(t);
        dest.writeInt(loggedIn ? 1 : 0);
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

}
