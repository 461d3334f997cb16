// Stand-in for Google Play services Google+ API (com.google.android.gms.plus.model.people.Person).
package com.google.android.gms.plus.model.people;

public interface Person {
    String getDisplayName();

    Image getImage();

    String getUrl();

    interface Image {
        String getUrl();
    }
}
