package com.lorlebex.antivirus.data;

/** The B1 name of an ad offer row; AdData (B2) holds its fields. */
public class AdInfo extends AdData {

    public AdInfo(String id, String title, String body, String iconUrl, String imageUrl, String clickUrl, float rating) {
        super(id, title, body, iconUrl, imageUrl, clickUrl, rating);
    }
}
