/*
 * Record of one photo and its submitter, with all sixteen values fixed by the single constructor.
 * Only comments can change afterwards, through setComments. Getters expose the name, URLs, type
 * and comments, while the submitter, position, time and coordinate fields are held without
 * accessors in this class.
 */
package com.zenbezo.treeinventry.Pojo;

/**
 * One photo of a tree, trim or deletion. "new" photos point at local files, "old" ones at the
 * server URLs (presigned URLs are null offline). The submitter fields describe who took it.
 */
public class Images {
    private String imageName;
    private String imageUrl;
    private String imagePresignedUrl;
    private String type;
    private boolean selected;
    private String comments;
    private String fullImageUrl;
    private String name;
    private String email;
    private String phone;
    private String position;
    private String source;
    private int userId;
    private String timeStamp;
    private double latitude;
    private double longitude;

    /**
     * Arguments are stored in the order given with no checks, so swapping two adjacent String
     * arguments such as imageUrl and imagePresignedUrl still compiles and puts each value in the
     * wrong field.
     */
    public Images(String imageName, String imageUrl, String imagePresignedUrl, String type, boolean selected, String comments,
                  String fullImageUrl, String name, String email, String phone, String position, String source, int userId,
                  String timeStamp, double latitude, double longitude) {
        this.imageName = imageName;
        this.imageUrl = imageUrl;
        this.imagePresignedUrl = imagePresignedUrl;
        this.type = type;
        this.selected = selected;
        this.comments = comments;
        this.fullImageUrl = fullImageUrl;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.position = position;
        this.source = source;
        this.userId = userId;
        this.timeStamp = timeStamp;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImagePresignedUrl() {
        return imagePresignedUrl;
    }

    public String getType() {
        return type;
    }

    public String getComments() {
        return comments;
    }

    /**
     * The only mutator, letting a caller attach or replace the photo's note after the record is
     * built.
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getFullImageUrl() {
        return fullImageUrl;
    }
}
