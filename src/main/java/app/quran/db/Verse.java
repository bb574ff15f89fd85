/*
 * A plain data holder that the database classes fill from cursor rows and that can pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the same
 * seventeen fields plus one trailing null string, in the same order, so the two must be changed
 * together. toString returns the title text, which is null for an empty Verse.
 */
package app.quran.db;

import android.os.Parcel;
import android.os.Parcelable;

public class Verse implements Parcelable {
    /**
     * Rebuilds a Verse through the Parcel constructor. newArray returns a typed Verse array even
     * though the raw Creator declares Object[].
     */
    public static final Creator<Verse> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new Verse(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new Verse[size];
        }
    };
    public int verseNumber;
    public String verseStripedText;
    public String verseText;
    public String suraName;
    public String imageName;
    /**
     * Read from the fav column: 0 when not marked, and 1 once markFavorite has set it.
     */
    public int favorite;

    public int firstExtraNumber;

    public int secondExtraNumber;

    public String verseMore;
    public String firstExtraText;
    public String secondExtraText;
    public String thirdExtraText;
    public String fourthExtraText;
    public String fifthExtraText;
    public String sixthExtraText;
    public String seventhExtraText;
    public String eighthExtraText;

    public Verse() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. The ints and strings must line up, or every
     * later field is read from the wrong position.
     */
    public Verse(Parcel in) {
        verseNumber = in.readInt();
        verseStripedText = in.readString();
        verseText = in.readString();
        suraName = in.readString();
        imageName = in.readString();
        favorite = in.readInt();
        firstExtraNumber = in.readInt();
        secondExtraNumber = in.readInt();
        verseMore = in.readString();
        firstExtraText = in.readString();
        secondExtraText = in.readString();
        thirdExtraText = in.readString();
        fourthExtraText = in.readString();
        fifthExtraText = in.readString();
        sixthExtraText = in.readString();
        seventhExtraText = in.readString();
        eighthExtraText = in.readString();
        // Consumes the trailing null so the parcel's position ends after this object.
        in.readString();
    }

    @Override
    public String toString() {
        return verseStripedText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel __parcel, int __flags) {
        __parcel.writeInt(verseNumber);
        __parcel.writeString(verseStripedText);
        __parcel.writeString(verseText);
        __parcel.writeString(suraName);
        __parcel.writeString(imageName);
        __parcel.writeInt(favorite);
        __parcel.writeInt(firstExtraNumber);
        __parcel.writeInt(secondExtraNumber);
        __parcel.writeString(verseMore);
        __parcel.writeString(firstExtraText);
        __parcel.writeString(secondExtraText);
        __parcel.writeString(thirdExtraText);
        __parcel.writeString(fourthExtraText);
        __parcel.writeString(fifthExtraText);
        __parcel.writeString(sixthExtraText);
        __parcel.writeString(seventhExtraText);
        __parcel.writeString(eighthExtraText);
        // Writes one extra trailing string that the constructor reads and drops; a new field
        // added after it must be read in that same position.
        __parcel.writeString(null);
    }
}
