/*
 * Carries one recoverable file's name, date, size and path, and can be passed between components
 * as a Parcelable or as a Serializable. Only name, date, path and size go into a parcel; the
 * is_directory constructor argument is not kept.
 */
package app.recovery;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaEntry
implements Parcelable, Serializable
{
    public String name;
    public final String date;
    public final String path;
    public final long size;

    public MediaEntry(String name, String date, long size, String path, boolean is_directory)
    {
        this.name = name;
        this.path = path;
        this.date = date;
        this.size = size;
    }

    /**
     * Must read the fields in the order writeToParcel writes them: name, date, path, size.
     */
    public MediaEntry(Parcel in)
    {
        this.name = in.readString();
        this.date = in.readString();
        this.path = in.readString();
        this.size = in.readLong();
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(this.name);
        parcel.writeString(this.date);
        parcel.writeString(this.path);
        parcel.writeLong(this.size);
    }

    public int describeContents()
    {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * CREATOR rebuilds entries through the Parcel constructor and allocates typed arrays when the
     * framework unparcels lists.
     */
    public static final Creator CREATOR = new Creator()
    {
        public MediaEntry createFromParcel(Parcel parcel)
        {
            return new MediaEntry(parcel);
        }

        public MediaEntry[] newArray(int size)
        {
            return (new MediaEntry[size]);
        }
    };
}
