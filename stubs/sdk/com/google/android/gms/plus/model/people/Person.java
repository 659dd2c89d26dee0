// Stand-in for Google Play services' Person: sign-in is not rebuilt here; see README.
package com.google.android.gms.plus.model.people;

public class Person {
    private final String displayName;
    private final Image image = new Image();

    public static class Image {
        public String getUrl() {
            return "https://shop.example/images/profile.png?sz=50";
        }
    }

    public Person(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Image getImage() {
        return image;
    }

    public String getUrl() {
        return "";
    }
}
