/*
 * Models a news article that Gson parses from JSON, with SerializedName mapping snake_case keys to
 * fields, and that is passed between Android components as a Parcelable. The like state is a flag
 * plus a counter, and toggleLiked updates the two together. sortDesc orders articles by id,
 * highest first. imageFile and imageRoot are local values and are not parceled.
 */
package com.pelvorio.user.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelvorio.user.util.ImageUtil;

import java.util.Comparator;

public class News implements Parcelable {
    /**
     * Returns o2 minus o1. With ids 3 and 7, compare(3, 7) gives 4, so the article with id 7 comes
     * first.
     */
    public static Comparator<News> sortDesc = new Comparator<News>() {
        @Override
        public int compare(News o1, News o2) {
            int oid1 = o1.getId();
            int oid2 = o2.getId();
            return oid2 - oid1;
        }
    };

    private int id;
    @SerializedName("image")
    private String imageUrl;
    private String title;
    @SerializedName("short_description")
    private String shortDescription;
    private String content;
    @SerializedName("created_at")
    private String createdAt;
    private String slug;
    @SerializedName("likes_count")
    private int totalLikes;
    @SerializedName("is_like")
    private boolean liked;

    // values for local usage
    private String imageFile;
    /**
     * Set from ImageUtil.imageRoot() by every constructor, including the Parcel one, because field
     * initializers run before each constructor body.
     */
    private String imageRoot = ImageUtil.imageRoot();

    public News() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getSlug() {
        return slug;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    private void incrementLikes() {
        totalLikes++;
    }

    /**
     * Stops at zero, so the count never goes negative even if the flag and count started out of
     * step.
     */
    private void decrementLikes() {
        if (totalLikes > 0) {
            totalLikes--;
        }
    }

    public int getTotalLikes() {
        return totalLikes;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public String getImageRoot() {
        return imageRoot;
    }

    public void setImageRoot(String imageRoot) {
        this.imageRoot = imageRoot;
    }

    /**
     * Flips liked first and then moves the count the same way. For example, liked false with 10
     * likes becomes liked true with 11, and toggling again returns to false with 10.
     */
    public News toggleLiked() {
        this.liked = !this.liked;
        if (this.liked) {
            incrementLikes();
        } else {
            decrementLikes();
        }
        return this;
    }

    public boolean hasLiked() {
        return liked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.imageUrl);
        dest.writeString(this.title);
        dest.writeString(this.shortDescription);
        dest.writeString(this.content);
        dest.writeString(this.createdAt);
        dest.writeString(this.slug);
        dest.writeInt(this.totalLikes);
        // The boolean is stored as a byte, 1 for true, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
    }

    protected News(Parcel in) {
        this.id = in.readInt();
        this.imageUrl = in.readString();
        this.title = in.readString();
        this.shortDescription = in.readString();
        this.content = in.readString();
        this.createdAt = in.readString();
        this.slug = in.readString();
        this.totalLikes = in.readInt();
        this.liked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
