// Stand-in for the old Facebook Android SDK (com.facebook.model.GraphUser): the signed-in user's
// profile. Nobody signs in here, so no instance is ever handed out.
package com.facebook.model;

public interface GraphUser {
    String getId();

    String getName();

    Object getProperty(String name);
}
