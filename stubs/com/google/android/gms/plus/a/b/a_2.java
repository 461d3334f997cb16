// Stand-in for Google Play services Google+ API under another shrunk name
// (com.google.android.gms.plus.a.b.a = model.people.Person): d() display name, e() image, f() URL.
package com.google.android.gms.plus.a.b;

public interface a_2 {
    String d();

    Image e();

    String f();

    interface Image {
        /** the image URL */
        String d();
    }
}
