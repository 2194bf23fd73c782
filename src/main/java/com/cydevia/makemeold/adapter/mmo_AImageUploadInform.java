/*
 * Holds an image's name and URL, plus an optional app URL, in public fields that the getters
 * return unchanged.
 */
package com.cydevia.makemeold.adapter;

public class mmo_AImageUploadInform {
    public String imageName;
    public String imageURL;
    public String appURL;
    /**
     * All three fields stay null until they are assigned directly.
     */
    public mmo_AImageUploadInform()
    {

    }
    /**
     * appURL is left null here, so getAppURL returns null.
     */
    public mmo_AImageUploadInform(String imageName,String imageURL)
    {
        this.imageName = imageName;
        this.imageURL = imageURL;
    }
    public mmo_AImageUploadInform(String imageName,String imageURL,String appURL)
    {
        this.imageName = imageName;
        this.imageURL = imageURL;
        this.appURL = appURL;
    }
    public String getImageName() {
        return imageName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getAppURL() {
        return appURL;
    }

}
