// Stand-in for Google Play services Google+ API under its shrunk name
// (com.google.android.gms.plus.a.a.a = model.people.Person): c() display name, d() image, e() URL.
package com.google.android.gms.plus.a.a;

public interface a {
    String c();

    Image d();

    String e();

    interface Image {
        /** the image URL */
        String c();
    }
}
