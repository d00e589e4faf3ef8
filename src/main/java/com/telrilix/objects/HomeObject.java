/*
 * Holds an image number, a file name, a directory and an integer type, with getters and setters
 * for each, and makes the entry Parcelable so it can be passed between components. writeToParcel
 * writes the image, then the file name, then the directory. The private Parcel constructor reads
 * them back in that same order, and CREATOR calls that constructor when Android rebuilds the
 * object.
 */
package com.telrilix.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeObject implements Parcelable {

    private String originalFileName;
    private String directory;
    private Integer image;
    private int type;

    public HomeObject(Integer image, String originalFileName, String directory, int type) {
        this.image = image;
        this.originalFileName = originalFileName;
        this.directory = directory;
        this.type = type;
    }

    /**
     * Reads must follow the order writeToParcel uses: image, originalFileName, directory. Changing
     * one side without the other misaligns every later value.
     */
    private HomeObject(Parcel in) {
        this.image = in.readInt();
        this.originalFileName = in.readString();
        this.directory = in.readString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public Integer getImage() {
        return image;
    }

    public void setImage(Integer image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write the data to the parcel
        parcel.writeInt(image == null ? 0 : image);
        // A null string is written as an empty string, so a null name or directory comes back as
        // an empty string, and a null image comes back as 0.
        parcel.writeString(originalFileName == null ? "" : originalFileName);
        parcel.writeString(directory == null ? "" : directory);
    }

    /**
     * Android uses CREATOR to rebuild HomeObject instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<HomeObject> CREATOR = new Parcelable.Creator<HomeObject>() {

        @Override
        public HomeObject createFromParcel(Parcel source) {
            // Read the data from the parcel
            return new HomeObject(source);
        }

        @Override
        public HomeObject[] newArray(int size) {
            return new HomeObject[size];
        }
    };

}
